package jp.obvavik;

public class Mahjong {

 public short ret;
 public short[] youcan;     private short[] Cheebuf;
 public int warning_disp;
 public int warning_disp_time;

  static final int RON_OFS;
  static final int KAN_OFS;
  static final int PON_OFS;
  static final int CHEE_OFS;
  static final int TUMO_EFE;
  static final int REACH_EFE;
  static final int KAN_EFE;
  static final int PON_EFE;
  static final int CHI_EFE;
  static final int RYU_EFE;

  int cursor;                     /* カーソル位置 */
  int naku[];                    /* 鳴きＴＨＩＮＫ結果 */
   
   static int member_num ;
  static boolean FirstPanelOpen ;

 short KanMode ;                  /* カンの種類（1:大明カン 2:加カン 3:暗カン） */
 short kan_count;                  /* カンの回数 */
 short KanT;
 short KanX;
 boolean[] pseudoREACH = new boolean[4];
  
  int JustOut ;
  int JustOutP;
  int JustOuter ;           /* 捨てたプレイヤー */
  
  /**
   * Applies the action in ack. Bits 16-19 give the kind and the low 4 bits give a hand index.
   * Returns the next state, 0 to run the call automatically, or -1 after a forced discard.
   */
  public int StateChek( int m_who , int play_flag )
  {
    int KAN_OK = 0;
    
    switch ( (int)(ack & 0xF0000) )
    {
    case 0x10000: /* リーチ成立 */
      // Riichi needs no earlier riichi and more than 3 tiles left. When RULE_HAKO is set it also
      // needs at least 1000 points.
      if( ThinkSystem.YAKU_DATA[ m_who ].REACH == 0 
          && rest > 3 
          && ( ( ThinkSystem.MAH_RULE.RULE_HAKO != 0 && points[ m_who ] >= 1000 ) || ThinkSystem.MAH_RULE.RULE_HAKO == 0 ) )
      {
          pseudoREACH[ m_who ] = true ;
        
          // Every other seat marks this player as dangerous.
          for( int i_cnt = 0;i_cnt < 4;i_cnt++ )
          {
            if( i_cnt != m_who )
              ThinkSystem.THINK_BUFF[ i_cnt ].DANGER[ m_who ] = 1 ;
          }
      }
      
      EnsyutuFlag = (short)REACH_EFE ;
      EnsyutuWho = (short)m_who ;
      EnsyutuCnt = 45 ;
      MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
      
      if( DAIUCHI == 0 && m_who == 0 )
      {
        if( DEMO == 0 ) ack |= cursor ;/* 強制オート */
        return 5 ;
      }
      else
      {
        return EndState ;/* オートステート */
      }
      
    case 0x20000: /* ツモ */
      ThinkSystem.ronned = false ;
      EnsyutuFlag = (short)TUMO_EFE ;
      EnsyutuWho = (short)m_who ;
      EnsyutuCnt = 90 ;
      MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
      // The result is the seat flag plus 4, e.g. seat 2 gives 0x20 + 4 = 0x24.
      return BingoTbl [m_who] + 4 ;

    case 0x30000: /* カン */
    {
    
      if( DAIUCHI == 0 && m_who == 0 )
      {
        if( kan_count <= 4 && ( rest > 0 || m_who == 0 ) && NAITA == 0 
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
      
      if( kan_count <= 4 && rest > 0 && NAITA == 0 )
        {
        // For other seats, the tile at index ack & 0x0F decides the kan kind.
        int hai = ThinkSystem.TEHAI[ m_who ][(int)(ack & 0x0F)] ;
        
        if( hai != 0 )
          {
          int cnt = 0, j_cnt ;
          for( j_cnt = 0;j_cnt < 14;j_cnt++ )
            if( ( ThinkSystem.TEHAI[ m_who ][j_cnt] & 0x3F ) == ( hai & 0x3F ) ) cnt++ ;
          
          // Four copies in the 14 slots make a closed kan (mode 3).
          if( cnt == 4 )
            {
            KAN_OK = 1 ;
            KanMode = 3 ;
            EnsyutuFlag = (short)KAN_EFE ;
            EnsyutuWho = (short)m_who ;
            EnsyutuCnt = 45 ;
            MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
          }
          
          // A pon meld keeps its first tile at j*5, and a match makes an added kan (mode 2). This
          // runs after the closed-kan check, so its mode wins if both match.
          for( j_cnt = 0;j_cnt < 4;j_cnt++ )
            {                                                      /* 加カン */
            if( ThinkSystem.FURO_TYPE[ m_who ][j_cnt] == 2 && ( ThinkSystem.FURO_HAI[ m_who ][j_cnt * 5] & 0x3F ) == ( hai & 0x3F ) )
              {
              KAN_OK = 1 ;
              KanT = (short)j_cnt ;
              KanMode = 2 ;
              EnsyutuFlag = (short)KAN_EFE ;
              EnsyutuWho = (short)m_who ;
              EnsyutuCnt = 45 ;
              MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
            }
          }
          KanX = (short)(ack & 0x0F) ;
        }
      }
      
      // Any kan cancels ippatsu for all four seats. The call is taken only if a kan was found
      // above.
      if( kan_count <= 4 && rest > 0 && NAITA == 0 
          && ( BeforeAfter( (int)(ack & 0x0F) ) == 0 || ThinkSystem.YAKU_DATA[ m_who ].REACH == 0 ) )
        {
        int i_cnt ;
        for( i_cnt = 0;i_cnt < 4;i_cnt++ )
          ThinkSystem.YAKU_DATA[ i_cnt ].IPPATSU = 0 ;
        
        if( KAN_OK != 0 ) return 0 ;
      }
    }
      
      // Without a valid kan the flow falls through to a discard.
      EnsyutuFlag = 0 ;
      break ;
    }
      
    case 0x40000: /* 途中流局 */
      // The abortive draw happens only when the rule is on; otherwise the flow falls through to a
      // discard.
      if( ThinkSystem.Rule_RULE_TOCHURYUKYOKU != 0 )
      {
        ThinkSystem.pauses[ 0 ] = 0 ;
        ThinkSystem.show[ 0 ] = true ;
        ThinkSystem.FORCE_RYUKYOKU = 1 ;
        EnsyutuFlag = (short)RYU_EFE ;
        EnsyutuCnt = 90 ;
        MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
        JustOutP = -1 ;
        return 3 ;
      }
      break ;
    default:
      break ;
    }
    
    
    if( ThinkSystem.TEHAI[ m_who ][13] == 0 ) ThinkSystem.TEHAI[ m_who ][13] = 0 ;
    
    /* とりあえず捨てさせる */
    mah_wait = 2 ;
    // Every path that did not return ends in a discard.
    Sutehai( m_who ) ;
    if( ( ThinkSystem.yaku( ThinkSystem.YAKU_DATA[ m_who ], ThinkSystem.TEHAI[ m_who ], ThinkSystem.FURO_HAI[ m_who ], ThinkSystem.FURO_TYPE[ m_who ],
        ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE ) & 0xff00 ) != 0 )
    {
      
    }
    
    // Ippatsu ends once this player has discarded.
    ThinkSystem.YAKU_DATA[ m_who ].IPPATSU = 0 ;
    
    return -1 ;
  }
  
  /*
  * 数牌 c が手牌にあるかチェック
    */
  boolean find( int who, int c )
  {
    // Only number tiles of rank 1-9 pass. Neighbours outside the suit fail here: rank 1 minus 1
    // leaves low nibble 0, and rank 9 plus 1 gives 10.
    if( ( c & 0xF ) <= 0 || (c & 0xF ) >= 10 ) return false;
    
    for( int i = 0;i < 14;i++ )
    {
      if( ( ThinkSystem.TEHAI[ who ][i] & 0x3F ) == ( c & 0x3F ) ) return true;
    }
    
    return false ;
  }
  
  short rest;
  /**
   * Fills youcan and Cheebuf with the calls seat WHO may make on JustOut.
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
      // RON_OFS is 3 when furiten, 1 for a valid ron by seat 0 outside DAIUCHI, and 2 for a
      // winning tile with no yaku.
      if( ( ThinkSystem.AGARI_HAI[ who ][ i_cnt ] & 0x3F ) == ( JustOut & 0x3F ) )
      {
        /* 役ありならチェック */
        if( ( ThinkSystem.yaku( ThinkSystem.YAKU_DATA[ who ], ThinkSystem.TEHAI[ who ], ThinkSystem.FURO_HAI[ who ], ThinkSystem.FURO_TYPE[ who ], ThinkSystem.WAMPAI, 
            ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE ) & 0xff00 ) != 0 )
        {
          if( Furiten( who ) != false )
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
    // Calls other than ron need no riichi and tiles left in the wall. Bit 8 in Cheebuf marks
    // copies of the discard.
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
      // Chi is allowed only from the player at (who-1)&3 and only for tiles below 48.
      if( ( JustOut & 0x3F ) < 48 && ( ( who - 1 ) & 3 ) == JustOuter )
        chk = 1 ;
      else
        chk = 0 ;
      
      if( Chee1123_1223_1233( JustOut & 0x3F ) != 0 ) chk = 0 ;
      if( chk != 0 )
      {
        // Bits 1, 2 and 4 mark the hand tile at n-2, n-1 and n+1 for the runs below, around and
        // above the discard.
        if( find( who, JustOut - 2 ) != false && find( who, JustOut - 1 ) )
        {
          youcan[ CHEE_OFS ] = 1 ;
          for( i_cnt = 0;i_cnt < 14;i_cnt++ )
          {
            if( ( ThinkSystem.TEHAI[ who ][ i_cnt ] & 0x3F ) == ( JustOut & 0x3F ) - 2 ) 
              Cheebuf[ i_cnt ] |= 1 ;
          }
        }
        if( find( who, JustOut - 1 ) != false && find( who, JustOut + 1 ) )
        {
          youcan[ CHEE_OFS ] = 1 ;
          for( i_cnt = 0;i_cnt < 14;i_cnt++ )
          {
            if( ( ThinkSystem.TEHAI[ who ][ i_cnt ] & 0x3F ) == ( JustOut & 0x3F ) - 1 ) 
              Cheebuf[ i_cnt ] |= 2 ;
          }
        }
        if( find( who, JustOut + 1 ) != false && find( who, JustOut + 2 ) )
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
    
    // naku uses the kinds NakiSelect returns: 0x10000 ron, 0x20000 pon, 0x30000 chi, 0x40000 kan.
    for( i_cnt = 1;i_cnt < 4;i_cnt++ )
    {
      /* 他家がロンする時は鳴けない */
      if( ( naku[ i_cnt ] & 0xF0000 ) == 0x10000 )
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
      if( ( naku[ i_cnt ] & 0xF0000 ) == 0x20000 
          || ( naku[ i_cnt ] & 0xF0000 ) == 0x40000 ) youcan[ CHEE_OFS ] = 0 ;
    }
    
    if( youcan[ RON_OFS ] != 0 
        || youcan[ PON_OFS ] != 0 
        || youcan[ KAN_OFS ] != 0 
        || youcan[ CHEE_OFS ] != 0 )
    {
      // The default window follows the priority ron, kan, pon, chi.
      if( youcan[ RON_OFS ] != 0 ) WindowSelect = 0 ;
      else if( youcan[ KAN_OFS ] != 0 ) WindowSelect = 3 ;
      else if( youcan[ PON_OFS ] != 0 ) WindowSelect = 1 ;
      else WindowSelect = 2 ;
    }
    
    HaiFlash = 1 ;
  }
  
   int NM_PanelOpened ;
   int nm_Act ;
   short EnsyutuFlag;
   short EnsyutuWho;
   short EnsyutuCnt;
  int cursor_mode;
  short HaiFlash ;
  long ack;
  int update = 0;
  int mah_wait; 

   int WindowSelect ;
  /**
   * Returns 0x10000 for ron, 0x20000|tile for pon, 0x40000|index for kan, 0x30000|tile for chi, 0
   * to pass, and 0x80000 when no call is taken.
   */
  int NakiSelect() {
    int x = 0 ;
    int who = ThinkSystem.WHO ;
    int ret ;
    
    if( InputManager.GetKeyTriger( 4 ) )
    {
      return 0 ;
    }
    
    if( ( InputManager.GetKeyTriger( 5 ) != false || FirstPanelOpen != false )
        && nm_Act == 0 && NM_PanelOpened == 0 )
    {
      {
        FirstPanelOpen = false ;
        SetPlayerAction();
        return 0x80000 ;
      }
    }
    else
    {
      // nm_Act is cleared on read so one action is applied only once.
      ret = nm_Act ;
      nm_Act = 0 ;
      
      update = 1 ;
      switch( ret )
      {
      case 2: /* ロン */
        if( youcan[ RON_OFS ] != 0 )
        {
          if( Furiten( who ) != false )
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
              return 0x10000 ;
            }
          }
        }
        break ;
      case 5: /* ポン */
        if( youcan[ PON_OFS ] != 0 )
        {
          // Relies on youcan[PON_OFS], which is set only when the hand holds at least two copies.
          // Without a match this loop would not end.
          while( ( ThinkSystem.TEHAI[ who ][ x ] & 0x3F ) != ( JustOut & 0x3F ) ) { x++ ; x %= 14 ; }
          HaiFlash = 0 ;
          return 0x20000 | ThinkSystem.TEHAI[ who ][ x ] ;
        }
        break ;
      case 4: /* カン */
        if( youcan[ KAN_OFS ] != 0 )
        {
          while( ( ThinkSystem.TEHAI[ who ][ x ] & 0x3F ) != ( JustOut & 0x3F ) ) { x++ ; x %= 14 ; }
          // Kan returns the slot index, not the tile.
          return 0x40000 | x ;
        }
        break ;
      case 6: /* チー */
        if( youcan[ CHEE_OFS ] != 0 )
        {
          cursor_mode = 0 ;
          return 0x30000 | ThinkSystem.TEHAI[ who ][ x ] ;
        }
        break ;
      case 12:
        return 0 ;/* パス */
      default:
        break ;
      }
      return 0x80000 ;/* 鳴きは採用せず */
    }
  }

