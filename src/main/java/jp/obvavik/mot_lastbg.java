/*
 * Fades the Obj_lastbg sprite up from black by 0.05 per call, 20 calls to full, and parks at proc
 * 2. At proc 3, which this code never sets, it dims to 0.3 and stops at proc 4; g and b follow r
 * every call.
 */
package jp.obvavik;

public class mot_lastbg extends Motion
{
	public void run(Obj.ObjBuff o)
	{
		switch(o.proc)
		{
			case 0:
				o.r=0.0f;
				Obj.disp_on(o);
				o.pic=GameView.Obj_lastbg;
				o.pri=Obj.TAKU_PRI;

				o.proc=1;
			case 1:
				o.r+=0.05f;
				if(o.r>=1.0f)
				{
					o.r=1.0f;
					o.proc=2;
				}
				break;
			case 3:
				o.r-=0.05f;
				if(o.r<=0.3f)
				{
					o.r=0.3f;
					o.proc=4;
				}
				break;

		}
		o.b=o.g=o.r;
	}
}
