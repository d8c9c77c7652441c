/*
 * Fixed table of 32 iFunction slots: KickFunction fills the first empty slot, RemoveFunction
 * empties the slot holding that reference, and MotionManage and RenderManage call Motion or Render
 * on each filled slot in index order.
 */
package jp.obvavik;

class CFunctionManager{
	static public iFunction motion_buffer[]= new iFunction[32];

	// iFunctionオブジェクトを管理マネージャーに登録
	public static int KickFunction(iFunction entry){
		int i_cnt=0;

		for(i_cnt=0;i_cnt<32;i_cnt++){
			if(motion_buffer[i_cnt]==null){
				motion_buffer[i_cnt]=entry;
				// Returns the slot index, or -1 when all 32 are full; the same object can be
				// registered twice and then runs twice per pass.
				return i_cnt;
			}
		}

		return -1;
	}

	// iFunctionオブジェクトをマネージャーから削除
	public static int RemoveFunction(iFunction entry){
		int i_cnt=0;

		for(i_cnt=0;i_cnt<32;i_cnt++){
			// Matches by reference and clears only the first matching slot.
			if(motion_buffer[i_cnt]==entry){
				motion_buffer[i_cnt]=null;
				return i_cnt;
			}
		}

		return -1;
	}

	// iFunctionのMotion()実行
	public static void MotionManage(){
		int i_cnt=0;
		for(i_cnt=0;i_cnt<32;i_cnt++){
			if(motion_buffer[i_cnt]!=null){
				motion_buffer[i_cnt].Motion();
			}
		}
	}

	// iFunctionのRender()実行
	public static void RenderManage(){
		int i_cnt=0;
		for(i_cnt=0;i_cnt<32;i_cnt++){
			if(motion_buffer[i_cnt]!=null){
				motion_buffer[i_cnt].Render();
			}
		}
	}
}
