/*
 * Keeps the table state of a mahjong round in static arrays and computes on it. Shanten comes from
 * recursively splitting per-kind counts, waits and riichi discards come from trying each kind, and
 * hand value comes from splitting a complete hand into a pair and groups and scoring every
 * reading. On top of these it chooses the AI's discard or call. Hands are first turned into counts
 * indexed by kind (bits 0x3f), which shanten, cut, split and judge change and restore as they
 * recurse. yaku, split and judge share static work fields, so one yaku call must end before the
 * next begins.
 */
package jp.obvavik;

import java.util.Arrays;

/**
 * 卓の状態と思考ルーチン (all static).
 * Tiles: low 6 bits the kind (1-9 man, 17-25 pin, 33-41 sou, 49-52 winds, 53-55 dragons), 0x8000 a
 * red five, 0 an empty slot. Waits and riichi tiles are written as bare kinds.
 */
public class ThinkSystem {
	public static short WHO, OYA, CHICHA, nm_Who, BA, KYOKU, honba;
	public static int taku_ree, member_num = 4, v_han, ronner, FORCE_RYUKYOKU, SHURYO;
	public static int ExYAKU_MODE, ExYAKU_MODE_BACKUP;
	public static byte Rule_RULE_TOCHURYUKYOKU;
	public static boolean ronned;

	/**
	 * Four seats of 14 hand slots; yaku takes a tsumo tile from slot 13.
	 */
	public static int[][] TEHAI = new int[4][14];
	/**
	 * Four meld groups of five entries per seat; yaku treats a group as present when its first
	 * entry is non-zero.
	 */
	public static int[][] FURO_HAI = new int[4][20];
	public static int[][] FURO_TYPE = new int[4][4];
	public static int[][] AGARI_HAI = new int[4][16];
	public static int[][] REACH_HAI = new int[4][16];
	/**
	 * 25 discards per seat, all of which safe scans.
	 */
	public static int[][] SUTEHAI = new int[4][25];
	public static int[][] HAI_COUNT = new int[4][64];	// 各家から見えていない枚数
	public static int[] hc_stpad = new int[64];			// 種類ごとの初期枚数
	/**
	 * yaku reads entries 4 to 13 in pairs for dora.
	 */
	public static int[] WAMPAI = new int[14];
	/**
	 * 16 (id, han) pairs, ending at the first 0 id.
	 */
	public static int[] YAKU_LIST = new int[32];
	public static YAKU[] YAKU_DATA = new YAKU[4];
	public static THINK[] THINK_BUFF = new THINK[4];
	public static RULE MAH_RULE = new RULE();

	public static byte[] pauses = new byte[4];
	public static boolean[] show = new boolean[4];
	public static byte[] STATUS_TYPE = new byte[4], STATUS_ORI = new byte[4], STATUS_RANK = new byte[4], STATUS_REACHPT = new byte[4];
	public static long[] STATUS_SCORE = new long[4];
	public static int[] STATUS_TEDASHI = new int[4];
	public static int STATUS_TEDASHISHA;

	static {
		for (int i = 0; i < 4; i++) {
			YAKU_DATA[i] = new YAKU();
			THINK_BUFF[i] = new THINK();
		}
		// Each real kind starts at 4 copies: 49-55, and kinds whose low four bits are 1-9.
		// Example: 17 has low bits 1 and gets 4, while 10-16 stay 0 and never count as tiles.
		for (int k = 1; k < 56; k++) {
			if (k >= 49 || ((k & 15) >= 1 && (k & 15) <= 9)) hc_stpad[k] = 4;
		}
	}

	public static void FirstInitThink() {
		ThinkClear();
		StatusClear();
	}

