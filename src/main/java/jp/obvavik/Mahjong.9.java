package jp.obvavik;

public class Mahjong {
	/**
	 * A value of 3 switches FuroDraw to the three-player rule for choosing sideways tiles.
	 */
	static int			member_num;
	public static final int 	kan_column[][];
	public static final int		SutehaiPos[][];
	public static final int		NakiPos[][][];
	private static int nake_pri_column[][][];
	// pri_columnは牌のプライオリティを計算する際の調整用です。
	static int 			pri_column[][];
	// width[][]は次の牌との幅を提示する事による、牌の表示位置調整値です。
	static final int 		width[][];
	static final int 		reach_width[][];
	private static final int 	naki_width[][];
	// NakiOfs[][]は副露時の牌の表示位置調整値です。
	static final int		NakiOfs[][];
	// CR[][]は折り返し時の表示位置調整値です。0の軸は開始位置に戻します。
	static final int 		CR[][];
	// 1行あたりの牌の数。負の値 = 折り返しの合図
	static final short column[][];
	// ReachOfs[][]は立直宣言牌の、牌の表示位置調整値です。
	static final int 		ReachOfs[][];
	// ScorePos[][]は、点数表示位置。
	public static final int 	ScorePos[][];
	//カンのロンが行われた際の動作を制御します。
	int 		JustOutP, JustOuter;
	/**
	 * When KanRon is nonzero, FuroDraw blinks meld KanRon_cnt of player KanRon_who.
	 */
	short 		KanRon, KanRon_cnt, KanRon_who;
	/**
	 * SUTEHAI index of each player's reach declaration tile; SutehaiDraw moves forward from here
	 * past called slots.
	 */
	int 		ReachPtr[];
	// 得点管理
	long 		points[];
	// 鳴かれた牌の数
	short 		Nakare[];
	public boolean disp_on;
	private boolean score_disp;
	/**
	 * Draw the called melds of each player.
	 */
	public void FuroDraw() {
		int who_cnt, i_cnt, j_cnt, tmp_rot;
		int buff, type;
		int x, y, pri, pri_sub, tileCode, dispwho, rot_who;
		boolean aka;

		/* 表示オフ時は副露牌を全て消して返る */
		if (!disp_on) {
			// Objects 157 to 236 hold the called melds: 4 players × 4 melds × 5 slots = 80.
			for (int k = 157; k < 237; k++) {
				Obj.ObjBuff d = Obj.m_obj[k];
				Obj.disp_off(d);
			}
			return;
		}

		/* プレイヤーによるループ(4人分) */
		for (who_cnt=0; who_cnt < 4; who_cnt++)	{
			// dispwho, the screen seat from PosAdjust, indexes the layout tables, while who_cnt
			// indexes the game data.
			dispwho = PosAdjust(who_cnt);

			/* 副露牌表示位置の設定 */
			for(i_cnt=0; i_cnt < 4; i_cnt++) {
				type = ThinkSystem.FURO_TYPE[who_cnt][i_cnt];
				tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5)] & 0x003f;
				// Each player owns 20 objects and each meld 5, so meld 1 of player 2 starts at 157
				// + 45 = 202. FURO_HAI uses the same stride of 5 per meld.
				buff = (who_cnt * 20) + (i_cnt * 5);
				// Type 0 with no tile code marks an empty meld slot, so all five of its objects
				// are hidden.
				if ((type == 0) && (tileCode == 0)) {
					for (int k = 0; k < 5; k++) {
						Obj.ObjBuff d = Obj.m_obj[buff + k + 157];
						Obj.disp_off(d);
					}
					continue;
				}

				x = NakiPos[dispwho][i_cnt][0]; y = NakiPos[dispwho][i_cnt][1];
				pri = nake_pri_column[dispwho][i_cnt][0];
				pri_sub = nake_pri_column[dispwho][i_cnt][1];
				Obj.ObjBuff bl = Obj.m_obj[buff + 157];
				Obj.blink_off(bl);
				// The first object of the meld blinks while KanRon is set and this is meld
				// KanRon_cnt of player KanRon_who.
				if ((KanRon != 0) && (KanRon_who == who_cnt) && (i_cnt == KanRon_cnt)) {
					Obj.blink_on(bl);
				}
				// Sideways tiles take the orientation of the next screen seat.
				rot_who = (dispwho + 1) & 3;

				/* タイプ別処理 */
				switch (type) {
				case 0:
					// Tiles 0 and 1 are drawn sideways, one at each kan_column offset pair,
					// between two copies of tile 2.
					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
					// Bit 0x8000 marks a red tile, and the low six bits (0x003f) hold the tile
					// number.
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
							true, x, y, aka);
					x += width[dispwho][0];
					y += width[dispwho][1];
					pri += pri_sub;

					x += naki_width[dispwho][0];
					y += naki_width[dispwho][1];
					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
							false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
							y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
					pri += pri_sub;

					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
							false, x + NakiOfs[dispwho][0] + kan_column[dispwho][2],
							y + NakiOfs[dispwho][1] + kan_column[dispwho][3], aka);

