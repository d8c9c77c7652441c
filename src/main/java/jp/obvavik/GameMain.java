/*
 * Runs a mahjong game as a state machine stepped once per call to run(): m_game_state picks a
 * handler, and m_proc is the step inside that handler, reset to 0 by set_state so each state
 * starts at case 0. The title step copies the rule menu cursors into m_edit_rule and the player
 * count into mahMain, then starts play. The playing step calls mahMain.Motion and Render each
 * frame until play_mode reaches 7. Static fields also hold the running score tables, the info text
 * slots and the popup helpers used during play.
 */
package jp.obvavik;

import java.util.Locale;

/**
 * ゲームメインクラス
 * 状態遷移とかしたりします
 */
public class GameMain extends Task {
	/** ゲームステータス */
	public static final int GAME_TITLE	=	0;
	public static final int GAME_READY	=	1;
	public static final int GAME_PLAYING	=	2;
	public static final int GAME_CLEAR	=	4;
	public static final int GAME_OVER	=	5;
	public static final int GAME_RESULT	=	6;
	
	/** ゲームステート */
	static	public	int	m_game_state;
	/**
	 * Step within the current state; every handler branches on it, and set_state resets it to 0.
	 */
	static	public	int	m_proc;
	
	static	public	boolean	player_furiten = false;
	//! 麻雀クラスインスタンス(グローバルへ)
	static	public	Mahjong	mahMain = new Mahjong();
	public static	RULE m_edit_rule = new RULE();
	
	//! メッセージ
	private static int info_idx = 0;
	private static int goto_market = 0;
	/**
	 * Static initializers run in text order, so these get 0 for INFO_CENTER, 1 to 4 for INFO_WHO00
	 * to INFO_WHO03, and 5 for INFO_DISP_MAX, which also sizes m_info_text.
	 */
	public	final	static	int	INFO_CENTER = info_idx++;
	public	final	static	int	INFO_WHO00 = info_idx++;
	public	final	static	int	INFO_WHO01 = info_idx++;
	public	final	static	int	INFO_WHO02 = info_idx++;
	public	final	static	int	INFO_WHO03 = info_idx++;
	
	public	final	static	int	INFO_DISP_MAX = info_idx++;
	public	static	String[] m_info_text = new String[INFO_DISP_MAX];

	/** ルールメニュー項目 */
	public static	int	rule_idx = 0;
	/**
	 * Same counting scheme: KYOKU is 0 through THREE at 5, and CHECK_RULE_MAX reads rule_idx
	 * without incrementing, so it is 6, the number of menu rows.
	 */
	public	final	static	int	CHECK_RULE_KYOKU = rule_idx++;
	public	final	static	int	CHECK_RULE_KUITAN = rule_idx++;
	public	final	static	int	CHECK_RULE_IPPATSU = rule_idx++;
	public	final	static	int	CHECK_RULE_PINDUMO = rule_idx++;
	public	final	static	int	CHECK_RULE_AKA = rule_idx++;
	public	final	static	int	CHECK_RULE_THREE = rule_idx++;
	public	final	static	int	CHECK_RULE_MAX = rule_idx;
	public	static	boolean MenuDisp = false;
	
	/** 通算スコア (4人打ち / 3人打ち) */
	public	static	short[][]	total_score4 = new	short[4][10];
	public	static	short[][]	total_score3 = new	short[3][10];
	static	public	int	total_cnt4;
	static	public	int	total_cnt3;
	static	public	totaldata	total_ctrl = new totaldata();
	
	/**
	 * One rule menu row: cursor selects an entry of sub and is meant to stay between min and max.
	 */
	public	static	class	RuleMenu {
		public	int	cursor;
		public	int	max;
		public	int	min;
		public	String	sub[] = new String[3];
		public	String	title;
		
		/**
		 * Copies Sub into the fixed three-slot sub, so more than three labels would throw
		 * ArrayIndexOutOfBoundsException, and with fewer labels the unused slots keep their
		 * previous value.
		 */
		void set(String Title, int Cursor, int Min, int Max, String Sub[]){
			title = Title;
			min = Min;
			max = Max;
			cursor = Cursor;
			for(int i = 0; i < Sub.length; i++){
				sub[i] = Sub[i];
			}
		}
	}
	/**
	 * Slots stay null until init fills them.
	 */
	public	static	RuleMenu[]	mRuleMenu = new RuleMenu[CHECK_RULE_MAX];
	