	// 卓の状態をすべて消す (MAH_RULE, member_num は残す)
	public static void FirstInit() {
		WHO = OYA = CHICHA = nm_Who = BA = KYOKU = honba = 0;
		taku_ree = v_han = ronner = FORCE_RYUKYOKU = SHURYO = ExYAKU_MODE = ExYAKU_MODE_BACKUP = 0;
		ronned = false;
		for (int i = 0; i < 4; i++) {
			for (int[][] a : new int[][][] { TEHAI, FURO_HAI, FURO_TYPE, AGARI_HAI, REACH_HAI, SUTEHAI, HAI_COUNT }) Arrays.fill(a[i], 0);
			pauses[i] = 0;
			show[i] = false;
		}
		Arrays.fill(WAMPAI, 0);
		Arrays.fill(YAKU_LIST, 0);
		ThinkFlagClear();
	}

	public static void StatusClear() {
		for (int i = 0; i < 4; i++) {
			STATUS_TYPE[i] = STATUS_ORI[i] = STATUS_RANK[i] = STATUS_REACHPT[i] = 0;
			STATUS_SCORE[i] = 0;
			STATUS_TEDASHI[i] = 0;
		}
		STATUS_TEDASHISHA = 0;
	}

	public static void ThinkClear() {
		for (int i = 0; i < 4; i++) THINK_BUFF[i].Clear();
	}

	public static void ThinkFlagClear() {
		for (int i = 0; i < 4; i++) YAKU_DATA[i].Clear();
	}

	// ドラ表示牌の次の牌 (三人打ちは 1萬→9萬)
	public static int dora(int hai) {
		// Flags are dropped, so a red five counts as its kind. Example: 9 gives 1 (k - 8), 52
		// gives 49, 55 gives 53, and in three-player 1 gives 9.
		int k = hai & 0x3f;
		if (k == 0) return 0;
		if (member_num == 3 && k == 1) return 9;
		if (k >= 53) return k == 55 ? 53 : k + 1;
		if (k >= 49) return k == 52 ? 49 : k + 1;
		return (k & 15) == 9 ? k - 8 : k + 1;
	}

	// 存在する牌か (三人打ちに 2-8萬はない)
	static boolean real(int k) {
		return hc_stpad[k] != 0 && !(member_num == 3 && k >= 2 && k <= 8);
	}

	// 自風 (49 東 …)
	static int seat() {
		// Example: WHO 2 and OYA 3 with four players give 49 + 3 = 52.
		return 49 + (WHO - OYA + member_num) % member_num;
	}

	// 么九牌
	static boolean yao(int k) {
		return k >= 49 || (k & 15) == 1 || (k & 15) == 9;
	}

	// 種類ごとに数え、枚数を返す
	static int count(int[] tehai, int[] c) {
		// Adds to c instead of clearing it, so callers pass a fresh array.
		int n = 0;
		for (int t : tehai) {
			if ((t & 0x3f) != 0) {
				c[t & 0x3f]++;
				n++;
			}
		}
		return n;
	}

	// シャンテン数 (-1 で和了形)。枚数/3 の面子と雀頭、13枚以上なら七対子・国士も
	static int shanten(int[] c) {
		int n = 0, kinds = 0, pairs = 0, yc = 0, yp = 0;
		for (int k = 1; k < 56; k++) {
			n += c[k];
			if (c[k] == 0) continue;
			kinds++;
			if (c[k] >= 2) pairs++;
			if (yao(k)) {
				yc++;
				if (c[k] >= 2) yp = 1;
			}
		}
		// Tries no pair first, then each possible pair; n/3 groups are needed. Example: a complete
		// 14-tile hand with its pair removed leaves four groups, so cut returns 8 - 8 - 0 - 1 =
		// -1.
		int best = cut(c, 1, n / 3, 0, 0, 0);
		for (int k = 1; k < 56; k++) {
			if (c[k] < 2) continue;
			c[k] -= 2;
			best = Math.min(best, cut(c, 1, n / 3, 0, 0, 1));
			c[k] += 2;
		}
		// The seven-pair count is 6 - pairs plus one for each missing distinct kind. The
		// thirteen-orphan count subtracts each terminal or honour kind held, and one more if any
		// of them is paired.
		if (n >= 13) best = Math.min(best, Math.min(6 - pairs + Math.max(0, 7 - kinds), 13 - yc - yp));
		return best;
	}

