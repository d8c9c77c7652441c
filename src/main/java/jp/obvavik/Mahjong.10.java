package jp.obvavik;

/**
 * 麻雀クラスです
 */
public class Mahjong {

	static int member_num; // 1対戦で何人打ちか

	/** 手牌の座標 0,1=手牌の表示開始座標 2,3=ツモ牌以外に対しての座標加算値 4,5=ツモ牌に対しての座標加算値*/
	public static final int TehaiPos[][];

	public static final int kan_column[][]; //横向きにした牌の位置移動

	/** 副露牌の表示開始座標 */
	public static final int NakiPos[][][];
	static final int width[][];//副露牌の表示オフセット
	private static final int naki_width[][];//横向きにした牌の前後の表示オフセット
	static final int NakiOfs[][];//横向きにした牌の表示位置補正

	/** 点数表示の座標 */
	public static final int ScorePos[][];

	/** サイコロの位置 0,1=座標 2,3=座標加算値(プラス端っこから表示の時はマイナスに)*/
	private static final int saikoro_pos[][];
	/** 立直棒の位置 */
	private static final int taku_ree_pos[][];
	/** チーチャの座標 */
	public static final int ChichaPos[][];

	private static int disp_hai_cnt;// 和了表示の時の手牌枚数

	/**
	 * -1 while the result window is closed, 0 while it is open.
	 */
	public static int result_window_no; /* 和了のウィンドウの番号を格納 */
	public static int result_ptn;  /* 和了のウィンドウのモーションパターンを格納 */
	public static int result_time; /* 和了のウィンドウのディレイ時間を格納 */
	private static int window_time; //和了のウィンドウの経過時間

	public static boolean dora_open;
	public static boolean vibe_start;

	int JustOut; // ロン和了の時に和了牌として表示する牌
	int mah_wait;
	int NM_PanelOpened;

	short Saikoro[]; /* サイコロ */
	/** 得点 */
	long points[]; // 各自の点数

	short youcan_flag[];
	short youcan_num;
	short rest;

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
		// Slots 329..332 hold one stick per player. Odd display seats use the next image, so the
		// stick faces the player's side.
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
		// Both dice go at the dealer's seat; the second die is moved by offsets [2],[3].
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
		pObj.pos[0] = 68f;
		pObj.pos[1] = 32f; 
		pObj.pic = GameView.Obj_Kyoku00+ThinkSystem.BA;
		Obj.disp_on(pObj);
		pObj = Obj.m_obj[buff++];
		pObj.pos[0] = 84f;
		pObj.pos[1] = 32f; 
		pObj.pic = GameView.Obj_KyokuNum00+ThinkSystem.KYOKU;
		Obj.disp_on(pObj);
		
		pObj = Obj.m_obj[buff++];
		pObj.pos[0] = 100f;
		pObj.pos[1] = 32f; 
		pObj.pic = GameView.Obj_Kyoku02;
		Obj.disp_on(pObj);

		//自摸残り表示
		buff = 251;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Rest;
		pObj.pos[0] = 108f;
		pObj.pos[1] = -20f;
		
