package jp.obvavik;

/**
 * Turn flow for one table of four seats. Seat state lives in ThinkSystem arrays indexed 0 to 3,
 * and only seat 0 is offered Select or NakiSelect, and only while DAIUCHI is 0.
 */
public class Mahjong {

	static final int RON_OFS;
	static final int KAN_OFS;
	static final int PON_OFS;
	static final int CHEE_OFS;
	static final int H99_OFS;
	static final int TUMO_EFE;
	static final int RON_EFE;
	static final int REACH_EFE;
	static final int KAN_EFE;
	static final int PON_EFE;
	static final int CHI_EFE;
	static final int RYU_EFE;
	static final int SUTE_EFE;

	static int member_num;
	static boolean FirstPanelOpen;

	/**
	 * Bit 128 is set once a tsumo or ron effect has played out. The value is returned unchanged
	 * while waits and effects run.
	 */
	short EndState;
	short EnsyutuCnt;
	short EnsyutuFlag;
	short EnsyutuWho;
	short Hai_open;
	int JustOut;
	int JustOutP;
	int JustOutP_bak;
	int JustOuter;
	short KanMode;
	short KanRon;
	short KanRon_cnt;
	short KanRon_who;
	short KanT;
	short KanX;
	int Nakimasu;
	long ack;
	int cursor;
	int cursor2;
	int cursor3;
	int cursor4;
	int cursor_mode;
	int mah_wait;
	int nakit;
	int nakit_who;
	short play_select_type;
	int press_cursor;
	boolean[] pseudoREACH = new boolean[4];
	boolean nm_4Kan = false;
	int NM_Select = 0;
	int NM_TempSelect = 0;
	short[] NM_Kan_Data = new short[4];
	short[] NM_Kan_Type = new short[4];
	/**
	 * One bit per seat, each above the 4 that the ron return adds them to, so every winning seat
	 * can be recovered from one int.
	 */
	int[] BingoTbl = {8, 16, 32, 64};
	int[][] RC_AGARI_HAI;
	int[] naku;
	int nm_Act;
	int NM_PanelOpened;
	byte play_point_key;
	boolean force_quit;
	short kan_count;
	short CHECK99FLAG;
	int[] ReachPtr;
	int[] ReachPtr2;
	byte DEMO;
	byte DAIUCHI;
	byte NAITA;
	short[] DOUJUN_FURITEN;
	long[] points;
	public short[] youcan;
	private short[] Cheebuf;
	short[] Nakare;

	int sutehai_speed;
	short rest;