	// 面子 m・搭子 t を抜いていく (need 面子が要る、p 雀頭)
	static int cut(int[] c, int i, int need, int m, int t, int p) {
		while (i < 56 && c[i] == 0) i++;
		// Each missing group costs two; a partial group (t, capped at the groups still needed)
		// saves one, and a pair saves one.
		if (i >= 56) return 2 * need - 2 * m - Math.min(t, need - m) - p;
		// First leaves tile i out entirely, then tries a triplet and a run from i, recursing at
		// the same i because more copies may remain.
		int r = cut(c, i + 1, need, m, t, p);
		// Kinds from 48 up are honours and never form runs.
		boolean num = i < 48;
		if (c[i] >= 3) {
			c[i] -= 3;
			r = Math.min(r, cut(c, i, need, m + 1, t, p));
			c[i] += 3;
		}
		if (num && (i & 15) <= 7 && c[i + 1] > 0 && c[i + 2] > 0) {
			c[i]--; c[i + 1]--; c[i + 2]--;
			r = Math.min(r, cut(c, i, need, m + 1, t, p));
			c[i]++; c[i + 1]++; c[i + 2]++;
		}
		// Once groups and partials fill the need, more partials cannot lower the count, so only
		// the group cuts above are tried.
		if (m + t >= need) return r;
		if (c[i] >= 2) {
			c[i] -= 2;
			r = Math.min(r, cut(c, i, need, m, t + 1, p));
			c[i] += 2;
		}
		for (int d = 1; d <= 2; d++) {
			// Partials of adjacent (d 1) and one-gap (d 2) tiles; the bound keeps both in one
			// suit.
			if (num && (i & 15) + d <= 9 && c[i + d] > 0) {
				c[i]--; c[i + d]--;
				r = Math.min(r, cut(c, i, need, m, t + 1, p));
				c[i]++; c[i + d]++;
			}
		}
		return r;
	}

	// c (3n+1枚) の待ちを agari に書き、数を返す。手牌と副露で4枚使っている牌は待ちにしない
	static int waits(int[] c, int[] furo, int[] agari) {
		int a = 0;
		for (int k = 1; k < 56; k++) {
			int held = c[k];
			// Meld tiles count against the four copies, so a kind already used four times is never
			// a wait.
			for (int f : furo) if ((f & 0x3f) == k) held++;
			if (!real(k) || held >= 4) continue;
			c[k]++;
			if (shanten(c) < 0) agari[a++] = k;
			c[k]--;
		}
		return a;
	}

	// 聴牌なら待ちの種類を昇順で agari に (0 終端)
	public static void tempai(int[] tehai, int[] agari, int[] furo) {
		int[] c = new int[64];
		Arrays.fill(agari, 0);
		// Nothing is written unless the hand has 3n+1 tiles; agari is zero-filled first, so the
		// list ends with 0.
		if (count(tehai, c) % 3 == 1) waits(c, furo, agari);
	}

	// 3n+2枚のとき、捨てて聴牌になる種類を昇順で reach_hai に (0 終端)
	public static void reach(int[] tehai, int[] reach_hai, int[] furo) {
		int[] c = new int[64], ag = new int[16];
		int r = 0;
		Arrays.fill(reach_hai, 0);
		if (count(tehai, c) % 3 != 2) return;
		for (int k = 1; k < 56; k++) {
			if (c[k] == 0) continue;
			c[k]--;
			// Each kind is tried once and its copy put back, so reach_hai lists kinds, not slots.
			if (waits(c, furo, ag) > 0) reach_hai[r++] = k;
			c[k]++;
		}
	}

	// ---- 役判定の作業域 ----
	static int[] gk = new int[8], gt = new int[8];	// 面子の種類(順子は一番下)と型: 0 順子 1 刻子 2 槓子, +4 副露
	static int gm, gn;								// 副露の数, 面子の数
	static int[] all, lst = new int[32], top = new int[32];
	static int lp, lh, topScore, win;
	static boolean ron, closed, nomeld;
	static YAKU cy;
	static RULE cr;

