package jp.obvavik;

//
//	牌を出す、鳴くなどのアクション関係
//			--------------------------------
//
public class Mahjong {
	
	// プレイ人数 3 or 4
	static int member_num;
	
	//		手牌
	public static boolean[] m_tehai_select_enable;
	
	//		カーソル
	int cursor;
    int press_cursor;
    
    public boolean disp_on;
    //		裏表
    private boolean tehai_disp[];

	// バイブレーション
	static boolean dora_vibe[];
	
	//		ドラ表示
	public static boolean dora_open;
	
	//		手牌座標
	static public final int [][]TehaiPos;
    
    static int [][]pri_column;
    
	public void SetTehaiDisp( boolean en ) {
		disp_on = en;
	}
	
	//		ワンパイ表示
	public void WampaiDraw () {
		
		int x=-43 , y=14;
		int dy=-7,ofsy=28;
		
		// Only the even slots 4..12 are read, each drawn with slot ike+1, giving five columns. x
		// advances 21 even for an empty slot, so columns keep fixed places.
		for ( int ike = 4; ike < 14; ike+=2 ) {
			int n  = ThinkSystem.WAMPAI[ ike ];
	
			if ( n != 0 ) {
				boolean aka;
				
				// Bit 0x8000 marks a red tile; only the low 6 bits (n & 63) are passed on as the
				// tile code.
				if ( (n & 0x8000 ) != 0 ) {
					aka = true;
				} else {
					aka = false;
				}

				// Bit 0x40 marks an opened indicator. 0x40^0xffff is 0xffbf, which clears that bit
				// but keeps 0x8000, e.g. 0x8045 becomes 0x8005.
				if ( (n & 0x40) != 0 ) {
					n &= 0x40^0xffff;
					// After reach with dora_open, the paired tile at ike+1 is drawn with its own
					// code and red bit, ofsy (28) above the first tile.
					if ( dora_open && (ThinkSystem.YAKU_DATA[ ThinkSystem.WHO ].REACH != 0 ) ) {
						hai.wampai_draw( ike, n & 63, false, x, y , aka);
						n = ThinkSystem.WAMPAI[ ike + 1 ];
						if ( (n & 0x8000 ) != 0 ) {
							aka = true;
						} else {
							aka = false;
						}
						hai.wampai_draw( ike+1, n & 63, false, x, y - ofsy , aka );
					} else {
						n &= 0x40^0xffff;
						hai.wampai_draw( ike, n & 63, false, x, y , aka);
						hai.wampai_draw( ike+1, n & 63, true, x, y + dy , aka );
					}
				} else {
					// An unopened pair is drawn with tile code 1 and the third argument true,
					// whatever the stored value is.
					n = 1;
					hai.wampai_draw( ike, n & 63, true, x, y , aka);
					hai.wampai_draw( ike+1, n & 63, true, x, y + dy , aka);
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
    		// Worked mapping for CHICHA 1: 0→0, 1→2, 2→3, 3→1. For CHICHA 2: 0→0, 1→1, 2→3, 3→2.
    		// Any other CHICHA gives 0 for every seat.
    		int retwho  = 0;
	    	switch (ThinkSystem.CHICHA) {
	    		case 0:	retwho = who;		break;
	    		case 1:
	    			retwho = who;
	    			if( who >= 1 ) { retwho += 1; }
	    			if( who == 3 ) { retwho  = 1; };
	    			break;
	    		case 2:
		    		retwho = who;
		    		if( who >= 2 ) { retwho += 1; }
		    		if( who == 3 ) { retwho  = 2; };	    			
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
		// With four players pos is returned unchanged. Otherwise who must be 0..3 and pos 0..2.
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
						// Empty slots move the position only after a tile has been drawn, so
						// leading empty slots leave no gap.
						if( drawchk == true ) {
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
								
								// Cleared when the cursor leaves, so the vibration fires again on
								// the next visit.
								dora_vibe[i_cnt] = false;
							}
						} else if ( tehai_disp[ who_cnt ] == true ) {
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
						// An extra offset after slot 12 sets the 14th tile apart.
						if ( i_cnt==12 ) {
							x += TehaiPos[ dispwho ][4];
							y += TehaiPos[ dispwho ][5];
						}
					}
				}
			}
		}
	}
}
