/*
 * Draws the 480x320 game screen with OpenGL ES 1.x. A static table built at class load gives every
 * sprite id its texture, its texture cell and its size. Each frame draws the objects of Obj's
 * current draw buffer as textured quads. The constructor wires the activity and the handler and
 * starts the base task. onSurfaceCreated uploads the pictures, onSurfaceChanged sets the
 * projection, and onDrawFrame runs TaskCtrl (unless paused), draws, then posts the activity as a
 * Runnable so the widgets follow the game state. Sprite ids are consecutive ints whose order must
 * match the cell order of hai00.png, and the static parts rely on Java running static initialisers
 * in the order they are written.
 */
package jp.obvavik;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;

/**
 * Renderer of the 480x320 game screen (origin in the middle, y up). Each frame runs the tasks,
 * draws the objects of Obj's draw buffer in priority order and hands the activity to the handler,
 * whose run() updates the widgets and asks for the next frame.
 */
public class GameView implements GLSurfaceView.Renderer {

	/** One picture: its texture, its cell in the texture and its size on the 480x320 screen. */
	public static class Sprite {
		/**
		 * Index into m_tex, one of the TEX_* constants, not a GL texture name; onDrawFrame looks
		 * up the GL name on every draw, so this table stays valid when onSurfaceCreated makes new
		 * textures.
		 */
		public int tex;
		/**
		 * u0,v0 is the top-left of the cell and u1,v1 its bottom-right, with v growing downward as
		 * in the bitmap; whole pictures span 0 to 1.
		 */
		public float u0, v0, u1, v1;
		/**
		 * Size in screen units before the object's own scale; onDrawFrame multiplies the unit quad
		 * by it.
		 */
		public float width, height;
	}

