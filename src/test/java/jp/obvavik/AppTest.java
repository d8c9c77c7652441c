/*
 * Checks the launched app before any hand is played: resource ids, the title screen, the options
 * menu, the rule radio buttons, three-player setup and the buy button. Each test launches a new
 * Play and advances it by frames, then reads the game's static state or the Robolectric shadows.
 * se and buy are also used by GameTest, so their behaviour is shared by both classes. buy leaves
 * no security manager installed, whatever happens inside it.
 */
package jp.obvavik;

import static org.junit.Assert.*;

import static jp.obvavik.Table.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.View;

/** The app as it starts: resources, title screen, options menu, title buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class AppTest {

	/**
	 * Walks every nested class of R and every field in it, reads the field's int id, and asks the
	 * resources for the type and entry name under that id; a field holding another resource's id
	 * makes the two "type/name" strings differ.
	 */
	@Test
	public void everyRFieldNamesTheResourceAaptGaveThatId() throws Exception {
		Resources res = new Play().launch().activity.getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				assertEquals(type.getSimpleName() + "/" + f.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
			}
		}
	}

	@Test
	public void launchShowsTheTitleScreen() throws Exception {
		Play p = new Play().launch();
		p.frames(30);
		assertEquals(View.VISIBLE, main.mTitle.getVisibility());
		// Buttons 0 up to MENU_BOTTOM must all be hidden except START and RULE; the RULE button
		// carries the purchase label that buyOnTheTitleOpensTheStorePage clicks.
		for (int i = 0; i < Input.MENU_BOTTOM; i++) {
			boolean shown = i == Input.MENU_START || i == Input.MENU_RULE;
			assertEquals("button " + i, shown, main.mButton[i].getVisibility() == View.VISIBLE);
		}
		assertTrue(main.mButton[Input.MENU_START].getText().toString().contains("ゲーム開始"));
		assertTrue(main.mButton[Input.MENU_RULE].getText().toString().contains("購入"));
	}

	/** The player of a sound effect, as Sound made it. */
	static MediaPlayer se(int num) throws Exception {
		// getDeclaredField with setAccessible reads the array whatever its access, and get(null)
		// works because the field is static; num is a Sound.Se_ constant.
		Field f = Sound.class.getDeclaredField("m_se");
		f.setAccessible(true);
		return ((MediaPlayer[]) f.get(null))[num];
	}

	@Test
	public void theOptionsMenuPausesAndSetsSoundAndVibration() throws Exception {
		Play p = new Play().launch();
		p.frames(5);
		assertEquals("[サウンド OFF][バイブ OFF][再開]", p.menu(null));
		// Obj.counter serves as a frame tick: unchanged over five frames means the game is held
		// while the menu stays open.
		int counter = Obj.counter;
		p.frames(5);
		assertEquals(counter, Obj.counter);	// paused while open
		p.menu("サウンド OFF");
		p.frames(5);
		assertTrue(Obj.counter > counter);
		assertFalse(Param.m_sound_enable);
		// menu returns the labels as listed when it opened, so the sound item already reads ON
		// here, and then picks the vibration item.
		assertEquals("[サウンド ON][バイブ OFF][再開]", p.menu("バイブ OFF"));
		assertFalse(Param.m_viberation_enable);
		p.menu("再開");
		new Table(p).start(1);
		p.key("LEFT");
		assertTrue(se(Sound.Se_cursor).isPlaying());
		assertEquals(0.0f, shadowOf(se(Sound.Se_cursor)).getLeftVolume(), 0.0f);	// heard at volume 0
		p.menu("サウンド ON");
		p.key("LEFT");
		p.frames(60);
		assertTrue(Param.m_sound_enable);
	}

	@Test
	public void theRuleRadiosReachTheRulesAtStart() throws Exception {
		Play p = new Play().launch();
		p.frames(5);
		// Radio ids are ten times the group index plus the choice, so 10 * CHECK_RULE_AKA + 1 is
		// the second choice in that group.
		main.mRadioGroup[GameMain.CHECK_RULE_KYOKU].check(10 * GameMain.CHECK_RULE_KYOKU + 0);	// 東風戦
		main.mRadioGroup[GameMain.CHECK_RULE_AKA].check(10 * GameMain.CHECK_RULE_AKA + 1);	// 赤牌 3枚
		main.mRadioGroup[GameMain.CHECK_RULE_KUITAN].check(10 * GameMain.CHECK_RULE_KUITAN + 0);	// 食いタン なし
		Table t = new Table(p).start(1);
		assertEquals(3, ThinkSystem.MAH_RULE.RULE_KYOKUSU);
		assertEquals(0, ThinkSystem.MAH_RULE.RULE_KUITAN);
		assertEquals(1, ThinkSystem.MAH_RULE.RULE_AKA_NUM[0]);
		int red = 0;
		// Bit 0x8000 marks a red tile; the count covers the four hands, the undrawn wall from
		// YamaPtr for rest tiles, and WAMPAI.
		for (int s = 0; s < 4; s++) for (int x : ThinkSystem.TEHAI[s]) if ((x & 0x8000) != 0) red++;
		for (int i = t.m.YamaPtr; i < t.m.YamaPtr + t.m.rest; i++) if ((t.m.Yama[i] & 0x8000) != 0) red++;
		for (int x : ThinkSystem.WAMPAI) if ((x & 0x8000) != 0) red++;
		assertEquals(3, red);
	}

	@Test
	public void threePlayersPlayWith108TilesAndNoChi() throws Exception {
		Play p = new Play().launch();
		p.frames(5);
		main.mRadioGroup[GameMain.CHECK_RULE_THREE].check(10 * GameMain.CHECK_RULE_THREE + 1);	// 三人打ち
		Table t = new Table(p).deal(0, new int[] { sou(3), sou(4), sou(6), sou(7), man(1), man(9), ji(2), ji(3), ji(4), ji(5), ji(6), ji(7), sou(9), pin(8) })
				.deal(2, new int[] { pin(1), pin(2), pin(3), pin(4), pin(5), pin(6), pin(7), pin(8), pin(9), ji(1), ji(1), sou(1), sou(2) }, sou(5))
				.start(2);
		assertEquals(3, Mahjong.member_num);
		// 108 tiles less 14 in WAMPAI less 40 dealt (13 to each of three seats and the dealer's
		// 14th) leaves 54.
		assertEquals(108 - 14 - 40, t.m.rest);
		// With three seats, seat 3's fourteen slots all hold 0, the empty kind.
		assertEquals(14, count(3, 0));
		assertEquals(3, ThinkSystem.HAI_COUNT[0][man(9)]);	// 9m stays in the wall; the player holds one
		p.tile(13);
		for (int k = 0; k < 14; k++) if ((ThinkSystem.TEHAI[0][k] & 0x3f) == man(9)) { p.tile(k); p.tile(k); break; }
		p.frames(200);
		assertEquals(sou(5), ThinkSystem.SUTEHAI[2][0] & 0x3f);	// seat 2 passes to the player
		// Seat 2's 5s would finish the player's 3s4s or 6s7s, yet neither the CHEE button nor a
		// meld appears.
		assertFalse(main.mButton[Input.MENU_CHEE].getVisibility() == View.VISIBLE);
		assertEquals(0, ThinkSystem.FURO_TYPE[0][0]);
	}

	@Test
	public void buyOnTheTitleOpensTheStorePage() throws Exception {
		Play p = new Play().launch();
		p.frames(5);
		assertEquals("market://details?id=jp.mah", buy(p, "RULE").getData().toString());
	}

	/** Presses the button; the app opens the store page and exits, which the test stops. */
	static Intent buy(Play p, String button) throws Exception {
		// System.exit now throws a SecurityException whose message is "exit", while all other
		// permission checks pass, so the test JVM keeps running; the finally removes it even when
		// an assertion fails.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkExit(int status) { throw new SecurityException("exit"); }
			@Override public void checkPermission(Permission perm) { }
		});
		try {
			// A null button is for callers that already made the touch that buys; then only frames
			// run.
			if (button != null) p.click(button);
			p.frames(30);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		Intent i = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i;
	}
}