	public	static	boolean	language_jp;
	
	/* Initialize */
	public	boolean	m_gamemain_init = false;

	/**
	 * Sets default rules, clears the in-memory score tables and builds the rule menu; the initial
	 * KYOKU cursor of 1 matches the RULE_KYOKUSU default of 7 that game_title also picks for
	 * cursor 1.
	 */
	public int init() {
		set_state(GAME_TITLE);
		
		/* * RULE */
		m_edit_rule.RULE_GENTEN			= 25000;
		m_edit_rule.RULE_RENCHAN		= 3;
		m_edit_rule.RULE_DORA			= 4;
		m_edit_rule.RULE_AKA_NUM[0]		= 0;
		m_edit_rule.RULE_AKA_NUM[1]		= 0;
		m_edit_rule.RULE_AKA_NUM[2]		= 0;
		m_edit_rule.RULE_AKA_KIND		= 4;
		m_edit_rule.RULE_DOUBLE_RON 	= 0;
		m_edit_rule.RULE_WAREME			= 0;
		m_edit_rule.RULE_HAKO			= 1;
		m_edit_rule.RULE_KIRIAGE		= 1;
		m_edit_rule.RULE_YAKITORI		= 0;
		m_edit_rule.RULE_IPPATSU		= 1;
		m_edit_rule.RULE_KUITAN			= 1;
		m_edit_rule.RULE_NOTEN			= 1;
		m_edit_rule.RULE_PINZUMO		= 1;
		m_edit_rule.RULE_KYOKUSU		= 7;
		m_edit_rule.RULE_REACH_AFTER_KAN = 1;
		m_edit_rule.RULE_UMA[0]			= 0;
		m_edit_rule.RULE_UMA[1]			= 0;
		
		// Locale.equals compares language, country and variant, so only an exact ja_JP default
		// counts as Japanese; a plain "ja" locale does not.
		if(Locale.JAPAN.equals(Locale.getDefault())){
			language_jp = true;
		} else{
			language_jp = false;
		}

		int	i;
		for(int j = 0; j < 10; j++){
			for(i = 0; i < 3; i++){
				total_score3[i][j] = 0;
			}
			for(i = 0; i < 4; i++){
				total_score4[i][j] = 0;
			}
		}
		total_cnt4 = 0;
		total_cnt3 = 0;
		
		for(i = 0; i < CHECK_RULE_MAX; i++){
			mRuleMenu[i] = new RuleMenu();
		}
		String kyoku[] = {"東風戦","東南戦"};
		mRuleMenu[CHECK_RULE_KYOKU].set("対局形式", 1, 0, 1, kyoku);
		
		String kuitan[] = {"なし　", "あり"};
		mRuleMenu[CHECK_RULE_KUITAN].set("食いタン", 1, 0, 1, kuitan);
		
		String ippatsu[] = {"なし", "あり"};
		mRuleMenu[CHECK_RULE_IPPATSU].set("リーチ一発", 1, 0, 1, ippatsu);
		
		String pindumo[] = {"なし　", "あり"};
		mRuleMenu[CHECK_RULE_PINDUMO].set("平和ツモ", 1, 0, 1, pindumo);
		
		String aka[] = {"なし", "3枚", "6枚"};
		mRuleMenu[CHECK_RULE_AKA].set("赤牌", 0, 0, 2, aka);
		
		String three[] = {"四人打ち", "三人打ち"};
		mRuleMenu[CHECK_RULE_THREE].set("対局人数", 0, 0, 1, three);
		
		return (0);
	}

	public static void info_text_clr()
	{
		// Clears every slot from INFO_CENTER up to but not including INFO_DISP_MAX, then asks the
		// view to lay itself out again.
		for(int i = INFO_CENTER; i < INFO_DISP_MAX; i++){
			m_info_text[i] = null;
		}
		GameView.system_layout_update();
	}
	
