/*
 * Global screen and sprite state: Init stores the source URL and the screen rectangle in
 * screen[0..3] as x, y, w, h, fills all 512 image_buffer slots with new SpriteData and sets
 * sprite_ptr to 256.
 */
package jp.obvavik;

public final class GraphicsCtrl {

	private static short sprite_ptr;

	static int flag=0;

	public static byte TYPE_TEHAI=0;
	public static byte TYPE_SUTEHAI=1;

	public static SpriteData[] image_buffer = new SpriteData[512];
	private static short[] sprite_pri = new short[64];				// スプライト優先？
	private static short[] sprite_pri_seq = new short[512];			// プライオリティのオーダー順番
	private static short hai_sprite_counter = 0;


	private static int[] screen = new int[4];						// スクリーンの位置と大きさ
	private static String S_URL=null;

	public static void Init(String source_URL, int x, int y, int w, int h) {

		S_URL = source_URL;
System.out.println(S_URL);

		screen[0] = x;
		screen[1] = y;
		screen[2] = w;
		screen[3] = h;

		int i_cnt;

		// Until Init runs, every image_buffer entry is null, so readers must wait for it.
		for(i_cnt=0;i_cnt<512;i_cnt++){
			image_buffer[i_cnt] = new SpriteData();
		}

		sprite_ptr=256;
	}

}
