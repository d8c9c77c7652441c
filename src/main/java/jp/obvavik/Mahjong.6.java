package jp.obvavik;

public class Mahjong {
	static final int TUMO_OFS;
	static final int REACH_OFS;
	static final int KAN_OFS;
	static final int H99_OFS;
	boolean nm_4Kan = false; // ４回目の槓でもリーチ可能
	boolean AUTO_TSUMO = true;
	short[] NM_Kan_Data = new short[4];
	short[] NM_Kan_Type = new short[4];
	int nm_Act;
	int[][] NM_RC_AGARI_HAI;
	int NM_PanelOpened;
	int[] Tsumotta;
	byte NAITA;
	long[] points;
	private short[] Cheebuf;

	public void InitSelect() {
		int who;
		int i, j, hai, Hai4;
		int cnt;
		int p_cnt;
		int k;

		boolean panel_open = false;

		Hai4 = 0;

		int[] dmy_FURO_HAI;
		int[] dmy_FURO_TYPE;
		int[] dmy_HAI_COUNT;

		int[] dmy_TEhai;
		dmy_FURO_HAI = new int[20];
		dmy_FURO_TYPE = new int[4];
		dmy_HAI_COUNT = new int[64];

		dmy_TEhai = new int[14];

		who = ThinkSystem.WHO;
		/* *** ツモ当たり判定 */
		if (Tsumotta[who] != 0
				&& (ThinkSystem.yaku(ThinkSystem.YAKU_DATA[who], ThinkSystem.TEHAI[who],
						ThinkSystem.FURO_HAI[who], ThinkSystem.FURO_TYPE[who],
						ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST,
						ThinkSystem.MAH_RULE) & 0xff00) != 0) {
			// Slot 13 holds the drawn tile. Only its low six bits are compared with the
			// zero-terminated AGARI_HAI list.
			hai = ThinkSystem.TEHAI[who][13] & 0x3f;
			for (p_cnt = 0; ThinkSystem.AGARI_HAI[who][p_cnt] != 0; p_cnt++) {
				if (ThinkSystem.AGARI_HAI[who][p_cnt] == hai) {
					NM_PanelOpened = 1;
					System.out.println("当たり ");
					panel_open = true;
					break;
				}
			}
		}
		// *** ツモ牌と同じ牌の枚数を数える
		for (i = Hai4; i < 14; i++) {
			if ((ThinkSystem.TEHAI[who][i] & 0x3f) == (ThinkSystem.TEHAI[who][13] & 0x3f)) {
				Hai4++;
			}
		}
		// *** 暗槓カン通知前に
		if (((kan_count < 4) || nm_4Kan) && rest > 0 && NAITA == 0
				&& ThinkSystem.YAKU_DATA[who].REACH != 0 && AUTO_TSUMO
				&& Tsumotta[who] != 0 && Hai4 == 4
				&& BeforeAfter(13) == 0
		) {
			hai = ThinkSystem.TEHAI[who][13];
			if (hai != 0) {
				cnt = 0;
				for (j = 0; j < 14; j++) {
					if ((ThinkSystem.TEHAI[who][j] & 0x3f) == (hai & 0x3f)) {
						cnt++;
					}
				}
				if (cnt == 4) {
					Cheebuf[13] |= 2;
					NM_PanelOpened = 1;
					panel_open = true;
					System.out.println("当たり0");
				}
				// Each meld takes five slots of FURO_HAI, so meld j starts at j * 5 and four melds
				// fill all 20 slots.
				for (j = 0; j < 4; j++) {
					if (ThinkSystem.FURO_TYPE[who][j] == 2
							&& (ThinkSystem.FURO_HAI[who][j * 5] & 0x3f) == (hai & 0x3f)) {
						Cheebuf[13] |= 2;
						NM_PanelOpened = 1;
						panel_open = true;
						System.out.println("当たり1");
					}
				}
			}
		}

		for (i = 0; i < 7; i++) {
			youcan[i] = 0;
		}
		cursor = 13;
		for (i = 0; i < 14; i++) {
			Cheebuf[i] = 0;
		}
		// *** 九種九牌選択肢表示
		if (CHECK99FLAG != 0 && ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0) {
			youcan[H99_OFS] = 1;
			NM_Select = 1;
		}
		if (Tsumotta[who] != 0) {
			hai = ThinkSystem.TEHAI[who][13] & 0x3f;
			for (p_cnt = 0; ThinkSystem.AGARI_HAI[who][p_cnt] != 0; p_cnt++) {
				if (ThinkSystem.AGARI_HAI[who][p_cnt] == hai) {
					NM_Select = 0;
					if ((ThinkSystem.yaku(ThinkSystem.YAKU_DATA[0],
							ThinkSystem.TEHAI[0], ThinkSystem.FURO_HAI[0],
							ThinkSystem.FURO_TYPE[0], ThinkSystem.WAMPAI,
							ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE) & 0xff00) != 0) {
						// 1 offers tsumo. 2 marks a completing tile whose yaku result has no bits
						// in 0xff00.
						youcan[TUMO_OFS] = 1;
						panel_open = true;
					} else {
						youcan[TUMO_OFS] = 2;
					}
					break;
				}
			}
		}
		// Riichi is offered only with more than three tiles left, no riichi yet and F_COUNT at 0.
		// Under the HAKO rule it also needs at least 1000 points.
		if (rest > 3
				&& ThinkSystem.YAKU_DATA[who].REACH == 0
				&& !(ThinkSystem.MAH_RULE.RULE_HAKO != 0 && points[who] < 1000)
				&& ThinkSystem.YAKU_DATA[who].F_COUNT == 0) {
			for (p_cnt = 0; ThinkSystem.REACH_HAI[who][p_cnt] != 0; p_cnt++) {
				for (i = 0; i < 14; i++) {
					if ((ThinkSystem.TEHAI[who][i] & 0x3f) == ThinkSystem.REACH_HAI[who][p_cnt]) {
						// Bit 0x01 marks hand tiles listed in REACH_HAI, and bit 0x02 marks kan
						// tiles.
						Cheebuf[i] |= 0x01;
						youcan[REACH_OFS] = 1;
						if (youcan[TUMO_OFS] == 0) {
							if (youcan[H99_OFS] != 0) {
								NM_Select = 2;
							} else {
								NM_Select = 3;
							}
						}
					}
				}
			}
		}
		if (kan_count < 4 && rest > 0 && NAITA == 0 && Tsumotta[who] != 0) {
			k = 0;
			for (i = 0; i < 4; i++) {
				NM_Kan_Data[i] = 0;
			}
			for (i = 0; i < 4; i++) {
				NM_Kan_Type[i] = 0;
			}
			for (j = 0; j < 16; j++) {
				NM_RC_AGARI_HAI[who][j] = ThinkSystem.AGARI_HAI[who][j];
			}
			for (i = 0; i < 14; i++) {
				hai = ThinkSystem.TEHAI[who][i];
				if (hai == 0) {
					continue;
				}
				cnt = 0;
				// Counting only from i onward flags a quad at its first slot alone, since later
				// copies see fewer than four matches, so each quad gets one NM_Kan_Data entry.
				for (j = i; j < 14; j++) {
					if ((ThinkSystem.TEHAI[who][j] & 0x3f) == (hai & 0x3f)) {
						cnt++;
					}
				}
				if (cnt == 4) {
					Cheebuf[i] |= 2;
					// Under riichi the kan is tried on the live tables and the wait list is
					// recomputed. Hand, melds, this seat's counts and the waits are then restored
					// from the dmy_ copies and NM_RC_AGARI_HAI.
					if (ThinkSystem.YAKU_DATA[who].REACH != 0) {
						for (j = 0; j < 14; j++) {
							dmy_TEhai[j] = ThinkSystem.TEHAI[who][j];
						}
						for (j = 0; j < 20; j++) {
							dmy_FURO_HAI[j] = ThinkSystem.FURO_HAI[who][j];
						}
						for (j = 0; j < 4; j++) {
							dmy_FURO_TYPE[j] = ThinkSystem.FURO_TYPE[who][j];
						}
						for (j = 0; j < 64; j++) {
							dmy_HAI_COUNT[j] = ThinkSystem.HAI_COUNT[who][j];
						}
						p_cnt = 0;
						int q_cnt = 0;
						nakit = 0;
						ThinkSystem.FURO_TYPE[nakit_who][nakit] = 0; /* 鳴き牌を鳴いてない状態にもどす */
						for (j = 0, cnt = 0; j < 14; j++) {
							if ((ThinkSystem.TEHAI[who][p_cnt] & 0x3f) == (hai & 0x3f)) {
								ThinkSystem.FURO_HAI[who][q_cnt++] = ThinkSystem.TEHAI[who][p_cnt];
								ThinkSystem.TEHAI[who][p_cnt] = 0;
								cnt++;
							}
							p_cnt++;
						}
						for (j = 0; j < 4; j++) {
							if (j == who) {
								continue;
							}
							ThinkSystem.HAI_COUNT[j][hai & 0x3f] -= 3;
							HaiRestChecker(j);
						}
						tehaisort((short) who);
						ThinkSystem.tempai(ThinkSystem.TEHAI[who],
								ThinkSystem.AGARI_HAI[who],
								ThinkSystem.FURO_HAI[who]);
						// *** 待ちが変わらなければ暗カン可能
						NM_Kan_Data[k] = (short) (hai & 0x3f);
						NM_Kan_Type[k] = 1;
						youcan[KAN_OFS] = 1;

						// Any difference in the 16-entry wait list withdraws the kan, but k still
						// advances, so a zero NM_Kan_Type can sit between filled entries.
						for (j = 0; j < 16; j++) {
							if (ThinkSystem.AGARI_HAI[who][j] != NM_RC_AGARI_HAI[who][j]) {
								youcan[KAN_OFS] = 0;
								NM_Kan_Type[k] = 0;
								break;
							}
						}
						k++;
						for (j = 0; j < 16; j++) {
							ThinkSystem.AGARI_HAI[who][j] = NM_RC_AGARI_HAI[who][j];
						}
						for (j = 0; j < 14; j++) {
							ThinkSystem.TEHAI[who][j] = dmy_TEhai[j];
						}
						for (j = 0; j < 20; j++) {
							ThinkSystem.FURO_HAI[who][j] = dmy_FURO_HAI[j];
						}
						for (j = 0; j < 4; j++) {
							ThinkSystem.FURO_TYPE[who][j] = dmy_FURO_TYPE[j];
						}
						for (j = 0; j < 64; j++) {
							ThinkSystem.HAI_COUNT[who][j] = dmy_HAI_COUNT[j];
						}
					} else {
						youcan[KAN_OFS] = 1;
						NM_Kan_Data[k] = (short) (hai & 0x3f);
						NM_Kan_Type[k] = 1;
						k++;
					}
					if (youcan[TUMO_OFS] == 0) {
						if (youcan[H99_OFS] != 0) {
							NM_Select = 2;
						} else {
							NM_Select = 1;
						}
					}
				}
				for (j = 0; j < 4; j++) {
					if (ThinkSystem.FURO_TYPE[who][j] != 2) {
						continue;
					}
					if ((ThinkSystem.FURO_HAI[who][j * 5] & 0x3f) != (hai & 0x3f)) {
						continue;
					}
					Cheebuf[i] |= 0x02;
					youcan[KAN_OFS] = 1;
					NM_Kan_Data[k] = (short) (hai & 0x3f);
					NM_Kan_Type[k] = 2;
					panel_open = true;
					k++;
					if (youcan[TUMO_OFS] == 0) {
						if (youcan[H99_OFS] != 0) {
							NM_Select = 3;
						} else {
							NM_Select = 2;
						}
					}
				}
			}
			if (youcan[KAN_OFS] == 2) {
				for (i = 0; i < 4; i++) {
					if (NM_Kan_Type[i] == 0) {
						break;
					}
					if (NM_Kan_Type[i] == 1 || NM_Kan_Type[i] == 2) {
						youcan[KAN_OFS] = 1;
					}
				}
			}
		}
		if (panel_open) {
			SetPlayerAction();
		}
	}