	/**
	 * Shows a centred heading popup, then one rank popup for each seat whose rank is nonzero; rank
	 * r picks picture Obj_Rank00 + r - 1, so rank 2 shows Obj_Rank00 + 1.
	 */
	public static void rank_disp(int rank0, int rank1, int rank2, int rank3)
	{
		int	loop;
		int[] rank_flag = new int[4];
		rank_flag[0] = rank0;
		rank_flag[1] = rank1;
		rank_flag[2] = rank2;
		rank_flag[3] = rank3;
		
		Obj.ObjBuff	obj;
		obj = MotionCtrl.parts_apr(0.0f, 0.0f, MotionCtrl.mPopup);
		if(obj != null){
			// Here worki[0] is -1, while the noten and tempai popups use 120.
			obj.worki[0] = -1;
			obj.pic = GameView.Obj_Junni;
		}
		
		for(loop = 0; loop < 4; loop++){
			if(rank_flag[loop] != 0){
				obj = MotionCtrl.parts_apr(MotionCtrl.popup_pos[loop][0], MotionCtrl.popup_pos[loop][1], MotionCtrl.mPopup);
				if(obj != null){
					obj.worki[0] = -1;
					obj.pic = GameView.Obj_Rank00 + rank_flag[loop] - 1;
				}
			}
		}
	}
	
	// ノーテン
	public static void set_noten(int who)
	{
		// Places the popup at seat who's entry in popup_pos; if parts_apr returns null, nothing is
		// shown.
		Obj.ObjBuff	obj;
		obj = MotionCtrl.parts_apr(MotionCtrl.popup_pos[who][0], MotionCtrl.popup_pos[who][1], MotionCtrl.mPopup);
		if(obj != null){
			obj.worki[0] = 120;
			obj.pic = GameView.Obj_Noten;
		}		
	}

	//テンパイ
	public static void set_tempai(int who)
	{
		// Same as set_noten but with the tempai picture.
		Obj.ObjBuff	obj;
		obj = MotionCtrl.parts_apr(MotionCtrl.popup_pos[who][0], MotionCtrl.popup_pos[who][1], MotionCtrl.mPopup);
		if(obj != null){
			obj.worki[0] = 120;
			obj.pic = GameView.Obj_Tempai;
		}
	}
	
	//! \brief ゲームステータスの設定
	private static void set_state(int state)
	{
		// Clearing m_proc first makes the new state begin its setup step on the next run call.
		m_proc = 0;
		m_game_state = state;
	}
	
	//! \brief ゲームステータスの取得
	public static boolean is_game_running()
	{
		// Covers values 1 through 5, so the ready, playing, clear and over states all count as
		// running, and the title and result states do not.
		if(m_game_state >= GAME_READY && m_game_state <= GAME_OVER) return true;
		return false;
	}
	
	public static boolean is_playing()
	{
		return m_game_state == GAME_PLAYING;
	}
	
	public static boolean is_clear()
	{
		return (m_game_state == GAME_CLEAR || m_game_state == GAME_OVER);
	}
	
	public int run() {
		// GAME_RESULT dispatches to game_lastbg, and GAME_CLEAR has no case, so run does nothing
		// while in that state.
		switch(m_game_state){
		case GAME_TITLE:
			game_title();
			break;
		case GAME_READY:
			game_ready();
			break;
		case GAME_PLAYING:
			game_playing();
			break;
		case GAME_OVER:
			game_over();
			break;
		case GAME_RESULT:
			game_lastbg();
			break;
		}
		return 0;
	}
	
