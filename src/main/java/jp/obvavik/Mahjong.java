package jp.obvavik;

public class  Mahjong
{
public static final int SV_FACE_W = 24;	
public static final int SV_FACE_H = 32;	
public static final int SV_HAI_W = 24;	
public static final int SV_HAI_H = 40;	
/**
 * Derived from the two heights: 40 - 32 = 8 pixels of tile height beyond the face.
 */
public static final int SV_HAI_T = SV_HAI_H-SV_FACE_H;	

public static final int SH_FACE_W = 32;	
public static final int SH_FACE_H = 22;	
public static final int SH_HAI_W = 32;	
public static final int SH_HAI_H = 32;	
public static final int SH_HAI_T = 10;	
public static final int SH_RE_W = 8;	

public static final int BV_FACE_W = 32;	
/**
 * Tied to BV_FACE_W, so the tile stays exactly as wide as its face (32), even if that width
 * changes.
 */
public static final int BV_HAI_W = BV_FACE_W;	
public static final int BV_HAI_H = 60;	
public static final int BV_HAI_TD = 14;	
public static final int BV_HAI_TU = 10;	

public static final int hai_scale = 90;	
	
/**
 * PLAY_* codes are sequential values from 0 to 7, not bit flags like PLAY_BIN_*. Compare them with
 * ==, not masks.
 */
static final short PLAY_CONTI = 0;
static final short PLAY_DEMEN = 1;			
static final short PLAY_FORCE = 2;				
static final short PLAY_RYUKY = 3;				

static final short PLAY_BINGO = 4;				
static final short PLAY_KEYWT = 5;
static final short PLAY_KEYWT2 = 6;
static final short PLAY_KEYWT3 = 7;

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

public static final int EnsyutuWait = 45;
public static final int SesanTime = 24;
/**
 * These are blank static finals. Each must be assigned exactly once in a static initializer or the
 * class will not compile. The same holds for every static final here that has no initializer.
 */
public static final int YAKU_DISP00;
public static final int YAKU_DISP01;
public static final int YAKU_DISP02;
public static final int YAKU_DISP03;
public static final int YAKU_DISP04;
public static final int YAKU_DISP05;
public static final int YAKU_DISP06;
public static final int YAKU_DISP07;
public static final int YAKU_DISP08;
public static final int YAKU_DISP09;
public static final int YAKU_DISP10;
public static final int YAKU_DISP11;

public static final int YAKU_DISP_HAN_FU;
public static final int YAKU_DISP_SCORE;
public static final int YAKU_DISP_BA_KYOKU;
public static final  int YAKU_DISP_KAZE;
public static final int YAKU_DISP_MAX;

public static String[]	m_yaku_text;


public static boolean[]	m_tehai_select_enable;
static int yaku_idx;

/**
 * Status codes start at bit 16, leaving the low 16 bits free. Several repeat: CHEE_STAT equals
 * KAN1_STAT (0x30000), PON_STAT equals TUMO_STAT (0x20000), REACH_STAT equals RON_STAT (0x10000),
 * KAN2_STAT equals H99_STAT (0x40000). The value alone cannot tell these apart, and 0x30000 is
 * also REACH_STAT | PON_STAT.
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

static final short[] Score_table_KO_1;
static final short[] Score_table_OYA_1;
static final short[] Score_table_KO_2;
static final short[] Score_table_OYA_2;
static final short[] Score_table_OYA_ALL;
static final int[] Score_table_mangan_KO_1;
static final int[] Score_table_mangan_OYA_1;
static final int[] Score_table_mangan_KO_2;
static final int[] Score_table_mangan_OYA_2;
static final int[] Score_table_mangan_OYA_3;
static final short[] TEMPAI_3000;
static final short[] TEMPAI_3000san;
static final short[] TEMPAI_3000vs;

static final int TUMO_OFS;
static final int RON_OFS;
static final int REACH_OFS;
static final int KAN_OFS;
static final int PON_OFS;
static final int CHEE_OFS;
static final int H99_OFS;
static final short PLAY_AGARI_END = (short)0x0080;	

/**
 * Each PLAY_BIN_* value is its own single bit below PLAY_AGARI_END (0x80). They can be OR-ed
 * together and tested with a mask without clashing.
 */
static final short PLAY_BIN_L = (short)0x0040;
static final short PLAY_BIN_R = (short)0x0010;
static final short PLAY_BIN_M = (short)0x0008;
static final short PLAY_BIN_T = (short)0x0020;

static final int TUMO_EFE;
static final int RON_EFE;
static final int REACH_EFE;
static final int KAN_EFE;
static final int PON_EFE;
static final int CHI_EFE;
static final int RYU_EFE;
static final int SUTE_EFE;

static hai HaiDisp;
static boolean[] dora_vibe;
static final int[]	Act_Tbl0;
static final String[]	ActionName;
static final String[]	SystemName;
static int member_num;	
static boolean FirstPanelOpen;

public static final String[] RuleStrings;

public static final String[]	RuleSelect;
static final String[]	RuleYukouHai;
static final String[]	RuleRenchan;
public static final  int[][]  TehaiPos;
public static final int[][]  kan_column;		 
public static final int[][] SutehaiPos;
public static final int[][][] NakiPos;
private static int[][][] nake_pri_column;
static int[][] pri_column;
static final int[][] width;
static final int[][] reach_width;	
private static final int[][] naki_width;
static final int[][] NakiOfs;
static final int[][] CR;
static final int[][] disp;
static final short[][] column;
static final int[][] ReachOfs;

public static final int[][] ScorePos;
private static final int[][] saikoro_pos;
private static final int[][] taku_ree_pos;
public static final int[][] ChichaPos;
static short chicha_idx; 

private static int [] disp_hai_no;	
private static int disp_hai_cnt;	
public static int result_window_no;
public static int	result_ptn;
public static int	result_time;
private static int	result_window_x;	
private static int	result_window_y;	
private static int result_center_x;
private static int result_center_y;
private static short result_window_s;

private static int	window_time;	
public static boolean	dora_open;
public static boolean	vibe_start;

short EndState;
short EnsyutuCnt;
short EnsyutuFlag;
short EnsyutuWho;
short HaiFlash;
short Hai_open;
int JustOut;
int JustOutP;
int JustOutP_bak;
int JustOuter;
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
boolean furodraw;
int mah_wait;
boolean mahjong_playing;
boolean mangan;
int nakit;
int nakit_who;
short play_select_type;
int press_cursor;
long pts;
public short ret;
boolean sutehaidraw;
int tumo_hai;
boolean wampaidraw;
long pts2 = 0L;
/**
 * Arrays created here hold 4 entries, so the valid indices are 0 to 3.
 */
long[] SavePoints = new long[4];
boolean[] pseudoREACH = new boolean[4];
boolean nm_4Kan = false;
boolean AUTO_TSUMO = true;
int NM_Select = 0;
int NM_TempSelect = 0;
short[] NM_Kan_Data = new short[4];
short[] NM_Kan_Type = new short[4];
/**
 * Entries match PLAY_BIN_M (8), PLAY_BIN_R (16), PLAY_BIN_T (32) and PLAY_BIN_L (64) in that
 * order, so changing either side alone breaks the match.
 */
int[] BingoTbl = { 8, 16, 32, 64 };
int update = 0;
int[][] RC_AGARI_HAI;
int[] naku;
int nm_Act;
int[][] NM_RC_AGARI_HAI;
int NM_PanelOpened;
int mahjong_step;
int hai_pai_cnt;
byte play_point_key;
boolean uramise;
boolean force_quit;
short kan_count;
short ready;
short[] Saikoro;
short wareme_now;
short CHECK99FLAG;
int[] Tsumotta;
int[] ReachPtr;
int[] ReachPtr2;
byte DEMO;
byte DAIUCHI;
byte NAITA;
short[] DOUJUN_FURITEN;
short[] rank;
long[] points;
long[] Getpoints;
long[] Point_tmp;
public short[] youcan;
short[] youcan_flag;
short youcan_num;
private short[] Cheebuf;
boolean[] YAKITORI;
short[] POINTMULTI;
short[] Nakare;
boolean ManganOld;
boolean ManganNow;
boolean SHBANASHI;
short[] OLD_RANK;
long[] NM_OldPoints;
int OYARON;
boolean ryukyoku;
int play_speed;
int sutehai_proc;
int sutehai_speed;
int[] Yama;
int YamaPtr;
int dorap;
short rest;
public int warning_disp;
public int warning_disp_time;
int Rule_x;
int Rule_data_x;
int Rule_y;
int RuleSelectNo;
public boolean disp_on;
/**
 * These are blank instance finals. Every constructor must assign each of them exactly once.
 */
public final String[] cha;
public final String[][] house;
public final String[] house2;
public final String[] yakumei;
public final String[] tenmei;
public short nm_YakuCnt;
public int RESULT_X;
public int RESULT_Y;
public int YAKUPOS_X;
public int YAKUPOS_Y;
public int TENPOS_X;
public int TENPOS_Y;
public int DRAW_SPACE;
public int TEHAI_X;
public int TEHAI_Y;
public int SCORE_X;
public int SCORE_Y;
public int SUTEHAI_X;
public int SUTEHAI_Y;
public int HAI_SIZE;
private boolean honba_draw;
private int[] draw_temp;
private boolean score_disp;
private boolean[] tehai_disp;
private boolean score_account;
boolean shuryo;
public int play_mode;
public int play_flag;
public int play_cnt;
public int force_end;
public int motion_mode;
};