  long[] points;
  short[] rank;
  
  
  void NakiThink() {
    int who = ThinkSystem.WHO ;
    for( short i = 0;i < 4;i++ )
    {
      // Scores go to the AI in hundreds, e.g. 25000 becomes 250.
      ThinkSystem.STATUS_SCORE[ i ] = (long)( points[ i ] / 100 ) ;
      ThinkSystem.STATUS_RANK[ i ] = (byte)rank[ i ] ;
      ThinkSystem.YAKU_DATA[ i ].REST = rest ;
    }

    long ret = ThinkSystem.think( ThinkSystem.THINK_BUFF[ who ], ThinkSystem.YAKU_DATA[ who ], ThinkSystem.TEHAI[ who ], ThinkSystem.FURO_HAI[ who ],
        ThinkSystem.FURO_TYPE[ who ], ThinkSystem.WAMPAI, ThinkSystem.YAKU_LIST, ThinkSystem.MAH_RULE );
    // Chi is dropped in three-player games.
    if( member_num == 3 && ( ret & 0xF0000 ) == 0x30000 ) ret = 0 ;

    naku[ who ] = (int)ret ;
    
    if( ( naku[ who ] & 0xF0000 ) == 0x30000 && ( naku[ who ] & 0x3F ) >= 0xa ) 
    {
    }
    
    // After riichi only ron survives, and furiten then clears any call.
    if( ThinkSystem.YAKU_DATA[ who ].REACH != 0 && ( naku[ who ] & 0xF0000 ) != 0x10000 ) naku[ who ] = 0 ;
    
    if( Furiten( who ) != false ) naku[ who ] = 0 ;
  }
  