	private static void game_title()
	{
		switch(m_proc){
		case 0:
			GameView.m_back_clear = true;
			Obj.remove_all_object();
			Param.InfoDisp = false;
			m_proc = 1;
			Param.TitleDisp = true;
			Obj.apr(0, 0.0f, 0.0f, MotionCtrl.mTitle);
			MenuDisp = false;
			// Hides every menu entry from 0 through MENU_NEXT inclusive.
			for(int i = 0; i <= Input.MENU_NEXT; i++){
				Input.m_menu_invisible[i] = true;
			}
			break;
		case 1:
			main.m_titile_disp = true;
			int i;
			for(i = Input.MENU_END; i < Input.MENU_BOTTOM; i++){
				Input.menu_enable(i);
			}
			
			// game_lastbg sets goto_market to 1; from then on it counts up once per frame, reaches
			// 21 on the twentieth frame and opens step 2, while also blocking BTN_START.
			if(goto_market != 0){
				goto_market++;	//wait
			}
			if(Input.BTN_RULE || goto_market > 20){
				m_proc = 2;
				main.m_web_disp = true;
				goto_market = 0;
				break;
			}
			if(Input.BTN_START && goto_market == 0){
				Obj.remove(Obj.m_obj[0]);
				Input.menu_clear();
				set_state(GAME_READY);
				Obj.remove_all_object();
				main.m_titile_disp = false;
				
				// Cursor 0 gives RULE_KYOKUSU 3, and any other value gives 7.
				if(mRuleMenu[CHECK_RULE_KYOKU].cursor == 0){	// 東風
					m_edit_rule.RULE_KYOKUSU = 3;
				} else{	// 東南戦
					m_edit_rule.RULE_KYOKUSU = 7;
				}
				
				m_edit_rule.RULE_KUITAN = (byte)mRuleMenu[CHECK_RULE_KUITAN].cursor;
				m_edit_rule.RULE_IPPATSU = (byte)mRuleMenu[CHECK_RULE_IPPATSU].cursor;
				m_edit_rule.RULE_PINZUMO = (byte)mRuleMenu[CHECK_RULE_PINDUMO].cursor;
				// Cursor 1 puts 1 in each of the three RULE_AKA_NUM entries, for 3 in all, and
				// cursor 2 puts 2 in each, for 6, matching the menu labels.
				if(mRuleMenu[CHECK_RULE_AKA].cursor == 0){	// Nashi
					m_edit_rule.RULE_AKA_NUM[0] = 0;
					m_edit_rule.RULE_AKA_NUM[1] = 0;
					m_edit_rule.RULE_AKA_NUM[2] = 0;
				} else{
					m_edit_rule.RULE_AKA_NUM[0] = (byte)mRuleMenu[CHECK_RULE_AKA].cursor;
					m_edit_rule.RULE_AKA_NUM[1] = (byte)mRuleMenu[CHECK_RULE_AKA].cursor;
					m_edit_rule.RULE_AKA_NUM[2] = (byte)mRuleMenu[CHECK_RULE_AKA].cursor;
				}
				
				if(mRuleMenu[CHECK_RULE_THREE].cursor == 0){
					mahMain.SetMemberNum(4);	// 四人打ち
				} else{
					mahMain.SetMemberNum(3);	// 三人打ち
				}
				
				MenuDisp = false;
				
				GameView.system_layout_update();
			
				// The think state is cleared before InitMahjongRule sets up the game, and Motion
				// then runs the first frame.
				ThinkSystem.StatusClear();
				ThinkSystem.ThinkClear();
				ThinkSystem.ThinkFlagClear();
				mahMain.InitMahjongRule();		// set and start
				mahMain.Motion();
			}
			break;
		case 2://ＨＰにジャンプ
			if(Input.TOUCH){
				m_proc = 1;
			}
			break;
		}				
	}

	/**
	 * Step 0 places object slot 1 far off screen at -10000, step 1 only waits one frame, and step
	 * 2 enters play.
	 */
	private static void game_ready()
	{
		switch(m_proc){
		case 0:
			Input.visible_btn();
			Param.InfoDisp = true;
			m_proc = 1;
			Input.menu_clear();
			Obj.ObjBuff	obj;
			obj = Obj.apr(1, 0.0f, 0.0f, MotionCtrl.mKomono);
			obj.pic = GameView.Obj_BHai01;
			obj.pri = Obj.BORDER_PRI;
			obj.pos[0] = -10000.0f;
			obj.pos[1] = -10000.0f;
			Obj.disp_on(obj);
			break;
		case 1:
			m_proc = 2;
			break;
		case 2:
			set_state(GAME_PLAYING);
			// Seeds the random generator from the millisecond clock, truncated to int.
			WrsRand.wrsSrand((int)(util.get_ms()));
			break;
		}
	}

