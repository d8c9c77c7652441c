/*
 * Exercises ThinkSystem's hand evaluation and computer-player logic by writing straight into its
 * static per-seat arrays for seat W and reading back what tempai, reach, dora, yaku and think
 * leave there or return. setUp puts those globals back to a known state before every test. The
 * helpers turn short strings such as "123m55z" into tile codes and place them in TEHAI, FURO_HAI
 * and FURO_TYPE, and list, waits and ends compare the result arrays whole. Because all of this
 * state is static, each test relies on setUp and on the order of its own assignments.
 */
package jp.obvavik;

import static jp.obvavik.ThinkSystem.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** ThinkSystem: tempai, reach, dora, yaku and think, through the game's arrays. */
public class ThinkSystemTest {
	static final int W = 1;	// the seat under test (south: dealer is seat 0, east round)

	@Before
	public void setUp() {
		// doraWraps sets member_num to 3, so it is set back to 4 here before the init calls run.
		member_num = 4;
		FirstInit();
		FirstInitThink();
		// Rule flags are cleared so that RULE_PINZUMO or RULE_KUITAN only count in the tests that
		// set them.
		MAH_RULE.Clear();
		// valueTriplets changes WHO and OYA, so the seat to move and the dealer are reset for
		// every test.
		WHO = W;
		OYA = 0;
		BA = 0;
		// A large REST leaves riichi allowed; discardChoice lowers it to 3 to forbid riichi.
		YAKU_DATA[W].REST = 50;
		// Seat W's HAI_COUNT is refilled from hc_stpad so that counts left by an earlier test do
		// not carry over.
		System.arraycopy(hc_stpad, 0, HAI_COUNT[W], 0, 64);
	}

	// "123m55z" → tile codes; 0 is a red five, z 1-7 = E S W N Wh G R
	static int[] tiles(String s) {
		int[] t = new int[s.length()];
		int n = 0, from = 0;
		for (int i = 0; i < s.length(); i++) {
			// Digits gather until a suit letter fixes their base. For "123m55z", 'm' gives base 0
			// and codes 1, 2, 3, and 'z' gives base 48 and 53, 53. Digits with no suit letter
			// after them are dropped.
			int base = "mpsz".indexOf(s.charAt(i)) * 16;
			if (base < 0) continue;
			for (int j = from; j < i; j++) {
				int d = s.charAt(j) - '0';
				// A red five keeps its kind in the low bits and adds 0x8000, so "0p" becomes
				// 0x8000|21.
				t[n++] = d == 0 ? 0x8000 | (base + 5) : base == 48 ? 48 + d : base + d;
			}
			from = i + 1;
		}
		// The array was sized by the string length, which is an upper bound, so it is cut to the
		// tiles actually made.
		return Arrays.copyOf(t, n);
	}

	static int k(String s) {
		// The mask strips flags such as the red bit, so k("0m") is 5, the same kind as k("5m").
		return tiles(s)[0] & 0x3f;
	}

	// seat W's hand from slot 0, the rest empty; draw (or null) into slot 13
	static void hand(String s, String draw) {
		Arrays.fill(TEHAI[W], 0);
		int[] t = tiles(s);
		System.arraycopy(t, 0, TEHAI[W], 0, t.length);
		// With a null draw, slot 13 stays 0 and the hand has 13 tiles, which is the shape the ron
		// and wait tests need.
		if (draw != null) TEHAI[W][13] = tiles(draw)[0];
	}

	// meld group g of seat W (type 2 pon, 3 chi, 1 open kan, 0 concealed kan)
	static void meld(int g, int type, String s) {
		int[] t = tiles(s);
		// Each group has five slots starting at g*5. The first tile of an open meld gets 0x40.
		for (int j = 0; j < t.length; j++) FURO_HAI[W][g * 5 + j] = t[j] | (j == 0 && type != 0 ? 0x40 : 0);
		FURO_TYPE[W][g] = type;
		// Only open melds raise F_COUNT, and riichiWithItsSlot shows that a nonzero F_COUNT stops
		// think from declaring riichi.
		if (type != 0) YAKU_DATA[W].F_COUNT++;
	}

	static int yaku() {
		return ThinkSystem.yaku(YAKU_DATA[W], TEHAI[W], FURO_HAI[W], FURO_TYPE[W], WAMPAI, YAKU_LIST, MAH_RULE);
	}

	/**
	 * The tests expect a plain slot index for a discard. They expect 0x20000 for tsumo and 0x10000
	 * for ron. With a slot in the low bits, 0x10000 means riichi. With a tile kind in the low
	 * bits, 0x20000 means pon and 0x30000 means chi.
	 */
	static long think() {
		return ThinkSystem.think(THINK_BUFF[W], YAKU_DATA[W], TEHAI[W], FURO_HAI[W], FURO_TYPE[W], WAMPAI, YAKU_LIST, MAH_RULE);
	}

