/*
 * Score, type and three HAI values, all zeroed by Clear, which the constructor runs.
 */
package jp.obvavik;

class HYOKA {
	short SCORE;		// 各評価点数
	short TYPE;			// 麻雀の種類のタイプ
	int[] HAI;			// 麻雀の種類

	HYOKA(){
		HAI = new int[3];
		Clear();
	}

	public void Clear(){
		SCORE=0;
		TYPE=0;
		HAI[0]=HAI[1]=HAI[2]=0;
	}
}
