/*
 * Maps tile codes to sprite ids and places tile sprites into fixed blocks of Obj.m_obj, one block
 * per kind of draw. A tile code keeps its group in bits 4-5 and its number in the low nibble, so
 * it indexes the 64-entry tables directly; an aka tile instead takes its group's single entry from
 * a four-entry table. Each *_draw method hides its slot when tile is 0, and otherwise sets pic,
 * position and a priority, mostly derived from height by hai_pri. For who 0, tehai_draw also fits
 * the Input button of the same index to the sprite, which is what touch and press later scan.
 */
package jp.obvavik;

public class hai {

	/**
	 * Indexed by the tile's group, (tile>>4)&0xf; the four entries cover groups 0..3.
	 */
	private static final int BHAI_AKA_TACHI_TBL[]={
		GameView.Obj_BHaiV05R,GameView.Obj_BHaiV15R,GameView.Obj_BHaiV25R,GameView.Obj_BHaiV05R
	};
	/**
	 * Indexed directly by tile code, 16 entries per group, with -1 at number 0 and past the last
	 * number. Group 0 uses 1..9, groups 1 and 2 use 17..25 and 33..41, and group 3 uses 49..55
	 * (seven numbers). Example: 0x15 = 21 gives Obj_BHaiV15; a code landing on -1 yields pic -1.
	 */
	private static final int BHAI_TACHI_TBL[]={
		-1,
		GameView.Obj_BHaiV01,GameView.Obj_BHaiV02,GameView.Obj_BHaiV03,GameView.Obj_BHaiV04,
		GameView.Obj_BHaiV05,GameView.Obj_BHaiV06,GameView.Obj_BHaiV07,GameView.Obj_BHaiV08,GameView.Obj_BHaiV09,
		-1,-1,-1,-1,-1,-1,
		-1,
		GameView.Obj_BHaiV11,GameView.Obj_BHaiV12,GameView.Obj_BHaiV13,GameView.Obj_BHaiV14,
		GameView.Obj_BHaiV15,GameView.Obj_BHaiV16,GameView.Obj_BHaiV17,GameView.Obj_BHaiV18,GameView.Obj_BHaiV19,
		-1,-1,-1,-1,-1,-1,
		-1,
		GameView.Obj_BHaiV21,GameView.Obj_BHaiV22,GameView.Obj_BHaiV23,GameView.Obj_BHaiV24,
		GameView.Obj_BHaiV25,GameView.Obj_BHaiV26,GameView.Obj_BHaiV27,GameView.Obj_BHaiV28,GameView.Obj_BHaiV29,
		-1,-1,-1,-1,-1,-1,
		-1,
		GameView.Obj_BHaiV31,GameView.Obj_BHaiV32,GameView.Obj_BHaiV33,GameView.Obj_BHaiV34,
		GameView.Obj_BHaiV35,GameView.Obj_BHaiV36,GameView.Obj_BHaiV37,
		-1,-1,-1,-1,-1,-1,-1,
		-1
	};