	// the (id, han) pairs of YAKU_LIST, then all zero
	static void list(int... pairs) {
		// The expected pairs are padded with zeros to YAKU_LIST's 32 entries, and the actual list
		// is the failure message.
		int[] want = Arrays.copyOf(pairs, 32);
		assertArrayEquals(Arrays.toString(YAKU_LIST), want, YAKU_LIST);
	}

	static int[] waits(String s) {
		hand(s, null);
		tempai(TEHAI[W], AGARI_HAI[W], FURO_HAI[W]);
		return AGARI_HAI[W];
	}

	static int[] ends(int... kinds) {
		// Padding to 16 lets the expected kinds match AGARI_HAI or REACH_HAI element for element.
		return Arrays.copyOf(kinds, 16);
	}

	// ---- hand evaluation ----

	@Test
	public void waitsOfShapes() {
		assertArrayEquals(ends(k("1s"), k("4s")), waits("123m456p789s11z23s"));
		assertArrayEquals(ends(k("3s")), waits("123m456p789s11z12s"));
		assertArrayEquals(ends(k("2z")), waits("1133m5577p99s11z2z"));
		// Thirteen orphans waits on all thirteen terminals and honours, listed in code order.
		assertArrayEquals(ends(1, 9, 17, 25, 33, 41, 49, 50, 51, 52, 53, 54, 55), waits("19m19p19s1234567z"));
		assertArrayEquals(ends(), waits("1357m2468p13579s"));
		assertArrayEquals(ends(), waits("2222m456p789s111z"));	// its only wait is the fifth 2m
		assertArrayEquals(ends(), waits("123m456p789s11z23s4s"));	// 14 tiles
	}

	@Test
	public void reachTiles() {
		hand("123m456p789s35s11z", "7s");
		reach(TEHAI[W], REACH_HAI[W], FURO_HAI[W]);
		assertArrayEquals(ends(k("3s"), k("7s")), REACH_HAI[W]);
		hand("123m456p789s35s11z", null);
		reach(TEHAI[W], REACH_HAI[W], FURO_HAI[W]);
		assertArrayEquals(ends(), REACH_HAI[W]);
	}

	@Test
	public void doraWraps() {
		assertEquals(1, dora(9));
		assertEquals(17, dora(25));
		assertEquals(33, dora(41));
		// The red, 0x40 and 0x80 bits are ignored, so a red 5m indicator still points to 6m.
		assertEquals(6, dora(0x8005 | 0x40 | 0x80));
		assertEquals(49, dora(52));
		assertEquals(54, dora(53));
		assertEquals(53, dora(55));
		member_num = 3;
		// With three players 1m points to 9m, so 2m to 8m are skipped.
		assertEquals(9, dora(1));
		assertEquals(1, dora(9));
	}

	@Test
	public void riichiPinfuTsumo() {
		hand("123m567m55p23p678s", "4p");
		YAKU_DATA[W].REACH = 1;
		WAMPAI[4] = 0x40 | 0x80 | k("7z");	// dora white: none in hand
		MAH_RULE.RULE_PINZUMO = 1;
		assertEquals(3 << 8 | 20, yaku());
		list(2, 1, 6, 1, 10, 1);
		MAH_RULE.RULE_PINZUMO = 0;
		// Without RULE_PINZUMO, the third yaku pair disappears and the hand scores 22 fu instead
		// of 20.
		assertEquals(2 << 8 | 22, yaku());
		list(2, 1, 6, 1);
	}

	@Test
	public void openTanyaoNeedsKuitan() {
		meld(0, 3, "234m");
		hand("456p22s34s678s", null);
		YAKU_DATA[W].RON = k("5s");
		MAH_RULE.RULE_KUITAN = 1;
		assertEquals(1 << 8 | 30, yaku());
		list(9, 1);
		MAH_RULE.RULE_KUITAN = 0;
		assertEquals(0, yaku());
		list();
	}

	@Test
	public void chiitoitsu25Fu() {
		hand("1133m5577p99s11z2z", null);
		YAKU_DATA[W].RON = k("2z");
		assertEquals(2 << 8 | 25, yaku());
		list(18, 2);
	}

	@Test
	public void valueTriplets() {
		hand("123m9m456p111z555z", null);	// east = round wind, white
		YAKU_DATA[W].RON = k("9m");
		assertEquals(2 << 8 | 48, yaku());	// 20 + 10 closed ron + 8 + 8 + 2 single wait
		list(27, 2);
		hand("123m9m456p222z555z", null);	// south = seat wind of seat 1
		WHO = OYA = 1;	// now the dealer: east seat in the east round, south is no value
		assertEquals(1 << 8 | 48, yaku());
		list(27, 1);
		hand("123m9m456p111z555z", null);
		assertEquals(3 << 8 | 48, yaku());	// double east
		list(26, 2, 27, 1);
	}

	@Test
	public void yakumanAlone() {
		hand("123m9m555z666z777z", null);
		YAKU_DATA[W].RON = k("9m");
		YAKU_DATA[W].REACH = 1;
		WAMPAI[4] = 0x40 | k("8m");	// two dora, not listed
		assertEquals(13, yaku() >> 8);
		list(36, 13);
		hand("19m19p19s1234567z", "1z");
		YAKU_DATA[W].RON = 0;
		assertEquals(13, yaku() >> 8);
		list(35, 13);
	}

