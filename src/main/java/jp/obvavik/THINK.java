/*
 * Mutable record whose constructor runs Clear, which zeroes every field, including each element of
 * ORDER and DANGER.
 */
package jp.obvavik;

public final class THINK {
	public int SHANTEN;				//シャンテン数
	public int[] ORDER = new int[3];	//引数順位STR順から
	public int LEVEL;				//本体の基準となる強さ
	public short[] DANGER = new short[4];	//スジなどからの危険度

	public THINK() {
		Clear();
	}
	
	public void Clear() {
		SHANTEN	= 0;
		ORDER[0] = ORDER[1] = ORDER[2] = 0;
		
		LEVEL = 0;
		DANGER[0] = DANGER[1] = DANGER[2] = DANGER[3] = 0;
	}
}
