/*
 * Once per frame, run turns raw touch and pad state, shared through public static fields, into
 * frame-level flags: it counts down the pad hold timers, hit-tests the touch point against 14
 * virtual button rectangles, derives TOUCH and MENU_KEY for touches that hit no button, copies the
 * menu-button array into the named BTN_ flags, and finally calls InputManager.KeyStatusSet, which
 * reads those flags. init must run first, since it creates the Btn objects and clears
 * InputManager's key history. The menu helpers forward show and hide requests to GameView.
 */
package jp.obvavik;

public class Input extends Task {

	public final static int PRESS_TIME = 2;

	// Androidの入力関連基本コード
	class Btn {
		boolean enable;
		float x1,y1;
		float x2,y2;
		boolean trig;
		/**
		 * press from the previous run, used to tell a new touch (trig) from a held one.
		 */
		boolean old;
		boolean press;
	}

	/**
	 * Each btn_idx++ numbers BTN_A to BTN_N as 0 to 13, so BTN_MAX is 14; static initializers run
	 * top-down, so a new button constant must come before BTN_MAX to be counted.
	 */
	private static int btn_idx = 0;
	public static final int BTN_A = btn_idx++;
	public static final int BTN_B = btn_idx++;
	public static final int BTN_C = btn_idx++;
	public static final int BTN_D = btn_idx++;
	public static final int BTN_E = btn_idx++;
	public static final int BTN_F = btn_idx++;
	public static final int BTN_G = btn_idx++;
	public static final int BTN_H = btn_idx++;
	public static final int BTN_I = btn_idx++;
	public static final int BTN_J = btn_idx++;
	public static final int BTN_K = btn_idx++;
	public static final int BTN_L = btn_idx++;
	public static final int BTN_M = btn_idx++;
	public static final int BTN_N = btn_idx++;
	public static final int BTN_MAX = btn_idx;

	/**
	 * Every slot stays null until init creates a Btn, so calling enable_btn, disable_btn or
	 * set_btn before init throws NullPointerException.
	 */
	public static Btn m_btn[] = new Btn[BTN_MAX];

	// ボタンの種類
	private static int idx = 0;
	/**
	 * MENU_TSUMO is 0 through MENU_RULE 13, and MENU_BOTTOM 14 sizes the menu arrays; SubMenu,
	 * SubMenu2 and SubMenuId are indexed in this same order, so a new entry must be added to all
	 * of them.
	 */
	public static final int MENU_TSUMO = idx++;
	public static final int MENU_RON = idx++;
	public static final int MENU_REACH = idx++;
	public static final int MENU_KAN = idx++;
	public static final int MENU_PON = idx++;
	public static final int MENU_CHEE = idx++;
	public static final int MENU_99 = idx++;
	public static final int MENU_SYSTEM = idx++;
	public static final int MENU_BLANK1 = idx++;
	public static final int MENU_END = idx++;
	public static final int MENU_RET = idx++;
	public static final int MENU_NEXT = idx++;
	public static final int MENU_START = idx++;
	public static final int MENU_RULE = idx++;

	public static final int MENU_TOP = MENU_TSUMO;
	public static final int MENU_BOTTOM= MENU_RULE + 1;

	public static boolean BTN_TSUMO=false;
	public static boolean BTN_RON=false;
	public static boolean BTN_REACH=false;
	public static boolean BTN_KAN=false;
	public static boolean BTN_PON=false;
	public static boolean BTN_CHEE=false;
	public static boolean BTN_99=false;
	public static boolean BTN_SYSTEM=false;

	public static boolean BTN_BLANK1=false;
	public static boolean BTN_END=false;
	public static boolean BTN_RET=false;
	public static boolean BTN_NEXT=false;
	public static boolean BTN_START=false;
	public static boolean BTN_RULE=false;

	public static boolean m_menu_enable[] = new boolean[MENU_BOTTOM];
	public static boolean m_menu_invisible[] = new boolean[MENU_BOTTOM];

	/**
	 * Built from the constants above, so SubMenuId[i] equals i for every entry.
	 */
	public static final int SubMenuId[] = {
		MENU_TSUMO,
		MENU_RON,
		MENU_REACH,
		MENU_KAN,
		MENU_PON,
		MENU_CHEE,
		MENU_99,
		MENU_SYSTEM,
		MENU_BLANK1,
		MENU_END,
		MENU_RET,
		MENU_NEXT,
		MENU_START,
		MENU_RULE
	};

	/**
	 * Menu labels, one per MENU_ index, padded with spaces and newlines; index 8, MENU_BLANK1, is
	 * empty.
	 */
	public static final String SubMenu[] = {
		" \n   ツモ   \n ",
		" \n   ロン   \n ",
		" \n  リーチ  \n ",
		" \n   カン   \n ",
		" \n   ポン   \n ",
		" \n   チー   \n ",
		" \n ９種９牌 \n ",
		" \n システム \n ",
		"",
		" \n   終了   \n ",
		" \n   戻る   \n ",
		" \n   次へ   \n ",
		"\n  ゲーム開始  \n",
		"\n     購入     \n",
	};

