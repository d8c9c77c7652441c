/*
 * Runs a whole mahjong game for one player seat and up to three computer seats: it builds and
 * deals the wall, steps each turn frame by frame, settles scores and draws the table through Obj,
 * hai and MotionCtrl. MahjongMain is the per-frame entry, and its play_mode goes 0 setup, 1
 * dealing via NextMahjong, 2 play via MahjongCtrl, 3 hand-end display, 5 settlement, 6 ranking and
 * 7 exit. Render draws according to motion_mode. Seat state lives in ThinkSystem's static arrays
 * indexed by seat 0 to 3, and seat 0 is offered the menus. Tile codes keep the kind in the low six
 * bits, red in 0x8000 and display or call flags in 0x40 and 0x80.
 */
package jp.obvavik;

/**
 * 麻雀クラスです
 */
public class  Mahjong
{
public static final int SV_FACE_W = 24;	
public static final int SV_FACE_H = 32;	
public static final int SV_HAI_W = 24;	
public static final int SV_HAI_H = 40;	
/**
 * Derived from the two sizes above: 40 − 32 = 8.
 */
public static final int SV_HAI_T = SV_HAI_H-SV_FACE_H;	

public static final int SH_FACE_W = 32;	
public static final int SH_FACE_H = 22;	
public static final int SH_HAI_W = 32;	
public static final int SH_HAI_H = 32;	
public static final int SH_HAI_T = 10;	
public static final int SH_RE_W = 8;	

public static final int BV_FACE_W = 32;	
public static final int BV_HAI_W = BV_FACE_W;	
public static final int BV_HAI_H = 60;	
public static final int BV_HAI_TD = 14;	
public static final int BV_HAI_TU = 10;	

public static final int hai_scale = 90;	
	
/**
 * Result codes returned by MahjongCtrl and StateChek and kept in EndState, where MahjongMain
 * switches on them. PLAY_DEMEN moves to the hand-end display and PLAY_FORCE ends the game.
 * PLAY_KEYWT and PLAY_KEYWT2 make the next frame resume Select or NakiSelect. PLAY_RYUKY has no
 * case of its own, so it reaches MahjongMain's default branch, where its low two bits reveal the
 * hands that have a wait.
 */
static final short PLAY_CONTI = 0;
static final short PLAY_DEMEN = 1;			
static final short PLAY_FORCE = 2;				
static final short PLAY_RYUKY = 3;				

/**
 * A win result is PLAY_BINGO plus the BingoTbl bit of each winning seat, so EndState & 4 means a
 * win and EndState & 0x78 tests the seat bits. For example a tsumo by seat 1 returns 4 + 0x10 =
 * 20, and a double ron by seats 1 and 2 returns 4 + 0x10 + 0x20 = 52.
 */
static final short PLAY_BINGO = 4;				
static final short PLAY_KEYWT = 5;
static final short PLAY_KEYWT2 = 6;
static final short PLAY_KEYWT3 = 7;

/**
 * Screen offsets of table widgets, read by WampaiDraw, HonbaDraw and ChichaDraw.
 */
public static final int WampaiPosX = -43;
public static final int WampaiPosY = 14;
public static final int Taku_ree_X = -116;
public static final int Taku_ree_Y = 30;
public static final int Honba_X = -116;
public static final int Honba_Y = 46;
public static final int Rest_X = 108;
public static final int Rest_Y = -20;
public static final int JikazePos_X = -60;
public static final int JikazePos_Y = -28;

private static final int kyoku_pos_x = 68;
private static final int kyoku_pos_y = 32;

/**
 * EnsyutuWait is the frame length of most call popups; tsumo, ron and draw popups use 90 instead.
 * SesanTime is the mah_wait value at which SesanDraw starts counting the settlement into the
 * scores.
 */
public static final int EnsyutuWait = 45;
public static final int SesanTime = 24;

/**
 * Action codes sit in bits 16 to 19 of ack and naku, with a hand slot or tile code in the low
 * bits. Several codes share a value (CHEE and KAN1, PON and TUMO, REACH and RON, KAN2 and H99), so
 * the meaning depends on where the code is read. Turn actions from Select and think go through
 * StateChek, while answers to a discard in naku go through Nakukai and InitNakiSelect. KEY_STAT
 * means the player has not decided yet.
 */
static final int CHEE_STAT = 0x30000 ;
static final int PON_STAT = 0x20000 ;	
static final int KAN1_STAT = 0x30000 ;
static final int KAN2_STAT = 0x40000 ;
static final int KEY_STAT = 0x80000 ;	
static final int TUMO_STAT = 0x20000 ;

static final int REACH_STAT = 0x10000 ;
static final int RON_STAT = 0x10000 ;
static final int H99_STAT = 0x40000 ;	
/**
 * ORed into EndState when the tsumo or ron popup ends. MahjongMain's default branch waits for this
 * bit before it opens the winner's hand.
 */
static final short PLAY_AGARI_END = (short)0x0080;	

static final short PLAY_BIN_L = (short)0x0040;
static final short PLAY_BIN_R = (short)0x0010;
static final short PLAY_BIN_M = (short)0x0008;
static final short PLAY_BIN_T = (short)0x0020;

/**
 * The last result of MahjongCtrl other than −1, read by MahjongMain and by the settlement code.
 */
short EndState;
/**
 * These fields describe the popup now running. EnsyutuFlag holds one of the *_EFE ids, or 0 for
 * none. EnsyutuCnt holds its remaining frames and EnsyutuWho the seat it belongs to. While
 * EnsyutuFlag is set, MahjongCtrl only counts down and then applies the action.
 */
short EnsyutuCnt;
short EnsyutuFlag;
short EnsyutuWho;
short HaiFlash;
short Hai_open;
/**
 * JustOut is the code of the latest discard. JustOutP is its index in the discarder's SUTEHAI row,
 * and −1 stops the blink. JustOutP_bak holds that index until the discard popup ends, and
 * JustOuter is the seat that discarded.
 */
int JustOut;
int JustOutP;
int JustOutP_bak;
int JustOuter;
/**
 * KanMode picks the kan applied when KAN_EFE ends: 1 is an open kan on a discard, 2 an added kan
 * onto pon meld KanT, and 3 a concealed kan from hand slot KanX. KanRon and its companions hold a
 * rob-the-kan prompt still waiting for the player's answer.
 */
short KanMode;
short KanRon;
short KanRon_cnt;
short KanRon_who;
short KanT;
short KanX;
short NM_Man;
byte NM_YakuCnt;
int Nakimasu;
short Tops;
int WindowSelect;
/**
 * ack packs the action chosen this turn in the STAT layout above. cursor to cursor4 are hand slots
 * highlighted for a discard, chee or kan, with −1 for none. cursor_mode is the chee pattern bit
 * being browsed.
 */
long ack;
long amount;
short b_ba;
short b_honba;
short b_kyoku;
int cursor;
int cursor2;
int cursor3;
int cursor4;
int cursor_mode;
/**
 * On each frame it runs, Select clears furodraw, sutehaidraw and wampaidraw, so Render skips those
 * draws once.
 */
boolean furodraw;
/**
 * A frame counter. While it is positive, MahjongCtrl only counts it down by 2, and MahjongMain
 * uses it as the countdown of each hand-end phase.
 */
int mah_wait;
boolean mahjong_playing;
boolean mangan;
int nakit;
int nakit_who;
/**
 * A value of 0 starts a new turn in MahjongCtrl, 1 resumes Select and 2 resumes NakiSelect.
 * MahjongMain sets it from PLAY_KEYWT and PLAY_KEYWT2.
 */
short play_select_type;
int press_cursor;
long pts;
public short ret;
boolean sutehaidraw;
int tumo_hai;
boolean wampaidraw;
long pts2 = 0L;
long[] SavePoints = new long[4];
boolean[] pseudoREACH = new boolean[4];
boolean nm_4Kan = false;
boolean AUTO_TSUMO = true;
int NM_Select = 0;
int NM_TempSelect = 0;
short[] NM_Kan_Data = new short[4];
short[] NM_Kan_Type = new short[4];
/** Each seat's win bit, by seat number. */
int[] BingoTbl = { PLAY_BIN_M, PLAY_BIN_R, PLAY_BIN_T, PLAY_BIN_L };
int update = 0;
/**
 * Says which player panel is open: 0 none, 1 the action menu, 2 the chee tile choice, 3 the riichi
 * discard choice, 6 the kan choice and 0x30 the system menu. MahjongCtrl maps these to its
 * sub-states 0x20 to 0x23 and 0x30.
 */
int NM_PanelOpened;
boolean uramise;
short wareme_now;
short youcan_num;
/**
 * Index of the next live-wall draw. SetWampai takes the dead wall from the far end instead.
 */
int YamaPtr;
/**
 * play_mode is MahjongMain's phase and play_flag its sub-step during setup; the local of the same
 * name in MahjongCtrl is a separate variable. force_end is set when a forced end leaves the game.
 */
public int play_mode;
public int play_flag;
public int play_cnt;
public int force_end;

  /**
   * This counter numbers the text slots in declaration order. YAKU_DISP00 to YAKU_DISP11 are 0 to
   * 11 for yaku names, then HAN_FU is 12, SCORE 13, BA_KYOKU 14 and KAZE 15, and YAKU_DISP_MAX is
   * 16. Static initialisers run top to bottom, so inserting a constant shifts every later index.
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
  
  public static final int YAKU_DISP_MAX = yaku_idx;
  public static String[] m_yaku_text = new String[YAKU_DISP_MAX];

  /**
   * One entry per hand slot of seat 0. False dims the tile in TehaiDraw and marks it as not
   * choosable; the panel code switches entries one slot at a time.
   */
  public static boolean[] m_tehai_select_enable = new boolean[14];

  /**
   * Fixed-score tables for hands below mangan, indexed by gen_han = (han − 1) × 16 + fu column
   * from ResultDraw. The fu column is the rounded fu / 10 − 1; 20 fu folds to 0 and 25 fu uses
   * column 1. KO_1 is what each non-dealer pays on a non-dealer tsumo and OYA_1 the dealer's share
   * of it. KO_2 is a non-dealer ron, OYA_2 a dealer ron and OYA_ALL each payment on a dealer
   * tsumo. Example: 1 han 30 fu gives index 2, so KO_2 yields 1000 and OYA_2 1500.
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
   * Limit-hand tables indexed by limit_lv from ResultDraw (0 mangan up to 4 yakuman), or by
   * NM_YakuCnt + limit_lv − 1 when yakuman yaku were counted. KO_1 and OYA_1 are the non-dealer
   * and dealer shares of a non-dealer tsumo, KO_2 a non-dealer ron, OYA_2 each share of a dealer
   * tsumo and OYA_3 a dealer ron. Example: a non-dealer ron with one yakuman yaku and 13 han reads
   * index 1 + 4 − 1 = 4, which is 32000.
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
  static final int[] Score_table_mangan_OYA_2 = {
      4000,
      6000, 8000,
      12000, // 三倍満
      16000, // 役満
      32000, // ダブル役満
      48000,
      64000,
  };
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
   * Draw payments for four players, read by RyuKyoku at mask × 4 + seat. The mask has seat 0 in
   * bit 3 down to seat 3 in bit 0, one bit per tenpai seat. Example: if only seat 0 is tenpai, the
   * mask is 8, so entries 32 to 35 pay seat 0 3000 and take 1000 from each other seat.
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
   * The three-player version. Seat 3's bit is never set, so the mask is even and mask × 4 moves in
   * rows of 8, of which only the first four entries are read. Example: if only seat 0 is tenpai,
   * the mask is 8 and row 32 gives +3000 to seat 0 and −1500 to seats 1 and 2.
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

  /**
   * The *_OFS values index youcan and the action menu, taken from Input's menu ids. Each *_EFE
   * popup id is one above its menu id, and SUTE_EFE is two above the 99 id, so no popup id is 0,
   * the value EnsyutuFlag uses for no popup.
   */
  static final int TUMO_OFS = Input.MENU_TSUMO;
  static final int RON_OFS = Input.MENU_RON;
  static final int REACH_OFS = Input.MENU_REACH;
  static final int KAN_OFS = Input.MENU_KAN;
  static final int PON_OFS = Input.MENU_PON;
  static final int CHEE_OFS = Input.MENU_CHEE;
  static final int H99_OFS = Input.MENU_99;

  static final int TUMO_EFE = TUMO_OFS + 1;
  static final int RON_EFE = RON_OFS + 1;
  static final int REACH_EFE = REACH_OFS + 1;
  static final int KAN_EFE = KAN_OFS + 1;
  static final int PON_EFE = PON_OFS + 1;
  static final int CHI_EFE = CHEE_OFS + 1;
  static final int RYU_EFE = H99_OFS + 1;
  static final int SUTE_EFE = H99_OFS + 2;

  /*******************
   * 牌表示用
   *******************/
  static hai HaiDisp = new hai();

  /**
   * One entry per hand slot. It is set once the cursor's dora or red tile has vibrated and cleared
   * when the cursor leaves, so each hover vibrates once.
   */
  static boolean[] dora_vibe = new boolean[14];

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

  /**
   * Set when a call prompt or a turn starts, so the first NakiSelect or Select frame opens the
   * action panel without a key press.
   */
  static boolean FirstPanelOpen = false;

  /**
   * Rule screen rows, in the order RuleSelect's switch uses. The last entry, index 10, is the
   * confirm row.
   */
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
   * For each screen seat: the start x and y of the hand, the step between tiles, and an extra step
   * added after slot 12 to set the drawn tile apart.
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
  /**
   * For each screen seat and meld index 0 to 3: the x and y where FuroDraw starts that meld.
   */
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
  /**
   * For each screen seat: the draw priority and its per-tile step for the first discard row, then
   * the same pair for later rows.
   */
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
   * For each screen seat: the x and y advance from one tile to the next, used by the discard and
   * meld layouts.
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
  /**
   * For each screen seat: the extra shift before ([0] and [1]) and after ([2] and [3]) a sideways
   * meld tile.
   */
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
   * For each screen seat: the offset to the next discard row. A 0 component resets that axis to
   * the SutehaiPos start instead.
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

  /**
   * Discard row lengths read by SutehaiDraw: 10 tiles, then −1 starts a new row, then up to 25
   * more. With at most 25 discards, only two rows are ever used.
   */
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

  /**
   * For each dealer seat: the position of the first die and the offset to the second.
   */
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
  /**
   * result_ptn is the win window's phase: 1 opening, 2 shown, 255 closing. result_time is a
   * countdown that blocks input. result_window_no above is −1 while the window is closed and 0
   * while it is open.
   */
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

	/**
	 * RC_AGARI_HAI snapshots each seat's waits after its discard. naku holds each seat's answer to
	 * the current discard in STAT layout. nm_Act is 1 + the menu id the player picked, consumed by
	 * Select and NakiSelect. NM_RC_AGARI_HAI keeps the waits while a kan is tried under riichi.
	 */
	int RC_AGARI_HAI[][] = new int[4][16]; // Normal mode Agari_Hai
	int naku[] = new int[4];
	int nm_Act = 0; // Action in normal mode
	int NM_RC_AGARI_HAI[][] = new int[4][16]; // Normal mode Agari_Hai
	int mahjong_step = 0;
	int hai_pai_cnt = 0;
	byte play_point_key = 0;

	boolean force_quit = false;

	short kan_count = 0;

	short ready = 0;
	short Saikoro[] = new short[2];
	/**
	 * Set to 1 when seat 0's first hand holds nine or more terminal and honour kinds. It offers
	 * the nine-kinds draw and stops RyuKyoku from revealing hands or paying.
	 */
	short CHECK99FLAG = 0;

	/**
	 * Set to 1 from a draw until the next discard. It tells InitSelect and Select that the hand
	 * has a fresh 14th tile.
	 */
	int[] Tsumotta = new int[4];

	/**
	 * ReachPtr is the SUTEHAI index where the riichi tile went. ReachPtr2 counts the uncalled
	 * discards before it.
	 */
	int[] ReachPtr = new int[4];
	int[] ReachPtr2 = new int[4];

	byte DEMO = 0;

	byte DAIUCHI = 0;

	byte NAITA = 0;

	/**
	 * Temporary furiten per seat. It is set when a seat lets a tile it waits on pass, and cleared
	 * on the seat's next discard unless the seat is in riichi. Furiten reports it.
	 */
	short[] DOUJUN_FURITEN = new short[4];
	short[] rank = new short[4];
	long[] points = new long[4];

	long[] Getpoints = new long[4]; // cumulative points gained

	long Point_tmp[] = new long[4];

	/**
	 * One entry per action, indexed by *_OFS: 0 unavailable, 1 offered. For ron and tsumo, 2 means
	 * the tile completes the hand but gives no yaku, and for ron, 3 means furiten.
	 */
	public short youcan[] = new short[7];
	short[] youcan_flag = new short[7];
	private short[] Cheebuf = new short[14];
	boolean[] YAKITORI = new boolean[4];
	short[] POINTMULTI = new short[4];
	/**
	 * For each seat, the count of its discards taken by calls. It rises when a pon, chee or open
	 * kan resolves.
	 */
	short[] Nakare = new short[4];
	boolean ManganOld = false;
	boolean ManganNow = false;
	boolean SHBANASHI = false;

	short[] OLD_RANK = new short[4];
	long NM_OldPoints[] = new long[4];
	int OYARON = 0;
	boolean ryukyoku = false;
	int play_speed = 0;
	int sutehai_proc = 0;
	int sutehai_speed = 8;

	/**
	 * The wall: 136 slots, of which 108 are used with three players; 0 marks an empty slot. dorap
	 * is the WAMPAI index of the newest dora indicator and rest the count of draws left.
	 */
	int[] Yama = new int[136];
	int dorap = 0;
	short rest = 0;

	public int warning_disp = 0;
	public int warning_disp_time = 0;

	// Rule screen layout
	int Rule_x = 16;
	int Rule_data_x = 192;
	int Rule_y = 16;
	int RuleSelectNo = 0;
	public boolean disp_on = false;

	public final String[] cha = {"\u6771", "\u5357", "\u897f", "\u5317"};
	public final String[][] house = {
	{"\u6771", "\u5317", "\u897f", "\u5357"}, {"\u5357", "\u6771", "\u5317", "\u897f"},
			{"\u897f", "\u5357", "\u6771", "\u5317"},
			{"\u5317", "\u897f", "\u5357", "\u6771"}};

	public final String[] house2 = {"\u6771", "\u5357", "\u897f", "\u5317"};
	public final String yakumei[] = {"", "\u30c0\u30d6\u30eb\u7acb\u76f4", "\u7acb\u76f4",
			"\u4e00\u767a",
			"\u6d77\u5e95\u6488\u6708", "\u6cb3\u5e95\u6488\u9b5a", "\u9580\u524d\u6e05\u81ea\u6478",
			"\u5dba\u4e0a\u958b\u82b1", "\u69cd\u69d3",
			"\u30bf\u30f3\u30e4\u30aa",
			"\u5e73\u548c", "\u4e00\u76c3\u53e3", "\u4e09\u8272\u540c\u9806", "\u4e09\u8272\u540c\u523b",
			"\u4e00\u6c17\u901a\u8cab", "\u4e09\u6697\u523b", "\u4e09\u69d3\u5b50", "\u5bfe\u3005\u548c",
			"\u4e03\u5bfe\u5b50",
			"\u5c0f\u4e09\u5143", "\u6df7\u4e00\u8272", "\u6df7\u8001\u982d", "\u6df7\u5168\u5e2f\u30e4\u30aa",
			"\u7d14\u5168\u5e2f\u30e4\u30aa", "\u4e8c\u76c3\u53e3",
			"\u6e05\u4e00\u8272", "\u9023\u98a8\u724c",
			"\u98dc\u724c", "\u30c9\u30e9", " ", " ", " ", "\u5929\u548c", "\u5730\u548c",
			"\u4eba\u548c", "\u56fd\u58eb\u7121\u53cc", "\u5927\u4e09\u5143", "\u5c0f\u56db\u559c",
			"\u5927\u56db\u559c",
			"\u6e05\u8001\u982d", "\u56db\u6697\u523b",
			"\u56db\u69d3\u5b50", "\u5b57\u4e00\u8272", "\u7dd1\u4e00\u8272", "\u4e5d\u9023\u5b9d\u71c8",
			" ", " ", " "};

	public final String tenmei[] = {"\u6e80\u8cab", "\u8df3\u6e80", "\u500d\u6e80",
			"\u4e09\u500d\u6e80",
			"\u5f79\u6e80", "2\u5f79\u6e80", "3\u5f79\u6e80", "4\u5f79\u6e80"};

	public short nm_YakuCnt = 0;

	/**
	 * Result-screen layout. Field initialisers run in order, so the later ones read the earlier
	 * values: YAKUPOS_Y = 96, TENPOS_X = 64 and TENPOS_Y = 180.
	 */
	public int RESULT_X = 32;
	public int RESULT_Y = 32;

	public int YAKUPOS_X = RESULT_X;
	public int YAKUPOS_Y = RESULT_Y + 64;
	public int TENPOS_X = YAKUPOS_X + 32;
	public int TENPOS_Y = YAKUPOS_Y + 84;
	public int DRAW_SPACE = 66;
	public int TEHAI_X = 0;
	public int TEHAI_Y = 72;

	public int SCORE_X = 96;
	public int SCORE_Y = 126;

	public int SUTEHAI_X = TEHAI_X + 48;
	public int SUTEHAI_Y = TEHAI_Y - 44;

	public int HAI_SIZE = 14;

	private boolean honba_draw = false;
	private int draw_temp[] = new int[25];
	private boolean score_disp = false;
	private boolean tehai_disp[] = new boolean[4];
	private boolean score_account = false;

	boolean shuryo = false;

	/**
	 * Selects what Render draws: 0 the table, 1 the settlement, 2 the ranking. It becomes 0xFF
	 * when the game has ended.
	 */
	public int motion_mode = 255;

	/**
	 * Both ThinkSystem initialisers run once per game object, before any hand is dealt.
	 */
	Mahjong() {
		ThinkSystem.FirstInitThink();
		ThinkSystem.FirstInit();

	}