	// sprite ids, in the order of their cells in hai00.png
	private static int spr_idx = 0;
	/**
	 * Each constant takes the next value of spr_idx, so inserting or moving a constant shifts
	 * every later cell. A tile group is 37 ids (nine, nine, nine, seven, then the three R ids), so
	 * BHai starts at 0, BHaiV at 37, SHaiU at 74, SHaiL at 111, SHaiD at 148 and SHaiR at 185.
	 */
	public static final int Obj_BHai01 = spr_idx++;
	public static final int Obj_BHai02 = spr_idx++;
	public static final int Obj_BHai03 = spr_idx++;
	public static final int Obj_BHai04 = spr_idx++;
	public static final int Obj_BHai05 = spr_idx++;
	public static final int Obj_BHai06 = spr_idx++;
	public static final int Obj_BHai07 = spr_idx++;
	public static final int Obj_BHai08 = spr_idx++;
	public static final int Obj_BHai09 = spr_idx++;
	public static final int Obj_BHai11 = spr_idx++;
	public static final int Obj_BHai12 = spr_idx++;
	public static final int Obj_BHai13 = spr_idx++;
	public static final int Obj_BHai14 = spr_idx++;
	public static final int Obj_BHai15 = spr_idx++;
	public static final int Obj_BHai16 = spr_idx++;
	public static final int Obj_BHai17 = spr_idx++;
	public static final int Obj_BHai18 = spr_idx++;
	public static final int Obj_BHai19 = spr_idx++;
	public static final int Obj_BHai21 = spr_idx++;
	public static final int Obj_BHai22 = spr_idx++;
	public static final int Obj_BHai23 = spr_idx++;
	public static final int Obj_BHai24 = spr_idx++;
	public static final int Obj_BHai25 = spr_idx++;
	public static final int Obj_BHai26 = spr_idx++;
	public static final int Obj_BHai27 = spr_idx++;
	public static final int Obj_BHai28 = spr_idx++;
	public static final int Obj_BHai29 = spr_idx++;
	public static final int Obj_BHai31 = spr_idx++;
	public static final int Obj_BHai32 = spr_idx++;
	public static final int Obj_BHai33 = spr_idx++;
	public static final int Obj_BHai34 = spr_idx++;
	public static final int Obj_BHai35 = spr_idx++;
	public static final int Obj_BHai36 = spr_idx++;
	public static final int Obj_BHai37 = spr_idx++;
	public static final int Obj_BHai05R = spr_idx++;
	public static final int Obj_BHai15R = spr_idx++;
	public static final int Obj_BHai25R = spr_idx++;
	/**
	 * A new row of the size table starts here, so this group uses the full BV_HAI_H while the
	 * group above takes BV_HAI_TD off it.
	 */
	public static final int Obj_BHaiV01 = spr_idx++;
	public static final int Obj_BHaiV02 = spr_idx++;
	public static final int Obj_BHaiV03 = spr_idx++;
	public static final int Obj_BHaiV04 = spr_idx++;
	public static final int Obj_BHaiV05 = spr_idx++;
	public static final int Obj_BHaiV06 = spr_idx++;
	public static final int Obj_BHaiV07 = spr_idx++;
	public static final int Obj_BHaiV08 = spr_idx++;
	public static final int Obj_BHaiV09 = spr_idx++;
	public static final int Obj_BHaiV11 = spr_idx++;
	public static final int Obj_BHaiV12 = spr_idx++;
	public static final int Obj_BHaiV13 = spr_idx++;
	public static final int Obj_BHaiV14 = spr_idx++;
	public static final int Obj_BHaiV15 = spr_idx++;
	public static final int Obj_BHaiV16 = spr_idx++;
	public static final int Obj_BHaiV17 = spr_idx++;
	public static final int Obj_BHaiV18 = spr_idx++;
	public static final int Obj_BHaiV19 = spr_idx++;
	public static final int Obj_BHaiV21 = spr_idx++;
	public static final int Obj_BHaiV22 = spr_idx++;
	public static final int Obj_BHaiV23 = spr_idx++;
	public static final int Obj_BHaiV24 = spr_idx++;
	public static final int Obj_BHaiV25 = spr_idx++;
	public static final int Obj_BHaiV26 = spr_idx++;
	public static final int Obj_BHaiV27 = spr_idx++;
	public static final int Obj_BHaiV28 = spr_idx++;
	public static final int Obj_BHaiV29 = spr_idx++;
	public static final int Obj_BHaiV31 = spr_idx++;
	public static final int Obj_BHaiV32 = spr_idx++;
	public static final int Obj_BHaiV33 = spr_idx++;
	public static final int Obj_BHaiV34 = spr_idx++;
	public static final int Obj_BHaiV35 = spr_idx++;
	public static final int Obj_BHaiV36 = spr_idx++;
	public static final int Obj_BHaiV37 = spr_idx++;
	public static final int Obj_BHaiV05R = spr_idx++;
	public static final int Obj_BHaiV15R = spr_idx++;
	public static final int Obj_BHaiV25R = spr_idx++;
	public static final int Obj_SHaiU01 = spr_idx++;
	public static final int Obj_SHaiU02 = spr_idx++;
	public static final int Obj_SHaiU03 = spr_idx++;
	public static final int Obj_SHaiU04 = spr_idx++;
	public static final int Obj_SHaiU05 = spr_idx++;
	public static final int Obj_SHaiU06 = spr_idx++;
	public static final int Obj_SHaiU07 = spr_idx++;
	public static final int Obj_SHaiU08 = spr_idx++;
	public static final int Obj_SHaiU09 = spr_idx++;
	public static final int Obj_SHaiU11 = spr_idx++;
	public static final int Obj_SHaiU12 = spr_idx++;
	public static final int Obj_SHaiU13 = spr_idx++;
	public static final int Obj_SHaiU14 = spr_idx++;
	public static final int Obj_SHaiU15 = spr_idx++;
	public static final int Obj_SHaiU16 = spr_idx++;
	public static final int Obj_SHaiU17 = spr_idx++;
	public static final int Obj_SHaiU18 = spr_idx++;
	public static final int Obj_SHaiU19 = spr_idx++;
	public static final int Obj_SHaiU21 = spr_idx++;
	public static final int Obj_SHaiU22 = spr_idx++;
	public static final int Obj_SHaiU23 = spr_idx++;
	public static final int Obj_SHaiU24 = spr_idx++;
	public static final int Obj_SHaiU25 = spr_idx++;
	public static final int Obj_SHaiU26 = spr_idx++;
	public static final int Obj_SHaiU27 = spr_idx++;
	public static final int Obj_SHaiU28 = spr_idx++;
	public static final int Obj_SHaiU29 = spr_idx++;
	public static final int Obj_SHaiU31 = spr_idx++;
	public static final int Obj_SHaiU32 = spr_idx++;
	public static final int Obj_SHaiU33 = spr_idx++;
	public static final int Obj_SHaiU34 = spr_idx++;
	public static final int Obj_SHaiU35 = spr_idx++;
	public static final int Obj_SHaiU36 = spr_idx++;
	public static final int Obj_SHaiU37 = spr_idx++;
	public static final int Obj_SHaiU05R = spr_idx++;
	public static final int Obj_SHaiU15R = spr_idx++;
	public static final int Obj_SHaiU25R = spr_idx++;
	public static final int Obj_SHaiL01 = spr_idx++;
	public static final int Obj_SHaiL02 = spr_idx++;
	public static final int Obj_SHaiL03 = spr_idx++;
	public static final int Obj_SHaiL04 = spr_idx++;
	public static final int Obj_SHaiL05 = spr_idx++;
	public static final int Obj_SHaiL06 = spr_idx++;
	public static final int Obj_SHaiL07 = spr_idx++;
	public static final int Obj_SHaiL08 = spr_idx++;
	public static final int Obj_SHaiL09 = spr_idx++;
	public static final int Obj_SHaiL11 = spr_idx++;
	public static final int Obj_SHaiL12 = spr_idx++;
	public static final int Obj_SHaiL13 = spr_idx++;
	public static final int Obj_SHaiL14 = spr_idx++;
	public static final int Obj_SHaiL15 = spr_idx++;
	public static final int Obj_SHaiL16 = spr_idx++;
	public static final int Obj_SHaiL17 = spr_idx++;
	public static final int Obj_SHaiL18 = spr_idx++;
	public static final int Obj_SHaiL19 = spr_idx++;
	public static final int Obj_SHaiL21 = spr_idx++;
	public static final int Obj_SHaiL22 = spr_idx++;
	public static final int Obj_SHaiL23 = spr_idx++;
	public static final int Obj_SHaiL24 = spr_idx++;
	public static final int Obj_SHaiL25 = spr_idx++;
	public static final int Obj_SHaiL26 = spr_idx++;
	public static final int Obj_SHaiL27 = spr_idx++;
	public static final int Obj_SHaiL28 = spr_idx++;
	public static final int Obj_SHaiL29 = spr_idx++;
	public static final int Obj_SHaiL31 = spr_idx++;
	public static final int Obj_SHaiL32 = spr_idx++;
	public static final int Obj_SHaiL33 = spr_idx++;
	public static final int Obj_SHaiL34 = spr_idx++;
	public static final int Obj_SHaiL35 = spr_idx++;
	public static final int Obj_SHaiL36 = spr_idx++;
	public static final int Obj_SHaiL37 = spr_idx++;
	public static final int Obj_SHaiL05R = spr_idx++;
	public static final int Obj_SHaiL15R = spr_idx++;
	public static final int Obj_SHaiL25R = spr_idx++;
	public static final int Obj_SHaiD01 = spr_idx++;
	public static final int Obj_SHaiD02 = spr_idx++;
	public static final int Obj_SHaiD03 = spr_idx++;
	public static final int Obj_SHaiD04 = spr_idx++;
	public static final int Obj_SHaiD05 = spr_idx++;
	public static final int Obj_SHaiD06 = spr_idx++;
	public static final int Obj_SHaiD07 = spr_idx++;
	public static final int Obj_SHaiD08 = spr_idx++;
	public static final int Obj_SHaiD09 = spr_idx++;
	public static final int Obj_SHaiD11 = spr_idx++;
	public static final int Obj_SHaiD12 = spr_idx++;
	public static final int Obj_SHaiD13 = spr_idx++;
	public static final int Obj_SHaiD14 = spr_idx++;
	public static final int Obj_SHaiD15 = spr_idx++;
	public static final int Obj_SHaiD16 = spr_idx++;
	public static final int Obj_SHaiD17 = spr_idx++;
	public static final int Obj_SHaiD18 = spr_idx++;
	public static final int Obj_SHaiD19 = spr_idx++;
	public static final int Obj_SHaiD21 = spr_idx++;
	public static final int Obj_SHaiD22 = spr_idx++;
	public static final int Obj_SHaiD23 = spr_idx++;
	public static final int Obj_SHaiD24 = spr_idx++;
	public static final int Obj_SHaiD25 = spr_idx++;
	public static final int Obj_SHaiD26 = spr_idx++;
	public static final int Obj_SHaiD27 = spr_idx++;
	public static final int Obj_SHaiD28 = spr_idx++;
	public static final int Obj_SHaiD29 = spr_idx++;
	public static final int Obj_SHaiD31 = spr_idx++;
	public static final int Obj_SHaiD32 = spr_idx++;
	public static final int Obj_SHaiD33 = spr_idx++;
	public static final int Obj_SHaiD34 = spr_idx++;
	public static final int Obj_SHaiD35 = spr_idx++;
	public static final int Obj_SHaiD36 = spr_idx++;
	public static final int Obj_SHaiD37 = spr_idx++;
	public static final int Obj_SHaiD05R = spr_idx++;
	public static final int Obj_SHaiD15R = spr_idx++;
	public static final int Obj_SHaiD25R = spr_idx++;
	public static final int Obj_SHaiR01 = spr_idx++;
	public static final int Obj_SHaiR02 = spr_idx++;
	public static final int Obj_SHaiR03 = spr_idx++;
	public static final int Obj_SHaiR04 = spr_idx++;
	public static final int Obj_SHaiR05 = spr_idx++;
	public static final int Obj_SHaiR06 = spr_idx++;
	public static final int Obj_SHaiR07 = spr_idx++;
	public static final int Obj_SHaiR08 = spr_idx++;
	public static final int Obj_SHaiR09 = spr_idx++;
	public static final int Obj_SHaiR11 = spr_idx++;
	public static final int Obj_SHaiR12 = spr_idx++;
	public static final int Obj_SHaiR13 = spr_idx++;
	public static final int Obj_SHaiR14 = spr_idx++;
	public static final int Obj_SHaiR15 = spr_idx++;
	public static final int Obj_SHaiR16 = spr_idx++;
	public static final int Obj_SHaiR17 = spr_idx++;
	public static final int Obj_SHaiR18 = spr_idx++;
	public static final int Obj_SHaiR19 = spr_idx++;
	public static final int Obj_SHaiR21 = spr_idx++;
	public static final int Obj_SHaiR22 = spr_idx++;
	public static final int Obj_SHaiR23 = spr_idx++;
	public static final int Obj_SHaiR24 = spr_idx++;
	public static final int Obj_SHaiR25 = spr_idx++;
	public static final int Obj_SHaiR26 = spr_idx++;
	public static final int Obj_SHaiR27 = spr_idx++;
	public static final int Obj_SHaiR28 = spr_idx++;
	public static final int Obj_SHaiR29 = spr_idx++;
	public static final int Obj_SHaiR31 = spr_idx++;
	public static final int Obj_SHaiR32 = spr_idx++;
	public static final int Obj_SHaiR33 = spr_idx++;
	public static final int Obj_SHaiR34 = spr_idx++;
	public static final int Obj_SHaiR35 = spr_idx++;
	public static final int Obj_SHaiR36 = spr_idx++;
	public static final int Obj_SHaiR37 = spr_idx++;
	public static final int Obj_SHaiR05R = spr_idx++;
	public static final int Obj_SHaiR15R = spr_idx++;
	public static final int Obj_SHaiR25R = spr_idx++;
	// tile backs: face down, and the standing hands of the other seats
	public static final int Obj_SHaiUraV = spr_idx++;
	public static final int Obj_SHaiUraH = spr_idx++;
	public static final int Obj_SHaiU = spr_idx++;
	/**
	 * Obj_SHaiL and Obj_SHaiR (225 and 226) both get 16 x SH_HAI_H, because the next size row only
	 * starts at Obj_Num00.
	 */
	public static final int Obj_SHaiL = spr_idx++;
	public static final int Obj_SHaiR = spr_idx++;
	// digits 0-9, then the minus
	public static final int Obj_Num00 = spr_idx; static { spr_idx += 10; }
	/**
	 * Obj_Num00 is 227, and the static block after it reserves ten cells, so the minus is 237.
	 * Java runs field initialisers and static blocks in written order, so such a block must stay
	 * right after its field.
	 */
	public static final int Obj_Minus = spr_idx++;
	/**
	 * Obj_Minus and Obj_x have no size row of their own and keep the 12x16 of the digits.
	 */
	public static final int Obj_x = spr_idx++;
	/**
	 * Six cells from 239; the Kyoku ids that follow also use this 16x16 row.
	 */
	public static final int Obj_Saikoro00 = spr_idx; static { spr_idx += 6; }
	/** 東, 南, then 局 */
	public static final int Obj_Kyoku00 = spr_idx++;
	public static final int Obj_Kyoku01 = spr_idx++;
	public static final int Obj_Kyoku02 = spr_idx++;
	/**
	 * Four cells from 248, still 16x16.
	 */
	public static final int Obj_KyokuNum00 = spr_idx; static { spr_idx += 4; }
	public static final int Obj_Rest = spr_idx++;
	public static final int Obj_Shiba = spr_idx++;
	/**
	 * Shares the 16x16 row that starts at Obj_Shiba.
	 */
	public static final int Obj_Kyoutaku = spr_idx++;
	/** horizontal, then vertical riichi stick */
	public static final int Obj_ReachH = spr_idx; static { spr_idx += 2; }
	/** four display seats for each round wind */
	public static final int Obj_Chicha00 = spr_idx; static { spr_idx += 16; }
	/**
	 * Ids 273-276, sharing the 24x24 row of Obj_Chicha00.
	 */
	public static final int Obj_Jikaze00 = spr_idx; static { spr_idx += 4; }
	public static final int Obj_res_rank1 = spr_idx++;
	public static final int Obj_res_rank2 = spr_idx++;
	public static final int Obj_res_rank3 = spr_idx++;
	public static final int Obj_res_rank4 = spr_idx++;
	// popups
	public static final int Obj_Tsumo = spr_idx++;
	public static final int Obj_Ron = spr_idx++;
	public static final int Obj_Reach = spr_idx++;
	public static final int Obj_Kan = spr_idx++;
	public static final int Obj_Pon = spr_idx++;
	public static final int Obj_Chee = spr_idx++;
	public static final int Obj_Ryukyoku = spr_idx++;
	public static final int Obj_Tempai = spr_idx++;
	public static final int Obj_Noten = spr_idx++;
	/**
	 * Four cells from 290. Obj_Junni after them is 294, the last hai00 cell, so HAI00_CELLS is
	 * 295.
	 */
	public static final int Obj_Rank00 = spr_idx; static { spr_idx += 4; }
	public static final int Obj_Junni = spr_idx++;
	/** number of cells in hai00.png */
	public static final int HAI00_CELLS = spr_idx;
	// whole pictures
	public static final int Obj_Taku00 = spr_idx++;
	public static final int Obj_Title = spr_idx++;
	public static final int Obj_result1 = spr_idx++;
	public static final int Obj_result2 = spr_idx++;
	public static final int Obj_lastbg = spr_idx++;
	/**
	 * 300, the length of m_Spr.
	 */
	public static final int Obj_NumMax = spr_idx;

