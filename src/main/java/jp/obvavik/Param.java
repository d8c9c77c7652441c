/*
 * Global game state: score, display flags and the soft pad, vibration and sound toggles, reset by
 * the instance method init, which leaves Score unchanged.
 */
package jp.obvavik;

public class Param {
	
	Param(){
		
	}

	public static long	Score;
	
	public static boolean InfoDisp;
	public static boolean TitleDisp;
	
	public static boolean 	m_soft_pad_enable = true;
	public static boolean 	m_viberation_enable = true;
	public static boolean 	m_sound_enable = true;
	
	public void init()
	{
		InfoDisp  = false;
		TitleDisp = false;
		
		m_soft_pad_enable = true;
		m_viberation_enable = true;
		m_sound_enable = true;
	}

}
