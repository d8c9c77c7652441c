package jp.obvavik;

public class Mahjong
{
	public final static int YAKU_DISP00 = 0;
	public final static int YAKU_DISP_MAX = 3;
	
	public static String[] m_yaku_text = new String[YAKU_DISP_MAX];


	static boolean dora_vibe[] = {false,false,false,false,false,false,false,false,false,false,false,false,false,false};
	static int member_num = 4;


	public static boolean dora_open = false;
	public static boolean vibe_start = false;

	short EndState;

	short b_ba;
	short b_honba;
	short b_kyoku;

	boolean furodraw;
	int mah_wait;

	boolean mahjong_playing;

	short play_select_type;

	public short ret;

	boolean sutehaidraw;
	
	boolean wampaidraw;
	int naku[];

	int mahjong_step;

	boolean uramise;

	boolean force_quit;

	short CHECK99FLAG;

	byte DEMO;
	byte DAIUCHI;

	short rank[];
	long points[];
	boolean SHBANASHI;
	long NM_OldPoints[];

	int OYARON;

	boolean ryukyoku;
	int sutehai_speed;
	public int warning_disp;
	public int warning_disp_time;
	private boolean honba_draw;
	private boolean score_disp;
	private boolean tehai_disp[];
	private boolean score_account;
	boolean shuryo;
	
	public int play_mode, play_flag;
	public int play_cnt;
	public int force_end;
	public int motion_mode;

	// 和了処理。ダブロン時は他の和了者も処理する
	int AgariMahjong()	{
		int who = ThinkSystem.WHO;
		int oya = ThinkSystem.OYA;
		int i;
		// Points before settlement are kept for all four seats, even with 3 players.
		for (i = 0 ; i < 4 ; i++)	NM_OldPoints[i] = points[i];
		OYARON = 0;
		if ((EndState & 4) != 0) {
			SHBANASHI = false;
			SomeoneWon();
			OYARON = 0;
			if (who == oya)	OYARON = 1;
			// Each of the other member_num-1 seats, in turn order, counts as an extra winner only
			// when bits 16-19 of naku hold exactly 1 and Furiten is false.
			if (ThinkSystem.MAH_RULE.RULE_DOUBLE_RON != 0 && ThinkSystem.ronned) {
				who = Next(who);
				for (i = 0 ; i < member_num - 1 ; i++) {
					if ((naku[who] & 0xf0000) == 0x10000 && !Furiten(who)) {
						SHBANASHI = true;
						SomeoneWon();
						// OYARON is never cleared inside the loop, so one winning dealer is enough
						// to keep the seat.
						if (who == oya)	OYARON = 1;
					}
					who = Next(who);
				}
			}
			if (DEMO != 0) {
				if (ThinkSystem.YAKU_DATA[who].REACH != 0 && ThinkSystem.MAH_RULE.RULE_DORA != 0
						&& ThinkSystem.MAH_RULE.RULE_DORA != 2) {
					uramise = true;
				}
				ThinkSystem.pauses[who] = 0;
				ThinkSystem.show[who] = true;
				mahjong_playing = false;
				return 2;
			}
		}
		else if (DEMO != 0) {
			mahjong_playing = false;
			return 2;
		}
		return force_quit ? 0 : 1;
	}

