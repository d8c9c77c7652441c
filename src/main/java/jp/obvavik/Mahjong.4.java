package jp.obvavik;

// ==============================================================
// 麻雀のゲーム全般進行に関するクラス
// ==============================================================
public class Mahjong
{
	static int member_num;
	short EndState;
	short EnsyutuCnt;
	short EnsyutuFlag;
	short Hai_open;
	int JustOut;
	int JustOutP;
	int JustOutP_bak;
	int JustOuter;
	long ack;
	int cursor;
	int cursor2;
	int cursor3;
	int cursor4;
	int cursor_mode;
	int mah_wait;
	boolean mahjong_playing;
	int nakit;
	int nakit_who;
	short play_select_type;
	int tumo_hai;
	boolean pseudoREACH[] = new boolean[4];
	boolean nm_4Kan = false;
	int NM_Select = 0;
	int[][] RC_AGARI_HAI;
	int nm_Act;
	int NM_PanelOpened;
	int mahjong_step;
	int hai_pai_cnt;
	boolean uramise;
	boolean force_quit;
	short kan_count;
	short ready;
	short CHECK99FLAG;
	int[] Tsumotta;
	byte DEMO;
	byte DAIUCHI;
	byte NAITA;
	long[] points;
	long[] Getpoints;
	boolean[] YAKITORI;
	short[] POINTMULTI;
	short[] Nakare;
	boolean ManganOld;
	boolean ManganNow;
	boolean SHBANASHI;
	int dorap;
	short rest;

	public int MahInit()
	{
		int i_cnt, j_cnt;
		for (i_cnt = 0; i_cnt < 4; i_cnt++)
		{
			pseudoREACH[i_cnt] = false;
			// RC_AGARI_HAI must already be allocated as at least 4 by 16.
			for (j_cnt = 0; j_cnt < 16; j_cnt++) RC_AGARI_HAI[i_cnt][j_cnt] = 0;
		}
		ThinkSystem.ronned = false;
		JustOutP = -1;
		JustOutP_bak = -1;
		nm_4Kan = false;
		nm_Act = 0;

		EnsyutuFlag = 0;
		EnsyutuCnt = 0;

		ready = 0;


		NAITA = 0;

		Nakare[0] = 0;
		Nakare[1] = 0;
		Nakare[2] = 0;
		Nakare[3] = 0;

		ManganOld = false;
		ManganNow = false;
		uramise = false;
		SHBANASHI = false;
		EndState = 0;
		ThinkSystem.WHO = ThinkSystem.OYA;

		DataInit();
		for (i_cnt = 0; i_cnt < 4; i_cnt++) Getpoints[i_cnt] = 0;
		NM_Select = 0;
		NM_PanelOpened = 0;
		cursor = -1;
		cursor2 = -1;
		cursor_mode = 0;
		cursor3 = -1;
		cursor4 = -1;
		kan_count = 0;
		play_select_type = 0;
		EndState = 0;
		mahjong_step = 0;
		// The generator is reseeded with 0 before HaiInit on every init.
		WrsRand.wrsSrand(0);
		HaiInit();

		// This leaves mahjong_step at 1, since it was set to 0 above.
		NextMahjongStep();   //  次へ

		return 0;
	}

	/*----------------------------------------------------------------------*
	*  InitMahjongRule()                                                   *
	*              麻雀のルールを初期化する                                    *
	*----------------------------------------------------------------------*/
	public void InitMahjongRule()
	{
		ThinkSystem.MAH_RULE.RULE_GENTEN = 25000;
		ThinkSystem.MAH_RULE.RULE_RENCHAN = 3;
		ThinkSystem.MAH_RULE.RULE_DORA = 4;
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[0] = GameMain.m_edit_rule.RULE_AKA_NUM[0];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[1] = GameMain.m_edit_rule.RULE_AKA_NUM[1];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[2] = GameMain.m_edit_rule.RULE_AKA_NUM[2];
		ThinkSystem.MAH_RULE.RULE_AKA_KIND = 5;
		ThinkSystem.MAH_RULE.RULE_DOUBLE_RON = 0;
		ThinkSystem.MAH_RULE.RULE_WAREME = 0;
		ThinkSystem.MAH_RULE.RULE_HAKO = 1;
		ThinkSystem.MAH_RULE.RULE_KIRIAGE = 1;
		ThinkSystem.MAH_RULE.RULE_YAKITORI = 0;
		ThinkSystem.MAH_RULE.RULE_IPPATSU = GameMain.m_edit_rule.RULE_IPPATSU;
		ThinkSystem.MAH_RULE.RULE_KUITAN = GameMain.m_edit_rule.RULE_KUITAN;
		ThinkSystem.MAH_RULE.RULE_NOTEN = 1;
		ThinkSystem.MAH_RULE.RULE_PINZUMO = GameMain.m_edit_rule.RULE_PINZUMO;
		ThinkSystem.MAH_RULE.RULE_KYOKUSU = GameMain.m_edit_rule.RULE_KYOKUSU;
		ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN = 1;
		ThinkSystem.MAH_RULE.RULE_UMA[0] = 0;
		ThinkSystem.MAH_RULE.RULE_UMA[1] = 0;
		ThinkSystem.Rule_RULE_TOCHURYUKYOKU = 1;
	}