	/**
	 * Step 0 builds the table objects and then breaks rather than returning, so the per-frame
	 * Motion and Render below also run on that first frame.
	 */
	private static void game_playing()
	{
		int i;
		switch(m_proc){
		case 0:
			GameView.m_back_clear = true;
			//背景
			Obj.apr(0, 0.0f, 0.0f, MotionCtrl.mTaku);
			//牌
			for(i = 1; i < 251; i++){
				Obj.disp_off(Obj.apr(i, 0.0f, 0.0f, MotionCtrl.mHai));
			}
			//小物
			for(i = 251; i < 338; i++){
				Obj.ObjBuff	obj;
				obj = Obj.apr(i, 0.0f, 0.0f, MotionCtrl.mKomono);
				obj.pri = Obj.KOMONO_PRI;
				Obj.disp_off(obj);
			}
			m_proc = 1;
			break;
		case 1:
			// game kernel
			break;
		// Step 3 only animates and draws the result window, skipping the end-of-game check below.
		case 3:
			mahMain.ResultWindowMotion(0);
			mahMain.Render();
			return;
		default:
			return;
		}

		Input.m_menu_invisible[Input.MENU_BLANK1] = true;
		Input.menu_enable(Input.MENU_BLANK1);
		
		// An exception from Motion or Render is shown as a message, and play continues on the next
		// frame.
		try{
			mahMain.Motion();
			mahMain.Render();		
		}catch(Exception e){
			util.message(e.toString());
		}
		
		// 対局終了
		if(mahMain.play_mode == 7){
			mahMain.play_mode = 0;
			if(mahMain.force_end == 1){
				set_state(GAME_TITLE);
			} else{
				set_state(GAME_RESULT);
			}
			mahMain.force_end = 0;
			GameMain.info_text_clr();
		}
	}

	/**
	 * The m_proc value of 1 is immediately overwritten with 0 by set_state when it switches to the
	 * title.
	 */
	private static void game_over()
	{
		switch(m_proc){
		case 0:
			m_proc = 1;
			Sound.bgm_stop();
			set_state(GAME_TITLE);
			break;
		}
	}
	
