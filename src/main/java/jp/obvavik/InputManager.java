/*
 * Turns frame-level input flags into per-key on, trigger and repeat states, and separately tracks
 * mouse or touch buttons. KeyStatusSet, called from Input.run, samples Input's pad, touch and menu
 * flags into a 32-frame history per key, then sets the flags that GetKey, GetKeyTriger and
 * GetKeyRepeat read until the next call. InitKeyStatus must clear the history first, which
 * Input.init does. Mouse events arrive through SetMouseBaseInfo, and MouseUpdate derives on,
 * trigger and repeat from them on each call, limited to the touch area for the mouse_button_
 * flags.
 */
package jp.obvavik;

public final class InputManager {

	/**
	 * Key codes index every per-key array below, so each must stay below LASTKEYCODE, 10.
	 */
	static final short YES_KEY   		=	0x0004;
	static final short NO_KEY      		=	0x0005;
	static final short SWITCH_KEY   	=	0x0006;
	static final short MENU_KEY      	=	0x0009;
	static final short BLANK_KEY      	=	0x0007;
	static final short NEXT_KEY      	=	0x0008;

	static final short UP_KEY    		=	0x0000;
	static final short DOWN_KEY  		=	0x0001;
	static final short LEFT_KEY  		=	0x0002;
	static final short RIGHT_KEY 		=	0x0003;

	static final short LASTKEYCODE		=	10;

	/**
	 * History depth per key; the cursor wraps with & 31, which is correct only while this stays
	 * 32.
	 */
	static final short MAXKEYSTATUS		=	32;

	/**
	 * KeyStatusSet repeats a held key on held frames 1, 9, 11, 13 and so on; REPEATRESTARTBLOCK is
	 * used only by MouseUpdate, which resets a count above 8 to 6.
	 */
	static final short REPEATSTARTBLOCK =	8;
	static final short REPEATRESTARTBLOCK	=	2;


	/**
	 * KeyStatusBuff[key][slot] is 1 or 0 for each of the last 32 frames, with slot
	 * KeyStatusTraceCursor the newest.
	 */
	static short[][] KeyStatusBuff = new short[LASTKEYCODE][MAXKEYSTATUS];
	static short[] KeyStatusOnFlag = new short[LASTKEYCODE];
	static short[] KeyStatusTriggerFlag = new short[LASTKEYCODE];
	static short[] KeyStatusRepeatFlag = new short[LASTKEYCODE];

	static short KeyStatusTraceCursor = 0;

	static short[]  RepeatCount = new short[LASTKEYCODE];


	static int mouse_pos_x;			// マウス・タッチパッドのｘ軸座標
	static int mouse_pos_y;			// マウス・タッチパッドのｙ軸座標
	static int triger;				// トリガー(タッチ)
	static int repeat;				// リピートの種類
	static int mouseRcnt;
	static int mouseLcnt;
	static boolean mouseRbutton;
	static boolean mouseLbutton;
	static boolean mouseRon;
	static boolean mouseLon;
	static boolean mouseRtrigger;
	static boolean mouseLtrigger;
	static boolean mouseRrepeat;
	static boolean mouseLrepeat;

	static int area_x;				// タッチパネル領域x座標
	static int area_y;				// タッチパネル領域y座標
	static int area_w;				// タッチパネル領域幅(width)
	static int area_h;				// タッチパネル領域高さ(height)
	static int keyNowStatus;

	static boolean mouse_button_triger;
	static boolean mouse_button_on;
	static boolean mouse_button_repeat;

	// =======================
	//       マウス入力
	// =======================
	static void MouseInit()	{

		triger = 0;
		repeat = 0;

		mouseRcnt = 0;
		mouseLcnt = 0;

		mouseRbutton = false;
		mouseLbutton = false;
		mouseRon = false;
		mouseLon = false ;

		area_x = 0;
		area_y = 0;
		// The default touch area is the square from 0,0 to 800,800; a touch outside it gives no
		// mouse_button_ flags.
		area_w = 800;
		area_h = 800;

		keyNowStatus = 0;
	}

