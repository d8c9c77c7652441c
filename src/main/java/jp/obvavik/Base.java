/*
 * Startup task whose init prepares vibration and registers the input, game-main, motion-control
 * and sound tasks with TaskCtrl; run does nothing and returns 0.
 */
package jp.obvavik;

public class Base extends Task {

	@Override
	public int init() {

		// バイブレーション使用準備
		vibration.init();

		// システムの管理に必要なタスクの追加
		TaskCtrl.kick(1,  TaskCtrl.tInput, "Input");
		TaskCtrl.kick(2,  TaskCtrl.tGameMain, "GameMain");
		TaskCtrl.kick(3,  TaskCtrl.tMotionCtrl, "MotionCtrl");
		TaskCtrl.kick(15,  TaskCtrl.tSound, "Sound");

		return 0;
	}

	@Override
	public int run() {
		return 0;
	}

}