	/**
	 * Appends an (id, han) pair to lst and keeps the running han total in lh.
	 */
	static void add(int id, int han) {
		lst[lp++] = id;
		lst[lp++] = han;
		lh += han;
	}

	/**
	 * 和了判定と役: 和了牌は yd.RON、ツモ (RON 0) なら tehai[13]。
	 * Returns han << 8 | fu of the best reading (han without dora), 0 when incomplete or without a
	 * yaku; yaku_list gets (id, han) pairs, dora (28) included.
	 */
	public static int yaku(YAKU yd, int[] tehai, int[] furo_hai, int[] furo_type, int[] wampai, int[] yaku_list, RULE rule) {
		Arrays.fill(yaku_list, 0);
		int[] c = new int[64];
		int n = count(tehai, c);
		ron = yd.RON != 0;
		// A ron tile is added to the counts; a tsumo tile at tehai[13] is already among them.
		win = (ron ? yd.RON : tehai[13]) & 0x3f;
		if (ron && win != 0) {
			c[win]++;
			n++;
		}
		if (win == 0 || n % 3 != 2) return 0;
		cy = yd;
		cr = rule;
		all = c.clone();
		gm = 0;
		closed = true;
		for (int g = 0; g < 4; g++) {
			if (furo_hai[g * 5] == 0) continue;
			int lo = 63;
			for (int j = 0; j < 4; j++) {
				int t = furo_hai[g * 5 + j] & 0x3f;
				if (t != 0) {
					all[t]++;
					lo = Math.min(lo, t);
				}
			}
			int ft = furo_type[g];
			gk[gm] = lo;
			// furo_type 3, 2 and 1 become an open run, triplet and kan (type + 4). 0 becomes a
			// concealed kan, the only kind that leaves closed true. Each group's kind is its
			// lowest tile.
			gt[gm++] = ft == 3 ? 4 : ft == 2 ? 5 : ft == 1 ? 6 : 2;
			if (ft != 0) closed = false;
		}
		nomeld = gm == 0;
		gn = gm;
		topScore = 0;
		// Seven pairs and thirteen orphans are checked only with 14 tiles in hand, which means no
		// melds.
		if (n == 14) {
			int orphans = 0, pairs = 0;
			for (int k = 1; k < 56; k++) {
				if (yao(k) && real(k) && c[k] > 0) orphans++;
				if (c[k] == 2) pairs++;
			}
			if (orphans == 13) judge(0, 0, -1, 2);
			if (pairs == 7) judge(0, 0, -1, 1);
		}
		// Each kind with two copies is tried as the pair, and split scores every grouping of the
		// rest; the reading with the highest han << 8 | fu is kept.
		for (int p = 1; p < 56; p++) {
			if (c[p] < 2) continue;
			c[p] -= 2;
			split(c, 1, p);
			c[p] += 2;
		}
		if ((topScore & 0xff00) == 0) return 0;
		System.arraycopy(top, 0, yaku_list, 0, 32);
		// Ids from 32 up are the 13-han ones; when the best list starts with one, no dora is
		// added.
		if (top[0] < 32) {
			int d = 0, i = 0;
			for (int k = 4; k < 14; k += 2) {
				// Only entries with bit 0x40 count; the entry after each one is added only with
				// riichi and a RULE_DORA other than 0 and 2.
				if ((wampai[k] & 0x40) == 0) continue;
				d += all[dora(wampai[k])];
				if (yd.REACH != 0 && rule.RULE_DORA != 0 && rule.RULE_DORA != 2) d += all[dora(wampai[k + 1])];
			}
			// Each 0x8000 flag in the hand, the melds and the ron tile adds one.
			for (int t : tehai) if ((t & 0x8000) != 0) d++;
			for (int t : furo_hai) if ((t & 0x8000) != 0) d++;
			if (ron && (yd.RON & 0x8000) != 0) d++;
			while (i < 32 && yaku_list[i] != 0) i += 2;
			// Dora goes into the first free pair, if one is left.
			if (d > 0 && i < 32) {
				yaku_list[i] = 28;
				yaku_list[i + 1] = d;
			}
		}
		return topScore;
	}

