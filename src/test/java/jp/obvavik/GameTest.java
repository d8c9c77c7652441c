/*
 * Plays hands through the launched app by touching tiles, pressing keys and clicking labelled
 * buttons, then checks the static game state in ThinkSystem, Mahjong and Obj. Each test first
 * calls table(), directly or through a helper, which launches the app and stores the Play and
 * Table in p and t. The test fixes the deal with Table.deal and starts the match with start(seed),
 * and discard, shown and texts then act on that one running game. Waits are frame loops capped at
 * a few hundred frames, so a button that never appears ends in a failed assertion rather than a
 * hang.
 */
package jp.obvavik;

import static jp.obvavik.Table.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

/** A match as the player plays it: touches, keys and buttons on the launched app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameTest {
	/** 123m 456p 789s WhWh 78m: waits on 6m and 9m; the dealer's fourteenth tile is 1p. */
	static final int[] TENPAI = { man(1), man(2), man(3), pin(4), pin(5), pin(6), sou(7), sou(8), sou(9), ji(5), ji(5), man(7), man(8), pin(1) };

	/** A closed tenpai hand (waits 3p 6p) for a computer seat: it throws whatever else it draws. */
	static final int[] THROWS_ITS_DRAW = { man(1), man(2), man(3), man(4), man(5), man(6), man(7), man(8), man(9), pin(2), pin(2), pin(4), pin(5) };

	/**
	 * Set by table(); the helpers below read them, so calling a helper before table() fails on
	 * null.
	 */
	Play p;
	Table t;

	/** The dealer throws 1s; seat 2 (opposite) draws and throws 5s; the player may call it. */
	void seat2Throws5s(int... hand) throws Exception {
		// Seat 2 is dealt a closed tenpai hand and draws 5s, so it throws the 5s; the loop waits
		// up to 8 × 40 frames for NEXT, which appears only while the player may call.
		table().deal(0, hand).deal(2, THROWS_ITS_DRAW, sou(5)).start(1);
		discard(sou(1));
		for (int i = 0; i < 8 && !shown(Input.MENU_NEXT); i++) p.frames(40);
	}

	/** 3p4p5p 6p7p8p 2s3s4s 7s + the given tiles + 1s to throw. */
	static int[] hand(int... more) {
		// Slots 10 to 12 take the given tiles. With two given, slot 12 becomes 8s, so hand(sou(5),
		// sou(5)) holds 5s 5s 8s there, and the 1s in slot 13 is what seat2Throws5s throws.
		int[] h = { pin(3), pin(4), pin(5), pin(6), pin(7), pin(8), sou(2), sou(3), sou(4), sou(7), 0, 0, 0, sou(1) };
		System.arraycopy(more, 0, h, 10, more.length);
		if (more.length == 2) h[12] = sou(8);
		return h;
	}

	Table table() throws Exception {
		p = new Play().launch();
		return t = new Table(p);
	}

	/** Touches a touchable tile of the kind: once to put the cursor on it, once more to choose it. */
	void discard(int kind) {
		// Scans from slot 13 down, so a drawn tile is chosen before an equal one in the hand, and
		// skips slots whose button is disabled; a tile already under the cursor needs one touch,
		// any other two.
		for (int k = 13; k >= 0; k--) {
			if ((ThinkSystem.TEHAI[0][k] & 0x3f) == kind && Input.m_btn[k].enable) {
				if (t.m.cursor != k) p.tile(k);
				p.tile(k);
				return;
			}
		}
		fail("no " + kind + " to touch");
	}

	boolean shown(int menu) {
		return main.mButton[menu].getVisibility() == View.VISIBLE;
	}

	String texts() {
		StringBuilder s = new StringBuilder();
		// Joins the YAKU_DISP_MAX result lines with '|' after each, so a five-character first line
		// and its '|' are the first six characters.
		for (int i = 0; i < Mahjong.YAKU_DISP_MAX; i++) s.append(main.mYakuText[i].getText()).append('|');
		return s.toString();
	}

	@Test
	public void startDealsAndTheComputerSeatsPlay() throws Exception {
		table().start(3);
		assertEquals(GameMain.GAME_PLAYING, GameMain.m_game_state);
		// 14 - count(s, 0) is the number of filled slots: 14 for the dealer, 13 for every other
		// seat.
		for (int s = 0; s < 4; s++) assertEquals(s == 0 ? 14 : 13, 14 - count(s, 0));
		assertNotEquals(0, ThinkSystem.WAMPAI[4] & 0x40);	// first dora indicator open
		discard(ThinkSystem.TEHAI[0][13] & 0x3f);
		p.frames(200);
		for (int s = 1; s < 4; s++) assertNotEquals("seat " + s, 0, ThinkSystem.SUTEHAI[s][0]);
		// 136 less 14 in WAMPAI less 53 dealt leaves 69 after the deal, and four draws come off it
		// in the 200 frames.
		assertEquals(69 - 4, t.m.rest);
	}

	@Test
	public void theCursorTileIsDiscardedByTouchOrByPadAndCentre() throws Exception {
		table().deal(0, TENPAI, pin(9)).start(1);
		discard(pin(1));
		assertEquals(pin(1), ThinkSystem.SUTEHAI[0][0] & 0x3f);
		p.frames(150);
		// pin(9) was laid as the dealer's first draw, so it is back in slot 13 once the other
		// seats have played.
		assertEquals(pin(9), ThinkSystem.TEHAI[0][13] & 0x3f);
		p.key("LEFT");
		// The full value, red bit included, is kept because SUTEHAI is compared whole.
		int left = ThinkSystem.TEHAI[0][12], had = count(0, left & 0x3f);
		p.key("CENTER");
		assertEquals(left, ThinkSystem.SUTEHAI[0][1]);
		assertEquals(had - 1, count(0, left & 0x3f));
	}

	@Test
	public void tsumoOpensTheResultWindowAndSettles() throws Exception {
		table().deal(0, TENPAI, man(9)).start(1);
		discard(pin(1));
		p.frames(150);
		assertTrue(shown(Input.MENU_TSUMO));
		assertTrue(p.click("TSUMO"));
		p.frames(100);
		p.tap(240, 100);	// the open hand, then the result window
		p.frames(100);
		assertEquals("門前清自摸|", texts().substring(0, 6));
		assertTrue(texts(), texts().contains("1翻 30符|500点オール|"));
		assertTrue(Obj.m_obj[0].r < 0.5f);	// the table is dimmed
		p.tap(240, 100);
		p.frames(300);
		// A dealer's 500 all: 25000 + 3 × 500 = 26500 for seat 0 and 25000 − 500 = 24500 for seat
		// 1.
		assertEquals(26500, t.m.points[0]);
		assertEquals(24500, t.m.points[1]);
		p.tap(240, 100);
		p.frames(200);
		assertEquals(1.0f, Obj.m_obj[0].r, 0.0f);	// lit again
		assertEquals(1, ThinkSystem.honba);	// the dealer goes on
		assertEquals(0, ThinkSystem.SUTEHAI[0][0]);
	}

	@Test
	public void riichiPlacesTheStickPaysAndThenDiscardsTheDraws() throws Exception {
		// pin(9) and sou(1) are the dealer's next draws; once riichi is declared they are thrown
		// with no touch, which the last check shows for 9p.
		table().deal(0, TENPAI, pin(9), sou(1)).start(1);
		p.tap(240, 100);	// a touch off the tiles opens the action panel
		assertTrue(shown(Input.MENU_REACH));
		p.click("REACH");
		discard(pin(1));
		p.frames(60);
		assertNotEquals(0, ThinkSystem.YAKU_DATA[0].REACH);
		// 25000 less the 1000 riichi stick.
		assertEquals(24000, t.m.points[0]);
		assertEquals(1, ThinkSystem.taku_ree);
		assertEquals(0, Obj.m_obj[329].disp & Obj.NO_DISP_BIT);	// the stick is shown
		p.frames(300);
		assertEquals(pin(9), ThinkSystem.SUTEHAI[0][1] & 0x3f);	// drawn and thrown without a touch
	}

	@Test
	public void ronOnAComputerSeatsDiscard() throws Exception {
		seat2Throws5s(hand(sou(6), sou(8), sou(5)));	// 7s8s: no, tanki 5s: tanyao
		assertTrue(shown(Input.MENU_RON));
		p.click("RON");
		p.frames(100);
		p.tap(240, 100);
		p.frames(100);
		assertTrue(texts(), texts().startsWith("タンヤオ|"));
		p.tap(240, 100);
		p.frames(300);
		assertTrue(t.m.points[0] > 25000);
		// Seat 2 threw the winning tile, so it pays and drops below 24000.
		assertTrue(t.m.points[2] < 24000);
	}

	@Test
	public void aPassedWinningTileIsFuritenUntilTheOwnTurn() throws Exception {
		// Seats 2 and 3 both throw 5s, the player's winning tile; once NEXT lets seat 2's pass,
		// seat 3's 5s comes before the player's own turn, so the RON button shows the furiten
		// label.
		table().deal(0, hand(sou(6), sou(8), sou(5))).deal(2, THROWS_ITS_DRAW, sou(5))
				.deal(3, new int[] { man(1), man(2), man(3), man(4), man(5), man(6), man(7), man(8), man(9), pin(3), pin(3), pin(6), pin(7) }, sou(5)).start(1);
		discard(sou(1));
		for (int i = 0; i < 8 && !shown(Input.MENU_RON); i++) p.frames(40);
		p.click("NEXT");
		for (int i = 0; i < 8 && !shown(Input.MENU_RON); i++) p.frames(40);
		assertEquals(sou(5), ThinkSystem.SUTEHAI[3][0] & 0x3f);
		assertTrue(main.mButton[Input.MENU_RON].getText().toString().contains("フリテン"));
	}

	@Test
	public void ponTakesTheDiscardAndThePlayerThrowsOne() throws Exception {
		seat2Throws5s(hand(sou(5), sou(5)));
		assertTrue(shown(Input.MENU_PON));
		p.click("PON");
		p.frames(60);
		// These tests read FURO_TYPE as 2 after a pon, 1 after an open or added kan, 3 after a chi
		// and 0 either with no meld or after a concealed kan.
		assertEquals(2, ThinkSystem.FURO_TYPE[0][0]);
		assertEquals(sou(5), ThinkSystem.FURO_HAI[0][0] & 0x3f);
		// The 8s is the one hand(sou(5), sou(5)) put in slot 12.
		discard(sou(8));
		assertEquals(sou(8), ThinkSystem.SUTEHAI[0][1] & 0x3f);
	}

	@Test
	public void nextLetsTheDiscardPass() throws Exception {
		seat2Throws5s(hand(sou(5), sou(5)));
		p.click("NEXT");
		p.frames(100);
		assertEquals(0, ThinkSystem.FURO_TYPE[0][0]);
		// Seat 3 has thrown, so play moved on and no meld was made.
		assertNotEquals(0, ThinkSystem.SUTEHAI[3][0]);
	}

	@Test
	public void aTouchOnTheEmptiedDrawSlotClosesTheCallPanel() throws Exception {
		seat2Throws5s(hand(sou(5), sou(5)));
		Input.Btn b = Input.m_btn[13];
		// After the call panel opens, slot 13 is empty and its button disabled, yet touching its
		// middle still closes the panel.
		assertFalse(b.enable);
		p.tap((b.x1 + b.x2) / 2, (b.y1 + b.y2) / 2);
		assertFalse(shown(Input.MENU_NEXT));
	}

	@Test
	public void kanOnADiscardTakesAReplacementAndANewDora() throws Exception {
		seat2Throws5s(hand(sou(5), sou(5), sou(5)));
		assertTrue(shown(Input.MENU_KAN));
		// WAMPAI slot 4 is the open first indicator and slot 6 the one a kan turns over.
		int first = ThinkSystem.WAMPAI[4] & 0x3f, next = ThinkSystem.WAMPAI[6] & 0x3f;	// E and 3m: unseen by seat 1
		// HAI_COUNT[1] counts the tiles of each kind seat 1 has not yet seen, so opening slot 6
		// lowers its kind by one while the first indicator's kind stays.
		int firstUnseen = ThinkSystem.HAI_COUNT[1][first], nextUnseen = ThinkSystem.HAI_COUNT[1][next];
		p.click("KAN");
		p.frames(100);
		assertEquals(1, ThinkSystem.FURO_TYPE[0][0]);
		// The three 5s in the hand join the discarded fourth in the meld.
		assertEquals(0, count(0, sou(5)));
		assertNotEquals(0, ThinkSystem.WAMPAI[6] & 0x40);
		assertNotEquals(0, ThinkSystem.TEHAI[0][13]);
		assertEquals(firstUnseen, ThinkSystem.HAI_COUNT[1][first]);
		assertEquals(nextUnseen - 1, ThinkSystem.HAI_COUNT[1][next]);
	}

	@Test
	public void chiChoosesThePairThatMakesTheRun() throws Exception {
		table().deal(0, new int[] { sou(3), sou(4), sou(6), sou(7), pin(1), pin(3), pin(6), pin(8), ji(1), ji(2), ji(3), ji(4), ji(5), ji(6) })
				.deal(3, THROWS_ITS_DRAW, sou(5)).start(1);
		discard(pin(1));
		for (int i = 0; i < 8 && !shown(Input.MENU_CHEE); i++) p.frames(40);
		p.click("CHEE");
		discard(sou(7));	// 7s: the run 5-6-7 (6s would be 4-5-6, 4s 3-4-5)
		p.frames(120);
		assertEquals(3, ThinkSystem.FURO_TYPE[0][0]);
		// The chi takes 6s and 7s into the run with the 5s, leaving the 3s and 4s in the hand.
		assertEquals(2, count(0, sou(3)) + count(0, sou(4)));
		assertEquals(0, count(0, sou(6)) + count(0, sou(7)));
	}

	@Test
	public void ownConcealedKanTakesAReplacementAndANewDora() throws Exception {
		table().deal(0, new int[] { pin(5), pin(5), pin(5), pin(5), man(1), man(2), man(3), sou(7), sou(8), sou(9), ji(1), ji(1), ji(3), ji(4) }).start(1);
		// A touch away from the tiles opens the action panel, which offers KAN for the four 5p.
		p.tap(240, 100);
		assertTrue(shown(Input.MENU_KAN));
		p.click("KAN");
		// After KAN, touching a 5p chooses the kan to make.
		discard(pin(5));
		p.frames(100);
		assertEquals(0, ThinkSystem.FURO_TYPE[0][0]);
		assertEquals(pin(5), ThinkSystem.FURO_HAI[0][0] & 0x3f);
		assertEquals(0, count(0, pin(5)));
		assertNotEquals(0, ThinkSystem.TEHAI[0][13]);	// the replacement tile
		assertNotEquals(0, ThinkSystem.WAMPAI[6] & 0x40);
	}

	@Test
	public void aFourthTileDrawnInRiichiStaysUnseenByTheOthers() throws Exception {
		// Three E in the hand and a fourth E as the first draw; riichi is declared before that
		// draw arrives.
		table().deal(0, new int[] { man(1), man(2), man(3), pin(4), pin(5), pin(6), ji(1), ji(1), ji(1), ji(5), ji(5), man(7), man(8), pin(1) }, ji(1)).start(1);
		p.tap(240, 100);
		p.click("REACH");
		discard(pin(1));
		// Read after the riichi discard, so drawing the fourth E must leave seat 1's count as it
		// is.
		int unseen = ThinkSystem.HAI_COUNT[1][ji(1)];
		for (int i = 0; i < 8 && !shown(Input.MENU_KAN); i++) p.frames(30);	// the drawn E: the kan keeps the waits
		p.frames(30);
		assertEquals(unseen, ThinkSystem.HAI_COUNT[1][ji(1)]);
	}

	@Test
	public void addedKanOnOwnPon() throws Exception {
		table().deal(0, hand(sou(5), sou(5))).deal(2, THROWS_ITS_DRAW, sou(5)).at(58, sou(5)).start(1);	// 58: its draw after the pon
		discard(sou(1));
		for (int i = 0; i < 8 && !shown(Input.MENU_PON); i++) p.frames(40);
		p.click("PON");
		p.frames(60);
		discard(sou(8));
		for (int i = 0; i < 8 && !shown(Input.MENU_KAN); i++) p.frames(40);	// the draw opens the panel
		p.click("KAN");
		discard(sou(5));
		p.frames(100);
		// The added kan turns the pon into a kan and puts the fourth 5s in FURO_HAI slot 3.
		assertEquals(1, ThinkSystem.FURO_TYPE[0][0]);
		assertEquals(sou(5), ThinkSystem.FURO_HAI[0][3] & 0x3f);
		assertNotEquals(0, ThinkSystem.WAMPAI[6] & 0x40);
	}

	@Test
	public void nineTerminalsEndTheHandOnTheFirstTurn() throws Exception {
		table().deal(0, new int[] { man(1), man(9), pin(1), pin(9), sou(1), sou(9), ji(1), ji(2), ji(3), ji(4), ji(5), man(3), man(4), man(5) }).start(1);
		p.tap(240, 100);
		// Nine different terminals and honours among the dealer's first fourteen tiles make the 99
		// button appear.
		assertTrue(shown(Input.MENU_99));
		p.click("99");
		p.frames(200);
		p.tap(240, 100);
		p.frames(200);
		assertEquals(1, ThinkSystem.honba);	// a draw: no points move
		assertEquals(25000, t.m.points[0]);
		assertEquals(25000, t.m.points[1]);
	}

	@Test
	public void fourWindsEndTheHand() throws Exception {
		// The dealer throws E, and seats 1 to 3 each draw an E onto a tenpai hand and throw it, so
		// all four first discards are E.
		table().deal(0, new int[] { ji(1), man(1), man(4), man(7), pin(1), pin(4), pin(7), sou(1), sou(4), sou(7), ji(5), ji(6), ji(7), ji(2) })
				.deal(1, THROWS_ITS_DRAW, ji(1))
				.deal(2, new int[] { sou(1), sou(2), sou(3), sou(4), sou(5), sou(6), sou(7), sou(8), sou(9), pin(3), pin(3), pin(6), pin(7) }, ji(1))
				.deal(3, new int[] { man(1), man(2), man(3), man(4), man(5), man(6), man(7), man(8), man(9), pin(9), pin(9), pin(1), pin(2) }, ji(1))
				.start(1);
		discard(ji(1));
		p.frames(300);
		assertEquals(4, ThinkSystem.FORCE_RYUKYOKU);
		p.tap(240, 100);
		p.frames(200);
		assertEquals(1, ThinkSystem.honba);
		// Points plus 1000 for each riichi stick on the table stay at 100000.
		assertEquals(100000, t.m.points[0] + t.m.points[1] + t.m.points[2] + t.m.points[3] + 1000 * ThinkSystem.taku_ree);
	}

	/** Plays on as a player who throws each draw and lets every discard pass, until the hand ends. */
	void throwDrawsUntilTheHandEnds() throws Exception {
		// play_mode 2 is read as the hand still being on; 400 rounds of 10 frames bound the wait.
		for (int i = 0; i < 400 && t.m.play_mode == 2; i++) {
			// The player throws slot 13 only on seat 0's turn with its button enabled, and NEXT
			// lets any callable discard pass.
			if (Input.m_btn[13].enable && ThinkSystem.WHO == 0) discard(ThinkSystem.TEHAI[0][13] & 0x3f);
			if (shown(Input.MENU_NEXT)) p.click("NEXT");
			p.frames(10);
		}
	}

	@Test
	public void aWholeHandKeepsTheTilesAndThePoints() throws Exception {
		table().deal(0, new int[] { man(1), man(4), man(8), pin(2), pin(6), pin(9), sou(1), sou(5), sou(9), ji(1), ji(3), ji(5), ji(7), ji(6) }).start(5);
		throwDrawsUntilTheHandEnds();
		int[] seen = new int[64];
		for (int s = 0; s < 4; s++) {
			for (int x : ThinkSystem.TEHAI[s]) seen[x & 0x3f]++;
			for (int x : ThinkSystem.FURO_HAI[s]) seen[x & 0x3f]++;
			for (int x : ThinkSystem.SUTEHAI[s]) if ((x & 128) == 0) seen[x & 0x3f]++;	// 128: taken by a call
		}
		// k starts at 1 because kind 0 marks an empty slot, which can fill many entries.
		for (int k = 1; k < 64; k++) assertTrue("kind " + k, seen[k] <= 4);
		assertNotEquals(2, t.m.play_mode);
		// Six taps with 100 frames each step through the result screens.
		for (int i = 0; i < 6; i++) { p.tap(240, 100); p.frames(100); }
		assertEquals(100000, t.m.points[0] + t.m.points[1] + t.m.points[2] + t.m.points[3] + 1000 * ThinkSystem.taku_ree);
	}

	@Test
	public void anExhaustiveDrawShowsTenpaiAndNotenAndThePlayerPays() throws Exception {
		table().deal(0, new int[] { man(1), man(4), man(8), pin(2), pin(6), pin(9), sou(1), sou(5), sou(9), ji(1), ji(3), ji(5), ji(7), ji(6) }).start(3);
		throwDrawsUntilTheHandEnds();
		assertEquals(0, t.m.rest);
		long before = t.m.points[0];
		int noten = 0, tenpai = 0;	// the most popups of each seen at once
		for (int i = 0; i < 300; i++) {
			p.frames(1);
			int n = 0, te = 0;
			for (Obj.ObjBuff o : Obj.m_obj) {
				// Only objects running MotionCtrl.mPopup with the Noten or Tempai picture count,
				// and the peak over the 300 frames is kept because the popups come and go.
				if (o.obj && o.prog == MotionCtrl.mPopup) {
					if (o.pic == GameView.Obj_Noten) n++;
					if (o.pic == GameView.Obj_Tempai) te++;
				}
			}
			noten = Math.max(noten, n);
			tenpai = Math.max(tenpai, te);
			// A tap every 50 frames moves the result on.
			if (i % 50 == 49) p.tap(240, 100);
		}
		assertEquals(4, noten + tenpai);
		assertTrue(noten >= 1);
		// The noten seats share 3000, so with three noten the player pays 1000; the check runs
		// only when some seat is tenpai, and it takes the player's scattered hand as noten.
		if (tenpai > 0) assertEquals(before - 3000 / noten, t.m.points[0]);
		assertEquals(100000, t.m.points[0] + t.m.points[1] + t.m.points[2] + t.m.points[3] + 1000 * ThinkSystem.taku_ree);
	}

	@Test
	public void endDuringPlayGoesBackToTheTitle() throws Exception {
		table().deal(0, TENPAI).start(1);
		p.tap(240, 100);
		assertTrue(p.click("END"));
		p.frames(30);
		assertEquals(GameMain.GAME_TITLE, GameMain.m_game_state);
		assertEquals(View.VISIBLE, main.mTitle.getVisibility());
		assertTrue(shown(Input.MENU_START));
	}

	/** Thirteen orphans waiting on all thirteen: seat 2 throws 9s into it, below zero. */
	void yakumanEndsTheMatch() throws Exception {
		table().deal(0, new int[] { man(1), man(9), pin(1), pin(9), sou(1), sou(9), ji(1), ji(2), ji(3), ji(4), ji(5), ji(6), ji(7), pin(5) })
				.deal(2, THROWS_ITS_DRAW, sou(9)).start(1);
		discard(pin(5));
		for (int i = 0; i < 8 && !shown(Input.MENU_RON); i++) p.frames(40);
		p.click("RON");
		// Up to 12 rounds of 100 frames and a tap, stopping once the game state reaches
		// GAME_RESULT.
		for (int i = 0; i < 12 && GameMain.m_game_state != GameMain.GAME_RESULT; i++) {
			p.frames(100);
			p.tap(240, 100);
		}
		p.frames(40);
	}

	@Test
	public void theMatchEndsWithRanksThenTheBannerWhoseTitleBoxGoesBack() throws Exception {
		yakumanEndsTheMatch();
		assertEquals(GameMain.GAME_RESULT, GameMain.m_game_state);
		assertEquals(GameView.Obj_lastbg, Obj.m_obj[0].pic);
		p.tap(157, 295);	// the TITLE box
		p.frames(30);
		assertEquals(GameMain.GAME_TITLE, GameMain.m_game_state);
		assertEquals(View.VISIBLE, main.mTitle.getVisibility());
	}

	@Test
	public void theBannersBuyBoxOpensTheStorePage() throws Exception {
		yakumanEndsTheMatch();
		p.tap(323, 295);	// the BUY box
		// The tap has already opened the store, so buy gets no button and only runs frames until
		// the exit.
		assertEquals("market://details?id=jp.mah", AppTest.buy(p, null).getData().toString());
	}

	@Test
	public void soundsVoicesAndVibration() throws Exception {
		// indicator(ji(6)) lays G as the first dora indicator, which makes the R in slot 13 dora.
		table().deal(0, new int[] { man(1), man(2), man(3), pin(4), pin(5), pin(6), sou(7), sou(8), sou(9), ji(5), ji(5), man(7), man(8), ji(7) }).indicator(ji(6)).start(1);
		Vibrator v = (Vibrator) p.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(100, shadowOf(v).getMilliseconds());	// the cursor is on the dealer's 14th tile, the dora R
		p.tap(240, 100);
		p.click("REACH");
		discard(ji(7));
		p.frames(60);
		assertEquals(ji(7), ThinkSystem.SUTEHAI[0][0] & 0x3f);
		assertTrue(AppTest.se(Sound.Se_reach00).isPlaying());	// the player's riichi voice
		assertTrue(AppTest.se(Sound.Se_dorasute).isPlaying());	// a dora thrown
	}
}