	// 次の局へ進める。終了なら true
	public boolean NextKyoku()	{
		if (member_num == 3) {
			if (ThinkSystem.BA == 1 && ThinkSystem.KYOKU == 2)	return true;
			// BA*4+KYOKU numbers hands across winds, and RULE_KYOKUSU is the last index allowed:
			// with 4 players, East 4 is 0*4+3 = 3 and South 4 is 1*4+3 = 7.
			if (ThinkSystem.BA * 4 + ThinkSystem.KYOKU >= ThinkSystem.MAH_RULE.RULE_KYOKUSU)	return true;
			// With 3 players KYOKU stops at 2, so East 3 gives index 2 and never reaches 3; this
			// line ends the game there.
			if (ThinkSystem.MAH_RULE.RULE_KYOKUSU == 3 && ThinkSystem.BA == 0 && ThinkSystem.KYOKU == 2)	return true;
		}
		else {
			if (ThinkSystem.BA == 1 && ThinkSystem.KYOKU == 3)	return true;
			if (ThinkSystem.BA * 4 + ThinkSystem.KYOKU >= ThinkSystem.MAH_RULE.RULE_KYOKUSU)	return true;
		}
		ThinkSystem.KYOKU++;
		ThinkSystem.KYOKU %= member_num;
		ThinkSystem.OYA++;
		ThinkSystem.OYA %= member_num;
		if (ThinkSystem.KYOKU == 0)	ThinkSystem.BA++;
		return false;
	}