	/*----------------------------------------------------------------------*
	*  GetSaveRuleData()                                                   *
	*              保存用にルールを配列へ書き出す                                *
	*----------------------------------------------------------------------*/
	public void GetSaveRuleData(int[] data)
	{
		// This index order is the save format that SetSaveRuleData reads back.
		data[0] = ThinkSystem.MAH_RULE.RULE_GENTEN;
		data[1] = ThinkSystem.MAH_RULE.RULE_RENCHAN;
		data[2] = ThinkSystem.MAH_RULE.RULE_DORA;
		data[3] = ThinkSystem.MAH_RULE.RULE_AKA_NUM[0];
		data[4] = ThinkSystem.MAH_RULE.RULE_AKA_NUM[1];
		data[5] = ThinkSystem.MAH_RULE.RULE_AKA_NUM[2];
		data[6] = ThinkSystem.MAH_RULE.RULE_AKA_KIND;
		data[7] = ThinkSystem.MAH_RULE.RULE_DOUBLE_RON;
		data[8] = ThinkSystem.MAH_RULE.RULE_WAREME;
		data[9] = ThinkSystem.MAH_RULE.RULE_HAKO;
		data[10] = ThinkSystem.MAH_RULE.RULE_KIRIAGE;
		data[11] = ThinkSystem.MAH_RULE.RULE_YAKITORI;
		data[12] = ThinkSystem.MAH_RULE.RULE_IPPATSU;
		data[13] = ThinkSystem.MAH_RULE.RULE_KUITAN;
		data[14] = ThinkSystem.MAH_RULE.RULE_NOTEN;
		data[15] = ThinkSystem.MAH_RULE.RULE_PINZUMO;
		data[16] = ThinkSystem.MAH_RULE.RULE_KYOKUSU;
		data[17] = ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN;

		data[18] = ThinkSystem.MAH_RULE.RULE_UMA[0];
		data[19] = ThinkSystem.MAH_RULE.RULE_UMA[1];
		data[20] = ThinkSystem.Rule_RULE_TOCHURYUKYOKU;
	}

	/*----------------------------------------------------------------------*
	*  SetSaveRuleData()                                                   *
	*              保存されたルールを配列から読み込む                             *
	*----------------------------------------------------------------------*/
	public void SetSaveRuleData(int[] data)
	{
		// Index order must match GetSaveRuleData, and data needs at least 21 entries. Every field
		// but RULE_GENTEN is narrowed to byte, so values outside -128..127 wrap; RULE_GENTEN stays
		// int since 25000 does not fit.
		ThinkSystem.MAH_RULE.RULE_GENTEN = data[0];
		ThinkSystem.MAH_RULE.RULE_RENCHAN = (byte) data[1];
		ThinkSystem.MAH_RULE.RULE_DORA = (byte) data[2];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[0] = (byte) data[3];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[1] = (byte) data[4];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[2] = (byte) data[5];
		ThinkSystem.MAH_RULE.RULE_AKA_KIND = (byte) data[6];
		ThinkSystem.MAH_RULE.RULE_DOUBLE_RON = (byte) data[7];
		ThinkSystem.MAH_RULE.RULE_WAREME = (byte) data[8];
		ThinkSystem.MAH_RULE.RULE_HAKO = (byte) data[9];
		ThinkSystem.MAH_RULE.RULE_KIRIAGE = (byte) data[10];
		ThinkSystem.MAH_RULE.RULE_YAKITORI = (byte) data[11];
		ThinkSystem.MAH_RULE.RULE_IPPATSU = (byte) data[12];
		ThinkSystem.MAH_RULE.RULE_KUITAN = (byte) data[13];
		ThinkSystem.MAH_RULE.RULE_NOTEN = (byte) data[14];
		ThinkSystem.MAH_RULE.RULE_PINZUMO = (byte) data[15];
		ThinkSystem.MAH_RULE.RULE_KYOKUSU = (byte) data[16];
		ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN = (byte) data[17];
		ThinkSystem.MAH_RULE.RULE_UMA[0] = (byte) data[18];
		ThinkSystem.MAH_RULE.RULE_UMA[1] = (byte) data[19];
		ThinkSystem.Rule_RULE_TOCHURYUKYOKU = (byte) data[20];
	}

