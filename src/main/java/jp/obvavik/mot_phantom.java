/*
 * Shrinks (worki[TYPE] 0) or dims (any other value) an additively blended sprite each call,
 * removing it at zero and otherwise calling spd_calc; a scale of 1.0 lasts about ten calls.
 */
package jp.obvavik;

public class mot_phantom extends Motion
{
	public static final int TYPE=0;

	public void run(Obj.ObjBuff o)
	{
		if(o.worki[TYPE]==0)
		{
			Obj.disp_on(o);
			o.scale[0]-=0.1f;
			o.scale[1]-=0.1f;
			Obj.set_blend_add(o);
			if((o.scale[0]<=0.0f)||(o.scale[1]<=0.0f))
			{
				Obj.remove(o);
			}else{
				spd_calc(o);
			}
		}else{
			Obj.disp_on(o);
			o.r-=0.05f;
			o.g=o.b=o.r;
			Obj.set_blend_add(o);
			if(o.r<=0.0f)
			{
				Obj.remove(o);
			}else{
				spd_calc(o);
			}
		}
	}
}
