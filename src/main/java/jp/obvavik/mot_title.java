/*
 * Fades the title in from black to full brightness and holds there; from proc 3 it dims to 0.3 and
 * holds again, with g and b always copying r.
 */
package jp.obvavik;

public class mot_title extends Motion{
	public void run(Obj.ObjBuff cur){
		switch( cur.proc ){
		case 0:
			cur.r = 0.0f;
			Obj.disp_on( cur );
			cur.pic = GameView.Obj_Title;
			cur.pri = Obj.TAKU_PRI;
			cur.proc = 1;
		case 1:
			cur.r += 0.05f;
			if( cur.r >= 1.0f ){
				cur.r = 1.0f;
				cur.proc = 2;
			}
			break;
		case 2:
			break;
		// Nothing in this method moves proc from 2 to 3, so the dimming starts only when proc is
		// set to 3 elsewhere.
		case 3:
			cur.r -= 0.05f;
			if( cur.r <= 0.3f){
				cur.r = 0.3f;
				cur.proc = 4;
			}
			break;
		case 4:
			break;
		default:
			break;
		}
		cur.g = cur.b = cur.r;
	}
	
}
