/*
 * Static wrapper that forwards init, play and stop to one shared SoundManager; Init returns -1
 * when SoundInit reports a negative value, else 0.
 */
package jp.obvavik;

public class AudioManager {

	static SoundManager s_mane = new SoundManager();

	public static int Init() {
		if (s_mane.SoundInit() < 0) {
			return -1;
		}

		return 0;
	}

	public static void Play(int play_no, boolean loop) {
		s_mane.Play(play_no);
	}

	public static void Stop() {
		s_mane.Stop();
	}
}