	// One step of the turn flow: the player's menu and tile selection, calls and kans,
	// and the end-of-turn checks.
	public int MahjongCtrl() {
		boolean sute = false;
		int play_flag = 0;
		play_point_key = 0;
		int ret;
		int press;
		int old_cur;
		// Each call takes 2 off the wait. A mah_wait of 10 idles for 5 calls.
		if (mah_wait > 0) {
			mah_wait -= 2;
			if (mah_wait < 0) {
				mah_wait = 0;
			}
			return EndState;
		}
		// A running effect has priority over any open panel. Panel values other than 1, 2, 3, 6
		// and 0x30 leave the key at 0, the normal turn.
		if (EnsyutuFlag != 0) {
			play_point_key = 0x10;
		} else if (NM_PanelOpened == 1) {
			play_point_key = 0x20;
		} else if (NM_PanelOpened == 2) {
			play_point_key = 0x21;
		} else if (NM_PanelOpened == 3) {
			play_point_key = 0x22;
		} else if (NM_PanelOpened == 6) {
			play_point_key = 0x23;
		} else if (NM_PanelOpened == 0x30) {
			play_point_key = 0x30;
		}
		switch (play_point_key) {
		case 0x00:

			// Only seat 0 with DAIUCHI 0 can resume a pending Select or NakiSelect; any other seat
			// always starts afresh.
			if (ThinkSystem.WHO != 0 || DAIUCHI != 0) {
				play_select_type = 0;
			}
			if (play_select_type == 0) {
				cursor = 0xd;
				press_cursor = -1;
				KanRon = 0;
				for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
					pseudoREACH[i_cnt] = false;
				}
				ThinkSystem.nm_Who = ThinkSystem.WHO;
				if ((ThinkSystem.YAKU_DATA[ThinkSystem.WHO].ICHIJUN == 1) &&
						(ThinkSystem.WHO == 0)) {
					CHECK99FLAG = Check99();
				}

				ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = 0;
				if ((ThinkSystem.WHO == 0) && (DAIUCHI == 0)) {
					ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.REACH_HAI[ThinkSystem.WHO],
							ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
					InitSelect();
					ack = Select();
					if (ack == 0x80000) {
						return 5;
					}
				} else {
					ack = ThinkSystem.think(
							ThinkSystem.THINK_BUFF[ThinkSystem.WHO],
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO],
									ThinkSystem.TEHAI[ThinkSystem.WHO],
									ThinkSystem.FURO_HAI[ThinkSystem.WHO],
									ThinkSystem.FURO_TYPE[ThinkSystem.WHO],
									ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST,
									ThinkSystem.MAH_RULE);
					if (Furiten(ThinkSystem.WHO)) {
						// A ron answer, 0x10000 in bits 16 to 19, is cut to its low nibble when
						// the seat is furiten, or when RULE_HAKO is on and the seat has under 1000
						// points. For example, 0x10005 becomes a discard of slot 5.
						if ((ack & 0xf0000) == 0x10000) {
							ack &= 0xf;
						}
					}
					if ((ThinkSystem.MAH_RULE.RULE_HAKO != 0)
							&& (points[ThinkSystem.WHO] < 1000)) {
						if ((ack & 0xf0000) == 0x10000) {
							ack &= 0xf;
						}
					}
				}
				play_select_type = 0;
			} else if (play_select_type == 1) {
				ack = Select();
				if (ack == 0x80000) {
					return 5;
				}
				play_select_type = 0;
			} else {
				ack = NakiSelect();
				if (ack == 0x80000) {
					return 6;
				}

				// NakiSelect answered 0 while a robbed-kan ron was pending, so the ron was passed.
				// This seat gets DOUJUN_FURITEN, the turn goes back to KanRon_who, and the
				// replacement tile from DoraMekuri goes into slot 13.
				if ((ack == 0) && (KanRon != 0)) {
					DOUJUN_FURITEN[ThinkSystem.WHO] = 1;
					ThinkSystem.WHO = KanRon_who;
					KanRon_cnt = 0;
					KanRon = 0;
					tehaisort(ThinkSystem.WHO);
					ThinkSystem.tempai(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.AGARI_HAI[ThinkSystem.WHO],
									ThinkSystem.FURO_HAI[ThinkSystem.WHO]);

					ThinkSystem.TEHAI[ThinkSystem.WHO][13] = DoraMekuri();
					ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.REACH_HAI[ThinkSystem.WHO],
							ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
					// Counts groups with FURO_TYPE below 2 only in the first seat that has any.
					// nm_4Kan is set only when that one seat holds all four, so four kans spread
					// over several seats leave it false.
					if (kan_count >= 4) {
						int i_cnt, j_cnt;
						int k_cnt = 0;
						for (i_cnt = 0; i_cnt < 4; i_cnt++) {
							k_cnt = 0;
							for (j_cnt = 0; j_cnt < 4; j_cnt++) {
								if ((ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5)] != 0) &
										(ThinkSystem.FURO_TYPE[i_cnt][j_cnt] < 2)) {
									k_cnt++;
								}
							}
							if (k_cnt != 0) {
								break;
							}
						}
						if (k_cnt >= 4) {
							nm_4Kan = true;
						}
					}
					return 0;
				}
				play_select_type = 0;
				play_flag = 0x20;
			}

			break;
		case 0x10:

			if (EnsyutuFlag != 0) {
				int old_efeflag = 0;
				EnsyutuCnt--;
				// Each call uses one count of the effect, and nothing else runs until the count is
				// used up.
				if (EnsyutuCnt > 0) {
					return EndState;
				}
				// A win waits one extra call. The count reaching 0 draws the message and returns;
				// only the next call, at -1, sets bit 128 of EndState.
				if (EnsyutuFlag == TUMO_EFE) {
					if (EnsyutuCnt >= 0) {
						MessageDraw(ThinkSystem.WHO, "\u30c4\u30e2  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					EnsyutuCnt = 0;
					cursor = -1;
					EndState |= 128;
				} else if (EnsyutuFlag == RON_EFE) {
					if (EnsyutuCnt >= 0) {
						MessageDraw(ThinkSystem.WHO, "\u30ed\u30f3  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					EnsyutuCnt = 0;
					EndState |= 128;
				} else if (EnsyutuFlag == REACH_EFE) {
					if (EnsyutuCnt < 0) {
						EnsyutuCnt = 0;
						MessageDraw(ThinkSystem.WHO, "\u30ea\u30fc\u30c1  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					cursor = -1;
					int k_cnt = 0;
					int j_cnt = k_cnt;
					// j_cnt counts every discard up to the first empty slot; k_cnt counts only
					// those without bit 128, the mark a call puts on a taken discard. With six
					// discards and one of them called, ReachPtr becomes 6 and ReachPtr2 becomes 4.
					for (int sp_cnt = 0; ThinkSystem.SUTEHAI[EnsyutuWho][sp_cnt] != 0; sp_cnt++) {
						j_cnt++;
						if ((ThinkSystem.SUTEHAI[EnsyutuWho][sp_cnt] & 128) == 0) {
							k_cnt++;
						}
					}
					ReachPtr[EnsyutuWho] = (ThinkSystem.STATUS_REACHPT[EnsyutuWho] = (byte) j_cnt);
					ReachPtr2[EnsyutuWho] = (k_cnt - 1);
					ThinkSystem.tempai(ThinkSystem.TEHAI[EnsyutuWho],
							ThinkSystem.AGARI_HAI[EnsyutuWho],
							ThinkSystem.FURO_HAI[EnsyutuWho]);

					DOUJUN_FURITEN[EnsyutuWho] = 0;
					EnsyutuFlag = 0;
					EnsyutuCnt = 0;
					Sutehai(ThinkSystem.WHO);
					tehaisort(ThinkSystem.WHO);
					JustOutP = JustOutP_bak;
					JustOutP_bak = -1;
					// Stored as ICHIJUN + 1 so it is non-zero even when ICHIJUN is 0. REACH == 0
					// is read below as no reach.
					ThinkSystem.YAKU_DATA[EnsyutuWho].REACH = (byte) (ThinkSystem.YAKU_DATA[EnsyutuWho].ICHIJUN + 1);
					if (ThinkSystem.MAH_RULE.RULE_IPPATSU != 0) {
						ThinkSystem.YAKU_DATA[EnsyutuWho].IPPATSU = 1;
					}

					ThinkSystem.taku_ree++;
					points[EnsyutuWho] -= 1000;
					// Reach leaves by break with play_flag 0x10, so like a discard it goes on to
					// the call checks in this call. Its effect state is already reset above.
					play_flag = 0x10;
					break;
				} else if (EnsyutuFlag == KAN_EFE) {
					EnsyutuFlag = 0;
					EnsyutuCnt = 0;
					int i_cnt;
					for (i_cnt = 0; i_cnt < 4; i_cnt++) {
						ThinkSystem.YAKU_DATA[i_cnt].IPPATSU = 0;
						ThinkSystem.YAKU_DATA[i_cnt].ICHIJUN = 0;
					}
					cursor4 = -1;
					cursor3 = -1;
					cursor2 = -1;
					cursor = -1;
					if (KanMode == 1) {
						ThinkSystem.SUTEHAI[JustOuter][JustOutP] |= 128;
						JustOutP = -1;
						int hai = JustOut;

						int p_cnt = 0;
						int q_cnt = nakip(ThinkSystem.WHO);
						ThinkSystem.FURO_TYPE[nakit_who][nakit] = 1;

						// Discarder's seat relative to the caller, 0 to 3; the subtraction happens
						// before the & 3. With WHO 1 and JustOuter 0 this is 3, so the called tile
						// lands in the group's first slot with 3 in bits 6 and 7.
						int from = JustOuter - ThinkSystem.WHO + 4 & 3;

						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt + 3 - from)] = (JustOut | from << 6);
						int j_cnt = 0;
						int cnt = 0;

						// Moves at most 3 tiles of the called kind, matched on the low 6 bits,
						// into free group slots, passing over the slot that already holds the
						// called tile.
						while ((j_cnt < 14) && (cnt < 3)) {
							if ((ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] & 0x3f) == (hai & 0x3f)) {
								while (ThinkSystem.FURO_HAI[ThinkSystem.WHO][q_cnt] != 0)
									q_cnt++;
								ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt];

								ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] = 0;
								cnt++;
							}
							j_cnt++;
							p_cnt++;
						}

						ThinkSystem.YAKU_DATA[ThinkSystem.WHO].F_COUNT++;
						// Every other seat's HAI_COUNT drops by the hand tiles now in the open
						// group: 3 here, 2 for pon, and 1 for the added kan.
						for (int k_cnt = 0; k_cnt < 4; k_cnt++) {
							if (k_cnt != ThinkSystem.WHO) {
								ThinkSystem.HAI_COUNT[k_cnt][(hai & 0x3f)] -= 3;
								HaiRestChecker(k_cnt);
							}
						}
						Nakare[ThinkSystem.nm_Who]++;
					} else if (KanMode == 2) {
						int hai = ThinkSystem.TEHAI[ThinkSystem.WHO][KanX];
						ThinkSystem.TEHAI[ThinkSystem.WHO][KanX] = 0;
						ThinkSystem.FURO_TYPE[ThinkSystem.WHO][KanT] = 1;
						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(KanT * 5 + 3)] = hai;
						int k_cnt;
						for (k_cnt = 0; k_cnt < 4; k_cnt++) {
							if (k_cnt != ThinkSystem.WHO) {
								ThinkSystem.HAI_COUNT[k_cnt][(hai & 0x3f)] -= 1;
								HaiRestChecker(k_cnt);
							}
						}
						// Bit 64 marks the added tile only while the other seats judge it. Masking
						// with 65343 below clears bits 6 and 7 again once nobody takes it.
						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(KanT * 5 + 3)] |= 64;
						int j_cnt;
						for (j_cnt = 0; j_cnt < 4; j_cnt++) {
							naku[j_cnt] = 0;
						}
						JustOut = hai;
						JustOuter = ThinkSystem.WHO;
						// The other seats first judge the added tile with CHANKAN set. The extra
						// Next after each pass starts the next pass from the same seat, provided
						// Next cycles through member_num seats.
						for (j_cnt = 0; j_cnt < member_num - 1; j_cnt++) {
							ThinkSystem.WHO = Next(ThinkSystem.WHO);
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = hai;
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].CHANKAN = 1;
							NakiThinkComp();
						}
						ThinkSystem.WHO = Next(ThinkSystem.WHO);
						for (j_cnt = 0; j_cnt < member_num - 1; j_cnt++) {
							ThinkSystem.WHO = Next(ThinkSystem.WHO);
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = hai;
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].CHANKAN = 1;
							if (ThinkSystem.WHO == 0) {
								if (DAIUCHI == 0) {
									InitNakiSelect();
									k_cnt = NakiSelect();
									// 0x80000 is the same value that makes the other Select calls
									// return early. With ron on offer, the robbed-kan state is
									// saved and 6 is returned. kan_count is raised here because
									// the increment after the kan is skipped on this path.
									if ((k_cnt == 524288) &&
											(youcan[RON_OFS] == 1)) {
										KanRon_who = (short) JustOuter;
										KanRon_cnt = KanT;
										KanRon = 1;
										youcan[PON_OFS] = 0;
										youcan[KAN_OFS] = 0;
										youcan[CHEE_OFS] = 0;
										kan_count++;
										ack = k_cnt;
										return 6;
									}
									naku[ThinkSystem.WHO] = k_cnt;
								} else {
									NakiThink();
								}
							}
						}
						ThinkSystem.WHO = Next(ThinkSystem.WHO);
						i_cnt = 0;
						for (j_cnt = 0; j_cnt < member_num - 1; j_cnt++) {
							ThinkSystem.WHO = Next(ThinkSystem.WHO);
							// The first seat whose answer has 0x10000 in bits 16 to 19 and is not
							// furiten takes the robbed kan. Furiten seats are passed over.
							if ((naku[ThinkSystem.WHO] & 0xf0000) == 65536) {
								if (Furiten(ThinkSystem.WHO)) {
									continue;
								}
								KanRon_who = (short) JustOuter;
								KanRon_cnt = KanT;
								KanRon = 1;
								Nakimasu = 1;
								short s = ThinkSystem.WHO;
								i_cnt = 1;
								break;
							}
						}

						if (i_cnt == 1) {
							play_flag = 0x30;
							break;
						}
						ThinkSystem.WHO = Next(ThinkSystem.WHO);
						for (j_cnt = 0; j_cnt < 4; j_cnt++) {
							ThinkSystem.YAKU_DATA[j_cnt].CHANKAN = 0;
						}
						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(KanT * 5 + 3)] &= 65343;

					} else if (KanMode == 3) {
						int hai = ThinkSystem.TEHAI[ThinkSystem.WHO][KanX];
						int p_cnt = 0;
						int q_cnt = nakip(ThinkSystem.WHO);
						nakit = 0;
						i_cnt = 0;
						int cnt = 0;
						// Every copy in the 14 slots moves into the group starting at nakip, with
						// no limit on the count.
						while (i_cnt < 14) {
							if ((ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] & 0x3f) == (hai & 0x3f)) {
								ThinkSystem.FURO_HAI[nakit_who][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt];

								ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] = 0;

								cnt++;
							}
							i_cnt++;
							p_cnt++;
						}
						for (int k_cnt = 0; k_cnt < 4; k_cnt++) {
							if (k_cnt != ThinkSystem.WHO) {
								ThinkSystem.HAI_COUNT[k_cnt][(hai & 0x3f)] -= 3;
								HaiRestChecker(k_cnt);
							}
						}
					}
					tehaisort(ThinkSystem.WHO);
					ThinkSystem.tempai(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.AGARI_HAI[ThinkSystem.WHO],
									ThinkSystem.FURO_HAI[ThinkSystem.WHO]);

					// After any kan, the replacement tile from DoraMekuri goes into slot 13, and
					// reach options are worked out again.
					ThinkSystem.TEHAI[ThinkSystem.WHO][13] = DoraMekuri();
					ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.REACH_HAI[ThinkSystem.WHO],
							ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
					kan_count++;
					if (kan_count >= 4) {
						int k_cnt = 0;
						for (i_cnt = 0; i_cnt < 4; i_cnt++) {
							k_cnt = 0;
							for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
								if ((ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5)] != 0) &
										(ThinkSystem.FURO_TYPE[i_cnt][j_cnt] < 2)) {
									k_cnt++;
								}
							}
							if (k_cnt != 0) {
								break;
							}
						}
						if (k_cnt >= 4) {
							nm_4Kan = true;
						}
					}
				} else if (EnsyutuFlag == PON_EFE) {
					if (EnsyutuCnt > 0) {
						MessageDraw(ThinkSystem.WHO, "\u30dd\u30f3  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					EnsyutuCnt = 0;
					ThinkSystem.SUTEHAI[JustOuter][JustOutP] |= 128;
					JustOutP = -1;
					int hai = JustOut;

					int p_cnt = 0;
					int q_cnt = nakip(ThinkSystem.WHO);
					ThinkSystem.FURO_TYPE[nakit_who][nakit] = 2;
					int from = JustOuter - ThinkSystem.WHO + 4 & 3;
					ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt + 3 - from)] = (JustOut | from << 6);
					int j_cnt = 0;
					int cnt = 0;

					while ((j_cnt < 14) && (cnt < 2)) {
						if ((ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] & 0x3f) == (hai & 0x3f)) {
							while (ThinkSystem.FURO_HAI[ThinkSystem.WHO][q_cnt] != 0)
								q_cnt++;
							ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt];

							ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] = 0;
							cnt++;
						}
						j_cnt++;
						p_cnt++;
					}

					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].F_COUNT++;
					for (int k_cnt = 0; k_cnt < 4; k_cnt++) {
						if (k_cnt != ThinkSystem.WHO) {
							ThinkSystem.HAI_COUNT[k_cnt][(JustOut & 0x3f)] -= 2;
							HaiRestChecker(k_cnt);
						}
					}
					tehaisortnaki(ThinkSystem.WHO);
					Nakare[ThinkSystem.nm_Who]++;
				} else if (EnsyutuFlag == CHI_EFE) {
					cursor2 = -1;
					cursor = -1;
					ThinkSystem.SUTEHAI[JustOuter][JustOutP] |= 128;
					JustOutP = -1;
					int i = JustOut;

					int q_cnt = nakip(ThinkSystem.WHO);
					ThinkSystem.FURO_TYPE[nakit_who][nakit] = 3;
					int from = JustOuter - ThinkSystem.WHO + 4 & 3;
					// For chi, the called tile always takes the group's first slot, whichever seat
					// it came from.
					ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt)] = (JustOut | from << 6);
					q_cnt++;
					if ((ThinkSystem.WHO == 0) && (DEMO == 0)) {
						for (int i_cnt = 0; i_cnt < 14; i_cnt++) {
							// The player's chi uses the two slots marked in Cheebuf when the
							// choice was confirmed.
							if (Cheebuf[i_cnt] != 0) {
								ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt)] = ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt];

								ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] = 0;
								q_cnt++;
							}
						}
					} else {
						for (int i_cnt = 0; i_cnt < 14; i_cnt++) {
							// Takes the tile kind in naku's low 6 bits, then the next slot holding
							// neither that kind nor the called one. Both tiles leave the hand only
							// if such a slot is found.
							if ((naku[ThinkSystem.WHO] & 0x3f) == ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt]) {
								ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt];

								int j_cnt1;
								for (j_cnt1 = i_cnt + 1; (j_cnt1 < 14) &&
										((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1] == ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt]) ||
										(ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1] == (JustOut & 0x3f))); j_cnt1++) {

								}
								if (j_cnt1 < 14) {
									ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt)] = ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1];

									ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] = 0;
									ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1] = 0;
								}
								break;
							}
						}
					}
					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].F_COUNT++;

					tehaisortnaki(ThinkSystem.WHO);
					Nakare[ThinkSystem.nm_Who]++;
				} else if (EnsyutuFlag == RYU_EFE) {
					cursor = -1;
				} else if (EnsyutuFlag == SUTE_EFE) {
					if (EnsyutuCnt > 0) {
						return EndState;
					}
					play_flag = 0x10;
					old_efeflag = SUTE_EFE;
					tehaisort(ThinkSystem.WHO);

					JustOutP = JustOutP_bak;
					JustOutP_bak = -1;
				}
				EnsyutuFlag = 0;
				EnsyutuCnt = 0;
				// Only SUTE_EFE goes on to the call checks in the same call; the other effects end
				// here.
				if (old_efeflag != SUTE_EFE) {
					return EndState;
				}
			}
			break;
		case 0x20:
			if (InputManager.GetKeyTriger(5)) {
				NM_PanelOpened = 0;
			} else {
				boolean decide = get_menu_key();
				if (InputManager.GetKeyTriger(4)) {
					NM_PanelOpened = 0;
					nm_Act = (1 + Input.MENU_NEXT);
					return EndState;
				}
				if (decide) {
					NM_PanelOpened = 0;
					nm_Act = (1 + NM_Select);
					// BTN_SYSTEM keeps the menu choice in NM_TempSelect and opens panel 0x30,
					// which goes back to panel 1 on key 4 or 5.
					if (Input.BTN_SYSTEM) {
						NM_TempSelect = NM_Select;
						NM_Select = 0;
						NM_PanelOpened = 0x30;
					} else if (Input.BTN_END) {
						NM_PanelOpened = 0;
						return 2;
					} else if (Input.BTN_RET) {
						NM_PanelOpened = 0;
						FirstPanelOpen = false;
						return 0;
					} else if (Input.BTN_NEXT) {
						NM_PanelOpened = 0;
						return EndState;
					} else if ((Input.BTN_KAN) && (ThinkSystem.nm_Who == 0)) {
						int i_cnt, j_cnt;
						for (i_cnt = 0; i_cnt < 4; i_cnt++) {
							// A kan matching the tile under the cursor is preferred; otherwise the
							// first entry of type 1 or 2 is used. Type 1 marks up to four copies
							// with cursor to cursor4, and type 2 marks only one.
							if (((NM_Kan_Type[i_cnt] == 1) || (NM_Kan_Type[i_cnt] == 2)) &&
									(NM_Kan_Data[i_cnt] == (ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f))) {
								break;
							}
						}
						if (i_cnt == 4) {
							for (i_cnt = 0; i_cnt < 4; i_cnt++) {
								if ((NM_Kan_Type[i_cnt] == 1) ||
										(NM_Kan_Type[i_cnt] == 2))
									break;
							}
						}
						if (NM_Kan_Type[i_cnt] == 1) {
							int k_cnt = 0;
							for (j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									if (k_cnt == 0) {
										cursor = j_cnt;
									} else if (k_cnt == 1) {
										cursor2 = j_cnt;
									} else if (k_cnt == 2) {
										cursor3 = j_cnt;
									} else {
										cursor4 = j_cnt;
									}
									k_cnt++;
								}
							}
						} else if (NM_Kan_Type[i_cnt] == 2) {
							for (j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									cursor = j_cnt;
									break;
								}
							}
						}
						NM_PanelOpened = 0x6;
					} else if ((Input.BTN_TSUMO) || (Input.BTN_RON)) {
					} else if (Input.BTN_REACH) {
						int j_cnt;
						for (j_cnt = 0;
								ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0; j_cnt++) {
							// A cursor of 0 or less is treated as pointing at slot 13. If no
							// REACH_HAI entry matches, the cursor moves to the first tile matching
							// REACH_HAI[0].
							if (cursor > 0) {
								if ((ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) == (ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f))
									break;
							} else {
								if ((ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) != (ThinkSystem.TEHAI[ThinkSystem.WHO][13] & 0x3f))
									continue;
								cursor = 0xd;
								break;
							}
						}
						if (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] == 0) {
							for (int i_cnt = 0; i_cnt < 14; i_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) == (ThinkSystem.REACH_HAI[ThinkSystem.WHO][0] & 0x3f)) {
									cursor = i_cnt;
									break;
								}
							}
						}
						NM_PanelOpened = 0x3;
					} else if (Input.BTN_PON) {
					} else if (Input.BTN_CHEE) {
						int i_cnt;
						// cursor2 is the first slot whose Cheebuf value is neither 0 nor 8, and
						// cursor_mode is its lowest bit among 1, 2 and 4. Mode 2 pairs it with the
						// kind two above; the other modes pair it with the kind one above.
						for (i_cnt = 0; (i_cnt < 14) && ((Cheebuf[i_cnt] == 0) || (Cheebuf[i_cnt] == 8)); i_cnt++) {

						}
						cursor2 = i_cnt;
						int j_cnt;
						for (j_cnt = 1; (j_cnt <= 4) && ((Cheebuf[cursor2] & j_cnt) == 0); j_cnt *= 2) {

						}
						cursor_mode = j_cnt;
						if (cursor_mode == 2) {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))) {
								i_cnt++;
							}
						} else {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))) {
								i_cnt++;
							}
						}
						cursor = i_cnt;
						NM_PanelOpened = 0x2;
					} else if (Input.BTN_99) {
					}
					return EndState;
				}
			}
			return EndState;
		case 0x21: {
			old_cur = cursor;
			tehai_select_disable();

			int k_cnt = 0;
			int i_cnt;
			for (i_cnt = 0; i_cnt < 14; i_cnt++) {
				k_cnt |= Cheebuf[i_cnt];
			}
			// Cheebuf holds one bit per chi shape. A single bit means only one shape exists, so
			// the arrows do nothing and only the cursor tile is selectable.
			k_cnt &= 7;
			int j_cnt;
			if ((k_cnt != 1) && (k_cnt != 2) && (k_cnt != 4)) {
				int loop = 0;
				while (loop < 4) {
					i_cnt = cursor_mode * 2;
					while (true) {
						// Shapes cycle 1, 2, 4 and back to 1 going right, and 4, 2, 1 going left,
						// skipping any shape with no Cheebuf slot.
						if (i_cnt > 4) {
							i_cnt = 1;
						}
						for (j_cnt = 0; (j_cnt < 14) && (Cheebuf[j_cnt] != i_cnt); j_cnt++) {

						}
						if (j_cnt != 14) {
							cursor_mode = i_cnt;
							cursor2 = j_cnt;
							i_cnt = cursor2;
							if (cursor_mode == 2) {
								for (; i_cnt < 14; i_cnt++) {
									if ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) == (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))
										tehai_select_enable(i_cnt);
								}
							} else {
								for (; i_cnt < 14; i_cnt++) {
									if ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) == (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))
										tehai_select_enable(i_cnt);
								}
							}
							loop++;
							break;
						}
						i_cnt *= 2;
					}
				}
				int cur_hai = ThinkSystem.TEHAI[0][cursor] & 0x3f;
				int tmp_justout = JustOut & 0x3f;
				int target = 0;
				// The cursor tile's offset from JustOut fixes the shape, and cursor2 becomes the
				// remaining tile. With JustOut 5, a cursor on 7 gives 6, on 6 gives 4, and on 4
				// gives 3. No match leaves the target 0.
				if (tmp_justout + 1 == cur_hai) {
					target = tmp_justout - 1;
				}
				if (tmp_justout + 2 == cur_hai) {
					target = tmp_justout + 1;
				}
				if (tmp_justout - 1 == cur_hai) {
					target = tmp_justout - 2;
				}
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					if ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) == target) {
						cursor2 = i_cnt;
						break;
					}
				}
			} else {
				tehai_select_enable(cursor);
			}

			if (InputManager.GetKeyTriger(3)) {
				k_cnt = 0;
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					k_cnt |= Cheebuf[i_cnt];
				}
				k_cnt &= 7;
				if ((k_cnt == 1) || (k_cnt == 2) || (k_cnt == 4)) {
					tehai_select_enable(cursor);
					return EndState;
				}
				i_cnt = cursor_mode * 2;
				while (true) {
					if (i_cnt > 4) {
						i_cnt = 1;
					}
					for (j_cnt = 0; (j_cnt < 14) && (Cheebuf[j_cnt] != i_cnt); j_cnt++) {

					}
					if (j_cnt != 14) {
						cursor_mode = i_cnt;
						cursor2 = j_cnt;
						i_cnt = cursor2;
						if (cursor_mode == 2) {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))) {
								i_cnt++;
							}
						} else {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))) {
								i_cnt++;
							}
						}
						cursor = i_cnt;
						break;
					}
					i_cnt *= 2;
				}
			}
			if (InputManager.GetKeyTriger(2)) {
				k_cnt = 0;
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					k_cnt |= Cheebuf[i_cnt];
				}
				k_cnt &= 7;
				if ((k_cnt == 1) || (k_cnt == 2) || (k_cnt == 4)) {
					return EndState;
				}
				i_cnt = cursor_mode / 2;
				while (true) {
					if (i_cnt < 1) {
						i_cnt = 4;
					}
					for (j_cnt = 0; (j_cnt < 14) && (Cheebuf[j_cnt] != i_cnt); j_cnt++) {

					}
					if (j_cnt != 14) {
						cursor_mode = i_cnt;
						cursor2 = j_cnt;
						i_cnt = cursor2;
						if (cursor_mode == 2) {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))) {
								i_cnt++;
							}
						} else {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))) {
								i_cnt++;
							}
						}
						cursor = i_cnt;
						break;
					}
					i_cnt /= 2;
				}
			}
			// Touching the tile already under the cursor confirms, the same as key 4.
			press = hai.touch();
			if (press >= 0) {
				sute = press == cursor;
				cursor = press;

			}
			press_cursor = hai.press();
			if ((InputManager.GetKeyTriger(4)) || sute) {
				// Confirming leaves exactly the two chosen slots marked 1 in Cheebuf. Key 9 backs
				// out to panel 1 with every tile selectable again.
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					Cheebuf[i_cnt] = 0;
				}
				Cheebuf[cursor] = 1;
				Cheebuf[cursor2] = 1;
				cursor_mode = 0;
				NM_PanelOpened = 0;
			} else if (InputManager.GetKeyTriger(9)) {
				cursor2 = -1;
				cursor = -1;
				NM_PanelOpened = 1;
				nm_Act = 0;
				for (int i=0; i <14; i++) {
					tehai_select_enable(i);
				}
			}
			if (old_cur != cursor) {
				Sound.se(Sound.Se_cursor);
			}
			return EndState;
		}
		case 0x22: {
			old_cur = cursor;
			tehai_select_disable();
			int i_cnt;
			int j_cnt;
			for (i_cnt = 0; i_cnt < 14; i_cnt++) {
				// Only tiles of a kind listed in REACH_HAI stay selectable. The arrows below jump
				// to the next such tile, wrapping between slots 0 and 13.
				for (j_cnt = 0; (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) != 0; j_cnt++) {
					if ((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) == ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt]) {
						tehai_select_enable(i_cnt);
					}
				}
			}
			if (InputManager.GetKeyTriger(3)) {
				i_cnt = cursor + 1;
				if (i_cnt > 13)
					i_cnt = 0;
				do {
					for (j_cnt = 0; (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0) &&
							((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) != (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f)); j_cnt++) {

					}
					if (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0) {
						break;
					}
					if (i_cnt >= 13)
						i_cnt = -1;
					i_cnt++;
				}
				while (true);

				if (cursor != i_cnt) {
					cursor = i_cnt;
				}
			}
			if (InputManager.GetKeyTriger(2)) {
				i_cnt = cursor - 1;
				// wrap to the last tile when moving left from the first one
				if (i_cnt < 0)
					i_cnt = 13;
				do {
					for (j_cnt = 0; (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0) &&
							((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) != (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f)); j_cnt++) {

					}
					if ((ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) != 0) {
						break;
					}
					if (i_cnt <= 0)
						i_cnt = 14;
					i_cnt--;
				}
				while (true);

				if (cursor != i_cnt) {
					cursor = i_cnt;
				}
			}
			press = hai.touch();
			if (press >= 0) {
				sute = press == cursor;
				cursor = press;

			}
			press_cursor = hai.press();
			if ((InputManager.GetKeyTriger(4)) || sute) {
				NM_PanelOpened = 0;
			} else if (InputManager.GetKeyTriger(9)) {
				NM_PanelOpened = 1;
				nm_Act = 0;
				for (int i=0; i <14; i++) {
					tehai_select_enable(i);
				}
			}
			if (old_cur != cursor) {
				Sound.se(Sound.Se_cursor);
			}
			return EndState;
		}
		case 0x23: {
			tehai_select_disable();
			old_cur = cursor;
			// Only the first copy of each kan kind is selectable.
			for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
				int k_cnt = 0;
				for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
					if (((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) != 0) &&
							((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt])) {
						if (k_cnt == 0)
							tehai_select_enable(j_cnt);
						k_cnt++;
					}
				}
			}
			if (InputManager.GetKeyTriger(3)) {
				int ti;
				int i_cnt;
				for (i_cnt = 0; (i_cnt < 4) &&
						((ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f) != NM_Kan_Data[i_cnt]); i_cnt++) {

				}
				ti = i_cnt;
				// Steps through NM_Kan_Data with wrap, stopping at an entry of type 1 or 2, or on
				// getting back to the start. Type 2 clears cursor2 to cursor4 because it uses one
				// tile.
				nextKan: {
					do {
						i_cnt++;
						if (i_cnt >= 4)
							i_cnt = 0;
						if (i_cnt == ti)
							break nextKan;
						if (NM_Kan_Type[i_cnt] == 1) {
							int k_cnt = 0;
							for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									if (k_cnt == 0) {
										cursor = j_cnt;
									} else if (k_cnt == 1) {
										cursor2 = j_cnt;
									} else if (k_cnt == 2) {
										cursor3 = j_cnt;
									} else {
										cursor4 = j_cnt;
										break;
									}
									k_cnt++;
								}
							}
							break nextKan;
						}
					}
					while (NM_Kan_Type[i_cnt] != 2);
					cursor4 = -1;
					cursor3 = -1;
					cursor2 = -1;
					for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
						if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
							cursor = j_cnt;

							break;
						}
					}
				}
			}
			if (InputManager.GetKeyTriger(2)) {
				int i_cnt;
				for (i_cnt = 0; (i_cnt < 4) &&
						((ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f) != NM_Kan_Data[i_cnt]); i_cnt++) {

				}
				int ti = i_cnt;
				prevKan: {
					do {
						i_cnt--;
						if (i_cnt < 0)
							i_cnt = 3;
						if (i_cnt == ti)
							break prevKan;
						if (NM_Kan_Type[i_cnt] == 1) {
							int k_cnt = 0;
							for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									if (k_cnt == 0) {
										cursor = j_cnt;
									} else if (k_cnt == 1) {
										cursor2 = j_cnt;
									} else if (k_cnt == 2) {
										cursor3 = j_cnt;
									} else {
										cursor4 = j_cnt;
										break;
									}
									k_cnt++;
								}
							}
							break prevKan;
						}
					}
					while (NM_Kan_Type[i_cnt] != 2);
					cursor4 = -1;
					cursor3 = -1;
					cursor2 = -1;
					for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
						if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
							cursor = j_cnt;
							break;
						}
					}
				}
			}
			press = hai.touch();
			if (press >= 0) {
				sute = press == cursor;
				cursor = press;

			}
			press_cursor = hai.press();
			if ((InputManager.GetKeyTriger(4)) || sute) {
				youcan[H99_OFS] = 0;
				int i_cnt;
				for (i_cnt = 0; (i_cnt < 4) &&
						((ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f) != NM_Kan_Data[i_cnt]); i_cnt++) {

				}
				// Type 1 becomes the closed kan, KanMode 3. Type 2 becomes the added kan, KanMode
				// 2, with KanT the group whose first tile matches. The kan then plays as a 45-call
				// effect.
				if (NM_Kan_Type[i_cnt] == 1) {
					KanMode = 3;
				} else if (NM_Kan_Type[i_cnt] == 2) {
					KanMode = 2;

					for (i_cnt = 0;
							(i_cnt < 4) && ((ThinkSystem.FURO_HAI[ThinkSystem.WHO][(i_cnt * 5)] & 0x3f) != (ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f)); i_cnt++) {

					}
					KanT = (short) i_cnt;
				}
				KanX = (short) cursor;
				EnsyutuFlag = (short) KAN_EFE;
				EnsyutuWho = ThinkSystem.WHO;
				NM_PanelOpened = 0;
				EnsyutuCnt = 45;
				MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
			}
			if (InputManager.GetKeyTriger(9)) {
				cursor4 = -1;
				cursor3 = -1;
				cursor2 = -1;
				NM_PanelOpened = 1;
				nm_Act = 0;
				for (int i=0; i <14; i++) {
					tehai_select_enable(i);
				}
			}
			if (old_cur != cursor) {
				Sound.se(Sound.Se_cursor);
			}
			return EndState;
		}
		case 0x30:
			if ((InputManager.GetKeyTriger(4)) || (InputManager.GetKeyTriger(5))) {
				NM_PanelOpened = 1;
			}
			return EndState;
		}
		while (play_flag != 255) {
			switch (play_flag) {
			case 0:

				// The low nibble is a TEHAI slot and 13 is the last one, so the whole ack is
				// replaced by 13 when the nibble is larger. Only answers whose upper field is at
				// most 0x10000 record STATUS_TEDASHI.
				if ((ack & 0xf) > 13) {
					ack = 13L;
				}
				if ((ack & 0xf0000) <= 65536) {
					ThinkSystem.STATUS_TEDASHISHA = ThinkSystem.WHO;
					ThinkSystem.STATUS_TEDASHI[ThinkSystem.WHO] = ThinkSystem.TEHAI[ThinkSystem.WHO][((int) (ack & 0xf))];
				}
				play_flag++;
				break;
			case 1:

				// StateChek returns -1 to let the discard go ahead; any other value ends the call
				// with that value.
				ret = StateChek(ThinkSystem.WHO, play_flag);
				if (ret != -1) {
					return ret;
				}
				// The discard plays as a SUTE_EFE effect lasting sutehai_speed calls. It is then
				// picked up in the 0x10 case and continues at play_flag 0x10.
				EnsyutuFlag = (short) SUTE_EFE;
				EnsyutuCnt = (short) sutehai_speed;
				play_flag = 255;
				break;
			case 0x10: {

				NAITA = 0;
				CHECK99FLAG = 0;
				ThinkSystem.tempai(ThinkSystem.TEHAI[ThinkSystem.WHO],
						ThinkSystem.AGARI_HAI[ThinkSystem.WHO],
								ThinkSystem.FURO_HAI[ThinkSystem.WHO]);

				int i_cnt;
				for (i_cnt = 0; i_cnt < 16; i_cnt++) {
					RC_AGARI_HAI[ThinkSystem.WHO][i_cnt] = ThinkSystem.AGARI_HAI[ThinkSystem.WHO][i_cnt];
				}
				// DOUJUN_FURITEN carries over only while the seat is in reach.
				if (ThinkSystem.YAKU_DATA[ThinkSystem.WHO].REACH == 0) {
					DOUJUN_FURITEN[ThinkSystem.WHO] = 0;
				}

				// Hai_open is cleared once all four seats have a first discard.
				if ((Hai_open == 1) &&
						(ThinkSystem.SUTEHAI[0][0] != 0) &&
						(ThinkSystem.SUTEHAI[1][0] != 0) &&
						(ThinkSystem.SUTEHAI[2][0] != 0) &&
						(ThinkSystem.SUTEHAI[3][0] != 0)) {
					Hai_open = 0;
				}
				if (force_quit) {
					JustOutP = -1;
					return 2;
				}


				int nakare = ThinkSystem.WHO;
				for (i_cnt = 0; i_cnt < 4; i_cnt++) {
					naku[i_cnt] = 0;
				}
				for (i_cnt = 0; i_cnt < member_num - 1; i_cnt++) {
					ThinkSystem.WHO = Next(ThinkSystem.WHO);

					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = JustOut;
					NakiThinkComp();
				}
				ThinkSystem.WHO = Next(ThinkSystem.WHO);
				// Seat 0 is asked only if it did not discard. With no call on offer, ack becomes 0
				// without opening NakiSelect.
				if (nakare != 0) {
					ThinkSystem.WHO = 0;
					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = JustOut;
					if (DAIUCHI == 0) {
						InitNakiSelect();
						if ((youcan[RON_OFS] == 0) &&
								(youcan[PON_OFS] == 0) &&
								(youcan[KAN_OFS] == 0) &&
								(youcan[CHEE_OFS] == 0)) {
							ack = 0L;
						} else {
							ack = NakiSelect();
							if (ack == 0x80000) {
								return 6;
							}
						}
						play_select_type = 0;
						naku[ThinkSystem.WHO] = (int) ack;
					} else {
						NakiThink();
					}
				}
				ThinkSystem.WHO = ThinkSystem.nm_Who;
				ThinkSystem.WHO = Next(ThinkSystem.WHO);
				for (i_cnt = 0; i_cnt < member_num - 1; i_cnt++) {
					ThinkSystem.WHO = Next(ThinkSystem.WHO);
					if (ThinkSystem.WHO != 0) {
						NakiThink();
					}
				}

				Nakimasu = Nakukai();
				ThinkSystem.WHO = ThinkSystem.WHO;
				play_flag = 0x30;
				break;
			}
			case 32: {

				// Resumes a NakiSelect that took more than one call. The player's answer is
				// stored, then the other seats decide.
				play_select_type = 0;
				naku[ThinkSystem.WHO] = (int) ack;
				ThinkSystem.WHO = ThinkSystem.nm_Who;
				ThinkSystem.WHO = Next(ThinkSystem.WHO);
				for (int i_cnt = 0; i_cnt < member_num - 1; i_cnt++) {
					ThinkSystem.WHO = Next(ThinkSystem.WHO);
					if (ThinkSystem.WHO != 0) {
						NakiThink();
					}
				}
				Nakimasu = Nakukai();
				ThinkSystem.WHO = ThinkSystem.WHO;
				play_flag = 0x30;
				break;
			}
			case 0x30: {

				// A Nakimasu other than 0 or 1 ends every seat's IPPATSU and ICHIJUN.
				switch (Nakimasu) {
				default:
					for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
						ThinkSystem.YAKU_DATA[i_cnt].IPPATSU = 0;
						ThinkSystem.YAKU_DATA[i_cnt].ICHIJUN = 0;
					}
					break;
				case 1:
					if (!Furiten(ThinkSystem.WHO)) {
						ThinkSystem.ronned = true;
						// With RULE_DOUBLE_RON and ronner above 2, the hand ends as FORCE_RYUKYOKU
						// 2 instead of a win.
						if ((ThinkSystem.MAH_RULE.RULE_DOUBLE_RON != 0) && (ThinkSystem.ronner > 2)) {
							ThinkSystem.FORCE_RYUKYOKU = 2;
							EnsyutuFlag = (short) RYU_EFE;
							JustOutP = -1;
							EnsyutuCnt = 90;
							MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
							return 3;
						}
						// The ron return value is 4 plus one BingoTbl bit for each winning seat.
						// Seats are scanned starting after JustOuter, and without RULE_DOUBLE_RON
						// the scan stops at the first winner. With JustOuter 0, seats 1 and 3
						// winning under double ron give 4 + 16 + 64 = 84; seat 1 alone gives 20.
						int nakiKan = 4;
						int j_cnt = JustOuter + 1;
						if (j_cnt > 3) {
							j_cnt = 0;
						}
						for (int k_cnt = 0; k_cnt < 3; k_cnt++) {
							if ((naku[j_cnt] & 0xf0000) == 65536) {
								nakiKan += BingoTbl[j_cnt];
								if (ThinkSystem.MAH_RULE.RULE_DOUBLE_RON == 0) {
									break;
								}
							}
							j_cnt++;
							if (j_cnt > 3) {
								j_cnt = 0;
							}
						}
						EnsyutuFlag = (short) RON_EFE;
						EnsyutuWho = ThinkSystem.WHO;
						EnsyutuCnt = 90;
						MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
						return nakiKan;
					}
					break;
				case 0:
					ThinkSystem.WHO = ThinkSystem.nm_Who;

					ThinkSystem.WHO = ThinkSystem.nm_Who;

					// No tiles left ends the hand; 3 is returned for every drawn end.
					if (rest == 0) {
						EnsyutuFlag = (short) RYU_EFE;
						JustOutP = -1;
						EnsyutuCnt = 90;
						MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
						return 3;
					}

					ThinkSystem.WHO = Next(ThinkSystem.WHO);

					if (force_quit) {
						JustOutP = -1;
						return 2;
					}
				}
				for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
					ThinkSystem.tempai(ThinkSystem.TEHAI[j_cnt],
							ThinkSystem.AGARI_HAI[j_cnt],
									ThinkSystem.FURO_HAI[j_cnt]);


					int i_cnt = 0;
					while (true) {
						int tmpFlag = 0;
						if ((i_cnt < 16) && (ThinkSystem.AGARI_HAI[j_cnt][i_cnt] == 0)) {
							tmpFlag = 1;
						}
						if (tmpFlag == 0) {
							break;
						}
						if (ThinkSystem.AGARI_HAI[j_cnt][i_cnt] == (JustOut & 0x3f)) {
							DOUJUN_FURITEN[j_cnt] = 1;
						}
						i_cnt++;
					}

				}
				if (Nakimasu == 0) {
					int i_cnt;
					// Getting past i_cnt 3 without a break means all four seats are in reach.
					for (i_cnt = 0; i_cnt < 4; i_cnt++) {
						if (ThinkSystem.YAKU_DATA[i_cnt].REACH == 0) {
							break;
						}
						if ((i_cnt == 3) &&
								(ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0)) {
							ThinkSystem.FORCE_RYUKYOKU = 3;
							EnsyutuFlag = (short) RYU_EFE;
							JustOutP = -1;
							EnsyutuCnt = 90;
							MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
							return 3;
						}
					}

					// The hand also ends when all four first discards are the same kind within 49
					// to 52 while seat 0 is still at ICHIJUN 1.
					if ((((ThinkSystem.SUTEHAI[0][0] & 0x3f) >= 49) &&
							((ThinkSystem.SUTEHAI[0][0] & 0x3f) <= 52) &&
							(ThinkSystem.YAKU_DATA[0].ICHIJUN == 1) &&
							((ThinkSystem.SUTEHAI[0][0] &
									0x3f) == (ThinkSystem.SUTEHAI[1][0] & 0x3f)) &&
							((ThinkSystem.SUTEHAI[1][0] &
									0x3f) == (ThinkSystem.SUTEHAI[2][0] & 0x3f)) &&
							((ThinkSystem.SUTEHAI[2][0] &
									0x3f) == (ThinkSystem.SUTEHAI[3][0] & 0x3f)) &&
							(ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0))) {
						ThinkSystem.FORCE_RYUKYOKU = 4;
						EnsyutuFlag = (short) RYU_EFE;
						JustOutP = -1;
						EnsyutuCnt = 90;
						MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
						return 3;
					}

					// Slot 3 of a five-slot group is written here only by the kan paths, so four
					// filled slots mean one seat with four kans. Play then goes straight to the
					// draw and skips the four-kan abort.
					boolean next = false;
					for (i_cnt = 0; i_cnt < 4; i_cnt++) {
						int k_cnt = 0;
						for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
							if (ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5 + 3)] != 0) {
								k_cnt++;
							}
							if (k_cnt == 4) {
								next = true;
								break;
							}
						}
						if (next) {
							break;
						}
					}
					if (next) {
						play_flag = 64;
						break;
					}

					// Four kans with the rule on end the hand as FORCE_RYUKYOKU 5 unless one seat
					// holds them all. Unlike the other aborts, no popup is started.
					if ((kan_count >= 4) && (ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0)) {
						if (!nm_4Kan) {
							int k_cnt = 0;
							for (i_cnt = 0; i_cnt < 4; i_cnt++) {
								k_cnt = 0;
								for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
									if ((ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5)] != 0) &
											(ThinkSystem.FURO_TYPE[i_cnt][j_cnt] < 2)) {
										k_cnt++;
									}
								}
								if (k_cnt != 0) {
									break;
								}
							}
							if (k_cnt < 4) {
								ThinkSystem.FORCE_RYUKYOKU = 5;
								JustOutP = -1;
								return 3;
							}
						}
					}

					play_flag = 0x40;
					break;
				}
				// After any call, play skips the draw at 64 and goes straight to 80.
				play_flag = 0x50;
				break;
			}
			case 64:

				ThinkSystem.TEHAI[ThinkSystem.WHO][13] = Tumo();
				if (ThinkSystem.WHO == 0) {
					int i = ThinkSystem.REACH_HAI[0][0];
				}
				ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
						ThinkSystem.REACH_HAI[ThinkSystem.WHO],
						ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
				// After the draw into slot 13, the wait is counted down 2 per call at the top.
				mah_wait = sutehai_speed;
				play_flag = 80;
				break;
			case 80:

				// ICHIJUN is cleared for every seat when the turn comes back to OYA.
				if (ThinkSystem.WHO == ThinkSystem.OYA) {
					for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
						ThinkSystem.YAKU_DATA[i_cnt].ICHIJUN = 0;
					}
				}
				play_flag = 255;
			}
		}

		return 0;
	}

}
