package jp.obvavik;

public class Mahjong {
	public static final int YAKU_DISP_HAN_FU = 0;
	public static final int YAKU_DISP_SCORE = 1;
	public static final int YAKU_DISP_BA_KYOKU = 2;
	public static final int YAKU_DISP_KAZE = 3;
	public static String[] m_yaku_text = new String[8];
	boolean ManganNow;
	boolean ManganOld;
	boolean SHBANASHI;
	short CHECK99FLAG;
	short EndState;
	short ready;
	int JustOutP;
	int JustOuter;
	boolean ryukyoku;
	boolean mangan;
	long pts;
	long pts2 = 0;
	long amount;
	long[] points, Getpoints, Point_tmp;
	long[] SavePoints = new long[4];
	int mah_wait;
	short[] POINTMULTI;
	short[] rank, OLD_RANK;
	short wareme_now;
	boolean uramise;
	byte DEMO;
	public int YAKUPOS_X, YAKUPOS_Y, TENPOS_X, TENPOS_Y;
	public void ResultDraw(int one) {
		int fu, int_fu, han, gen_han, all, tmp, vibe = 0, FuXX = 0;
		int who = ThinkSystem.WHO;
		int oya = ThinkSystem.OYA;

		m_yaku_text[YAKU_DISP_BA_KYOKU] = house2[ThinkSystem.BA]
				+ String.valueOf(ThinkSystem.KYOKU + 1) + "局"
				+ String.valueOf(ThinkSystem.honba) + "本場";
		
		// Seat wind is relative to the dealer and wraps by member_num. E.g. WHO 1, OYA 3, four
		// players: -2 + 4 = 2, 西家.
		int temp = ThinkSystem.WHO - ThinkSystem.OYA;
		if (temp < 0) {
			temp += member_num;
		}
		m_yaku_text[YAKU_DISP_KAZE] = house2[temp] + "家";

		all = ThinkSystem.yaku(ThinkSystem.YAKU_DATA[who],
				ThinkSystem.TEHAI[who], ThinkSystem.FURO_HAI[who],
				ThinkSystem.FURO_TYPE[who], ThinkSystem.WAMPAI,
				ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE);

		ThinkSystem.ExYAKU_MODE_BACKUP = ThinkSystem.ExYAKU_MODE;
		// 翻数の集計
		tmp = 0;
		for (int i = 0; i < 32; i += 2) {
			tmp += ThinkSystem.YAKU_LIST[i + 1];
		}
		// Packs the result: the low byte keeps the fu returned by yaku(), and bits 8 and up hold
		// the han summed over the 16 (id, han) pairs of YAKU_LIST. E.g. 32 fu and 3 han give 3*256
		// + 32 = 800.
		all = (all & 0xff) + (tmp << 8);
		// 役リスト
		int kou = YAKUPOS_X;
		int dan = YAKUPOS_Y + 18;
		NM_YakuCnt = 0;
		for (int i = 0; i < 24; i += 2) {
			if (ThinkSystem.YAKU_LIST[i] == 0)
				break;
			if (ThinkSystem.YAKU_LIST[i] >= 32) {
				NM_YakuCnt++;
			}
			// Yaku ids 27 and 28 show their han value after the name.
			if (ThinkSystem.YAKU_LIST[i] != 27
					&& ThinkSystem.YAKU_LIST[i] != 28) {
				m_yaku_text[i / 2] = yakumei[ThinkSystem.YAKU_LIST[i]];
			} else {
				m_yaku_text[i / 2] = yakumei[ThinkSystem.YAKU_LIST[i]] + " "
						+ ThinkSystem.YAKU_LIST[i + 1];
			}
		}

		ManganNow = false;
		ready = 0;
		ThinkSystem.pauses[who] = 0;
		ThinkSystem.show[who] = true;
		// 表示を倒す
		fu = (all % 256);
		// Fu is rounded up to a multiple of ten, e.g. 32 becomes 40.
		int_fu = ((fu + 9) / 10) * 10;
		ThinkSystem.v_han = all / 256;
		// 満貫判定
		mangan = false;
		// With kiriage, 4 han 30 fu, 3 han 60 fu and 2 han 120 fu already count as mangan;
		// otherwise the limits are 40, 70 and 130. 25 fu never qualifies.
		if (ThinkSystem.MAH_RULE.RULE_KIRIAGE != 0) {
			if (fu != 25 && ((int_fu >= 30 && ThinkSystem.v_han == 4)
					|| (int_fu >= 60 && ThinkSystem.v_han == 3)
					|| (int_fu >= 120 && ThinkSystem.v_han == 2))) {
				mangan = true;
			}
		} else {
			if (fu != 25 && ((int_fu >= 40 && ThinkSystem.v_han == 4)
					|| (int_fu >= 70 && ThinkSystem.v_han == 3)
					|| (int_fu >= 130 && ThinkSystem.v_han == 2))) {
				mangan = true;
			}
		}
		if (NM_YakuCnt > 4)
			NM_YakuCnt = 4;

		// Below mangan the score comes from tables with 16 columns per han row, for 1 to 4 han. 5
		// han or more, or a mangan found above, takes the limit branch.
		if (ThinkSystem.v_han <= 4 && mangan == false) {
			// 2翻以下押し切り,3翻キリアゲ,4翻カンカラ以上 以外
			if (fu == 25) {
				han = 1;
			} else {
				// Column from rounded fu: 20 gives 0, 25 gives 1, 30 gives 2, 40 gives 3 and so
				// on. E.g. 2 han 30 fu gives gen_han = 16 + 2 = 18.
				han = (int_fu + 9) / 10 - 1;
				if (han == 1) {
					han = 0;
				}
			}
			gen_han = (ThinkSystem.v_han - 1) * (4 + 12) + han;

			// PTSテーブルから点数を得る
			if (ThinkSystem.ronned) {
				// ロン
				if (who == oya) {
					// 親
					pts = Score_table_OYA_2[gen_han];
					amount = pts;
				} else {
					// 子
					pts = Score_table_KO_2[gen_han];
					amount = pts;
				}
			} else {
				// ツモ
				if (who == oya) {
					// 親
					pts = Score_table_OYA_ALL[gen_han];
					// On tsumo, pts is what each payer hands over. For a non-dealer winner the
					// dealer pays pts2 instead, so amount is 2*pts + pts2.
					amount = pts * 3;
				} else {
					// 子
					pts = Score_table_KO_1[gen_han];
					pts2 = Score_table_OYA_1[gen_han];
					amount = pts * 2 + pts2;
				}
			}
		} else {
			// 4翻(キリアゲ)以上
			FuXX = 0;
			ManganNow = true;// マンガンフラグ
			mangan = true;
			vibe = 1;

			// FuXX picks the limit: 0 mangan, 1 haneman (6–7 han), 2 baiman (8–10), 3 sanbaiman
			// (11–12), 4 yakuman (13+). vibe picks the vibration strength.
			if (ThinkSystem.v_han >= 6 && ThinkSystem.v_han < 8) {
				// 跳満
				FuXX = 1;
				NM_Man = 1;
				vibe = 1;
			} else if (ThinkSystem.v_han >= 8 && ThinkSystem.v_han < 11) {
				// 倍満
				FuXX = 2;
				NM_Man = 2;
				vibe = 2;
			}
			if (ThinkSystem.v_han >= 11 && ThinkSystem.v_han < 13) {
				// 三倍満
				FuXX = 3;
				NM_Man = 3;
				vibe = 3;
			} else if (ThinkSystem.v_han >= 13) {
				// 役満以上
				FuXX = 4;
				NM_Man = 4;
				vibe = 3;
			}
			if (ThinkSystem.ronned) {
				// ロン
				if (ThinkSystem.WHO == ThinkSystem.OYA) {
					// マンガンテーブル
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_OYA_3[NM_YakuCnt + FuXX - 1];
					} else {
						pts = Score_table_mangan_OYA_3[FuXX];
					}
					amount = pts;
				} else {
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_KO_2[NM_YakuCnt + FuXX - 1];
					} else {
						pts = Score_table_mangan_KO_2[FuXX];
					}
					amount = pts;
				}
			} else {
				// ツモ
				if (who == oya) {
					// マンガンテーブル
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_OYA_2[NM_YakuCnt + FuXX - 1];
					} else {
						pts = Score_table_mangan_OYA_2[FuXX];
					}
					amount = pts * 3;
				} else {
					// 子
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_KO_1[NM_YakuCnt + FuXX - 1];
						pts2 = Score_table_mangan_OYA_1[NM_YakuCnt + FuXX - 1];
					} else {
						pts = Score_table_mangan_KO_1[FuXX];
						pts2 = Score_table_mangan_OYA_1[FuXX];
					}
					amount = 2 * pts + pts2;
				}
			}
		}

		// vibe_start is static and set here, so vibration fires only while it is still false.
		if (vibe_start == false) {
			vibe_start = true;
			switch (vibe) {
			case 0:
				break;
			case 1:
				vibration.low();
				break;
			case 2:
				vibration.mid();
				break;
			case 3:
				vibration.high();
				break;
			default:
				break;
			}
		}

		// 符表示
		fu = all & 0xff;
		// 25 fu is shown as is; other fu are rounded up to tens.
		if (fu == 25) {
			int_fu = fu;
		} else
			int_fu = ((fu + 9) / 10) * 10;

		int SCORE_POSX = TENPOS_X + 64;
		int SCORE_POSY = TENPOS_Y + 46;
		
		if (ThinkSystem.ronned) {
			// 放銃者が存在する場合
			m_yaku_text[YAKU_DISP_SCORE] = String.valueOf(pts)
					+ "点";
		} else {
			// 放銃者がいない場合(つまりツモ)
			if (who == oya) {
				m_yaku_text[YAKU_DISP_SCORE] = String.valueOf(pts)
						+ "点オール";
			} else {
				// Non-dealer tsumo shows the dealer's share first, then the others' share, and
				// moves the score line up one row.
				SCORE_POSY -= 18;
				m_yaku_text[YAKU_DISP_SCORE] = String.valueOf(pts2) + "点 - "
						+ String.valueOf(pts) + "点";
			}
		}

		int HAN_POSX = TENPOS_X;
		int HAN_POSY = SCORE_POSY - 18;
		if (mangan) {
			// マンガンテーブル
			// 多倍符は表示の位置修正
			if (FuXX == 3 || FuXX >= 5) {
				m_yaku_text[YAKU_DISP_HAN_FU] = 
						String.valueOf(ThinkSystem.v_han) + "翻" + " "
						+ tenmei[FuXX];
				HAN_POSX = HAN_POSX + 86;
			} else {
				m_yaku_text[YAKU_DISP_HAN_FU] = 
						String.valueOf(ThinkSystem.v_han) + "翻" + " "
						+ tenmei[FuXX];
				HAN_POSX = HAN_POSX + 114;
			}
		} else {//満貫以下
			m_yaku_text[YAKU_DISP_HAN_FU] = 
					String.valueOf(ThinkSystem.v_han) + "翻" + " "
					+ String.valueOf(int_fu) + "符";
			HAN_POSX = HAN_POSX + 128;
		}
		GameView.yaku_text_update();
	}
	public void SesanDraw() {
		// First step: put the saved totals back and split each delta into 24 equal integer steps.
		// If every step is zero, the transfer goes straight to the final flush.
		if (mah_wait == 24) {
			for (int i = 0; i < 4; i++) {
				points[i] = SavePoints[i];
			}
			int k = 0;
			
			for (int j = 0; j < 4; j++) {
				Point_tmp[j] = Getpoints[j] / 24;
			}
			
			for(int j = 0; j < 4; j++){
				if(Point_tmp[j] != 0){
					k++;
				}
			}
			
			if(k == 0){
				mah_wait = 0;
			}
		} else if (mah_wait > 0) {
			for (int j = 0; j < 4; j++) {
				points[j] += Point_tmp[j];
				Getpoints[j] -= Point_tmp[j];
			}
		} else if (mah_wait == 0) {
			// Integer division leaves a remainder, e.g. 8300 / 24 = 345 per step, so 24 steps move
			// 8280 and the last 20 are added here.
			for (int j = 0; j < 4; j++) {
				// ポイント遷移されてないポイントがあるので補填する
				points[j] += Getpoints[j];
				Getpoints[j] = 0;
			}
			// 黒点補填
			if ((EndState & 0x78) != 0) {
				ThinkSystem.taku_ree = 0;
			}
			// 倍返し無効化
			for (int j = 0; j < 4; j++) {
				POINTMULTI[j] = 0;
			}
			for (int j = 0; j < 4; j++) {
				Point_tmp[j] = 0;
			}
			return;
		}
	}

	public void RankingDraw() {
		util.message("順位");
		if(member_num == 4)
			GameMain.rank_disp(rank[0] + 1,rank [1] + 1,rank [2]+ 1,rank [3] + 1);
		else{
			// Three-player games have only three ranks. CHICHA decides which seat slot gets 0 for
			// the empty seat, and ranks are shown 1-based.
			switch(ThinkSystem.CHICHA){
			case 0:
				GameMain.rank_disp(rank[0] + 1,rank [1] + 1,rank [2]+ 1,0);
				break;
			case 1:
				GameMain.rank_disp(rank[0] + 1,0,rank [1] + 1,rank [2]+ 1);
				break;
			case 2:
				GameMain.rank_disp(rank[0] + 1,rank [1] + 1,0,rank [2]+ 1);
				break;
			default:
				GameMain.rank_disp(rank[0] + 1,rank [1] + 1,rank [2]+ 1,rank [3] + 1);
				break;
			}
		}
	}

	public void SomeoneWon() {
		// Ura is revealed only when the winner declared riichi and RULE_DORA is neither 0 nor 2.
		if (ThinkSystem.YAKU_DATA[ThinkSystem.WHO].REACH != 0
				&& ThinkSystem.MAH_RULE.RULE_DORA != 0
				&& ThinkSystem.MAH_RULE.RULE_DORA != 2) {
			uramise = true;
		}
		RankCalc();
		// Ranks from before this hand's payment are kept for comparison.
		for (short i = 0; i < 4; ++i) {
			OLD_RANK[i] = rank[i];
		}
	}

	void Sesan() {
		int[] wareme_points = new int[4];
		int who = ThinkSystem.WHO;
		int oya = ThinkSystem.OYA;

		for (int i = 0; i < 4; i++) {
			wareme_points[i] = 0;
		}

		for (int i = 0; i < 4; i++) {
			Getpoints[i] = 0;
		}

		// Getpoints holds this hand's deltas: every payment taken from a loser is added to the
		// winner, so they sum to zero.
		if (!ThinkSystem.ronned) {
			/* 点数めん表処理 */
			if (who == oya) {// 親ツモ
				for (int i = 0; i < member_num; i++) {
					if (i != who) {
						Getpoints[who] += pts;
						Getpoints[i] -= pts;
					}
				}

				// Wareme: if the winner sits at wareme_now, every payer pays again; otherwise only
				// the wareme seat pays its share a second time.
				if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
					if (who == wareme_now) {
						for (int i = 0; i < member_num; i++) {
							if (i != who) {
								wareme_points[i] = (int) pts;
							}
						}
					} else {
						for (int i = 0; i < member_num; i++) {
							if (i == wareme_now) {
								wareme_points[i] = (int) pts;
							}
						}
					}
				}
			} else {
				for (int i = 0; i < member_num; i++) {
					if (i != who) {
						if (i == oya) {
							Getpoints[who] += pts2;
							Getpoints[i] -= pts2;
						} else {
							Getpoints[who] += pts;
							Getpoints[i] -= pts;
						}
					}
				}

				if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
					if (who == wareme_now) {
						for (int i = 0; i < member_num; i++) {
							if (i != who) {
								if (i == oya) {
									wareme_points[i] = (int) pts2;
								} else {
									wareme_points[i] = (int) pts;
								}
							}
						}
					} else {
						for (int i = 0; i < member_num; i++) {
							if (i == wareme_now) {
								if (i == oya) {
									wareme_points[i] = (int) pts2;
								} else {
									wareme_points[i] = (int) pts;
								}
							}
						}
					}
				}
			}
		} else {
			Getpoints[who] += pts;
			Getpoints[JustOuter] -= pts;
			if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
				// On ron only the discarder pays double, and only when the winner or the discarder
				// is the wareme seat.
				if ((who == wareme_now) || (JustOuter == wareme_now)) {
					wareme_points[JustOuter] = (int) pts;
				}
			}
		}

		if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
			int wp = 0;
			for (int i = 0; i < 4; i++) {
				wp += wareme_points[i];
				/* 割れめん表処理 */
				Getpoints[who] += wareme_points[i];
				Getpoints[i] -= wareme_points[i];
			}
		}
		long z;
		{
			/* 支払系精算 */
			for (int i = 0; i < 4; i++) {
				POINTMULTI[i] = 0;
			}

			ManganOld = ManganNow;

			if (!ThinkSystem.ronned) {
				// POINTMULTI is a power-of-two factor per seat: +1 doubles and -1 halves the
				// amounts.
				if (POINTMULTI[who] != 0) {
					for (int i = 0; i < 4; i++) {
						if (POINTMULTI[who] > 0) {
							Getpoints[i] = Getpoints[i] << POINTMULTI[who];
						}
						if (POINTMULTI[who] < 0) {
							Getpoints[i] = Getpoints[i] >> -POINTMULTI[who];
						}
					}
				}

				z = 0;
				for (int i = 0; i < 4; i++) {
					if (i != who) {
						if (POINTMULTI[i] > 0) {
							Getpoints[i] = Getpoints[i] << POINTMULTI[i];
						}
						if (POINTMULTI[i] < 0) {
							Getpoints[i] = Getpoints[i] >> -POINTMULTI[i];
						}
						z += Getpoints[i];
					}
				}
				// The winner's gain is rebuilt from the scaled payments, so the tsumo total stays
				// zero.
				Getpoints[who] = -z;
			} else {
				if (POINTMULTI[who] > 0) {
					Getpoints[who] = Getpoints[who] << POINTMULTI[who];
					Getpoints[JustOuter] = Getpoints[JustOuter] << POINTMULTI[who];
				}
				if (POINTMULTI[who] < 0) {
					Getpoints[who] = Getpoints[who] >> -POINTMULTI[who];
					Getpoints[JustOuter] = Getpoints[JustOuter] >> -POINTMULTI[who];
				}
				if (POINTMULTI[JustOuter] > 0) {
					Getpoints[who] = Getpoints[who] << POINTMULTI[JustOuter];
					Getpoints[JustOuter] = Getpoints[JustOuter] << POINTMULTI[JustOuter];
				}
				if (POINTMULTI[JustOuter] < 0) {
					Getpoints[who] = Getpoints[who] >> -POINTMULTI[JustOuter];
					Getpoints[JustOuter] = Getpoints[JustOuter] >> -POINTMULTI[JustOuter];
				}
			}
		}

		// Each delta is rounded away from zero to the next 100, e.g. 1050 becomes 1100 and -1050
		// becomes -1100.
		for (int i = 0; i < 4; i++) {
			long Sign = ((Getpoints[i] < 0) ? -1 : 1), GetTemp;
			GetTemp = ((Getpoints[i] < 0) ? -Getpoints[i] : Getpoints[i]);
			long GetT100 = (GetTemp / 100) + ((GetTemp % 100 != 0) ? 1 : 0);
			Getpoints[i] = Sign * (100 * GetT100);
		}

		/* 点棒振替及び黒点被り処理 */
		if ((EndState & 0x78) != 0) {
			int j = ThinkSystem.honba;

			// With SHBANASHI, honba is zeroed for this payout only, so just the riichi sticks
			// move; j restores it afterwards.
			if (SHBANASHI) {
				ThinkSystem.honba = 0;
			}
			// Riichi sticks on the table, 1000 each, go to the winner with no matching deduction.
			Getpoints[who] += (ThinkSystem.taku_ree * 1000);

			if ((ThinkSystem.taku_ree + ThinkSystem.honba) != 0) {
				if (ThinkSystem.ronned) {
					// Honba pay 300 each from the discarder on ron, or 100 each from every other
					// player on tsumo.
					Getpoints[who] += ThinkSystem.honba * 300;
					Getpoints[JustOuter] -= ThinkSystem.honba * 300;
				} else {
					for (int i = 0; i < member_num; i++) {
						if (i != who) {
							Getpoints[who] += ThinkSystem.honba * 100;
							Getpoints[i] -= ThinkSystem.honba * 100;
						}
					}
				}
			}
			if (SHBANASHI) {
				ThinkSystem.honba = (short) j;
			}
		}

		// points is overwritten with this hand's deltas. The previous totals stay in SavePoints
		// until SesanDraw restores them at mah_wait 24 and adds the deltas back step by step.
		for (int i = 0; i < 4; i++) {
			SavePoints[i] = points[i];
		}

		for (int i = 0; i < 4; i++) {
			points[i] = Getpoints[i];
		}
	}

	public void RyuKyoku() {
		int l = 0;
		long[] gekisen = new long[4];
		ryukyoku = true;
		JustOutP = -1;
		ready = 0;

		if (CHECK99FLAG == 0) {
			// Builds a 4-bit tenpai mask with seat 0 in the top bit. In three-player games seat 3
			// is skipped but still shifted, so its bit is 0. When CHECK99FLAG is set the loop is
			// skipped and the mask stays 0.
			for (int i = 0; i < 4; i++) {
				l = l << 1;
				if (member_num == 3 && i == 3) {
					continue;
				}
				if (ThinkSystem.AGARI_HAI[i][0] != 0) {
					ThinkSystem.pauses[i] = 0;
					ThinkSystem.show[i] = true;
					GameMain.set_tempai(PosAdjust(i));
					l++;
				} else {
					ThinkSystem.pauses[i] = 2;
					ThinkSystem.show[i] = false;
					GameMain.set_noten(PosAdjust(i));
				}
			}
		}

		// ノーテン罰符の計算
		l *= 4;
		// Demo games show the tenpai state but leave scores untouched.
		if (DEMO != 0)
			return;
		if (ThinkSystem.FORCE_RYUKYOKU == 0) {
			for (int i = 0; i < 4; i++, l++) {
				if (member_num == 3) {
					gekisen[i] = TEMPAI_3000san[l]*(long)ThinkSystem.MAH_RULE.RULE_NOTEN;
				} else {
					gekisen[i] = TEMPAI_3000[l]*(long)ThinkSystem.MAH_RULE.RULE_NOTEN;
				}
			}
		}

		for (int i = 0; i < 4; i++) {
			SavePoints[i] = points[i];
		}

		for (int i = 0; i < 4; i++) {
			points[i] = 0;
		}

		for (int i = 0; i < 4; i++) {
			Getpoints[i] = 0;
		}

		// A forced draw moves no points, so the deltas stay zero.
		if (ThinkSystem.FORCE_RYUKYOKU == 0) {
			for (int i = 0; i < 4; i++) {
				points[i] = gekisen[i];
			}
			for (int i = 0; i < 4; i++) {
				Getpoints[i] = gekisen[i];
			}
		}
	}


	/**
	 * Limit tables are indexed by FuXX plus extra steps. KO_1 and OYA_1 are the non-dealer and
	 * dealer shares of a non-dealer tsumo, KO_2 is read for a non-dealer ron, OYA_2 for each share
	 * of a dealer tsumo, and OYA_3 for a dealer ron.
	 */
	static final int[] Score_table_mangan_KO_1 = { 2000, 3000, 4000, 6000,
			8000, 12000, 16000, 24000, 32000, 48000, 64000, 96000 };
	static final int[] Score_table_mangan_OYA_1 = { 2000, 4000, 6000, 8000,
			12000, 16000, 24000, 32000, 48000, 64000, 96000, 144000 };
	static final int[] Score_table_mangan_KO_2 = { 8000, 12000, 16000, 24000,
			32000, 48000, 64000, 96000, 128000, 196000, 256000, 384000 };
	static final int[] Score_table_mangan_OYA_2 = { 12000, 18000, 24000, 36000,
			48000, 72000, 96000, 144000, 192000, 288000, 384000,
			576000 };
	static final int[] Score_table_mangan_OYA_3 = { 48000, 72000, 96000, 144000,
			192000, 288000, 384000, 576000, 768000, 1152000,
			1536000, 2304000 };
	static final short[] TEMPAI_3000 = {
			/* ０人 */
			0, 0, 0, 0,
			/* １人 */
			0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 2, 0, 1, 1, 2, 0, 0, 2, 2, 0, 0, -1,
			-1, 0, -1, 0, 1, 0, -1, 0, 2, 0, -1, 1, 1, 0, -1, 1, 2, 0, -1, 2, 2,
			0, -1, -1, 0, 0, -1, -1, -1, -1, -1, -1, -1, -2, 0, -1, -1, -2,
			-1, 0, -1, -2, -2, 0, -1, -1, 0, -1, -1, 1, -1, -1, 0, -1, -1, 1,
			-1, -1, 2, -1, -1, 0, -1, -1, 2, -1, -1, 0, -1, -2, -2, -1, -1,
			-2, -1, -1, -2, -1, -2, -1, -1, -2, -2, -1, -2, -1, -1, -2, -1,
			-2, -1, -2, -2, -2, -1, -1, -2, -2, -1, -1, -2, -1, -2, -1, -2,
			-1, -2, -2, -2, -2, -1, -2, -2, -2, -2, -2, -1, -1, -2, -2, -2,
			-1, -2, -2, -1, -2, -2, -1, -1, -3,
			/* ２人 */
			0, 0, 0, 1, 0, 0, 2, 2, 0, 1, 1, 0, 1, 1, 1, 1, -1, 0, -1, 0, -1, 0,
			-2, -2, 1, -1, 0, -1, 1, 0, -2, -1, 1, 1, -1, -1, 0, -2, 1, 1, 0,
			-1, 1, 2, -1, -1, 1, -1, -1, -1, 1, 0, -1, -1, 1, 0, -1, -2, 2, 0,
			-2, -2, 2, 2, -2, -2, 1, -1, -1, -1, 1, -1, -2, -2, 1, -2, -1, -1,
			1, -1, -1, -2, 1, -2, -2, -1, 1, -1, -1, -2, 1, -1, -2, -2, 1, -1,
			-2, -2, 3, 3, -2, -2, -1, -2, -1, -1, -2, -3, -2, -1, -1, -2, -1,
			-2, -1, -2, -1, -2, -3, -2, -2, -1, -1, -2, -2, -2, -2, -3, -2, -2,
			-3, -1, -2, -1, -2, -2, -2, -1, -3, -2, -2, -2, -1, -3, -2, -2, -2,
			-2, -1, -3, -2, -3, -3,
			/* ３人 */
			0, 0, 0, 1, 0, 1, 1, 1, 1, 1, 1, 2 };
	static final short[] TEMPAI_3000san = {
			/* ０人 */
			0, 0, 0, 0,
			/* １人 */
			0, 0, 0, 1, 0, 0, 2, 2, 0, 0, -2, -2, 0, 0, -1, -1, 0, 1, 0, -1, 0,
			1, 1, -1, 0, 1, 2, -1, 0, 2, 2, -1, 0, -1, -1, -1, -2, -1,
			/* ２人 */
			0, 0, 0, 1, 0, 0, 3, 3, 0, 0, -3, -3, 1, 0, 0, -1, 1, -1, -1, 1, -1,
			2, 2, -2, -1, -2, -2, -3, -3, -2, -3, -3, -2, -3, -3, 2, 2, -2, 1,
			1, -1, 1, 1, -2, 1, -2, 1, -1, 1, -1, 1, -2, 1, -2, -2, 1, -1, -1,
			1, -1, -1, 1, -2, -2, 1, -1, -2, -2, 1, -2, -1, -1, 1, -2, -2, -2,
			-2, -1, -1, -3, -3, -2, -2, -2, -3, -2, -3, -3, -2, -1, -3, -3, -3,
			-3, -2, -3, -3, -3, -3,
			/* ３人 */
			0, 0, 0, 1 };

	public static boolean vibe_start = false;
	static int member_num = 0;

	byte NM_YakuCnt;
	short NM_Man;

	public final String[] house2 = { "東", "南", "西", "北", "ダブ東", "ダブ南", "ダブ西", "ダブ北", "　　発", "　　中", "ハイテイ",
			"イッパツ", "ツモ　", "チャンカン", "リンシャン", "　" };
	public final String[] yakumei = { "", "タンヤオ", "門前清", "イーペコ",
			"立直", "イッパツ", "ハイテイ", "ハイテイ", "ヒャクマンゴク", "リンシャンカイホウ",
			"チャンカン", "三色同刻", "混一色", "チャタ", "清一色", "七対子", "三色同順", "三槓子",
			"一気通貫", "三色同順", "三刻子", "三暗刻", "大三元", "字一色", "小三元", "四暗刻",
			"清七対", "国士無双", "人和", "大四喜", "小四喜", "八連長庄", "空振り", "ドラ", "裏ドラ",
			"王牌ドラ", "ヘッドライト", "ヒットマン", "ラストミーハン", "困心頭", "ブイブイ",
			"カッチャン", "ネオーウ", "ドラホーダイ", "抜ドラ", "抜き北", "赤ドラ", "ファイヤー",
			"スティーラー", "旺牌" };
	public final String[] tenmei = { "", "跳満", "倍満", "三倍満", "役満", "ダブル",
			"トリプル" };
	/**
	 * Each han row has 16 columns, indexed by gen_han. KO_1 and OYA_1 are the non-dealer tsumo
	 * shares, KO_2 is a non-dealer ron, OYA_2 a dealer ron, and OYA_ALL each share of a dealer
	 * tsumo.
	 */
	static final short[] Score_table_KO_1 = { 700, 1000, 1300, 2000, 2600,
			3200, 3900, 4000, 4500, 5200, 5800, 6400, 7700, 8000, 8000, 8000,
			1300, 2000, 2600, 3900, 5200, 6400, 7700, 8000, 8300, 9600, 11600,
			12000, 12000, 12000, 2600, 3900, 5200, 7700, 10400, 12800, 15400,
			16000, 16600, 19200, 23200, 24000, 24000, 24000, 5200, 7700, 10400,
			15400, 20800, 25600, 30800, 32000, 32000, 32000, 32000, 32000,
			32000, 32000, 7700, 11600, 15400, 23200, 31000, 32000, 32000, 32000,
			32000, 32000, 32000, 32000, 32000, 32000 };
	static final short[] Score_table_OYA_1 = { 1300, 1600, 2000, 2900, 3900,
			5200, 6400, 7700, 8000, 8700, 10400, 12000, 12000, 12000, 12000,
			12000, 2000, 3900, 5200, 7700, 10400, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000, 12000, 3900, 7700, 11600,
			12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 7700, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000,
			12000, 11600, 12000, 12000, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000, 12000 };
	static final short[] Score_table_KO_2 = { 2000, 2600, 3200, 3900, 5200,
			6400, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000,
			3900, 5200, 6400, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000,
			8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000,
			8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000,
			8000, 16000, 16000, 16000, 16000, 16000, 16000, 16000, 16000, 16000,
			16000, 16000, 16000, 16000, 16000, 16000, 16000, 16000, 32000,
			32000, 32000, 32000, 32000, 32000, 32000, 32000, 32000, 32000,
			32000, 32000, 32000, 32000, 32000 };
	static final short[] Score_table_OYA_2 = { 2000, 2900, 3900, 5200, 7700,
			8000, 12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 5200, 7700, 8000, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000, 12000, 16000, 24000,
			24000, 24000, 24000, 24000, 24000, 24000, 24000, 24000, 24000,
			24000, 24000, 24000, 24000, 24000, 24000, 32000, 32000, 32000,
			32000, 32000, 32000, 32000, 32000, 32000, 32000, 32000, 32000,
			32000, 32000, 32000 };
	static final short[] Score_table_OYA_ALL = { 700, 1000, 1300, 2000, 2600,
			3200, 3900, 4000, 4500, 5200, 5800, 6400, 7700, 8000, 8000, 8000,
			1300, 2000, 2600, 3900, 5200, 6400, 7700, 8000, 8300, 9600, 11600,
			12000, 12000, 12000, 2600, 3900, 5200, 7700, 10400, 12800, 15400,
			16000, 16600, 19200, 23200, 24000, 24000, 24000, 5200, 7700, 10400,
			15400, 20800, 25600, 30800, 32000, 32000, 32000, 32000, 32000,
			32000, 32000, 7700, 11600, 15400, 23200, 31000, 32000, 32000, 32000,
			32000, 32000, 32000, 32000, 32000, 32000 };
}
