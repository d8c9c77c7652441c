/*
 * Motion handler whose only step moves proc from 0 to 1; later states do nothing.
 */
package jp.obvavik;

public class mot_hai extends Motion
{
	public void run(Obj.ObjBuff o)
	{
		switch(o.proc)
		{
			case 0:
				o.proc=1;
				break;
		}
	}
}