	/**
	 * The same labels as single lines without newlines, in the same order.
	 */
	public static final String SubMenu2[] = {
		"    ツモ    ",
		"    ロン    ",
		"   リーチ   ",
		"    カン    ",
		"    ポン    ",
		"    チー    ",
		"  ９種９牌  ",
		"  システム  ",
		"",
		"    終了    ",
		"    戻る    ",
		"    次へ    ",
		"  ゲーム開始  ",
		"     購入     "
	};

	Input(){

	}

	/**
	 * Resets pad timers and flags, clears every menu flag, resets InputManager's key history and
	 * gives each button slot a disabled Btn with all corners at -1.
	 */
	@Override
	public int init() {

		// ゲームパッドの初期化
		PAD_L_TIME = 0;
		PAD_R_TIME = 0;
		PAD_U_TIME = 0;
		PAD_D_TIME = 0;
		PAD_CENTER_TIME = 0;
		PAD_L = false;
		PAD_R = false;
		PAD_U = false;
		PAD_D = false;
		PAD_CENTER = false;
		TOUCH  = false;
		MENU_KEY = false;
		PAD_L_VOL = 0;
		PAD_R_VOL = 0;
		PAD_U_VOL = 0;
		PAD_D_VOL = 0;

		for( int i=MENU_TOP; i<MENU_BOTTOM;i++ ){
			m_menu_enable[i] = false;
			m_menu_button[i] = false;
			m_menu_invisible[i] = false;
		}

		InputManager.InitKeyStatus();

		// ボタン(仮想、スマホ画面だけ、実機ではない)の領域を設定
		for( int i=0; i<BTN_MAX; i++ ){
			m_btn[i] = new Btn();
			m_btn[i].enable = false;
			m_btn[i].x1 = -1.0f;
			m_btn[i].y1 = -1.0f;
			m_btn[i].x2 = -1.0f;
			m_btn[i].y2 = -1.0f;
			m_btn[i].trig = false;
			m_btn[i].press = false;
			m_btn[i].old = false;
		}

		return 0;
	}

	/**
	 * buff is a BTN_ index; a value outside 0 to 13 throws ArrayIndexOutOfBoundsException.
	 */
	public static void enable_btn(int buff){
		m_btn[buff].enable = true;
	}
	public static void disable_btn(int buff){
		m_btn[buff].enable = false;
	}
	public static void visible_btn(){
		for( int i=MENU_TOP; i<MENU_BOTTOM;i++ ){
			m_menu_invisible[i] = false;
		}
	}
	/**
	 * Coordinates are in the same space as raw_x and raw_y; x1 must not exceed x2 nor y1 exceed
	 * y2, otherwise no point can fall inside the rectangle.
	 */
	public static void set_btn(int buff, float x1, float y1, float x2, float y2){
		m_btn[buff].x1 = x1;
		m_btn[buff].y1 = y1;
		m_btn[buff].x2 = x2;
		m_btn[buff].y2 = y2;
	}

