/*
 * Tints every active object darker while a result window is open. r drops from 1.0 to 0.25 in
 * steps of 0.2, and each call copies this object's color to all 338 slots. Once
 * Mahjong.result_window_no is -1, r climbs back, and at 1.0 this object removes itself and resets
 * active objects to white.
 */
package jp.obvavik;

public class mot_yaku_window extends Motion{
	public void run(Obj.ObjBuff cur){
		switch( cur.proc ){
		case 0:
			cur.proc = 1;
			Obj.disp_off(cur);
			cur.b=cur.g=cur.r = 1.0f;
		case 1:
			cur.r -= 0.20f;
			if( cur.r <= 0.25f ){
				cur.r = 0.25f;
				cur.proc = 2;
			}
			break;
		case 2:
			if( Mahjong.result_window_no == -1 ){
				cur.proc = 100;
			}
			break;
		case 100:
			cur.r += 0.20f;
			if( cur.r >= 1.0f ){
				Obj.remove( cur ); 
				for( int i = 0; i < 338; i++ ){
					if( Obj.m_obj[i].obj ){
						Obj.m_obj[i].a = 1.0f;
						Obj.m_obj[i].r = 1.0f;
						Obj.m_obj[i].g = 1.0f;
						Obj.m_obj[i].b = 1.0f;
					}
				}
				// Returning here skips the copy loop below, so the white just written is not
				// overwritten.
				return;
			}
			break;
		default:
			break;
		}
		cur.g = cur.b = cur.r;
		for( int i = 0; i < 338; i++ ){
			if( Obj.m_obj[i].obj ){
				Obj.m_obj[i].a = cur.a;
				Obj.m_obj[i].r = cur.r;
				Obj.m_obj[i].g = cur.g;
				Obj.m_obj[i].b = cur.b;
			}
		}
	}
	

}
