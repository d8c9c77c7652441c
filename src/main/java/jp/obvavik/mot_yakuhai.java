/*
 * Motion that only advances proc from 0 to 1 and then does nothing more.
 */
package jp.obvavik;

public class mot_yakuhai extends Motion{
	public void run(Obj.ObjBuff cur){
		switch( cur.proc ){
		case 0:
			cur.proc = 1;
			break;
		}
	}

	
}
