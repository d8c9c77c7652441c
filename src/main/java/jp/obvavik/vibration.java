/*
 * Vibrates for 100, 500 or 2000 ms, but only while Param.m_viberation_enable is set; m_vibrator
 * must be assigned before any of these calls.
 */
package jp.obvavik;

import android.os.Vibrator;

public class vibration {
	public static Vibrator m_vibrator;

	vibration(){
	}

	public static void init(){
	}
	
	public static void low(){
		if( Param.m_viberation_enable ){
			m_vibrator.vibrate(100);
		}
	}
	
	public static void mid(){
		if( Param.m_viberation_enable ){
			m_vibrator.vibrate(500);
		}
	}

	
	public static void high(){
		if( Param.m_viberation_enable ){
			m_vibrator.vibrate(2000);
		}
	}
}