		//残り枚数
		point=rest;
		// Only two digits are drawn, so the value is clamped to 0..99, e.g. 123 shows 99.
		if ( point >= 100 ){//３桁以上の場合
			point = 99;
		}
		if ( point < 0 ){//０未満の場合
			point = 0;
		}
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point/10;
		pObj.pos[0] = 108f-6f;
		pObj.pos[1] = -36f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point%10;
		pObj.pos[0] = 108f+6f;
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
		pObj.pos[0] = -116f;
		pObj.pos[1] = 46f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_x;
		pObj.pos[0] = -100f;
		pObj.pos[1] = 46f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point/10;
		pObj.pos[0] = -84f;
		pObj.pos[1] = 46f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point%10;
		pObj.pos[0] = -72f;
		pObj.pos[1] = 46f;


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
		pObj.pos[0] = -116f;
		pObj.pos[1] = 30f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_x;
		pObj.pos[0] = -100f;
		pObj.pos[1] = 30f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point/10;
		pObj.pos[0] = -84f;
		pObj.pos[1] = 30f;
		pObj = Obj.m_obj[buff++];
		Obj.disp_on(pObj);//表示した
		pObj.pic = GameView.Obj_Num00+point%10;
		pObj.pos[0] = -72f;
		pObj.pos[1] = 30f;
		
	}

	/** 点数表示をする */
	public void PointsDraw(){
		for(int i=0;i<member_num;i++){
			int dispwho = PosAdjust(i);
			// Each player takes 8 digit slots, e.g. player 1 uses 272..279.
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

		// Panel states 0, 2, 3 and 6 show no menu.
		if(NM_PanelOpened !=0 && NM_PanelOpened!=2 && NM_PanelOpened!=3 && NM_PanelOpened!=6) {
			for(int i_cnt=0;i_cnt<youcan_num;i_cnt++) {
				Input.menu_enable(youcan_flag[i_cnt]);
			}

			// With no drawn tile, the panel closes when no action is available. Otherwise NEXT is
			// offered, and with a drawn tile END is offered.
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
        // The first-dealer images come in groups of 4 per round wind, indexed by display seat.
        rObj.pic = GameView.Obj_Chicha00 + disp_who + ThinkSystem.BA*4;
        rObj.pos[0] = ChichaPos[disp_who][0];
        rObj.pos[1] = ChichaPos[disp_who][1];
        rObj.pri = Obj.HAI_PRI;
        
        //自風
        rObj = Obj.m_obj[263];
        Obj.disp_on(rObj);		
        // Seat 0's wind counted from the dealer, wrapped by member_num. Example: OYA=1 with 4
        // players gives 3.
        int sz=0-ThinkSystem.OYA;
        if(sz<0)sz+=member_num;
        rObj.pic = GameView.Obj_Jikaze00+sz;
        rObj.pos[0] = -60.0f;
        rObj.pos[1] = -28.0f;
        rObj.pri = Obj.HAI_PRI;
	}

	/*[-------------------------------------------------]
	[和了ウインドウ立ち上げ]
	[-------------------------------------------------]*/
	public void ResultWindowAppar(){
		// result_window_no is -1 only while the window is closed, so a second call does nothing
		// until ResultWindowClear runs.
		if(result_window_no==-1){ /* 既に開いてたら開かない */
			window_time=0;
			dora_open=true;
			vibe_start=false;
			Obj.ObjBuff pObj= Obj.parts_apr();
			pObj.prog=MotionCtrl.mYakuWindow;
			result_window_no=0; /* 開いたしるし */
			result_time = 0;
			// result_ptn goes through 1 (opening delay), 2 (tiles and result shown, waiting for a
			// key) and 255 (close); ResultWindowMotion handles nothing else.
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
				// Post-increment: window_time is tested before it grows, so phase 1 ends on the
				// 32nd call (value 31 > 30) and phase 2 starts with window_time reset.
				if(( window_time++ > 30)){
					result_ptn =2;
					window_time=0;
					// Phase 2 counts result_time down once per call: the result text appears from
					// the 17th call (below 16), and keys 4 or 5 are accepted only from the 32nd
					// call (at 0).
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
							// An unflipped pair is drawn face down with code 1, so its real tile
							// code is never shown.
							haiCode = 1;
							hai.yaku_wampai_draw(i ,haiCode & 0x3F,true,x,y,isRed);
							hai.yaku_wampai_draw(i+1,haiCode & 0x3F,true,x,y-y_ofs,isRed);
						}
					}
					// x moves 21 per pair even when the slot is 0, so later pairs keep fixed
					// columns.
					x +=21;
				}

				//---手牌を表示する
				for(i=0; i<14; i++){
					DispHai[i]=ThinkSystem.TEHAI[m_who][i];
				}
				if( ThinkSystem.ronned ){
					// On ron the winning tile takes slot 13, replacing whatever the hand held
					// there.
					DispHai[13] = JustOut; /* ロンの時は和了牌を最後に加える */
				}
				
				x=TehaiPos[0][0];
				y=TehaiPos[0][1]+180;
				for(i = 0; i < 14; i++) {
					// Zero entries are skipped without moving x or y, so the tiles close up.
					// disp_hai_cnt counts only the tiles drawn.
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
					// Each meld uses 5 entries in FURO_HAI and the same 5 slots in the tile
					// buffer, e.g. meld 2 starts at entry 10.
					buff = i * 5;//牌バッファの位置
					i_cnt = i;

					x=NakiPos[0][i_cnt][0];
					y=NakiPos[0][i_cnt][1]+180;

					type= ThinkSystem.FURO_TYPE[m_who][i];

					// Melds are packed from index 0, so the first empty meld ends the loop.
					if(ThinkSystem.FURO_HAI[m_who][i*5]==0){//副露が無ければ終わり
						break;
					}
					// who_cnt stays 0 in this loop, so every sideways tile uses orientation 1.
					rot_who = (who_cnt + 1) & 0x03;/* 横向きにする牌の向き */
					switch(type)
					{
					case 2:
					case 3:
						for(j_cnt = 0; j_cnt < 3; j_cnt++) {

							haiCode = ThinkSystem.FURO_HAI[m_who][i*5 + j_cnt];
							//横向きにするフラグ
							int j_r=ThinkSystem.FURO_HAI[m_who][i*5 + j_cnt];
							// Bits 0xC0 mark the tile that is laid sideways; naki_width adds space
							// before and after it.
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
						// Type 0 draws four tiles: entry 2 face down at both ends, with entries 0
						// and 1 sideways and stacked by the two kan_column offsets.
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
						
						// Type 1 stacks entries 0 and 1 sideways, then draws entries 1 and 2
						// upright.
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

				// Clamped at 0 so the key check below stays active on every later call.
				if(--result_time < 0){//マイナスになったら0にする
					result_time = 0;
				}

				if(result_time == 0){ //一定時間たったら
					if(InputManager.GetKeyTriger(4)||InputManager.GetKeyTriger(5))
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
				// Phase 255 closes the window and sets mah_wait to -1.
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
			// These are the same slots 338..385 that phase 2 fills; a closed window is left as it
			// is.
			for(i = 338; i < 386; i++) {
				Obj.remove(Obj.m_obj[i]);
			}
			clr_yaku_text();
			result_ptn=0;
			result_window_no = -1;
		}
	}
	
}
