package jp.obvavik;

public class Mahjong {

  /**
   * Each constant below takes this counter's value in declaration order, so YAKU_DISP00 to
   * YAKU_DISP11 are 0 to 11 and YAKU_DISP_KAZE is 15. Inserting or reordering a line shifts every
   * later index.
   */
  static int yaku_idx = 0;
  public static final int YAKU_DISP00 = yaku_idx++;
  public static final int YAKU_DISP01 = yaku_idx++;
  public static final int YAKU_DISP02 = yaku_idx++;
  public static final int YAKU_DISP03 = yaku_idx++;
  public static final int YAKU_DISP04 = yaku_idx++;
  public static final int YAKU_DISP05 = yaku_idx++;
  public static final int YAKU_DISP06 = yaku_idx++;
  public static final int YAKU_DISP07 = yaku_idx++;
  public static final int YAKU_DISP08 = yaku_idx++;
  public static final int YAKU_DISP09 = yaku_idx++;
  public static final int YAKU_DISP10 = yaku_idx++;
  public static final int YAKU_DISP11 = yaku_idx++;
  
  public static final int YAKU_DISP_HAN_FU = yaku_idx++;
  public static final int YAKU_DISP_SCORE = yaku_idx++;
  public static final int YAKU_DISP_BA_KYOKU = yaku_idx++;
  public static final int YAKU_DISP_KAZE = yaku_idx++;
  
  /**
   * Must stay after the last yaku_idx++ so that it equals the count, 16. m_yaku_text is sized from
   * it and would come out too short otherwise.
   */
  public static final int YAKU_DISP_MAX = yaku_idx;
  public static String[] m_yaku_text = new String[YAKU_DISP_MAX];

  public static boolean[] m_tehai_select_enable = new boolean[14];

  /**
   * Zero at indexes 0, 1 and 17, the same positions as in Score_table_OYA_1 and
   * Score_table_OYA_ALL. No entry exceeds 2000.
   */
  static final short[] Score_table_KO_1 = {
      0, 0, 300, 400, 400, 500, 600, 700, 800, 800,
      900, 1000, 1100, 1200, 1300, 1300, 400, 0, 500,
      700, 800, 1000, 1200, 1300, 1500, 1600, 1800, 2000,
      2000, 2000, 2000, 2000, 700, 800, 1000, 1300, 1600,
      2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000,
      1300, 1600, 2000, 2000, 2000, 2000, 2000, 2000,
      2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000
  };

  static final short[] Score_table_OYA_1 = {
      0, 0, 500, 700, 800, 1000, 1200, 1300, 1500, 1600,
      1800, 2000, 2100, 2300, 2500, 2600, 700, 0, 1000,
      1300, 1600, 2000, 2300, 2600, 2900, 3200, 3600, 3900,
      4000, 4000, 4000, 4000, 1300, 1600, 2000, 2600, 3200,
      3900, 4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000,
      2600, 3200, 3900, 4000, 4000, 4000, 4000, 4000,
      4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000
  };

  /**
   * Laid out in blocks of 16, with 0 at indexes 0, 1, 16, 32 and 48. Entries top out at 8000 here
   * and at 12000 in Score_table_OYA_2.
   */
  static final short[] Score_table_KO_2 = {
			0, 0, 1000, 1300, 1600, 2000,
			2300, 2600, 2900, 3200, 3600, 3900,
			4200, 4500, 4900, 5200, 0, 1600,
			2000, 2600, 3200, 3900, 4500, 5200,
			5800, 6400, 7100, 7700, 8000, 8000,
			8000, 8000, 0, 3200, 3900, 5200,
			6400, 7700, 8000, 8000, 8000, 8000,
			8000, 8000, 8000, 8000, 8000, 8000,
			0, 6400, 7700, 8000, 8000, 8000,
			8000, 8000, 8000, 8000, 8000, 8000,
			8000, 8000, 8000, 8000,
  };

  static final short[] Score_table_OYA_2 = {
			0, 0, 1500, 2000, 2400, 2900,
			3400, 3900, 4400, 4800, 5300, 5800,
			6300, 6800, 7200, 7700, 0, 2400,
			2900, 3900, 4800, 5800, 6800, 7700,
			8700, 9600, 10600, 11600, 12000, 12000,
			12000, 12000, 0, 4800, 5800, 7700,
			9600, 11600, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000,
			0, 9600, 11600, 12000, 12000, 12000,
			12000, 12000, 12000, 12000, 12000, 12000,
			12000, 12000, 12000, 12000,
  };

