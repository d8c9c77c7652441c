/*
 * Queues text for later output in two fixed lists of 64 entries: the normal list, filled by the
 * printd overloads, and a debug list, filled by debug_printd. Each entry keeps a copy of the
 * string plus a row of ints. Calls made once a list holds 64 entries are dropped without notice.
 * init only stores the screen rectangle and does not touch the queues.
 */
package jp.obvavik;

public final class Print {
	
	private static  String string_buffer[] = new String[64];
	/**
	 * Row layout is x, y, colour, font; the printd overloads write 0 for the colour or font they
	 * do not take.
	 */
	private static  int    string_pos[][]  = new int[64][4];
	private static  int    string_cnt = 0;
	
	
	private static int screen[] =  new int[4]; // x,y,w,h
	private static int scale = 3;
	
	public static void init( int x, int y, int w, int h )
	{
		screen[0] = x;
		screen[1] = y;
		screen[2] = w;
		screen[3] = h;
	}
	
	public static void printd(String str,int x,int y)
	{
		String t_str = new String(str);
		
		if( string_cnt < 64 )
		{
			string_buffer[string_cnt] = t_str;
			
			string_pos[string_cnt][0] = x;
			string_pos[string_cnt][1] = y;
			string_pos[string_cnt][2] = 0;
			string_pos[string_cnt][3] = 0;
			
			string_cnt++;
		}

	}
	
	public static void printd(String str,int color,int x,int y)
	{
		String t_str = new String(str);
		
		if( string_cnt < 64 )
		{
			string_buffer[string_cnt] = t_str;
			
			string_pos[string_cnt][0] = x;
			string_pos[string_cnt][1] = y;
			string_pos[string_cnt][2] = color;
			string_pos[string_cnt][3] = 0;
			
			string_cnt++;
		}

	}

	public static void printd(String str,int color,int font,int x,int y)
	{
		String t_str = new String(str);
		
		if( string_cnt < 64 )
		{
			string_buffer[string_cnt] = t_str;
			
			string_pos[string_cnt][0] = x;
			string_pos[string_cnt][1] = y;
			string_pos[string_cnt][2] = color;
			string_pos[string_cnt][3] = font;
			
			string_cnt++;
		}

	}

	static String debug_string_buffer[] = new String[64];
	static int    debug_string_pos[][]  = new int[64][4];
	static int    debug_string_cnt = 0;
	
	/**
	 * Debug rows never set index 3, so that element keeps whatever it held before.
	 */
	public static void debug_printd(String str,int color,int x,int y)
	{
		String t_str = new String(str);
		
		if( debug_string_cnt < 64 )
		{
			debug_string_buffer[debug_string_cnt] = t_str;
			
			debug_string_pos[debug_string_cnt][0] = x;
			debug_string_pos[debug_string_cnt][1] = y;
			debug_string_pos[debug_string_cnt][2] = color;
			
			debug_string_cnt++;
		}

	}


    
}