  void NakiThinkComp() {
    // Only non-zero seats are decided by the AI here.
    if( ThinkSystem.WHO != 0 ) NakiThink();
  }

  void WarningSet( int type ) {
    warning_disp = type ;
    warning_disp_time = 0 ;
  }
  
  /**
   * Resolves calls on the discard in the order ron, kan, pon, chi. Returns 1, 4, 2 or 3, or 0 when
   * there is none.
   */
  int Nakukai() {
    int who = ThinkSystem.WHO ;
    int i ;
    
    /* ロン */
    for( i = 0;i < member_num - 1;i++ )
    {
      who = Next( who ) ;
      if( ( naku[ who ] & 0xF0000 ) == 0x10000 )
      {
        // A furiten ron shows a warning and the search continues.
        if( Furiten( who ) == false ) return 1 ;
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
          if( ( naku[ who ] & 0xF0000 ) == 0x40000 )
          {
            {
              EnsyutuFlag = (short)KAN_EFE ;
              KanMode = 1 ;
              EnsyutuWho = (short)who ;
              EnsyutuCnt = 45 ;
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
        if( ( naku[ who ] & 0xF0000 ) == 0x20000 )
        {
          // NAITA set here blocks a later kan in StateChek.
          NAITA = 1 ;
          EnsyutuFlag = (short)PON_EFE ;
          EnsyutuWho = (short)who ;
          EnsyutuCnt = 45 ;
          MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
          mah_wait = 2 ;
          
          return 2 ;
        }
      }
      
      /*
      * チー（捨てたプレイヤーの下家のみ）
       */
      who = Next( who ) ;
      // Chi is checked only for the seat after the discarder, and that seat then takes the turn.
      who = (short)((JustOuter + 1) & 3) ;
      if( ( naku[ who ] & 0xF0000 ) == 0x30000 )
      {
        ThinkSystem.WHO = (short)who ;
        NAITA = 1 ;
        EnsyutuFlag = (short)CHI_EFE ;
        EnsyutuWho = (short)who ;
        EnsyutuCnt = 45 ;
        MotionCtrl.PopupApr( EnsyutuFlag, (short)PosAdjust(EnsyutuWho), EnsyutuCnt ) ;
        mah_wait = 2 ;
        return 3 ;
      }
    }
    return 0 ;
  }
  
  byte DEMO, DAIUCHI, NAITA ;
  short EndState ;

  /**
   * These are per-seat flags; StateChek adds 4 to them for tsumo.
   */
  int[] BingoTbl = { 0x0008, 0x0010, 0x0020, 0x0040 } ;
  
}