					x += naki_width[dispwho][2] + width[dispwho][0];
					y += naki_width[dispwho][3] + width[dispwho][1];
					pri += pri_sub;

					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
							true, x, y, aka);
					break;

				case 1:
					for (j_cnt = 0; j_cnt < 4; j_cnt++) {
						// The first of the four tiles with any 0x00c0 bit set is the sideways one,
						// and FposAdjust turns its position into the layout case below. If no bit
						// is set, j_cnt stays 4 and the default case draws nothing.
						tmp_rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0; if (tmp_rot != 0) { j_cnt = FposAdjust(who_cnt, j_cnt); break; }
					}

					/* 横向きの牌の位置による処理 */
					switch(j_cnt) {
					case 0:
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						x += naki_width[dispwho][0];
						y += naki_width[dispwho][1];
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
								y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0]	+ kan_column[dispwho][2],
								y + NakiOfs[dispwho][1]	+ kan_column[dispwho][3], aka);

						x += naki_width[dispwho][2] + width[dispwho][0];
						y += naki_width[dispwho][3] + width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						break;

					case 1:
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						x += naki_width[dispwho][0];
						y += naki_width[dispwho][1];
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
								y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode	& 0x003f,
								false,	x + NakiOfs[dispwho][0]	+ kan_column[dispwho][2],
								y + NakiOfs[dispwho][1]	+ kan_column[dispwho][3], aka);

						x += naki_width[dispwho][2] + width[dispwho][0];
						y += naki_width[dispwho][3] + width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						break;

					case 2:
					case 3:
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						x += naki_width[dispwho][0];
						y += naki_width[dispwho][1];
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
								y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode	& 0x003f,
								false,	x + NakiOfs[dispwho][0]	+ kan_column[dispwho][2],
								y + NakiOfs[dispwho][1]	+ kan_column[dispwho][3], aka);

						x += naki_width[dispwho][2] + width[dispwho][0];
						y += naki_width[dispwho][3] + width[dispwho][1];
						break;

					default:
						break;
					}
					break;

				case 2:
				case 3:
					tmp_rot = 0;
					for (j_cnt = 0; j_cnt < 3; j_cnt++)
						{ tmp_rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0; if (tmp_rot != 0) { tmp_rot = FposAdjust(who_cnt, j_cnt); break; } }
					for (j_cnt = 0; j_cnt < 3; j_cnt++)	{
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt];
						int rot = 0;
						// With three players the sideways tile is the one at the FposAdjust
						// position; otherwise each tile's own 0x00c0 bits decide.
						if (member_num == 3) {
							if (tmp_rot == j_cnt) {
								rot = 1;
							}
						} else {
							rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0;
						}
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						if (rot != 0) {
							rot_who = (dispwho + 1) % 4;
							x += naki_width[dispwho][0]; y += naki_width[dispwho][1];

							// Screen seat 2 places the sideways tile with the second kan_column
							// pair (2, 3); other seats use the first pair (0, 1).
							if (dispwho == 2) {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][2],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][3], aka);
							} else {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
							}

							x += naki_width[dispwho][2];
							y += naki_width[dispwho][3];
						} else {
							hai.furohai_draw(buff, dispwho, tileCode & 0x003f,
									false, x, y, aka);
						}
						x += width[dispwho][0]; y += width[dispwho][1];
						pri += pri_sub;
						buff++;
					}
					break;

				case 4:
					tmp_rot = 0;
					for (j_cnt = 0; j_cnt < 3; j_cnt++)	{
						tmp_rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] &	0x00c0;
						if (tmp_rot != 0) {
							tmp_rot = FposAdjust(who_cnt, j_cnt); break;
						}
					}
					for (j_cnt = 0; j_cnt < 3; j_cnt++)	{
						int rot = 0;
						if (member_num == 3) {
							if (tmp_rot == j_cnt) {
								rot = 1;
							}
						} else {
							rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0;
						}
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						if (rot != 0) {
							rot_who = (dispwho + 1) & 3;
							x += naki_width[dispwho][0]; y += naki_width[dispwho][1];
							if (dispwho == 2) {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][2],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][3], aka);
							} else {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
							}
							x += naki_width[dispwho][2]; y += naki_width[dispwho][3];
						} else {
							hai.furohai_draw(buff, dispwho, tileCode & 0x003f,
									false, x, y, aka);
						}
						buff++;
						x += width[dispwho][0]; y += width[dispwho][1];
						pri += pri_sub;
					}
					break;
				}
			}
		}
	}

	/**
	 * Update the scores in the scoreboard.
	 */
	public void ScoreDraw() {
		short oya = ThinkSystem.OYA;
		if (score_disp) {
			for(int i = 0; i < 4; i++) {
				// Each score takes 8 digit objects from 264, so the four players use objects 264
				// to 295.
				int buff = 264 + (i * 8);
				int dispwho = PosAdjust(i);
				MotionCtrl.num_disp(buff, ScorePos[dispwho][0], ScorePos[dispwho][1], 8, points[i], false);
			}
		}
	}

	/**
	 * Draw discards of each player.
	 */
	public void SutehaiDraw() {
		int who_cnt, p_cnt, hai_cnt, j_cnt, Ofs;
		int nakare, cnt, cp_cnt;
		int x, y, pri, pri_sub, tileCode, dispwho;
		int ReachPos, ReachPos2, OfsX, OfsY;
		boolean aka;

		if (!disp_on) return ;

		if(InputManager.GetKeyTriger(2)) {
		}

		for (who_cnt=0; who_cnt < 4; who_cnt++)	{
			dispwho = PosAdjust(who_cnt);

			Ofs = dispwho;
			nakare = Nakare[who_cnt];

			ReachPos = ReachPtr[who_cnt];
			ReachPos2 = 0;

			cp_cnt = 0;
			cnt = column[who_cnt][cp_cnt];

			// The reach index moves forward past slots flagged 0x80, which mark tiles taken by a
			// call, so the sideways tile lands on the next discard still shown.
			while((ThinkSystem.SUTEHAI[who_cnt][ReachPos] & 0x80) != 0) {
				ReachPos++;
			}

			if (ThinkSystem.YAKU_DATA[who_cnt].REACH != 0) {
				for (p_cnt=0; p_cnt < ReachPos; p_cnt++)	{
					if ((ThinkSystem.SUTEHAI[who_cnt][p_cnt] != 0)
							&& ((ThinkSystem.SUTEHAI[who_cnt][p_cnt] & 0x80) == 0)) {
						ReachPos2++;
					}
				}
			}
			x = SutehaiPos[Ofs][0]; y = SutehaiPos[Ofs][1];
			p_cnt = hai_cnt = 0;
			pri = pri_column[dispwho][0]; pri_sub = pri_column[dispwho][1];
			j_cnt = 0;

			for (; j_cnt < (25); j_cnt++, hai_cnt++) {
				tileCode = ThinkSystem.SUTEHAI[who_cnt][hai_cnt];
				if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
				p_cnt = hai_cnt;
				// Discards use objects 57 + who × 25 + slot, up to 25 per player. Each one is
				// hidden and unblinked before it is redrawn.
				Obj.ObjBuff blink = Obj.m_obj[who_cnt * 25 + j_cnt + 57];
				Obj.disp_off(blink);
				Obj.blink_off(blink);
				// Every slot was hidden just above, so a called tile (0x80) or an empty code stays
				// hidden and does not advance the layout.
				if ((tileCode & 0x0080) != 0) {
					nakare--; continue;
				} else {
					tileCode &= 0x003f;
					// The tile just discarded, at JustOutP of player JustOuter, blinks.
					if ((who_cnt == JustOuter) && (p_cnt == JustOutP)) {
						Obj.blink_on(blink);
					}
					int tileNum = tileCode & 0x003f;
					if (tileNum == 0) {
						Obj.disp_off(blink); continue;
					} else {
						OfsX = ReachOfs[Ofs][0];
						OfsY = ReachOfs[Ofs][1];
						// j_cnt and hai_cnt always step together, so this compares the reach index
						// with the slot being drawn.
						if ((ThinkSystem.YAKU_DATA[who_cnt].REACH != 0)	&& (ReachPos == j_cnt))	{
							// リーチ宣言牌は横向きに表示
							if((Ofs == 0) || (Ofs == 3))	{
								hai.sutehai_draw((who_cnt * 25) + j_cnt,
										(dispwho + 1) & 3, tileNum, x + OfsX, y + OfsY, aka);
							} else	{
								hai.sutehai_draw((who_cnt * 25) + j_cnt,
										(dispwho + 1) & 3, tileNum, reach_width[Ofs][0] + x + OfsX,
										reach_width[Ofs][1] + y + OfsY, aka);
							}
							x += reach_width[Ofs][0];
							y += reach_width[Ofs][1];
						} else {
							hai.sutehai_draw((who_cnt * 25) + j_cnt, dispwho,
									tileNum, x, y, aka);
						}
						x += width[Ofs][0];
						y += width[Ofs][1];
						pri += pri_sub;
						// cnt counts the tiles still to place in this row, and only shown tiles
						// reach here, so called or empty slots take no room. A negative column
						// entry signals a wrap: {6, -1, 6} places six tiles, wraps, then reads six
						// as the next row length.
						if (--cnt == 0)	{
							cnt = column[who_cnt][++cp_cnt];
							if (cnt < 0)	{
								// On each axis a nonzero CR value shifts by that amount, while
								// zero returns that axis to its starting coordinate from
								// SutehaiPos.
								if(CR[Ofs][0] != 0)
									x += CR[Ofs][0];
								else
									x = SutehaiPos[Ofs][0];
								if(CR[Ofs][1] != 0)
									y += CR[Ofs][1];
								else
									y = SutehaiPos[Ofs][1];

								cnt = column[who_cnt][++cp_cnt];
							}
							pri = pri_column[dispwho][2];	pri_sub = pri_column[dispwho][3];
						}
					}
				}
			}
		}
	}
}
