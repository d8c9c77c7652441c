/*
 * Shows a picture and, on each detected touch, moves to the next picture index, wrapping back to 0
 * at Obj_NumMax.
 */
package jp.obvavik;

public class mot_test extends Motion{
	public void run(Obj.ObjBuff cur){
		switch( cur.proc ){
		case 0:
			Obj.disp_on( cur );
			cur.pic = GameView.Obj_SHaiU01;
			
			cur.proc = 1;
		case 1:
			// worki[0] is a cooldown: after a touch it is set to 10, so touches are checked at
			// most once every 11 calls.
			if( cur.worki[0] == 0 ){
				
				if( Input.TOUCH ){
					cur.worki[0] = 10;
					cur.pic++;
					if( cur.pic >= GameView.Obj_NumMax ){
						cur.pic = 0;
					}
				}
			}else{
				cur.worki[0]--;
			}
			break;
		}
	}

}
