/*
 * Puts chosen tiles at known places in the game's shuffled wall so tests get fixed hands and
 * draws. deal, at and indicator only record the choices; start seeds WrsRand, clicks START and
 * waits for the shuffled, undealt wall, then lay swaps each chosen tile into the position pos
 * gives. Tiles are swapped, never made, so each kind keeps its count.
 */
package jp.obvavik;

import java.util.Random;

/**
 * Test helper: starts a match from the title like a user, and can lay given tiles into the game's
 * own wall (Mahjong.Yama) after it is shuffled and before it is dealt.
 */
public class Table {
	public final Play p;
	public final Mahjong m = GameMain.mahMain;
	/**
	 * One entry per seat; a null seat keeps its shuffled tiles.
	 */
	private final int[][] want = new int[4][];
	private final int[][] draw = new int[4][];
	/**
	 * Indexed by wall position; 0 means nothing to lay there.
	 */
	private final int[] extra = new int[136];
	private int indicator;

	public Table(Play p) {
		this.p = p;
	}

	/** Tile kinds: man(1) = 1m, pin(5) = 5p, sou(9) = 9s, ji(1..7) = E S W N Wh G R. */
	public static int man(int n) { return n; }
	/**
	 * Suits lie 16 apart, so every kind is below 64 and matches t & 0x3f, and 0 stays free for an
	 * empty slot: pin(5) is 21.
	 */
	public static int pin(int n) { return 16 + n; }
	public static int sou(int n) { return 32 + n; }
	public static int ji(int n) { return 48 + n; }

	/** The seat's dealt tiles (13, or 14 for the dealer) and its next draws. */
	public Table deal(int seat, int[] hand, int... draws) {
		want[seat] = hand;
		draw[seat] = draws;
		return this;
	}

	/** From the title: ゲーム開始, the wall laid, the deal done; the first hand is on. */
	public Table start(long seed) throws Exception {
		// A seeded Random, so runs with one seed repeat.
		WrsRand.rand = new Random(seed);
		p.frames(5);
		p.click("START");
		// Up to 100 frames, until mahjong_step and play_mode are both 1.
		for (int i = 0; i < 100 && !(m.mahjong_step == 1 && m.play_mode == 1); i++) p.frames(1);
		lay();
		p.frames(90);
		return this;
	}

	/** Wall position of the k-th tile dealt to the seat, then of its draws (with no calls). */
	private int pos(int seat, int k) {
		int n = Mahjong.member_num;
		int rel = (seat - ThinkSystem.OYA + n) % n;
		// Four-tile blocks go round the seats from the dealer: with n 4, seat rel 2 and k 5, 4 ×
		// (4 × 1 + 2) + 1 = 25.
		if (k < 12) return 4 * (n * (k / 4) + rel) + k % 4;
		// One more tile each: rel 2 gets 12 × 4 + 2 = 50.
		if (k == 12) return 12 * n + rel;
		// The dealer's k 13 is its 14th tile at 52, and each later draw is n further on.
		if (rel == 0) return 13 * n + n * (k - 13);
		// Another seat's k 13 is its first draw: rel 2 gives 52 + 2 = 54, and k 14 gives 58.
		return 13 * n + rel + n * (k - 13);
	}

	/** One more tile laid at a wall position (the n-th tile taken from the wall, from 0). */
	public Table at(int pos, int kind) {
		extra[pos] = kind;
		return this;
	}

	/** The first dora indicator's kind. */
	public Table indicator(int kind) {
		indicator = kind;
		return this;
	}

	private void lay() {
		boolean[] fixed = new boolean[136];
		int end = m.rest;	// the dead wall was copied off the end
		// Searches down from the wall end until a tile of the indicator kind turns up and swaps it
		// with WAMPAI[4]; clearing indicator ends the loop.
		for (int i = end - 1; indicator != 0; i--) {
			if ((m.Yama[i] & 0x3f) == indicator) {
				int x = m.Yama[i];
				m.Yama[i] = ThinkSystem.WAMPAI[4];
				ThinkSystem.WAMPAI[4] = x;
				indicator = 0;
			}
		}
		for (int s = 0; s < 4; s++) {
			if (want[s] == null) continue;
			int k = 0;
			// A dealer given 13 tiles would leave its 14th to chance, so it is refused.
			if (want[s].length == 13 && s == ThinkSystem.OYA) throw new IllegalStateException("seat " + s + " deals");
			for (int t : want[s]) put(pos(s, k++), t, fixed, end);
			// Draws start at k 13 after 13 tiles and at k 14 after the dealer's 14.
			k = Math.max(k, 13);
			for (int t : draw[s]) put(pos(s, k++), t, fixed, end);
		}
		for (int i = 0; i < end; i++) if (extra[i] != 0) put(i, extra[i], fixed, end);
	}

	private void put(int at, int kind, boolean[] fixed, int end) {
		for (int red = 0; red < 2; red++) {	// plain tiles first
			for (int i = 0; i < end; i++) {
				// Pass 0 takes only tiles with bit 15 clear, pass 1 red ones too; fixed keeps a
				// tile placed earlier from being swapped away.
				if (!fixed[i] && (m.Yama[i] & 0x3f) == kind && (m.Yama[i] >> 15) <= red) {
					int t = m.Yama[at];
					m.Yama[at] = m.Yama[i];
					m.Yama[i] = t;
					fixed[at] = true;
					return;
				}
			}
		}
		// WAMPAI is searched last, before any of its tiles is turned over, so a kind already
		// placed four times ends in the exception.
		for (int i = 0; i < 14; i++) {	// the dead wall, before its dora is turned
			if ((ThinkSystem.WAMPAI[i] & 0x3f) == kind) {
				int t = m.Yama[at];
				m.Yama[at] = ThinkSystem.WAMPAI[i];
				ThinkSystem.WAMPAI[i] = t;
				fixed[at] = true;
				return;
			}
		}
		throw new IllegalStateException("no tile " + kind + " left in the wall");
	}

	/** Number of the kind in the seat's hand. */
	public static int count(int seat, int kind) {
		int c = 0;
		for (int t : ThinkSystem.TEHAI[seat]) if ((t & 0x3f) == kind) c++;
		return c;
	}
}
