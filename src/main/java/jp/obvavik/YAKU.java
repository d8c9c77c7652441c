/*
 * Mutable record of int and byte fields. Clear, run by the constructor, zeroes all of them. Copy
 * writes each field from this object into the argument y, so copying goes from this object to y.
 */
package jp.obvavik;

public final class YAKU {
	public int F_COUNT;	//役の個数（1度でも上がれる役のに限り）
	public int REST;		//残り点（満貫以上などはディフォルトを無視する）
	public int RON;		//ロンアガリ点（それ以外は、残り点＊基本点とする）

	public byte REACH;
	public byte IPPATSU;
	public byte RINSYAN;
	public byte CHANKAN;

	public byte ICHIJUN;

	
	public YAKU() {
		Clear();
	}
	
	public void Clear() {
		F_COUNT = 0;
		REST = 0;
		RON = 0;

		REACH = 0;
		IPPATSU = 0;
		RINSYAN = 0;
		CHANKAN = 0;

		ICHIJUN = 0;
	}
	
	public void Copy(YAKU y) {
		y.F_COUNT =F_COUNT;
		y.REST =REST ;
		y.RON =RON ;
		
		y.REACH =REACH ;
		y.IPPATSU =IPPATSU ;
		y.RINSYAN =RINSYAN ;
		y.CHANKAN =CHANKAN ;
		
		y.ICHIJUN =ICHIJUN ;
	}
	
}