	// 雀頭 pair を除いた残りを面子に分け、和了牌の位置ごとに評価
	static void split(int[] c, int i, int pair) {
		while (i < 56 && c[i] == 0) i++;
		// Once every tile is used, the reading is judged once for each place the winning tile can
		// sit. Example: a run from 1 won on 3, or a run from 7 won on 7, counts as wait 1, while a
		// run from 2 won on 2 counts as 0.
		if (i >= 56) {
			if (pair == win) judge(pair, 1, -1, 0);	// 単騎
			for (int g = gm; g < gn; g++) {
				int k = gk[g];
				// For a shared-pair wait, g is passed as wg so judge counts that triplet as open
				// on a ron.
				if (gt[g] == 1 && k == win) judge(pair, 2, g, 0);	// 双碰
				if (gt[g] == 0 && win >= k && win <= k + 2) {
					boolean bad = win == k + 1 || (win == k && (k & 15) == 7) || (win == k + 2 && (k & 15) == 1);
					judge(pair, bad ? 1 : 0, -1, 0);
				}
			}
			return;
		}
		// Only a triplet or run starting at the lowest remaining tile is tried; if neither fits,
		// the reading is dropped without being judged.
		if (c[i] >= 3) {
			c[i] -= 3;
			gk[gn] = i;
			gt[gn++] = 1;
			split(c, i, pair);
			gn--;
			c[i] += 3;
		}
		if (i < 48 && (i & 15) <= 7 && c[i + 1] > 0 && c[i + 2] > 0) {
			c[i]--; c[i + 1]--; c[i + 2]--;
			gk[gn] = i;
			gt[gn++] = 0;
			split(c, i, pair);
			gn--;
			c[i]++; c[i + 1]++; c[i + 2]++;
		}
	}