	/**
	 * Takes two values from wrsRand % 6 and sets wareme_now, the seat used by the split rule, to
	 * (sum + 1 + dealer) mod players. For example, values 2 and 3 with dealer 1 and four players
	 * give 7 mod 4 = 3. It also clears the last-discard state and each seat's drawn flag for the
	 * new hand.
	 */
	void PlaySaikoro() {
		Saikoro[0] = (short) (WrsRand.wrsRand() % 6);
		Saikoro[1] = (short) (WrsRand.wrsRand() % 6);
		wareme_now = (short) ((Saikoro[0] + Saikoro[1] + 1 + ThinkSystem.OYA)
				% member_num);
		JustOuter = 0;
		JustOut = 0;
		tumo_hai = 0;
		JustOutP = -1;

		for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
			Tsumotta[i_cnt] = 0;
		}
	}

	/**
	 * ThinkSystem keeps its own copy of the player count, so both copies must be set together.
	 */
	public void SetMemberNum(int num) {

		member_num = num;
		ThinkSystem.member_num = member_num;
	}

	/**
	 * Empties the wall, sets rest to the full 136 or 108 tiles and points dorap at WAMPAI slot 4,
	 * where FirstDoraMekuri flips the first indicator.
	 */
	public void YamaClear() {
		for (int i_cnt = 0; i_cnt < 136; i_cnt++) {
			Yama[i_cnt] = 0;
		}
		rest = 136;
		switch (member_num) {
			case 3 :
				rest = 108;
				break;
		}

		YamaPtr = 0;
		dorap = 4;
	}

	/**
	 * Adds four copies of each kind: codes 1–9, 17–25 and 33–41 for the suits and 49–55 for
	 * honours, 136 tiles in all. With three players codes 2–8 are skipped, leaving 108, the count
	 * YamaClear sets. In each suit, the first RULE_AKA_NUM copies whose low nibble equals
	 * RULE_AKA_KIND become red. For example, kind 5 with one red in the second suit marks the
	 * first code 21 (0x15) added.
	 */
	public int YamaNormalInit() {
		int h_cnt, j_cnt;
		int man_aka = ThinkSystem.MAH_RULE.RULE_AKA_NUM[0];
		int pin_aka = ThinkSystem.MAH_RULE.RULE_AKA_NUM[1];
		int sou_aka = ThinkSystem.MAH_RULE.RULE_AKA_NUM[2];
		for (h_cnt = 0; h_cnt < 4; h_cnt++) {
			for (j_cnt = 1; j_cnt <= 9; j_cnt++) {
				// Three players play without the 2 to 8 of this suit
				if (member_num == 3) {
					if (2 <= j_cnt && j_cnt <= 8)
						continue;
				}
				int AkaNaru = 0;
				if (man_aka > 0 && ((ThinkSystem.MAH_RULE.RULE_AKA_KIND) == (j_cnt
						& 0x0f))) {
					AkaNaru = 1;
					man_aka--;
				} else {
					AkaNaru = 0;
				}
				AddYama(j_cnt, AkaNaru);
			}

			for (j_cnt = 17; j_cnt <= 25; j_cnt++) {
				int AkaNaru = 0;
				if (pin_aka > 0 && ((ThinkSystem.MAH_RULE.RULE_AKA_KIND) == (j_cnt
						& 0x0f))) {
					AkaNaru = 1;
					pin_aka--;
				} else {
					AkaNaru = 0;
				}
				AddYama(j_cnt, AkaNaru);
			}

			for (j_cnt = 33; j_cnt <= 41; j_cnt++) {
				int AkaNaru = 0;
				if (sou_aka > 0 && ((ThinkSystem.MAH_RULE.RULE_AKA_KIND) == (j_cnt
						& 0x0f))) {
					AkaNaru = 1;
					sou_aka--;
				} else {
					AkaNaru = 0;
				}
				AddYama(j_cnt, AkaNaru);
			}
			for (j_cnt = 49; j_cnt <= 55; j_cnt++) {
				AddYama(j_cnt, 0);
			}
		}
		return 0;
	}

	/**
	 * Reads the next live-wall tile without consuming it. NextYamaHai clears that slot and
	 * advances, and Tumo calls the two in that order.
	 */
	public int GetYamaHai() {
		return Yama[YamaPtr];
	}

	public void NextYamaHai() {
		Yama[YamaPtr] = 0;
		YamaPtr++;
	}

	public void AddYama(int param, int aka_hai) {
		int n, max = 136;
		if (member_num == 3) {
			max = 108;
		}
		// Put the tile on a random free slot; red tiles carry the 0x8000 flag.

		n = ((int) WrsRand.wrsRand()) % max;
		// 0 marks a free slot because every tile code is nonzero. The probe walks forward with
		// wrap-around, so the wall must still have a free slot or the loop never ends; YamaClear
		// must therefore run before the first add.
		while (Yama[n] != 0) {
			n++;
			n %= max;
		}
		if (aka_hai == 0) {
			Yama[n] = param;
		} else {
			Yama[n] = (0x8000 | param);
		}
	}

	/**
	 * Resets every seat's hand, melds, waits, riichi candidates and discards. It loads HAI_COUNT
	 * from hc_stpad and zeroes codes 2–8 for three players, matching the tiles left out of the
	 * wall. It then rebuilds the wall, rolls the dice and takes the dead wall. The order matters:
	 * YamaClear must empty the wall before AddYama probes for free slots, and SetWampai reads the
	 * filled wall.
	 */
	public void HaiInit() {
		int i, j;
		for (i = 0; i < 14; i++) ThinkSystem.WAMPAI[i] = 0;
		for (i = 0; i < 32; i++) ThinkSystem.YAKU_LIST[i] = 0;

		for (i = 0; i < 4; i++) {
			for (j = 0; j < 14; j++)
				ThinkSystem.TEHAI[i][j] = 0;
			for (j = 0; j < 20; j++)
				ThinkSystem.FURO_HAI[i][j] = 0;
			for (j = 0; j < 4; j++)
				ThinkSystem.FURO_TYPE[i][j] = 0;
			for (j = 0; j < 16; j++)
				ThinkSystem.AGARI_HAI[i][j] = 0;
			for (j = 0; j < 16; j++)
				ThinkSystem.REACH_HAI[i][j] = 0;
			for (j = 0; j < 64; j++) {
				ThinkSystem.HAI_COUNT[i][j] = ThinkSystem.hc_stpad[j];
			}

			if (member_num == 3) {
				for (j = 0x02; j <= 0x08; j++) {
					ThinkSystem.HAI_COUNT[i][j] = 0;
				}
			}

			for (j = 0; j < 25; j++)
				ThinkSystem.SUTEHAI[i][j] = 0;
		}
		YamaClear();
		YamaNormalInit();
		PlaySaikoro();
		SetWampai(ThinkSystem.WAMPAI);
		sutehai_proc = 0;
	}

	/**
	 * Takes the last 14 wall slots as the dead wall, in pairs: WAMPAI[0] = Yama[max − 1],
	 * WAMPAI[1] = Yama[max], WAMPAI[2] = Yama[max − 3], and so on. It lowers rest by 14, from 136
	 * to 122. Live draws come from the front through YamaPtr, so the two never meet while rest
	 * stays above 0.
	 */
	public short SetWampai(int[] wampai) {
		int i_cnt, max;
		max = 135;
		if (member_num == 3) {
			max = 107;
		}
		for (i_cnt = 0; i_cnt < 14; i_cnt += 2) {
			wampai[i_cnt] = Yama[max - i_cnt - 1];
			wampai[i_cnt + 1] = Yama[max - i_cnt];
			rest -= 2;
		}
		return rest;
	}

	/* sort(bubble) */
	public void sort0(int HAI[], int N) {
		// Bubble sort by the low six bits that pushes empty entries to the end, because a 0 swaps
		// with any nonzero entry after it. It stops after a pass with no swap. Example: {0, 5, 3}
		// becomes {5, 0, 3}, then {5, 3, 0}, then {3, 5, 0}.
		for (int i = 0; i < N; i++) {
			int Changed = 0;
			int hai_cnt = 0;
			for (int j = 0; j < N - 1; j++) {
				if (HAI[hai_cnt + j + 1] != 0) {
					if ((HAI[hai_cnt + j] & 0x3F) == 0 || (HAI[hai_cnt + j]
							& 0x3F) > (HAI[hai_cnt + j + 1] & 0x3F)) {
						int c = HAI[hai_cnt + j];
						HAI[hai_cnt + j] = HAI[hai_cnt + j + 1];
						HAI[hai_cnt + j + 1] = c;
						Changed = 1;
					}
				}
			}
			if (Changed == 0)
				return;
		}
	}

	/**
	 * rank[i] is the number of seats with more points, so 0 is first place. Equal scores are split
	 * by distance from CHICHA, (seat + 4 − CHICHA) & 3, and the farther seat ranks lower. Example:
	 * with CHICHA 2 and seats 1 and 3 tied, seat 1 has distance 3 and seat 3 distance 1, so seat 1
	 * gets the lower place.
	 */
	public void RankCalc() {
		Tops = 0;

		for (int i = 0; i < member_num; i++) {
			rank[i] = 0;
			for (int j = 0; j < member_num; j++) {
				if (i == j)
					continue;
				if (points[i] < points[j]) {
					rank[i]++;
				} else {
					if (points[i] == points[j]) {
						// Ties are broken by seat order from the first dealer
						if ((i + 4 - ThinkSystem.CHICHA & 3) > (j + 4 - ThinkSystem.CHICHA & 3)) {
							rank[i]++;
						}
					}
				}
			}
		}
	}

	/**
	 * Works like RankCalc, but tied seats share a rank, and Tops ends as the number of seats
	 * sharing first place.
	 */
	public void RankCalc2() {
		Tops = 0;

		int i, j;
		for (i = 0; i < member_num; i++) {
			rank[i] = 0;
			for (j = 0; j < member_num; j++) {
				if (i == j)
					continue;
				if (points[i] < points[j]) {
					rank[i]++;
				}
			}
		}
		for (i = 0; i < member_num; i++) {
			if (rank[i] == 0)
				Tops++;
		}
	}

	/* Furiten-judge */
	public boolean Furiten(int nn) {
		// A seat is furiten when any wait in AGARI_HAI (a list ended by 0) matches any of its 25
		// discard slots by tile kind, or when the temporary flag is set. Discards later taken by
		// calls still count, because the 0x80 flag is masked off.
		int p_cnt;
		int i, q_cnt;

		for (p_cnt = 0; ThinkSystem.AGARI_HAI[nn][p_cnt] != 0; p_cnt++) {
			for (i = 0, q_cnt = 0; i < 25; i++, q_cnt++) {
				if ((ThinkSystem.AGARI_HAI[nn][p_cnt] & 0x3F) == (ThinkSystem.SUTEHAI[nn][q_cnt] & 0x3F)) {
					return true;
				}
			}
		}
		if (DOUJUN_FURITEN[nn] != 0) {
			return true;
		}
		return false;
	}

	/* Dobon-judge */
	public boolean Dobon() {
		// Ends the game only when the box rule RULE_HAKO is on and some seat's points fell below
		// 0. All four seats are checked.
		int i;
		if (ThinkSystem.MAH_RULE.RULE_HAKO != 0) {
			for (i = 0; i < 4; i++) {
				if (points[i] < 0) {
					return true;
				}
			}
		}
		return false;
	}

	// Counts the distinct terminal and honour tiles in the first player's hand
	public short Check99() {
		// Honours 49–55 count in slots 0–6 and the six terminal codes in slots 7–12. The result is
		// 1 when at least nine of the 13 kinds are present, however many duplicates there are.
		// Example: one each of the seven honours plus terminals 1 and 9 gives nine kinds and
		// returns 1.
		short i, j;
		int[] Count99 = new int[13];

		for (i = 0; i < 13; i++) {
			Count99[i] = 0;
		}

		for (i = 0; i < 14; i++) {
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) >= 49) {
				Count99[(ThinkSystem.TEHAI[0][i] & 0x3F) - 49]++;
			}
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 1)
				Count99[7]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 9)
				Count99[8]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 17)
				Count99[9]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 25)
				Count99[10]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 33)
				Count99[11]++;
			if ((ThinkSystem.TEHAI[0][i] & 0x3F) == 41)
				Count99[12]++;
		}

		for (i = j = 0; i < 13; i++) {
			if (Count99[i] != 0)
				j++;
		}
		return (j >= 9) ? (short) 1 : (short) 0;

	}

	/**
	 * After tehaisort the empty slots come first, so a four-tile hand sits in slots 9–12 and
	 * Hai[9] is its lowest tile. The three patterns are a, a, a+1, a+2 calling a; a, a+1, a+1, a+2
	 * calling a+1; and a, a+1, a+2, a+2 calling a+2. In each, the two tiles left after the chee
	 * both equal the called tile. A return of 1 makes InitNakiSelect withhold chee, and
	 * three-player games always return 0.
	 */
	public short Chee1123_1223_1233(int NakiHai) {
		short i;
		int[] Hai = new int[14];
		short Tehai_n = 0;
		int CheeHai;

		if (member_num == 3) {
			return 0;
		}

		for (i = Tehai_n; i < 14; i++) {
			if (ThinkSystem.TEHAI[ThinkSystem.WHO][i] != 0) {
				Tehai_n++;
			}
			Hai[i] = ThinkSystem.TEHAI[ThinkSystem.WHO][i] & 0x3F;
		}
		if (Tehai_n == 4) {
			CheeHai = Hai[9];
			if (NakiHai == Hai[10]
					&& CheeHai == Hai[10]
					&& CheeHai == (Hai[11] - 1)
					&& CheeHai == (Hai[12] - 2)) {
				return 1;
			}
			if (NakiHai == Hai[11]
					&& CheeHai == (Hai[10] - 1)
					&& CheeHai == (Hai[11] - 1)
					&& CheeHai == (Hai[12] - 2)) {
				return 1;
			}
			if (NakiHai == Hai[12]
					&& CheeHai == (Hai[10] - 1)
					&& CheeHai == (Hai[11] - 2)
					&& CheeHai == (Hai[12] - 2)) {
				return 1;
			}
		}
		return 0;
	}

	/* Returns 1 if removing the tile at x from the hand changes the waits. */
	public int BeforeAfter(int x) {
		// Only the first 13 slots are read, and slot 13 is forced empty. Every copy of the chosen
		// tile's kind is removed, not just one, so for a kan candidate all copies leave the hand
		// before the second tempai call. Both wait lists go through sort0, so their order does not
		// affect the comparison.
		int[] Tehai = new int[14];
		int[] Agari_A = new int[16];
		int[] Agari_B = new int[16];

		int who = ThinkSystem.WHO;
		int hai = ThinkSystem.TEHAI[who][x];
		int i;

		// Copy hand

		for (i = 0; i < 13; i++) {
			Tehai[i] = (ThinkSystem.TEHAI[who][i] & 0x3F);
		}
		Tehai[13] = 0;

		sort0(Tehai, 14);
		ThinkSystem.tempai(Tehai, Agari_A, ThinkSystem.FURO_HAI[who]);

		// Remove the tile from the hand.

		for (i = 0; i < 14; i++) {
			if ((hai & 0x3F) == (Tehai[i] & 0x3F)) {
				Tehai[i] = 0;
			}
		}
		sort0(Tehai, 14);

		ThinkSystem.tempai(Tehai, Agari_B, ThinkSystem.FURO_HAI[who]);

		sort0(Agari_A, 16);
		sort0(Agari_B, 16);

		for (i = 0; i < 16; i++) {
			if (Agari_A[i] != Agari_B[i]) {
				return 1;
			}
		}

		return 0;
	}

	/**
	 * Resets each seat's per-hand flags: yaku state, riichi, ippatsu, temporary furiten, riichi
	 * positions, the drawn flag, the last tedashi and the danger marks. pauses 2 and show false
	 * are the same values RyuKyoku gives seats without a wait.
	 */
	public void DataInit() {
		int p_cnt;
		int i, j;
		i = 0;
		p_cnt = 0;
		while (i < 4) {
			ThinkSystem.YAKU_DATA[p_cnt].F_COUNT = 0;

			ThinkSystem.YAKU_DATA[p_cnt].REST = 0;
			ThinkSystem.YAKU_DATA[p_cnt].RON = 0;

			ThinkSystem.YAKU_DATA[p_cnt].REACH = 0;
			ThinkSystem.YAKU_DATA[p_cnt].IPPATSU = 0;
			ThinkSystem.YAKU_DATA[p_cnt].RINSYAN = 0;
			ThinkSystem.YAKU_DATA[p_cnt].CHANKAN = 0;
			ThinkSystem.YAKU_DATA[p_cnt].ICHIJUN = 0;
			DOUJUN_FURITEN[i] = 0;
			ReachPtr[i] = 0;
			ReachPtr2[i] = 0;
			ThinkSystem.pauses[i] = 2;
			ThinkSystem.show[i] = false;
			Tsumotta[i] = 0;
			ThinkSystem.STATUS_TEDASHI[i] = 0;
			for (j = 0; j < 4; j++) {
				ThinkSystem.THINK_BUFF[i].DANGER[j] = 0;
			}
			i++;
			p_cnt++;
		}
		ThinkSystem.STATUS_TEDASHISHA = 0;
		ThinkSystem.FORCE_RYUKYOKU = 0;

		uramise = false;

	}