	/**
	 * Order inside run matters: the button hit test decides whether TOUCH can fire, and
	 * KeyStatusSet runs last so it reads this frame's PAD, TOUCH, MENU_KEY and menu-button values.
	 */
	@Override
	public int run(){

		// PADの状態を管理
		if (PAD_L_TIME > 0) PAD_L_TIME--; else if (PAD_L_TIME == 0) PAD_L = false; else if (PAD_L_TIME < 0) PAD_L = true;
		// Per direction, a positive TIME counts down one per frame without touching the flag, zero
		// clears the flag and a negative value holds it true; with PAD_R_TIME at 3 it goes 2, 1, 0
		// over three frames and PAD_R is cleared on the fourth.
		if (PAD_R_TIME > 0) PAD_R_TIME--; else if (PAD_R_TIME == 0) PAD_R = false; else if (PAD_R_TIME < 0) PAD_R = true;
		if (PAD_U_TIME > 0) PAD_U_TIME--; else if (PAD_U_TIME == 0) PAD_U = false; else if (PAD_U_TIME < 0) PAD_U = true;
		if (PAD_D_TIME > 0) PAD_D_TIME--; else if (PAD_D_TIME == 0) PAD_D = false; else if (PAD_D_TIME < 0) PAD_D = true;
		// Unlike the directions, a positive CENTER timer also forces PAD_CENTER true, so setting
		// the timer alone is enough to press it.
		if (PAD_CENTER_TIME > 0) {PAD_CENTER_TIME--; PAD_CENTER = true;} else if (PAD_CENTER_TIME == 0) PAD_CENTER = false; else if (PAD_CENTER_TIME < 0) PAD_CENTER = true;

		boolean ok = false;

		TouchCount = 0;

		// RAW_PRESS holds RAW_TOUCH as copied at the end of the previous run, so a touch reaches
		// the buttons one frame after it is reported.
		if(RAW_PRESS){
			for( int i=0; i<BTN_MAX; i++ ){
				if( m_btn[i] != null ){
					m_btn[i].old = m_btn[i].press;
					float x1 = m_btn[i].x1;
					float x2 = m_btn[i].x2;
					float y1 = m_btn[i].y1;
					float y2 = m_btn[i].y2;
					// Edges are inclusive, and a disabled button takes no touch. trig is true
					// only on the first frame the point is inside, while press stays true as
					// long as it remains inside.
					if (m_btn[i].enable && raw_x>=x1 && raw_x<=x2 && raw_y>=y1 && raw_y<=y2){
						m_btn[i].press=true;
						ok = true;
						util.message("BTN:"+ String.valueOf(i));
						if(m_btn[i].old){
							m_btn[i].trig=false;
							util.message("     Off");
						}else{
							m_btn[i].trig=true;
							util.message("     On");
						}
					}else{
						m_btn[i].press = false;
						m_btn[i].trig = false;
					}
				}
			}
		}else{
			// With no touch every button drops press and trig but keeps old as it was, so on the
			// next touched frame old becomes false and trig fires.
			for( int i=0; i<BTN_MAX; i++ ){
				if( m_btn[i] != null ){
					m_btn[i].press = false;
					m_btn[i].trig = false;
				}
			}
		}

		// タッチ操作関連
		if( !ok && RAW_PRESS ) {
			// 前回とトリガーの補正
			if( TOUCH_OLD ) {
				TOUCH = false;
				MENU_KEY = false;
			} else {
				// TOUCH fires for one frame only, and only for a touch that hit no enabled button
				// and was not pressed the frame before; MENU_KEY also needs raw_y below 272.
				TOUCH = true;
				if( raw_y < 272.0f )
					MENU_KEY = true;
			}
		}else{
			// A button hit or no touch at all clears both flags.
			TOUCH = false;
			MENU_KEY = false;
		}

		// TOUCH_OLD must take RAW_PRESS before RAW_PRESS is overwritten with this frame's
		// RAW_TOUCH, or the one-frame trigger above would never see a previous press.
		TOUCH_OLD = RAW_PRESS;
		RAW_PRESS = RAW_TOUCH;	// 1Frame前のRaw情報を保存

		// タッチメニューの状態を管理
		BTN_TSUMO = m_menu_button[MENU_TSUMO];
		BTN_RON = m_menu_button[MENU_RON];
		BTN_REACH = m_menu_button[MENU_REACH];
		BTN_KAN = m_menu_button[MENU_KAN];
		BTN_PON = m_menu_button[MENU_PON];
		BTN_CHEE = m_menu_button[MENU_CHEE];
		BTN_99 = m_menu_button[MENU_99];
		BTN_SYSTEM = m_menu_button[MENU_SYSTEM];
		BTN_END = m_menu_button[MENU_END];
		BTN_RET = m_menu_button[MENU_RET];
		BTN_NEXT = m_menu_button[MENU_NEXT];
		BTN_START = m_menu_button[MENU_START];
		BTN_RULE = m_menu_button[MENU_RULE];

		// 入力情報を管理
		InputManager.KeyStatusSet();

		return 0;
	}



	// パッド・タッチの状態
	public static boolean PAD_L = false;
	public static boolean PAD_R = false;
	public static boolean PAD_U = false;
	public static boolean PAD_D = false;
	public static boolean PAD_CENTER = false;

	public static boolean TOUCH = false;
	public static boolean TOUCH_OLD = false;
	/**
	 * Never assigned in this class; run copies it into RAW_PRESS at the end of each frame.
	 */
	public static boolean RAW_TOUCH = false;
	public static boolean RAW_PRESS = false;
	/**
	 * Touch position, tested inclusively against each Btn rectangle and, for raw_y, against 272
	 * for MENU_KEY.
	 */
	public static float raw_x = 0;
	public static float raw_y = 0;
	public static boolean MENU_KEY = false;


	public static int PAD_L_VOL = 0;
	public static int PAD_R_VOL = 0;
	public static int PAD_U_VOL = 0;
	public static int PAD_D_VOL = 0;

	public static int PAD_L_TIME = 0;
	public static int PAD_R_TIME = 0;		// ホールドしている時間 minus = 押し続け
	public static int PAD_U_TIME = 0;
	public static int PAD_D_TIME = 0;		// ホールドしている時間 minus = 押し続け
	public static int PAD_CENTER_TIME = 0;	// ホールドしている時間 minus = 押し続け

	public static int TouchCount = 0;

	/**
	 * Pressed state per MENU_ index; run copies it into the BTN_ flags, and KeyStatusSet reads the
	 * MENU_RET and MENU_NEXT entries.
	 */
	public static boolean m_menu_button[] = new boolean[MENU_BOTTOM];

	// メニューボタンの入力をクリアし、有効なボタンを無効化
	public static void menu_clear() {
		// Every pressed flag is cleared, but GameView.menu_disable is called only for entries
		// whose m_menu_enable flag is set.
		for( int i=MENU_TOP; i<MENU_BOTTOM; i++ ){
			m_menu_button[i] = false;
			if( m_menu_enable[i] ){
				GameView.menu_disable(i);
			}
		}
	}
	// ボタンを表示
	public static void menu_enable(int num){
		// Skips the GameView call when m_menu_enable[num] is already true.
		if( !m_menu_enable[num])
			GameView.menu_enable(num);
	}

}