	/** hai00.png is a grid of 64x64 cells, 16 a row, one for each sprite before HAI00_CELLS. */
	public static final int CELL_COLUMNS = 16;
	/**
	 * Rounds up: 295 cells over 16 columns give 19 rows. The v coordinates divide by this, so they
	 * assume the picture is exactly 19 cell rows tall.
	 */
	private static final int CELL_ROWS = (HAI00_CELLS + CELL_COLUMNS - 1) / CELL_COLUMNS;

	/**
	 * Also the Runnable posted to m_handler, so the Context given to the constructor must
	 * implement Runnable or the casts throw ClassCastException.
	 */
	public static Context m_context;
	/**
	 * Filled once by the static block below, which must stay after this line; onDrawFrame indexes
	 * it by an object's pic.
	 */
	public static Sprite m_Spr[] = new Sprite[Obj_NumMax];
	/**
	 * Incremented after every drawn frame, also while paused.
	 */
	public static int OnDrawFrameCounter = 0;
	/**
	 * When false, each frame is drawn over the previous picture without clearing it.
	 */
	public static boolean m_back_clear = true;

	/**
	 * Only stops TaskCtrl.run in onDrawFrame; drawing goes on, so the last draw buffer stays on
	 * screen.
	 */
	private static boolean m_pause = false;
	/**
	 * Only stored and returned here.
	 */
	private static int m_eq = 0;
	private static Handler m_handler;

