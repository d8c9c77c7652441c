package jp.obvavik;

public class Mahjong {
	static int member_num;
	int JustOut;
	int JustOutP;
	int JustOuter;
	short Tops;
	int tumo_hai;
	int RC_AGARI_HAI[][] = new int[4][16]; // Normal mode Agari_Hai
	int naku[] = new int[4];
	int nm_Act = 0; // Action in normal mode
	int NM_RC_AGARI_HAI[][] = new int[4][16]; // Normal mode Agari_Hai
	int NM_PanelOpened;
	int mahjong_step = 0;
	int hai_pai_cnt = 0;
	byte play_point_key = 0;

	boolean uramise;

	boolean force_quit = false;

	short kan_count = 0;

	short ready = 0;
	short Saikoro[] = new short[2];
	short wareme_now;
	short CHECK99FLAG = 0;

	int[] Tsumotta = new int[4];

	int[] ReachPtr = new int[4];
	int[] ReachPtr2 = new int[4];

	byte DEMO = 0;

	byte DAIUCHI = 0;

	byte NAITA = 0;

	short[] DOUJUN_FURITEN = new short[4];
	short[] rank = new short[4];
	long[] points = new long[4];

	long[] Getpoints = new long[4]; // cumulative points gained

	long Point_tmp[] = new long[4];

	public short youcan[] = new short[7];
	short[] youcan_flag = new short[7];
	short youcan_num;
	private short[] Cheebuf = new short[14];
	boolean[] YAKITORI = new boolean[4];
	short[] POINTMULTI = new short[4];
	short[] Nakare = new short[4];
	boolean ManganOld = false;
	boolean ManganNow = false;
	boolean SHBANASHI = false;

	short[] OLD_RANK = new short[4];
	long NM_OldPoints[] = new long[4];
	int OYARON = 0;
	boolean ryukyoku = false;
	int play_speed = 0;
	int sutehai_proc = 0;
	int sutehai_speed = 8;

	int[] Yama = new int[136];
	int YamaPtr;
	int dorap = 0;
	short rest = 0;

	public int warning_disp = 0;
	public int warning_disp_time = 0;

	// Rule screen layout
	int Rule_x = 16;
	int Rule_data_x = 192;
	int Rule_y = 16;
	int RuleSelectNo = 0;
	public boolean disp_on = false;

	public final String[] cha = {"\u6771", "\u5357", "\u897f", "\u5317"};
	public final String[][] house = {
	{"\u6771", "\u5317", "\u897f", "\u5357"}, {"\u5357", "\u6771", "\u5317", "\u897f"},
			{"\u897f", "\u5357", "\u6771", "\u5317"},
			{"\u5317", "\u897f", "\u5357", "\u6771"}};

	public final String[] house2 = {"\u6771", "\u5357", "\u897f", "\u5317"};
	public final String yakumei[] = {"", "\u30c0\u30d6\u30eb\u7acb\u76f4", "\u7acb\u76f4",
			"\u4e00\u767a",
			"\u6d77\u5e95\u6488\u6708", "\u6cb3\u5e95\u6488\u9b5a", "\u9580\u524d\u6e05\u81ea\u6478",
			"\u5dba\u4e0a\u958b\u82b1", "\u69cd\u69d3",
			"\u30bf\u30f3\u30e4\u30aa",
			"\u5e73\u548c", "\u4e00\u76c3\u53e3", "\u4e09\u8272\u540c\u9806", "\u4e09\u8272\u540c\u523b",
			"\u4e00\u6c17\u901a\u8cab", "\u4e09\u6697\u523b", "\u4e09\u69d3\u5b50", "\u5bfe\u3005\u548c",
			"\u4e03\u5bfe\u5b50",
			"\u5c0f\u4e09\u5143", "\u6df7\u4e00\u8272", "\u6df7\u8001\u982d", "\u6df7\u5168\u5e2f\u30e4\u30aa",
			"\u7d14\u5168\u5e2f\u30e4\u30aa", "\u4e8c\u76c3\u53e3",
			"\u6e05\u4e00\u8272", "\u9023\u98a8\u724c",
			"\u98dc\u724c", "\u30c9\u30e9", " ", " ", " ", "\u5929\u548c", "\u5730\u548c",
			"\u4eba\u548c", "\u56fd\u58eb\u7121\u53cc", "\u5927\u4e09\u5143", "\u5c0f\u56db\u559c",
			"\u5927\u56db\u559c",
			"\u6e05\u8001\u982d", "\u56db\u6697\u523b",
			"\u56db\u69d3\u5b50", "\u5b57\u4e00\u8272", "\u7dd1\u4e00\u8272", "\u4e5d\u9023\u5b9d\u71c8",
			" ", " ", " "};

