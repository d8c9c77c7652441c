/*
 * Runs result-screen sprites in two roles chosen by worki[1]. With 0, it shows result2 or result1
 * according to worki[0] and fades it in by 0.05 per call. Otherwise it waits until worki[4] is 1,
 * then shows the rank image chosen by worki[2] at the column chosen by worki[3] and goes straight
 * to proc 2 with no fade.
 */
package jp.obvavik;

public class mot_result extends Motion
{
	public void run(Obj.ObjBuff o)
	{
		switch(o.proc)
		{
			case 0:
				if(o.worki[1]==0)
				{
					o.r=0.0f;
					Obj.disp_on(o);
					if(o.worki[0]==0)
					{
						o.pic=GameView.Obj_result2;
					}else if(o.worki[0]==1){

						o.pic=GameView.Obj_result1;
					}
					o.pri=Obj.TAKU_PRI;
					o.proc=1;
				}else{
					if(o.worki[4] ==1)
					{
						Obj.disp_on(o);
						switch(o.worki[2])
						{
							case 0:
								o.pic=GameView.Obj_res_rank1;break;
							case 1:
								o.pic=GameView.Obj_res_rank2;break;
							case 2:
								o.pic=GameView.Obj_res_rank3;break;
							case 3:
								o.pic=GameView.Obj_res_rank4;break;
						}
						if(o.worki[0]==0)
						{
							o.pos[1]=91.0f;
							// Columns are 82 apart, and layout 1 is layout 0 shifted right by 42
							// (e.g. -107 becomes -65).
							switch(o.worki[3])
							{
								case 0:
									o.pos[0]=-107.0f;break;
								case 1:
									o.pos[0]=-25.0f;break;
								case 2:
									o.pos[0]=82.0f-25.0f;break;
								case 3:
									o.pos[0]=164.0f-25.0f;break;
							}
						}else if(o.worki[0]==1){
							o.pos[1]=91.0f;
							switch(o.worki[3])
							{
								case 0:
									o.pos[0]=-65.0f;break;
								case 1:
									o.pos[0]=17.0f;break;
								case 2:
									o.pos[0]=99.0f;break;
								case 3:
									o.pos[0]=181.0f;break;
							}
						}
						o.proc=2;
					}
				}
				break;
			case 1:
				o.r+=0.05f;
				if(o.r>=1.0f)
				{
					o.r=1.0f;
					o.proc=2;
				}
				break;
		}
		// The rank path never sets r, so its tint is whatever r already holds.
		o.b=o.g=o.r;
	}
}
