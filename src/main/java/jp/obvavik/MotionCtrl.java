/*
 * Runs the motion of every live object each frame, then rebuilds the draw buffer. It also has
 * helpers that place new objects in the free range (popups with their voice) and write numbers
 * into rows of digit objects. Motions are shared instances, and each object names its own through
 * prog.
 */
package jp.obvavik;

/**
 * Runs the motion of every live object once a frame, then builds the draw buffer.
 */
public class MotionCtrl extends Task {

	public static Motion mTitle = new mot_title();
	public static Motion mTaku = new mot_taku();
	public static Motion mHai = new mot_hai();
	public static Motion mKomono = new mot_komono();
	public static Motion mPopup = new mot_popup();
	public static Motion mResult = new mot_result();
	public static Motion mLastbg = new mot_lastbg();
	public static Motion mYakuWindow = new mot_yaku_window();
	public static Motion mYakuhai = new mot_yakuhai();

	/** Popup centre of each display seat: 0 bottom, 1 right, 2 top, 3 left. */
	public static final float popup_pos[][] = { { 0.0f, -64.0f }, { 144.0f, 0.0f }, { 0.0f, 72.0f }, { -144.0f, 0.0f } };

	/** digit spacing of num_disp */
	private static final float NUM_W = 12.0f;

	@Override
	public int run() {
		// Every slot is visited each frame, but only slots with obj set and a motion run.
		// set_draw_buff comes last, so the draw buffer holds this frame's positions.
		for (int i = 0; i < Obj.MAX_OBJBUFF; i++) {
			Obj.ObjBuff o = Obj.m_obj[i];
			if (o.obj && o.prog != null) {
				o.prog.run(o);
			}
		}
		Obj.set_draw_buff();
		return 0;
	}

	/** Free objects start after the table's (0-337) and the result window's tiles (338-385). */
	private static final int PARTS_TOP = 386;

	/** A new object in the first free slot from PARTS_TOP, or null when none is free. */
	public static Obj.ObjBuff parts_apr(float x, float y, Motion prog) {
		// search_buff gives a negative index when every slot from PARTS_TOP is taken.
		int buff = Obj.search_buff(PARTS_TOP, Obj.MAX_OBJBUFF);
		Obj.ObjBuff o = (buff < 0) ? null : Obj.apr(buff);
		if (o != null) {
			o.prog = prog;
			o.pos[0] = x;
			o.pos[1] = y;
		}
		return o;
	}

	/**
	 * The popup of an action (flag is one of Mahjong's *_EFE) at display seat who, shown for
	 * count frames, with its voice.
	 */
	public static void PopupApr(int flag, short who, short count) {
		int pic;
		int se;
		if (flag == Mahjong.TUMO_EFE) {
			pic = GameView.Obj_Tsumo; se = Sound.Se_tsumo00 + who;
		} else if (flag == Mahjong.RON_EFE) {
			pic = GameView.Obj_Ron; se = Sound.Se_ron00 + who;
		} else if (flag == Mahjong.REACH_EFE) {
			pic = GameView.Obj_Reach; se = Sound.Se_reach00 + who;
		} else if (flag == Mahjong.KAN_EFE) {
			pic = GameView.Obj_Kan; se = Sound.Se_kan00 + who;
		} else if (flag == Mahjong.PON_EFE) {
			pic = GameView.Obj_Pon; se = Sound.Se_pon00 + who;
		} else if (flag == Mahjong.CHI_EFE) {
			pic = GameView.Obj_Chee; se = Sound.Se_chee00 + who;
		} else if (flag == Mahjong.RYU_EFE) {
			pic = GameView.Obj_Ryukyoku; se = Sound.Se_ryukyoku;
		} else {
			return;
		}
		// who & 3 keeps the index within popup_pos's four rows. The voice plays even when no slot
		// was free.
		Obj.ObjBuff o = parts_apr(popup_pos[who & 3][0], popup_pos[who & 3][1], mPopup);
		if (o != null) {
			o.pic = pic;
			// mPopup reads the display time from worki[0].
			o.worki[0] = count;
		}
		Sound.se(se);
	}

	/**
	 * Writes value right-aligned into digits objects from buff (the first at x, the next NUM_W to
	 * the right), a minus before a negative value, zeros in front when zero is set; the others are
	 * hidden.
	 */
	public static void num_disp(int buff, float x, float y, int digits, long value, boolean zero) {
		long v = Math.abs(value);
		boolean minus = value < 0;
		// Fills from the rightmost object leftward. Example: digits 4, value -25, zero false gives
		// blank, minus, 2, 5; value 0 still shows one 0; a value with more digits than fit loses
		// its high digits. The caller must own digits consecutive slots from buff.
		for (int i = digits - 1; i >= 0; i--) {
			Obj.ObjBuff o = Obj.m_obj[buff + i];
			o.pos[0] = x + i * NUM_W;
			o.pos[1] = y;
			if (v != 0 || i == digits - 1 || zero) {
				o.pic = GameView.Obj_Num00 + (int) (v % 10);
				v /= 10;
				Obj.disp_on(o);
			} else if (minus) {
				o.pic = GameView.Obj_Minus;
				minus = false;
				Obj.disp_on(o);
			} else {
				Obj.disp_off(o);
			}
		}
	}
}