	@Test
	public void doraOnlyIsNoYaku() {
		meld(0, 2, "111m");
		hand("23m456p55s789s", null);
		YAKU_DATA[W].RON = k("4m");
		WAMPAI[4] = 0x40 | k("4p");
		assertEquals(0, yaku());
		list();
		hand("23m406p55s789s", null);	// red five: still no yaku
		assertEquals(0, yaku());
		list();
		FURO_HAI[W][0] = FURO_HAI[W][1] = FURO_HAI[W][2] = k("7z");	// a red-dragon pon instead: one yaku
		assertEquals(1 << 8 | 24, yaku());	// 20 + 4 for the open honour pon, raw
		list(27, 1, 28, 2);	// dora 5p, and it is red
	}

	// ---- computer players ----

	@Test
	public void discardChoice() {
		YAKU_DATA[W].REST = 3;	// no riichi this late
		hand("23m78m456p34s789s5z", "6s");
		long a = think();
		assertEquals(k("5z"), TEHAI[W][(int) a] & 0x3f);	// lone honour first
		hand("24m9p456p11z56s789s", "3m");
		a = think();
		assertEquals(k("9p"), TEHAI[W][(int) a] & 0x3f);	// the drawn 3m fills 24m: kept
		assertEquals(0, THINK_BUFF[W].SHANTEN);
		// after a pon: 11 tiles, empty slots anywhere, no draw in slot 13
		meld(0, 2, "777z");
		Arrays.fill(TEHAI[W], 0);
		int[] t = tiles("13m5m456p34s7s9s1z");
		// The hand is left with gaps at slots 1, 4 and 8 and a tile in slot 13, to check that
		// think picks an occupied slot wherever the tiles lie.
		int[] slots = { 0, 2, 3, 5, 6, 7, 9, 10, 11, 12, 13 };
		for (int i = 0; i < t.length; i++) TEHAI[W][slots[i]] = t[i];
		a = think();
		assertTrue(a >= 0 && a < 14 && TEHAI[W][(int) a] != 0);
		assertEquals(k("1z"), TEHAI[W][(int) a] & 0x3f);
	}

	@Test
	public void tsumoAndRon() {
		hand("123m567m55p23p678s", "4p");
		YAKU_DATA[W].REACH = 1;
		assertEquals(0x20000, think());
		hand("123m567m55p23p678s", "9p");
		assertEquals(13, think());	// in riichi: discard the draw
		YAKU_DATA[W].REACH = 0;
		hand("234m567p66s78p345s", null);
		YAKU_DATA[W].RON = k("6p");
		assertEquals(0x10000, think());	// tanyao pinfu
		hand("123m456p99s46m789s", null);
		YAKU_DATA[W].RON = k("5m");
		assertEquals(0, think());	// no yaku: no ron, and no call for a closed hand
	}

	@Test
	public void riichiWithItsSlot() {
		hand("24m9p456p11z56s789s", "3m");
		long a = think();
		assertEquals(0x10000, a & 0xf0000);
		assertEquals(k("9p"), TEHAI[W][(int) (a & 0xf)] & 0x3f);
		YAKU_DATA[W].F_COUNT = 1;	// open: no riichi
		assertEquals(0, think() & 0xf0000);
	}

	@Test
	public void foldsToRiichiDiscard() {
		hand("23m67m9m24p8p57s9s14z", "6z");	// far from tenpai
		THINK_BUFF[W].DANGER[2] = 1;
		SUTEHAI[2][0] = k("1p");
		// The expected discard is the 7s, which the seat in DANGER has already thrown.
		SUTEHAI[2][1] = k("7s") | 0x4000;
		long a = think();
		assertEquals(k("7s"), TEHAI[W][(int) a] & 0x3f);
		assertEquals(1, STATUS_ORI[W]);
		THINK_BUFF[W].DANGER[2] = 0;	// no riichi: a lone honour goes
		assertTrue(TEHAI[W][(int) think()] >= 49);
	}

	@Test
	public void ponOnDragonPair() {
		hand("159m269p37s123z66z", null);
		YAKU_DATA[W].RON = k("6z");
		assertEquals(0x20000 | k("6z"), think());
		YAKU_DATA[W].REACH = 1;
		assertEquals(0, think());
	}

	@Test
	public void noCallThatWorsens() {
		meld(0, 3, "123m");
		hand("99m234p45s678s", null);	// tenpai on 3s-6s, no yaku
		YAKU_DATA[W].RON = k("9m");
		assertEquals(0, think());
		YAKU_DATA[W].RON = k("6s");
		assertEquals(0, think());
		hand("99m234p45s79s1z", null);	// one step away: chi 6s with 4s5s helps
		YAKU_DATA[W].RON = k("6s");
		// Chi is answered with a tile kind from the hand in the low bits, here 4s.
		assertEquals(0x30000 | k("4s"), think());
	}
}