	/**
	 * Indices into m_tex_res and m_tex, so they must match the order of m_tex_res.
	 */
	private static final int TEX_HAI = 0, TEX_TAKU = 1, TEX_TITLE = 2, TEX_RESULT = 3, TEX_BUY = 4;
	private static final int m_tex_res[] = { R.drawable.hai00, R.drawable.taku01, R.drawable.title, R.drawable.result, R.drawable.buy_now };
	/**
	 * GL texture names, made anew on every onSurfaceCreated.
	 */
	private int m_tex[] = new int[m_tex_res.length];
	/**
	 * A unit square centred on the origin, in triangle-strip order: bottom-left, bottom-right,
	 * top-left, top-right.
	 */
	private FloatBuffer m_vertex = buffer(new float[] { -0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f });
	/**
	 * Rewritten for every object before it is drawn, in the same vertex order as m_vertex.
	 */
	private FloatBuffer m_uv = buffer(new float[8]);

	static {
		// Each row sizes its first sprite and every later sprite up to the next row's first
		// sprite, so rows must stay in ascending order. Example: Obj_Minus and Obj_x lie between
		// Obj_Num00 and Obj_Saikoro00, so they get 12x16.
		int[][] size = {	// first sprite, width, height
			{ Obj_BHai01, Mahjong.BV_HAI_W, Mahjong.BV_HAI_H - Mahjong.BV_HAI_TD },
			{ Obj_BHaiV01, Mahjong.BV_HAI_W, Mahjong.BV_HAI_H },
			{ Obj_SHaiU01, Mahjong.SV_HAI_W, Mahjong.SV_HAI_H },
			{ Obj_SHaiL01, Mahjong.SH_HAI_W, Mahjong.SH_HAI_H },
			{ Obj_SHaiD01, Mahjong.SV_HAI_W, Mahjong.SV_HAI_H },
			{ Obj_SHaiR01, Mahjong.SH_HAI_W, Mahjong.SH_HAI_H },
			{ Obj_SHaiUraV, Mahjong.SV_HAI_W, Mahjong.SV_HAI_H },
			{ Obj_SHaiUraH, Mahjong.SH_HAI_W, Mahjong.SH_HAI_H },
			{ Obj_SHaiU, Mahjong.SV_HAI_W, Mahjong.SV_HAI_H },
			{ Obj_SHaiL, 16, Mahjong.SH_HAI_H },
			{ Obj_Num00, 12, 16 },
			{ Obj_Saikoro00, 16, 16 },
			{ Obj_Rest, 32, 16 },
			{ Obj_Shiba, 16, 16 },
			{ Obj_ReachH, 64, 8 },
			{ Obj_ReachH + 1, 8, 64 },
			{ Obj_Chicha00, 24, 24 },
			{ Obj_res_rank1, 40, 20 },
			{ Obj_Tsumo, 96, 40 },
			{ Obj_Taku00, 480, 320 },
		};
		// k is the current row. It advances at most one row per sprite, which works because no two
		// rows share a first sprite.
		int k = 0;
		for (int i = 0; i < Obj_NumMax; i++) {
			if (k + 1 < size.length && i == size[k + 1][0]) k++;
			Sprite s = new Sprite();
			s.width = size[k][1];
			s.height = size[k][2];
			if (i < HAI00_CELLS) {
				s.tex = TEX_HAI;
				// Cell i sits at column i % 16 and row i / 16. Example: Obj_Tsumo is 281, so
				// column 9 and row 17: u0 = 9/16 = 0.5625 and v0 = 17/19 ≈ 0.895, and the cell
				// ends 1/16 and 1/19 further on.
				s.u0 = (float) (i % CELL_COLUMNS) / CELL_COLUMNS;
				s.v0 = (float) (i / CELL_COLUMNS) / CELL_ROWS;
				s.u1 = s.u0 + 1.0f / CELL_COLUMNS;
				s.v1 = s.v0 + 1.0f / CELL_ROWS;
			} else {
				// Both result pictures use TEX_RESULT. u0 and v0 keep their default 0, so the
				// whole texture is shown.
				s.tex = (i == Obj_Taku00) ? TEX_TAKU : (i == Obj_Title) ? TEX_TITLE : (i == Obj_lastbg) ? TEX_BUY : TEX_RESULT;
				s.u1 = 1.0f;
				s.v1 = 1.0f;
			}
			m_Spr[i] = s;
		}
	}

