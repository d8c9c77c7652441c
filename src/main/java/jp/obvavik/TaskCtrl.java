/*
 * Cooperative scheduler over a fixed table of 16 Work slots. kick puts a Task in a slot, marks it
 * running and calls its init. run, called repeatedly, calls run on each running slot in index
 * order and finishes slots marked for removal by calling uninit and clearing them. end, pause and
 * cont act on the slot recorded in task_num, the task currently inside run, so they are meant to
 * be called from a task's own run. init must come first because it creates the Work objects.
 */
package jp.obvavik;

import android.content.Context;

public class TaskCtrl {
	
	private static final int TASK_NULL		= 0;
	private static final int TASK_RUN		= 1;
	private static final int TASK_REMOVE	= 2;
	private static final int TASK_PAUSE 	= 3;
	
	private static final int MAX_TASK 	= 16;

	private static Context m_context;

	private static int m_init_level = 0;
	
	public static class Work  {
		public Task prog;
		public char name[];
		public int state;
		Work() {
			name = new char[128];
			int cnt;
			for (cnt = 0; cnt < name.length; cnt++)
				name[cnt] = 0;
			state = TASK_NULL;
			prog = null;
		}
	}

	private static int task_num = 0; // 自身のタスク番号
	
	public static Task tBase 			= new Base();
	public static Task tGameMain 		= new GameMain();
	public static Task tMotionCtrl 		= new MotionCtrl();
	public static Task tSound 			= new Sound();
	public static Task tInput 			= new Input();
	
	public static final Work	m_work[] 	= new Work[MAX_TASK];
	
	TaskCtrl() {
	}
	
	public static void init(Context c) {
		int cnt;
		
		m_context = c;
		
		for (cnt = 0; cnt < m_work.length; cnt++) {
			m_work[cnt] = new Work();
		}
	
		m_init_level = 0;
	}

	public static int uninit() {
		
		return 0;
	}

	public static void run() {
		Work w;
		
		for (int cnt = 0; cnt < MAX_TASK; cnt++) {
			w = m_work[cnt];
			if (w.state == TASK_RUN) {
				// Recorded before each call so that end, pause or cont inside that task's run
				// affect this slot.
				task_num = cnt;
				if (w.prog != null) {
					w.prog.run();
				}
			} 
			else
				// 一度だけのパターンがあるからREMOVEもちゃんととる
				if (w.state == TASK_REMOVE) {
					// A slot marked by end() during its own run is finished on the next pass; a
					// slot marked by remove() for a higher index is finished in the same pass.
					// Paused slots are skipped and keep their task.
					w.prog.uninit();
					for (int i = 0; i < w.name.length; i++)
						w.name[i] = 0;
					w.state = TASK_NULL;
					w.prog = null;
				}
		}

	}

	public static void end() {
		m_work[task_num].state = TASK_REMOVE;
	}
	
	public static int kick(Task prog, String name) {
		int cnt;
		
		for (cnt = 0; cnt < MAX_TASK; cnt++) {
			// Takes the lowest free slot, so earlier kicks run earlier in each pass; returns -1
			// when all 16 slots are taken, and the name is not stored.
			if (m_work[cnt].state == TASK_NULL) {
				m_work[cnt].prog = prog;
				m_work[cnt].state = TASK_RUN;
				m_work[cnt].prog.init();
				return 0;
			}
		}
		return -1;
	}

	public static int kick(int num, Task prog, String name) {
		// Puts prog in slot num whatever that slot holds, without calling uninit on a task already
		// there.
		m_work[num].prog = prog;
		m_work[num].state = TASK_RUN;
		m_work[num].prog.init();
		return 0;
	}
	
	public static void remove(Task prog) {
		Work w;
		for (int cnt = 0; cnt < MAX_TASK; cnt++) {
			w = m_work[cnt];
			// Only running slots are matched, so a paused task is not marked for removal.
			if (w.state == TASK_RUN) {
				if (w.prog == prog)	{
					w.state = TASK_REMOVE;
				}
			}
		}
	}

	public static void pause() {
		m_work[task_num].state = TASK_PAUSE;
	}
	
	public static void cont() {
		m_work[task_num].state = TASK_RUN;
	}
}