	/**
	 * Aka counterpart of BHAI_TBL, picked by group the same way as BHAI_AKA_TACHI_TBL.
	 */
	private static final int BHAI_AKA_TBL[]={
		GameView.Obj_BHai05R,GameView.Obj_BHai15R,GameView.Obj_BHai25R,GameView.Obj_BHai05R
	};
	/**
	 * Same 64-entry layout as BHAI_TACHI_TBL, using the non-upright images.
	 */
	private static final int BHAI_TBL[]={
		-1,
		GameView.Obj_BHai01,GameView.Obj_BHai02,GameView.Obj_BHai03,GameView.Obj_BHai04,
		GameView.Obj_BHai05,GameView.Obj_BHai06,GameView.Obj_BHai07,GameView.Obj_BHai08,GameView.Obj_BHai09,
		-1,-1,-1,-1,-1,-1,
		-1,
		GameView.Obj_BHai11,GameView.Obj_BHai12,GameView.Obj_BHai13,GameView.Obj_BHai14,
		GameView.Obj_BHai15,GameView.Obj_BHai16,GameView.Obj_BHai17,GameView.Obj_BHai18,GameView.Obj_BHai19,
		-1,-1,-1,-1,-1,-1,
		-1,
		GameView.Obj_BHai21,GameView.Obj_BHai22,GameView.Obj_BHai23,GameView.Obj_BHai24,
		GameView.Obj_BHai25,GameView.Obj_BHai26,GameView.Obj_BHai27,GameView.Obj_BHai28,GameView.Obj_BHai29,
		-1,-1,-1,-1,-1,-1,
		-1,
		GameView.Obj_BHai31,GameView.Obj_BHai32,GameView.Obj_BHai33,GameView.Obj_BHai34,
		GameView.Obj_BHai35,GameView.Obj_BHai36,GameView.Obj_BHai37,
		-1,-1,-1,-1,-1,-1,-1,
		-1
	};