	/*----------------------------------------------------------------------*
	*  InitMahjong()                                                       *
	*              麻雀のグローバル変数初期化                                   *
	*----------------------------------------------------------------------*/
	public void InitMahjong(short mode)
	{
		DEMO = 0;
		DAIUCHI = 0;

		// Any nonzero mode sets DAIUCHI; only mode 1 also sets DEMO.
		if (mode != 0)DAIUCHI = 1;   // デモもここにくる

		if (mode == 1)
		{
			DEMO = 1;
		}
		Hai_open = 2;
		mahjong_step = 0;
	}

	public void SetMahjongPara()
	{
		int i;
		for (i = 0; i < 4; i++)
		{
			// Each seat gets a random type 0..4.
			ThinkSystem.STATUS_TYPE[i] = (byte) (WrsRand.wrsRand() % 5);
			ThinkSystem.STATUS_ORI[i] = 0;
			ThinkSystem.THINK_BUFF[i].LEVEL = 0;
		}
		mahjong_playing = true;
		for (i = 0; i < 4; i++)
			YAKITORI[i] = (ThinkSystem.MAH_RULE.RULE_YAKITORI != 0);
		ThinkSystem.KYOKU = ThinkSystem.BA = 0;
		// The dealer and first dealer are a random seat in 0..member_num-1, and WHO starts there.
		ThinkSystem.WHO = ThinkSystem.OYA = ThinkSystem.CHICHA = (short) (WrsRand.wrsRand() % member_num);
		for (i = 0; i < 4; i++)
		{
			points[i] = ThinkSystem.MAH_RULE.RULE_GENTEN;
			POINTMULTI[i] = 0;
		}
		for (i = 0; i < 4; i++)
		{
			ThinkSystem.YAKU_DATA[i].ICHIJUN = 1;
		}
		ThinkSystem.taku_ree = 0;
		ThinkSystem.honba = 0;
		Hai_open = 0;
		ThinkSystem.SHURYO = 0;
		force_quit = false;
	}

	public void FirstDoraMekuri()
	{
		int dora, i_cnt;
		// The indicator is flagged 0x80 and 0x40; only its low six bits are used as the tile kind
		// when the counts are lowered.
		ThinkSystem.WAMPAI[dorap] |= 0x80;
		dora = ThinkSystem.WAMPAI[dorap];
		for (i_cnt = 0; i_cnt < 4; i_cnt++)
		{
			ThinkSystem.HAI_COUNT[i_cnt][dora & 0x3f]--;
			HaiRestChecker(i_cnt);
		}
		ThinkSystem.WAMPAI[dorap] |= 0x80;
		ThinkSystem.WAMPAI[dorap] |= 0x40;
	}

	public void HaiRestChecker(int m_who)
	{
		short i_cnt;

		for (i_cnt = 0; i_cnt < 64; i_cnt++)
		{
			// Any count above 4 is reset to 0; the table has 64 entries to match the 0x3f kind
			// mask.
			if (ThinkSystem.HAI_COUNT[m_who][i_cnt] > 4)ThinkSystem.HAI_COUNT[m_who][i_cnt] = 0;
		}
	}

