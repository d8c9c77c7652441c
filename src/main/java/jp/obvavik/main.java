/*
 * Builds the game's only screen and keeps it in step with the game state. It lays an on-demand
 * OpenGL surface drawn by GameView under absolutely positioned widgets: a title image, info texts,
 * yaku and score texts, rule radio groups and two columns of action buttons. Touch, trackball,
 * D-pad and button input are written into static fields of Input, and rule choices into
 * GameMain.mRuleMenu, for the game code to read. run() goes the other way: it requests a frame and
 * copies text and visibility from Input, Mahjong and GameMain into the widgets, so it needs every
 * widget built by onCreate first. Lifecycle and menu callbacks pause or resume GameView, and
 * leaving the foreground ends the process.
 */
package jp.obvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The widgets are public static so other classes can reach them; run() is the single place here
 * that refreshes them from shared game state.
 */
public class main extends Activity implements Runnable{

        /**
         * Options-menu item ids; onPrepareOptionsMenu adds just one item of the sound pair and one
         * of the vibration pair, picked by the current setting, and onOptionsItemSelected maps the
         * chosen id back to that setting.
         */
        private static final int MENU_SOUND_ON  = 1;
        private static final int MENU_SOUND_OFF = 2;

        private static final int MENU_VIB_ON    = 3;
        private static final int MENU_VIB_OFF   = 4;

        private static final int MENU_SOFT_PAD_ON  = 5;
        private static final int MENU_SOFT_PAD_OFF = 6;

        private static final int MENU_RESUME    = 7;

        /**
         * Kept so run() can call requestRender, which is how a frame gets drawn under
         * RENDERMODE_WHEN_DIRTY.
         */
        public static GLSurfaceView mGLSurfaceView;
        public static LinearLayout mLayout;
        public static AbsoluteLayout mBase;
        public static LinearLayout mSubLayout;
        public static LinearLayout mSubLayout2;
        /**
         * One horizontal row per rule, each holding that rule's radio group, placed at its own
         * absolute position in mBase.
         */
        public static LinearLayout[] mCheckLayout = new LinearLayout[GameMain.CHECK_RULE_MAX];

        public static TextView[] mYakuText = new TextView[Mahjong.YAKU_DISP_MAX];
        public static Button[] mButton = new Button[Input.SubMenu.length];
        /**
         * Indexed [rule][choice]; each button's id is 10*rule+choice, which is how the change
         * listener and run() find a choice again, so at most three choices per rule fit.
         */
        public static RadioButton[][] mRadio = new RadioButton[GameMain.CHECK_RULE_MAX][3];
        public static RadioGroup[] mRadioGroup = new RadioGroup[GameMain.CHECK_RULE_MAX];
        public static TextView[] mInfoText = new TextView[GameMain.INFO_DISP_MAX];
        public static ImageView mTitle;
        public static Button[] mTitleBtn = new Button[2];
        public static final boolean m_toast_on = false;
        /**
         * Offsets that centre a fixed design area on the real screen; they are added to every
         * absolute position, and m_y_ofs2 is added only to the title's y.
         */
        public static int m_x_ofs = 0;
        public static int m_y_ofs = 0;
        public static int m_y_ofs2 = 0;
        public static int m_maxScrnWidth;
        public static int m_maxScrnHeight;
        /**
         * Multiplier for every text size set in onCreate; both screen branches set it to 1.0.
         */
        public static float m_font_rate = 1.0f;
        /**
         * Read by run() to show or hide the title image.
         */
        public static boolean m_titile_disp = false;
        /**
         * One-shot flag: run() clears it, opens a store page and then ends the process.
         */
        public static boolean m_web_disp = false;

        /**
         * Screen classes set from the display size in onCreate; both can be true at once, and then
         * the QVGA offsets win because they are assigned last.
         */
        public static boolean is_WVGA = false;
        public static boolean is_QVGA = false;

