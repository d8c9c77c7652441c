/*
 * Static helpers for frame timing, random numbers, angle conversion and a heap-usage report.
 * frame_start and frame_end record uptime into shared fields, and frame_wait compares them.
 */
package jp.obvavik;

import android.os.SystemClock;

import java.text.DecimalFormat;
import java.util.Random;

public class util {
	static private long m_frame_start = 0;
	static private long m_frame_end = 0;
	static private Random rnd = new Random();

	util(){
	}

	public static void message(String message) {
	}

	public static long get_ms(){
		// uptimeMillis counts from boot and excludes deep sleep, so changes to the wall clock do
		// not affect it.
		return SystemClock.uptimeMillis();
	}

	public static long frame_start(){
		m_frame_start = get_ms();
		return m_frame_start;
	}

	public static long frame_end(){
		m_frame_end = get_ms();
		return m_frame_end;
	}

	/**
	 * Returns true when the last recorded frame took strictly longer than wait ms; frame_start and
	 * then frame_end must have run first.
	 */
	public boolean frame_wait(long wait){
		if( m_frame_end - m_frame_start > wait ){
			return true;
		}
		return false;
	}
	
	public static int random(int max){
		// Returns a value from 0 to max-1; nextInt throws if max is not positive.
		return rnd.nextInt(max);
	}

	
	public static void ad_on(){
	}

	public static float radian2angle( double radian ){
		// For example, PI/2 radians gives 90.0.
		return (float)(180*radian/Math.PI);
	}

	public static double angle2radian( float angle ){
		return angle*Math.PI/180;
	}

	public static String getMemoryInfo(){
		DecimalFormat f1=new DecimalFormat("#,###KB");
		DecimalFormat f2=new DecimalFormat("##.#");
		long free=Runtime.getRuntime().freeMemory()/1024L;
		long total=Runtime.getRuntime().totalMemory()/1024L;
		long max=Runtime.getRuntime().maxMemory()/1024L;
		long use=total-free;
		// per is the used share of the heap currently allotted; for example, 30000KB used of
		// 40000KB total gives 75.0.
		double per=100*use/(double)total;

		String str="MemInfo : Total="+f1.format(total)+":Used="+f1.format(use)+" ("+f2.format(per)+"%)"
				+",MaxUse="+f1.format(max);
		util.message(str);
		return str;
	}
}