	/*----------------------------------------------------------------------*
	*  Tumo()                                                              *
	*              牌をつもる。                                                 *
	*----------------------------------------------------------------------*/
	public int Tumo()
	{

		int hai;
		JustOutP = -1;
		tumo_hai = GetYamaHai();
		NextYamaHai();
		hai = tumo_hai;
		rest--;
		for (int i_cnt = 0; i_cnt < 4; i_cnt++)
		{
			ThinkSystem.YAKU_DATA[i_cnt].REST = rest;
		}
		// Each seat's HAI_COUNT holds its own view of unseen tiles: a draw lowers only the
		// drawer's count, a discard only the other seats' counts, and a dora indicator everyone's.
		ThinkSystem.HAI_COUNT[ThinkSystem.WHO][(hai) & 0x3f]--;
		// A tile with zero kind bits is returned as 0, dropping its flags.
		if ((hai & 0x3f) == 0) hai = 0;
		HaiRestChecker(ThinkSystem.WHO);
		Tsumotta[ThinkSystem.WHO] = 1;
		// ドラ用の効果音は自分(0番)がドラをつもったときだけ
		if ((dora_check(hai) || ((hai & 0x8000) != 0)) && ThinkSystem.WHO == 0)
		{
			Sound.se(Sound.Se_doratsumo);
		}
		else
		{
			Sound.se(Sound.Se_tsumo);
		}
		return hai;
	}

	/* 牌を整列する */
	void tehaisort(short n)        //n はWHO
	{
		int keyA, keyB, p_cnt, q_cnt, i, j;
		int swap;
		p_cnt = q_cnt = 0;
		// 空きを後ろの牌で詰める
		for (i = 0; i < 13; i++)
		{
			// Each empty slot among 0..12 takes the last non-empty tile found by scanning down
			// from slot 13; if nothing lies beyond it, the slot is copied onto itself.
			if (ThinkSystem.TEHAI[n][p_cnt] == 0)
			{
				q_cnt = 13;
				while (ThinkSystem.TEHAI[n][q_cnt] == 0 && p_cnt < q_cnt) q_cnt--;
				ThinkSystem.TEHAI[n][p_cnt] = ThinkSystem.TEHAI[n][q_cnt];
				ThinkSystem.TEHAI[n][q_cnt] = 0;
			}
			p_cnt++;
		}
		// This bubble sort covers slots 0..12 only, so slot 13, the drawn tile, keeps its place.
		for (i = 0; i < 12; i++)
		{
			p_cnt = q_cnt = 0;
			q_cnt++;
			for (j = 0; j < 12; j++)
			{
				// The sort key is twice the tile kind, less one when bit 0x8000 is set, so a
				// flagged tile sorts just before an unflagged one of the same kind: kind 5 gives
				// 10, flagged gives 9. An empty slot has key 0.
				keyA = (ThinkSystem.TEHAI[n][p_cnt] & 0x3f) << 1;
				keyA -= (ThinkSystem.TEHAI[n][p_cnt] & 0x8000) / 32768;
				keyB = (ThinkSystem.TEHAI[n][q_cnt] & 0x3f) << 1;
				keyB -= (ThinkSystem.TEHAI[n][q_cnt] & 0x8000) / 32768;
				if (keyA > keyB)
				{
					swap = ThinkSystem.TEHAI[n][p_cnt];
					ThinkSystem.TEHAI[n][p_cnt] = ThinkSystem.TEHAI[n][q_cnt];
					ThinkSystem.TEHAI[n][q_cnt] = swap;
				}
				p_cnt++;
				q_cnt++;
			}
		}
	}

	/* 14枚分の牌を整列する */
	void tehaisortnaki(short n)
	{
		int keyA, keyB, q_cnt, p_cnt, j;
		int swap;
		for (int i = 0; i < 13; i++)
		{
			p_cnt = q_cnt = 0;
			q_cnt++;
			// This sort covers slots 0..13, so a fourteenth tile is sorted with the rest.
			for (j = 0; j < 13; j++)
			{
				keyA = (ThinkSystem.TEHAI[n][p_cnt] & 0x3f) << 1;
				keyA -= (ThinkSystem.TEHAI[n][p_cnt] & 0x8000) / 32768;
				keyB = (ThinkSystem.TEHAI[n][q_cnt] & 0x3f) << 1;
				keyB -= (ThinkSystem.TEHAI[n][q_cnt] & 0x8000) / 32768;
				if (keyA > keyB)
				{
					swap = ThinkSystem.TEHAI[n][p_cnt];
					ThinkSystem.TEHAI[n][p_cnt] = ThinkSystem.TEHAI[n][q_cnt];
					ThinkSystem.TEHAI[n][q_cnt] = swap;
				}
				p_cnt++;
				q_cnt++;
			}
		}
	}

	public void HaiPaiInit()
	{
		hai_pai_cnt = 0;
	}

