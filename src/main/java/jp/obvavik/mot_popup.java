/*
 * Pops a window sprite open by easing scale a quarter of the way to 1 each call, then eases it
 * toward 0 and removes it below 0.6. Case 0 falls through into case 1.
 */
package jp.obvavik;

public class mot_popup extends Motion
{
	public void run(Obj.ObjBuff o)
	{
		switch(o.proc)
		{
			case 0:
				o.proc=1;
				o.scale[0]=o.scale[1]=0.0f;
				o.r=o.g=o.b=1.0f;
				o.pri=Obj.WINDOW_PRI;
				Obj.disp_on(o);

			case 1:
				o.scale[0]+=(1.0f-o.scale[0])*0.25f;
				o.scale[1]=o.scale[0];
				if(o.worki[0]>0)
				{
					// Post-decrement, so the test sees the old value: a count of 30 switches after
					// 22 calls (30 down to 9). A count of 0 or less stays in phase 1.
					if((o.worki[0]--) <10)
					{
						o.proc=2;
					}
				}
				break;
			case 2:
				o.scale[0]+=(0.0f-o.scale[0])*0.25f;
				o.scale[1]=o.scale[0];

				if(o.scale[0]<0.6f)
				{
					Obj.remove(o);
				}
				break;
		}
	}

}