	static int MouseUpdate()	{
		// The left count grows while held and resets when not; the right count only grows here and
		// is reset by mode 4 in SetMouseBaseInfo.
		if (mouseLbutton) {
			mouseLcnt++;
		} else {
			mouseLcnt = 0;
		}
		if (mouseRbutton) {
			mouseRcnt++;
		}
		mouseLon = mouseLbutton;
		mouseRon = mouseRbutton;

		mouseLtrigger = (mouseLcnt==1);
		mouseRtrigger = (mouseRcnt==1);

		mouseLrepeat = (mouseLcnt==1);
		// Example for a held left button: count 1 gives trigger and repeat, 2 to 8 give nothing, 9
		// is reset to 6 with a repeat, then 7, 8, 9 repeat again, so repeats follow every third
		// update.
		if (REPEATSTARTBLOCK < mouseLcnt) {
			mouseLcnt = REPEATSTARTBLOCK - REPEATRESTARTBLOCK;
			mouseLrepeat = true;
		}
		mouseRrepeat = (mouseRcnt==1);
		if (REPEATSTARTBLOCK < mouseRcnt) {
			mouseRcnt = REPEATSTARTBLOCK - REPEATRESTARTBLOCK;
			mouseRrepeat = true;
		}

		{	/*タッチモケイ*/
			// The touch counts only inside the touch panel area.
			if (CheckMouseArea(area_x, area_y, area_w, area_h)) {
				mouse_button_on = mouseLon;
				mouse_button_triger = mouseLtrigger;
				mouse_button_repeat = mouseLrepeat;
			} else {
				mouse_button_on = false;
				mouse_button_triger = false;
				mouse_button_repeat = false;
			}
		}

		// Left is cleared on every update, so it keeps counting only if mode 1 arrives again
		// before the next update; otherwise its count starts again. Right stays set until mode 4.
		mouseLbutton = false;
		return 0;
	}

	// mode: 1=左押下, 2=左解放, 3=右押下, 4=右解放
	public static void SetMouseBaseInfo(int mode, int pos_x, int pos_y)	{

		// Position is stored for every mode; any mode other than 1 to 4 changes nothing else.
		mouse_pos_x = pos_x;
		mouse_pos_y = pos_y;

		switch (mode) {
			case 1:
				mouseLbutton = true;
				break;
			case 2:
				// Release also zeroes the count so the next press triggers again.
				mouseLbutton = false;
				mouseLcnt = 0;
				break;
			case 3:
				mouseRbutton = true;
				break;
			case 4:
				mouseRbutton = false;
				mouseRcnt = 0;
				break;
		}

	}

	public static boolean GetMouseLPRESS()	{
		return GetMouseLON();
	}

	public static boolean GetMouseLON()	{
		return mouseLon;
	}

	public static boolean GetMouseLTR()	{
		return mouseLtrigger;
	}

	public static boolean GetMouseLRE()	{
		return mouseLrepeat;
	}

	/**
	 * Tests whether the touch position (mouse_pos_x, mouse_pos_y) lies inside the given rectangle,
	 * edges included.
	 */
	public static boolean CheckMouseArea(int pos_x, int pos_y, int w, int h)	{
		// With the default area 0, 0, 800, 800, any x and y from 0 to 800 pass, both ends
		// included.
		if ( pos_x <= mouse_pos_x && mouse_pos_x <= pos_x + w &&
				pos_y <= mouse_pos_y && mouse_pos_y <= pos_y + h )
		{
			return true;
		}
		else {
			return false;
		}
	}



	/**
	 * Zeroing the history means the first KeyStatusSet sees every key as released the frame
	 * before, so a key held at start still triggers.
	 */
	public static void InitKeyStatus()	{
		int i_cnt, j_cnt;

		KeyStatusTraceCursor = 0;

		for (i_cnt=0; i_cnt<LASTKEYCODE; i_cnt++)	{
			for (j_cnt=0; j_cnt<MAXKEYSTATUS; j_cnt++)	{
				KeyStatusBuff[i_cnt][j_cnt] = 0;
			}
			KeyStatusOnFlag[i_cnt] = 0;
			KeyStatusTriggerFlag[i_cnt] = 0;
			KeyStatusRepeatFlag[i_cnt] = 0;
			RepeatCount[i_cnt] = 0;
		}

	}