	public int Select() {
		boolean sute = false;
		// The return value holds an action code from bit 16 up and a slot index in the low bits,
		// so a kan at slot 5 is 0x030005. A bare index with no high bits means discard that slot.
		int x = cursor;
		int old_cur = x;
		// nm_Act is read once and cleared, so each action is handled only once.
		int Ret = nm_Act;
		nm_Act = 0;
		int who = ThinkSystem.WHO;

		switch (Ret) {
		case 1:
			if ((ThinkSystem.yaku(ThinkSystem.YAKU_DATA[0],
					ThinkSystem.TEHAI[0], ThinkSystem.FURO_HAI[0],
					ThinkSystem.FURO_TYPE[0], ThinkSystem.WAMPAI,
					ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE) & 0xff00) != 0) {
				x = 0x020000;
				break;
			}
		// Case 1 falls through to here when the yaku check fails, and normal tile selection
		// follows.
		default:
			if (ThinkSystem.YAKU_DATA[who].REACH == 0) {
				if (InputManager.GetKeyRepeat(3)) { // ->
					do {
						x++;
						// Adding 14 before the modulo wraps both ways: 13 steps to 0, and 0 steps
						// back to 13. Empty slots (0) are skipped, so the hand needs at least one
						// non-zero tile or this loop never ends.
						x = (x + 14) % 14;
					} while (ThinkSystem.TEHAI[who][x] == 0);
				}
				if (InputManager.GetKeyRepeat(2)) { // <-
					do {
						x--;
						x = (x + 14) % 14;
					} while (ThinkSystem.TEHAI[who][x] == 0);
				}
			} else {
				if (NM_PanelOpened == 0) {
					tehai_select_disable();
					tehai_select_enable(13);
				}
			}
			int press = hai.touch();
			if (press >= 0) {
				// Touching the tile already under the cursor discards it, the same as ○.
				if (press == cursor) {
					sute = true;
				} else {
					sute = false;
				}
				cursor = press;
			} else {
				cursor = x;
			}
			if (old_cur != cursor) {
				// *** カーソル位置が変わったらSE
				Sound.se(Sound.Se_cursor);
			}
			press_cursor = hai.press();
			sutehaidraw = false;
			furodraw = false;
			wampaidraw = false;

			if (AUTO_TSUMO) {
				// *** リーチ後ツモ和了時自動ツモ和了ゲット
				if (Tsumotta[who] != 0
						&& ThinkSystem.YAKU_DATA[0].REACH != 0
						&& FirstPanelOpen) {
					FirstPanelOpen = false;
					// With no action to offer, the panel closes and the switch exits with x still
					// a bare slot index, which is the discard form. Under riichi the arrow keys
					// never move x.
					if (SetPlayerAction() == 0) {
						NM_PanelOpened = 0;
						break;
					}
					NM_Select = 0;
				}
			}
			if (InputManager.GetKeyRepeat(4) || sute) { // ○
				sutehaidraw = true;
				/* 同順フリテン */
				if (Tsumotta[who] != 0
						|| (ThinkSystem.TEHAI[who][x] & 0x3f) != (JustOut & 0x3f)) {
					// A discard is returned only when the furiten test passes. Otherwise x becomes
					// the idle code 0x08 << 16.
					cursor = -1;
					break;
				}
			} else if (InputManager.GetKeyRepeat(9)) { // ◇
				NM_PanelOpened = 1;
				SetPlayerAction();
				NM_Select = 0;
			}
			x = 0x08 << 16;
			break;

		case 3:
			/* 箱点チェック:和了当事者が１０００点未満ならでも確定 */
			if (ThinkSystem.MAH_RULE.RULE_HAKO != 0 && points[who] < 1000) {
				;
			}
			x = (0x01 << 16);
			break;

		case 4: // KAN
			cursor_mode = 0;
			// This needs at least one Cheebuf entry with bit 0x02 set by InitSelect, because the
			// scan has no bound.
			for (x = 0; (Cheebuf[x] & 0x02) == 0; x++)
				;
			x = (0x03 << 16) | x;
			break;

		case 7:
			x = 0x04 << 16;
			break;
		}
		return x;
	}