	//! \brief 結果
	private static void game_result()
	{
		// Step 0 loads the stored count and scores; by the save calls, the first LoadTotaldata
		// argument selects the four- or three-player count (0/1) or score (2/3) record.
		int loop, cnt, sum, trank;
		int[] player_total = new int[4];
		int three_player;

		if(Mahjong.member_num == 3){
			three_player = 1;
		} else{
			three_player = 0;
		}
		
		switch(m_proc){
		case 0:
			m_proc = 1;
			if(three_player == 1){
				total_cnt3 = total_ctrl.LoadTotaldata(three_player, 0, 0);
				for(cnt = 0; cnt < 3; cnt++){
					for(loop = 0; loop < total_cnt3; loop++){
						total_score3[cnt][loop] = total_ctrl.LoadTotaldata(3, cnt, loop);
					}
				}
			} else{
				total_cnt4 = total_ctrl.LoadTotaldata(three_player, 0, 0);
				for(cnt = 0; cnt < 4; cnt++){
					for(loop = 0; loop < total_cnt4; loop++){
						total_score4[cnt][loop] = total_ctrl.LoadTotaldata(2, cnt, loop);
					}
				}
			}
			
			break;
		case 1:
			sum = 0;
			mahMain.RankCalc();	//ランキングの作成
			if(three_player == 1){
				for(cnt = 0; cnt < 3; cnt++){
					if(mahMain.rank[cnt] != 0){
						// Each ranked seat scores points/1000 - 30 with integer division, so 42300
						// gives 12 and 25000 gives -5; sum collects the negated scores.
						total_score3[cnt][total_cnt3] = (short)((mahMain.points[cnt] / 1000) - 30 );
						sum -= total_score3[cnt][total_cnt3];
						total_ctrl.SaveTotaldata(3, cnt, total_cnt3, total_score3[cnt][total_cnt3]);
					}
				}
				// The first seat with rank 0 receives the negated sum, so the column adds up to
				// zero; the break keeps any further rank-0 seat unchanged.
				for(cnt = 0; cnt < 3; cnt++){
					if(mahMain.rank[cnt] == 0){
						total_score3[cnt][total_cnt3] = (short)(sum);
						total_ctrl.SaveTotaldata(3, cnt, total_cnt3, total_score3[cnt][total_cnt3]);
						break;
					}
				}
				// After the tenth game the count reaches 10, and step 3 clears the table so the
				// next column index is back at 0.
				total_cnt3++;
				total_ctrl.SaveTotaldata(1, 0, 0, (short)total_cnt3);
			} else{
				for(loop = 0; loop < 4; loop++){
					if(mahMain.rank[loop] != 0){
						total_score4[loop][total_cnt4] = (short)((mahMain.points[loop] / 1000) - 30 );
						sum -= total_score4[loop][total_cnt4];
						total_ctrl.SaveTotaldata(2, loop, total_cnt4, total_score4[loop][total_cnt4]);
					}
				}
				for(loop = 0; loop < 4; loop++){
					if(mahMain.rank[loop] == 0){
						total_score4[loop][total_cnt4] = (short)(sum);
						total_ctrl.SaveTotaldata(2, loop, total_cnt4, total_score4[loop][total_cnt4]);
						break;
					}
				}
				total_cnt4++;
				total_ctrl.SaveTotaldata(0, 0, 0, (short)total_cnt4);
			}
			
			m_proc = 2;
			GameView.m_back_clear = true;
			Obj.remove_all_object();

			Obj.ObjBuff obj;
			obj = Obj.apr(0, 0.0f, 0.0f, MotionCtrl.mResult);
			obj.worki[0] = three_player;
			obj.worki[1] = 0;
			//小物
			for(loop = 57; loop < 237; loop++){
				obj = Obj.apr(loop, 0.0f, 0.0f, MotionCtrl.mKomono);
				obj.pri = Obj.KOMONO_PRI;
				Obj.disp_off(obj);
			}
			for(loop = 0; loop < 4; loop++){
				obj = Obj.apr(loop + 1, 0.0f, 0.0f, MotionCtrl.mResult);
				obj.pri = Obj.KOMONO_PRI;
				Obj.disp_off(obj);
				obj.worki[0] = three_player;
				obj.worki[1] = 1;
				obj.worki[4] = 0;
			}
			break;
		case 2:
			if(three_player == 1){
				for(loop = 0; loop < 3; loop++){
					player_total[loop] = 0;
					for(cnt = 0; cnt < total_cnt3; cnt++){
						int buff;
						// Each score cell uses a base slot of 57 + 4 per game + 40 per seat, and
						// the seat totals start at 217 with 5 slots per seat.
						buff = 57 + cnt * 4 + 40 * loop;
						MotionCtrl.num_disp(buff, (loop * 82 - 50) - 5, 58 - cnt * 18, 4, total_score3[loop][cnt], false);
						player_total[loop] += total_score3[loop][cnt];
					}
					int buff;
					buff = 57 + loop * 5 + 40 * 4;
					MotionCtrl.num_disp(buff, (loop * 82 - 66), -134, 5, player_total[loop], false);
				}
				// trank counts the seats with a strictly higher total, so ties share a rank;
				// totals of 10, 10 and -20 give 0, 0 and 2.
				for(loop = 0; loop < 3; loop++){
					trank = 0;
					for(cnt = 0; cnt < 3; cnt++){
						if(loop == cnt) continue;
						if(player_total[loop] < player_total[cnt]){
							trank++;
						}
					}
					Obj.ObjBuff wobj = Obj.m_obj[loop + 1];
					wobj.worki[2] = trank;
					wobj.worki[3] = loop;
					wobj.worki[4] = 1;
				}
			} else{
				for(loop = 0; loop < 4; loop++){
					player_total[loop] = 0;
					for(cnt = 0; cnt < total_cnt4; cnt++){
						int buff = 57 + cnt * 4 + 40 * loop;
						MotionCtrl.num_disp(buff, (loop * 82 - 95) - 2, 58 - cnt * 18, 4, total_score4[loop][cnt], false);
						player_total[loop] += total_score4[loop][cnt];
					}
					int buff = 57 + loop * 5 + 40 * 4;
					MotionCtrl.num_disp(buff, (loop * 82 - 108), -134, 5, player_total[loop], false);
				}
				for(loop = 0; loop < 4; loop++){
					trank = 0;
					for(cnt = 0; cnt < 4; cnt++){
						if(loop == cnt) continue;
						if(player_total[loop] < player_total[cnt]){
							trank++;
						}
					}
					Obj.ObjBuff wobj = Obj.m_obj[loop + 1];
					wobj.worki[2] = trank;
					wobj.worki[3] = loop;
					wobj.worki[4] = 1;
				}
				
			}
			if(Input.TOUCH){
				m_proc = 3;
			}
			break;
		case 3:
			// Once ten games are stored, the table, the count and the saved data are all cleared.
			if(total_cnt3 == 10){
				for(cnt = 0; cnt < 3; cnt++){
					for(loop = 0; loop < 10; loop++){
						total_score3[cnt][loop] = 0;
					}
				}
				total_cnt3 = 0;
				total_ctrl.AllClearTotaldata(1);
			}
			if(total_cnt4 == 10){
				for(cnt = 0; cnt < 4; cnt++){
					for(loop = 0; loop < 10; loop++){
						total_score4[cnt][loop] = 0;
					}
				}
				total_cnt4 = 0;
				total_ctrl.AllClearTotaldata(0);
			}
			m_proc = 4;
			break;
		case 4:
			set_state(GAME_TITLE);
			break;
		}
	}
	