	/**
	 * First index is who (0..3), in the same row order as SHAI_TBL; second is the tile's group.
	 */
	private static final int SHAI_AKA_TBL[][]={
		{GameView.Obj_SHaiU05R,GameView.Obj_SHaiU15R,GameView.Obj_SHaiU25R,GameView.Obj_SHaiU15R},
		{GameView.Obj_SHaiL05R,GameView.Obj_SHaiL15R,GameView.Obj_SHaiL25R,GameView.Obj_SHaiL05R},
		{GameView.Obj_SHaiD05R,GameView.Obj_SHaiD15R,GameView.Obj_SHaiD25R,GameView.Obj_SHaiD05R},
		{GameView.Obj_SHaiR05R,GameView.Obj_SHaiR15R,GameView.Obj_SHaiR25R,GameView.Obj_SHaiR05R}
	};
	/**
	 * One 64-entry row per who, laid out like BHAI_TACHI_TBL: row 0 uses the U images, 1 the L, 2
	 * the D and 3 the R.
	 */
	private static final int SHAI_TBL[][]={
		{
			-1,
			GameView.Obj_SHaiU01,GameView.Obj_SHaiU02,GameView.Obj_SHaiU03,GameView.Obj_SHaiU04,
			GameView.Obj_SHaiU05,GameView.Obj_SHaiU06,GameView.Obj_SHaiU07,GameView.Obj_SHaiU08,GameView.Obj_SHaiU09,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiU11,GameView.Obj_SHaiU12,GameView.Obj_SHaiU13,GameView.Obj_SHaiU14,
			GameView.Obj_SHaiU15,GameView.Obj_SHaiU16,GameView.Obj_SHaiU17,GameView.Obj_SHaiU18,GameView.Obj_SHaiU19,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiU21,GameView.Obj_SHaiU22,GameView.Obj_SHaiU23,GameView.Obj_SHaiU24,
			GameView.Obj_SHaiU25,GameView.Obj_SHaiU26,GameView.Obj_SHaiU27,GameView.Obj_SHaiU28,GameView.Obj_SHaiU29,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiU31,GameView.Obj_SHaiU32,GameView.Obj_SHaiU33,GameView.Obj_SHaiU34,
			GameView.Obj_SHaiU35,GameView.Obj_SHaiU36,GameView.Obj_SHaiU37,
			-1,-1,-1,-1,-1,-1,-1,
			-1
		},
		{
			-1,
			GameView.Obj_SHaiL01,GameView.Obj_SHaiL02,GameView.Obj_SHaiL03,GameView.Obj_SHaiL04,
			GameView.Obj_SHaiL05,GameView.Obj_SHaiL06,GameView.Obj_SHaiL07,GameView.Obj_SHaiL08,GameView.Obj_SHaiL09,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiL11,GameView.Obj_SHaiL12,GameView.Obj_SHaiL13,GameView.Obj_SHaiL14,
			GameView.Obj_SHaiL15,GameView.Obj_SHaiL16,GameView.Obj_SHaiL17,GameView.Obj_SHaiL18,GameView.Obj_SHaiL19,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiL21,GameView.Obj_SHaiL22,GameView.Obj_SHaiL23,GameView.Obj_SHaiL24,
			GameView.Obj_SHaiL25,GameView.Obj_SHaiL26,GameView.Obj_SHaiL27,GameView.Obj_SHaiL28,GameView.Obj_SHaiL29,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiL31,GameView.Obj_SHaiL32,GameView.Obj_SHaiL33,GameView.Obj_SHaiL34,
			GameView.Obj_SHaiL35,GameView.Obj_SHaiL36,GameView.Obj_SHaiL37,
			-1,-1,-1,-1,-1,-1,-1,
			-1
		},
		{
			-1,
			GameView.Obj_SHaiD01,GameView.Obj_SHaiD02,GameView.Obj_SHaiD03,GameView.Obj_SHaiD04,
			GameView.Obj_SHaiD05,GameView.Obj_SHaiD06,GameView.Obj_SHaiD07,GameView.Obj_SHaiD08,GameView.Obj_SHaiD09,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiD11,GameView.Obj_SHaiD12,GameView.Obj_SHaiD13,GameView.Obj_SHaiD14,
			GameView.Obj_SHaiD15,GameView.Obj_SHaiD16,GameView.Obj_SHaiD17,GameView.Obj_SHaiD18,GameView.Obj_SHaiD19,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiD21,GameView.Obj_SHaiD22,GameView.Obj_SHaiD23,GameView.Obj_SHaiD24,
			GameView.Obj_SHaiD25,GameView.Obj_SHaiD26,GameView.Obj_SHaiD27,GameView.Obj_SHaiD28,GameView.Obj_SHaiD29,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiD31,GameView.Obj_SHaiD32,GameView.Obj_SHaiD33,GameView.Obj_SHaiD34,
			GameView.Obj_SHaiD35,GameView.Obj_SHaiD36,GameView.Obj_SHaiD37,
			-1,-1,-1,-1,-1,-1,-1,
			-1
		},
		{
			-1,
			GameView.Obj_SHaiR01,GameView.Obj_SHaiR02,GameView.Obj_SHaiR03,GameView.Obj_SHaiR04,
			GameView.Obj_SHaiR05,GameView.Obj_SHaiR06,GameView.Obj_SHaiR07,GameView.Obj_SHaiR08,GameView.Obj_SHaiR09,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiR11,GameView.Obj_SHaiR12,GameView.Obj_SHaiR13,GameView.Obj_SHaiR14,
			GameView.Obj_SHaiR15,GameView.Obj_SHaiR16,GameView.Obj_SHaiR17,GameView.Obj_SHaiR18,GameView.Obj_SHaiR19,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiR21,GameView.Obj_SHaiR22,GameView.Obj_SHaiR23,GameView.Obj_SHaiR24,
			GameView.Obj_SHaiR25,GameView.Obj_SHaiR26,GameView.Obj_SHaiR27,GameView.Obj_SHaiR28,GameView.Obj_SHaiR29,
			-1,-1,-1,-1,-1,-1,
			-1,
			GameView.Obj_SHaiR31,GameView.Obj_SHaiR32,GameView.Obj_SHaiR33,GameView.Obj_SHaiR34,
			GameView.Obj_SHaiR35,GameView.Obj_SHaiR36,GameView.Obj_SHaiR37,
			-1,-1,-1,-1,-1,-1,-1,
			-1
		}
	};