        @Override public void onCreate(Bundle icicle) {
                super.onCreate(icicle);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Width and height come from the default display in pixels for the current
                // orientation, and all layout below is computed from them.
                Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                m_maxScrnWidth = disp.getWidth();
                m_maxScrnHeight = disp.getHeight();

                // Example: 800x480 is WVGA since 800 > 480, giving m_x_ofs = (800-848)/2 = -24 and
                // m_y_ofs = (480-496)/2 = -8; a 320x480 screen matches neither test, so both
                // offsets stay 0.
                if((m_maxScrnWidth > 480) || (m_maxScrnHeight > 480)){
                        is_WVGA = true;
                }
                if((m_maxScrnWidth < 320) || (m_maxScrnHeight < 320)){
                        is_QVGA = true;
                }

                if(is_WVGA){
                        m_x_ofs = (m_maxScrnWidth - 848)/2;
                        m_y_ofs = (m_maxScrnHeight - 496)/2;
                        m_font_rate = 1.0f;
                }

                // Example: 240x320 is QVGA since 240 < 320, giving m_x_ofs = (240-480)/2 = -120
                // and m_y_ofs = 0.
                if(is_QVGA){
                        m_x_ofs = (m_maxScrnWidth - 480)/2;
                        m_y_ofs = (m_maxScrnHeight - 320)/2;
                        m_font_rate = 1.0f;
                }

                // Android only accepts window features before setContentView, which is called near
                // the end of this method.
                requestWindowFeature(Window.FEATURE_NO_TITLE);

                // GameView is the renderer; with RENDERMODE_WHEN_DIRTY a frame is drawn only when
                // requestRender is called, as run() does.
                mGLSurfaceView = new GLSurfaceView(this);
                mGLSurfaceView.setRenderer(new GameView(this, new Handler()));
                mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

                mLayout = new LinearLayout(this);
                mBase = new AbsoluteLayout(this);
                mSubLayout = new LinearLayout(this);
                mSubLayout2 = new LinearLayout(this);

                mLayout.setOrientation(LinearLayout.VERTICAL);
                mSubLayout.setOrientation(LinearLayout.VERTICAL);
                mSubLayout2.setOrientation(LinearLayout.VERTICAL);
                for(int i=0;i<GameMain.CHECK_RULE_MAX;i++){
                        mCheckLayout[i] = new LinearLayout(this);
                        mCheckLayout[i].setOrientation(LinearLayout.HORIZONTAL);
                }

                /* view layout */
                mBase.addView(mGLSurfaceView,
                      new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                                                        LayoutParams.FILL_PARENT, 0, 0));
                // The title bitmap is added hidden and only appears when run() sees m_titile_disp
                // set.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.title);
                mTitle = new ImageView(this);
                mTitle.setImageBitmap(bmp);
                mTitle.setVisibility(View.GONE);
                mBase.addView(mTitle,
                      new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, m_x_ofs+0, m_y_ofs+m_y_ofs2));

                /* info text location */
                int[][] info_text_pos = {{208,160},{208,256},{352,160},{208,64},{64,160}};

                /* message text view */
                for(int i=GameMain.INFO_CENTER;i<GameMain.INFO_DISP_MAX;i++){
                        mInfoText[i] = new TextView(this);
                        // Placeholder only; run() replaces the text from GameMain.m_info_text and
                        // hides the slot when that text is null or empty.
                        mInfoText[i].setText("ノーテン"+i);
                        mInfoText[i].setId(i);
                        mInfoText[i].setTypeface(Typeface.DEFAULT_BOLD);
                        mInfoText[i].setVisibility(View.GONE);
                        // TextView.setTextSize(float) takes scaled pixels, so these sizes also
                        // follow the user's font scale.
                        mInfoText[i].setTextSize(32.0f*m_font_rate);
                        mInfoText[i].setShadowLayer(2, 2, 2, 0xff000000);
                        int x = info_text_pos[i][0];
                        int y = info_text_pos[i][1];
                        mBase.addView(mInfoText[i],
                                new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, m_x_ofs+x, m_y_ofs+y));
                }

                /* yaku text view */
                for(int i=Mahjong.YAKU_DISP00;i<Mahjong.YAKU_DISP_MAX;i++){
                        int x = 0;
                        int y = 0;
                        mYakuText[i] = new TextView(this);
                        mYakuText[i].setText("");
                        mYakuText[i].setId(i);
                        mYakuText[i].setTextSize(18.0f*m_font_rate);
                        mYakuText[i].setTypeface(Typeface.DEFAULT_BOLD);
                        mYakuText[i].setVisibility(View.GONE);
                        mYakuText[i].setShadowLayer(2, 2, 2, 0xff000000);
                        int h;
                        // Slots up to YAKU_DISP11 form two columns: bit 0 of i picks the column
                        // and i/2 the row, h pixels apart, starting half a row above the vertical
                        // centre. Example on 480x320 with h = 20: i = 3 gives x = 80 + 240 = 320
                        // and y = 160 - 10 + 20 = 170, before the offsets are added.
                        if(i<=Mahjong.YAKU_DISP11){
                                if(is_WVGA){
                                h = 28;
                                }else{
                                h = 20;
                                }
                                x = m_maxScrnWidth / 6 + (m_maxScrnWidth/2 * (i&1))  ;
                                y = m_maxScrnHeight/2-h/2 + (i/2)*h;
                        }
                        else if(i==Mahjong.YAKU_DISP_BA_KYOKU){
                                x = m_maxScrnWidth / 10 ;
                                y = m_maxScrnHeight/9;
                        }
                        else if(i==Mahjong.YAKU_DISP_HAN_FU){
                                x = m_maxScrnWidth / 6 ;
                                y = m_maxScrnHeight*8/10;
                        }
                        else if(i==Mahjong.YAKU_DISP_KAZE){
                                if(is_WVGA){
                                        h = 28;
                                }else{
                                        h = 20;
                                }
                                x = m_maxScrnWidth / 10 ;
                                y = m_maxScrnHeight/9+h;
                        }
                        else if(i==Mahjong.YAKU_DISP_SCORE){
                                x = m_maxScrnWidth*4/6 ;
                                y = m_maxScrnHeight*8/10;
                        }
                        // A slot that matches none of the branches keeps x = y = 0 and so sits at
                        // the offsets' origin.
                        mBase.addView(mYakuText[i],
                                new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, m_x_ofs+x, m_y_ofs+y));
                }

                /* check */
                for(int i=0;i<GameMain.CHECK_RULE_MAX;i++){
                        mRadioGroup[i] = new RadioGroup(this);
                        mRadioGroup[i].setOrientation(LinearLayout.HORIZONTAL);
                        // Every rule gets three buttons even if it offers fewer choices; run()
                        // shows only indices 0 to that rule's max.
                        for(int j=0;j<3;j++){
                                mRadio[i][j] = new RadioButton(this);
                                mRadio[i][j].setId(10*i+j);
                                mRadio[i][j].setTypeface(Typeface.DEFAULT_BOLD);
                                mRadio[i][j].setTextSize(18.0f*m_font_rate);
                                mRadio[i][j].setVisibility(View.GONE);
                                mRadioGroup[i].addView(mRadio[i][j]);
                        }
                        mRadioGroup[i].setVisibility(View.GONE);
                        // Maps a checked id back to a rule and choice by testing rule*10+j for
                        // each rule in tbl. Example: id 21 matches rule 2, choice 1, and sets that
                        // rule's cursor to 1. tbl fills six entries, so CHECK_RULE_MAX must be at
                        // least 6; a no-selection id of -1 matches nothing.
                        mRadioGroup[i].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
                                @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        int[] tbl = new int[GameMain.CHECK_RULE_MAX];
                                        tbl[0] = GameMain.CHECK_RULE_KYOKU;
                                        tbl[1] = GameMain.CHECK_RULE_KUITAN;
                                        tbl[2] = GameMain.CHECK_RULE_IPPATSU;
                                        tbl[3] = GameMain.CHECK_RULE_PINDUMO;
                                        tbl[4] = GameMain.CHECK_RULE_AKA;
                                        tbl[5] = GameMain.CHECK_RULE_THREE;
                                        for(int i=0;i<tbl.length;i++){
                                                int rule = tbl[i];
                                                for(int j=0;j<3;j++){
                                                        if(checkedId == (rule*10+j)){
                                                                GameMain.mRuleMenu[rule].cursor = j;
                                        util.message("CHECK:"+i+"."+j);
                                                        }
                                                }
                                        }
                                }
                        });
                        // Weight 1.0 lets the group take the row's spare width.
                        mCheckLayout[i].addView(mRadioGroup[i],new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
                }

                /* mahjong menu button */
                for(int i=0;i<Input.SubMenu.length;i++){
                        mButton[i] = new Button(this);
                        if(is_WVGA){
                                // WVGA uses the SubMenu2 labels and smaller screens the SubMenu
                                // labels; run() applies the same choice when it relabels the RON
                                // button.
                                mButton[i].setText(Input.SubMenu2[i]);
                        }else{
                                mButton[i].setText(Input.SubMenu[i]);
                        }
                        // onClick tells buttons apart by this id, so each SubMenuId entry has to
                        // equal the MENU_ constant of the same index.
                        mButton[i].setId(Input.SubMenuId[i]);
                        // Android's setOnClickListener makes a view clickable again, so after the
                        // next call this button does react to clicks.
                        mButton[i].setClickable(false);
                        mButton[i].setVisibility(View.GONE);
                        mButton[i].setOnClickListener(new View.OnClickListener(){
                                // A click only raises the matching flag in Input.m_menu_button and
                                // leaves the game code to act on it; an id matching no branch is
                                // ignored.
                                @Override public void onClick(View v) {
                                        int id = v.getId();
                                        if(id==Input.MENU_TSUMO){
                                                Input.m_menu_button[Input.MENU_TSUMO] = true;
                                        util.message("onClick:MENU_TSUMO");
                                        }
                                        else if(id==Input.MENU_RON){
                                                Input.m_menu_button[Input.MENU_RON] = true;
                                        util.message("onClick:MENU_RON");
                                        }
                                        else if(id==Input.MENU_REACH){
                                                Input.m_menu_button[Input.MENU_REACH] = true;
                                        util.message("onClick:MENU_REACH");
                                        }
                                        else if(id==Input.MENU_PON){
                                                Input.m_menu_button[Input.MENU_PON] = true;
                                        util.message("onClick:MENU_PON");
                                        }
                                        else if(id==Input.MENU_CHEE){
                                                Input.m_menu_button[Input.MENU_CHEE] = true;
                                        util.message("onClick:MENU_CHEE");
                                        }
                                        else if(id==Input.MENU_KAN){
                                                Input.m_menu_button[Input.MENU_KAN] = true;
                                        util.message("onClick:MENU_KAN");
                                        }
                                        else if(id==Input.MENU_99){
                                                Input.m_menu_button[Input.MENU_99] = true;
                                        util.message("onClick:MENU_99");
                                        }
                                        else if(id==Input.MENU_SYSTEM){
                                                Input.m_menu_button[Input.MENU_SYSTEM] = true;
                                        util.message("onClick:MENU_SYSTEM");
                                        }
                                        else if(id==Input.MENU_END){
                                                Input.m_menu_button[Input.MENU_END] = true;
                                        util.message("onClick:MENU_END");
                                        }
                                        else if(id==Input.MENU_RET){
                                                Input.m_menu_button[Input.MENU_RET] = true;
                                        util.message("onClick:MENU_RET");
                                        }
                                        else if(id==Input.MENU_NEXT){
                                                Input.m_menu_button[Input.MENU_NEXT] = true;
                                        util.message("onClick:MENU_NEXT");
                                        }
                                        else if(id==Input.MENU_START){
                                                Input.m_menu_button[Input.MENU_START] = true;
                                        util.message("onClick:MENU_START");
                                        }
                       else if(id==Input.MENU_RULE){
                                                Input.m_menu_button[Input.MENU_RULE] = true;
                                        util.message("onClick:MENU_RULE");
                                        }
                                }
                        });

                        // MENU_START and MENU_RULE go to the second column placed near the screen centre.
                        // All other buttons stack in the first column.
                        if((i==Input.MENU_START)||(i==Input.MENU_RULE)){
                                mSubLayout2.addView(mButton[i], new LinearLayout.LayoutParams(
                                                                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
                        }else{ 
                                mSubLayout.addView(mButton[i], new LinearLayout.LayoutParams(
                                                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
                        }
                }

                // Bottom gravity keeps the buttons in each column stacked from the bottom edge.
                mSubLayout.setGravity(Gravity.BOTTOM);
                mSubLayout2.setGravity(Gravity.BOTTOM);

                // First column position. Example on 800x480 WVGA: x = -24 + 400 + (266 - 48) = 594
                // and y = 32; smaller screens put it 32 px left of centre at the top. Its y has no
                // m_y_ofs added.
                int tmp_x;
                int tmp_y;
                if(is_WVGA){
                        tmp_x = m_maxScrnWidth/3-48;
                        tmp_y = 32;
                }
                else{
                        tmp_x = -32;
                        tmp_y = 0;
                }
                mBase.addView(mSubLayout, 
                      new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                        LayoutParams.WRAP_CONTENT, m_x_ofs+m_maxScrnWidth / 2 + tmp_x, tmp_y));

                // Second column position. Example on 800x480 WVGA: x = -24 + 400 - 96 = 280 and y
                // = -8 + 240 + 96 = 328.
                if(is_WVGA){
                        tmp_x = -96;
                        tmp_y = 96;
                }
                else{
                        tmp_x = -48;
                        tmp_y = 0;
                }
                mBase.addView(mSubLayout2, 
                      new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                        LayoutParams.WRAP_CONTENT, m_x_ofs+m_maxScrnWidth / 2 + tmp_x, m_y_ofs+m_maxScrnHeight/2+tmp_y));

                // Rule rows stack down from a base point, one row height apart. The default and
                // QVGA values are the same, and WVGA uses x 160, a 48 px row and base y 128;
                // example: row 2 on 800x480 lands at y = -8 + 128 + 96 = 216.
                for(int i=0;i<GameMain.CHECK_RULE_MAX;i++){
                        int x = m_x_ofs+80;
                        int h = 32;
                        int y = m_y_ofs+96+h*i;
                        if(is_QVGA){
                                x = m_x_ofs+80;
                                h = 32;
                                y = m_y_ofs+96+h*i;
                        }
                        if(is_WVGA){
                                x = m_x_ofs+160;
                                h = 48;
                                y = m_y_ofs+128+h*i;
                        }
                        mBase.addView(mCheckLayout[i],
                                new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, x, y));
                }

                mLayout.addView(mBase, 
                      new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));

                // Stores the system vibrator in the vibration class's static field for later use.
                vibration.m_vibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        this.setContentView(mLayout);

                // Cumulative totals are loaded from this app-private preferences file before play
                // starts.
                GameMain.total_ctrl.InitTotaldata(getSharedPreferences("JP_MAH_td", Context.MODE_PRIVATE));

                // Makes the volume keys adjust the music stream while this activity is in front.
                this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        /**
         * onStart, onRestart and onResume all resume the game loop, so it runs again on every
         * return to the foreground that reaches them.
         */
        @Override protected void onStart(){
                super.onStart();
                GameView.GamePauseOff();
        }

        public void score_update(int diff){
        }

        public void score_view(){
        }

        @Override protected void onActivityResult(int requestCode,
                                                                                          int resultCode,
                                                                                          Intent data){
                super.onActivityResult(requestCode, resultCode, data);
        }

        @Override public void onRestart(){
                super.onRestart();
                GameView.GamePauseOff();
        }

        /**
         * System.exit ends the whole process, so the static game state does not survive past this
         * call.
         */
        @Override public void onDestroy() {
                super.onDestroy();
                System.exit(0);
        }

        @Override public void onResume(){
                super.onResume();
                GameView.GamePauseOff();
        }

        /**
         * The process ends as soon as the activity is paused, so onStop and onDestroy of this
         * instance are not reached after a pause.
         */
        @Override public void onPause(){
                super.onPause();
                System.exit(0);
        }

        /**
         * Pauses the game before ending the process.
         */
        @Override public void onStop(){
                super.onStop();
                GameView.GamePause();
                System.exit(0);
        }

        /**
         * DOWN and MOVE record the position and set RAW_TOUCH and RAW_PRESS; any other action,
         * such as UP or CANCEL, clears only RAW_TOUCH and leaves RAW_PRESS for the game code to
         * clear.
         */
        @Override public boolean onTouchEvent(MotionEvent event) {
                if ((event.getAction()==MotionEvent.ACTION_MOVE)||(event.getAction()==MotionEvent.ACTION_DOWN)) {
                        Input.raw_x = event.getX();
                        Input.raw_y = event.getY();

                        // Maps WVGA pixels back toward the smaller design space. Example: a touch
                        // at (800, 480) becomes (533.3 - 40, 320) = (493.3, 320).
                        if(is_WVGA){
                                Input.raw_x /= 1.5f;
                                        Input.raw_x -= 40;
                                Input.raw_y /= 1.5f;
                        }

                        util.message("onTouchEvent:" +Input.raw_x+"."+Input.raw_y);
                        Input.RAW_TOUCH = true;
                        Input.RAW_PRESS = true;
                }
                else{
                        Input.RAW_TOUCH = false;
                }

                // Sleeps 32 ms on the UI thread for every touch event, which spaces out how often
                // move events are taken in.
                try{
                        Thread.sleep(32);
                }catch(InterruptedException e){
                        e.printStackTrace();
                }

                return(super.onTouchEvent(event));
        }

        /**
         * Treats the trackball as a D-pad: motion past 0.1 on an axis adds 2 to that direction's
         * timer and clears the opposite direction. Example: from 0 the first roll right gives 2
         * with no flag, and the second gives 4, clamped to 3, and sets PAD_R. Pressing the ball
         * sets PAD_CENTER with timer 2. Returning true consumes every trackball event.
         */
        @Override public boolean onTrackballEvent(MotionEvent event) {

        float ballX = event.getX();     // 移動量
        float ballY = event.getY();
        float limx = 0.1f;
        float limy = 0.1f;

        util.message("onTrackballEvent:" +ballX+","+ballY);

        if(ballX > limx){
                Input.PAD_R_TIME += 2;
                if(Input.PAD_R_TIME > 2){
                        Input.PAD_R_TIME = 3;
                        Input.PAD_R = true;
                }
                Input.PAD_L = false;
                Input.PAD_L_TIME = 0;
        }
        if(ballX < -limx){
                Input.PAD_L_TIME += 2;
                if(Input.PAD_L_TIME > 2){
                        Input.PAD_L_TIME = 3;
                        Input.PAD_L = true;
                }
                Input.PAD_R = false;
                Input.PAD_R_TIME = 0;
        }
        // Negative y is upward trackball motion, so it feeds PAD_U.
        if(ballY < -limy){
                Input.PAD_U_TIME += 2;
                if(Input.PAD_U_TIME > 2){
                        Input.PAD_U_TIME = 3;
                        Input.PAD_U = true;
                }
                Input.PAD_D = false;
                Input.PAD_D_TIME = 0;
        }
        if(ballY > limy){
                Input.PAD_D_TIME += 2;
                if(Input.PAD_D_TIME > 2){
                        Input.PAD_D_TIME = 3;
                        Input.PAD_D = true;
                }
                Input.PAD_U = false;
                Input.PAD_U_TIME = 0;
        }

        if(event.getAction()==MotionEvent.ACTION_DOWN){
                Input.PAD_CENTER = true;
                Input.PAD_CENTER_TIME = 2;
        }

        return true;
        }

        /**
         * A press sets the direction with timer -1 and clears the opposite direction. Key repeat
         * calls this again, so the timer goes back to -1 each repeat. ENTER counts the same as
         * DPAD_CENTER, and super still gets the event so keys such as BACK keep their normal
         * handling.
         */
        @Override public boolean onKeyDown(int keyCode, KeyEvent msg) {
                if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                        Input.PAD_L = true;
                        Input.PAD_L_TIME = -1;
                        Input.PAD_R = false;
                        Input.PAD_R_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                        Input.PAD_R = true;
                        Input.PAD_R_TIME = -1;
                        Input.PAD_L = false;
                        Input.PAD_L_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
                        Input.PAD_U = true;
                        Input.PAD_U_TIME = -1;
                        Input.PAD_D = false;
                        Input.PAD_D_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                        Input.PAD_D = true;
                        Input.PAD_D_TIME = -1;
                        Input.PAD_U = false;
                        Input.PAD_U_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER ){
                        Input.PAD_CENTER = true;
                        Input.PAD_CENTER_TIME = -1;
                }
                return super.onKeyDown(keyCode, msg);
        }

        /**
         * A release clears only its own direction, so an opposite direction set while this key was
         * held stays as it is.
         */
        @Override public boolean onKeyUp(int keyCode, KeyEvent msg) {
                if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                        Input.PAD_L = false;
                        Input.PAD_L_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                        Input.PAD_R = false;
                        Input.PAD_R_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
                        Input.PAD_U = false;
                        Input.PAD_U_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN){
                        Input.PAD_D = false;
                        Input.PAD_D_TIME = 0;
                }
                if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER ){
                        Input.PAD_CENTER = false;
                        Input.PAD_CENTER_TIME = 0;
                }
                return super.onKeyUp(keyCode, msg);
        }

        /**
         * Called each time the menu is about to show, so the game is paused first. The menu is
         * rebuilt from scratch with one toggle per setting that offers the opposite of its current
         * state, plus a resume item; returning true lets the menu appear.
         */
        @Override public boolean onPrepareOptionsMenu(Menu menu) {
                super.onPrepareOptionsMenu(menu);

                GameView.GamePause();

                menu.clear();
                if (Param.m_sound_enable) {
                        menu.add(Menu.NONE, MENU_SOUND_OFF, Menu.NONE, R.string.menu_sound_off);
                } else {
                        menu.add(Menu.NONE, MENU_SOUND_ON,  Menu.NONE, R.string.menu_sound_on);
                }

                if (Param.m_viberation_enable) {
                        menu.add(Menu.NONE, MENU_VIB_OFF, Menu.NONE, R.string.menu_vib_off);
                } else {
                        menu.add(Menu.NONE, MENU_VIB_ON,  Menu.NONE, R.string.menu_vib_on);
                }
                menu.add(Menu.NONE, MENU_RESUME,  Menu.NONE, R.string.menu_resume);

                return true;
        }

        /**
         * The game resumes before the item is handled, whatever item was picked; a changed setting
         * takes effect by writing the Param flag directly.
         */
        @Override public boolean onOptionsItemSelected(MenuItem item) {

                GameView.GamePauseOff();

                switch (item.getItemId()) {
        case MENU_SOUND_ON:
                Param.m_sound_enable = true;
                return true;

        case MENU_SOUND_OFF:
                Param.m_sound_enable = false;
                return true;

        case MENU_VIB_ON:
                Param.m_viberation_enable = true;
                return true;

        case MENU_VIB_OFF:
                Param.m_viberation_enable = false;
                return true;

        case MENU_SOFT_PAD_ON:
                Param.m_soft_pad_enable = true;
                return true;

        case MENU_SOFT_PAD_OFF:
                Param.m_soft_pad_enable = false;
                return true;
        
        case MENU_RESUME:
                return false;
                }

                return false;
        }

        /**
         * Resumes the game however the menu was closed, including when no item was picked.
         */
        @Override public void onOptionsMenuClosed(Menu menu){
                super.onOptionsMenuClosed(menu);
                GameView.GamePauseOff();
        }

        /**
         * Each pass requests one frame and then copies game state into the widgets, so the widgets
         * show whatever the shared fields held at the moment it runs.
         */
        @Override public void run(){
                mGLSurfaceView.requestRender();

                // An enabled button is VISIBLE, or INVISIBLE when m_menu_invisible is set, which
                // keeps its space in the column; a disabled button is GONE and frees its space.
                for(int i=Input.MENU_TOP;i<Input.MENU_BOTTOM;i++){
                        if(Input.m_menu_enable[i]){
                                // Only the RON label depends on game state; any other youcan value
                                // leaves the label set on the last pass.
                                if(i==Input.MENU_RON){
                                        /* ron kind: 1 = with yaku, 2 = no yaku, 3 = furiten */
                                        switch(GameMain.mahMain.youcan[Mahjong.RON_OFS]){
                                        case 1:
                                                if(is_WVGA){
                                                        mButton[i].setText(Input.SubMenu2[i]);
                                                }else{
                                                        mButton[i].setText(Input.SubMenu[i]);
                                                }
                                                break;
                                        case 2:
                                                if(is_WVGA){
                                                        mButton[i].setText(" 役なし ");
                                                }else{
                                                        mButton[i].setText(" \n役なし\n ");
                                                }
                                                break;
                                        case 3:
                                                if(is_WVGA){
                                                        mButton[i].setText(" フリテン ");
                                                }else{
                                                        mButton[i].setText(" \nフリテン\n ");
                                                }
                                                break;
                                        default:
                                                break;
                                        }
                                }
                                if(Input.m_menu_invisible[i]){
                                        mButton[i].setVisibility( View.INVISIBLE );
                                }else{
                                        mButton[i].setVisibility( View.VISIBLE );
                                }
                        } else{
                                mButton[i].setVisibility(View.GONE);
                        }
                }
                // Yaku slots are refreshed only once GameMain.mahMain exists; a null or empty text
                // hides the slot and blanks it.
                for(int i=Mahjong.YAKU_DISP00;i<Mahjong.YAKU_DISP_MAX;i++){
                        if(GameMain.mahMain!=null){
                                if(Mahjong.m_yaku_text[i]==null){
                                        mYakuText[i].setText("");
                                        mYakuText[i].setVisibility(View.GONE);
                                }else if(Mahjong.m_yaku_text[i].length()==0){
                                        mYakuText[i].setText("");
                                        mYakuText[i].setVisibility(View.GONE);
                                }else{
                    mYakuText[i].setText(Mahjong.m_yaku_text[i].toString());
                    mYakuText[i].setVisibility( View.VISIBLE );
                                }
                        }
                }
                for(int i=GameMain.INFO_CENTER;i<GameMain.INFO_DISP_MAX;i++){
                        if(GameMain.m_info_text[i]==null){
                                mInfoText[i].setText("");
                                mInfoText[i].setVisibility(View.GONE);
                        }else if(GameMain.m_info_text[i].length()==0){
                                mInfoText[i].setText("");
                                mInfoText[i].setVisibility(View.GONE);
                        }else{
                                mInfoText[i].setText(GameMain.m_info_text[i].toString());
                                mInfoText[i].setVisibility( View.VISIBLE );
                        }
                }
                // While MenuDisp is set, each rule shows choices 0 to max, with max an inclusive
                // index, labelled "title:choice". check() then selects the cursor's button every
                // pass; RadioGroup raises the change listener only when the selection really
                // changes, so the cursor is kept.
                for(int i=GameMain.CHECK_RULE_KYOKU;i<GameMain.CHECK_RULE_MAX;i++){
                        if(GameMain.MenuDisp){
                                for(int j=0;j<=GameMain.mRuleMenu[i].max;j++){
    mRadio[i][j].setText(GameMain.mRuleMenu[i].title+":"+GameMain.mRuleMenu[i].sub[j]);
                                        mRadio[i][j].setVisibility(View.VISIBLE);
                                }
                                mRadioGroup[i].setVisibility(View.VISIBLE);
                        }else{
                                for(int j=0;j<=GameMain.mRuleMenu[i].max;j++){
                                        mRadio[i][j].setVisibility(View.GONE);
                                }
                                mRadioGroup[i].setVisibility(View.GONE);
                        }
                        mRadioGroup[i].check(10*i+GameMain.mRuleMenu[i].cursor);
                }
                if(m_titile_disp){
                        mTitle.setVisibility( View.VISIBLE );
                }else{
                        mTitle.setVisibility( View.GONE );
                }
                // The flag is cleared before the store page opens so the page is started just
                // once; the process then ends right after startActivity.
                if(m_web_disp){
                        m_web_disp = false;
                        Uri uri = Uri.parse("market://details?id=jp.mah");
                                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                System.exit(0);
                }
        }

}
