/*
 * Base for tasks run by TaskCtrl; init, run and uninit return 0 unless overridden.
 */
package jp.obvavik;

public abstract class Task {
	Task() {
	}

	public int init() {
		return 0;
	}

	public int run() {
		return 0;
	}

	public int uninit() {
		return 0;
	}
}
