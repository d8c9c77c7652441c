/*
 * Base class for object behaviours, holding the movement, screen-bounds and shake helpers that a
 * behaviour uses on its ObjBuff. A subclass overrides run, which by default only logs a message.
 * spd_calc and screen_clipping read and write the ObjBuff passed in. The static set_*_eq helpers
 * share the eq level stored in GameView.
 */
package jp.obvavik;

abstract public class Motion {

	public void run( Obj.ObjBuff o )
	{
		util.message("Blank Motion");
	}
	
	
	/**
	 * Acceleration is added to speed before speed is added to position, so this frame's movement
	 * already uses the new speed: spd 2 with acl 1 gives spd 3, and pos grows by 3.
	 */
	public void spd_calc( Obj.ObjBuff o )
	{
		o.spd[0] += o.acl[0];
		o.spd[1] += o.acl[1];
		o.spd[2] += o.acl[2];
		
		o.pos[0] += o.spd[0];
		o.pos[1] += o.spd[1];
		o.pos[2] += o.spd[2];
	}
	
	public boolean  screen_clipping( Obj.ObjBuff o )
	{
		// Half the scaled sprite size, so the tests below compare sprite edges, not centres: width
		// 64 at scale 0.5 gives sw 16, and the sprite is off the right side once pos[0] >= 256.
		float sw =  GameView.m_Spr[ o.pic ].width  * o.scale[0]/2.0f;
		float sh =  GameView.m_Spr[ o.pic ].height * o.scale[1]/2.0f;
	
		// true when the sprite lies completely outside the 480x320 screen
		boolean flag = false;
		
		if( o.pos[0] - sw >=  240.0f )
		{
			flag = true;
		}
		else
		if( o.pos[0] + sw <= -240.0f )
		{
			flag = true;
		}
		else
		if( o.pos[1] + sh <= -160.0f )
		{
			flag = true;
		}
		else
		if( o.pos[1] - sh >=  160.0f )
		{
			flag = true;
		}
		
		return flag;
		
	}

	final public static void set_low_eq()
	{
		int pow = 8;
		// The level only rises: if eq is already 16, set_low_eq neither lowers it nor vibrates,
		// and set_high_eq still raises it to 32.
		if( GameView.get_eq()  < pow )
		{
			GameView.set_eq( pow );
			vibration.low();
		}
	}
	
	final public static void set_mid_eq()
	{
		int pow = 16;
		if( GameView.get_eq()  < pow )
		{
			GameView.set_eq( pow );
			vibration.mid();
		}
	}
	
	public static void set_high_eq()
	{
		int pow = 32;
		if( GameView.get_eq()  < pow )
		{
			GameView.set_eq( pow );
			vibration.high();
		}
	}
	
	
	
	
}