	public final String tenmei[] = {"\u6e80\u8cab", "\u8df3\u6e80", "\u500d\u6e80",
			"\u4e09\u500d\u6e80",
			"\u5f79\u6e80", "2\u5f79\u6e80", "3\u5f79\u6e80", "4\u5f79\u6e80"};

	public short nm_YakuCnt = 0;

	public int RESULT_X = 32;
	public int RESULT_Y = 32;

	public int YAKUPOS_X = RESULT_X;
	public int YAKUPOS_Y = RESULT_Y + 64;
	public int TENPOS_X = YAKUPOS_X + 32;
	public int TENPOS_Y = YAKUPOS_Y + 84;
	public int DRAW_SPACE = 66;
	public int TEHAI_X = 0;
	public int TEHAI_Y = 72;

	public int SCORE_X = 96;
	public int SCORE_Y = 126;

	public int SUTEHAI_X = TEHAI_X + 48;
	public int SUTEHAI_Y = TEHAI_Y - 44;

	public int HAI_SIZE = 14;

	private boolean honba_draw = false;
	private int draw_temp[] = new int[25];
	private boolean score_disp = false;
	private boolean tehai_disp[] = new boolean[4];
	private boolean score_account = false;

	boolean shuryo = false;

	public int play_mode;
	public int play_flag;
	public int play_cnt;
	public int force_end;

	public int motion_mode = 255;

	Mahjong() {
		ThinkSystem.FirstInitThink();
		ThinkSystem.FirstInit();

	}