	/**
	 * Shows a banner with two buttons: button 0 returns to the title, and button 1 returns to the
	 * title and sets goto_market so the title opens step 2.
	 */
	private static void game_lastbg()
	{
		float	l, r, u, d;
		switch(m_proc)
		{
		case 0:
			m_proc = 1;
			Obj.remove_all_object();
			
			// バナー表示
			Obj.apr(0, 0.0f, 0.0f, MotionCtrl.mLastbg);
			break;
		case 1:
			l = 82;
			r = 232;
			u = 278;
			d = 312;
			// Button rectangles are given as left, top, right and bottom: x 82 to 232 and x 248 to
			// 398, both y 278 to 312.
			Input.set_btn(0, l, u, r, d);
			l = 248;
			r = 398;
			u = 278;
			d = 312;
			Input.set_btn(1, l, u, r, d);
			Input.enable_btn(0);
			Input.enable_btn(1);
			m_proc = 2;
			break;
		case 2:
			if(Input.m_btn[0].trig){
				m_proc = 4;
			}
			// Button 1 is checked second, so if both trigger on the same frame, step 3 wins.
			if(Input.m_btn[1].trig){
				m_proc = 3;
			}
			// The buttons are turned off as soon as a choice is made, so they cannot trigger
			// again.
			if(m_proc != 2){
				Input.disable_btn(0);
				Input.disable_btn(1);
			}
			break;
		case 3:
			goto_market = 1;
			// fall through
		case 4:
			set_state(GAME_TITLE);
			break;
		}
		return;
	}
	/* play sound test */
	static	int	game_timer = 0;
	static	int	se_test_idx = 0;
	
	private static void sound_test()
	{
		int se_test_tbl[] = {
				Sound.Se_agariwin,
				Sound.Se_doratsumo,
				Sound.Se_tsumo,
				Sound.Se_sute,
				Sound.Se_cursor,
				
				Sound.Se_taoshi,
				Sound.Se_dorasute,
				Sound.Se_ryukyoku,
				Sound.Se_pon00,
				Sound.Se_pon01,
				
				Sound.Se_pon10,
				Sound.Se_pon11,
				Sound.Se_chee00,
				Sound.Se_chee01,
				Sound.Se_chee10,
				
				Sound.Se_chee11,
				Sound.Se_kan00,
				Sound.Se_kan01,
				Sound.Se_kan10,
				Sound.Se_kan11,
				
				Sound.Se_ron00,
				Sound.Se_ron01,
				Sound.Se_ron10,
				Sound.Se_ron11,
				Sound.Se_tsumo00,
				
				Sound.Se_tsumo01,
				Sound.Se_tsumo10,
				Sound.Se_tsumo11,
				Sound.Se_reach00,
				Sound.Se_reach01,
				
				Sound.Se_reach10,
				Sound.Se_reach11,
		};
		
		// Each press plays the next sound in the table and logs its id, wrapping to the first
		// after the last.
		if(Input.PAD_CENTER){
			Sound.se(se_test_tbl[se_test_idx]);
			util.message("Se:" + se_test_tbl[se_test_idx]);
			se_test_idx++;
			if(se_test_idx >= se_test_tbl.length){
				se_test_idx = 0;
			}
		}
	}
	
	/** for placement PC test */
	static	void	layout_edit()
	{
		// Moves kan_column[3] one unit per frame while a pad direction is held; R overrides L and
		// D overrides U, and the position is logged only when it moved.
		int	r = 0, u = 0;
		if(Input.PAD_L){
			r = -1;
		}
		if(Input.PAD_R){
			r = +1;
		}
		if(Input.PAD_U){
			u = +1;
		}
		if(Input.PAD_D){
			u = -1;
		}
		Mahjong.kan_column[3][0] += r;
		Mahjong.kan_column[3][1] += u;
		if(r != 0 || u != 0){
			util.message("x:" + Mahjong.kan_column[3][0] + " y:" + Mahjong.kan_column[3][1]);
		}
	}
}

/* EOF */
