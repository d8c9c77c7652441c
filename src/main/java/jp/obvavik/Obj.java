/*
 * Manages a fixed pool of 512 ObjBuff slots and builds per-frame draw snapshots from them in two
 * alternating buffers. apr and parts_apr claim and reset slots through buff_init, and remove
 * clears them. set_draw_buff runs at most once per change of GameView.OnDrawFrameCounter. Each
 * time, it flips to the other buffer, collects the visible objects and counting-sorts them by pri
 * into draw_buff, copying their drawable fields into m_draw_obj. init must run before any other
 * call, because the pool arrays hold nulls until then.
 */
package jp.obvavik;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Obj {
	// static final
	public static final int MAX_OBJBUFF  = 512;
	public static final int NO_DISP_BIT = 0x01;
	public static final int BLINK_BIT   = 0x02;

	
	// draw priorities
	private static int pri_idx = 0;
	/**
	 * Post-increment yields the current value and then advances, while += yields the advanced
	 * value, so the values run BORDER 0, TAKU 1, HAI 2, HAI_PRI_MAX 36.
	 */
	public  static final int BORDER_PRI  = pri_idx++;
	public  static final int TAKU_PRI    = pri_idx++; 
	public  static final int HAI_PRI       = pri_idx++;
	public  static final int HAI_PRI_MAX   = pri_idx += 33;
	public  static final int KOMONO_PRI    = pri_idx++;
	public  static final int WINDOW_PRI    = pri_idx++;
	public  static final int YAKU_HAI_PRI  = pri_idx++;
	public  static final int YAKU_HAI_PRI_MAX  = pri_idx += 33;
	public  static final int INFO_PRI    = pri_idx++;
	
	/**
	 * With the sequence above this is 72 - 36 = 36.
	 */
	public  static final int YAKU_HAI_PRI_OFS = (YAKU_HAI_PRI_MAX - HAI_PRI_MAX);
	
	/**
	 * MAX_PRI is 73, one past INFO_PRI, which is 72.
	 */
	public  static final int MAX_PRI    = pri_idx; 
	
	/**
	 * Per buffer, holds visible-object counts per priority, then those counts turned into end
	 * offsets during sorting.
	 */
	public static int pri_buff[][] = new int[2][MAX_PRI];
	public static int pri_count[][] = new int[2][MAX_PRI];
	
	// static
	public static int counter = 0;
	
	public static ObjBuff m_obj[] = new ObjBuff[MAX_OBJBUFF];
	// double-buffered draw data
	public static DrawObjBuff m_draw_obj[][] = new DrawObjBuff[2][MAX_OBJBUFF];
	
	/**
	 * draw_buff maps a sorted draw position to a pool index, and draw_buff_tmp lists visible pool
	 * indices in pool order before sorting.
	 */
	public static int draw_buff[][]     = new int[2][MAX_OBJBUFF];
	public static int draw_buff_tmp[][] = new int[2][MAX_OBJBUFF];
	public static int draw_count[]      = new int[2];
	public static int m_draw_index      = 0;
	/**
	 * Starts at -1, so the first set_draw_buff call rebuilds unless GameView.OnDrawFrameCounter is
	 * also -1.
	 */
	public static int OnDrawFrame_back  = -1;
	
	
	
	// static class
	public static class ObjBuff
	{
		/**
		 * True while the slot is claimed; search_buff treats false as free.
		 */
		public boolean obj;
		public int pic;
		public int disp;
		public int pri;
		public int proc;
		public Motion prog;
		public int type;
		public float pos[] = new float[3];
		/**
		 * Added to pos only in the draw snapshot, so it shifts where the object is drawn without
		 * changing the position that spd_calc moves.
		 */
		public float dofset[] = new float[3];
		public float spd[] = new float[3];
		public float acl[] = new float[3];
		public float scale[] = new float[3];
		public float angle;
		public float a;
		public float b;
		public float g;
		public float r;
		public int blend_a;
		public int blend_b;
		public int life;
		public int life_max;
		public int pow;
		public int no_death;
		public int hit;
		public boolean hit_box;
		public float hit_x0;
		public float hit_y0;
		public float hit_x1;
		public float hit_y1;
		
		public int worki[]   = new int[16];
		public float workf[] = new float[16];
		public double workd[] = new double[8];
		public Motion workm[] = new Motion[8];

		
	}
	
	/**
	 * Holds only the fields that set_draw_buff copies out of an ObjBuff for drawing.
	 */
	public static class DrawObjBuff
	{
		public boolean obj;
		public int pic;
		public float pos[] = new float[3];
		public float scale[] = new float[3];
		public float angle;
		public float a;
		public float b;
		public float g;
		public float r;
		public int blend_a;
		public int blend_b;
	}
	
	Obj()
	{
		
	}

	/**
	 * The pools must be allocated before remove_all_object, because remove writes into every slot.
	 */
	public static void init( Context context)
	{
		for( int i = 0;i < MAX_OBJBUFF;i++ )
		{
			m_obj[i] = new ObjBuff();
			
			for( int j = 0;j < 2;j++ )
			{
				m_draw_obj[j][i] = new DrawObjBuff();
				
				draw_buff[j][i] = 0;
				draw_buff_tmp[j][i] = 0;
			}
		}
		
		for( int i = 0;i < MAX_PRI;i++ )
		{
			for( int j = 0;j < 2;j++ )
			{
				pri_buff[j][i] = 0;
				pri_count[j][i] = 0;
			}
		}
		
		draw_count[0] = 0;
		draw_count[1] = 0;
		m_draw_index = 0;
		
		remove_all_object();
		
		counter = 0;
		
	}
	
	/**
	 * These touch one bit each, so showing or hiding an object keeps its blink state, and the
	 * reverse also holds.
	 */
	public static void disp_on( ObjBuff o ) { o.disp &= ~NO_DISP_BIT; }
	public static void disp_off( ObjBuff o ) { o.disp |= NO_DISP_BIT; }
	
	public static void blink_on( ObjBuff o ) { o.disp |= BLINK_BIT; }
	public static void blink_off( ObjBuff o ) { o.disp &= ~BLINK_BIT; }
	
	public static void set_blend_normal( ObjBuff o )
	{
		o.blend_a = GL10.GL_SRC_ALPHA;
		o.blend_b = GL10.GL_ONE_MINUS_SRC_ALPHA;
	}
	
	public static void set_blend_add( ObjBuff o )
	{
		// This is additive: the source, weighted by its alpha, is added onto the destination.
		o.blend_a = GL10.GL_SRC_ALPHA;
		o.blend_b = GL10.GL_ONE;
	}
	
    /**
     * Unlike buff_init, this frees the slot, clears both display bits, sets pri to 0 and leaves
     * prog unchanged.
     */
    public static void remove( ObjBuff o )
    {
		o.obj      = false;
		o.disp     = 0;
		o.pri      = 0;
		o.proc     = 0;
		o.a        = 1.0f;
		o.b        = 1.0f;
		o.g        = 1.0f;
		o.r        = 1.0f;
		set_blend_normal( o );
		o.angle    = 0.0f;
		o.life     = 0;
		o.pow      = 0;
		o.no_death = 0;
		o.hit      = 0;
		o.hit_box  = false;
		
		int i;
		
		for( i = 0;i < 3;i++ )
		{
			o.pos[i] =   0.0f;
			o.spd[i] =   0.0f;
			o.acl[i] =   0.0f;
			o.scale[i] = 1.0f;
			o.dofset[i] = 0.0f;
		}

	    for( i = 0;i < 8;i++ )
	    {
			o.workd[i] = 0.0;
			o.workm[i]  = null;
		}

	    for( i = 0;i < 16;i++ )
	    {
			o.worki[i] = 0;
			o.workf[i] = 0.0f;
		}
		
		
		
    }
    
	/**
	 * Claims the slot and resets every field, clearing prog and all work arrays.
	 */
	public static void buff_init( ObjBuff o )
	{
		o.obj      = true;
		// New objects start hidden, not blinking and at the last priority, MAX_PRI - 1, until the
		// caller sets them.
		disp_off( o );
		blink_off( o );
		o.pri      = MAX_PRI - 1;
		o.proc     = 0;
		o.a        = 1.0f;
		o.b        = 1.0f;
		o.g        = 1.0f;
		o.r        = 1.0f;
		o.prog     = null;
		
		set_blend_normal( o );
		o.angle    = 0.0f;
		o.life     = 0;
		o.pow      = 0;
		o.no_death = 0;
		o.hit      = 0;
		o.hit_box  = false;
		
		int i;
		
		for( i = 0;i < 3;i++ )
		{
			o.pos[i] =   0.0f;
			o.spd[i] =   0.0f;
			o.acl[i] =   0.0f;
			o.scale[i] = 1.0f;
			o.dofset[i] = 0.0f;
		}

		for( i = 0;i < 8;i++ )
		{
			o.workd[i] = 0.0;
			o.workm[i]  = null;
		}
		
		for( i = 0;i < 16;i++ )
		{
			o.worki[i] = 0;
			o.workf[i] = 0.0f;
		}


	}
	
	public static void remove_all_object(  )
	{
		int i;
	
		for( i = 0;i < MAX_OBJBUFF ;i++ )
		{
			remove( m_obj[i] );
		}
	}

	/**
	 * Returns the slot as it is, with no reset and no check that it is in use.
	 */
	public static ObjBuff get_buff( int buff )
	{
		return m_obj[ buff ];
	}
	
	/**
	 * Takes the given slot even if it is already in use, overwriting that object.
	 */
	public static ObjBuff apr( int buff )
	{
		ObjBuff o = m_obj[ buff ];
		
		buff_init( o );
		
		return o;
	}
	
	/**
	 * pos[2] stays 0 from buff_init, and the caller's prog replaces the null that buff_init set.
	 */
	public static ObjBuff apr( int buff, float x, float y, Motion prog )
	{
		ObjBuff o = m_obj[buff];

        buff_init(o);

        o.prog = prog;

        o.pos[0] = x;
        o.pos[1] = y;
        
        return o;
	}
	
	/**
	 * Scans the half-open range [start, max) and returns the first free slot, or -1 if none is
	 * free or max <= start; with start 10, max 20 and slots 10 to 12 taken, it returns 13.
	 */
	public static int search_buff( int start , int max )
	{
		 int i;
		 int buff = -1;
		 int count = max - start;
		 
		 
		 for( i = 0;i < count ;i++)
		 {
			 if( !m_obj[i + start].obj )
			 {
				 buff = i + start;
				 break;
			 }
		 }
		 
		 return buff;
	}
	
	public static ObjBuff parts_apr(  )
	{
		ObjBuff o;
		
		int buff = search_buff( 0,MAX_OBJBUFF );
		
		// When the pool is full, this returns null, so callers must check for it.
		if( buff >= 0 )
		{
			o = m_obj[ buff ];

			buff_init( o );
		}
		else
		{
			o = null;
		}
		
		return o;
	}
	
	public static void set_draw_buff()
	{
		// Advances on every call, even when the draw list is not rebuilt; the blink test below
		// depends on it.
		counter++;

		// rebuild the draw list only once per rendered frame
		if (GameView.OnDrawFrameCounter != OnDrawFrame_back) {
			flip_draw_buff();

			draw_count[m_draw_index] = 0;

			for (int i = 0; i < MAX_PRI; i++) {
				pri_buff[m_draw_index][i] = 0;
				draw_buff[m_draw_index][i] = 0;
			}

			for (int i = 0; i < MAX_OBJBUFF; i++) {
				draw_buff_tmp[m_draw_index][i] = 0;
			}

			// count visible objects per priority
			for (int i = 0; i < MAX_OBJBUFF; i++) {
				ObjBuff o = m_obj[i];

				if (!o.obj) {
					continue;
				}

				if ((o.disp & NO_DISP_BIT) == NO_DISP_BIT)
					continue;

				// blinking objects are hidden for half of every 16 frames
				if ((o.disp & BLINK_BIT) == BLINK_BIT) {
					// Within every 16 counter steps, steps 0 to 7 hide the object and steps 8 to
					// 15 show it.
					if ((counter & 0x000f) < 8)
						continue;
				}

				// An out-of-range pri is only logged; the increment below then throws
				// ArrayIndexOutOfBoundsException for it.
				if ((o.pri < 0) || (o.pri >= MAX_PRI)) {
					util.message("set_draw_buff Illegal Pri:" + String.valueOf(i) + ":" + String.valueOf(o.pri));
				}

				pri_buff[m_draw_index][o.pri]++;
				draw_buff_tmp[m_draw_index][draw_count[m_draw_index]] = i;
				draw_count[m_draw_index]++;
			}

			// running totals give the end offset of each priority
			for (int i = 0; i < MAX_PRI - 1; i++) {
				// Counts of 2, 0 and 3 become 2, 2 and 5, so each entry is one past the last slot
				// of that priority.
				pri_buff[m_draw_index][i + 1] += pri_buff[m_draw_index][i];
			}

			// copy objects into the draw buffer sorted by priority
			for (int i = 0; i < draw_count[m_draw_index]; i++) {
				int idx = draw_buff_tmp[m_draw_index][i];
				ObjBuff o = m_obj[idx];
				// Decrementing before use fills each priority's block from its end backward; with
				// the counts above, the first priority-2 object lands at slot 4. Because the scan
				// is in pool order, later pool slots end up earlier within their priority.
				pri_buff[m_draw_index][o.pri]--;

				int buff_idx = pri_buff[m_draw_index][o.pri];
				// m_draw_obj is indexed by pool index, not by sorted position; draw_buff[buff_idx]
				// links the two.
				m_draw_obj[m_draw_index][idx].obj = true;
				m_draw_obj[m_draw_index][idx].pic = o.pic;
				m_draw_obj[m_draw_index][idx].blend_a = o.blend_a;
				m_draw_obj[m_draw_index][idx].blend_b = o.blend_b;
				m_draw_obj[m_draw_index][idx].angle = o.angle;
				m_draw_obj[m_draw_index][idx].pos[0] = (o.pos[0] + o.dofset[0]);
				m_draw_obj[m_draw_index][idx].pos[1] = (o.pos[1] + o.dofset[1]);
				m_draw_obj[m_draw_index][idx].pos[2] = (o.pos[2] + o.dofset[2]);
				m_draw_obj[m_draw_index][idx].scale[0] = o.scale[0];
				m_draw_obj[m_draw_index][idx].scale[1] = o.scale[1];
				m_draw_obj[m_draw_index][idx].scale[2] = o.scale[2];
				m_draw_obj[m_draw_index][idx].a = o.a;
				m_draw_obj[m_draw_index][idx].r = o.r;
				m_draw_obj[m_draw_index][idx].g = o.g;
				m_draw_obj[m_draw_index][idx].b = o.b;
				draw_buff[m_draw_index][buff_idx] = idx;
			}
			// Recording the counter makes any further calls in the same render frame only advance
			// the counter.
			OnDrawFrame_back = GameView.OnDrawFrameCounter;
		}
	}

	// switch to the other of the two draw buffers and clear it
    public static void flip_draw_buff() 
    {

        m_draw_index++;
        m_draw_index &= 0x01;

        draw_count[m_draw_index] = 0;

        for (int i = 0; i < MAX_PRI; i++) 
        {
        	pri_buff[m_draw_index][i] = 0;
            draw_buff[m_draw_index][i] = 0;
        }

        for (int i = 0; i < MAX_OBJBUFF; i++) {
            draw_buff_tmp[m_draw_index][i] = 0;
        }
    }



} // obj