	void PlaySaikoro() {
		Saikoro[0] = (short) (WrsRand.wrsRand() % 6);
		Saikoro[1] = (short) (WrsRand.wrsRand() % 6);
		// Each die is stored as 0 to 5, so the seat is the dice total plus one, counted on from
		// OYA. For example, dice 2 and 3 with OYA 1 and four players give (2+3+1+1)%4 = 3.
		wareme_now = (short) ((Saikoro[0] + Saikoro[1] + 1 + ThinkSystem.OYA)
				% member_num);
		JustOuter = 0;
		JustOut = 0;
		tumo_hai = 0;
		JustOutP = -1;

		for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
			Tsumotta[i_cnt] = 0;
		}
	}

	public void SetMemberNum(int num) {

		// The count is static and is copied to ThinkSystem so both use the same player count.
		member_num = num;
		ThinkSystem.member_num = member_num;
	}

	public void YamaClear() {
		for (int i_cnt = 0; i_cnt < 136; i_cnt++) {
			Yama[i_cnt] = 0;
		}
		// 108 is 136 less 28: seven ranks of one suit, four copies each, are left out for three
		// players.
		rest = 136;
		switch (member_num) {
			case 3 :
				rest = 108;
				break;
		}

		YamaPtr = 0;
		dorap = 4;
	}

	/**
	 * Adds four copies of each tile code: 1-9, 17-25, 33-41 and 49-55, whose low four bits are the
	 * rank. That makes 4*(9+9+9+7) = 136 tiles, or 4*(2+9+9+7) = 108 for three players, which
	 * fills the wall exactly.
	 */
	public int YamaNormalInit() {
		int h_cnt, j_cnt;
		int man_aka = ThinkSystem.MAH_RULE.RULE_AKA_NUM[0];
		int pin_aka = ThinkSystem.MAH_RULE.RULE_AKA_NUM[1];
		int sou_aka = ThinkSystem.MAH_RULE.RULE_AKA_NUM[2];
		for (h_cnt = 0; h_cnt < 4; h_cnt++) {
			for (j_cnt = 1; j_cnt <= 9; j_cnt++) {
				// Three players play without the 2 to 8 of this suit
				if (member_num == 3) {
					if (2 <= j_cnt && j_cnt <= 8)
						continue;
				}
				int AkaNaru = 0;
				// A copy turns red only when its rank equals RULE_AKA_KIND. At most RULE_AKA_NUM
				// copies per suit turn red, because the counter drops with each one.
				if (man_aka > 0 && ((ThinkSystem.MAH_RULE.RULE_AKA_KIND) == (j_cnt
						& 0x0f))) {
					AkaNaru = 1;
					man_aka--;
				} else {
					AkaNaru = 0;
				}
				AddYama(j_cnt, AkaNaru);
			}

			for (j_cnt = 17; j_cnt <= 25; j_cnt++) {
				int AkaNaru = 0;
				if (pin_aka > 0 && ((ThinkSystem.MAH_RULE.RULE_AKA_KIND) == (j_cnt
						& 0x0f))) {
					AkaNaru = 1;
					pin_aka--;
				} else {
					AkaNaru = 0;
				}
				AddYama(j_cnt, AkaNaru);
			}

			for (j_cnt = 33; j_cnt <= 41; j_cnt++) {
				int AkaNaru = 0;
				if (sou_aka > 0 && ((ThinkSystem.MAH_RULE.RULE_AKA_KIND) == (j_cnt
						& 0x0f))) {
					AkaNaru = 1;
					sou_aka--;
				} else {
					AkaNaru = 0;
				}
				AddYama(j_cnt, AkaNaru);
			}
			for (j_cnt = 49; j_cnt <= 55; j_cnt++) {
				AddYama(j_cnt, 0);
			}
		}
		return 0;
	}

	public int GetYamaHai() {
		return Yama[YamaPtr];
	}

	public void NextYamaHai() {
		// The drawn slot is zeroed as it is consumed.
		Yama[YamaPtr] = 0;
		YamaPtr++;
	}

	/**
	 * Needs YamaClear first, since a zero slot means free. If every slot up to max is taken, the
	 * probe loop never ends. Tile codes are never zero, so a placed tile is never taken for a free
	 * slot.
	 */
	public void AddYama(int param, int aka_hai) {
		int n, max = 136;
		if (member_num == 3) {
			max = 108;
		}
		// Put the tile on a random free slot; red tiles carry the 0x8000 flag.

		n = ((int) WrsRand.wrsRand()) % max;
		while (Yama[n] != 0) {
			n++;
			n %= max;
		}
		if (aka_hai == 0) {
			Yama[n] = param;
		} else {
			Yama[n] = (0x8000 | param);
		}
	}

	/**
	 * The order matters. The wall must be cleared before AddYama probes for zero slots, and filled
	 * before SetWampai reads its tail.
	 */
	public void HaiInit() {
		int i, j;
		for (i = 0; i < 14; i++) ThinkSystem.WAMPAI[i] = 0;
		for (i = 0; i < 32; i++) ThinkSystem.YAKU_LIST[i] = 0;

		for (i = 0; i < 4; i++) {
			for (j = 0; j < 14; j++)
				ThinkSystem.TEHAI[i][j] = 0;
			for (j = 0; j < 20; j++)
				ThinkSystem.FURO_HAI[i][j] = 0;
			for (j = 0; j < 4; j++)
				ThinkSystem.FURO_TYPE[i][j] = 0;
			for (j = 0; j < 16; j++)
				ThinkSystem.AGARI_HAI[i][j] = 0;
			for (j = 0; j < 16; j++)
				ThinkSystem.REACH_HAI[i][j] = 0;
			for (j = 0; j < 64; j++) {
				ThinkSystem.HAI_COUNT[i][j] = ThinkSystem.hc_stpad[j];
			}

			// These zeroed counts match the ranks that YamaNormalInit skips for three players.
			if (member_num == 3) {
				for (j = 0x02; j < 0x10; j++) {
					ThinkSystem.HAI_COUNT[i][j] = 0;
				}
			}

			for (j = 0; j < 25; j++)
				ThinkSystem.SUTEHAI[i][j] = 0;
		}
		YamaClear();
		YamaNormalInit();
		PlaySaikoro();
		SetWampai(ThinkSystem.WAMPAI);
		sutehai_proc = 0;
	}

	/**
	 * Takes the last 14 wall slots in pairs from the end. For 136 tiles that is slots 122 to 135,
	 * and rest drops by 14 to 122. A second call without YamaClear would subtract again.
	 */
	public short SetWampai(int[] wampai) {
		int i_cnt, max;
		max = 135;
		if (member_num == 3) {
			max = 107;
		}
		for (i_cnt = 0; i_cnt < 14; i_cnt += 2) {
			wampai[i_cnt] = Yama[max - i_cnt - 1];
			wampai[i_cnt + 1] = Yama[max - i_cnt];
			rest -= 2;
		}
		return rest;
	}

	/* sort(bubble) */
	public void sort0(int HAI[], int N) {
		// Sorts ascending on the low six bits, so the red flag does not affect order. Zeros move
		// to the end. The sort stops after the first pass with no swap.
		for (int i = 0; i < N; i++) {
			int Changed = 0;
			int hai_cnt = 0;
			for (int j = 0; j < N - 1; j++) {
				if (HAI[hai_cnt + j + 1] != 0) {
					if ((HAI[hai_cnt + j] & 0x3F) == 0 || (HAI[hai_cnt + j]
							& 0x3F) > (HAI[hai_cnt + j + 1] & 0x3F)) {
						int c = HAI[hai_cnt + j];
						HAI[hai_cnt + j] = HAI[hai_cnt + j + 1];
						HAI[hai_cnt + j + 1] = c;
						Changed = 1;
					}
				}
			}
			if (Changed == 0)
				return;
		}
	}

	public void RankCalc() {
		Tops = 0;

		for (int i = 0; i < member_num; i++) {
			rank[i] = 0;
			for (int j = 0; j < member_num; j++) {
				if (i == j)
					continue;
				if (points[i] < points[j]) {
					rank[i]++;
				} else {
					if (points[i] == points[j]) {
						// Ties are broken by seat order from the first dealer
						if ((i + 4 - ThinkSystem.CHICHA & 3) > (j + 4 - ThinkSystem.CHICHA & 3)) {
							rank[i]++;
						}
					}
				}
			}
		}
	}

	/**
	 * Unlike RankCalc, ties are not broken, so tied leaders all get rank 0. Tops counts the rank-0
	 * entries.
	 */
	public void RankCalc2() {
		Tops = 0;

		int i, j;
		for (i = 0; i < member_num; i++) {
			rank[i] = 0;
			for (j = 0; j < member_num; j++) {
				if (i == j)
					continue;
				if (points[i] < points[j]) {
					rank[i]++;
				}
			}
		}
		for (i = 0; i < 4; i++) {
			if (rank[i] == 0)
				Tops++;
		}
	}

	/* Furiten-judge */
	public boolean Furiten(int nn) {
		int p_cnt;
		int i, q_cnt;

		// AGARI_HAI ends at the first zero. The compare uses the low six bits, so a red discard
		// still matches its plain tile.
		for (p_cnt = 0; ThinkSystem.AGARI_HAI[nn][p_cnt] != 0; p_cnt++) {
			for (i = 0, q_cnt = 0; i < 25; i++, q_cnt++) {
				if ((ThinkSystem.AGARI_HAI[nn][p_cnt] & 0x3F) == (ThinkSystem.SUTEHAI[nn][q_cnt] & 0x3F)) {
					return true;
				}
			}
		}
		// The same-turn furiten flag applies even when no discard matches.
		if (DOUJUN_FURITEN[nn] != 0) {
			return true;
		}
		return false;
	}

	/* Dobon-judge */
	public boolean Dobon() {
		int i;
		// Points below zero end the game only under RULE_HAKO.
		if (ThinkSystem.MAH_RULE.RULE_HAKO != 0) {
			for (i = 0; i < 4; i++) {
				if (points[i] < 0) {
					return true;
				}
			}
		}
		return false;
	}

	// Counts the distinct terminal and honour tiles in the first player's hand
	public short Check99() {
		short i, j;
		int[] Count99 = new int[13];

		for (i = 0; i < 13; i++) {
			Count99[i] = 0;
		}

		// Count99 slots 0-6 hold codes 49-55, and slots 7-12 hold 1, 9, 17, 25, 33 and 41. The
		// result is 1 when at least nine distinct kinds are present.
		for (i = 0; i < 14; i++) {
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) >= 49) {
				Count99[(ThinkSystem.TEHAI[0][i] & 0x3F) - 49]++;
			}
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 1)
				Count99[7]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 9)
				Count99[8]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 17)
				Count99[9]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 25)
				Count99[10]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 33)
				Count99[11]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 41)
				Count99[12]++;
		}

		for (i = j = 0; i < 13; i++) {
			if (Count99[i] != 0)
				j++;
		}
		return (j >= 9) ? (short) 1 : (short) 0;

	}

	public short Chee1123_1223_1233(int NakiHai) {
		short i;
		int[] Hai = new int[14];
		short Tehai_n = 0;
		int CheeHai;

		// Calls of this kind are never allowed with three players.
		if (member_num == 3) {
			return 0;
		}

		for (i = Tehai_n; i < 14; i++) {
			if (ThinkSystem.TEHAI[ThinkSystem.WHO][i] != 0) {
				Tehai_n++;
			}
			Hai[i] = ThinkSystem.TEHAI[ThinkSystem.WHO][i] & 0x3F;
		}
		// Only a hand of exactly four tiles is checked. The called tile must complete the run
		// shown in Hai[9] to Hai[12]. For example, 3,3,4,5 with a called 3 returns 1.
		if (Tehai_n == 4) {
			CheeHai = Hai[9];
			if (NakiHai == Hai[10]
					&& CheeHai == Hai[10]
					&& CheeHai == (Hai[11] - 1)
					&& CheeHai == (Hai[12] - 2)) {
				return 1;
			}
			if (NakiHai == Hai[11]
					&& CheeHai == (Hai[10] - 1)
					&& CheeHai == (Hai[11] - 1)
					&& CheeHai == (Hai[12] - 2)) {
				return 1;
			}
			if (NakiHai == Hai[12]
					&& CheeHai == (Hai[10] - 1)
					&& CheeHai == (Hai[11] - 2)
					&& CheeHai == (Hai[12] - 2)) {
				return 1;
			}
		}
		return 0;
	}

	/* Returns 1 if removing the tile at x from the hand changes the waits. */
	public int BeforeAfter(int x) {
		int[] Tehai = new int[14];
		int[] Agari_A = new int[16];
		int[] Agari_B = new int[16];

		int who = ThinkSystem.WHO;
		int hai = ThinkSystem.TEHAI[who][x];
		int i;

		// Copy hand

		for (i = 0; i < 13; i++) {
			Tehai[i] = (ThinkSystem.TEHAI[who][i] & 0x3F);
		}
		Tehai[13] = 0;

		sort0(Tehai, 14);
		ThinkSystem.tempai(Tehai, Agari_A, ThinkSystem.FURO_HAI[who]);

		// Remove the tile from the hand.

		for (i = 0; i < 14; i++) {
			// Every copy of the tile kind is removed, not just the one at x.
			if ((hai & 0x3F) == (Tehai[i] & 0x3F)) {
				Tehai[i] = 0;
			}
		}
		sort0(Tehai, 14);

		ThinkSystem.tempai(Tehai, Agari_B, ThinkSystem.FURO_HAI[who]);

		// Both wait lists are sorted, so the order tempai returns them in does not affect the
		// result.
		sort0(Agari_A, 16);
		sort0(Agari_B, 16);

		for (i = 0; i < 16; i++) {
			if (Agari_A[i] != Agari_B[i]) {
				return 1;
			}
		}

		return 0;
	}

	public void DataInit() {
		int p_cnt;
		int i, j;
		i = 0;
		p_cnt = 0;
		// Resets per-player state before a hand starts. YAKU_DATA and the seat arrays share one
		// index.
		while (i < 4) {
			ThinkSystem.YAKU_DATA[p_cnt].F_COUNT = 0;

			ThinkSystem.YAKU_DATA[p_cnt].REST = 0;
			ThinkSystem.YAKU_DATA[p_cnt].RON = 0;

			ThinkSystem.YAKU_DATA[p_cnt].REACH = 0;
			ThinkSystem.YAKU_DATA[p_cnt].IPPATSU = 0;
			ThinkSystem.YAKU_DATA[p_cnt].RINSYAN = 0;
			ThinkSystem.YAKU_DATA[p_cnt].CHANKAN = 0;
			ThinkSystem.YAKU_DATA[p_cnt].ICHIJUN = 0;
			DOUJUN_FURITEN[i] = 0;
			ReachPtr[i] = 0;
			ReachPtr2[i] = 0;
			ThinkSystem.pauses[i] = 2;
			ThinkSystem.show[i] = false;
			Tsumotta[i] = 0;
			ThinkSystem.STATUS_TEDASHI[i] = 0;
			for (j = 0; j < 4; j++) {
				ThinkSystem.THINK_BUFF[i].DANGER[j] = 0;
			}
			i++;
			p_cnt++;
		}
		ThinkSystem.STATUS_TEDASHISHA = 0;
		ThinkSystem.FORCE_RYUKYOKU = 0;

		uramise = false;

	}

}