	// 局の終了後、連荘・本場・終了を判定する
	public boolean NextCheck()	{
		shuryo = false;
		if ((EndState & 4) != 0) {
			// A win with no dealer among the winners clears honba and moves on; a winning dealer
			// keeps the seat and adds a honba.
			if (OYARON == 0) {
				ThinkSystem.honba = 0;
				shuryo = NextKyoku();
			}
			// オーラスで親がトップなら終了
			else if (member_num == 4 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 7 && ThinkSystem.BA == 1
					&& ThinkSystem.KYOKU == 3 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (member_num == 4 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 3 && ThinkSystem.BA == 0
					&& ThinkSystem.KYOKU == 3 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (member_num == 3 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 7 && ThinkSystem.BA == 1
					&& ThinkSystem.KYOKU == 2 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (member_num == 3 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 3 && ThinkSystem.BA == 0
					&& ThinkSystem.KYOKU == 2 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (!shuryo) {
				ThinkSystem.honba++;
			}
		}
		else {
			// After a draw, the dealer's AGARI_HAI[OYA][0] decides the rotation. Mode 0 always
			// moves on, 1 always in BA 0 and otherwise only when that entry is 0, 2 only in BA 0,
			// 3 only when it is 0, 4 only when both hold, and other modes never.
			switch (ThinkSystem.MAH_RULE.RULE_RENCHAN) {
			case 0:
				shuryo = NextKyoku();
				break;
			case 1:
				if (ThinkSystem.BA != 0) {
					if (ThinkSystem.AGARI_HAI[ThinkSystem.OYA][0] == 0)	shuryo = NextKyoku();
					break;
				}
				shuryo = NextKyoku();
				break;
			case 2:
				if (ThinkSystem.BA == 0)	shuryo = NextKyoku();
				break;
			case 3:
				if (ThinkSystem.AGARI_HAI[ThinkSystem.OYA][0] == 0)	shuryo = NextKyoku();
				break;
			case 4:
				if (ThinkSystem.BA == 0 && ThinkSystem.AGARI_HAI[ThinkSystem.OYA][0] == 0)	shuryo = NextKyoku();
				break;
			default:
				break;
			}
			// After a draw, honba rises whenever the game goes on, even if the hand moved to the
			// next dealer.
			if (!shuryo)	ThinkSystem.honba++;
			ThinkSystem.FORCE_RYUKYOKU = 0;
		}
		return shuryo;
	}

	public void MahjongMainInit()	{
		play_mode = 0;
		play_flag = 0;
		play_cnt = 0;
		motion_mode = 0;
	}
	
	public static void clr_yaku_text()
	{
		for(int i = YAKU_DISP00; i < YAKU_DISP_MAX; i++){
			m_yaku_text[i] = "";
		}
		GameView.yaku_text_update();
		
	}
	public static void set_yaku_disp(int idx, String str)
	{
		m_yaku_text[idx] = str;
		GameView.yaku_text_update();
	}

	// update (game loop)
	public int MahjongMain()	{
		if(play_mode == 0) {
			// initialize
			if (play_flag == 0) {
				InitMahjong((short)0);
				clr_yaku_text();
				play_flag++;
				motion_mode=0;
			} else if (play_flag == 1) {
				SetMahjongPara();
				play_flag = 0;
				play_mode = 1;
				mah_wait = 0;
			}
		}
	
		// ****** mahjong_play ******
		else if (play_mode == 1) {
			// ***** mahjong play setup *****
			motion_mode = 0;
			DAIUCHI = 0;
			honba_draw = true;
			score_disp = false;
			ryukyoku = false;
			dora_open = false;
			vibe_start = false;
			for(int i = 0 ; i < 14 ; i++)	dora_vibe[i] = false;
				tehai_disp[1] = tehai_disp[2] = tehai_disp[3] = tehai_disp[0] = false;
				SetTehaiDisp(true);

			GameMain.info_text_clr();
			GameMain.player_furiten = false;
			
			for(int i=0;i<14;i++)
				tehai_select_enable(i);

			//配牌からフローの開始
			if(NextMahjong() == 1){
				play_mode = 2;
				AudioManager.Play(1,true);
			}
		}
	
		// ******* normal play *******
		else if (play_mode == 2) {
	
			// ****** mahjong play ******
			if(InputManager.GetKey(6)){
				score_disp = true;
				honba_draw = false;
			}
			else
			{
				score_disp = false;
				honba_draw = true;
			}
			ret = (short) MahjongCtrl();

			// A result of -1 means nothing new this frame, so the previous EndState is kept.
			if(ret != -1)		EndState = ret;

			//ここで手牌のメニューグレーアウト処理が行われている		
			if(EndState <= 1) for(int i=0;i<14;i++) tehai_select_enable(i);

			// Results 1 to 7 are fixed codes; anything else is read as bits, where 0x80 opens
			// WHO's hand and bits 0-1 open every hand with a set AGARI_HAI entry.
			switch(EndState){
			case -1:
			case 0:	 break;				 // 何も動作はしていない
			case 1:
				mah_wait = sutehai_speed;
				play_mode = 3;
				break;
			case 2:	
				mah_wait = 0;
				play_mode = 7;
				force_end = 1;
				break;
			case 5:
				play_select_type = 1;
				break;
			case 6:
				play_select_type = 2;
				break;
			case 7:
				break;
			default:
				// ********* open the current player's hand *********
				if((EndState & 0x80) != 0) {
					if(!tehai_disp[ThinkSystem.WHO]){
						Sound.se(Sound.Se_taoshi);
					}
					tehai_disp[ThinkSystem.WHO] = true;
					mah_wait = 32;
					play_mode = 3;
					AudioManager.Stop();
					break;
				}
	
				// ********** open the hands with AGARI_HAI set **********
				if((EndState & 3) != 0) {
					if(CHECK99FLAG == 0){
						for(int i = 0 ; i < 4 ; i++) {
							if(ThinkSystem.AGARI_HAI[i][0] != 0) {
								if(!tehai_disp[ThinkSystem.WHO]){
									Sound.se(Sound.Se_taoshi);
								}
								tehai_disp[i] = true;
							}
							else  tehai_disp[i] = false;
						}
					}
					mah_wait = 32;
					play_mode = 3;
					AudioManager.Stop();
				}
				break;
			}
		}
		// ******* agari motion *******
		else if (play_mode == 3) {
			switch(EndState){
			case 0: break;
			case 1:	mah_wait--; break;
			case 2: mah_wait--; break;
			case 3: 
				mah_wait--;
				// Keys 4 or 5 skip the rest of the wait only during its last 16 frames.
				if((mah_wait < 16) && (InputManager.GetKeyTriger(4) || InputManager.GetKeyTriger(5))){
					mah_wait = -1;
				}
				break;
			case 4: mah_wait--; break;
			case 5: break;
			case 6: break;
			case 7: break; // 何も動作はしていない
			default:
				if(mah_wait == 0){
					if((EndState & 0x80) != 0)	ResultWindowMotion(ThinkSystem.WHO);
					break;
				}
				// Setting the counter to 0 makes AgariMahjong and the result window run only once.
				if(--mah_wait <= 1){
					mah_wait = 0;
					///***** agari ******
					AgariMahjong();
					ResultWindowAppar();
					honba_draw = false;
					score_disp = false;
				}
			}

			// *** agari motion setup ****
			if(mah_wait < 0){
				mah_wait = 0;
				if((EndState & 0x80) != 0 || (EndState & 3) != 0){
					mahjong_step = 0;
					play_mode = 5; // settlement window
					mah_wait = 120;
					motion_mode = 1;
	
					if((EndState & 4) != 0){
						Sesan();
					}
					else if((EndState & 3) != 0){
						RyuKyoku();
					}
					score_account = true;
				}
			}
		}
	
		// ** settlement window **
		else if (play_mode == 5) {
			// The settlement window ignores keys for its first 120 frames.
			if(--mah_wait < 0){
				score_account = false;
				mah_wait = 0;
				if (InputManager.GetKeyTriger(4) || InputManager.GetKeyTriger(5)) {
					// A Dobon result goes straight to the ranking and skips NextCheck, so BA,
					// KYOKU and honba are left as they were.
					if(Dobon()) {
						RankCalc();
						play_mode = 6; // to ranking
						mah_wait = 128;
					}
					else	{
						// Keep the current wind, hand and honba, because NextCheck changes them.
						b_ba = ThinkSystem.BA;
						b_kyoku = ThinkSystem.KYOKU;
						b_honba = ThinkSystem.honba; // backup before NextCheck
						// RankCalc must run before NextCheck, because NextCheck reads rank[OYA] to
						// end the game when the dealer wins the last hand while in first place.
						RankCalc();
						if (NextCheck()) {
							play_mode = 6; // to ranking
							mah_wait = 128;
						} else
						{
							//*** 次の局へ ***//
							play_mode = 1;
							EndState = 0;
						}
					}
				}
			}
		}
	
		// *** output results (and ready for next) ***
		else if (play_mode == 6) {
			motion_mode = 2;
			if(--mah_wait <= 0 || InputManager.GetKeyTriger(4) || InputManager.GetKeyTriger(5)) {
				play_mode = 7;
			}
		}
		
		else if (play_mode == 7) {
			motion_mode = 0xFF;
			play_mode = 0;
			return 1;
		}
		
		return 0;
	}
	
	public int Motion(){
		return MahjongMain();
	}
	public void Render(){
		if(motion_mode == 0){
			TehaiDraw(0,0,0);
			// Each draw flag is set back to true after use, so clearing it skips the drawing for
			// one frame only.
			if(furodraw == true)	FuroDraw();
			furodraw = true;
			if(sutehaidraw == true)	SutehaiDraw();
			sutehaidraw = true;
									HonbaDraw();
									ChichaDraw();
			if(wampaidraw == true)	WampaiDraw();
			wampaidraw = true;
									PointsDraw();
			
									SetPlayerActionWindowDraw();
		
			// The warning stays on for 16 frames, counted in Render.
			if(warning_disp == 1 && ++warning_disp_time > 16) {
				warning_disp_time = 0;
				warning_disp = 0;
			}
		}
		else if(motion_mode == 1){
			SesanDraw();
			PointsDraw();
		}
		else if(motion_mode == 2){
			RankingDraw();
			PointsDraw();
		}
	}
	
	public boolean dora_check(int hai)
	{
		boolean ret = false;
		int HAI = hai & 0x3f;
		// Once dora_open is set, no tile is reported.
		if(!dora_open){
			// Only WAMPAI slots 4, 6, 8, 10 and 12 that have bit 6 set are checked; a tile matches
			// when its low 6 bits equal dora() of that slot.
			for(int i = 4 ; i < 14 ; i+=2){
				if(((ThinkSystem.WAMPAI[i] & (1<<6)) != 0) && (HAI == ThinkSystem.dora(ThinkSystem.WAMPAI[i]))){
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
}