	/**
	 * 一つの読みの役と符を数え、最良なら top に残す。
	 * wait: 0 両面, 1 嵌張・辺張・単騎, 2 双碰 (wg がその刻子); mode: 0 一般, 1 七対子, 2 国士
	 */
	static void judge(int pair, int wait, int wg, int mode) {
		int seat = seat(), round = 49 + BA;
		int run = 0, anko = 0, kan = 0, yaoG = 0, fu = 20;
		int[] rn = new int[64], tr = new int[64];
		for (int g = 0; g < gn; g++) {
			int k = gk[g], t = gt[g] & 3;
			boolean open = (gt[g] & 4) != 0 || (g == wg && ron);
			if (t == 0) {
				run++;
				rn[k]++;
				if ((k & 15) == 1 || (k & 15) == 7) yaoG++;
				continue;
			}
			tr[k]++;
			if (yao(k)) yaoG++;
			if (!open) anko++;
			if (t == 2) kan++;
			// Group fu is 2, doubled for a terminal or honour kind and again when concealed, then
			// times 4 for a kan. Example: a concealed honour triplet gives 2 << 1 << 1 = 8, and an
			// open simple kan gives 2 * 4 = 8.
			fu += (2 << (yao(k) ? 1 : 0) << (open ? 0 : 1)) * (t == 2 ? 4 : 1);
		}
		int dr = 0, wi = 0, suits = 0, hon = 0, simple = 0, yk = 0;
		boolean dp = false, wp = false, green = true;
		for (int k = 1; k < 56; k++) {
			if (all[k] == 0) continue;
			// suits gets bit 0, 1 or 2 from kind >> 4, one bit per suit present.
			if (k >= 49) hon++;
			else suits |= 1 << (k >> 4);
			if (!yao(k)) simple++;
			else yk++;
			// Only kinds 34, 35, 36, 38, 40 and 54 keep green true.
			if (k != 34 && k != 35 && k != 36 && k != 38 && k != 40 && k != 54) green = false;
			if (k >= 53 && all[k] >= 3) dr++;
			if (k >= 53 && all[k] == 2) dp = true;
			if (k >= 49 && k <= 52 && all[k] >= 3) wi++;
			if (k >= 49 && k <= 52 && all[k] == 2) wp = true;
		}
		boolean one = Integer.bitCount(suits) == 1;
		lp = lh = 0;
		Arrays.fill(lst, 0);
		// 役満
		if (!ron && cy.ICHIJUN == 1 && nomeld) add(WHO == OYA ? 32 : 33, 13);
		if (ron && cy.ICHIJUN == 1 && SUTEHAI[WHO][0] == 0) add(34, 13);
		if (mode == 2) add(35, 13);
		if (dr == 3) add(36, 13);
		if (wi == 3 && wp) add(37, 13);
		if (wi == 4) add(38, 13);
		if (hon == 0 && simple == 0) add(39, 13);
		if (anko == 4) add(40, 13);
		if (kan == 4) add(41, 13);
		if (suits == 0) add(42, 13);
		if (green) add(43, 13);
		if (nomeld && one && hon == 0) {
			int s = Integer.numberOfTrailingZeros(suits) * 16;
			boolean ok = all[s + 1] >= 3 && all[s + 9] >= 3;
			for (int r = 2; r <= 8; r++) ok &= all[s + r] >= 1;
			if (ok) add(44, 13);
		}
		// Everything below, fu included, is skipped once any 13-han yaku is found; the fu then
		// stays at 20 plus group fu.
		if (lp == 0) {
			// A pair of a dragon, the own wind or the round wind rules out pinfu and adds fu
			// below.
			boolean value = pair >= 53 || pair == seat || pair == round;
			boolean pinfu = mode == 0 && closed && run == 4 && wait == 0 && !value && (ron || cr.RULE_PINZUMO != 0);
			int peko = 0;
			// Counts identical runs two at a time, in number suits only.
			for (int k = 1; k < 48; k++) peko += rn[k] / 2;
			if (cy.REACH == 2) add(1, 2);
			else if (cy.REACH != 0) add(2, 1);
			if (cy.REACH != 0 && cy.IPPATSU != 0) add(3, 1);
			if (cy.REST == 0) add(ron ? 5 : 4, 1);
			if (closed && !ron) add(6, 1);
			if (cy.RINSYAN != 0 && !ron) add(7, 1);
			if (cy.CHANKAN != 0 && ron) add(8, 1);
			if (yk == 0 && (closed || cr.RULE_KUITAN != 0)) add(9, 1);
			if (pinfu) add(10, 1);
			if (closed && peko == 1) add(11, 1);
			for (int r = 1; r <= 7; r++) {
				if (rn[r] > 0 && rn[r + 16] > 0 && rn[r + 32] > 0) {
					add(12, closed ? 2 : 1);
					break;
				}
			}
			for (int r = 1; r <= 9; r++) {
				if (tr[r] > 0 && tr[r + 16] > 0 && tr[r + 32] > 0) add(13, 2);
			}
			for (int s = 0; s <= 32; s += 16) {
				if (rn[s + 1] > 0 && rn[s + 4] > 0 && rn[s + 7] > 0) add(14, closed ? 2 : 1);
			}
			if (anko == 3) add(15, 2);
			if (kan == 3) add(16, 2);
			if (mode == 0 && run == 0) add(17, 2);
			if (mode == 1) add(18, 2);
			if (dr == 2 && dp) add(19, 2);
			if (one && hon > 0) add(20, closed ? 3 : 2);
			if (simple == 0) add(21, 2);
			if (mode == 0 && run > 0 && yaoG == gn && yao(pair)) {
				if (hon > 0) add(22, closed ? 2 : 1);
				else add(23, closed ? 3 : 2);
			}
			if (closed && peko == 2) add(24, 3);
			if (one && hon == 0) add(25, closed ? 6 : 5);
			if (seat == round && all[seat] >= 3) add(26, 2);
			int v = dr + (seat != round && all[seat] >= 3 ? 1 : 0) + (seat != round && all[round] >= 3 ? 1 : 0);
			if (v > 0) add(27, v);
			// 符
			if (mode == 1) fu = 25;
			else {
				if (pair >= 53) fu += 2;
				if (pair == seat) fu += 2;
				if (pair == round) fu += 2;
				if (wait == 1) fu += 2;
				if (closed && ron) fu += 10;
				if (pinfu) fu = ron ? 30 : 20;
				else {
					if (!ron) fu += 2;
					// An open hand that would be 20 is raised to 30; fu is not rounded here.
					// Example: a closed ron of runs with a two-sided wait and a dragon pair gives
					// 20 + 2 + 10 = 32.
					if (!closed && fu == 20) fu = 30;
				}
			}
		}
		int score = lh << 8 | fu;
		// Only a reading with han can replace the best, and an equal score keeps the one found
		// first.
		if (lh > 0 && score > topScore) {
			topScore = score;
			System.arraycopy(lst, 0, top, 0, 32);
		}
	}

