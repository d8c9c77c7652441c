/*
 * Fades an object in from black: r rises by 0.05 per call until it is clamped at 1.0, and g and b
 * copy r after every call.
 */
package jp.obvavik;

public class mot_taku extends Motion{
	private static final float m_scale = 1.00f;
	
	public void run(Obj.ObjBuff cur){
		switch( cur.proc ){
		case 0:
			cur.r = 0.0f;
			Obj.disp_on( cur );
			cur.pic = GameView.Obj_Taku00;
			cur.pos[0] = cur.pos[1] = 0.0f;
			cur.pri = Obj.TAKU_PRI;
			cur.proc = 1;
		// Case 0 falls through, so the first call already adds 0.05 to r.
		case 1:
			cur.r += 0.05f;
			if( cur.r >= 1.0f ){
				cur.r = 1.0f;
				cur.proc = 2;
			}
			break;
		default:
			break;
		}
		cur.g = cur.b = cur.r;
	}

	
}
