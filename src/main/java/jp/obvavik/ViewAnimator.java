package jp.obvavik;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

public class ViewAnimator extends Handler {

	public static final int NEXT = 0;
	long nextTime;
	View view;
	int diff;
	boolean running = false;

	/**
	 * @param view
	 *            Viewのインスタンス
	 */
	public ViewAnimator(View view) {
		this(view, 60);
	}

	/**
	 * @param view
	 *            Viewのインスタンス
	 * @param fps
	 *            １秒囲間の更新回数
	 */
	public ViewAnimator(View view, int fps) {
		this.view = view;
		// fps must be nonzero. Integer division, so 60 fps gives 16 ms.
		diff = 1000 / fps;
	}

	/**
	 * アニメーションを開始する
	 */
	public void start() {
		// The guard keeps a second call from starting a second message chain.
		if (!running) {
			running = true;
			Message msg = this.obtainMessage(NEXT);
			this.sendMessageAtTime(msg, SystemClock.uptimeMillis());
		}
	}

	/**
	 * アニメーションを終了する
	 */
	public void stop() {
		// The pending message is dropped, so a start() right after begins one chain only.
		running = false;
		removeMessages(NEXT);
	}

	@Override
	public void handleMessage(Message msg) {
		if (running && msg.what == NEXT) {
			view.invalidate();
			Message message = this.obtainMessage(NEXT);
			long current = SystemClock.uptimeMillis();
			// When late, the schedule restarts from now instead of sending a burst to catch up.
			// Otherwise it steps by exactly diff, so frames do not drift.
			if (nextTime < current) {
				nextTime = current + diff;
			}
			sendMessageAtTime(message, nextTime);
			nextTime += diff;
		}
	}

}