	/**
	 * 思考 (seat WHO). Own turn (yd.RON 0): 0x20000 tsumo, 13 in riichi, 0x10000|slot riichi, else the
	 * slot to discard. Another seat's discard (yd.RON): 0x10000 ron, 0x20000|kind pon, 0x30000|kind chi
	 * (kind: the lower of the two hand tiles), 0 pass.
	 */
	public static long think(THINK tb, YAKU yd, int[] tehai, int[] furo_hai, int[] furo_type, int[] wampai, int[] yaku_list, RULE rule) {
		int[] c = new int[64];
		count(tehai, c);
		if (yd.RON != 0) return naki(yd, tehai, furo_hai, furo_type, wampai, yaku_list, rule, c);
		if ((yaku(yd, tehai, furo_hai, furo_type, wampai, yaku_list, rule) & 0xff00) != 0) return 0x20000;
		if (yd.REACH != 0) return 13;
		// 打牌ごとに シャンテン数, 受け入れ枚数, 孤立牌 の順で比べる (小さいほど良い)
		int[] key = new int[14], shs = new int[14];
		int best = -1, safe = -1;
		// Slots run from 13 down, and a kind already scored at a higher slot copies its key, so
		// each kind is scored once. Only a lower key replaces best, so with equal keys the highest
		// slot wins.
		for (int s = 13; s >= 0; s--) {
			int k = tehai[s] & 0x3f;
			if (k == 0) continue;
			int same = s + 1;
			while (same < 14 && (tehai[same] & 0x3f) != k) same++;
			if (same < 14) {
				key[s] = key[same];
				shs[s] = shs[same];
			} else {
				c[k]--;
				int sh = shanten(c), uk = 0;
				for (int x = 1; x < 56; x++) {
					if (HAI_COUNT[WHO][x] <= 0 || !real(x)) continue;
					c[x]++;
					// uk sums the unseen copies (HAI_COUNT) of every kind that lowers the shanten
					// after this discard. Example: shanten 1, 20 such tiles and a lone honour give
					// 10000 - 200 - 3 = 9797.
					if (shanten(c) < sh) uk += HAI_COUNT[WHO][x];
					c[x]--;
				}
				c[k]++;
				shs[s] = sh;
				key[s] = sh * 10000 - uk * 10 - lone(c, k);
			}
			if (best < 0 || key[s] < key[best]) best = s;
			// Tracks the lowest key among kinds that safe(tb, k) accepts.
			if (safe(tb, k) && (safe < 0 || key[s] < key[safe])) safe = s;
		}
		// A hand with no tiles returns 13.
		if (best < 0) return 13;
		int sh = tb.SHANTEN = shs[best];
		// 二向聴以上で立直者がいれば、その現物を捨てて降りる
		if (sh >= 2 && safe >= 0) {
			STATUS_ORI[WHO] = 1;
			return safe;
		}
		// Riichi only with no melds and more than three tiles left, and only if the discard leaves
		// a wait that waits accepts; waits drops kinds whose four copies are all held or melded.
		if (sh == 0 && yd.F_COUNT == 0 && yd.REST > 3) {
			int k = tehai[best] & 0x3f;
			c[k]--;
			// c is not restored, because the method returns right after.
			if (waits(c, furo_hai, new int[16]) > 0) return 0x10000 | best;
		}
		return best;
	}