	/**
	 * Image for a tile of the own hand: tachi chooses the BHAI_TACHI tables over the BHAI ones,
	 * and aka switches to the group-indexed table. A tile of 64 or more, or a group above 3 on the
	 * aka path, throws ArrayIndexOutOfBoundsException.
	 */
	public static int tehai_num(int tile,boolean tachi,boolean fuse,boolean aka)
	{
		int code=-1;

		if(tachi)
		{
			if(!aka)
			{
				code=BHAI_TACHI_TBL[tile];
			}else{
				// Only the group is used, so every aka tile of one group shares one image.
				code=BHAI_AKA_TACHI_TBL[(tile>>4)&0xf];
			}
		}else
		{
			if(!aka)
			{
				code=BHAI_TBL[tile];
			}else{
				code=BHAI_AKA_TBL[(tile>>4)&0xf];
			}
		}
		return code;
	}
	/**
	 * Image for a tile as seen from seat who. fuse overrides everything and gives a back image,
	 * upright for who 0 and 2 and sideways for 1 and 3. Otherwise tachi gives who 0 the same image
	 * as tehai_num, while the flat case looks up SHAI_TBL or SHAI_AKA_TBL by who. A who outside
	 * 0..3 returns -1 on the fuse and tachi paths and throws on the flat path.
	 */
	public static int hai_num(int tile,int who,boolean tachi,boolean fuse,boolean aka)
	{
		int code=-1;

		if(fuse)
		{
			switch(who)
			{
				case 0:
				case 2:
					code=GameView.Obj_SHaiUraV;
					break;
				case 1:
				case 3:
					code=GameView.Obj_SHaiUraH;
					break;
			}
		}else{
			if(tachi)
			{
				switch(who)
				{
					case 0:
						if(!aka)
						{
							code=BHAI_TACHI_TBL[tile];
						}else{
							code=BHAI_AKA_TACHI_TBL[(tile>>4)&0xf];
						}
						break;
					// Other seats' tachi tiles share one image per seat, so tile and aka are not
					// read here.
					case 1:
						code=GameView.Obj_SHaiR;
						break;
					case 2:
						code=GameView.Obj_SHaiU;
						break;
					case 3:
						code=GameView.Obj_SHaiL;
						break;
				}
			}else{
				if(!aka)
				{
					code=SHAI_TBL[who][tile];
				}else{
					code=SHAI_AKA_TBL[who][(tile>>4)&0xf];
				}
			}
		}
		return code;
	}
	/**
	 * Priority from height: pos[1] is shifted by 160, clamped to 0..319 and cut into 32 bands of
	 * 10. Example: pos[1] = -160 gives band 0 and pri HAI_PRI_MAX-1, while pos[1] = 100 gives
	 * 260/10 = 26 and pri HAI_PRI_MAX-27, so a smaller pos[1] gets a larger pri. The last two
	 * clamps hold pri inside HAI_PRI..HAI_PRI_MAX.
	 */
	public static void hai_pri(Obj.ObjBuff o)
	{
		int y=(int)o.pos[1];

		y+=160;
		if(y<0)y=0;
		if(y>=320)y=320-1;
		y/=10;

		o.pri=Obj.HAI_PRI_MAX-y-1;
		if(o.pri<Obj.HAI_PRI)o.pri=Obj.HAI_PRI;
		if(o.pri>Obj.HAI_PRI_MAX)o.pri=Obj.HAI_PRI_MAX;
	}
	/**
	 * Returns the first button index from BTN_A that is enabled, has trig set and whose TEHAI[0]
	 * entry of the same index holds a tile (low six bits nonzero); -1 if none. Button indices
	 * double as hand-slot indices, so BTN_A..BTN_MAX-1 must fit inside TEHAI[0].
	 */
	public static int touch()
	{
		int ret=-1;
		int j;

		for(j=Input.BTN_A;j<Input.BTN_MAX;j++)
		{
			if((ThinkSystem.TEHAI[0][j]&0x3f)!=0)
			{
				if((Input.m_btn[j].enable)&&(Input.m_btn[j].trig))
				{
					ret=j;
					util.message("touch:"+String.valueOf(j));
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Same scan as touch, but tests the press flag instead of trig.
	 */
	public static int press()
	{
		int ret=-1;
		int j;

		for(j=Input.BTN_A;j<Input.BTN_MAX;j++)
		{
			if((ThinkSystem.TEHAI[0][j]&0x3f)!=0)
			{
				if((Input.m_btn[j].enable)&&(Input.m_btn[j].press))
				{
					ret=j;
					util.message("press:"+String.valueOf(j));
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Fits button buff to the sprite's bounds, or disables it when selection is off for that slot
	 * or the slot holds no tile. Positions are centred with y up, and the button uses x+240 and
	 * 160-y, so the top edge y1 becomes u. Example: pos (0,0) with a 30x40 sprite gives l=225,
	 * r=255, u=140, d=180.
	 */
	public static void hai_hit_set(Obj.ObjBuff o,int buff)
	{
		float l,u,r,d;
		float x1,x2,y1,y2;

		if((Mahjong.m_tehai_select_enable[buff])&&((ThinkSystem.TEHAI[0][buff]&0x3f)!=0))
		{
			// x2 and y2 hold half the sprite size until they are overwritten as edges below.
			x2=GameView.m_Spr[o.pic].width/2.0f;
			y2=GameView.m_Spr[o.pic].height/2.0f;

			x1=o.pos[0]-x2;
			x2=o.pos[0]+x2;

			y1=o.pos[1]+y2;
			y2=o.pos[1]-y2;

			l=x1+240.0f;
			r=x2+240.0f;
			u=160.0f-y1;
			d=160.0f-y2;

			Input.m_btn[buff].enable=true;
			Input.m_btn[buff].x1=l;
			Input.m_btn[buff].y1=u;
			Input.m_btn[buff].x2=r;
			Input.m_btn[buff].y2=d;
		}else{
			Input.m_btn[buff].enable=false;
		}
	}
	/**
	 * Draws hand slot buff into object buff+1; taoshi false selects the tachi images. Only who 0
	 * gets a touch area, and other seats go through hai_num, which needs who in 0..3. For tile 0
	 * the sprite is hidden and, for who 0, the button is also switched off through
	 * Input.disable_btn.
	 */
	static public Obj.ObjBuff tehai_draw(int buff,int who,int tile,boolean taoshi,int x,int y,boolean aka)
	{
		Obj.ObjBuff o;

		o=Obj.m_obj[buff+1];
		if(tile==0)
		{
			Obj.disp_off(o);
			if(who==0)
			{
				hai_hit_set(o,buff);
				Input.disable_btn(buff);
			}
		}else{
			if(who==0)
			{
				o.pic=tehai_num(tile,!taoshi,false,aka);
				hai_hit_set(o,buff);
			}else{
				o.pic=hai_num(tile,who,!taoshi,false,aka);
			}
			o.pos[0]=x;
			o.pos[1]=y;
			Obj.disp_on(o);
			hai_pri(o);
		}
		return o;
	}

	/**
	 * Flat own-hand tile in the block from 338; YAKU_HAI_PRI_OFS is added after hai_pri, which
	 * shifts these away from table tiles at the same height.
	 */
	static public Obj.ObjBuff yaku_tehai_draw(int buff,int tile,int x,int y,boolean aka)
	{
		Obj.ObjBuff o;

		o=Obj.m_obj[buff+338];
		if(tile==0)
		{
			Obj.disp_off(o);

		}else{
			o.pic=tehai_num(tile,false,false,aka);

			o.pos[0]=x;
			o.pos[1]=y;
			Obj.disp_on(o);
			hai_pri(o);
			o.pri+=Obj.YAKU_HAI_PRI_OFS;
		}
		return o;
	}
/**
 * Block starting at 57; hai_num is called neither tachi nor fuse, so the image comes from SHAI_TBL
 * for who. The furohai block starts at 157, leaving room for buff 0..99.
 */
static public Obj.ObjBuff sutehai_draw(int buff,int who,int tile,int x,int y,boolean aka)
	{
		Obj.ObjBuff o;

		o=Obj.m_obj[buff+57];
		if(tile==0)
		{
			Obj.disp_off(o);
		}else{
			o.pic=hai_num(tile,who,false,false,aka);
			o.pos[0]=x;
			o.pos[1]=y;
			Obj.disp_on(o);
			hai_pri(o);
		}
		return o;
	}
	/**
	 * Like sutehai_draw but in the block from 157, with fuse passed through so a face-down tile
	 * shows a back image. Block 237 follows, leaving room for buff 0..79.
	 */
	static public Obj.ObjBuff furohai_draw(int buff,int who,int tile,boolean fuse,int x,int y,boolean aka)
	{
		Obj.ObjBuff o;

		o=Obj.m_obj[buff+157];
		if(tile==0)
		{
			Obj.disp_off(o);

		}else{
			o.pic=hai_num(tile,who,false,fuse,aka);
			o.pos[0]=x;
			o.pos[1]=y;
			Obj.disp_on(o);
			hai_pri(o);
		}
		return o;
	}

	/**
	 * Block-352 version of furohai_draw with the YAKU_HAI_PRI_OFS shift; block 372 follows,
	 * leaving room for buff 0..19.
	 */
	static public Obj.ObjBuff yaku_furohai_draw(int buff,int who,int tile,boolean fuse,int x,int y,boolean aka)
	{
		Obj.ObjBuff o;

		o=Obj.m_obj[buff+352];
		if(tile==0)
		{
			Obj.disp_off(o);

		}else{
			o.pic=hai_num(tile,who,false,fuse,aka);
			o.pos[0]=x;
			o.pos[1]=y;
			Obj.disp_on(o);
			hai_pri(o);
			o.pri+=Obj.YAKU_HAI_PRI_OFS;
		}
		return o;
	}
	/**
	 * Draws into the block from 237 with who fixed at 0, so faces come from row 0 and backs use
	 * the upright image. Priority ignores height and follows buff parity: odd face-up entries get
	 * HAI_PRI+3, even entries HAI_PRI+1 and odd face-down ones HAI_PRI. Example: buff 5 face-up
	 * gives HAI_PRI+3, buff 4 gives HAI_PRI+1.
	 */
	static public Obj.ObjBuff wampai_draw(int buff,int tile,boolean fuse,int x,int y,boolean aka)
	{
		Obj.ObjBuff o;

		o=Obj.m_obj[buff+237];
		if(tile==0)
		{
			Obj.disp_off(o);
		}else{
			o.pic=hai_num(tile,0,false,fuse,aka);
			o.pos[0]=x;
			o.pos[1]=y;
			Obj.disp_on(o);
			if(( (buff&1) ==1)&&(!fuse))
				o.pri=Obj.HAI_PRI+3;
			else
				o.pri=Obj.HAI_PRI+(1-(buff&1));
		}
		return o;
	}

	/**
	 * Same parity rule as wampai_draw in the block from 372, based on YAKU_HAI_PRI.
	 */
	static public Obj.ObjBuff yaku_wampai_draw(int buff,int tile,boolean fuse,int x,int y,boolean aka)
	{
		Obj.ObjBuff o;

		o=Obj.m_obj[buff+372];
		if(tile==0)
		{
			Obj.disp_off(o);
		}else{
			o.pic=hai_num(tile,0,false,fuse,aka);
			o.pos[0]=x;
			o.pos[1]=y;
			Obj.disp_on(o);
			if(( (buff&1) ==1)&&(!fuse))
				o.pri=Obj.YAKU_HAI_PRI+3;
			else
				o.pri=Obj.YAKU_HAI_PRI+(1-(buff&1));
		}
		return o;
	}

}