// ==============================================================
// 麻雀のゲーム全般進行に関するクラス
// ==============================================================

	public int MahInit()
	{
		// Resets the hand: riichi markers, wait snapshots, call and popup state, cursors and
		// gains. It then seeds WrsRand with 0 and builds the wall through HaiInit. It ends by
		// moving mahjong_step from 0 to 1, which is what advances NextMahjong, since NextMahjong's
		// step-0 case does not advance the step itself.
		int i_cnt, j_cnt;
		for (i_cnt = 0; i_cnt < 4; i_cnt++)
		{
			pseudoREACH[i_cnt] = false;
			for (j_cnt = 0; j_cnt < 16; j_cnt++) RC_AGARI_HAI[i_cnt][j_cnt] = 0;
		}
		ThinkSystem.ronned = false;
		JustOutP = -1;
		JustOutP_bak = -1;
		nm_4Kan = false;
		nm_Act = 0;

		EnsyutuFlag = 0;
		EnsyutuCnt = 0;

		ready = 0;


		NAITA = 0;

		Nakare[0] = 0;
		Nakare[1] = 0;
		Nakare[2] = 0;
		Nakare[3] = 0;

		ManganOld = false;
		ManganNow = false;
		uramise = false;
		SHBANASHI = false;
		EndState = 0;
		ThinkSystem.WHO = ThinkSystem.OYA;

		DataInit();
		for (i_cnt = 0; i_cnt < 4; i_cnt++) Getpoints[i_cnt] = 0;
		NM_Select = 0;
		NM_PanelOpened = 0;
		cursor = -1;
		cursor2 = -1;
		cursor_mode = 0;
		cursor3 = -1;
		cursor4 = -1;
		kan_count = 0;
		play_select_type = 0;
		EndState = 0;
		mahjong_step = 0;
		WrsRand.wrsSrand(0);
		HaiInit();

		NextMahjongStep();   //  次へ

		return 0;
	}

	/*----------------------------------------------------------------------*
	*  InitMahjongRule()                                                   *
	*              麻雀のルールを初期化する                                    *
	*----------------------------------------------------------------------*/
	public void InitMahjongRule()
	{
		// Starts from fixed defaults and takes RULE_AKA_NUM, RULE_IPPATSU, RULE_KUITAN,
		// RULE_PINZUMO and RULE_KYOKUSU from GameMain.m_edit_rule.
		ThinkSystem.MAH_RULE.RULE_GENTEN = 25000;
		ThinkSystem.MAH_RULE.RULE_RENCHAN = 3;
		ThinkSystem.MAH_RULE.RULE_DORA = 4;
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[0] = GameMain.m_edit_rule.RULE_AKA_NUM[0];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[1] = GameMain.m_edit_rule.RULE_AKA_NUM[1];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[2] = GameMain.m_edit_rule.RULE_AKA_NUM[2];
		ThinkSystem.MAH_RULE.RULE_AKA_KIND = 5;
		ThinkSystem.MAH_RULE.RULE_DOUBLE_RON = 0;
		ThinkSystem.MAH_RULE.RULE_WAREME = 0;
		ThinkSystem.MAH_RULE.RULE_HAKO = 1;
		ThinkSystem.MAH_RULE.RULE_KIRIAGE = 1;
		ThinkSystem.MAH_RULE.RULE_YAKITORI = 0;
		ThinkSystem.MAH_RULE.RULE_IPPATSU = GameMain.m_edit_rule.RULE_IPPATSU;
		ThinkSystem.MAH_RULE.RULE_KUITAN = GameMain.m_edit_rule.RULE_KUITAN;
		ThinkSystem.MAH_RULE.RULE_NOTEN = 1;
		ThinkSystem.MAH_RULE.RULE_PINZUMO = GameMain.m_edit_rule.RULE_PINZUMO;
		ThinkSystem.MAH_RULE.RULE_KYOKUSU = GameMain.m_edit_rule.RULE_KYOKUSU;
		ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN = 1;
		ThinkSystem.MAH_RULE.RULE_UMA[0] = 0;
		ThinkSystem.MAH_RULE.RULE_UMA[1] = 0;
		ThinkSystem.Rule_RULE_TOCHURYUKYOKU = 1;
	}

	/*----------------------------------------------------------------------*
	*  GetSaveRuleData()                                                   *
	*              保存用にルールを配列へ書き出す                                *
	*----------------------------------------------------------------------*/
	public void GetSaveRuleData(int[] data)
	{
		// Writes 21 values in a fixed order that SetSaveRuleData reads back. data needs at least
		// 21 entries, and both methods must change together.
		data[0] = ThinkSystem.MAH_RULE.RULE_GENTEN;
		data[1] = ThinkSystem.MAH_RULE.RULE_RENCHAN;
		data[2] = ThinkSystem.MAH_RULE.RULE_DORA;
		data[3] = ThinkSystem.MAH_RULE.RULE_AKA_NUM[0];
		data[4] = ThinkSystem.MAH_RULE.RULE_AKA_NUM[1];
		data[5] = ThinkSystem.MAH_RULE.RULE_AKA_NUM[2];
		data[6] = ThinkSystem.MAH_RULE.RULE_AKA_KIND;
		data[7] = ThinkSystem.MAH_RULE.RULE_DOUBLE_RON;
		data[8] = ThinkSystem.MAH_RULE.RULE_WAREME;
		data[9] = ThinkSystem.MAH_RULE.RULE_HAKO;
		data[10] = ThinkSystem.MAH_RULE.RULE_KIRIAGE;
		data[11] = ThinkSystem.MAH_RULE.RULE_YAKITORI;
		data[12] = ThinkSystem.MAH_RULE.RULE_IPPATSU;
		data[13] = ThinkSystem.MAH_RULE.RULE_KUITAN;
		data[14] = ThinkSystem.MAH_RULE.RULE_NOTEN;
		data[15] = ThinkSystem.MAH_RULE.RULE_PINZUMO;
		data[16] = ThinkSystem.MAH_RULE.RULE_KYOKUSU;
		data[17] = ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN;

		data[18] = ThinkSystem.MAH_RULE.RULE_UMA[0];
		data[19] = ThinkSystem.MAH_RULE.RULE_UMA[1];
		data[20] = ThinkSystem.Rule_RULE_TOCHURYUKYOKU;
	}

	/*----------------------------------------------------------------------*
	*  SetSaveRuleData()                                                   *
	*              保存されたルールを配列から読み込む                             *
	*----------------------------------------------------------------------*/
	public void SetSaveRuleData(int[] data)
	{
		// Reads the layout written by GetSaveRuleData. Every value except RULE_GENTEN is narrowed
		// with a byte cast, so only values from −128 to 127 survive.
		ThinkSystem.MAH_RULE.RULE_GENTEN = data[0];
		ThinkSystem.MAH_RULE.RULE_RENCHAN = (byte) data[1];
		ThinkSystem.MAH_RULE.RULE_DORA = (byte) data[2];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[0] = (byte) data[3];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[1] = (byte) data[4];
		ThinkSystem.MAH_RULE.RULE_AKA_NUM[2] = (byte) data[5];
		ThinkSystem.MAH_RULE.RULE_AKA_KIND = (byte) data[6];
		ThinkSystem.MAH_RULE.RULE_DOUBLE_RON = (byte) data[7];
		ThinkSystem.MAH_RULE.RULE_WAREME = (byte) data[8];
		ThinkSystem.MAH_RULE.RULE_HAKO = (byte) data[9];
		ThinkSystem.MAH_RULE.RULE_KIRIAGE = (byte) data[10];
		ThinkSystem.MAH_RULE.RULE_YAKITORI = (byte) data[11];
		ThinkSystem.MAH_RULE.RULE_IPPATSU = (byte) data[12];
		ThinkSystem.MAH_RULE.RULE_KUITAN = (byte) data[13];
		ThinkSystem.MAH_RULE.RULE_NOTEN = (byte) data[14];
		ThinkSystem.MAH_RULE.RULE_PINZUMO = (byte) data[15];
		ThinkSystem.MAH_RULE.RULE_KYOKUSU = (byte) data[16];
		ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN = (byte) data[17];
		ThinkSystem.MAH_RULE.RULE_UMA[0] = (byte) data[18];
		ThinkSystem.MAH_RULE.RULE_UMA[1] = (byte) data[19];
		ThinkSystem.Rule_RULE_TOCHURYUKYOKU = (byte) data[20];
	}

	/*----------------------------------------------------------------------*
	*  InitMahjong()                                                       *
	*              麻雀のグローバル変数初期化                                   *
	*----------------------------------------------------------------------*/
	public void InitMahjong(short mode)
	{
		// Any nonzero mode sets DAIUCHI, under which seat 0 is also played by ThinkSystem and no
		// menus open. Mode 1 also sets DEMO, which makes AgariMahjong and RyuKyoku return early.
		DEMO = 0;
		DAIUCHI = 0;

		if (mode != 0)DAIUCHI = 1;   // デモもここにくる

		if (mode == 1)
		{
			DEMO = 1;
		}
		Hai_open = 2;
		mahjong_step = 0;
	}

	/**
	 * Sets up the game: a random style 0–4 for each seat, yakitori flags from the rule, and round
	 * and hand counters at 0. A random first dealer also becomes CHICHA and the first mover, and
	 * every seat's points are set to RULE_GENTEN.
	 */
	public void SetMahjongPara()
	{
		int i;
		for (i = 0; i < 4; i++)
		{
			ThinkSystem.STATUS_TYPE[i] = (byte) (WrsRand.wrsRand() % 5);
			ThinkSystem.STATUS_ORI[i] = 0;
			ThinkSystem.THINK_BUFF[i].LEVEL = 0;
		}
		mahjong_playing = true;
		for (i = 0; i < 4; i++)
			YAKITORI[i] = (ThinkSystem.MAH_RULE.RULE_YAKITORI != 0);
		ThinkSystem.KYOKU = ThinkSystem.BA = 0;
		ThinkSystem.WHO = ThinkSystem.OYA = ThinkSystem.CHICHA = (short) (WrsRand.wrsRand() % member_num);
		for (i = 0; i < 4; i++)
		{
			points[i] = ThinkSystem.MAH_RULE.RULE_GENTEN;
			POINTMULTI[i] = 0;
		}
		for (i = 0; i < 4; i++)
		{
			ThinkSystem.YAKU_DATA[i].ICHIJUN = 1;
		}
		ThinkSystem.taku_ree = 0;
		ThinkSystem.honba = 0;
		Hai_open = 0;
		ThinkSystem.SHURYO = 0;
		force_quit = false;
	}

	/**
	 * Flips the first dora indicator at WAMPAI[dorap], which is slot 4 after YamaClear. 0x40 marks
	 * it face up for dora_check and the wall drawings, 0x80 is set as well, and each seat's unseen
	 * count for that kind drops by one.
	 */
	public void FirstDoraMekuri()
	{
		int dora, i_cnt;
		ThinkSystem.WAMPAI[dorap] |= 0x80;
		dora = ThinkSystem.WAMPAI[dorap];
		for (i_cnt = 0; i_cnt < 4; i_cnt++)
		{
			ThinkSystem.HAI_COUNT[i_cnt][dora & 0x3f]--;
			HaiRestChecker(i_cnt);
		}
		ThinkSystem.WAMPAI[dorap] |= 0x80;
		ThinkSystem.WAMPAI[dorap] |= 0x40;
	}

	/**
	 * Resets any count above 4 to 0. It runs after each decrement of HAI_COUNT.
	 */
	public void HaiRestChecker(int m_who)
	{
		short i_cnt;

		for (i_cnt = 0; i_cnt < 64; i_cnt++)
		{
			if (ThinkSystem.HAI_COUNT[m_who][i_cnt] > 4)ThinkSystem.HAI_COUNT[m_who][i_cnt] = 0;
		}
	}

	/*----------------------------------------------------------------------*
	*  Tumo()                                                              *
	*              牌をつもる。                                                 *
	*----------------------------------------------------------------------*/
	public int Tumo()
	{

		// Draws the next wall tile for WHO, counts it down in rest and in every seat's REST, and
		// removes it from the drawer's unseen counts. The returned code keeps its red flag. A dora
		// or red draw plays a different sound, but only for seat 0.
		int hai;
		JustOutP = -1;
		tumo_hai = GetYamaHai();
		NextYamaHai();
		hai = tumo_hai;
		rest--;
		for (int i_cnt = 0; i_cnt < 4; i_cnt++)
		{
			ThinkSystem.YAKU_DATA[i_cnt].REST = rest;
		}
		ThinkSystem.HAI_COUNT[ThinkSystem.WHO][(hai) & 0x3f]--;
		if ((hai & 0x3f) == 0) hai = 0;
		HaiRestChecker(ThinkSystem.WHO);
		Tsumotta[ThinkSystem.WHO] = 1;
		// ドラ用の効果音は自分(0番)がドラをつもったときだけ
		if ((dora_check(hai) || ((hai & 0x8000) != 0)) && ThinkSystem.WHO == 0)
		{
			Sound.se(Sound.Se_doratsumo);
		}
		else
		{
			Sound.se(Sound.Se_tsumo);
		}
		return hai;
	}

	/* 牌を整列する */
	void tehaisort(short n)        //n はWHO
	{
		// Sorts seat n's hand in two phases. First, each empty slot among 0–12 is filled with the
		// last tile found from slot 13 down, which moves a kept drawn tile into the hand. Then 12
		// passes of adjacent swaps order slots 0–12 by key = code × 2 − red, so a red code-21 tile
		// (key 41) sorts just before a plain one (42). Empty slots have key 0 and end up first,
		// and slot 13 is left out of this second phase.
		int keyA, keyB, p_cnt, q_cnt, i, j;
		int swap;
		p_cnt = q_cnt = 0;
		// 空きを後ろの牌で詰める
		for (i = 0; i < 13; i++)
		{
			if (ThinkSystem.TEHAI[n][p_cnt] == 0)
			{
				q_cnt = 13;
				while (ThinkSystem.TEHAI[n][q_cnt] == 0 && p_cnt < q_cnt) q_cnt--;
				ThinkSystem.TEHAI[n][p_cnt] = ThinkSystem.TEHAI[n][q_cnt];
				ThinkSystem.TEHAI[n][q_cnt] = 0;
			}
			p_cnt++;
		}
		for (i = 0; i < 12; i++)
		{
			p_cnt = q_cnt = 0;
			q_cnt++;
			for (j = 0; j < 12; j++)
			{
				keyA = (ThinkSystem.TEHAI[n][p_cnt] & 0x3f) << 1;
				keyA -= (ThinkSystem.TEHAI[n][p_cnt] & 0x8000) / 32768;
				keyB = (ThinkSystem.TEHAI[n][q_cnt] & 0x3f) << 1;
				keyB -= (ThinkSystem.TEHAI[n][q_cnt] & 0x8000) / 32768;
				if (keyA > keyB)
				{
					swap = ThinkSystem.TEHAI[n][p_cnt];
					ThinkSystem.TEHAI[n][p_cnt] = ThinkSystem.TEHAI[n][q_cnt];
					ThinkSystem.TEHAI[n][q_cnt] = swap;
				}
				p_cnt++;
				q_cnt++;
			}
		}
	}

	/* 14枚分の牌を整列する */
	void tehaisortnaki(short n)
	{
		// Uses the same key as tehaisort, but over all 14 slots and without compaction. It runs
		// after pon and chee, when the caller's hand still fills slot 13, and empty slots again
		// sort to the front.
		int keyA, keyB, q_cnt, p_cnt, j;
		int swap;
		for (int i = 0; i < 13; i++)
		{
			p_cnt = q_cnt = 0;
			q_cnt++;
			for (j = 0; j < 13; j++)
			{
				keyA = (ThinkSystem.TEHAI[n][p_cnt] & 0x3f) << 1;
				keyA -= (ThinkSystem.TEHAI[n][p_cnt] & 0x8000) / 32768;
				keyB = (ThinkSystem.TEHAI[n][q_cnt] & 0x3f) << 1;
				keyB -= (ThinkSystem.TEHAI[n][q_cnt] & 0x8000) / 32768;
				if (keyA > keyB)
				{
					swap = ThinkSystem.TEHAI[n][p_cnt];
					ThinkSystem.TEHAI[n][p_cnt] = ThinkSystem.TEHAI[n][q_cnt];
					ThinkSystem.TEHAI[n][q_cnt] = swap;
				}
				p_cnt++;
				q_cnt++;
			}
		}
	}

	public void HaiPaiInit()
	{
		hai_pai_cnt = 0;
	}

	int DoraMekuri()
	{
		// Replacement draw after a kan; callers store the returned tile in slot 13. mah_wait 4
		// holds MahjongCtrl for two frames.
		mah_wait = 4;


		// With RULE_DORA of 2 or more, the next indicator two wall slots on is flagged 0x40 and
		// leaves every seat's unseen counts.
		if (ThinkSystem.MAH_RULE.RULE_DORA >= 2)
		{
			for (int i = 0; i < 4; i++)
			{
				ThinkSystem.HAI_COUNT[i][ThinkSystem.WAMPAI[dorap + 2] & 0x3f]--;
				HaiRestChecker(i);
			}
			dorap += 2;
			ThinkSystem.WAMPAI[dorap] |= 0x40;
		}

		rest--;

		int p_cnt;
		// Replacement tiles come from the front of the dead wall: the first nonzero WAMPAI entry,
		// so the first kan takes WAMPAI[0] and the next WAMPAI[1], and the slot is then zeroed.
		// The drawer gets RINSYAN.
		for (p_cnt = 0; ThinkSystem.WAMPAI[p_cnt] == 0; p_cnt++)
			;
		int hai = ThinkSystem.WAMPAI[p_cnt];

		ThinkSystem.WAMPAI[p_cnt] = 0;
		Tsumotta[ThinkSystem.WHO] = 1;

		ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RINSYAN = 1;
		return hai;
	}

	/*----------------------------------------------------------------------*
	*  Next()                                                              *
	*              次の人の順番を返す。                                         *
	*                                                                     *
	*  INPUT  : 今の順番                                                       *
	*  OUTPUT : 次の順番                                                       *
	*----------------------------------------------------------------------*/
	public short Next(int who)
	{
		// Also stores the result in ThinkSystem.WHO, so every caller that loops with Next moves
		// the current seat as a side effect. With four players, Next(3) sets WHO to 0.
		ThinkSystem.WHO = (short) (who + 1);
		ThinkSystem.WHO %= member_num;
		return ThinkSystem.WHO;
	}

	/*----------------------------------------------------------------------*
	*  HaiPai()                                                            *
	*              丁寧に牌を配るルーチン。                                       *
	* INPUT:     なし                                                      *
	* OUTPUT:    0 配牌終了                                                *
	*            1 配牌中                                                  *
	*----------------------------------------------------------------------*/
	public int HaiPai()
	{
		// Called once per frame, but only every fourth call deals, which paces the animation, and
		// l_cnt = hai_pai_cnt / 4 is the deal step. With four players, steps 0–11 give four tiles
		// each (three rounds of the table) and steps 12–15 one tile each. Step 16 gives the dealer
		// a 14th tile in slot 13 and returns 0. The first slot filled is l_cnt / players × 4, so
		// step 5 fills slots 4–7. Three players use steps 9 and 12 the same way.
		int hai_cnt[] = new int[4];
		int max1, max2, j_cnt, i_cnt, l_cnt;
		int who = ThinkSystem.WHO;
		hai_cnt[3] = hai_cnt[2] = hai_cnt[1] = hai_cnt[0] = 0;

		if (member_num == 3)
		{
			max1 = 3 * 3;
			max2 = 3 * 4;
		}
		else
		{
			max1 = 3 * 4;
			max2 = 4 * 4;
		}
		if ((hai_pai_cnt % 4) != 0)
		{
			hai_pai_cnt++;
			return 1;
		}
		l_cnt = hai_pai_cnt / 4;
		// 牌を配る
		if (l_cnt < max2)
		{
			hai_cnt[who] += l_cnt / member_num * 4;
		}
		else if (l_cnt == max2)
		{
			hai_cnt[who] += (l_cnt - 1) / member_num * 4 + 1;
		}

		if (l_cnt < max1)
		{
			for (j_cnt = 0; j_cnt < 4; j_cnt++)
			{
				ThinkSystem.TEHAI[who][hai_cnt[who]++] = Tumo();
			}
			Next(who);
		}
		else if (l_cnt < max2)
		{
			ThinkSystem.TEHAI[who][hai_cnt[who]++] = Tumo();
			Next(who);
		}

		else if (l_cnt == max2)
		{
			// Waits are computed for every seat from the 13-tile hands before the dealer's 14th
			// tile is added, and then all hands are sorted.
			for (i_cnt = 0; i_cnt < 4; i_cnt++)
			{
				ThinkSystem.tempai(ThinkSystem.TEHAI[i_cnt], ThinkSystem.AGARI_HAI[i_cnt], ThinkSystem.FURO_HAI[i_cnt]);
			}
			ThinkSystem.TEHAI[who][hai_cnt[who]++] = Tumo();
			for (i_cnt = 0; i_cnt < 4; i_cnt++)
			{
				tehaisort((short) i_cnt);
			}

			return 0;
		}
		hai_pai_cnt++;
		return 1;
	}

	public void NextMahjongStep()
	{
		mahjong_step++;
	}

	/*---------------------------------------------------------------------*
	*  HaiPaiMain()                                                        *
	*              配牌のメインルーチン                                          *
	*----------------------------------------------------------------------*/
	public int HaiPaiMain()
	{
		// Flips the first dora indicator once dealing is done and advances to step 4, which
		// NextMahjong treats as finished.
		FirstDoraMekuri();
		NextMahjongStep();
		return 0;
	}

	/**
	 * Discards from seat m_who. The slot is the low nibble of ack, forced to 13 (the drawn tile)
	 * in riichi, and a slot-13 discard gets 0x4000. The tile goes to the first empty SUTEHAI entry
	 * and becomes JustOut, with its index in JustOutP_bak, and it leaves the other seats' unseen
	 * counts. The hand slot, the drawn flag, RINSYAN and CHANKAN are then cleared.
	 */
	void Sutehai(int m_who)
	{
		int hai;
		int n, p_cnt;
		short i;
		p_cnt = 0;
		n = (int) (ack & 0xfL);
		YAKU TEMP_YK[] = new YAKU[4];
		for (i = 0; i < 4; i++)
		{
			TEMP_YK[i] = new YAKU();
			TEMP_YK[i] = ThinkSystem.YAKU_DATA[i];
		}
		// リーチ中はつも牌を捨てる
		if (ThinkSystem.YAKU_DATA[m_who].REACH != 0)
			n = 13;
		hai = ThinkSystem.TEHAI[m_who][n];
		if (n == 13)
			hai |= 0x4000;
		while (ThinkSystem.SUTEHAI[m_who][p_cnt] != 0) p_cnt++;
		ThinkSystem.SUTEHAI[m_who][p_cnt] = hai;
		if (!dora_check(hai) && ((hai & 0x8000) == 0))
		{
			Sound.se(Sound.Se_sute);
		}
		else
		{
			Sound.se(Sound.Se_dorasute);
		}
		JustOut = hai;
		JustOutP_bak = p_cnt;
		JustOuter = m_who;
		for (i = 0; i < 4; i++)
		{
			if (i != m_who)
			{
				ThinkSystem.HAI_COUNT[i][hai & 0x3f]--;
				if ((hai & 0x3f) == 0)
					hai = 0;
				HaiRestChecker(i);
			}
		}
		ThinkSystem.TEHAI[m_who][n] = 0;
		Tsumotta[m_who] = 0;
		ThinkSystem.YAKU_DATA[m_who].RINSYAN = 0;
		ThinkSystem.YAKU_DATA[m_who].CHANKAN = 0;
	}

	/**
	 * Finds the first free meld group, five ints per meld, free when its first entry is 0. It
	 * clears the group's other four entries, sets nakit to its index and nakit_who to n, and
	 * returns its base offset. Example: with two melds already made it returns 10 with nakit 2.
	 * With all four groups used it returns 0 and nakit 0.
	 */
	int nakip(short n)        // 空いている副露の位置を探してクリアする
	{
		nakit_who = n;
		int i = 0, p_cnt = 0;
		while (i < 4)
		{
			if (ThinkSystem.FURO_HAI[n][p_cnt] != 0)
			{
				i++;
				p_cnt += 5;
			}
			else
			{
				nakit = i;
				break;
			}
		}
		if (i == 4)
		{
			nakit = p_cnt = 0;
		}
		else
		{
			ThinkSystem.FURO_HAI[n][p_cnt + 4] =
					ThinkSystem.FURO_HAI[n][p_cnt + 3] =
							ThinkSystem.FURO_HAI[n][p_cnt + 2] =
									ThinkSystem.FURO_HAI[n][p_cnt + 1] = 0;
		}
		return p_cnt;
	}

	/**
	 * The dealing sequencer, driven once per frame by MahjongMain. Step 0 resets the hand (MahInit
	 * advances the step), step 1 resets the deal counter, and step 2 deals until HaiPai returns 0.
	 * Step 3 flips the dora, resets first-turn and riichi-position flags and returns 1, which
	 * moves MahjongMain to play. From step 4 on it returns 0.
	 */
	public int NextMahjong()
	{
		int k;
		int c;
		switch (mahjong_step)
		{
			case 0:
				c = MahInit();
				break;
			case 1:
				HaiPaiInit();
				mahjong_step++;
				break;
			case 2:
				c = HaiPai();
				if (c == 0)
					mahjong_step++;
				break;
			case 3:
				c = HaiPaiMain();

				for (k = 0; k < 4; k++)
				{
					ThinkSystem.YAKU_DATA[k].ICHIJUN = 1;
					ThinkSystem.STATUS_REACHPT[k] = 0;
				}
				kan_count = 0;
				CHECK99FLAG = 0;
				return (1);
		}
		return (0);
	}

  /**
   * Applies a turn action for seat m_who, taken from ack. Riichi, tsumo, kan and the nine-kinds
   * draw return at once, with a popup set or a result code. A return of −1 means the action was a
   * plain discard, already made here through Sutehai, and MahjongCtrl then runs the discard popup.
   */
  public int StateChek( int m_who , int play_flag )
  {
    int KAN_OK = 0;
    
    switch ( (int)(ack & 0xF0000) )
    {
    case REACH_STAT: /* リーチ成立 */
      // Riichi is only marked here, through pseudoREACH and every other seat's danger flag. That
      // needs no riichi yet, more than 3 tiles left and, under the box rule, at least 1000 points.
      // The deposit and the discard happen when REACH_EFE ends.
      if( ThinkSystem.YAKU_DATA[ m_who ].REACH == 0 
          && rest > 3 
          && ( ( ThinkSystem.MAH_RULE.RULE_HAKO != 0 && points[ m_who ] >= 1000 ) || ThinkSystem.MAH_RULE.RULE_HAKO == 0 ) )
      {
          pseudoREACH[ m_who ] = true ;
        
          for( int i_cnt = 0;i_cnt < 4;i_cnt++ )
          {
            if( i_cnt != m_who )
              ThinkSystem.THINK_BUFF[ i_cnt ].DANGER[ m_who ] = 1 ;
          }
      }
      
      EnsyutuFlag = (short)REACH_EFE ;
      EnsyutuWho = (short)m_who ;
      EnsyutuCnt = EnsyutuWait ;
      MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
      
      if( DAIUCHI == 0 && m_who == 0 )
      {
        // For the player, the slot chosen on the riichi panel is ORed into ack so REACH_EFE
        // discards that tile. PLAY_KEYWT makes MahjongMain resume Select.
        if( DEMO == 0 ) ack |= cursor ;/* 強制オート */
        return PLAY_KEYWT ;
      }
      else
      {
        return EndState ;/* オートステート */
      }
      
    case TUMO_STAT: /* ツモ */
      ThinkSystem.ronned = false ;
      EnsyutuFlag = (short)TUMO_EFE ;
      EnsyutuWho = (short)m_who ;
      EnsyutuCnt = 90 ;
      MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
      // Example: seat 2 returns 4 + 0x20 = 36. PLAY_AGARI_END is added when the 90-frame popup
      // ends.
      return BingoTbl [m_who] + PLAY_BINGO ;

    case KAN1_STAT: /* カン */
    {
    
      // The player's kan was already set up by the kan panel, so this branch only clears
      // everyone's ippatsu and returns 0. The next MahjongCtrl frame then runs KAN_EFE.
      if( DAIUCHI == 0 && m_who == 0 )
      {
        if( kan_count < 4 && ( rest > 0 || m_who == 0 ) && NAITA == 0 
            && ( BeforeAfter( (int)(ack & 0x0F) ) == 0 || ThinkSystem.YAKU_DATA[ m_who ].REACH == 0 ) )
        {
          int i_cnt ;
          for( i_cnt = 0;i_cnt < 4;i_cnt++ )
            ThinkSystem.YAKU_DATA[ i_cnt ].IPPATSU = 0 ;
          
          if( m_who == 0 || KAN_OK != 0 ) return 0 ; /* 強制オート */
        }
      }
    else
      {
      
      // For computer seats, the kind at slot ack & 0x0F decides the kan. Four copies in hand make
      // a concealed kan (mode 3), and a pon of the same kind makes an added kan (mode 2) on meld
      // KanT. Either one queues the kan popup.
      if( kan_count < 4 && rest > 0 && NAITA == 0 )
        {
        int hai = ThinkSystem.TEHAI[ m_who ][(int)(ack & 0x0F)] ;
        
        if( hai != 0 )
          {
          int cnt = 0, j_cnt ;
          for( j_cnt = 0;j_cnt < 14;j_cnt++ )
            if( ( ThinkSystem.TEHAI[ m_who ][j_cnt] & 0x3F ) == ( hai & 0x3F ) ) cnt++ ;
          
          if( cnt == 4 )
            {
            KAN_OK = 1 ;
            KanMode = 3 ;
            EnsyutuFlag = (short)KAN_EFE ;
            EnsyutuWho = (short)m_who ;
            EnsyutuCnt = EnsyutuWait ;
            MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
          }
          
          for( j_cnt = 0;j_cnt < 4;j_cnt++ )
            {                                                      /* 加カン */
            if( ThinkSystem.FURO_TYPE[ m_who ][j_cnt] == 2 && ( ThinkSystem.FURO_HAI[ m_who ][j_cnt * 5] & 0x3F ) == ( hai & 0x3F ) )
              {
              KAN_OK = 1 ;
              KanT = (short)j_cnt ;
              KanMode = 2 ;
              EnsyutuFlag = (short)KAN_EFE ;
              EnsyutuWho = (short)m_who ;
              EnsyutuCnt = EnsyutuWait ;
              MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
            }
          }
          KanX = (short)(ack & 0x0F) ;
        }
      }
      
      // The kan goes ahead only within these limits, and in riichi only if the waits stay the
      // same. Otherwise EnsyutuFlag is reset below, which drops the popup queued above, and the
      // tile is discarded instead.
      if( kan_count < 4 && rest > 0 && NAITA == 0 
          && ( BeforeAfter( (int)(ack & 0x0F) ) == 0 || ThinkSystem.YAKU_DATA[ m_who ].REACH == 0 ) )
        {
        int i_cnt ;
        for( i_cnt = 0;i_cnt < 4;i_cnt++ )
          ThinkSystem.YAKU_DATA[ i_cnt ].IPPATSU = 0 ;
        
        if( KAN_OK != 0 ) return 0 ;
      }
    }
      
      EnsyutuFlag = 0 ;
      break ;
    }
      
    // Abortive draw by nine kinds, allowed only when the mid-hand draw rule is on. A nonzero
    // FORCE_RYUKYOKU makes RyuKyoku skip the draw payments.
    case H99_STAT: /* 途中流局 */
      if( ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0 )
      {
        ThinkSystem.pauses[ 0 ] = 0 ;
        ThinkSystem.show[ 0 ] = true ;
        ThinkSystem.FORCE_RYUKYOKU = 1 ;
        EnsyutuFlag = (short)RYU_EFE ;
        EnsyutuCnt = 90 ;
        MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
        JustOutP = -1 ;
        return PLAY_RYUKY ;
      }
      break ;
    default:
      break ;
    }
    
    
    if( ThinkSystem.TEHAI[ m_who ][13] == 0 ) ThinkSystem.TEHAI[ m_who ][13] = 0 ;
    
    /* とりあえず捨てさせる */
    mah_wait = 2 ;
    // Plain discard: the tile leaves through Sutehai, the discarder's ippatsu then ends, and −1
    // tells MahjongCtrl to run the discard popup.
    Sutehai( m_who ) ;
    if( ( ThinkSystem.yaku( ThinkSystem.YAKU_DATA[ m_who ], ThinkSystem.TEHAI[ m_who ], ThinkSystem.FURO_HAI[ m_who ], ThinkSystem.FURO_TYPE[ m_who ],
        ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE ) & 0xff00 ) != 0 )
    {
      
    }
    
    ThinkSystem.YAKU_DATA[ m_who ].IPPATSU = 0 ;
    
    return -1 ;
  }
  
  /*
  * 数牌 c が手牌にあるかチェック
    */
  boolean find( int who, int c )
  {
    // Low nibbles 0 and 10–15 are the gaps between suit codes, so a run never crosses suits. For
    // example, JustOut 17 minus 1 is 16, which has nibble 0 and is rejected.
    if( ( c & 0xF ) <= 0 || (c & 0xF ) >= 10 ) return false;
    
    for( int i = 0;i < 14;i++ )
    {
      if( ( ThinkSystem.TEHAI[ who ][i] & 0x3F ) == ( c & 0x3F ) ) return true;
    }
    
    return false ;
  }
  /**
   * Builds the player's options against JustOut. Ron needs the tile to be a wait and to give a
   * yaku; furiten sets 3 and shows the furiten notice. Cheebuf marks hand slots with 8 for copies
   * of the discard, which allow pon with 2 and kan with 3. Bit 1 marks tiles JustOut − 2, bit 2
   * marks JustOut − 1 when JustOut + 1 is also held, and bit 4 marks JustOut + 1 when JustOut + 2
   * is held.
   */
  void InitNakiSelect() {
    FirstPanelOpen = true ;
    int who = ThinkSystem.WHO ;
    int i_cnt, cnt, chk ;
    
    for( i_cnt = 0;i_cnt < 7;i_cnt++ ) youcan[ i_cnt ] = 0 ;
    for( i_cnt = 0;i_cnt < 14;i_cnt++ ) Cheebuf[ i_cnt ] = 0 ;
    
    ThinkSystem.tempai( ThinkSystem.TEHAI[ who ], ThinkSystem.AGARI_HAI[ who ], ThinkSystem.FURO_HAI[ who ] ) ;
    
    for( i_cnt = 0;i_cnt < 16;i_cnt++ )
    {
      if( ( ThinkSystem.AGARI_HAI[ who ][ i_cnt ] & 0x3F ) == ( JustOut & 0x3F ) )
      {
        /* 役ありならチェック */
        if( ( ThinkSystem.yaku( ThinkSystem.YAKU_DATA[ who ], ThinkSystem.TEHAI[ who ], ThinkSystem.FURO_HAI[ who ], ThinkSystem.FURO_TYPE[ who ], ThinkSystem.WAMPAI, 
            ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE ) & 0xff00 ) != 0 )
        {
          if( Furiten( who ) )
          {
            youcan[ RON_OFS ] = 3 ;
            GameMain.player_furiten = true;
      
            break ;
          }
          else
            if( DAIUCHI == 0 && who == 0 )
            {
              youcan[ RON_OFS ] = 1 ;
              GameMain.player_furiten = false;
           }
          break ;
        }
        else
          youcan[ RON_OFS ] = 2 ;
      }
    }
    if( ThinkSystem.YAKU_DATA[ who ].REACH == 0 && rest > 0 )
    {
      i_cnt = 0 ;
      cnt = 0 ;
      while( i_cnt < 14 )
      {
        if( ( ThinkSystem.TEHAI[ who ][ i_cnt++ ] & 0x3F ) == ( JustOut & 0x3F ) )
        {
          Cheebuf[ i_cnt - 1 ] |= 8 ;
          cnt++ ;
        }
      }
      
      if( cnt > 1 )
        youcan[ PON_OFS ] = 1 ;
      if( kan_count < 4 && cnt > 2 ) 
        youcan[ KAN_OFS ] = 1 ;
      // Chee needs a suited tile (code below 48) discarded by the seat before WHO; (who − 1) & 3
      // is 3 for seat 0.
      if( ( JustOut & 0x3F ) < 48 && ( ( who - 1 ) & 3 ) == JustOuter )
        chk = 1 ;
      else
        chk = 0 ;
      
      if( Chee1123_1223_1233( JustOut & 0x3F ) != 0 ) chk = 0 ;
      if( chk != 0 )
      {
        if( find( who, JustOut - 2 ) && find( who, JustOut - 1 ) )
        {
          youcan[ CHEE_OFS ] = 1 ;
          for( i_cnt = 0;i_cnt < 14;i_cnt++ )
          {
            if( ( ThinkSystem.TEHAI[ who ][ i_cnt ] & 0x3F ) == ( JustOut & 0x3F ) - 2 ) 
              Cheebuf[ i_cnt ] |= 1 ;
          }
        }
        if( find( who, JustOut - 1 ) && find( who, JustOut + 1 ) )
        {
          youcan[ CHEE_OFS ] = 1 ;
          for( i_cnt = 0;i_cnt < 14;i_cnt++ )
          {
            if( ( ThinkSystem.TEHAI[ who ][ i_cnt ] & 0x3F ) == ( JustOut & 0x3F ) - 1 ) 
              Cheebuf[ i_cnt ] |= 2 ;
          }
        }
        if( find( who, JustOut + 1 ) && find( who, JustOut + 2 ) )
        {
          youcan[ CHEE_OFS ] = 1 ;
          for( i_cnt = 0;i_cnt < 14;i_cnt++ )
          {
            if( ( ThinkSystem.TEHAI[ who ][ i_cnt ] & 0x3F ) == ( JustOut & 0x3F ) + 1 )
              Cheebuf[ i_cnt ] |= 4 ;
          }
        }
      }
    }
    
    // A ron already chosen by a computer seat cancels all calls, and a pon or kan chosen by one
    // cancels chee, the same priority Nakukai applies.
    for( i_cnt = 1;i_cnt < 4;i_cnt++ )
    {
      /* 他家がロンする時は鳴けない */
      if( ( naku[ i_cnt ] & 0xF0000 ) == RON_STAT )
      {
        youcan[ CHEE_OFS ] = 0 ;
        youcan[ KAN_OFS ] = 0 ;
        youcan[ PON_OFS ] = 0 ;
        if( JustOuter >= 1 && i_cnt >= JustOuter ) youcan[ RON_OFS ] = 0 ;
      }
    }
    
    for( i_cnt = 1;i_cnt < 4;i_cnt++ )
    {
      /* 他家がポン・カンする時はチーできない */
      if( ( naku[ i_cnt ] & 0xF0000 ) == PON_STAT 
          || ( naku[ i_cnt ] & 0xF0000 ) == KAN2_STAT ) youcan[ CHEE_OFS ] = 0 ;
    }
    
    // WindowSelect picks the default menu entry by priority: ron 0, then kan 3, pon 1, chee 2.
    if( youcan[ RON_OFS ] != 0 
        || youcan[ PON_OFS ] != 0 
        || youcan[ KAN_OFS ] != 0 
        || youcan[ CHEE_OFS ] != 0 )
    {
      if( youcan[ RON_OFS ] != 0 ) WindowSelect = 0 ;
      else if( youcan[ KAN_OFS ] != 0 ) WindowSelect = 3 ;
      else if( youcan[ PON_OFS ] != 0 ) WindowSelect = 1 ;
      else WindowSelect = 2 ;
    }
    
    HaiFlash = 1 ;
  }
  /**
   * Reads the player's answer to a discard. YES passes and returns 0. NO, or the first frame,
   * opens the action panel and keeps waiting with KEY_STAT. Otherwise nm_Act, set by MahjongCtrl's
   * panel as 1 + menu id, is consumed through the cases labelled ron, pon, kan, chee and pass.
   * Anything that cannot be used keeps waiting.
   */
  int NakiSelect() {
    int x = 0 ;
    int who = ThinkSystem.WHO ;
    int ret ;
    
    if( InputManager.GetKeyTriger(InputManager.YES_KEY) )
    {
      return 0 ;
    }
    
    if( ( InputManager.GetKeyTriger(InputManager.NO_KEY) || FirstPanelOpen )
        && nm_Act == 0 && NM_PanelOpened == 0 )
    {
      {
        FirstPanelOpen = false ;
        SetPlayerAction();
        return KEY_STAT ;
      }
    }
    else
    {
      ret = nm_Act ;
      nm_Act = 0 ;
      
      update = 1 ;
      switch( ret )
      {
      case 2: /* ロン */
        if( youcan[ RON_OFS ] != 0 )
        {
          if( Furiten( who ) )
          {
            WarningSet( 1 );
            break ;
          }
          else
          {
            if( ( ThinkSystem.yaku( ThinkSystem.YAKU_DATA[ who ], ThinkSystem.TEHAI[ who ], ThinkSystem.FURO_HAI[ who ],
                ThinkSystem.FURO_TYPE[ who ], ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE ) & 0xff00 ) != 0 )
            {
              HaiFlash = 0 ;
              return RON_STAT ;
            }
          }
        }
        break ;
      case 5: /* ポン */
        if( youcan[ PON_OFS ] != 0 )
        {
          // Pon returns PON_STAT ORed with the first matching tile's code. The scan wraps modulo
          // 14 and relies on youcan having confirmed a match.
          while( ( ThinkSystem.TEHAI[ who ][ x ] & 0x3F ) != ( JustOut & 0x3F ) ) { x++ ; x %= 14 ; }
          HaiFlash = 0 ;
          return PON_STAT | ThinkSystem.TEHAI[ who ][ x ] ;
        }
        break ;
      case 4: /* カン */
        if( youcan[ KAN_OFS ] != 0 )
        {
          while( ( ThinkSystem.TEHAI[ who ][ x ] & 0x3F ) != ( JustOut & 0x3F ) ) { x++ ; x %= 14 ; }
          // Kan returns KAN2_STAT with the hand slot, not the tile code.
          return KAN2_STAT | x ;
        }
        break ;
      case 6: /* チー */
        if( youcan[ CHEE_OFS ] != 0 )
        {
          cursor_mode = 0 ;
          return CHEE_STAT | ThinkSystem.TEHAI[ who ][ x ] ;
        }
        break ;
      case 12:
        return 0 ;/* パス */
      default:
        break ;
      }
      return KEY_STAT ;/* 鳴きは採用せず */
    }
  }
  
  
  /**
   * Asks ThinkSystem for seat WHO's answer to the discard, after refreshing its view of scores (in
   * hundreds), ranks and tiles left. Chee is dropped with three players, a riichi seat keeps only
   * ron, and a furiten seat gives up every answer.
   */
  void NakiThink() {
    int who = ThinkSystem.WHO ;
    for( short i = 0;i < 4;i++ )
    {
      ThinkSystem.STATUS_SCORE[ i ] = points[ i ] / 100 ;
      ThinkSystem.STATUS_RANK[ i ] = (byte)rank[ i ] ;
      ThinkSystem.YAKU_DATA[ i ].REST = rest ;
    }

    long ret = ThinkSystem.think( ThinkSystem.THINK_BUFF[ who ], ThinkSystem.YAKU_DATA[ who ], ThinkSystem.TEHAI[ who ], ThinkSystem.FURO_HAI[ who ],
        ThinkSystem.FURO_TYPE[ who ], ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE );
    if( member_num == 3 && ( ret & 0xF0000 ) == CHEE_STAT ) ret = 0 ;

    naku[ who ] = (int)ret ;
    
    if( ( naku[ who ] & 0xF0000 ) == CHEE_STAT && ( naku[ who ] & 0x3F ) >= 0xa ) 
    {
    }
    
    if( ThinkSystem.YAKU_DATA[ who ].REACH != 0 && ( naku[ who ] & 0xF0000 ) != RON_STAT ) naku[ who ] = 0 ;
    
    if( Furiten( who ) ) naku[ who ] = 0 ;
  }
  
  /**
   * Seat 0 is skipped here; MahjongCtrl asks it through NakiSelect, or calls NakiThink directly
   * under DAIUCHI.
   */
  void NakiThinkComp() {
    if( ThinkSystem.WHO != 0 ) NakiThink();
  }

  /**
   * Render clears the warning again after 16 frames.
   */
  void WarningSet( int type ) {
    warning_disp = type ;
    warning_disp_time = 0 ;
  }
  
  /**
   * Resolves the answers in naku by priority and returns 1 for ron, 4 open kan, 2 pon, 3 chee or 0
   * none. Because Next writes ThinkSystem.WHO, the claimant ends up as the current seat. Ron goes
   * to the first non-furiten ron seat after the discarder. Kan and pon need tiles left, and the
   * extra Next before each loop makes them scan the three seats after the discarder too. Chee is
   * looked for only at the seat after JustOuter.
   */
  int Nakukai() {
    int who = ThinkSystem.WHO ;
    int i ;
    
    /* ロン */
    for( i = 0;i < member_num - 1;i++ )
    {
      who = Next( who ) ;
      if( ( naku[ who ] & 0xF0000 ) == RON_STAT )
      {
        if( !Furiten( who ) ) return 1 ;
        else WarningSet( 1 );
      }
    }

    if( rest > 0 )  /* 山があること */
    {
      /*
      * カン
       */
      if( kan_count < 4 && rest > 0 )  /* 山があること */
      {
        who = Next( who ) ;
        for( i = 0;i < member_num - 1;i++ )
        {
          who = Next( who ) ;
          if( ( naku[ who ] & 0xF0000 ) == KAN2_STAT )
          {
            {
              EnsyutuFlag = (short)KAN_EFE ;
              KanMode = 1 ;
              EnsyutuWho = (short)who ;
              EnsyutuCnt = EnsyutuWait ;
              MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
              mah_wait = 2 ;
              return 4 ;
            }
          }
        }
      }
      
      /*
      * ポン
       */
      who = Next( who ) ;
      for( i = 0;i < member_num - 1;i++ )
      {
        who = Next( who ) ;
        if( ( naku[ who ] & 0xF0000 ) == PON_STAT )
        {
          NAITA = 1 ;
          EnsyutuFlag = (short)PON_EFE ;
          EnsyutuWho = (short)who ;
          EnsyutuCnt = EnsyutuWait ;
          MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
          mah_wait = 2 ;
          
          return 2 ;
        }
      }
      
      /*
      * チー（捨てたプレイヤーの下家のみ）
       */
      who = Next( who ) ;
      who = (JustOuter + 1) & 3 ;
      if( ( naku[ who ] & 0xF0000 ) == CHEE_STAT )
      {
        ThinkSystem.WHO = (short)who ;
        NAITA = 1 ;
        EnsyutuFlag = (short)CHI_EFE ;
        EnsyutuWho = (short)who ;
        EnsyutuCnt = EnsyutuWait ;
        MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
        mah_wait = 2 ;
        return 3 ;
      }
    }
    return 0 ;
  }

	/**
	 * Prepares the player's turn menu after a draw. It checks a tsumo win, the automatic kan case
	 * under riichi, the nine-kinds option, tsumo with yaku, riichi discards and kans. These fill
	 * youcan, the Cheebuf marks and NM_Select, the default menu entry. SetPlayerAction opens the
	 * panel only when one of the checks set panel_open.
	 */
	public void InitSelect() {
		int who;
		int i, j, hai, Hai4;
		int cnt;
		int p_cnt;
		int k;

		boolean panel_open = false;

		Hai4 = 0;

		int[] bak_FURO_HAI;
		int[] bak_FURO_TYPE;
		int[] bak_HAI_COUNT;

		int[] bak_TEHAI;
		bak_FURO_HAI = new int[20];
		bak_FURO_TYPE = new int[4];
		bak_HAI_COUNT = new int[64];

		bak_TEHAI = new int[14];

		who = ThinkSystem.WHO;
		/* *** ツモ当たり判定 */
		if (Tsumotta[who] != 0
				&& (ThinkSystem.yaku(ThinkSystem.YAKU_DATA[who], ThinkSystem.TEHAI[who],
						ThinkSystem.FURO_HAI[who], ThinkSystem.FURO_TYPE[who],
						ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST,
						ThinkSystem.MAH_RULE) & 0xff00) != 0) {
			// The drawn tile's kind must also be listed in AGARI_HAI for this check to open the
			// panel.
			hai = ThinkSystem.TEHAI[who][13] & 0x3f;
			for (p_cnt = 0; ThinkSystem.AGARI_HAI[who][p_cnt] != 0; p_cnt++) {
				if (ThinkSystem.AGARI_HAI[who][p_cnt] == hai) {
					NM_PanelOpened = 1;
					System.out.println("当たり ");
					panel_open = true;
					break;
				}
			}
		}
		// *** ツモ牌と同じ牌の枚数を数える
		for (i = Hai4; i < 14; i++) {
			// Hai4 counts copies of the drawn tile's kind across all 14 slots, so 4 means the draw
			// completed a quad.
			if ((ThinkSystem.TEHAI[who][i] & 0x3f) == (ThinkSystem.TEHAI[who][13] & 0x3f)) {
				Hai4++;
			}
		}
		// *** 暗槓カン通知前に
		if (((kan_count < 4) || nm_4Kan) && rest > 0 && NAITA == 0
				&& ThinkSystem.YAKU_DATA[who].REACH != 0 && AUTO_TSUMO
				&& Tsumotta[who] != 0 && Hai4 == 4
				&& BeforeAfter(13) == 0
		) {
			hai = ThinkSystem.TEHAI[who][13];
			if (hai != 0) {
				cnt = 0;
				for (j = 0; j < 14; j++) {
					if ((ThinkSystem.TEHAI[who][j] & 0x3f) == (hai & 0x3f)) {
						cnt++;
					}
				}
				if (cnt == 4) {
					Cheebuf[13] |= 2;
					NM_PanelOpened = 1;
					panel_open = true;
					System.out.println("当たり0");
				}
				for (j = 0; j < 4; j++) {
					if (ThinkSystem.FURO_TYPE[who][j] == 2
							&& (ThinkSystem.FURO_HAI[who][j * 5] & 0x3f) == (hai & 0x3f)) {
						Cheebuf[13] |= 2;
						NM_PanelOpened = 1;
						panel_open = true;
						System.out.println("当たり1");
					}
				}
			}
		}

		// youcan and Cheebuf are cleared here, so only the checks below decide the menu.
		for (i = 0; i < 7; i++) {
			youcan[i] = 0;
		}
		cursor = 13;
		for (i = 0; i < 14; i++) {
			Cheebuf[i] = 0;
		}
		// *** 九種九牌選択肢表示
		if (CHECK99FLAG != 0 && ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0) {
			youcan[H99_OFS] = 1;
			NM_Select = 1;
		}
		if (Tsumotta[who] != 0) {
			hai = ThinkSystem.TEHAI[who][13] & 0x3f;
			for (p_cnt = 0; ThinkSystem.AGARI_HAI[who][p_cnt] != 0; p_cnt++) {
				if (ThinkSystem.AGARI_HAI[who][p_cnt] == hai) {
					NM_Select = 0;
					if ((ThinkSystem.yaku(ThinkSystem.YAKU_DATA[0],
							ThinkSystem.TEHAI[0], ThinkSystem.FURO_HAI[0],
							ThinkSystem.FURO_TYPE[0], ThinkSystem.WAMPAI,
							ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE) & 0xff00) != 0) {
						youcan[TUMO_OFS] = 1;
						panel_open = true;
					} else {
						youcan[TUMO_OFS] = 2;
					}
					break;
				}
			}
		}
		// Riichi needs more than 3 tiles left, no riichi yet, no open melds and, under the box
		// rule, 1000 points. Every tile whose discard leaves the hand tenpai, as listed in
		// REACH_HAI, gets Cheebuf bit 1.
		if (rest > 3
				&& ThinkSystem.YAKU_DATA[who].REACH == 0
				&& !(ThinkSystem.MAH_RULE.RULE_HAKO != 0 && points[who] < 1000)
				&& ThinkSystem.YAKU_DATA[who].F_COUNT == 0) {
			for (p_cnt = 0; ThinkSystem.REACH_HAI[who][p_cnt] != 0; p_cnt++) {
				for (i = 0; i < 14; i++) {
					if ((ThinkSystem.TEHAI[who][i] & 0x3f) == ThinkSystem.REACH_HAI[who][p_cnt]) {
						Cheebuf[i] |= 0x01;
						youcan[REACH_OFS] = 1;
						if (youcan[TUMO_OFS] == 0) {
							if (youcan[H99_OFS] != 0) {
								NM_Select = 2;
							} else {
								NM_Select = 3;
							}
						}
					}
				}
			}
		}
		if (kan_count < 4 && rest > 0 && NAITA == 0 && Tsumotta[who] != 0) {
			k = 0;
			for (i = 0; i < 4; i++) {
				NM_Kan_Data[i] = 0;
			}
			for (i = 0; i < 4; i++) {
				NM_Kan_Type[i] = 0;
			}
			for (j = 0; j < 16; j++) {
				NM_RC_AGARI_HAI[who][j] = ThinkSystem.AGARI_HAI[who][j];
			}
			for (i = 0; i < 14; i++) {
				hai = ThinkSystem.TEHAI[who][i];
				if (hai == 0) {
					continue;
				}
				cnt = 0;
				// Counting from slot i onward means only the first copy of a quad reaches 4, so
				// each quad is listed once.
				for (j = i; j < 14; j++) {
					if ((ThinkSystem.TEHAI[who][j] & 0x3f) == (hai & 0x3f)) {
						cnt++;
					}
				}
				if (cnt == 4) {
					Cheebuf[i] |= 2;
					// Under riichi the kan is tried on the live tables and the wait list is
					// recomputed. Hand, melds, this seat's counts and the waits are then restored
					// from the bak_ copies and NM_RC_AGARI_HAI, and the other seats get back the
					// three tiles the trial showed them.
					if (ThinkSystem.YAKU_DATA[who].REACH != 0) {
						for (j = 0; j < 14; j++) {
							bak_TEHAI[j] = ThinkSystem.TEHAI[who][j];
						}
						for (j = 0; j < 20; j++) {
							bak_FURO_HAI[j] = ThinkSystem.FURO_HAI[who][j];
						}
						for (j = 0; j < 4; j++) {
							bak_FURO_TYPE[j] = ThinkSystem.FURO_TYPE[who][j];
						}
						for (j = 0; j < 64; j++) {
							bak_HAI_COUNT[j] = ThinkSystem.HAI_COUNT[who][j];
						}
						p_cnt = 0;
						int q_cnt = 0;
						nakit = 0;
						ThinkSystem.FURO_TYPE[nakit_who][nakit] = 0; /* 鳴き牌を鳴いてない状態にもどす */
						for (j = 0, cnt = 0; j < 14; j++) {
							if ((ThinkSystem.TEHAI[who][p_cnt] & 0x3f) == (hai & 0x3f)) {
								ThinkSystem.FURO_HAI[who][q_cnt++] = ThinkSystem.TEHAI[who][p_cnt];
								ThinkSystem.TEHAI[who][p_cnt] = 0;
								cnt++;
							}
							p_cnt++;
						}
						for (j = 0; j < 4; j++) {
							if (j == who) {
								continue;
							}
							ThinkSystem.HAI_COUNT[j][hai & 0x3f] -= 3;
							HaiRestChecker(j);
						}
						tehaisort((short) who);
						ThinkSystem.tempai(ThinkSystem.TEHAI[who],
								ThinkSystem.AGARI_HAI[who],
								ThinkSystem.FURO_HAI[who]);
						// *** 待ちが変わらなければ暗カン可能
						NM_Kan_Data[k] = (short) (hai & 0x3f);
						NM_Kan_Type[k] = 1;
						youcan[KAN_OFS] = 1;

						for (j = 0; j < 16; j++) {
							if (ThinkSystem.AGARI_HAI[who][j] != NM_RC_AGARI_HAI[who][j]) {
								youcan[KAN_OFS] = 0;
								NM_Kan_Type[k] = 0;
								break;
							}
						}
						k++;
						for (j = 0; j < 16; j++) {
							ThinkSystem.AGARI_HAI[who][j] = NM_RC_AGARI_HAI[who][j];
						}
						for (j = 0; j < 14; j++) {
							ThinkSystem.TEHAI[who][j] = bak_TEHAI[j];
						}
						for (j = 0; j < 20; j++) {
							ThinkSystem.FURO_HAI[who][j] = bak_FURO_HAI[j];
						}
						for (j = 0; j < 4; j++) {
							ThinkSystem.FURO_TYPE[who][j] = bak_FURO_TYPE[j];
						}
						for (j = 0; j < 64; j++) {
							ThinkSystem.HAI_COUNT[who][j] = bak_HAI_COUNT[j];
						}
						for (j = 0; j < 4; j++) {
							if (j != who) ThinkSystem.HAI_COUNT[j][hai & 0x3f] += 3;
						}
					} else {
						youcan[KAN_OFS] = 1;
						NM_Kan_Data[k] = (short) (hai & 0x3f);
						NM_Kan_Type[k] = 1;
						k++;
					}
					if (youcan[TUMO_OFS] == 0) {
						if (youcan[H99_OFS] != 0) {
							NM_Select = 2;
						} else {
							NM_Select = 1;
						}
					}
				}
				// A pon of the same kind allows an added kan, listed as type 2.
				for (j = 0; j < 4; j++) {
					if (ThinkSystem.FURO_TYPE[who][j] != 2) {
						continue;
					}
					if ((ThinkSystem.FURO_HAI[who][j * 5] & 0x3f) != (hai & 0x3f)) {
						continue;
					}
					Cheebuf[i] |= 0x02;
					youcan[KAN_OFS] = 1;
					NM_Kan_Data[k] = (short) (hai & 0x3f);
					NM_Kan_Type[k] = 2;
					panel_open = true;
					k++;
					if (youcan[TUMO_OFS] == 0) {
						if (youcan[H99_OFS] != 0) {
							NM_Select = 3;
						} else {
							NM_Select = 2;
						}
					}
				}
			}
			if (youcan[KAN_OFS] == 0) {
				for (i = 0; i < 4; i++) {
					if (NM_Kan_Type[i] == 0) {
						continue;
					}
					if (NM_Kan_Type[i] == 1 || NM_Kan_Type[i] == 2) {
						youcan[KAN_OFS] = 1;
					}
				}
			}
		}
		if (panel_open) {
			SetPlayerAction();
		}
	}

	/**
	 * Reads the player's turn choice and returns a hand slot to discard, a STAT code, or KEY_STAT
	 * to keep waiting. nm_Act from the panel selects tsumo, falling into the default path when
	 * seat 0 has no yaku. It can also select riichi, kan (the first slot with Cheebuf bit 2) or
	 * the nine-kinds draw. In the default path the cursor moves with left and right, skipping
	 * empty slots and wrapping modulo 14, except in riichi, where only slot 13 stays choosable.
	 */
	public int Select() {
		boolean sute = false;
		int x = cursor;
		int old_cur = x;
		int Ret = nm_Act;
		nm_Act = 0;
		int who = ThinkSystem.WHO;

		switch (Ret) {
		case 1:
			if ((ThinkSystem.yaku(ThinkSystem.YAKU_DATA[0],
					ThinkSystem.TEHAI[0], ThinkSystem.FURO_HAI[0],
					ThinkSystem.FURO_TYPE[0], ThinkSystem.WAMPAI,
					ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE) & 0xff00) != 0) {
				x = TUMO_STAT;
				break;
			}
		default:
			if (ThinkSystem.YAKU_DATA[who].REACH == 0) {
				if (InputManager.GetKeyRepeat(InputManager.RIGHT_KEY)) { // ->
					do {
						x++;
						x = (x + 14) % 14;
					} while (ThinkSystem.TEHAI[who][x] == 0);
				}
				if (InputManager.GetKeyRepeat(InputManager.LEFT_KEY)) { // <-
					do {
						x--;
						x = (x + 14) % 14;
					} while (ThinkSystem.TEHAI[who][x] == 0);
				}
			} else {
				if (NM_PanelOpened == 0) {
					tehai_select_disable();
					tehai_select_enable(13);
				}
			}
			// A touch on the tile already under the cursor discards it, and a touch elsewhere only
			// moves the cursor.
			int press = hai.touch();
			if (press >= 0) {
				if (press == cursor) {
					sute = true;
				} else {
					sute = false;
				}
				cursor = press;
			} else {
				cursor = x;
			}
			if (old_cur != cursor) {
				// *** カーソル位置が変わったらSE
				Sound.se(Sound.Se_cursor);
			}
			press_cursor = hai.press();
			sutehaidraw = false;
			furodraw = false;
			wampaidraw = false;

			// In riichi with a fresh draw, the first frame opens the panel only when
			// SetPlayerAction finds some action to offer.
			if (AUTO_TSUMO) {
				// *** リーチ後ツモ和了時自動ツモ和了ゲット
				if (Tsumotta[who] != 0
						&& ThinkSystem.YAKU_DATA[0].REACH != 0
						&& FirstPanelOpen) {
					FirstPanelOpen = false;
					if (SetPlayerAction() == 0) {
						NM_PanelOpened = 0;
						break;
					}
					NM_Select = 0;
				}
			}
			if (InputManager.GetKeyRepeat(InputManager.YES_KEY) || sute) { // ○
				sutehaidraw = true;
				/* 同順フリテン */
				if (Tsumotta[who] != 0
						|| (ThinkSystem.TEHAI[who][x] & 0x3f) != (JustOut & 0x3f)) {
					// A discard is returned only when the furiten test passes. Otherwise x becomes
					// the idle code KEY_STAT.
					cursor = -1;
					break;
				}
			} else if (InputManager.GetKeyRepeat(InputManager.MENU_KEY)) { // ◇
				NM_PanelOpened = 1;
				SetPlayerAction();
				NM_Select = 0;
			}
			x = KEY_STAT;
			break;

		case 3:
			/* 箱点チェック:和了当事者が１０００点未満ならでも確定 */
			if (ThinkSystem.MAH_RULE.RULE_HAKO != 0 && points[who] < 1000) {
				;
			}
			x = REACH_STAT;
			break;

		case 4: // KAN
			cursor_mode = 0;
			for (x = 0; (Cheebuf[x] & 0x02) == 0; x++)
				;
			x = KAN1_STAT | x;
			break;

		case 7:
			x = H99_STAT;
			break;
		}
		return x;
	}

	/**
	 * Packs the indices of offered actions into youcan_flag[0..youcan_num) and opens panel 1. A
	 * cleared entry always has an index at or past the packed count, so it never erases a packed
	 * one. Example: youcan {1, 0, 0, 1, 0, 0, 0} gives youcan_flag {0, 3} and returns 2.
	 */
	public int SetPlayerAction() {
		NM_Select = 0;
		NM_PanelOpened = 1;
		youcan_num = 0;
		for (short can_cnt = 0; can_cnt < 7; can_cnt++) {
			if (youcan[can_cnt] != 0) {
				youcan_flag[youcan_num++] = can_cnt;
			} else {
				youcan_flag[can_cnt] = 0;
			}
		}
		return youcan_num;
	}

	public void RuleDisp() {
	}

	/**
	 * Handles rule-screen input. Up and down wrap over the 11 rows. On the on/off rules, left and
	 * right both toggle, since ++ then & 1 flips between 0 and 1. The starting points cycle 25000,
	 * 27000, 30000 (in reverse on left). Dora wraps over 0 to 4, so dora 4 plus right becomes 0,
	 * and renchan over 0 to 5. Returns 1 to leave on SWITCH or NO, or on YES over the confirm row.
	 */
	public int RuleSelect() {
		boolean right = false;
		boolean left = false;
		if (InputManager.GetKeyRepeat(InputManager.DOWN_KEY)) {
			if (++RuleSelectNo >= RuleStrings.length) {
				RuleSelectNo = 0;
			}
		} else if (InputManager.GetKeyRepeat(InputManager.UP_KEY)) {
			if (--RuleSelectNo < 0) {
				RuleSelectNo = RuleStrings.length - 1;
			}
		}
		if (InputManager.GetKeyRepeat(InputManager.RIGHT_KEY)) {
			right = true;
		}
		if (InputManager.GetKeyRepeat(InputManager.LEFT_KEY)) {
			left = true;
		}
		if (right || left) {
			switch (RuleSelectNo) {
			// *** ルール変更
			case 0: // くいたん
				ThinkSystem.MAH_RULE.RULE_KUITAN++;
				ThinkSystem.MAH_RULE.RULE_KUITAN &= 1;
				break;
			case 1: // ピンヅモ
				ThinkSystem.MAH_RULE.RULE_PINZUMO++;
				ThinkSystem.MAH_RULE.RULE_PINZUMO &= 1;
				break;
			case 2: // 一発
				ThinkSystem.MAH_RULE.RULE_IPPATSU++;
				ThinkSystem.MAH_RULE.RULE_IPPATSU &= 1;
				break;
			case 3: // 切り上げ
				ThinkSystem.MAH_RULE.RULE_KIRIAGE++;
				ThinkSystem.MAH_RULE.RULE_KIRIAGE &= 1;
				break;
			case 4: // 箱点
				ThinkSystem.MAH_RULE.RULE_HAKO++;
				ThinkSystem.MAH_RULE.RULE_HAKO &= 1;
				break;
			case 5: // 原点
				if (right) {
					if (ThinkSystem.MAH_RULE.RULE_GENTEN == 25000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 27000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 27000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 30000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 30000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 25000;
					}
				} else {
					if (ThinkSystem.MAH_RULE.RULE_GENTEN == 25000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 30000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 27000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 25000;
					} else if (ThinkSystem.MAH_RULE.RULE_GENTEN == 30000) {
						ThinkSystem.MAH_RULE.RULE_GENTEN = 27000;
					}
				}
				break;
			case 6: // カン後リーチ
				ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN++;
				ThinkSystem.MAH_RULE.RULE_REACH_AFTER_KAN &= 1;
				break;
			case 7: // 途中流局
				ThinkSystem.Rule_RULE_TOCHURYUKYOKU++;
				ThinkSystem.Rule_RULE_TOCHURYUKYOKU &= 1;
				break;
			case 8: // ドラ
				if (right) {
					if (++ThinkSystem.MAH_RULE.RULE_DORA > 4) {
						ThinkSystem.MAH_RULE.RULE_DORA = 0;
					}
				} else {
					if (--ThinkSystem.MAH_RULE.RULE_DORA < 0) {
						ThinkSystem.MAH_RULE.RULE_DORA = 4;
					}
				}
				break;
			case 9: // 連荘
				if (right) {
					if (++ThinkSystem.MAH_RULE.RULE_RENCHAN > 5) {
						ThinkSystem.MAH_RULE.RULE_RENCHAN = 0;
					}
				} else {
					if (--ThinkSystem.MAH_RULE.RULE_RENCHAN < 0) {
						ThinkSystem.MAH_RULE.RULE_RENCHAN = 5;
					}
				}
				break;
			default:
				break;
			}
		}

		if (InputManager.GetKeyRepeat(InputManager.SWITCH_KEY) || InputManager.GetKeyRepeat(InputManager.NO_KEY)) {
			return 1;
		} else if (InputManager.GetKeyRepeat(InputManager.YES_KEY) && RuleSelectNo == 10) {
			return 1;
		}
		return 0;
	}

	/**
	 * Takes the first pressed menu button from Input.MENU_TOP up to MENU_BOTTOM and keeps its id
	 * in NM_Select.
	 */
	private boolean get_menu_key() {
		boolean ret = false;
		for (int i = Input.MENU_TOP; i < Input.MENU_BOTTOM; i++) {
			if (Input.m_menu_button[Input.SubMenuId[i]]) {
				NM_Select = Input.SubMenuId[i];
				ret = true;
				break;
			}
		}
		return ret;
	}

	private static void tehai_select_disable() {
		for (int i = 0; i < 14; i++) {
			m_tehai_select_enable[i] = false;
		}
	}

	private static void tehai_select_enable(int i) {
		m_tehai_select_enable[i] = true;
	}

	/**
	 * One step of the turn flow: the player's menu and tile selection, calls and kans, and the
	 * end-of-turn checks. Seat state lives in ThinkSystem arrays indexed 0 to 3, and only seat 0
	 * is offered Select or NakiSelect, and only while DAIUCHI is 0.
	 */
	public int MahjongCtrl() {
		boolean sute = false;
		int play_flag = 0;
		play_point_key = 0;
		int ret;
		int press;
		int old_cur;
		// While mah_wait is positive, the frame only counts it down by 2 and returns EndState
		// unchanged.
		if (mah_wait > 0) {
			mah_wait -= 2;
			if (mah_wait < 0) {
				mah_wait = 0;
			}
			return EndState;
		}
		// Picks the sub-state. A running popup (0x10) comes before any panel; panels 1, 2, 3, 6
		// and 0x30 map to 0x20, 0x21, 0x22, 0x23 and 0x30, and 0x00 is normal play.
		if (EnsyutuFlag != 0) {
			play_point_key = 0x10;
		} else if (NM_PanelOpened == 1) {
			play_point_key = 0x20;
		} else if (NM_PanelOpened == 2) {
			play_point_key = 0x21;
		} else if (NM_PanelOpened == 3) {
			play_point_key = 0x22;
		} else if (NM_PanelOpened == 6) {
			play_point_key = 0x23;
		} else if (NM_PanelOpened == 0x30) {
			play_point_key = 0x30;
		}
		switch (play_point_key) {
		case 0x00:

			if (ThinkSystem.WHO != 0 || DAIUCHI != 0) {
				play_select_type = 0;
			}
			if (play_select_type == 0) {
				cursor = 0xd;
				press_cursor = -1;
				KanRon = 0;
				for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
					pseudoREACH[i_cnt] = false;
				}
				ThinkSystem.nm_Who = ThinkSystem.WHO;
				// Nine kinds is checked only on seat 0's first turn.
				if ((ThinkSystem.YAKU_DATA[ThinkSystem.WHO].ICHIJUN == 1) &&
						(ThinkSystem.WHO == 0)) {
					CHECK99FLAG = Check99();
				}

				ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = 0;
				if ((ThinkSystem.WHO == 0) && (DAIUCHI == 0)) {
					ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.REACH_HAI[ThinkSystem.WHO],
							ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
					InitSelect();
					ack = Select();
					if (ack == KEY_STAT) {
						return PLAY_KEYWT;
					}
				} else {
					// Computer seats, and seat 0 under DAIUCHI, take their turn from
					// ThinkSystem.think.
					ack = ThinkSystem.think(
							ThinkSystem.THINK_BUFF[ThinkSystem.WHO],
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO],
									ThinkSystem.TEHAI[ThinkSystem.WHO],
									ThinkSystem.FURO_HAI[ThinkSystem.WHO],
									ThinkSystem.FURO_TYPE[ThinkSystem.WHO],
									ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST,
									ThinkSystem.MAH_RULE);
					if (Furiten(ThinkSystem.WHO)) {
						// A riichi answer, REACH_STAT in bits 16 to 19, is cut to its low nibble when
						// the seat is furiten, or when RULE_HAKO is on and the seat has under 1000
						// points. For example, 0x10005 becomes a discard of slot 5.
						if ((ack & 0xf0000) == REACH_STAT) {
							ack &= 0xf;
						}
					}
					if ((ThinkSystem.MAH_RULE.RULE_HAKO != 0)
							&& (points[ThinkSystem.WHO] < 1000)) {
						if ((ack & 0xf0000) == REACH_STAT) {
							ack &= 0xf;
						}
					}
				}
				play_select_type = 0;
			} else if (play_select_type == 1) {
				ack = Select();
				if (ack == KEY_STAT) {
					return PLAY_KEYWT;
				}
				play_select_type = 0;
			} else {
				ack = NakiSelect();
				if (ack == KEY_STAT) {
					return PLAY_KEYWT2;
				}

				// The player declined a rob-the-kan chance. Temporary furiten is set, and the turn
				// goes back to the kan player, who sorts, recomputes waits and takes a replacement
				// tile before the four-kan check.
				if ((ack == 0) && (KanRon != 0)) {
					DOUJUN_FURITEN[ThinkSystem.WHO] = 1;
					ThinkSystem.WHO = KanRon_who;
					KanRon_cnt = 0;
					KanRon = 0;
					tehaisort(ThinkSystem.WHO);
					ThinkSystem.tempai(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.AGARI_HAI[ThinkSystem.WHO],
									ThinkSystem.FURO_HAI[ThinkSystem.WHO]);

					ThinkSystem.TEHAI[ThinkSystem.WHO][13] = DoraMekuri();
					ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.REACH_HAI[ThinkSystem.WHO],
							ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
					// Counts kans (meld types 0 and 1 that have a first tile) seat by seat and
					// stops at the first seat holding any. nm_4Kan is set only if that seat has
					// four, which later exempts the hand from the four-kan abort.
					if (kan_count >= 4) {
						int i_cnt, j_cnt;
						int k_cnt = 0;
						for (i_cnt = 0; i_cnt < 4; i_cnt++) {
							k_cnt = 0;
							for (j_cnt = 0; j_cnt < 4; j_cnt++) {
								if ((ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5)] != 0) &
										(ThinkSystem.FURO_TYPE[i_cnt][j_cnt] < 2)) {
									k_cnt++;
								}
							}
							if (k_cnt != 0) {
								break;
							}
						}
						if (k_cnt >= 4) {
							nm_4Kan = true;
						}
					}
					return 0;
				}
				play_select_type = 0;
				play_flag = 0x20;
			}

			break;
		case 0x10:

			// Popup countdown: each frame lowers EnsyutuCnt, and when it runs out the matching
			// action is applied. Tsumo and ron spend one more frame at 0 before PLAY_AGARI_END is
			// set in EndState.
			if (EnsyutuFlag != 0) {
				int old_efeflag = 0;
				EnsyutuCnt--;
				if (EnsyutuCnt > 0) {
					return EndState;
				}
				if (EnsyutuFlag == TUMO_EFE) {
					if (EnsyutuCnt >= 0) {
						MessageDraw(ThinkSystem.WHO, "\u30c4\u30e2  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					EnsyutuCnt = 0;
					cursor = -1;
					EndState |= PLAY_AGARI_END;
				} else if (EnsyutuFlag == RON_EFE) {
					if (EnsyutuCnt >= 0) {
						MessageDraw(ThinkSystem.WHO, "\u30ed\u30f3  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					EnsyutuCnt = 0;
					EndState |= PLAY_AGARI_END;
				} else if (EnsyutuFlag == REACH_EFE) {
					// Unlike tsumo and ron, riichi applies on the frame the count reaches 0; this
					// reset-and-return branch runs only if the count went below 0.
					if (EnsyutuCnt < 0) {
						EnsyutuCnt = 0;
						MessageDraw(ThinkSystem.WHO, "\u30ea\u30fc\u30c1  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					cursor = -1;
					// j_cnt counts all discards so far and k_cnt those not taken by calls. The
					// riichi tile goes at index j_cnt, which becomes ReachPtr for SutehaiDraw.
					int k_cnt = 0;
					int j_cnt = k_cnt;
					for (int sp_cnt = 0; ThinkSystem.SUTEHAI[EnsyutuWho][sp_cnt] != 0; sp_cnt++) {
						j_cnt++;
						if ((ThinkSystem.SUTEHAI[EnsyutuWho][sp_cnt] & 128) == 0) {
							k_cnt++;
						}
					}
					ReachPtr[EnsyutuWho] = (ThinkSystem.STATUS_REACHPT[EnsyutuWho] = (byte) j_cnt);
					ReachPtr2[EnsyutuWho] = (k_cnt - 1);
					ThinkSystem.tempai(ThinkSystem.TEHAI[EnsyutuWho],
							ThinkSystem.AGARI_HAI[EnsyutuWho],
							ThinkSystem.FURO_HAI[EnsyutuWho]);

					DOUJUN_FURITEN[EnsyutuWho] = 0;
					EnsyutuFlag = 0;
					EnsyutuCnt = 0;
					Sutehai(ThinkSystem.WHO);
					tehaisort(ThinkSystem.WHO);
					JustOutP = JustOutP_bak;
					JustOutP_bak = -1;
					// REACH becomes 2 while ICHIJUN is still 1 and 1 after that. The seat pays
					// 1000 points into the taku_ree deposit.
					ThinkSystem.YAKU_DATA[EnsyutuWho].REACH = (byte) (ThinkSystem.YAKU_DATA[EnsyutuWho].ICHIJUN + 1);
					if (ThinkSystem.MAH_RULE.RULE_IPPATSU != 0) {
						ThinkSystem.YAKU_DATA[EnsyutuWho].IPPATSU = 1;
					}

					ThinkSystem.taku_ree++;
					points[EnsyutuWho] -= 1000;
					play_flag = 0x10;
					break;
				} else if (EnsyutuFlag == KAN_EFE) {
					EnsyutuFlag = 0;
					EnsyutuCnt = 0;
					int i_cnt;
					for (i_cnt = 0; i_cnt < 4; i_cnt++) {
						ThinkSystem.YAKU_DATA[i_cnt].IPPATSU = 0;
						ThinkSystem.YAKU_DATA[i_cnt].ICHIJUN = 0;
					}
					cursor4 = -1;
					cursor3 = -1;
					cursor2 = -1;
					cursor = -1;
					// Open kan on a discard. The discard is flagged 0x80 so SutehaiDraw skips it.
					// The claimed tile goes to meld slot 3 − from and carries from << 6, where
					// from = (JustOuter − WHO + 4) & 3. Example: seat 0 claiming from seat 3 gets
					// from 3, slot 0 and marker 0xC0, while a claim from seat 1 gets slot 2 and
					// 0x40. Three hand copies fill the free slots.
					if (KanMode == 1) {
						ThinkSystem.SUTEHAI[JustOuter][JustOutP] |= 128;
						JustOutP = -1;
						int hai = JustOut;

						int p_cnt = 0;
						int q_cnt = nakip(ThinkSystem.WHO);
						ThinkSystem.FURO_TYPE[nakit_who][nakit] = 1;

						int from = JustOuter - ThinkSystem.WHO + 4 & 3;

						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt + 3 - from)] = (JustOut | from << 6);
						int j_cnt = 0;
						int cnt = 0;

						while ((j_cnt < 14) && (cnt < 3)) {
							if ((ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] & 0x3f) == (hai & 0x3f)) {
								while (ThinkSystem.FURO_HAI[ThinkSystem.WHO][q_cnt] != 0)
									q_cnt++;
								ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt];

								ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] = 0;
								cnt++;
							}
							j_cnt++;
							p_cnt++;
						}

						ThinkSystem.YAKU_DATA[ThinkSystem.WHO].F_COUNT++;
						for (int k_cnt = 0; k_cnt < 4; k_cnt++) {
							if (k_cnt != ThinkSystem.WHO) {
								ThinkSystem.HAI_COUNT[k_cnt][(hai & 0x3f)] -= 3;
								HaiRestChecker(k_cnt);
							}
						}
						Nakare[ThinkSystem.nm_Who]++;
					} else if (KanMode == 2) {
						int hai = ThinkSystem.TEHAI[ThinkSystem.WHO][KanX];
						ThinkSystem.TEHAI[ThinkSystem.WHO][KanX] = 0;
						ThinkSystem.FURO_TYPE[ThinkSystem.WHO][KanT] = 1;
						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(KanT * 5 + 3)] = hai;
						int k_cnt;
						for (k_cnt = 0; k_cnt < 4; k_cnt++) {
							if (k_cnt != ThinkSystem.WHO) {
								ThinkSystem.HAI_COUNT[k_cnt][(hai & 0x3f)] -= 1;
								HaiRestChecker(k_cnt);
							}
						}
						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(KanT * 5 + 3)] |= 64;
						int j_cnt;
						for (j_cnt = 0; j_cnt < 4; j_cnt++) {
							naku[j_cnt] = 0;
						}
						JustOut = hai;
						JustOuter = ThinkSystem.WHO;
						for (j_cnt = 0; j_cnt < member_num - 1; j_cnt++) {
							ThinkSystem.WHO = Next(ThinkSystem.WHO);
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = hai;
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].CHANKAN = 1;
							NakiThinkComp();
						}
						ThinkSystem.WHO = Next(ThinkSystem.WHO);
						for (j_cnt = 0; j_cnt < member_num - 1; j_cnt++) {
							ThinkSystem.WHO = Next(ThinkSystem.WHO);
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = hai;
							ThinkSystem.YAKU_DATA[ThinkSystem.WHO].CHANKAN = 1;
							if (ThinkSystem.WHO == 0) {
								if (DAIUCHI == 0) {
									InitNakiSelect();
									k_cnt = NakiSelect();
									if ((k_cnt == KEY_STAT) &&
											(youcan[RON_OFS] == 1)) {
										KanRon_who = (short) JustOuter;
										KanRon_cnt = KanT;
										KanRon = 1;
										youcan[PON_OFS] = 0;
										youcan[KAN_OFS] = 0;
										youcan[CHEE_OFS] = 0;
										kan_count++;
										ack = k_cnt;
										return PLAY_KEYWT2;
									}
									naku[ThinkSystem.WHO] = k_cnt;
								} else {
									NakiThink();
								}
							}
						}
						ThinkSystem.WHO = Next(ThinkSystem.WHO);
						i_cnt = 0;
						for (j_cnt = 0; j_cnt < member_num - 1; j_cnt++) {
							ThinkSystem.WHO = Next(ThinkSystem.WHO);
							if ((naku[ThinkSystem.WHO] & 0xf0000) == RON_STAT) {
								if (Furiten(ThinkSystem.WHO)) {
									continue;
								}
								KanRon_who = (short) JustOuter;
								KanRon_cnt = KanT;
								KanRon = 1;
								Nakimasu = 1;
								short s = ThinkSystem.WHO;
								i_cnt = 1;
								break;
							}
						}

						if (i_cnt == 1) {
							play_flag = 0x30;
							break;
						}
						ThinkSystem.WHO = Next(ThinkSystem.WHO);
						for (j_cnt = 0; j_cnt < 4; j_cnt++) {
							ThinkSystem.YAKU_DATA[j_cnt].CHANKAN = 0;
						}
						ThinkSystem.FURO_HAI[ThinkSystem.WHO][(KanT * 5 + 3)] &= 65343;

					} else if (KanMode == 3) {
						int hai = ThinkSystem.TEHAI[ThinkSystem.WHO][KanX];
						int p_cnt = 0;
						int q_cnt = nakip(ThinkSystem.WHO);
						nakit = 0;
						i_cnt = 0;
						int cnt = 0;
						while (i_cnt < 14) {
							if ((ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] & 0x3f) == (hai & 0x3f)) {
								ThinkSystem.FURO_HAI[nakit_who][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt];

								ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] = 0;

								cnt++;
							}
							i_cnt++;
							p_cnt++;
						}
						for (int k_cnt = 0; k_cnt < 4; k_cnt++) {
							if (k_cnt != ThinkSystem.WHO) {
								ThinkSystem.HAI_COUNT[k_cnt][(hai & 0x3f)] -= 3;
								HaiRestChecker(k_cnt);
							}
						}
					}
					tehaisort(ThinkSystem.WHO);
					ThinkSystem.tempai(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.AGARI_HAI[ThinkSystem.WHO],
									ThinkSystem.FURO_HAI[ThinkSystem.WHO]);

					ThinkSystem.TEHAI[ThinkSystem.WHO][13] = DoraMekuri();
					ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
							ThinkSystem.REACH_HAI[ThinkSystem.WHO],
							ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
					kan_count++;
					if (kan_count >= 4) {
						int k_cnt = 0;
						for (i_cnt = 0; i_cnt < 4; i_cnt++) {
							k_cnt = 0;
							for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
								if ((ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5)] != 0) &
										(ThinkSystem.FURO_TYPE[i_cnt][j_cnt] < 2)) {
									k_cnt++;
								}
							}
							if (k_cnt != 0) {
								break;
							}
						}
						if (k_cnt >= 4) {
							nm_4Kan = true;
						}
					}
				} else if (EnsyutuFlag == PON_EFE) {
					if (EnsyutuCnt > 0) {
						MessageDraw(ThinkSystem.WHO, "\u30dd\u30f3  PLAYER " + ThinkSystem.WHO);
						return EndState;
					}
					EnsyutuCnt = 0;
					ThinkSystem.SUTEHAI[JustOuter][JustOutP] |= 128;
					JustOutP = -1;
					int hai = JustOut;

					int p_cnt = 0;
					int q_cnt = nakip(ThinkSystem.WHO);
					ThinkSystem.FURO_TYPE[nakit_who][nakit] = 2;
					int from = JustOuter - ThinkSystem.WHO + 4 & 3;
					ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt + 3 - from)] = (JustOut | from << 6);
					int j_cnt = 0;
					int cnt = 0;

					while ((j_cnt < 14) && (cnt < 2)) {
						if ((ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] & 0x3f) == (hai & 0x3f)) {
							while (ThinkSystem.FURO_HAI[ThinkSystem.WHO][q_cnt] != 0)
								q_cnt++;
							ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt];

							ThinkSystem.TEHAI[ThinkSystem.WHO][p_cnt] = 0;
							cnt++;
						}
						j_cnt++;
						p_cnt++;
					}

					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].F_COUNT++;
					for (int k_cnt = 0; k_cnt < 4; k_cnt++) {
						if (k_cnt != ThinkSystem.WHO) {
							ThinkSystem.HAI_COUNT[k_cnt][(JustOut & 0x3f)] -= 2;
							HaiRestChecker(k_cnt);
						}
					}
					tehaisortnaki(ThinkSystem.WHO);
					Nakare[ThinkSystem.nm_Who]++;
				} else if (EnsyutuFlag == CHI_EFE) {
					cursor2 = -1;
					cursor = -1;
					ThinkSystem.SUTEHAI[JustOuter][JustOutP] |= 128;
					JustOutP = -1;
					int i = JustOut;

					int q_cnt = nakip(ThinkSystem.WHO);
					ThinkSystem.FURO_TYPE[nakit_who][nakit] = 3;
					int from = JustOuter - ThinkSystem.WHO + 4 & 3;
					ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt)] = (JustOut | from << 6);
					q_cnt++;
					if ((ThinkSystem.WHO == 0) && (DEMO == 0)) {
						for (int i_cnt = 0; i_cnt < 14; i_cnt++) {
							if (Cheebuf[i_cnt] != 0) {
								ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt)] = ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt];

								ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] = 0;
								q_cnt++;
							}
						}
					} else {
						for (int i_cnt = 0; i_cnt < 14; i_cnt++) {
							if ((naku[ThinkSystem.WHO] & 0x3f) == ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt]) {
								ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt++)] = ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt];

								int j_cnt1;
								for (j_cnt1 = i_cnt + 1; (j_cnt1 < 14) &&
										((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1] == ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt]) ||
										(ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1] == (JustOut & 0x3f))); j_cnt1++) {

								}
								if (j_cnt1 < 14) {
									ThinkSystem.FURO_HAI[ThinkSystem.WHO][(q_cnt)] = ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1];

									ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] = 0;
									ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt1] = 0;
								}
								break;
							}
						}
					}
					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].F_COUNT++;

					tehaisortnaki(ThinkSystem.WHO);
					Nakare[ThinkSystem.nm_Who]++;
				} else if (EnsyutuFlag == RYU_EFE) {
					cursor = -1;
				} else if (EnsyutuFlag == SUTE_EFE) {
					if (EnsyutuCnt > 0) {
						return EndState;
					}
					play_flag = 0x10;
					old_efeflag = SUTE_EFE;
					tehaisort(ThinkSystem.WHO);

					JustOutP = JustOutP_bak;
					JustOutP_bak = -1;
				}
				EnsyutuFlag = 0;
				EnsyutuCnt = 0;
				if (old_efeflag != SUTE_EFE) {
					return EndState;
				}
			}
			break;
		case 0x20:
			if (InputManager.GetKeyTriger(InputManager.NO_KEY)) {
				NM_PanelOpened = 0;
			} else {
				boolean decide = get_menu_key();
				if (InputManager.GetKeyTriger(InputManager.YES_KEY)) {
					NM_PanelOpened = 0;
					nm_Act = (1 + Input.MENU_NEXT);
					return EndState;
				}
				if (decide) {
					NM_PanelOpened = 0;
					nm_Act = (1 + NM_Select);
					// BTN_SYSTEM keeps the menu choice in NM_TempSelect and opens panel 0x30,
					// which goes back to panel 1 on YES_KEY or NO_KEY.
					if (Input.BTN_SYSTEM) {
						NM_TempSelect = NM_Select;
						NM_Select = 0;
						NM_PanelOpened = 0x30;
					} else if (Input.BTN_END) {
						NM_PanelOpened = 0;
						return PLAY_FORCE;
					} else if (Input.BTN_RET) {
						NM_PanelOpened = 0;
						FirstPanelOpen = false;
						return 0;
					} else if (Input.BTN_NEXT) {
						NM_PanelOpened = 0;
						return EndState;
					} else if ((Input.BTN_KAN) && (ThinkSystem.nm_Who == 0)) {
						int i_cnt, j_cnt;
						for (i_cnt = 0; i_cnt < 4; i_cnt++) {
							if (((NM_Kan_Type[i_cnt] == 1) || (NM_Kan_Type[i_cnt] == 2)) &&
									(NM_Kan_Data[i_cnt] == (ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f))) {
								break;
							}
						}
						if (i_cnt == 4) {
							for (i_cnt = 0; i_cnt < 4; i_cnt++) {
								if ((NM_Kan_Type[i_cnt] == 1) ||
										(NM_Kan_Type[i_cnt] == 2))
									break;
							}
						}
						if (NM_Kan_Type[i_cnt] == 1) {
							int k_cnt = 0;
							for (j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									if (k_cnt == 0) {
										cursor = j_cnt;
									} else if (k_cnt == 1) {
										cursor2 = j_cnt;
									} else if (k_cnt == 2) {
										cursor3 = j_cnt;
									} else {
										cursor4 = j_cnt;
									}
									k_cnt++;
								}
							}
						} else if (NM_Kan_Type[i_cnt] == 2) {
							for (j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									cursor = j_cnt;
									break;
								}
							}
						}
						NM_PanelOpened = 0x6;
					} else if ((Input.BTN_TSUMO) || (Input.BTN_RON)) {
					} else if (Input.BTN_REACH) {
						int j_cnt;
						for (j_cnt = 0;
								ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0; j_cnt++) {
							// A cursor below 0 is treated as pointing at slot 13. If no REACH_HAI
							// entry matches, the cursor moves to the first tile matching
							// REACH_HAI[0].
							if (cursor >= 0) {
								if ((ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) == (ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f))
									break;
							} else {
								if ((ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) != (ThinkSystem.TEHAI[ThinkSystem.WHO][13] & 0x3f))
									continue;
								cursor = 0xd;
								break;
							}
						}
						if (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] == 0) {
							for (int i_cnt = 0; i_cnt < 14; i_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) == (ThinkSystem.REACH_HAI[ThinkSystem.WHO][0] & 0x3f)) {
									cursor = i_cnt;
									break;
								}
							}
						}
						NM_PanelOpened = 0x3;
					} else if (Input.BTN_PON) {
					} else if (Input.BTN_CHEE) {
						int i_cnt;
						for (i_cnt = 0; (i_cnt < 14) && ((Cheebuf[i_cnt] == 0) || (Cheebuf[i_cnt] == 8)); i_cnt++) {

						}
						cursor2 = i_cnt;
						int j_cnt;
						for (j_cnt = 1; (j_cnt <= 4) && ((Cheebuf[cursor2] & j_cnt) == 0); j_cnt *= 2) {

						}
						cursor_mode = j_cnt;
						if (cursor_mode == 2) {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))) {
								i_cnt++;
							}
						} else {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))) {
								i_cnt++;
							}
						}
						cursor = i_cnt;
						NM_PanelOpened = 0x2;
					} else if (Input.BTN_99) {
					}
					return EndState;
				}
			}
			return EndState;
		case 0x21: {
			old_cur = cursor;
			tehai_select_disable();

			int k_cnt = 0;
			int i_cnt;
			for (i_cnt = 0; i_cnt < 14; i_cnt++) {
				k_cnt |= Cheebuf[i_cnt];
			}
			k_cnt &= 7;
			int j_cnt;
			if ((k_cnt != 1) && (k_cnt != 2) && (k_cnt != 4)) {
				int loop = 0;
				while (loop < 4) {
					i_cnt = cursor_mode * 2;
					while (true) {
						if (i_cnt > 4) {
							i_cnt = 1;
						}
						for (j_cnt = 0; (j_cnt < 14) && (Cheebuf[j_cnt] != i_cnt); j_cnt++) {

						}
						if (j_cnt != 14) {
							cursor_mode = i_cnt;
							cursor2 = j_cnt;
							i_cnt = cursor2;
							if (cursor_mode == 2) {
								for (; i_cnt < 14; i_cnt++) {
									if ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) == (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))
										tehai_select_enable(i_cnt);
								}
							} else {
								for (; i_cnt < 14; i_cnt++) {
									if ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) == (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))
										tehai_select_enable(i_cnt);
								}
							}
							loop++;
							break;
						}
						i_cnt *= 2;
					}
				}
				int cur_hai = ThinkSystem.TEHAI[0][cursor] & 0x3f;
				int tmp_justout = JustOut & 0x3f;
				int target = 0;
				if (tmp_justout + 1 == cur_hai) {
					target = tmp_justout - 1;
				}
				if (tmp_justout + 2 == cur_hai) {
					target = tmp_justout + 1;
				}
				if (tmp_justout - 1 == cur_hai) {
					target = tmp_justout - 2;
				}
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					if ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) == target) {
						cursor2 = i_cnt;
						break;
					}
				}
			} else {
				tehai_select_enable(cursor);
			}

			if (InputManager.GetKeyTriger(InputManager.RIGHT_KEY)) {
				k_cnt = 0;
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					k_cnt |= Cheebuf[i_cnt];
				}
				k_cnt &= 7;
				if ((k_cnt == 1) || (k_cnt == 2) || (k_cnt == 4)) {
					tehai_select_enable(cursor);
					return EndState;
				}
				i_cnt = cursor_mode * 2;
				while (true) {
					if (i_cnt > 4) {
						i_cnt = 1;
					}
					for (j_cnt = 0; (j_cnt < 14) && (Cheebuf[j_cnt] != i_cnt); j_cnt++) {

					}
					if (j_cnt != 14) {
						cursor_mode = i_cnt;
						cursor2 = j_cnt;
						i_cnt = cursor2;
						if (cursor_mode == 2) {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))) {
								i_cnt++;
							}
						} else {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))) {
								i_cnt++;
							}
						}
						cursor = i_cnt;
						break;
					}
					i_cnt *= 2;
				}
			}
			if (InputManager.GetKeyTriger(InputManager.LEFT_KEY)) {
				k_cnt = 0;
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					k_cnt |= Cheebuf[i_cnt];
				}
				k_cnt &= 7;
				if ((k_cnt == 1) || (k_cnt == 2) || (k_cnt == 4)) {
					return EndState;
				}
				i_cnt = cursor_mode / 2;
				while (true) {
					if (i_cnt < 1) {
						i_cnt = 4;
					}
					for (j_cnt = 0; (j_cnt < 14) && (Cheebuf[j_cnt] != i_cnt); j_cnt++) {

					}
					if (j_cnt != 14) {
						cursor_mode = i_cnt;
						cursor2 = j_cnt;
						i_cnt = cursor2;
						if (cursor_mode == 2) {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 2 & 0x3f))) {
								i_cnt++;
							}
						} else {
							while ((i_cnt < 14) && ((ThinkSystem.TEHAI[0][i_cnt] & 0x3f) != (ThinkSystem.TEHAI[0][cursor2] + 1 & 0x3f))) {
								i_cnt++;
							}
						}
						cursor = i_cnt;
						break;
					}
					i_cnt /= 2;
				}
			}
			// Touching the tile already under the cursor confirms, the same as YES_KEY.
			press = hai.touch();
			if (press >= 0) {
				sute = press == cursor;
				cursor = press;

			}
			press_cursor = hai.press();
			if ((InputManager.GetKeyTriger(InputManager.YES_KEY)) || sute) {
				// Confirming leaves exactly the two chosen slots marked 1 in Cheebuf. MENU_KEY backs
				// out to panel 1 with every tile selectable again.
				for (i_cnt = 0; i_cnt < 14; i_cnt++) {
					Cheebuf[i_cnt] = 0;
				}
				Cheebuf[cursor] = 1;
				Cheebuf[cursor2] = 1;
				cursor_mode = 0;
				NM_PanelOpened = 0;
			} else if (InputManager.GetKeyTriger(InputManager.MENU_KEY)) {
				cursor2 = -1;
				cursor = -1;
				NM_PanelOpened = 1;
				nm_Act = 0;
				for (int i=0; i <14; i++) {
					tehai_select_enable(i);
				}
			}
			if (old_cur != cursor) {
				Sound.se(Sound.Se_cursor);
			}
			return EndState;
		}
		case 0x22: {
			old_cur = cursor;
			tehai_select_disable();
			int i_cnt;
			int j_cnt;
			for (i_cnt = 0; i_cnt < 14; i_cnt++) {
				for (j_cnt = 0; (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) != 0; j_cnt++) {
					if ((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) == ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt]) {
						tehai_select_enable(i_cnt);
					}
				}
			}
			if (InputManager.GetKeyTriger(InputManager.RIGHT_KEY)) {
				i_cnt = cursor + 1;
				if (i_cnt > 13)
					i_cnt = 0;
				do {
					for (j_cnt = 0; (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0) &&
							((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) != (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f)); j_cnt++) {

					}
					if (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0) {
						break;
					}
					if (i_cnt >= 13)
						i_cnt = -1;
					i_cnt++;
				}
				while (true);

				if (cursor != i_cnt) {
					cursor = i_cnt;
				}
			}
			if (InputManager.GetKeyTriger(InputManager.LEFT_KEY)) {
				i_cnt = cursor - 1;
				// wrap to the last tile when moving left from the first one
				if (i_cnt < 0)
					i_cnt = 13;
				do {
					for (j_cnt = 0; (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] != 0) &&
							((ThinkSystem.TEHAI[ThinkSystem.WHO][i_cnt] & 0x3f) != (ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f)); j_cnt++) {

					}
					if ((ThinkSystem.REACH_HAI[ThinkSystem.WHO][j_cnt] & 0x3f) != 0) {
						break;
					}
					if (i_cnt <= 0)
						i_cnt = 14;
					i_cnt--;
				}
				while (true);

				if (cursor != i_cnt) {
					cursor = i_cnt;
				}
			}
			press = hai.touch();
			if (press >= 0) {
				sute = press == cursor;
				cursor = press;

			}
			press_cursor = hai.press();
			if ((InputManager.GetKeyTriger(InputManager.YES_KEY)) || sute) {
				NM_PanelOpened = 0;
			} else if (InputManager.GetKeyTriger(InputManager.MENU_KEY)) {
				NM_PanelOpened = 1;
				nm_Act = 0;
				for (int i=0; i <14; i++) {
					tehai_select_enable(i);
				}
			}
			if (old_cur != cursor) {
				Sound.se(Sound.Se_cursor);
			}
			return EndState;
		}
		case 0x23: {
			tehai_select_disable();
			old_cur = cursor;
			for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
				int k_cnt = 0;
				for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
					if (((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) != 0) &&
							((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt])) {
						if (k_cnt == 0)
							tehai_select_enable(j_cnt);
						k_cnt++;
					}
				}
			}
			if (InputManager.GetKeyTriger(InputManager.RIGHT_KEY)) {
				int ti;
				int i_cnt;
				for (i_cnt = 0; (i_cnt < 4) &&
						((ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f) != NM_Kan_Data[i_cnt]); i_cnt++) {

				}
				ti = i_cnt;
				nextKan: {
					do {
						i_cnt++;
						if (i_cnt >= 4)
							i_cnt = 0;
						if (i_cnt == ti)
							break nextKan;
						if (NM_Kan_Type[i_cnt] == 1) {
							int k_cnt = 0;
							for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									if (k_cnt == 0) {
										cursor = j_cnt;
									} else if (k_cnt == 1) {
										cursor2 = j_cnt;
									} else if (k_cnt == 2) {
										cursor3 = j_cnt;
									} else {
										cursor4 = j_cnt;
										break;
									}
									k_cnt++;
								}
							}
							break nextKan;
						}
					}
					while (NM_Kan_Type[i_cnt] != 2);
					cursor4 = -1;
					cursor3 = -1;
					cursor2 = -1;
					for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
						if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
							cursor = j_cnt;

							break;
						}
					}
				}
			}
			if (InputManager.GetKeyTriger(InputManager.LEFT_KEY)) {
				int i_cnt;
				for (i_cnt = 0; (i_cnt < 4) &&
						((ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f) != NM_Kan_Data[i_cnt]); i_cnt++) {

				}
				int ti = i_cnt;
				prevKan: {
					do {
						i_cnt--;
						if (i_cnt < 0)
							i_cnt = 3;
						if (i_cnt == ti)
							break prevKan;
						if (NM_Kan_Type[i_cnt] == 1) {
							int k_cnt = 0;
							for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
								if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
									if (k_cnt == 0) {
										cursor = j_cnt;
									} else if (k_cnt == 1) {
										cursor2 = j_cnt;
									} else if (k_cnt == 2) {
										cursor3 = j_cnt;
									} else {
										cursor4 = j_cnt;
										break;
									}
									k_cnt++;
								}
							}
							break prevKan;
						}
					}
					while (NM_Kan_Type[i_cnt] != 2);
					cursor4 = -1;
					cursor3 = -1;
					cursor2 = -1;
					for (int j_cnt = 0; j_cnt < 14; j_cnt++) {
						if ((ThinkSystem.TEHAI[ThinkSystem.WHO][j_cnt] & 0x3f) == NM_Kan_Data[i_cnt]) {
							cursor = j_cnt;
							break;
						}
					}
				}
			}
			press = hai.touch();
			if (press >= 0) {
				sute = press == cursor;
				cursor = press;

			}
			press_cursor = hai.press();
			if ((InputManager.GetKeyTriger(InputManager.YES_KEY)) || sute) {
				youcan[H99_OFS] = 0;
				int i_cnt;
				for (i_cnt = 0; (i_cnt < 4) &&
						((ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f) != NM_Kan_Data[i_cnt]); i_cnt++) {

				}
				if (NM_Kan_Type[i_cnt] == 1) {
					KanMode = 3;
				} else if (NM_Kan_Type[i_cnt] == 2) {
					KanMode = 2;

					for (i_cnt = 0;
							(i_cnt < 4) && ((ThinkSystem.FURO_HAI[ThinkSystem.WHO][(i_cnt * 5)] & 0x3f) != (ThinkSystem.TEHAI[ThinkSystem.WHO][cursor] & 0x3f)); i_cnt++) {

					}
					KanT = (short) i_cnt;
				}
				KanX = (short) cursor;
				EnsyutuFlag = (short) KAN_EFE;
				EnsyutuWho = ThinkSystem.WHO;
				NM_PanelOpened = 0;
				EnsyutuCnt = EnsyutuWait;
				MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
			}
			if (InputManager.GetKeyTriger(InputManager.MENU_KEY)) {
				cursor4 = -1;
				cursor3 = -1;
				cursor2 = -1;
				NM_PanelOpened = 1;
				nm_Act = 0;
				for (int i=0; i <14; i++) {
					tehai_select_enable(i);
				}
			}
			if (old_cur != cursor) {
				Sound.se(Sound.Se_cursor);
			}
			return EndState;
		}
		case 0x30:
			if ((InputManager.GetKeyTriger(InputManager.YES_KEY)) || (InputManager.GetKeyTriger(InputManager.NO_KEY))) {
				NM_PanelOpened = 1;
			}
			return EndState;
		}
		while (play_flag != 255) {
			switch (play_flag) {
			case 0:

				if ((ack & 0xf) > 13) {
					ack = 13L;
				}
				if ((ack & 0xf0000) <= REACH_STAT) {
					ThinkSystem.STATUS_TEDASHISHA = ThinkSystem.WHO;
					ThinkSystem.STATUS_TEDASHI[ThinkSystem.WHO] = ThinkSystem.TEHAI[ThinkSystem.WHO][((int) (ack & 0xf))];
				}
				play_flag++;
				break;
			case 1:

				ret = StateChek(ThinkSystem.WHO, play_flag);
				if (ret != -1) {
					return ret;
				}
				EnsyutuFlag = (short) SUTE_EFE;
				EnsyutuCnt = (short) sutehai_speed;
				play_flag = 255;
				break;
			case 0x10: {

				NAITA = 0;
				CHECK99FLAG = 0;
				ThinkSystem.tempai(ThinkSystem.TEHAI[ThinkSystem.WHO],
						ThinkSystem.AGARI_HAI[ThinkSystem.WHO],
								ThinkSystem.FURO_HAI[ThinkSystem.WHO]);

				int i_cnt;
				for (i_cnt = 0; i_cnt < 16; i_cnt++) {
					RC_AGARI_HAI[ThinkSystem.WHO][i_cnt] = ThinkSystem.AGARI_HAI[ThinkSystem.WHO][i_cnt];
				}
				if (ThinkSystem.YAKU_DATA[ThinkSystem.WHO].REACH == 0) {
					DOUJUN_FURITEN[ThinkSystem.WHO] = 0;
				}

				if ((Hai_open == 1) &&
						(ThinkSystem.SUTEHAI[0][0] != 0) &&
						(ThinkSystem.SUTEHAI[1][0] != 0) &&
						(ThinkSystem.SUTEHAI[2][0] != 0) &&
						(ThinkSystem.SUTEHAI[3][0] != 0)) {
					Hai_open = 0;
				}
				if (force_quit) {
					JustOutP = -1;
					return PLAY_FORCE;
				}


				int nakare = ThinkSystem.WHO;
				for (i_cnt = 0; i_cnt < 4; i_cnt++) {
					naku[i_cnt] = 0;
				}
				for (i_cnt = 0; i_cnt < member_num - 1; i_cnt++) {
					ThinkSystem.WHO = Next(ThinkSystem.WHO);

					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = JustOut;
					NakiThinkComp();
				}
				ThinkSystem.WHO = Next(ThinkSystem.WHO);
				if (nakare != 0) {
					ThinkSystem.WHO = 0;
					ThinkSystem.YAKU_DATA[ThinkSystem.WHO].RON = JustOut;
					if (DAIUCHI == 0) {
						InitNakiSelect();
						if ((youcan[RON_OFS] == 0) &&
								(youcan[PON_OFS] == 0) &&
								(youcan[KAN_OFS] == 0) &&
								(youcan[CHEE_OFS] == 0)) {
							ack = 0L;
						} else {
							ack = NakiSelect();
							if (ack == KEY_STAT) {
								return PLAY_KEYWT2;
							}
						}
						play_select_type = 0;
						naku[ThinkSystem.WHO] = (int) ack;
					} else {
						NakiThink();
					}
				}
				ThinkSystem.WHO = ThinkSystem.nm_Who;
				ThinkSystem.WHO = Next(ThinkSystem.WHO);
				for (i_cnt = 0; i_cnt < member_num - 1; i_cnt++) {
					ThinkSystem.WHO = Next(ThinkSystem.WHO);
					if (ThinkSystem.WHO != 0) {
						NakiThink();
					}
				}

				Nakimasu = Nakukai();
				play_flag = 0x30;
				break;
			}
			case 32: {

				play_select_type = 0;
				naku[ThinkSystem.WHO] = (int) ack;
				ThinkSystem.WHO = ThinkSystem.nm_Who;
				ThinkSystem.WHO = Next(ThinkSystem.WHO);
				for (int i_cnt = 0; i_cnt < member_num - 1; i_cnt++) {
					ThinkSystem.WHO = Next(ThinkSystem.WHO);
					if (ThinkSystem.WHO != 0) {
						NakiThink();
					}
				}
				Nakimasu = Nakukai();
				play_flag = 0x30;
				break;
			}
			case 0x30: {

				switch (Nakimasu) {
				default:
					for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
						ThinkSystem.YAKU_DATA[i_cnt].IPPATSU = 0;
						ThinkSystem.YAKU_DATA[i_cnt].ICHIJUN = 0;
					}
					break;
				case 1:
					if (!Furiten(ThinkSystem.WHO)) {
						ThinkSystem.ronned = true;
						if ((ThinkSystem.MAH_RULE.RULE_DOUBLE_RON != 0) && (ThinkSystem.ronner > 2)) {
							ThinkSystem.FORCE_RYUKYOKU = 2;
							EnsyutuFlag = (short) RYU_EFE;
							JustOutP = -1;
							EnsyutuCnt = 90;
							MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
							return PLAY_RYUKY;
						}
						int ron_result = PLAY_BINGO;
						int j_cnt = JustOuter + 1;
						if (j_cnt > 3) {
							j_cnt = 0;
						}
						for (int k_cnt = 0; k_cnt < 3; k_cnt++) {
							if ((naku[j_cnt] & 0xf0000) == RON_STAT) {
								ron_result += BingoTbl[j_cnt];
								if (ThinkSystem.MAH_RULE.RULE_DOUBLE_RON == 0) {
									break;
								}
							}
							j_cnt++;
							if (j_cnt > 3) {
								j_cnt = 0;
							}
						}
						EnsyutuFlag = (short) RON_EFE;
						EnsyutuWho = ThinkSystem.WHO;
						EnsyutuCnt = 90;
						MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
						return ron_result;
					}
					break;
				case 0:
					ThinkSystem.WHO = ThinkSystem.nm_Who;

					if (rest == 0) {
						EnsyutuFlag = (short) RYU_EFE;
						JustOutP = -1;
						EnsyutuCnt = 90;
						MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
						return PLAY_RYUKY;
					}

					ThinkSystem.WHO = Next(ThinkSystem.WHO);

					if (force_quit) {
						JustOutP = -1;
						return PLAY_FORCE;
					}
				}
				for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
					ThinkSystem.tempai(ThinkSystem.TEHAI[j_cnt],
							ThinkSystem.AGARI_HAI[j_cnt],
									ThinkSystem.FURO_HAI[j_cnt]);


					int i_cnt = 0;
					while (true) {
						int tmpFlag = 0;
						if ((i_cnt < 16) && (ThinkSystem.AGARI_HAI[j_cnt][i_cnt] != 0)) {
							tmpFlag = 1;
						}
						if (tmpFlag == 0) {
							break;
						}
						if (ThinkSystem.AGARI_HAI[j_cnt][i_cnt] == (JustOut & 0x3f)) {
							DOUJUN_FURITEN[j_cnt] = 1;
						}
						i_cnt++;
					}

				}
				if (Nakimasu == 0) {
					int i_cnt;
					for (i_cnt = 0; i_cnt < 4; i_cnt++) {
						if (ThinkSystem.YAKU_DATA[i_cnt].REACH == 0) {
							break;
						}
						if ((i_cnt == 3) &&
								(ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0)) {
							ThinkSystem.FORCE_RYUKYOKU = 3;
							EnsyutuFlag = (short) RYU_EFE;
							JustOutP = -1;
							EnsyutuCnt = 90;
							MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
							return PLAY_RYUKY;
						}
					}

					if ((((ThinkSystem.SUTEHAI[0][0] & 0x3f) >= 49) &&
							((ThinkSystem.SUTEHAI[0][0] & 0x3f) <= 52) &&
							(ThinkSystem.YAKU_DATA[0].ICHIJUN == 1) &&
							((ThinkSystem.SUTEHAI[0][0] &
									0x3f) == (ThinkSystem.SUTEHAI[1][0] & 0x3f)) &&
							((ThinkSystem.SUTEHAI[1][0] &
									0x3f) == (ThinkSystem.SUTEHAI[2][0] & 0x3f)) &&
							((ThinkSystem.SUTEHAI[2][0] &
									0x3f) == (ThinkSystem.SUTEHAI[3][0] & 0x3f)) &&
							(ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0))) {
						ThinkSystem.FORCE_RYUKYOKU = 4;
						EnsyutuFlag = (short) RYU_EFE;
						JustOutP = -1;
						EnsyutuCnt = 90;
						MotionCtrl.PopupApr(EnsyutuFlag, (short) PosAdjust(EnsyutuWho), EnsyutuCnt);
						return PLAY_RYUKY;
					}

					boolean next = false;
					for (i_cnt = 0; i_cnt < 4; i_cnt++) {
						int k_cnt = 0;
						for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
							if (ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5 + 3)] != 0) {
								k_cnt++;
							}
							if (k_cnt == 4) {
								next = true;
								break;
							}
						}
						if (next) {
							break;
						}
					}
					if (next) {
						play_flag = 64;
						break;
					}

					if ((kan_count >= 4) && (ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0)) {
						if (!nm_4Kan) {
							int k_cnt = 0;
							for (i_cnt = 0; i_cnt < 4; i_cnt++) {
								k_cnt = 0;
								for (int j_cnt = 0; j_cnt < 4; j_cnt++) {
									if ((ThinkSystem.FURO_HAI[i_cnt][(j_cnt * 5)] != 0) &
											(ThinkSystem.FURO_TYPE[i_cnt][j_cnt] < 2)) {
										k_cnt++;
									}
								}
								if (k_cnt != 0) {
									break;
								}
							}
							if (k_cnt < 4) {
								ThinkSystem.FORCE_RYUKYOKU = 5;
								JustOutP = -1;
								return PLAY_RYUKY;
							}
						}
					}

					play_flag = 0x40;
					break;
				}
				play_flag = 0x50;
				break;
			}
			case 64:

				ThinkSystem.TEHAI[ThinkSystem.WHO][13] = Tumo();
				if (ThinkSystem.WHO == 0) {
					int i = ThinkSystem.REACH_HAI[0][0];
				}
				ThinkSystem.reach(ThinkSystem.TEHAI[ThinkSystem.WHO],
						ThinkSystem.REACH_HAI[ThinkSystem.WHO],
						ThinkSystem.FURO_HAI[ThinkSystem.WHO]);
				mah_wait = sutehai_speed;
				play_flag = 80;
				break;
			case 80:

				if (ThinkSystem.WHO == ThinkSystem.OYA) {
					for (int i_cnt = 0; i_cnt < 4; i_cnt++) {
						ThinkSystem.YAKU_DATA[i_cnt].ICHIJUN = 0;
					}
				}
				play_flag = 255;
			}
		}

		return 0;
	}

