package jp.obvavik;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.res.Resources;
import android.view.View;

/** The app as it starts: resources, title screen, options menu, title buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class AppTest {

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
		for (int i = 0; i < Input.MENU_BOTTOM; i++) {
			boolean shown = i == Input.MENU_START || i == Input.MENU_RULE;
			assertEquals("button " + i, shown, main.mButton[i].getVisibility() == View.VISIBLE);
		}
		assertTrue(main.mButton[Input.MENU_START].getText().toString().contains("ゲーム開始"));
		assertTrue(main.mButton[Input.MENU_RULE].getText().toString().contains("購入"));
	}
}