	// 孤立牌の捨てやすさ: 字牌 3, 么九 2, 中張 1, 孤立でなければ 0
	static int lone(int[] c, int k) {
		// Called with c restored, so the discarded tile itself is counted. Example: a single 5
		// with a 4 held gives 0, and a single 9 with nothing within two gives 2.
		if (c[k] > 1) return 0;
		if (k >= 49) return 3;
		for (int d = -2; d <= 2; d++) if (d != 0 && k + d > 0 && c[k + d] > 0) return 0;
		return yao(k) ? 2 : 1;
	}

	// 危険な (立直の) 家がいて、その全員の捨て牌にある種類か
	static boolean safe(THINK tb, int k) {
		// Returns false when no other seat has DANGER set, or when any such seat has not discarded
		// kind k.
		boolean any = false;
		for (int p = 0; p < 4; p++) {
			if (p == WHO || tb.DANGER[p] == 0) continue;
			any = true;
			int i = 0;
			while (i < 25 && (SUTEHAI[p][i] & 0x3f) != k) i++;
			if (i == 25) return false;
		}
		return any;
	}

	// 他家の捨て牌 yd.RON への応答
	static long naki(YAKU yd, int[] tehai, int[] furo_hai, int[] furo_type, int[] wampai, int[] yaku_list, RULE rule, int[] c) {
		if ((yaku(yd, tehai, furo_hai, furo_type, wampai, yaku_list, rule) & 0xff00) != 0) return 0x10000;
		// No calls during chankan or while in riichi.
		if (yd.CHANKAN != 0 || yd.REACH != 0) return 0;
		int r = yd.RON & 0x3f, sh = shanten(c), a;
		boolean open = yd.F_COUNT > 0;
		// Pon when the tile is a dragon, the own wind or the round wind and exactly two copies are
		// held, or when the hand is already open and the pon lowers the shanten without going
		// below 0.
		if (c[r] >= 2) {
			c[r] -= 2;
			a = shanten(c);
			c[r] += 2;
			boolean value = r >= 53 || r == seat() || r == 49 + BA;
			if ((value && c[r] == 2) || (open && a >= 0 && a < sh)) return 0x20000 | r;
		}
		// Chi only for a hand that is already open and a number tile; lo runs over the three runs
		// that hold r. Example: r 5 gives hand pairs 3-4, 4-6 and 6-7.
		for (int lo = r - 2; open && r < 48 && lo <= r; lo++) {
			if (lo < 1 || (lo & 15) < 1 || (lo & 15) > 7) continue;
			int x = lo == r ? lo + 1 : lo, y = lo + 2 == r ? lo + 1 : lo + 2;
			if (c[x] == 0 || c[y] == 0) continue;
			// Mahjong の CHI_EFE は値が x の最初の枠と、その後で x でも捨て牌でもない最初の枠を取る
			int i = 0, j;
			while (i < 14 && tehai[i] != x) i++;
			for (j = i + 1; j < 14 && (tehai[j] == x || tehai[j] == r); j++) ;
			if (j >= 14 || (tehai[j] & 0x3f) != y) continue;
			c[x]--; c[y]--;
			a = shanten(c);
			c[x]++; c[y]++;
			// Returns x, the lower of the two hand tiles, as Mahjong expects.
			if (a >= 0 && a < sh) return 0x30000 | x;
		}
		return 0;
	}
}
