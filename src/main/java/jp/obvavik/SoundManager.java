/*
 * Keeps an on/off sound flag that ChangeSoundMode sets and GetSoundMode returns; SoundInit returns
 * 0, and the other methods have empty bodies.
 */
package jp.obvavik;

class SoundManager {
	private boolean sound_flag = true; // サウンド状態

	// SE 読み込み設定
	public int SoundInit() {

		return 0;
	}

	/* 効果音再生 */
	public void Play(int play_no) {
		
	}

	/* 効果音停止 */
	public void Stop() {

	}

	/* サウンドON/OFF */
	public void ChangeSoundMode(boolean type) {
		sound_flag = type;
	}

	public boolean GetSoundMode() {
		return sound_flag;
	}
	
	
	public void mediaAction() {
	}


	// サウンドダウンロード
	public void LoadFromHTTP() {
		
	}

}