	public static void KeyStatusSet()	{

		short TriggerCursor;
		short i_cnt;

		// Codes not assigned below, such as SWITCH_KEY and BLANK_KEY, stay false, since a new
		// boolean array starts all false.
		boolean[] inkey = new boolean[LASTKEYCODE];

		inkey[UP_KEY] = Input.PAD_U;
		inkey[DOWN_KEY] = Input.PAD_D;
		inkey[LEFT_KEY] = Input.PAD_L;
		inkey[RIGHT_KEY] = Input.PAD_R;
		inkey[YES_KEY]   = Input.PAD_CENTER;
		// NO_KEY is on for a touch that hit no virtual button or for the MENU_RET menu button.
		inkey[NO_KEY]   = Input.TOUCH | Input.m_menu_button[Input.MENU_RET];
		inkey[NEXT_KEY]   = Input.m_menu_button[Input.MENU_NEXT];
		inkey[MENU_KEY]   = Input.MENU_KEY;

		// The cursor advances before writing, so it always points at the newest sample; & 31 wraps
		// 31 to 0.
		KeyStatusTraceCursor++;
		KeyStatusTraceCursor&=31;

		for (i_cnt = UP_KEY; i_cnt<LASTKEYCODE; i_cnt++)	{
			KeyStatusBuff[i_cnt][KeyStatusTraceCursor] = 0;
			if (inkey[i_cnt])
				KeyStatusBuff[i_cnt][KeyStatusTraceCursor] = 1;
		}

		// Slot of the previous frame; at cursor 0, (0 - 1) & 31 gives 31, so wrap-around works.
		TriggerCursor = (short)((KeyStatusTraceCursor-1) & 31);

		for (i_cnt = UP_KEY; i_cnt<LASTKEYCODE; i_cnt++)	{
			KeyStatusOnFlag[i_cnt] = 0;
			KeyStatusTriggerFlag[i_cnt] = 0;
			KeyStatusRepeatFlag[i_cnt] = 0;
			if (KeyStatusBuff[i_cnt][KeyStatusTraceCursor] != 0)	{
				KeyStatusOnFlag[i_cnt] = 1;
				// Trigger means on in the newest slot and off in the one before.
				if (KeyStatusBuff[i_cnt][TriggerCursor] == 0)	{
					KeyStatusTriggerFlag[i_cnt] = 1;
				}

				// RepeatCount is the number of frames held before this one: 0 fires, 8 fires, then
				// 10, 12 and so on fire.
				if (RepeatCount[i_cnt] == 0)	{
					KeyStatusRepeatFlag[i_cnt] = 1;
				} else if (RepeatCount[i_cnt] == REPEATSTARTBLOCK)	{
					KeyStatusRepeatFlag[i_cnt] = 1;
				} else if (REPEATSTARTBLOCK < RepeatCount[i_cnt])	{
					if (RepeatCount[i_cnt]%2 == 0)	{
						KeyStatusRepeatFlag[i_cnt] = 1;
					}
				}
				RepeatCount[i_cnt]++;
			} else	{
				// Release resets the count, so the next press repeats at once.
				RepeatCount[i_cnt] = 0;
			}
		}

	}

	/** * キーのトリガチェック */
	public static boolean GetKeyTriger(int key_id)	{
		// key_id must be 0 to 9; any other value throws ArrayIndexOutOfBoundsException.
		return (KeyStatusTriggerFlag[key_id] != 0);
	}

	/** * キーのリピートチェック */
	public static boolean GetKeyRepeat(int key_id)	{
		return (KeyStatusRepeatFlag[key_id] != 0);
	}

	/** *　キーのＯＮチェック */
	public static boolean GetKey(int key_id)	{
		return (KeyStatusOnFlag[key_id] != 0);
	}

}