  /**
   * Same as Score_table_OYA_1 except at index 14, which holds 2400 here instead of 2500.
   */
  static final short[] Score_table_OYA_ALL = {
    0, 0, 500, 700, 800, 1000, 1200, 1300, 1500, 1600,
    1800, 2000, 2100, 2300, 2400, 2600, 700, 0, 1000,
    1300, 1600, 2000, 2300, 2600, 2900, 3200, 3600, 3900,
    4000, 4000, 4000, 4000, 1300, 1600, 2000, 2600, 3200,
    3900, 4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000,
    2600, 3200, 3900, 4000, 4000, 4000, 4000, 4000,
    4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000
  };
  /**
   * Each mangan table has eight entries, indexed in the order named by the comments.
   */
  static final int[] Score_table_mangan_KO_1 = {
						2000, // 満貫
						3000, // 跳満
						4000, // 倍満
						6000, // 三倍満
						8000, // 役満
						16000, // ダブル
						24000,
						32000,
  };
  static final int[] Score_table_mangan_OYA_1 = {
						4000, // 満貫
						6000, // 跳満
						8000, // 倍満
						12000, // 三倍満
						16000, // 役満
						32000, // ダブル
						48000,
						64000,
  };
  /**
   * Each entry is four times the matching entry of Score_table_mangan_KO_1, e.g. 2000 becomes 8000
   * and 8000 becomes 32000.
   */
  static final int[] Score_table_mangan_KO_2 = {
      8000, // 満貫
      12000, // 跳満
      16000, // 倍満
      24000, // 三倍満
      32000, // 役満
      64000, // ダブル役満
      96000,
      128000,
  };
  /**
   * Holds the same eight values as Score_table_mangan_OYA_1.
   */
  static final int[] Score_table_mangan_OYA_2 = {
      4000,
      6000, 8000,
      12000, // 三倍満
      16000, // 役満
      32000, // ダブル役満
      48000,
      64000,
  };
  /**
   * Each entry is three times the matching entry of Score_table_mangan_OYA_1, e.g. 4000 becomes
   * 12000 and 16000 becomes 48000.
   */
  static final int[] Score_table_mangan_OYA_3 = {
						12000, // 満貫
						18000, // 跳満
						24000, // 倍満
						36000, // 三倍満
						48000, // 役満
						96000, // ダブル役満
						144000,
						192000,
  };

  /**
   * Sixteen groups of four, each summing to zero, e.g. -1000, -1000, -1000, 3000. The first and
   * last groups are all zero.
   */
  static final short TEMPAI_3000[] = {
      0, 0, 0, 0, -1000, -1000, -1000, 3000, -1000, -1000,
      3000, -1000, -1500, -1500, 1500, 1500, -1000, 3000, -1000,
      -1000, -1500, 1500, -1500, 1500, -1500, 1500, 1500, -1500,
      -3000, 1000, 1000, 1000, 3000, -1000, -1000, -1000, 1500,
      -1500, -1500, 1500, 1500, -1500, 1500, -1500, 1000, -3000,
      1000, 1000, 1500, 1500, -1500, -1500, 1000, 1000, -3000,
      1000, 1000, 1000, 1000, -3000, 0, 0, 0, 0,
  };
  /**
   * Rows of eight in which only the first three entries are non-zero. Those three sum to zero,
   * e.g. -1500, -1500, 3000. The first and last rows are all zero.
   */
  static final short TEMPAI_3000san[] = {
      0, 0, 0, 0, 0, 0, 0, 0,
      -1500, -1500, 3000, 0, 0, 0, 0, 0,
      -1500, 3000, -1500, 0, 0, 0, 0, 0,
      -3000, 1500, 1500, 0, 0, 0, 0, 0,
      3000, -1500, -1500, 0, 0, 0, 0, 0,
      1500, -3000, 1500, 0, 0, 0, 0, 0,
      1500, 1500, -3000, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0,
  };
  /**
   * Rows of eight with values only at even positions. Each row sums to zero, e.g. -3000, 3000,
   * -3000, 3000.
   */
  static final short TEMPAI_3000vs[] = {
      0, 0, 0, 0, 0, 0, 0, 0,
      -3000, 0, 3000, 0, -3000, 0, 3000, 0,
      0, 0, 0, 0, 0, 0, 0, 0,
      -3000, 0, 3000, 0, -3000, 0, 3000, 0,
      3000, 0, -3000, 0, 3000, 0, -3000, 0,
      0, 0, 0, 0, 0, 0, 0, 0,
      3000, 0, -3000, 0, 3000, 0, -3000, 0,
      0, 0, 0, 0, 0, 0, 0, 0,
  };

