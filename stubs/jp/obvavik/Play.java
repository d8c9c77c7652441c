/*
 * Stand-in for the device: Robolectric hosts the activity, and this launcher does the host's part
 * (the GL thread that calls the renderer, the finger, the keys and the menu key) from a script.
 * Start: mvn -q test -Dtest=Play [-Dplay.script=stubs/play.txt]
 */
package jp.obvavik;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Play {
	public main activity;
	public GLSurfaceView.Renderer renderer;
	/**
	 * Every GL10 call here does nothing and returns 0, false or null, unlike a real GL context, so
	 * frames draw nothing and any value read back from GL is zero.
	 */
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(p, m, a) -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);

	/** Sets up the device and starts the app as the launcher does. */
	public Play launch() throws Exception {
		// a new process (the app ends whenever it leaves the screen): the state a run leaves behind goes
		GameMain.mahMain = new Mahjong();
		Mahjong.result_window_no = -1;
		new Param().init();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(main.class).setup().get();
		Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
		f.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) f.get(main.mGLSurfaceView);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, main.m_maxScrnWidth, main.m_maxScrnHeight);
		return this;
	}

	/** n frames: the renderer draws, then the activity's posted run() updates the widgets. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Unlike GLSurfaceView, which calls onDrawFrame again and again on its own thread,
			// frames are driven here on the test thread, each followed by draining the main
			// looper, so rendering and UI updates never overlap.
			renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Presses a shown menu button (a hidden one cannot be touched); false when it is hidden. */
	public boolean click(String name) throws Exception {
		View b = main.mButton[Input.class.getField("MENU_" + name).getInt(null)];
		if (b.getVisibility() != View.VISIBLE) return false;
		b.performClick();
		frames(3);
		return true;
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Taps the player's tile in hand slot n, where the game placed its touch area. */
	public boolean tile(int n) {
		Input.Btn b = Input.m_btn[n];
		if (!b.enable) return false;
		tap((b.x1 + b.x2) / 2, (b.y1 + b.y2) / 2);
		return true;
	}

	public void key(String name) {
		int code = keyCode(name);
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(1);
		activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(2);
	}

	private static int keyCode(String name) {
		switch (name) {
		case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
		case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
		case "UP": return KeyEvent.KEYCODE_DPAD_UP;
		case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
		default: return KeyEvent.KEYCODE_DPAD_CENTER;
		}
	}

	/**
	 * The menu key: opens the options menu; with an item's title, chooses it (which closes the
	 * menu); "close" closes it unchosen.
	 */
	public String menu(String item) {
		RoboMenu m = new RoboMenu(activity);
		// Android calls onCreateOptionsMenu once before onPrepareOptionsMenu on the menu it keeps.
		// Here each call builds a new empty menu and calls only onPrepareOptionsMenu on it.
		activity.onPrepareOptionsMenu(m);
		if ("close".equals(item)) activity.onOptionsMenuClosed(m);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < m.size(); i++) {
			MenuItem it = m.getItem(i);
			s.append('[').append(it.getTitle()).append(']');
			if (item != null && it.getTitle().toString().equals(item)) {
				activity.onOptionsItemSelected(it);
				activity.onOptionsMenuClosed(m);
				item = null;
			}
		}
		return s.toString();
	}

	public static String tile_name(int t) {
		int k = t & 0x3f;
		if (k == 0) return "";
		if (k >= 49) return new String[] { "E", "S", "W", "N", "Wh", "G", "R" }[k - 49];
		return (k & 0x0f) + "mps".substring(k >> 4, (k >> 4) + 1) + ((t & 0x8000) != 0 ? "*" : "");
	}

	private static String tiles(int[] a, int from, int to) {
		StringBuilder s = new StringBuilder();
		for (int i = from; i < to; i++) {
			if ((a[i] & 0x3f) != 0) s.append(tile_name(a[i])).append(' ');
		}
		return s.toString().trim();
	}

	/** What the screen holds, in words. */
	public String show() {
		StringBuilder s = new StringBuilder();
		s.append("title image: ").append(main.mTitle.getVisibility() == View.VISIBLE ? "shown" : "hidden").append('\n');
		s.append("buttons:");
		for (TextView b : main.mButton) {
			if (b.getVisibility() == View.VISIBLE) s.append(" [").append(b.getText().toString().trim().replace('\n', ' ')).append(']');
		}
		s.append("\ntexts:");
		for (TextView t : main.mYakuText) {
			if (t.getVisibility() == View.VISIBLE) s.append(" <").append(t.getText()).append('>');
		}
		for (TextView t : main.mInfoText) {
			if (t.getVisibility() == View.VISIBLE) s.append(" <").append(t.getText()).append('>');
		}
		s.append("\ngame state: ").append(GameMain.m_game_state).append(" step ").append(GameMain.m_proc);
		Mahjong m = GameMain.mahMain;
		if (GameMain.m_game_state == GameMain.GAME_PLAYING && m.points != null) {
			s.append(String.format("%nround %d-%d honba %d sticks %d dealer %d turn %d left %d dora %s%n", ThinkSystem.BA, ThinkSystem.KYOKU + 1,
					ThinkSystem.honba, ThinkSystem.taku_ree, ThinkSystem.OYA, ThinkSystem.WHO, m.rest, dora()));
			for (int w = 0; w < Mahjong.member_num; w++) {
				s.append("seat ").append(w).append(": points ").append(m.points[w]);
				if (ThinkSystem.YAKU_DATA[w].REACH != 0) s.append(" riichi");
				if (w == 0) s.append(" | hand ").append(tiles(ThinkSystem.TEHAI[0], 0, 13)).append(" | draw ").append(tile_name(ThinkSystem.TEHAI[0][13]));
				s.append(" | melds");
				for (int g = 0; g < 4; g++) {
					if (ThinkSystem.FURO_TYPE[w][g] != 0 || ThinkSystem.FURO_HAI[w][g * 5] != 0) s.append(" (").append(tiles(ThinkSystem.FURO_HAI[w], g * 5, g * 5 + 4)).append(')');
				}
				s.append(" | discards ").append(tiles(ThinkSystem.SUTEHAI[w], 0, ThinkSystem.SUTEHAI[w].length)).append('\n');
			}
		}
		return s.toString().trim();
	}

	private static String dora() {
		StringBuilder s = new StringBuilder();
		for (int i = 4; i <= 12; i += 2) {
			if ((ThinkSystem.WAMPAI[i] & 0x40) != 0) s.append(tile_name(ThinkSystem.WAMPAI[i])).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void play() throws Exception {
		launch();
		String script = System.getProperty("play.script", "stubs/play.txt");
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			switch (w[0]) {
			case "frames": frames(Integer.parseInt(w[1])); break;
			case "click": if (!click(w[1])) System.out.println("(" + w[1] + " is not shown)"); break;
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "tile": if (!tile(Integer.parseInt(w[1]))) System.out.println("(tile " + w[1] + " cannot be touched)"); break;
			case "key": key(w[1]); break;
			case "menu": System.out.println("menu: " + menu(w.length > 1 ? line.trim().substring(5).trim() : null)); break;
			case "show": System.out.println(show()); break;
			default: System.out.println("(unknown command)");
			}
		}
	}
}