	int DoraMekuri()
	{
		mah_wait = 4;


		// With RULE_DORA of 2 or more, the next indicator two wall slots on is flagged 0x40.
		if (ThinkSystem.MAH_RULE.RULE_DORA >= 2)
		{
			for (int i = 0; i < 4; i++)
			{
				ThinkSystem.HAI_COUNT[i][ThinkSystem.WAMPAI[dorap] & 0x3f]--;
				HaiRestChecker(i);
			}
			dorap += 2;
			ThinkSystem.WAMPAI[dorap] |= 0x40;
		}

		rest--;

		int p_cnt;
		// The replacement tile is the first nonzero wall entry, which is then zeroed so it cannot
		// be taken again.
		for (p_cnt = 0; ThinkSystem.WAMPAI[p_cnt] == 0; p_cnt++)
			;
		int hai = ThinkSystem.WAMPAI[p_cnt];

		ThinkSystem.WAMPAI[p_cnt] = 0;
		Tsumotta[ThinkSystem.WHO] = 1;

		// RINSYAN stays 1 until the next discard clears it.
		ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RINSYAN = 1;
		return hai;
	}

	/*----------------------------------------------------------------------*
	*  Next()                                                              *
	*              次の人の順番を返す。                                         *
	*                                                                     *
	*  INPUT  : 今の順番                                                       *
	*  OUTPUT : 次の順番                                                       *
	*----------------------------------------------------------------------*/
	public short Next(int who)
	{
		ThinkSystem.WHO = (short) (who + 1);
		// Seats wrap at member_num, so with three players seat 2 is followed by 0. WHO is set as
		// well as returned.
		ThinkSystem.WHO %= (short) member_num;
		return ThinkSystem.WHO;
	}

	/*----------------------------------------------------------------------*
	*  HaiPai()                                                            *
	*              丁寧に牌を配るルーチン。                                       *
	* INPUT:     なし                                                      *
	* OUTPUT:    0 配牌終了                                                *
	*            1 配牌中                                                  *
	*----------------------------------------------------------------------*/
	public int HaiPai()
	{
		int hai_cnt[] = new int[4];
		int max1, max2, j_cnt, i_cnt, l_cnt;
		int who = ThinkSystem.WHO;
		hai_cnt[3] = hai_cnt[2] = hai_cnt[1] = hai_cnt[0] = 0;

		if (member_num == 3)
		{
			max1 = 3 * 3;
			max2 = 3 * 4;
		}
		else
		{
			max1 = 3 * 4;
			max2 = 4 * 4;
		}
		// Only every fourth call deals, so the deal advances one round per four calls; 1 means
		// dealing is still under way.
		if ((hai_pai_cnt % 4) != 0)
		{
			hai_pai_cnt++;
			return 1;
		}
		l_cnt = (int) (hai_pai_cnt / 4);
		// 牌を配る
		if (l_cnt < max2)
		{
			// The slot is rebuilt from the round number because hai_cnt is local and zeroed on
			// every call; with four players round 5 gives 5/4*4 = 4, so the tiles go to slots
			// 4..7, and rounds 12..15 give slot 12.
			hai_cnt[who] += (int) (l_cnt / member_num * 4);
		}
		else if (l_cnt == max2)
		{
			// In the final round the dealer's extra tile lands in slot 13: with four players
			// (16-1)/4*4+1 = 13, with three (12-1)/3*4+1 = 13.
			hai_cnt[who] += (int) ((l_cnt - 1) / member_num * 4 + 1);
		}

		if (l_cnt < max1)
		{
			for (j_cnt = 0; j_cnt < 4; j_cnt++)
			{
				ThinkSystem.TEHAI[who][hai_cnt[who]++] = Tumo();
			}
			Next(who);
		}
		else if (l_cnt < max2)
		{
			ThinkSystem.TEHAI[who][hai_cnt[who]++] = Tumo();
			Next(who);
		}

		else if (l_cnt == max2)
		{
			for (i_cnt = 0; i_cnt < 4; i_cnt++)
			{
				// Waits are computed on the 13-tile hands before the dealer draws the fourteenth.
				ThinkSystem.tempai(ThinkSystem.TEHAI[i_cnt], ThinkSystem.AGARI_HAI[i_cnt], ThinkSystem.FURO_HAI[i_cnt]);
			}
			ThinkSystem.TEHAI[who][hai_cnt[who]++] = Tumo();
			for (i_cnt = 0; i_cnt < 4; i_cnt++)
			{
				tehaisort((short) i_cnt);
			}

			return 0;
		}
		hai_pai_cnt++;
		return 1;
	}

	public void NextMahjongStep()
	{
		mahjong_step++;
	}