	public int SetPlayerAction() {
		NM_Select = 0;
		NM_PanelOpened = 1;
		youcan_num = 0;
		for (short can_cnt = 0; can_cnt < 7; can_cnt++) {
			if (youcan[can_cnt] != 0) {
				// Non-zero youcan indices are packed to the front. For youcan {0,1,0,1,0,0,0} the
				// result is youcan_flag {1,3,...} and the call returns 2. Unset entries are zeroed
				// at their own index, which is never below youcan_num, so packed entries already
				// written stay intact.
				youcan_flag[youcan_num++] = can_cnt;
			} else {
				youcan_flag[can_cnt] = 0;
			}
		}
		return youcan_num;
	}

	public void RuleDisp() {
	}

	public int RuleSelect() {
		boolean right = false;
		boolean left = false;
		if (InputManager.GetKeyRepeat(1)) {
			if (++RuleSelectNo >= RuleStrings.length) {
				RuleSelectNo = 0;
			}
		} else if (InputManager.GetKeyRepeat(0)) {
			if (--RuleSelectNo < 0) {
				RuleSelectNo = RuleStrings.length - 1;
			}
		}
		if (InputManager.GetKeyRepeat(3)) {
			right = true;
		}
		if (InputManager.GetKeyRepeat(2)) {
			left = true;
		}
		if (right || left) {
			switch (RuleSelectNo) {
			// *** ルール変更
			case 0: // くいたん
				ThinkSystem.MAH_RULE.RULE_KUITAN++;
				// Incrementing and then masking toggles between 0 and 1, whichever arrow is
				// pressed.
				ThinkSystem.MAH_RULE.RULE_KUITAN &= 1;
				break;
			case 1: // ピンヅモ
				ThinkSystem.MAH_RULE.RULE_PINZUMO++;
				ThinkSystem.MAH_RULE.RULE_PINZUMO &= 1;
				break;
			case 2: // 一発
				ThinkSystem.MAH_RULE.RULE_IPPATSU++;
				ThinkSystem.MAH_RULE.RULE_IPPATSU &= 1;
				break;
			case 3: // 切り上げ
				ThinkSystem.MAH_RULE.RULE_KIRIAGE++;
				ThinkSystem.MAH_RULE.RULE_KIRIAGE &= 1;
				break;
			case 4: // 箱点
				ThinkSystem.MAH_RULE.RULE_HAKO++;
				ThinkSystem.MAH_RULE.RULE_HAKO &= 1;
				break;
			case 5: // 原点
				if (right) {
					// Only 25000, 27000 and 30000 take part in the cycle. Any other value stays
					// unchanged.
					if (ThinkSystem.MAH_RULE.RULE_GENTEN == 25000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 27000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 27000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 30000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 30000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 25000;
					}
				} else {
					if (ThinkSystem.MAH_RULE.RULE_GENTEN == 25000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 30000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 27000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 25000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 30000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 27000;
					}
				}
				break;
			case 6: // カン後リーチ
				ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN++;
				ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN &= 1;
				break;
			case 7: // 途中流局
				ThinkSystem.Rule_RULE_TOCHURYUKYOKU++;
				ThinkSystem.Rule_RULE_TOCHURYUKYOKU &= 1;
				break;
			case 8: // ドラ
				if (right) {
					// The value wraps within 0 to 4. RULE_RENCHAN below wraps within 0 to 5.
					if (++ThinkSystem.MAH_RULE.RULE_DORA > 4) {
						ThinkSystem.MAH_RULE.RULE_DORA = 0;
					}
				} else {
					if (--ThinkSystem.MAH_RULE.RULE_DORA < 0) {
						ThinkSystem.MAH_RULE.RULE_DORA = 4;
					}
				}
				break;
			case 9: // 連荘
				if (right) {
					if (++ThinkSystem.MAH_RULE.RULE_RENCHAN > 5) {
						ThinkSystem.MAH_RULE.RULE_RENCHAN = 0;
					}
				} else {
					if (--ThinkSystem.MAH_RULE.RULE_RENCHAN < 0) {
						ThinkSystem.MAH_RULE.RULE_RENCHAN = 5;
					}
				}
				break;
			default:
				break;
			}
		}

		if (InputManager.GetKeyRepeat(6) || InputManager.GetKeyRepeat(5)) {
			return 1;
		} else if (InputManager.GetKeyRepeat(4) && RuleSelectNo == 10) {
			return 1;
		}
		return 0;
	}

	private boolean get_menu_key() {
		boolean ret = false;
		// The first pressed button from MENU_TOP up to MENU_BOTTOM (exclusive) wins.
		for (int i = Input.MENU_TOP; i < Input.MENU_BOTTOM; i++) {
			if (Input.m_menu_button[Input.SubMenuId[i]]) {
				NM_Select = Input.SubMenuId[i];
				ret = true;
				break;
			}
		}
		return ret;
	}

	public static final String[] RuleStrings;
	public static final String[] RuleSelect;

	public static boolean[] m_tehai_select_enable;

	static boolean FirstPanelOpen;

	private static void tehai_select_disable() {
		for (int i = 0; i < 14; i++) {
			m_tehai_select_enable[i] = false;
		}
	}

	private static void tehai_select_enable(int i) {
		m_tehai_select_enable[i] = true;
	}

	public short youcan[];

	int JustOut;

	int cursor;
	int cursor_mode;
	boolean furodraw;
	int nakit;
	int nakit_who;
	int press_cursor;
	boolean sutehaidraw;
	boolean wampaidraw;

	int NM_Select = 0;

	short kan_count;
	short CHECK99FLAG;
	short rest;
	short[] youcan_flag;
	short youcan_num;
	int RuleSelectNo;
}