	/**
	 * Obj and TaskCtrl are set up before the base task is kicked. The context and handler go into
	 * statics for the static helpers below.
	 */
	public GameView(Context context, Handler handler) {
		m_context = context;
		m_handler = handler;
		Obj.init(context);
		TaskCtrl.init(context);
		TaskCtrl.kick(0, TaskCtrl.tBase, "Base");
	}

	/**
	 * GL reads client arrays from native memory, so the floats go into a direct buffer in platform
	 * byte order (4 bytes each), rewound to position 0 so drawing reads from the first value.
	 */
	private static FloatBuffer buffer(float[] f) {
		FloatBuffer b = ByteBuffer.allocateDirect(f.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		b.put(f).position(0);
		return b;
	}

	public static void GamePause() {
		m_pause = true;
	}

	public static void GamePauseOff() {
		m_pause = false;
	}

	public static int get_eq() {
		return m_eq;
	}

	public static void set_eq(int pow) {
		m_eq = pow;
	}

	/**
	 * Stores the flag in Input, then posts the activity so its widgets pick it up.
	 */
	public static void menu_enable(int num) {
		Input.m_menu_enable[num] = true;
		system_layout_update();
	}

	public static void menu_disable(int num) {
		Input.m_menu_enable[num] = false;
		system_layout_update();
	}

	/** The activity's run() copies the game state into the widgets. */
	public static void system_layout_update() {
		// Runs the activity's run() through the handler; while m_handler is null nothing is
		// posted.
		if (m_handler != null) m_handler.post((Runnable) m_context);
	}

	/**
	 * The yaku text is refreshed by the same run() that updates the other widgets.
	 */
	public static void yaku_text_update() {
		system_layout_update();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Sprites are painted in list order, so no depth test is used; blending is on, with the
		// factors set per object in onDrawFrame.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Runs on every new surface, because a new GL context loses the old textures; the names go
		// into m_tex in m_tex_res order.
		gl.glGenTextures(m_tex.length, m_tex, 0);
		for (int i = 0; i < m_tex.length; i++) {
			Bitmap bmp = BitmapFactory.decodeResource(m_context.getResources(), m_tex_res[i]);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m_tex[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Uploads level 0 only, with linear filtering and no mipmaps; the bitmap is recycled
			// once its pixels are in GL.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
			bmp.recycle();
		}
	}

	/** The 480x320 screen is scaled and moved as main maps the touches (WVGA: x / 1.5 - 40). */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		float rate = main.is_WVGA ? 1.5f : 1.0f;
		int x = main.is_WVGA ? 60 : 0;
		// The viewport's bottom edge is height - 320*rate, which puts it at the top of the
		// surface. Example: on WVGA, rate 1.5 gives a 720x480 viewport at x 60.
		gl.glViewport(x, height - (int) (320 * rate), (int) (480 * rate), (int) (320 * rate));
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// One unit is one pixel of the 480x320 screen, with the origin in the middle and y up.
		gl.glOrthof(-240.0f, 240.0f, -160.0f, 160.0f, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!m_pause) {
			TaskCtrl.run();
		}
		if (m_back_clear) {
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		}
		// Draws the current buffer in the order draw_buff lists it, so later entries are painted
		// over earlier ones.
		int idx = Obj.m_draw_index;
		for (int i = 0; i < Obj.draw_count[idx]; i++) {
			Obj.DrawObjBuff d = Obj.m_draw_obj[idx][Obj.draw_buff[idx][i]];
			// A pic outside the sprite table, such as a negative one, draws nothing.
			if (d.pic < 0 || d.pic >= Obj_NumMax) continue;
			Sprite s = m_Spr[d.pic];
			// Bottom vertices take v1 and top ones v0, because the bitmap's first row is the top
			// of the picture; with y up this keeps sprites upright.
			m_uv.put(0, s.u0); m_uv.put(1, s.v1); m_uv.put(2, s.u1); m_uv.put(3, s.v1);
			m_uv.put(4, s.u0); m_uv.put(5, s.v0); m_uv.put(6, s.u1); m_uv.put(7, s.v0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, m_tex[s.tex]);
			gl.glBlendFunc(d.blend_a, d.blend_b);
			// The colour multiplies the texture, giving each object its tint and alpha.
			gl.glColor4f(d.r, d.g, d.b, d.a);
			// The matrix is rebuilt for each object. The calls act on the vertices in reverse
			// order, so the quad is scaled to its sprite size, then rotated by angle degrees about
			// its centre, then moved to pos.
			gl.glLoadIdentity();
			gl.glTranslatef(d.pos[0], d.pos[1], 0.0f);
			gl.glRotatef(d.angle, 0.0f, 0.0f, 1.0f);
			gl.glScalef(s.width * d.scale[0], s.height * d.scale[1], 1.0f);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_vertex);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_uv);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		}
		OnDrawFrameCounter++;
		// Posts the activity's run() once per frame, after drawing.
		m_handler.post((Runnable) m_context);
	}
}