	/*---------------------------------------------------------------------*
	*  HaiPaiMain()                                                        *
	*              配牌のメインルーチン                                          *
	*----------------------------------------------------------------------*/
	public int HaiPaiMain()
	{
		FirstDoraMekuri();
		NextMahjongStep();
		return 0;
	}

	void Sutehai(int m_who)
	{
		int hai;
		int n, p_cnt;
		short i;
		p_cnt = 0;
		// The chosen slot is the low four bits of ack, 0..15; slot 13 holds the drawn tile.
		n = (int) (ack & 0xfL);
		YAKU TEMP_YK[] = new YAKU[4];
		for (i = 0; i < 4; i++)
		{
			TEMP_YK[i] = new YAKU();
			TEMP_YK[i] = ThinkSystem.YAKU_DATA[i];
		}
		// リーチ中はつも牌を捨てる
		if (ThinkSystem.YAKU_DATA[m_who].REACH != 0)
			n = 13;
		hai = ThinkSystem.TEHAI[m_who][n];
		// A discard of the drawn tile is marked with 0x4000.
		if (n == 13)
			hai |= 0x4000;
		while (ThinkSystem.SUTEHAI[m_who][p_cnt] != 0) p_cnt++;
		ThinkSystem.SUTEHAI[m_who][p_cnt] = hai;
		if (!dora_check(hai) && ((hai & 0x8000) == 0))
		{
			Sound.se(Sound.Se_sute);
		}
		else
		{
			Sound.se(Sound.Se_dorasute);
		}
		JustOut = hai;
		// JustOutP_bak keeps the river index of this discard.
		JustOutP_bak = p_cnt;
		JustOuter = m_who;
		for (i = 0; i < 4; i++)
		{
			if (i != m_who)
			{
				ThinkSystem.HAI_COUNT[i][hai & 0x3f]--;
				if ((hai & 0x3f) == 0)
					hai = 0;
				HaiRestChecker(i);
			}
		}
		// Clearing Tsumotta and the rinshan and chankan flags ends the turn's draw; DoraMekuri
		// sets RINSYAN again.
		ThinkSystem.TEHAI[m_who][n] = 0;
		Tsumotta[m_who] = 0;
		ThinkSystem.YAKU_DATA[m_who].RINSYAN = 0;
		ThinkSystem.YAKU_DATA[m_who].CHANKAN = 0;
	}

	int nakip(short n)        // 空いている副露の位置を探してクリアする
	{
		nakit_who = n;
		// Each player has four meld groups of five entries. The first group whose lead entry is 0
		// is taken, its entries 1..4 are cleared and its offset returned; groups 0 and 1 in use
		// give offset 10 and nakit 2. When all four are in use, nakit and the offset are 0 and
		// nothing is cleared.
		int i = 0, p_cnt = 0;
		while (i < 4)
		{
			if (ThinkSystem.FURO_HAI[n][p_cnt] != 0)
			{
				i++;
				p_cnt += 5;
			}
			else
			{
				nakit = i;
				break;
			}
		}
		if (i == 4)
		{
			nakit = p_cnt = 0;
		}
		else
		{
			ThinkSystem.FURO_HAI[n][p_cnt + 4] =
					ThinkSystem.FURO_HAI[n][p_cnt + 3] =
							ThinkSystem.FURO_HAI[n][p_cnt + 2] =
									ThinkSystem.FURO_HAI[n][p_cnt + 1] = 0;
		}
		return p_cnt;
	}

	public int NextMahjong()
	{
		int k;
		int c;
		switch (mahjong_step)
		{
			case 0:
				c = MahInit();
				break;
			case 1:
				HaiPaiInit();
				mahjong_step++;
				break;
			case 2:
				// Step 2 repeats until HaiPai returns 0.
				c = HaiPai();
				if (c == 0)
					mahjong_step++;
				break;
			case 3:
				// HaiPaiMain reveals the first dora and moves to step 4, after which this switch
				// does nothing and returns 0; 1 is returned only here, once setup is done.
				c = HaiPaiMain();

				for (k = 0; k < 4; k++)
				{
					// ICHIJUN is set to 1 for all seats at the start of the hand.
					ThinkSystem.YAKU_DATA[k].ICHIJUN = 1;
					ThinkSystem.STATUS_REACHPT[k] = 0;
				}
				kan_count = 0;
				CHECK99FLAG = 0;
				return (1);
		}
		return (0);
	}

}