  static final int TUMO_OFS = Input.MENU_TSUMO;
  static final int RON_OFS = Input.MENU_RON;
  static final int REACH_OFS = Input.MENU_REACH;
  static final int KAN_OFS = Input.MENU_KAN;
  static final int PON_OFS = Input.MENU_PON;
  static final int CHEE_OFS = Input.MENU_CHEE;
  static final int H99_OFS = Input.MENU_99;

  /**
   * Each *_EFE value is its Input-based offset plus one, so these move with whatever values Input
   * assigns.
   */
  static final int TUMO_EFE = TUMO_OFS + 1;
  static final int RON_EFE = RON_OFS + 1;
  static final int REACH_EFE = REACH_OFS + 1;
  static final int KAN_EFE = KAN_OFS + 1;
  static final int PON_EFE = PON_OFS + 1;
  static final int CHI_EFE = CHEE_OFS + 1;
  static final int RYU_EFE = H99_OFS + 1;
  /**
   * Two past H99_OFS, which is one past RYU_EFE.
   */
  static final int SUTE_EFE = H99_OFS + 2;

  /*******************
   * 牌表示用
   *******************/
  static hai HaiDisp = new hai();

  static boolean[] dora_vibe = new boolean[14];

  /**
   * Seven entries in the same order as the first seven labels of ActionName. ActionName adds three
   * more after them.
   */
  static final int Act_Tbl0[] = {
      TUMO_OFS,
      RON_OFS,
      REACH_OFS,
      KAN_OFS,
      PON_OFS,
      CHEE_OFS,
      H99_OFS,
  };
  static final String[] ActionName = {
      "ツモ", "ロン", "リーチ", "カン", "ポン", "チー", "９種９牌", "システム", "終了", "戻る"
  };
  static final String[] SystemName = {
      "対局スピード", "BGM", "振動", "決定"
  };

  static int member_num = 4;

  static boolean FirstPanelOpen = false;

  public static final String[] RuleStrings = {
      "食いタン",
      "ピンフツモ",
      "リーチ一発",
      "満貫切り上げ",
      "箱下終了",
      "配給原点",
      "リーチ後の暗カン",
      "途中流局",
      "ドラ有効牌",
      "連荘条件",
      "決定"
  };
  public static final String[] RuleSelect = {
      "あり", "なし"
  };
  static final String[] RuleYukouHai = {
      "表〇 裏〇 カン〇 裏〇",
      "表〇 裏〇 カン〇 裏×",
      "表〇 裏〇 カン× 裏×",
      "表〇 裏× カン× 裏×",
      "表× 裏× カン× 裏×"
  };
  static final String[] RuleRenchan = {
      "東場：南場 ＝ 和了：和了",
      "東場：南場 ＝ 和了：聴牌",
      "東場：南場 ＝ 和了：不聴",
      "東場：南場 ＝ 聴牌：聴牌",
      "東場：南場 ＝ 聴牌：不聴",
      "東場：南場 ＝ 不聴：不聴"
  };

  /**
   * Every positional table from here down has four rows, so its first index must stay within 0 to
   * 3.
   */
  public static final int TehaiPos[][] = {
      {
          -177, -134, 28, 0, 8, 0
      },
      {
          232, -136, 0, 19, 0, 8
      },
      {
          160, 140, -21, 0, -8, 0
      },
      {
          -226, 142, 0, -19, 0, -8
      },
  };