//
//	牌を出す、鳴くなどのアクション関係
//			--------------------------------
//

	public void SetTehaiDisp( boolean en ) {
		disp_on = en;
	}
	
	//		ワンパイ表示
	public void WampaiDraw () {
		
		int x=WampaiPosX , y=WampaiPosY;
		int dy=-7,ofsy=28;
		
		// Only the even slots 4..12 are read, each drawn with slot slot+1, giving five columns. x
		// advances 21 even for an empty slot, so columns keep fixed places.
		for ( int slot = 4; slot < 14; slot+=2 ) {
			int n  = ThinkSystem.WAMPAI[ slot ];
	
			if ( n != 0 ) {
				boolean aka;
				
				if ( (n & 0x8000 ) != 0 ) {
					aka = true;
				} else {
					aka = false;
				}

				if ( (n & 0x40) != 0 ) {
					n &= 0x40^0xffff;
					// After reach with dora_open, the paired tile at slot+1 is drawn with its own
					// code and red bit, ofsy (28) above the first tile.
					if ( dora_open && (ThinkSystem.YAKU_DATA[ ThinkSystem.WHO ].REACH != 0 ) ) {
						hai.wampai_draw( slot, n & 63, false, x, y , aka);
						n = ThinkSystem.WAMPAI[ slot + 1 ];
						if ( (n & 0x8000 ) != 0 ) {
							aka = true;
						} else {
							aka = false;
						}
						hai.wampai_draw( slot+1, n & 63, false, x, y - ofsy , aka );
					} else {
						n &= 0x40^0xffff;
						hai.wampai_draw( slot, n & 63, false, x, y , aka);
						hai.wampai_draw( slot+1, n & 63, true, x, y + dy , aka );
					}
				} else {
					n = 1;
					hai.wampai_draw( slot, n & 63, true, x, y , aka);
					hai.wampai_draw( slot+1, n & 63, true, x, y + dy , aka);
				}
			}
			x+=21;
		}
	}
	
	// ----------
    //		異なる三人打ち対策
    public static int PosAdjust( int who ) {

    	// 四人以外の場合、位置調整が必要
    	if ( member_num != 4) {
    		int retwho  = 0;
	    	switch (ThinkSystem.CHICHA) {
	    		case 0:	retwho = who;		break;
	    		case 1:
	    			retwho = who;
	    			if( who >= 1 ) { retwho += 1; }
	    			if( who == 3 ) { retwho  = 1; }
	    			break;
	    		case 2:
		    		retwho = who;
		    		if( who >= 2 ) { retwho += 1; }
		    		if( who == 3 ) { retwho  = 2; }	    			
	    			break;
	    		default:
	    			break;
	    	}
	    	who = retwho;
    	}
    	
    	return who;
    }
    
    //		三人打ち時の相対位置をテーブルで変換
    public static int FposAdjust( int who, int pos ) {
    	
    	final int [][]ingame_dir_ofs = {{ 3, 2, 1 },
								        { 0, 3, 2 },
								        { 1, 0, 3 },
								        { 2, 1, 0 } };
		final int [][] ofs_adj_4 = { { 0, 2, 1, 0 },	//	0 
									 { 0, 0, 2, 1 },	//	1
									 { 1, 0, 0, 2 },	//	2
									 { 2, 1, 0, 0 } };		//	3
		 
		int ret = pos;
		if ( member_num != 4 ) {
			ret = ofs_adj_4[ PosAdjust( who ) ][ PosAdjust( ingame_dir_ofs[who][pos] )];
		}
		return ret;
	}
	
    // --------
    //		手牌表示.
	public void TehaiDraw( int dir, int pause, int mode ) {

		if ( disp_on ) {
			for( int who_cnt = 0; who_cnt < 4; who_cnt++ ) {

			 	//		三人打ち時の表示位置
				int dispwho = PosAdjust( who_cnt );

				//		テーブルから取り出すような処理え
				int x       = TehaiPos[dispwho][0];
				int y       = TehaiPos[dispwho][1];
				int pri     = pri_column[ dispwho ][0]; // プライオリティ
				int pri_sub = pri_column[ dispwho ][1];
				boolean drawchk = false;
	
				for( int i_cnt = 0; i_cnt <14; i_cnt++ ) {
					int tile_d = ThinkSystem.TEHAI[ who_cnt ][i_cnt];
	
					boolean aka;
					
					if ( (tile_d & 0x8000 ) != 0 ) {
						aka = true;
					} else {
						aka = false;
					}
					tile_d &= 0x3f;
				
					//		ないない牌切るよーお
					if( tile_d == 0 ) {
						int b = who_cnt*14+i_cnt + 1;
						Obj.disp_off( Obj.m_obj[ b ] );
						Obj.m_obj[b].dofset[1] = 0.0f;
						if ( who_cnt == 0 ) { // プレイヤー
							m_tehai_select_enable[i_cnt] = false; // 選択不可にするお。
							Input.m_btn[i_cnt].enable = false;
						}
						if( drawchk ) {
							x += TehaiPos[ dispwho ][2];
							y += TehaiPos[ dispwho ][3];
							if ( i_cnt==12 ) {
								x += TehaiPos[ dispwho ][4];
								y += TehaiPos[ dispwho ][5];
							}
						}
					} else { // ある場合のお
						drawchk = true;
						if( who_cnt == 0 ) {

							if ( i_cnt==cursor  ) {
								Obj.ObjBuff o;
								if ( press_cursor==cursor ) {
									o=hai.tehai_draw( who_cnt*14+i_cnt, dispwho, tile_d, tehai_disp[ who_cnt ], x, y + 4, aka );
								if ( main.is_WVGA )
									o.dofset[1] = 32.0f;
								else
									o.dofset[1] = 48.0f;
								}
								else {
									o=hai.tehai_draw( who_cnt*14+i_cnt, dispwho, tile_d, tehai_disp[ who_cnt ], x, y+4, aka );
									o.dofset[1] = 0.0f;
								}
								
								//	捨て牌選択の表示
								if ( !m_tehai_select_enable[i_cnt] ) {
									o.b = o.g = o.r = 0.5f;
								} else {
									o.b = o.g = o.r = 1.0f;
								}
								
								// --------------
								//		ドラか赤牌にカーソルが乗ったら一度だけ振動.
								if ( ( dora_check( tile_d ) || aka ) && !dora_vibe[i_cnt] ) {
									vibration.low();
									dora_vibe[i_cnt] = true;
								}
							} else {
								Obj.ObjBuff o = hai.tehai_draw( who_cnt*14+i_cnt, dispwho, tile_d, tehai_disp[ who_cnt ], x, y, aka );
								o.dofset[1] = 0.0f;
								
								//	捨て牌選択の表示
								if ( !m_tehai_select_enable[i_cnt] ) {
									o.b = o.g = o.r = 0.5f;
								} else {
									o.b = o.g = o.r = 1.0f;
								}
								
								dora_vibe[i_cnt] = false;
							}
						} else if ( tehai_disp[ who_cnt ] ) {
							if ( who_cnt == 1 ) {
								hai.tehai_draw(who_cnt*14+i_cnt, dispwho,
										tile_d, tehai_disp[ who_cnt ], x - 8, y, aka);
							} else {
								hai.tehai_draw(who_cnt*14+i_cnt, dispwho,
										tile_d, tehai_disp[ who_cnt ], x, y, aka);								
							}
						} else {
							hai.tehai_draw(who_cnt*14+i_cnt, dispwho,
									tile_d, tehai_disp[ who_cnt ], x, y, aka);
						}
	
						x += TehaiPos[ dispwho ][2];
						y += TehaiPos[ dispwho ][3];
						pri += pri_sub;
						if ( i_cnt==12 ) {
							x += TehaiPos[ dispwho ][4];
							y += TehaiPos[ dispwho ][5];
						}
					}
				}
			}
		}
	}

	/**
	 * Draw the called melds of each player.
	 */
	public void FuroDraw() {
		int who_cnt, i_cnt, j_cnt, tmp_rot;
		int buff, type;
		int x, y, pri, pri_sub, tileCode, dispwho, rot_who;
		boolean aka;

		/* 表示オフ時は副露牌を全て消して返る */
		if (!disp_on) {
			for (int k = 157; k < 237; k++) {
				Obj.ObjBuff d = Obj.m_obj[k];
				Obj.disp_off(d);
			}
			return;
		}

		/* プレイヤーによるループ(4人分) */
		for (who_cnt=0; who_cnt < 4; who_cnt++)	{
			dispwho = PosAdjust(who_cnt);

			/* 副露牌表示位置の設定 */
			for(i_cnt=0; i_cnt < 4; i_cnt++) {
				type = ThinkSystem.FURO_TYPE[who_cnt][i_cnt];
				tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5)] & 0x003f;
				buff = (who_cnt * 20) + (i_cnt * 5);
				if ((type == 0) && (tileCode == 0)) {
					for (int k = 0; k < 5; k++) {
						Obj.ObjBuff d = Obj.m_obj[buff + k + 157];
						Obj.disp_off(d);
					}
					continue;
				}

				x = NakiPos[dispwho][i_cnt][0]; y = NakiPos[dispwho][i_cnt][1];
				pri = nake_pri_column[dispwho][i_cnt][0];
				pri_sub = nake_pri_column[dispwho][i_cnt][1];
				Obj.ObjBuff bl = Obj.m_obj[buff + 157];
				Obj.blink_off(bl);
				if ((KanRon != 0) && (KanRon_who == who_cnt) && (i_cnt == KanRon_cnt)) {
					Obj.blink_on(bl);
				}
				rot_who = (dispwho + 1) & 3;

				/* タイプ別処理 */
				switch (type) {
				case 0:
					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
							true, x, y, aka);
					x += width[dispwho][0];
					y += width[dispwho][1];
					pri += pri_sub;

					x += naki_width[dispwho][0];
					y += naki_width[dispwho][1];
					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
							false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
							y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
					pri += pri_sub;

					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
							false, x + NakiOfs[dispwho][0] + kan_column[dispwho][2],
							y + NakiOfs[dispwho][1] + kan_column[dispwho][3], aka);

					x += naki_width[dispwho][2] + width[dispwho][0];
					y += naki_width[dispwho][3] + width[dispwho][1];
					pri += pri_sub;

					tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
					if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
					hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
							true, x, y, aka);
					break;

				case 1:
					for (j_cnt = 0; j_cnt < 4; j_cnt++) {
						tmp_rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0; if (tmp_rot != 0) { j_cnt = FposAdjust(who_cnt, j_cnt); break; }
					}

					/* 横向きの牌の位置による処理 */
					switch(j_cnt) {
					case 0:
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						x += naki_width[dispwho][0];
						y += naki_width[dispwho][1];
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
								y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0]	+ kan_column[dispwho][2],
								y + NakiOfs[dispwho][1]	+ kan_column[dispwho][3], aka);

						x += naki_width[dispwho][2] + width[dispwho][0];
						y += naki_width[dispwho][3] + width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						break;

					case 1:
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						x += naki_width[dispwho][0];
						y += naki_width[dispwho][1];
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
								y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode	& 0x003f,
								false,	x + NakiOfs[dispwho][0]	+ kan_column[dispwho][2],
								y + NakiOfs[dispwho][1]	+ kan_column[dispwho][3], aka);

						x += naki_width[dispwho][2] + width[dispwho][0];
						y += naki_width[dispwho][3] + width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						break;

					case 2:
					case 3:
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 0];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 1];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, dispwho, tileCode & 0x003f,
								false, x, y, aka);
						x += width[dispwho][0];
						y += width[dispwho][1];
						pri += pri_sub;

						x += naki_width[dispwho][0];
						y += naki_width[dispwho][1];
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode & 0x003f,
								false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
								y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
						pri += pri_sub;

						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + 2];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						hai.furohai_draw(buff++, rot_who, tileCode	& 0x003f,
								false,	x + NakiOfs[dispwho][0]	+ kan_column[dispwho][2],
								y + NakiOfs[dispwho][1]	+ kan_column[dispwho][3], aka);

						x += naki_width[dispwho][2] + width[dispwho][0];
						y += naki_width[dispwho][3] + width[dispwho][1];
						break;

					default:
						break;
					}
					break;

				case 2:
				case 3:
					tmp_rot = 0;
					for (j_cnt = 0; j_cnt < 3; j_cnt++)
						{ tmp_rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0; if (tmp_rot != 0) { tmp_rot = FposAdjust(who_cnt, j_cnt); break; } }
					for (j_cnt = 0; j_cnt < 3; j_cnt++)	{
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt];
						int rot = 0;
						if (member_num == 3) {
							if (tmp_rot == j_cnt) {
								rot = 1;
							}
						} else {
							rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0;
						}
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						if (rot != 0) {
							rot_who = (dispwho + 1) % 4;
							x += naki_width[dispwho][0]; y += naki_width[dispwho][1];

							if (dispwho == 2) {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][2],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][3], aka);
							} else {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
							}

							x += naki_width[dispwho][2];
							y += naki_width[dispwho][3];
						} else {
							hai.furohai_draw(buff, dispwho, tileCode & 0x003f,
									false, x, y, aka);
						}
						x += width[dispwho][0]; y += width[dispwho][1];
						pri += pri_sub;
						buff++;
					}
					break;

				case 4:
					tmp_rot = 0;
					for (j_cnt = 0; j_cnt < 3; j_cnt++)	{
						tmp_rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] &	0x00c0;
						if (tmp_rot != 0) {
							tmp_rot = FposAdjust(who_cnt, j_cnt); break;
						}
					}
					for (j_cnt = 0; j_cnt < 3; j_cnt++)	{
						int rot = 0;
						if (member_num == 3) {
							if (tmp_rot == j_cnt) {
								rot = 1;
							}
						} else {
							rot = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt] & 0x00c0;
						}
						tileCode = ThinkSystem.FURO_HAI[who_cnt][(i_cnt * 5) + j_cnt];
						if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
						if (rot != 0) {
							rot_who = (dispwho + 1) & 3;
							x += naki_width[dispwho][0]; y += naki_width[dispwho][1];
							if (dispwho == 2) {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][2],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][3], aka);
							} else {
								hai.furohai_draw(buff, rot_who, tileCode & 0x003f,
										false, x + NakiOfs[dispwho][0] + kan_column[dispwho][0],
										y + NakiOfs[dispwho][1] + kan_column[dispwho][1], aka);
							}
							x += naki_width[dispwho][2]; y += naki_width[dispwho][3];
						} else {
							hai.furohai_draw(buff, dispwho, tileCode & 0x003f,
									false, x, y, aka);
						}
						buff++;
						x += width[dispwho][0]; y += width[dispwho][1];
						pri += pri_sub;
					}
					break;
				}
			}
		}
	}

	/**
	 * Update the scores in the scoreboard.
	 */
	public void ScoreDraw() {
		short oya = ThinkSystem.OYA;
		if (score_disp) {
			for(int i = 0; i < 4; i++) {
				int buff = 264 + (i * 8);
				int dispwho = PosAdjust(i);
				MotionCtrl.num_disp(buff, ScorePos[dispwho][0], ScorePos[dispwho][1], 8, points[i], false);
			}
		}
	}

	/**
	 * Draw discards of each player.
	 */
	public void SutehaiDraw() {
		int who_cnt, p_cnt, hai_cnt, j_cnt, Ofs;
		int nakare, cnt, cp_cnt;
		int x, y, pri, pri_sub, tileCode, dispwho;
		int ReachPos, ReachPos2, OfsX, OfsY;
		boolean aka;

		if (!disp_on) return ;

		if(InputManager.GetKeyTriger(InputManager.LEFT_KEY)) {
		}

		for (who_cnt=0; who_cnt < 4; who_cnt++)	{
			dispwho = PosAdjust(who_cnt);

			Ofs = dispwho;
			nakare = Nakare[who_cnt];

			ReachPos = ReachPtr[who_cnt];
			ReachPos2 = 0;

			cp_cnt = 0;
			cnt = column[who_cnt][cp_cnt];

			while((ThinkSystem.SUTEHAI[who_cnt][ReachPos] & 0x80) != 0) {
				ReachPos++;
			}

			if (ThinkSystem.YAKU_DATA[who_cnt].REACH != 0) {
				for (p_cnt=0; p_cnt < ReachPos; p_cnt++)	{
					if ((ThinkSystem.SUTEHAI[who_cnt][p_cnt] != 0)
							&& ((ThinkSystem.SUTEHAI[who_cnt][p_cnt] & 0x80) == 0)) {
						ReachPos2++;
					}
				}
			}
			x = SutehaiPos[Ofs][0]; y = SutehaiPos[Ofs][1];
			p_cnt = hai_cnt = 0;
			pri = pri_column[dispwho][0]; pri_sub = pri_column[dispwho][1];
			j_cnt = 0;

			for (; j_cnt < 25; j_cnt++, hai_cnt++) {
				tileCode = ThinkSystem.SUTEHAI[who_cnt][hai_cnt];
				if ((tileCode & 0x8000) != 0) { aka = true; } else { aka = false; }
				p_cnt = hai_cnt;
				Obj.ObjBuff blink = Obj.m_obj[who_cnt * 25 + j_cnt + 57];
				Obj.disp_off(blink);
				Obj.blink_off(blink);
				if ((tileCode & 0x0080) != 0) {
					nakare--; continue;
				} else {
					tileCode &= 0x003f;
					if ((who_cnt == JustOuter) && (p_cnt == JustOutP)) {
						Obj.blink_on(blink);
					}
					int tileNum = tileCode & 0x003f;
					if (tileNum == 0) {
						Obj.disp_off(blink); continue;
					} else {
						OfsX = ReachOfs[Ofs][0];
						OfsY = ReachOfs[Ofs][1];
						if ((ThinkSystem.YAKU_DATA[who_cnt].REACH != 0)	&& (ReachPos == j_cnt))	{
							// リーチ宣言牌は横向きに表示
							if((Ofs == 0) || (Ofs == 3))	{
								hai.sutehai_draw((who_cnt * 25) + j_cnt,
										(dispwho + 1) & 3, tileNum, x + OfsX, y + OfsY, aka);
							} else	{
								hai.sutehai_draw((who_cnt * 25) + j_cnt,
										(dispwho + 1) & 3, tileNum, reach_width[Ofs][0] + x + OfsX,
										reach_width[Ofs][1] + y + OfsY, aka);
							}
							x += reach_width[Ofs][0];
							y += reach_width[Ofs][1];
						} else {
							hai.sutehai_draw((who_cnt * 25) + j_cnt, dispwho,
									tileNum, x, y, aka);
						}
						x += width[Ofs][0];
						y += width[Ofs][1];
						pri += pri_sub;
						if (--cnt == 0)	{
							cnt = column[who_cnt][++cp_cnt];
							if (cnt < 0)	{
								if(CR[Ofs][0] != 0)
									x += CR[Ofs][0];
								else
									x = SutehaiPos[Ofs][0];
								if(CR[Ofs][1] != 0)
									y += CR[Ofs][1];
								else
									y = SutehaiPos[Ofs][1];

								cnt = column[who_cnt][++cp_cnt];
							}
							pri = pri_column[dispwho][2];	pri_sub = pri_column[dispwho][3];
						}
					}
				}
			}
		}
	}

	public void MessageDraw(int who, String str){
	}

	/**
	本場、リーチ棒、供託、局、サイコロ、自摸残りを表示する
	*/
	public void HonbaDraw(){

		int disp_who,i,buff,point;
		Obj.ObjBuff pObj;

		//リーチ棒はリーチした人の分だけ表示する
		buff = 329;
		for(i=0;i<4;i++){
			disp_who = PosAdjust(i);
			pObj = Obj.m_obj[buff++];
			pObj.pos[0] = taku_ree_pos[disp_who][0];
			pObj.pos[1] = taku_ree_pos[disp_who][1];
			pObj.pic = GameView.Obj_ReachH + (disp_who&1);//向きによって画像を変える
			if( ThinkSystem.YAKU_DATA[i].REACH != 0){//リーチした時
				Obj.disp_on(pObj);
			}
			else{
				Obj.disp_off(pObj);
			}
		}


		//サイコロは親の場所に表示する
		buff = 333;//サイコロバッファ
		for (i = 0; i < 2; i++){
		    disp_who = ThinkSystem.OYA;
			pObj = Obj.m_obj[buff++];
			pObj.pos[0] = saikoro_pos[disp_who][0]+saikoro_pos[disp_who][2]*i;
			pObj.pos[1] = saikoro_pos[disp_who][1]+saikoro_pos[disp_who][3]*i;
			pObj.pic = GameView.Obj_Saikoro00 + Saikoro[i];
			pObj.pri =Obj.HAI_PRI;
			Obj.disp_on(pObj);//表示する
		}
		
		//場風と局を描く
		buff = 335;
		pObj = Obj.m_obj[buff++];
		pObj.pos[0] = kyoku_pos_x;
		pObj.pos[1] = kyoku_pos_y; 
		pObj.pic = GameView.Obj_Kyoku00+ThinkSystem.BA;
		Obj.disp_on(pObj);
		pObj = Obj.m_obj[buff++];
		pObj.pos[0] = 84f;
		pObj.pos[1] = kyoku_pos_y; 
		pObj.pic = GameView.Obj_KyokuNum00+ThinkSystem.KYOKU;
		Obj.disp_on(pObj);
		
		pObj = Obj.m_obj[buff++];
		pObj.pos[0] = 100f;
		pObj.pos[1] = kyoku_pos_y; 
		pObj.pic = GameView.Obj_Kyoku02;
		Obj.disp_on(pObj);

		//自摸残り表示
		buff = 251;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Rest;
		pObj.pos[0] = Rest_X;
		pObj.pos[1] = Rest_Y;
		
		//残り枚数
		point=rest;
		if ( point >= 100 ){//３桁以上の場合
			point = 99;
		}
		if ( point < 0 ){//０未満の場合
			point = 0;
		}
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point/10;
		pObj.pos[0] = Rest_X-6;
		pObj.pos[1] = -36f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point%10;
		pObj.pos[0] = Rest_X+6;
		pObj.pos[1] = -36f;

		//本場表示
		point=ThinkSystem.honba;
		if ( point >= 100 ){//３桁以上の場合
			point = 99;
		}
		if ( point < 0 ){//０未満の場合
			point = 0;
		}
		buff = 254;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Shiba;
		pObj.pos[0] = Honba_X;
		pObj.pos[1] = Honba_Y;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_x;
		pObj.pos[0] = -100f;
		pObj.pos[1] = Honba_Y;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point/10;
		pObj.pos[0] = -84f;
		pObj.pos[1] = Honba_Y;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point%10;
		pObj.pos[0] = -72f;
		pObj.pos[1] = Honba_Y;


		//供託の立直棒
		point=ThinkSystem.taku_ree;
		if ( point >= 100 ){//３桁以上の場合
			point = 99;
		}
		if ( point < 0 ){//０未満の場合
			point = 0;
		}
		buff = 258;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Kyoutaku;
		pObj.pos[0] = Taku_ree_X;
		pObj.pos[1] = Taku_ree_Y;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_x;
		pObj.pos[0] = -100f;
		pObj.pos[1] = Taku_ree_Y;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point/10;
		pObj.pos[0] = -84f;
		pObj.pos[1] = Taku_ree_Y;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point%10;
		pObj.pos[0] = -72f;
		pObj.pos[1] = Taku_ree_Y;
		
	}

	/** 点数表示をする */
	public void PointsDraw(){
		for(int i=0;i<member_num;i++){
			int dispwho = PosAdjust(i);
			int buff = i*8 + 264;//8桁で
			MotionCtrl.num_disp(buff,ScorePos[dispwho][0],ScorePos[dispwho][1],8,points[i],false);
		}
	}
	
	/**
	システムウインドウ表示
	*/
	public void SystemWindowDraw(){

		int i_cnt;

		for(i_cnt=0;i_cnt<4;i_cnt++){
		}
	}

	/**
	 * プレイヤーの行動メニューを設定する
	 */
	public void SetPlayerActionWindowDraw(){

		if(NM_PanelOpened !=0 && NM_PanelOpened!=2 && NM_PanelOpened!=3 && NM_PanelOpened!=6) {
			for(int i_cnt=0;i_cnt<youcan_num;i_cnt++) {
				Input.menu_enable(youcan_flag[i_cnt]);
			}

			if((ThinkSystem.TEHAI[0][13] & 0x3F) == 0){/* ツモ牌が無い時 */
				if(youcan_num >0 ) Input.menu_enable(Input.MENU_NEXT);/* 選べる行動があれば次へ */
				else NM_PanelOpened = 0; //選べる行動が無ければ閉じる
			}
			else{
				Input.menu_enable(Input.MENU_END);
			}
		}
		else{
			/* メニューを出さないのでクリア */
			Input.menu_clear();
		}
	}

	/** チーチャと自風を表示する */
	public static void ChichaDraw(){
        int disp_who = PosAdjust(ThinkSystem.CHICHA);
		
        Obj.ObjBuff rObj = Obj.m_obj[262];
        Obj.disp_on(rObj);		
        rObj.pic = GameView.Obj_Chicha00 + disp_who + ThinkSystem.BA*4;
        rObj.pos[0] = ChichaPos[disp_who][0];
        rObj.pos[1] = ChichaPos[disp_who][1];
        rObj.pri = Obj.HAI_PRI;
        
        //自風
        rObj = Obj.m_obj[263];
        Obj.disp_on(rObj);		
        int sz=-ThinkSystem.OYA;
        if(sz<0)sz+=member_num;
        rObj.pic = GameView.Obj_Jikaze00+sz;
        rObj.pos[0] = JikazePos_X;
        rObj.pos[1] = JikazePos_Y;
        rObj.pri = Obj.HAI_PRI;
	}

	/*[-------------------------------------------------]
	[和了ウインドウ立ち上げ]
	[-------------------------------------------------]*/
	public void ResultWindowAppar(){
		if(result_window_no==-1){ /* 既に開いてたら開かない */
			window_time=0;
			dora_open=true;
			vibe_start=false;
			Obj.ObjBuff pObj= MotionCtrl.parts_apr(0.0f,0.0f,MotionCtrl.mYakuWindow);
			pObj.prog=MotionCtrl.mYakuWindow;
			result_window_no=0; /* 開いたしるし */
			result_time = 0;
			result_ptn = 1;	/* 1を開始ステップに */
			Sound.se(Sound.Se_agariwin);
		}
	}

	/*[-------------------------------------------------]
	[和了ウインドウ移動]
	[和了ウインドウが開いている時だけ処理する]
	[-------------------------------------------------]*/
	public void ResultWindowMotion(int m_who) {
		int buff,x,y,i,i_cnt,j_cnt,who_cnt;
		int type,rot_who,haiCode;
		int[] DispHai=new int[14];
		boolean isRed;

		if(result_window_no != -1){ /* 開いてたら */
			if(result_ptn == 1){
				if( window_time++ > 30){
					result_ptn =2;
					window_time=0;
					result_time=32;//移動後一定時間は入力を受け付けない
				}
			}
			else if(result_ptn == 2){
				int y_ofs,ri_y;
				for(i = 338; i < 386; i++){
					Obj.apr(i,0.0f,0.0f,MotionCtrl.mYakuhai );
				}

				disp_hai_cnt=i_cnt=0;//あらかじめクリア
				y_ofs = 7; //伏せた牌の表示ずれ
				ri_y=28;//裏ドラ用に使う
				x = -43; //表示開始座標
				y = 114;
				//ドラ表示牌は4番目から2枚ずつ表示する
				for(i = 4; i < 14; i+=2) {
					haiCode = ThinkSystem.WAMPAI[i];
					if(haiCode != 0)
					{
						if((haiCode & 0x8000) != 0)isRed = true; else isRed = false;
						if((haiCode & 0x40) != 0){//0x40のフラグがついていたら表にする
							if(ThinkSystem.YAKU_DATA[ThinkSystem.WHO].REACH != 0)//リーチしてたら裏ドラも表にする
							{
								hai.yaku_wampai_draw(i,haiCode & 0xFFBF& 0x3F,false,x,y,isRed); /* 表 */
								haiCode = ThinkSystem.WAMPAI[i+1];
								if((haiCode & 0x8000) != 0)isRed = true; else isRed = false;
								hai.yaku_wampai_draw(i+1,haiCode & 0x3F,false,x,y-ri_y,isRed); /* 裏 */
							}
							else{
								haiCode &= 0xFFBF;
								hai.yaku_wampai_draw(i ,haiCode & 0x3F,false,x,y,isRed); /* 表 */
								hai.yaku_wampai_draw(i+1,haiCode & 0x3F,true,x,y-y_ofs,isRed); /* 裏 */
							}
						}
						else    //それ以外は両方伏せる
						{
							haiCode = 1;
							hai.yaku_wampai_draw(i ,haiCode & 0x3F,true,x,y,isRed);
							hai.yaku_wampai_draw(i+1,haiCode & 0x3F,true,x,y-y_ofs,isRed);
						}
					}
					x +=21;
				}

				//---手牌を表示する
				for(i=0; i<14; i++){
					DispHai[i]=ThinkSystem.TEHAI[m_who][i];
				}
				if( ThinkSystem.ronned ){
					DispHai[13] = JustOut; /* ロンの時は和了牌を最後に加える */
				}
				
				x=TehaiPos[0][0];
				y=TehaiPos[0][1]+180;
				for(i = 0; i < 14; i++) {
					if( DispHai[i] != 0 ) {
						if((DispHai[i] & 0x8000) != 0)isRed = true; else isRed = false;

						hai.yaku_tehai_draw(i,DispHai[i] & 0x3F,x,y,isRed);
						disp_hai_cnt++; /* 表示牌の数を更新 */
						x += TehaiPos[0][2]; /* 次の牌がある座標へ */
						y += TehaiPos[0][3]; /* 次の牌がある座標へ */
						//ツモ牌の前は間を空ける
						if(i == 12){
							x += TehaiPos[0][4];
							y += TehaiPos[0][5];
						}
					}
				}
				//副露牌
				who_cnt = 0;
				for(i = 0; i < 4; i++){
					buff = i * 5;//牌バッファの位置
					i_cnt = i;

					x=NakiPos[0][i_cnt][0];
					y=NakiPos[0][i_cnt][1]+180;

					type= ThinkSystem.FURO_TYPE[m_who][i];

					if(ThinkSystem.FURO_HAI[m_who][i*5]==0){//副露が無ければ終わり
						break;
					}
					rot_who = (who_cnt + 1) & 0x03;/* 横向きにする牌の向き */
					switch(type)
					{
					case 2:
					case 3:
						for(j_cnt = 0; j_cnt < 3; j_cnt++) {

							haiCode = ThinkSystem.FURO_HAI[m_who][i*5 + j_cnt];
							//横向きにするフラグ
							int j_r=ThinkSystem.FURO_HAI[m_who][i*5 + j_cnt];
							j_r &= 0x00c0;
                            if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
                            
                            if( j_r != 0 ) {//横向きにする牌
                                rot_who = (who_cnt + 1) & 0x03;
                                x += naki_width[who_cnt][0];
                                y += naki_width[who_cnt][1];
                                if(who_cnt==2){
                                	hai.yaku_furohai_draw( buff,
                                        rot_who, (haiCode & 0x3F), false,
                                        x + NakiOfs[who_cnt][0]+kan_column[who_cnt][2],
                                        y + NakiOfs[who_cnt][1]+kan_column[who_cnt][3],isRed);
                                }
                                else{
                                	hai.yaku_furohai_draw( buff,
                                        rot_who, (haiCode & 0x3F), false,
                                        x + NakiOfs[who_cnt][0]+kan_column[who_cnt][0],
                                        y + NakiOfs[who_cnt][1]+kan_column[who_cnt][1],isRed);
                                }
                                x += naki_width[who_cnt][2];
                                y += naki_width[who_cnt][3];
                            }
                            else{
                            	hai.yaku_furohai_draw( buff,
                                    who_cnt, (haiCode & 0x3F), false, x, y,isRed);
                            }
                            x += width[who_cnt][0];
                            y += width[who_cnt][1];
                            buff++;
						}
						break;
					case 0:
						haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + 2];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
						hai.yaku_furohai_draw(buff,who_cnt, haiCode & 0x3F, true, x, y,isRed);
							
						x += width[who_cnt][0]; y += width[who_cnt][1];
						x += naki_width[who_cnt][0]; y += naki_width[who_cnt][1];

						buff++;
						haiCode=ThinkSystem.FURO_HAI[m_who][i_cnt * 5];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
						hai.yaku_furohai_draw(buff,rot_who, haiCode & 0x3F,false,
							x + NakiOfs[who_cnt][0] + kan_column[who_cnt][0], y + NakiOfs[who_cnt][1]+kan_column[who_cnt][1],isRed);

						buff++;
						haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + 1];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;

						hai.yaku_furohai_draw(buff,rot_who, haiCode & 0x3F,false,
							x + NakiOfs[who_cnt][0] +  kan_column[who_cnt][2],
							y + NakiOfs[who_cnt][1] +  kan_column[who_cnt][3],isRed);
						x += naki_width[who_cnt][2]+width[who_cnt][0];y += naki_width[who_cnt][3] + width[who_cnt][1];

						buff++;
						haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + 2];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
						hai.yaku_furohai_draw(buff, who_cnt, haiCode & 0x3F,true,x,y,isRed);
						x += width[who_cnt][0]; y += width[who_cnt][1];

						buff++;
						break;
					case 1:
						for(j_cnt = 0; j_cnt < 4; j_cnt++){
							if((ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + j_cnt] & 0x00c0) != 0) {//横向きの牌を探す
								break;
							}
						}
						rot_who = (who_cnt + 1) & 0x03;
						
						haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
						x += naki_width[who_cnt][0];y += naki_width[who_cnt][1];
						hai.yaku_furohai_draw(buff,rot_who, haiCode & 0x3F,false,
							x + NakiOfs[who_cnt][0] + kan_column[who_cnt][0],
							y + NakiOfs[who_cnt][1] +  kan_column[who_cnt][1],isRed);
						

						buff++;
						haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + 1];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
						hai.yaku_furohai_draw(buff,rot_who, haiCode & 0x3F, false,
							x + NakiOfs[who_cnt][0] + kan_column[who_cnt][2],
							y + NakiOfs[who_cnt][1] + kan_column[who_cnt][3],isRed);
						x += naki_width[who_cnt][2] + width[who_cnt][0];y += naki_width[who_cnt][3] + width[who_cnt][1];

						buff++;
						haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + 1];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
						hai.yaku_furohai_draw(buff,who_cnt, haiCode & 0x3F,false,x,y,isRed);
						x += width[who_cnt][0]; y += width[who_cnt][1];

						buff++;
						haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + 2];
						if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
						hai.yaku_furohai_draw(buff,who_cnt, haiCode & 0x3F,false,x,y,isRed);
						x += width[who_cnt][0]; y += width[who_cnt][1];

						buff++;
						break;
					case 4:
						for(j_cnt = 0; j_cnt < 3; j_cnt++) {

							int j_r=ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + j_cnt];
							j_r &= 0x00c0;
							haiCode = ThinkSystem.FURO_HAI[m_who][i_cnt * 5 + j_cnt];
							if((haiCode & 0x8000) != 0) isRed = true; else isRed = false;
							if( j_r != 0 ) {//横向きにする牌
								rot_who = (who_cnt + 1) & 0x03;
								x += naki_width[who_cnt][0];
								y += naki_width[who_cnt][1];
								if(who_cnt==2){
									hai.yaku_furohai_draw( buff,
											rot_who, (haiCode & 0x3F), false,
											x + NakiOfs[who_cnt][0]+kan_column[who_cnt][2],
											y + NakiOfs[who_cnt][1]+kan_column[who_cnt][3],isRed);
								}
								else{
									hai.yaku_furohai_draw( buff,
											rot_who, (haiCode & 0x3F), false,
											x + NakiOfs[who_cnt][0]+kan_column[who_cnt][0],
											y + NakiOfs[who_cnt][1]+kan_column[who_cnt][1],isRed);
								}
								x += naki_width[who_cnt][2];
								y += naki_width[who_cnt][3];
							}
							else{
								hai.yaku_furohai_draw( buff,
										who_cnt, (haiCode & 0x3F), false, x, y,isRed);
							}
							buff++;
							x += width[who_cnt][0];
							y += width[who_cnt][1];
						}
						break;
					}
				}

				if(--result_time < 0){//マイナスになったら0にする
					result_time = 0;
				}

				if(result_time == 0){ //一定時間たったら
					if(InputManager.GetKeyTriger(InputManager.YES_KEY)||InputManager.GetKeyTriger(InputManager.NO_KEY))
					{
						result_ptn = 255;
					}
				}

				if(result_time<16){
					ResultDraw(m_who);
				}
			}
			else if (result_ptn==255){ //和了終了処理
				ResultWindowClear();
				mah_wait = -1;
			}
		}
	}

	/*[-------------------------------------------------]
	[和了ウインドウ消去]
	[-------------------------------------------------]*/
	public void ResultWindowClear()
	{
		int i;

		if(result_window_no != -1)
		{
			for(i = 338; i < 386; i++) {
				Obj.remove(Obj.m_obj[i]);
			}
			clr_yaku_text();
			result_ptn=0;
			result_window_no = -1;
		}
	}

	public void ResultDraw(int one) {
		int fu, int_fu, fu_col, gen_han, all, tmp, vibe = 0, limit_lv = 0;
		int who = ThinkSystem.WHO;
		int oya = ThinkSystem.OYA;

		m_yaku_text[YAKU_DISP_BA_KYOKU] = house2[ThinkSystem.BA]
				+ String.valueOf(ThinkSystem.KYOKU + 1) + "局"
				+ String.valueOf(ThinkSystem.honba) + "本場";
		
		int temp = ThinkSystem.WHO - ThinkSystem.OYA;
		if (temp < 0) {
			temp += member_num;
		}
		m_yaku_text[YAKU_DISP_KAZE] = house2[temp] + "家";

		all = ThinkSystem.yaku(ThinkSystem.YAKU_DATA[who],
				ThinkSystem.TEHAI[who], ThinkSystem.FURO_HAI[who],
				ThinkSystem.FURO_TYPE[who], ThinkSystem.WAMPAI,
				ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE);

		ThinkSystem.ExYAKU_MODE_BACKUP = ThinkSystem.ExYAKU_MODE;
		// 翻数の集計
		tmp = 0;
		for (int i = 0; i < 32; i += 2) {
			tmp += ThinkSystem.YAKU_LIST[i + 1];
		}
		all = (all & 0xff) + (tmp << 8);
		// 役リスト
		int kou = YAKUPOS_X;
		int dan = YAKUPOS_Y + 18;
		NM_YakuCnt = 0;
		for (int i = 0; i < 24; i += 2) {
			if (ThinkSystem.YAKU_LIST[i] == 0)
				break;
			if (ThinkSystem.YAKU_LIST[i] >= 32) {
				NM_YakuCnt++;
			}
			if (ThinkSystem.YAKU_LIST[i] != 27
					&& ThinkSystem.YAKU_LIST[i] != 28) {
				m_yaku_text[i / 2] = yakumei[ThinkSystem.YAKU_LIST[i]];
			} else {
				m_yaku_text[i / 2] = yakumei[ThinkSystem.YAKU_LIST[i]] + " "
						+ ThinkSystem.YAKU_LIST[i + 1];
			}
		}

		ManganNow = false;
		ready = 0;
		ThinkSystem.pauses[who] = 0;
		ThinkSystem.show[who] = true;
		// 表示を倒す
		fu = (all % 256);
		int_fu = ((fu + 9) / 10) * 10;
		ThinkSystem.v_han = all / 256;
		// 満貫判定
		mangan = false;
		if (ThinkSystem.MAH_RULE.RULE_KIRIAGE != 0) {
			if (fu != 25 && ((int_fu >= 30 && ThinkSystem.v_han == 4)
					|| (int_fu >= 60 && ThinkSystem.v_han == 3)
					|| (int_fu >= 120 && ThinkSystem.v_han == 2))) {
				mangan = true;
			}
		} else {
			if (fu != 25 && ((int_fu >= 40 && ThinkSystem.v_han == 4)
					|| (int_fu >= 70 && ThinkSystem.v_han == 3)
					|| (int_fu >= 130 && ThinkSystem.v_han == 2))) {
				mangan = true;
			}
		}
		if (NM_YakuCnt > 4)
			NM_YakuCnt = 4;

		if (ThinkSystem.v_han <= 4 && !mangan) {
			// 2翻以下押し切り,3翻キリアゲ,4翻カンカラ以上 以外
			if (fu == 25) {
				fu_col = 1;
			} else {
				fu_col = (int_fu + 9) / 10 - 1;
				if (fu_col == 1) {
					fu_col = 0;
				}
			}
			gen_han = (ThinkSystem.v_han - 1) * 16 + fu_col;

			// PTSテーブルから点数を得る
			if (ThinkSystem.ronned) {
				// ロン
				if (who == oya) {
					// 親
					pts = Score_table_OYA_2[gen_han];
					amount = pts;
				} else {
					// 子
					pts = Score_table_KO_2[gen_han];
					amount = pts;
				}
			} else {
				// ツモ
				if (who == oya) {
					// 親
					pts = Score_table_OYA_ALL[gen_han];
					amount = pts * 3;
				} else {
					// 子
					pts = Score_table_KO_1[gen_han];
					pts2 = Score_table_OYA_1[gen_han];
					amount = pts * 2 + pts2;
				}
			}
		} else {
			// 4翻(キリアゲ)以上
			limit_lv = 0;
			ManganNow = true;// マンガンフラグ
			mangan = true;
			vibe = 1;

			// limit_lv picks the limit: 0 mangan, 1 haneman (6–7 han), 2 baiman (8–10), 3 sanbaiman
			// (11–12), 4 yakuman (13+). vibe picks the vibration strength.
			if (ThinkSystem.v_han >= 6 && ThinkSystem.v_han < 8) {
				// 跳満
				limit_lv = 1;
				NM_Man = 1;
				vibe = 1;
			} else if (ThinkSystem.v_han >= 8 && ThinkSystem.v_han < 11) {
				// 倍満
				limit_lv = 2;
				NM_Man = 2;
				vibe = 2;
			}
			if (ThinkSystem.v_han >= 11 && ThinkSystem.v_han < 13) {
				// 三倍満
				limit_lv = 3;
				NM_Man = 3;
				vibe = 3;
			} else if (ThinkSystem.v_han >= 13) {
				// 役満以上
				limit_lv = 4;
				NM_Man = 4;
				vibe = 3;
			}
			if (ThinkSystem.ronned) {
				// ロン
				if (ThinkSystem.WHO == ThinkSystem.OYA) {
					// マンガンテーブル
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_OYA_3[NM_YakuCnt + limit_lv - 1];
					} else {
						pts = Score_table_mangan_OYA_3[limit_lv];
					}
					amount = pts;
				} else {
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_KO_2[NM_YakuCnt + limit_lv - 1];
					} else {
						pts = Score_table_mangan_KO_2[limit_lv];
					}
					amount = pts;
				}
			} else {
				// ツモ
				if (who == oya) {
					// マンガンテーブル
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_OYA_2[NM_YakuCnt + limit_lv - 1];
					} else {
						pts = Score_table_mangan_OYA_2[limit_lv];
					}
					amount = pts * 3;
				} else {
					// 子
					if (NM_YakuCnt != 0) {
						pts = Score_table_mangan_KO_1[NM_YakuCnt + limit_lv - 1];
						pts2 = Score_table_mangan_OYA_1[NM_YakuCnt + limit_lv - 1];
					} else {
						pts = Score_table_mangan_KO_1[limit_lv];
						pts2 = Score_table_mangan_OYA_1[limit_lv];
					}
					amount = 2 * pts + pts2;
				}
			}
		}

		if (!vibe_start) {
			vibe_start = true;
			switch (vibe) {
			case 0:
				break;
			case 1:
				vibration.low();
				break;
			case 2:
				vibration.mid();
				break;
			case 3:
				vibration.high();
				break;
			default:
				break;
			}
		}

		// 符表示
		fu = all & 0xff;
		if (fu == 25) {
			int_fu = fu;
		} else
			int_fu = ((fu + 9) / 10) * 10;

		int SCORE_POSX = TENPOS_X + 64;
		int SCORE_POSY = TENPOS_Y + 46;
		
		if (ThinkSystem.ronned) {
			// 放銃者が存在する場合
			m_yaku_text[YAKU_DISP_SCORE] = String.valueOf(pts)
					+ "点";
		} else {
			// 放銃者がいない場合(つまりツモ)
			if (who == oya) {
				m_yaku_text[YAKU_DISP_SCORE] = String.valueOf(pts)
						+ "点オール";
			} else {
				SCORE_POSY -= 18;
				m_yaku_text[YAKU_DISP_SCORE] = String.valueOf(pts2) + "点 - "
						+ String.valueOf(pts) + "点";
			}
		}

		int HAN_POSX = TENPOS_X;
		int HAN_POSY = SCORE_POSY - 18;
		if (mangan) {
			// マンガンテーブル
			// 多倍符は表示の位置修正
			if (limit_lv == 3 || limit_lv >= 5) {
				m_yaku_text[YAKU_DISP_HAN_FU] = 
						String.valueOf(ThinkSystem.v_han) + "翻" + " "
						+ tenmei[limit_lv];
				HAN_POSX = HAN_POSX + 86;
			} else {
				m_yaku_text[YAKU_DISP_HAN_FU] = 
						String.valueOf(ThinkSystem.v_han) + "翻" + " "
						+ tenmei[limit_lv];
				HAN_POSX = HAN_POSX + 114;
			}
		} else {//満貫以下
			m_yaku_text[YAKU_DISP_HAN_FU] = 
					String.valueOf(ThinkSystem.v_han) + "翻" + " "
					+ String.valueOf(int_fu) + "符";
			HAN_POSX = HAN_POSX + 128;
		}
		GameView.yaku_text_update();
	}
	public void SesanDraw() {
		if (mah_wait == SesanTime) {
			for (int i = 0; i < 4; i++) {
				points[i] = SavePoints[i];
			}
			int k = 0;
			
			for (int j = 0; j < 4; j++) {
				Point_tmp[j] = Getpoints[j] / SesanTime;
			}
			
			for(int j = 0; j < 4; j++){
				if(Point_tmp[j] != 0){
					k++;
				}
			}
			
			if(k == 0){
				mah_wait = 0;
			}
		} else if (mah_wait > 0) {
			for (int j = 0; j < 4; j++) {
				points[j] += Point_tmp[j];
				Getpoints[j] -= Point_tmp[j];
			}
		} else if (mah_wait == 0) {
			for (int j = 0; j < 4; j++) {
				// ポイント遷移されてないポイントがあるので補填する
				points[j] += Getpoints[j];
				Getpoints[j] = 0;
			}
			// 黒点補填
			if ((EndState & 0x78) != 0) {
				ThinkSystem.taku_ree = 0;
			}
			// 倍返し無効化
			for (int j = 0; j < 4; j++) {
				POINTMULTI[j] = 0;
			}
			for (int j = 0; j < 4; j++) {
				Point_tmp[j] = 0;
			}
			return;
		}
	}

	public void RankingDraw() {
		util.message("順位");
		if(member_num == 4)
			GameMain.rank_disp(rank[0] + 1,rank [1] + 1,rank [2]+ 1,rank [3] + 1);
		else{
			switch(ThinkSystem.CHICHA){
			case 0:
				GameMain.rank_disp(rank[0] + 1,rank [1] + 1,rank [2]+ 1,0);
				break;
			case 1:
				GameMain.rank_disp(rank[0] + 1,0,rank [1] + 1,rank [2]+ 1);
				break;
			case 2:
				GameMain.rank_disp(rank[0] + 1,rank [1] + 1,0,rank [2]+ 1);
				break;
			default:
				GameMain.rank_disp(rank[0] + 1,rank [1] + 1,rank [2]+ 1,rank [3] + 1);
				break;
			}
		}
	}

	public void SomeoneWon() {
		if (ThinkSystem.YAKU_DATA[ThinkSystem.WHO].REACH != 0
				&& ThinkSystem.MAH_RULE.RULE_DORA != 0
				&& ThinkSystem.MAH_RULE.RULE_DORA != 2) {
			uramise = true;
		}
		RankCalc();
		for (short i = 0; i < 4; ++i) {
			OLD_RANK[i] = rank[i];
		}
	}

	void Sesan() {
		int[] wareme_points = new int[4];
		int who = ThinkSystem.WHO;
		int oya = ThinkSystem.OYA;

		for (int i = 0; i < 4; i++) {
			wareme_points[i] = 0;
		}

		for (int i = 0; i < 4; i++) {
			Getpoints[i] = 0;
		}

		if (!ThinkSystem.ronned) {
			/* 点数めん表処理 */
			if (who == oya) {// 親ツモ
				for (int i = 0; i < member_num; i++) {
					if (i != who) {
						Getpoints[who] += pts;
						Getpoints[i] -= pts;
					}
				}

				if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
					if (who == wareme_now) {
						for (int i = 0; i < member_num; i++) {
							if (i != who) {
								wareme_points[i] = (int) pts;
							}
						}
					} else {
						for (int i = 0; i < member_num; i++) {
							if (i == wareme_now) {
								wareme_points[i] = (int) pts;
							}
						}
					}
				}
			} else {
				for (int i = 0; i < member_num; i++) {
					if (i != who) {
						if (i == oya) {
							Getpoints[who] += pts2;
							Getpoints[i] -= pts2;
						} else {
							Getpoints[who] += pts;
							Getpoints[i] -= pts;
						}
					}
				}

				if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
					if (who == wareme_now) {
						for (int i = 0; i < member_num; i++) {
							if (i != who) {
								if (i == oya) {
									wareme_points[i] = (int) pts2;
								} else {
									wareme_points[i] = (int) pts;
								}
							}
						}
					} else {
						for (int i = 0; i < member_num; i++) {
							if (i == wareme_now) {
								if (i == oya) {
									wareme_points[i] = (int) pts2;
								} else {
									wareme_points[i] = (int) pts;
								}
							}
						}
					}
				}
			}
		} else {
			Getpoints[who] += pts;
			Getpoints[JustOuter] -= pts;
			if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
				if ((who == wareme_now) || (JustOuter == wareme_now)) {
					wareme_points[JustOuter] = (int) pts;
				}
			}
		}

		if (ThinkSystem.MAH_RULE.RULE_WAREME != 0) {
			int wp = 0;
			for (int i = 0; i < 4; i++) {
				wp += wareme_points[i];
				/* 割れめん表処理 */
				Getpoints[who] += wareme_points[i];
				Getpoints[i] -= wareme_points[i];
			}
		}
		long z;
		{
			/* 支払系精算 */
			for (int i = 0; i < 4; i++) {
				POINTMULTI[i] = 0;
			}

			ManganOld = ManganNow;

			if (!ThinkSystem.ronned) {
				if (POINTMULTI[who] != 0) {
					for (int i = 0; i < 4; i++) {
						if (POINTMULTI[who] > 0) {
							Getpoints[i] = Getpoints[i] << POINTMULTI[who];
						}
						if (POINTMULTI[who] < 0) {
							Getpoints[i] = Getpoints[i] >> -POINTMULTI[who];
						}
					}
				}

				z = 0;
				for (int i = 0; i < 4; i++) {
					if (i != who) {
						if (POINTMULTI[i] > 0) {
							Getpoints[i] = Getpoints[i] << POINTMULTI[i];
						}
						if (POINTMULTI[i] < 0) {
							Getpoints[i] = Getpoints[i] >> -POINTMULTI[i];
						}
						z += Getpoints[i];
					}
				}
				Getpoints[who] = -z;
			} else {
				if (POINTMULTI[who] > 0) {
					Getpoints[who] = Getpoints[who] << POINTMULTI[who];
					Getpoints[JustOuter] = Getpoints[JustOuter] << POINTMULTI[who];
				}
				if (POINTMULTI[who] < 0) {
					Getpoints[who] = Getpoints[who] >> -POINTMULTI[who];
					Getpoints[JustOuter] = Getpoints[JustOuter] >> -POINTMULTI[who];
				}
				if (POINTMULTI[JustOuter] > 0) {
					Getpoints[who] = Getpoints[who] << POINTMULTI[JustOuter];
					Getpoints[JustOuter] = Getpoints[JustOuter] << POINTMULTI[JustOuter];
				}
				if (POINTMULTI[JustOuter] < 0) {
					Getpoints[who] = Getpoints[who] >> -POINTMULTI[JustOuter];
					Getpoints[JustOuter] = Getpoints[JustOuter] >> -POINTMULTI[JustOuter];
				}
			}
		}

		for (int i = 0; i < 4; i++) {
			long Sign = ((Getpoints[i] < 0) ? -1 : 1), GetTemp;
			GetTemp = ((Getpoints[i] < 0) ? -Getpoints[i] : Getpoints[i]);
			long GetT100 = (GetTemp / 100) + ((GetTemp % 100 != 0) ? 1 : 0);
			Getpoints[i] = Sign * (100 * GetT100);
		}

		/* 点棒振替及び黒点被り処理 */
		if ((EndState & 0x78) != 0) {
			int j = ThinkSystem.honba;

			if (SHBANASHI) {
				ThinkSystem.honba = 0;
			}
			Getpoints[who] += (ThinkSystem.taku_ree * 1000);

			if ((ThinkSystem.taku_ree + ThinkSystem.honba) != 0) {
				if (ThinkSystem.ronned) {
					Getpoints[who] += ThinkSystem.honba * 300;
					Getpoints[JustOuter] -= ThinkSystem.honba * 300;
				} else {
					for (int i = 0; i < member_num; i++) {
						if (i != who) {
							Getpoints[who] += ThinkSystem.honba * 100;
							Getpoints[i] -= ThinkSystem.honba * 100;
						}
					}
				}
			}
			if (SHBANASHI) {
				ThinkSystem.honba = (short) j;
			}
		}

		for (int i = 0; i < 4; i++) {
			SavePoints[i] = points[i];
		}

		for (int i = 0; i < 4; i++) {
			points[i] = Getpoints[i];
		}
	}

	public void RyuKyoku() {
		int l = 0;
		long[] gekisen = new long[4];
		ryukyoku = true;
		JustOutP = -1;
		ready = 0;

		if (CHECK99FLAG == 0) {
			for (int i = 0; i < 4; i++) {
				l = l << 1;
				if (member_num == 3 && i == 3) {
					continue;
				}
				if (ThinkSystem.AGARI_HAI[i][0] != 0) {
					ThinkSystem.pauses[i] = 0;
					ThinkSystem.show[i] = true;
					GameMain.set_tempai(PosAdjust(i));
					l++;
				} else {
					ThinkSystem.pauses[i] = 2;
					ThinkSystem.show[i] = false;
					GameMain.set_noten(PosAdjust(i));
				}
			}
		}

		// ノーテン罰符の計算
		l *= 4;
		if (DEMO != 0)
			return;
		if (ThinkSystem.FORCE_RYUKYOKU == 0) {
			for (int i = 0; i < 4; i++, l++) {
				if (member_num == 3) {
					gekisen[i] = TEMPAI_3000san[l]*ThinkSystem.MAH_RULE.RULE_NOTEN;
				} else {
					gekisen[i] = TEMPAI_3000[l]*ThinkSystem.MAH_RULE.RULE_NOTEN;
				}
			}
		}

		for (int i = 0; i < 4; i++) {
			SavePoints[i] = points[i];
		}

		for (int i = 0; i < 4; i++) {
			points[i] = 0;
		}

		for (int i = 0; i < 4; i++) {
			Getpoints[i] = 0;
		}

		if (ThinkSystem.FORCE_RYUKYOKU == 0) {
			for (int i = 0; i < 4; i++) {
				points[i] = gekisen[i];
			}
			for (int i = 0; i < 4; i++) {
				Getpoints[i] = gekisen[i];
			}
		}
	}

	// 和了処理。ダブロン時は他の和了者も処理する
	int AgariMahjong()	{
		int who = ThinkSystem.WHO;
		int oya = ThinkSystem.OYA;
		int i;
		for (i = 0 ; i < 4 ; i++)	NM_OldPoints[i] = points[i];
		OYARON = 0;
		if ((EndState & 4) != 0) {
			SHBANASHI = false;
			SomeoneWon();
			OYARON = 0;
			if (who == oya)	OYARON = 1;
			if (ThinkSystem.MAH_RULE.RULE_DOUBLE_RON != 0 && ThinkSystem.ronned) {
				who = Next(who);
				for (i = 0 ; i < member_num - 1 ; i++) {
					if ((naku[who] & 0xf0000) == RON_STAT && !Furiten(who)) {
						SHBANASHI = true;
						SomeoneWon();
						if (who == oya)	OYARON = 1;
					}
					who = Next(who);
				}
			}
			if (DEMO != 0) {
				if (ThinkSystem.YAKU_DATA[who].REACH != 0 && ThinkSystem.MAH_RULE.RULE_DORA != 0
						&& ThinkSystem.MAH_RULE.RULE_DORA != 2) {
					uramise = true;
				}
				ThinkSystem.pauses[who] = 0;
				ThinkSystem.show[who] = true;
				mahjong_playing = false;
				return 2;
			}
		}
		else if (DEMO != 0) {
			mahjong_playing = false;
			return 2;
		}
		return force_quit ? 0 : 1;
	}

	// 次の局へ進める。終了なら true
	public boolean NextKyoku()	{
		if (member_num == 3) {
			if (ThinkSystem.BA == 1 && ThinkSystem.KYOKU == 2)	return true;
			if (ThinkSystem.BA * 4 + ThinkSystem.KYOKU >= ThinkSystem.MAH_RULE.RULE_KYOKUSU)	return true;
			if (ThinkSystem.MAH_RULE.RULE_KYOKUSU == 3 && ThinkSystem.BA == 0 && ThinkSystem.KYOKU == 2)	return true;
		}
		else {
			if (ThinkSystem.BA == 1 && ThinkSystem.KYOKU == 3)	return true;
			if (ThinkSystem.BA * 4 + ThinkSystem.KYOKU >= ThinkSystem.MAH_RULE.RULE_KYOKUSU)	return true;
		}
		ThinkSystem.KYOKU++;
		ThinkSystem.KYOKU %= member_num;
		ThinkSystem.OYA++;
		ThinkSystem.OYA %= member_num;
		if (ThinkSystem.KYOKU == 0)	ThinkSystem.BA++;
		return false;
	}

	// 局の終了後、連荘・本場・終了を判定する
	public boolean NextCheck()	{
		shuryo = false;
		if ((EndState & 4) != 0) {
			if (OYARON == 0) {
				ThinkSystem.honba = 0;
				shuryo = NextKyoku();
			}
			// オーラスで親がトップなら終了
			else if (member_num == 4 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 7 && ThinkSystem.BA == 1
					&& ThinkSystem.KYOKU == 3 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (member_num == 4 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 3 && ThinkSystem.BA == 0
					&& ThinkSystem.KYOKU == 3 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (member_num == 3 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 7 && ThinkSystem.BA == 1
					&& ThinkSystem.KYOKU == 2 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (member_num == 3 && ThinkSystem.MAH_RULE.RULE_KYOKUSU == 3 && ThinkSystem.BA == 0
					&& ThinkSystem.KYOKU == 2 && rank[ThinkSystem.OYA] == 0) {
				shuryo = true;
			}
			else if (!shuryo) {
				ThinkSystem.honba++;
			}
		}
		else {
			switch (ThinkSystem.MAH_RULE.RULE_RENCHAN) {
			case 0:
				shuryo = NextKyoku();
				break;
			case 1:
				if (ThinkSystem.BA != 0) {
					if (ThinkSystem.AGARI_HAI[ThinkSystem.OYA][0] == 0)	shuryo = NextKyoku();
					break;
				}
				shuryo = NextKyoku();
				break;
			case 2:
				if (ThinkSystem.BA == 0)	shuryo = NextKyoku();
				break;
			case 3:
				if (ThinkSystem.AGARI_HAI[ThinkSystem.OYA][0] == 0)	shuryo = NextKyoku();
				break;
			case 4:
				if (ThinkSystem.BA == 0 && ThinkSystem.AGARI_HAI[ThinkSystem.OYA][0] == 0)	shuryo = NextKyoku();
				break;
			default:
				break;
			}
			if (!shuryo)	ThinkSystem.honba++;
			ThinkSystem.FORCE_RYUKYOKU = 0;
		}
		return shuryo;
	}

	public void MahjongMainInit()	{
		play_mode = 0;
		play_flag = 0;
		play_cnt = 0;
		motion_mode = 0;
	}
	
	public static void clr_yaku_text()
	{
		for(int i = YAKU_DISP00; i < YAKU_DISP_MAX; i++){
			m_yaku_text[i] = "";
		}
		GameView.yaku_text_update();
		
	}
	public static void set_yaku_disp(int idx, String str)
	{
		m_yaku_text[idx] = str;
		GameView.yaku_text_update();
	}

	// update (game loop)
	public int MahjongMain()	{
		if(play_mode == 0) {
			// initialize
			if (play_flag == 0) {
				InitMahjong((short)0);
				clr_yaku_text();
				play_flag++;
				motion_mode=0;
			} else if (play_flag == 1) {
				SetMahjongPara();
				play_flag = 0;
				play_mode = 1;
				mah_wait = 0;
			}
		}
	
		// ****** mahjong_play ******
		else if (play_mode == 1) {
			// ***** mahjong play setup *****
			motion_mode = 0;
			DAIUCHI = 0;
			honba_draw = true;
			score_disp = false;
			ryukyoku = false;
			dora_open = false;
			vibe_start = false;
			for(int i = 0 ; i < 14 ; i++)	dora_vibe[i] = false;
				tehai_disp[1] = tehai_disp[2] = tehai_disp[3] = tehai_disp[0] = false;
				SetTehaiDisp(true);

			GameMain.info_text_clr();
			GameMain.player_furiten = false;
			
			for(int i=0;i<14;i++)
				tehai_select_enable(i);

			//配牌からフローの開始
			if(NextMahjong() == 1){
				play_mode = 2;
				AudioManager.Play(1,true);
			}
		}
	
		// ******* normal play *******
		else if (play_mode == 2) {
	
			// ****** mahjong play ******
			if(InputManager.GetKey(InputManager.SWITCH_KEY)){
				score_disp = true;
				honba_draw = false;
			}
			else
			{
				score_disp = false;
				honba_draw = true;
			}
			ret = (short) MahjongCtrl();

			if(ret != -1)		EndState = ret;

			//ここで手牌のメニューグレーアウト処理が行われている		
			if(EndState <= 1) for(int i=0;i<14;i++) tehai_select_enable(i);

			switch(EndState){
			case -1:
			case PLAY_CONTI:	 break;				 // 何も動作はしていない
			case PLAY_DEMEN:
				mah_wait = sutehai_speed;
				play_mode = 3;
				break;
			case PLAY_FORCE:	
				mah_wait = 0;
				play_mode = 7;
				force_end = 1;
				break;
			case PLAY_KEYWT:
				play_select_type = 1;
				break;
			case PLAY_KEYWT2:
				play_select_type = 2;
				break;
			case PLAY_KEYWT3:
				break;
			default:
				// ********* open the current player's hand *********
				if((EndState & 0x80) != 0) {
					if(!tehai_disp[ThinkSystem.WHO]){
						Sound.se(Sound.Se_taoshi);
					}
					tehai_disp[ThinkSystem.WHO] = true;
					mah_wait = 32;
					play_mode = 3;
					AudioManager.Stop();
					break;
				}
	
				// ********** open the hands with AGARI_HAI set **********
				if((EndState & 3) != 0) {
					if(CHECK99FLAG == 0){
						for(int i = 0 ; i < 4 ; i++) {
							if(ThinkSystem.AGARI_HAI[i][0] != 0) {
								if(!tehai_disp[i]){
									Sound.se(Sound.Se_taoshi);
								}
								tehai_disp[i] = true;
							}
							else  tehai_disp[i] = false;
						}
					}
					mah_wait = 32;
					play_mode = 3;
					AudioManager.Stop();
				}
				break;
			}
		}
		// ******* agari motion *******
		else if (play_mode == 3) {
			switch(EndState){
			case 0: break;
			case 1:	mah_wait--; break;
			case 2: mah_wait--; break;
			case 3: 
				mah_wait--;
				if((mah_wait < 16) && (InputManager.GetKeyTriger(InputManager.YES_KEY) || InputManager.GetKeyTriger(InputManager.NO_KEY))){
					mah_wait = -1;
				}
				break;
			case 4: mah_wait--; break;
			case 5: break;
			case 6: break;
			case 7: break; // 何も動作はしていない
			default:
				if(mah_wait == 0){
					if((EndState & 0x80) != 0)	ResultWindowMotion(ThinkSystem.WHO);
					break;
				}
				if(--mah_wait <= 1){
					mah_wait = 0;
					///***** agari ******
					AgariMahjong();
					ResultWindowAppar();
					honba_draw = false;
					score_disp = false;
				}
			}

			// *** agari motion setup ****
			if(mah_wait < 0){
				mah_wait = 0;
				if((EndState & 0x80) != 0 || (EndState & 3) != 0){
					mahjong_step = 0;
					play_mode = 5; // settlement window
					mah_wait = 120;
					motion_mode = 1;
	
					if((EndState & 4) != 0){
						Sesan();
					}
					else if((EndState & 3) != 0){
						RyuKyoku();
					}
					score_account = true;
				}
			}
		}
	
		// ** settlement window **
		else if (play_mode == 5) {
			if(--mah_wait < 0){
				score_account = false;
				mah_wait = 0;
				if (InputManager.GetKeyTriger(InputManager.YES_KEY) || InputManager.GetKeyTriger(InputManager.NO_KEY)) {
					if(Dobon()) {
						RankCalc();
						play_mode = 6; // to ranking
						mah_wait = 128;
					}
					else	{
						b_ba = ThinkSystem.BA;
						b_kyoku = ThinkSystem.KYOKU;
						b_honba = ThinkSystem.honba; // backup before NextCheck
						RankCalc();
						if (NextCheck()) {
							play_mode = 6; // to ranking
							mah_wait = 128;
						} else
						{
							//*** 次の局へ ***//
							play_mode = 1;
							EndState = 0;
						}
					}
				}
			}
		}
	
		// *** output results (and ready for next) ***
		else if (play_mode == 6) {
			motion_mode = 2;
			if(--mah_wait <= 0 || InputManager.GetKeyTriger(InputManager.YES_KEY) || InputManager.GetKeyTriger(InputManager.NO_KEY)) {
				play_mode = 7;
			}
		}
		
		else if (play_mode == 7) {
			motion_mode = 0xFF;
			play_mode = 0;
			return 1;
		}
		
		return 0;
	}
	
	public int Motion(){
		return MahjongMain();
	}
	public void Render(){
		if(motion_mode == 0){
			TehaiDraw(0,0,0);
			if(furodraw)	FuroDraw();
			furodraw = true;
			if(sutehaidraw)	SutehaiDraw();
			sutehaidraw = true;
									HonbaDraw();
									ChichaDraw();
			if(wampaidraw)	WampaiDraw();
			wampaidraw = true;
									PointsDraw();
			
									SetPlayerActionWindowDraw();
		
			if(warning_disp == 1 && ++warning_disp_time > 16) {
				warning_disp_time = 0;
				warning_disp = 0;
			}
		}
		else if(motion_mode == 1){
			SesanDraw();
			PointsDraw();
		}
		else if(motion_mode == 2){
			RankingDraw();
			PointsDraw();
		}
	}
	
	public boolean dora_check(int hai)
	{
		boolean ret = false;
		int HAI = hai & 0x3f;
		if(!dora_open){
			for(int i = 4 ; i < 14 ; i+=2){
				if(((ThinkSystem.WAMPAI[i] & (1<<6)) != 0) && (HAI == ThinkSystem.dora(ThinkSystem.WAMPAI[i]))){
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
}