  public static final int kan_column[][] = {
      {
          4,
          -6,
          4,
          14
      },
      {
          2,
          -8,
          -20,
          -8
      },
      {
          4,
          -16,
          4,
          4
      },
      {
          -6,
          -2,
          16,
          -2
      },
  };
  public static final int SutehaiPos[][] = {
      { -128, -64 },
      { 155, -96 },
      { 124, 74 },
      { -156, 102 },
  };
  static public final int NakiPos[][][] = {
      {
          { 144, -144 },
          { 72, -144 },
          { 0, -144 },
          { -72, -144 }, },
      {
          { 226, 100 },
          { 228, 32 },
          { 228, -36 },
          { 228, -105 }, },
      {
          { -142, 144 },
          { -70, 144 },
          { 2, 144 },
          { 74, 144 }, },
      {
          { -226, -108 },
          { -226, -40 },
          { -226, 28 },
          { -226, 97 }, },
  };

  private static int[][][] nake_pri_column = new int[][][] {
      {
          { 16, 1 },
          { 16, 1 },
          { 16, 1 },
          { 16, 1 },
      },
      {
          { 32, 1 },
          { 28, 1 },
          { 24, 1 },
          { 20, 1 },
      },
      {
          { 16, 1 },
          { 16, 1 },
          { 16, 1 },
          { 16, 1 },
      },
      {
          { 20, -1 },
          { 24, -1 },
          { 28, -1 },
          { 32, -1 },
      },
  };
  static int[][] pri_column= new int[][] {
      {
          16,
          0,
          10,
          0
      },
      {
          10,
          1,
          10,
          1
      },
      {
          16,
          0,
          32,
          0
      },
      {
          32,
          -1,
          32,
          -1
      },
  };
  /**
   * Rows 2 and 3 are rows 0 and 1 negated. reach_width follows the same pattern using 7.
   */
  static final int[][] width = {
      {
          21,
          0
      },
      {
          0,
          19,
      },
      {
          -21,
          0
      },
      {
          0,
          -19,
      },
  };

  static final int[][] reach_width = {
      {
          7,
          0
      },
      {
          0,
          7,
      },
      {
          -7,
          0
      },
      {
          0,
          -7,
      },
  };
  static private final int[][] naki_width = {
      {
          0,
          0,
          7,
          0
      },
      {
          0,
          7,
          0,
          0
      },
      {
          -7,
          0,
          0,
          0
      },
      {
          0,
          0,
          0,
          -7
      },
  };
  static final int[][] NakiOfs = {
      {0,3},
      {2,3},
      {0,-3},
      {3,-3}
  };

  /**
   * Each row is the previous one turned a quarter turn, with length 28: (0,-28), (28,0), (0,28),
   * (-28,0).
   */
  static final int[][] CR = {
      {0,-28},
      {28,0},
      {0,28},
      {-28,0},
  };

  static final int[][] disp = {
      {
          0,
          0
      },
      {
          0,
          -9,
      },
      {
          -9,
          9,
      },
      {
          9,
          0,
      },
  };

  static final short[][] column = {
      {10, -1, 25, -1, 99, 99, 99},
      {10, -1, 25, -1, 99, 99, 99},
      {10, -1, 25, -1, 99, 99, 99},
      {10, -1, 25, -1, 99, 99, 99},
  };
  static final int[][] ReachOfs = {
      {3,3},
      {-3,-3},
      {3,-3},
      {3,-3},
  };
  public static final int[][] ScorePos = {
      {-48,-34},
      {48,10},
      {-48,48},
      {-148,10},
  };

  static private final int[][] saikoro_pos = {
      {
          -102,
          -28,
          14,
          0,
      },
      {
          62,
          -18,
          0,
          14,
      },
      {
          -52,
          44,
          14,
          0
      },
      {
          -102,
          -28,
          0,
          14,
      }
  };

  private static final int[][] taku_ree_pos = {
      { 70, -38 }, { 134, -20 }, { 70, 46 }, { -134, 28 }
  };

  public static final int[][] ChichaPos = {
      { 110, -58 }, { 126, 40 }, { -112, 70 }, { -126, -20 }
  };
  static short chicha_idx = 0;

  private static int disp_hai_no[] = new int[30];
  private static int disp_hai_cnt = 0;

  // メッセージウィンドウ
  public static int result_window_no = -1;
  public static int result_ptn = 0;
  public static int result_time = 0;

  private static int result_window_x = 0;
  private static int result_window_y = 0;
  private static int result_center_x = 120;
  private static int result_center_y = 130;
  private static short result_window_s = 230;
  private static int window_time = 0;

  public static boolean dora_open = false;
  public static boolean vibe_start = false;

}
