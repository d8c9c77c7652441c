/*
 * Plays looping background music and one-shot effect sounds through static MediaPlayer arrays
 * whose slots are the index constants declared below. init loads every effect through se_set and
 * resets the volume state. bgm starts a track after stopping the current one. run, when driven as
 * a task, moves the music volume one unit per call toward a target and applies it, scaled by
 * vol_calc. Both music and effects are muted whenever Param.m_sound_enable is false.
 */
package jp.obvavik;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class Sound extends Task {
	private static Context m_context;
	private static float m_bgm_target_vol;
	private static float m_se_vol = 1.0f;
	private static float m_bgm_vol = 1.0f;
	private static float m_bgm_rate = 1.0f;
	/**
	 * Static initializers run in textual order, so each post-increment hands out the next index
	 * and MAX_BGM takes the final count (BGM01 is 0, MAX_BGM is 1); the counter must stay declared
	 * above the array that uses MAX_BGM.
	 */
	private static int bgm_idx = 0;
	public static final int BGM01 = bgm_idx++;
	public static final int MAX_BGM = bgm_idx;
	/**
	 * -1 means no track is current; bgm_stop, bgm_pause, bgm_continue and run all test for a value
	 * of 0 or more before touching m_bgm.
	 */
	private static int m_current_bgm = -1;
	private static MediaPlayer m_bgm[] = new MediaPlayer[MAX_BGM];
	
	/**
	 * Effects are numbered the same way: the 8 plain constants and the 24 in six groups of four
	 * give MAX_SE 32. A new constant must be declared before MAX_SE to get a slot in m_se.
	 */
	private static int se_idx = 0;
	public static final float MAX_VOL = 2.0f; 
	public static final int Se_agariwin = se_idx++; 
	public static final int Se_doratsumo = se_idx++; 
	public static final int Se_tsumo = se_idx++; 
	public static final int Se_sute = se_idx++; 
	public static final int Se_cursor = se_idx++; 
	public static final int Se_taoshi = se_idx++; 
	public static final int Se_dorasute = se_idx++; 
	public static final int Se_ryukyoku = se_idx++; 
	
	public static final int Se_pon00 = se_idx++; 
	public static final int Se_pon01 = se_idx++; 
	public static final int Se_pon10 = se_idx++; 
	public static final int Se_pon11 = se_idx++; 
	public static final int Se_chee00 = se_idx++; 
	public static final int Se_chee01 = se_idx++; 
	public static final int Se_chee10 = se_idx++; 
	public static final int Se_chee11 = se_idx++; 
	public static final int Se_kan00 = se_idx++; 
	public static final int Se_kan01 = se_idx++; 
	public static final int Se_kan10 = se_idx++; 
	public static final int Se_kan11 = se_idx++; 
	public static final int Se_ron00 = se_idx++; 
	public static final int Se_ron01 = se_idx++; 
	public static final int Se_ron10 = se_idx++; 
	public static final int Se_ron11 = se_idx++; 
	public static final int Se_tsumo00 = se_idx++; 
	public static final int Se_tsumo01 = se_idx++; 
	public static final int Se_tsumo10 = se_idx++; 
	public static final int Se_tsumo11 = se_idx++; 
	public static final int Se_reach00 = se_idx++; 
	public static final int Se_reach01 = se_idx++; 
	public static final int Se_reach10 = se_idx++; 
	public static final int Se_reach11 = se_idx++; 

	
	public static final int MAX_SE = se_idx; 
	private static MediaPlayer m_se[] = new MediaPlayer[MAX_SE];
	
	Sound() {
	}
	
	@Override
	public int init() {
		m_context = GameView.m_context;
		// Music volumes use a 0 to 100 scale, and the target equals the current value, so run does
		// not fade at start.
		m_bgm_target_vol = 75.0f;
		m_bgm_vol = 75.0f;
		// The effect volume is passed to MediaPlayer as is, on its 0 to 1 scale, and never goes
		// through vol_calc.
		m_se_vol = 1.0f;
		m_current_bgm = -1;
		m_bgm_rate = 1.0f;
		
		// SEセット
		se_set(Se_agariwin, R.raw.agariwin);
		se_set(Se_doratsumo, R.raw.doratsumo);
		se_set(Se_tsumo, R.raw.tsumo);
		se_set(Se_sute, R.raw.sute);
		se_set(Se_cursor, R.raw.cursor);
		se_set(Se_taoshi, R.raw.taoshi);
		se_set(Se_dorasute, R.raw.dorasute);
		se_set(Se_ryukyoku, R.raw.ryukyoku);
		
		se_set(Se_pon00,	R.raw.pon00);
		se_set(Se_pon01,	R.raw.pon01);
		se_set(Se_pon10,	R.raw.pon10);
		se_set(Se_pon11, R.raw.pon11);
		se_set(Se_chee00,	R.raw.chee00);
		se_set(Se_chee01,	R.raw.chee01);
		se_set(Se_chee10,	R.raw.chee10);
		se_set(Se_chee11, R.raw.chee11);
		se_set(Se_kan00,	R.raw.kan00);
		se_set(Se_kan01,	R.raw.kan01);
		se_set(Se_kan10,	R.raw.kan10);
		se_set(Se_kan11, R.raw.kan11);
		se_set(Se_ron00,	R.raw.ron00);
		se_set(Se_ron01,	R.raw.ron01);
		se_set(Se_ron10,	R.raw.ron10);
		se_set(Se_ron11, R.raw.ron11);
		se_set(Se_tsumo00,	R.raw.tsumo00);
		se_set(Se_tsumo01,	R.raw.tsumo01);
		se_set(Se_tsumo10,	R.raw.tsumo10);
		se_set(Se_tsumo11, R.raw.tsumo11);
		se_set(Se_reach00,	R.raw.reach00);
		se_set(Se_reach01,	R.raw.reach01);
		se_set(Se_reach10,	R.raw.reach10);
		se_set(Se_reach11, R.raw.reach11);
		
		return 0;
	}

	/**
	 * Maps the 0 to 100 music volume to the player level, for example volume 75 at rate 0.25 gives
	 * 2 * 75 * 0.25 / 100 = 0.375, and volume 100 at rate 1 gives 2.0.
	 */
	private static float vol_calc(float vol) {
		return (MAX_VOL * vol * m_bgm_rate) / 100.0f;
	}

	private static void bgm_set(int idx, int id) {
		m_bgm[idx] = MediaPlayer.create(m_context, id);
		m_bgm[idx].setLooping(true);
		// Exceptions are only logged, so one failing track does not stop the rest from loading.
		try {
			m_bgm[idx].prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}					
	}

	private static void se_set(int idx, int id) {
		m_se[idx] = MediaPlayer.create(m_context, id);
		// Not looping, so each effect plays once and se() replays it from the start with
		// seekTo(0).
		m_se[idx].setLooping(false);
		try {
			m_se[idx].prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}					
	}
	
	public static void bgm(int num) {
		// Asking for the track that is already current does nothing, so it is not restarted; the
		// rate last stored by the two-argument overload still applies.
		if (num != m_current_bgm) {
			bgm_stop();

			float vol = vol_calc(m_bgm_vol);
			
			// bgm_stop only pauses, so the track is rewound here to start from the beginning.
			m_bgm[num].seekTo(0);
			m_bgm[num].start();
			m_bgm[num].setVolume(vol, vol);
			m_current_bgm = num;
		}			
	}
	
	public static void bgm(int num, float rate) {
		if (num != m_current_bgm) {
			bgm_stop();
			// The rate is kept for later calls, so run and the one-argument bgm keep scaling by it
			// until another call changes it.
			m_bgm_rate = rate;
			float vol = vol_calc(m_bgm_vol);
			
			m_bgm[num].seekTo(0);
			m_bgm[num].start();
			// This overload mutes at once when sound is disabled; the one-argument bgm does not
			// check, and music it starts is muted on the next run.
			if (!Param.m_sound_enable) {
				vol = 0;
			}
			m_bgm[num].setVolume(vol, vol);
			m_current_bgm = num;
		}			
		
	}

	public static void bgm_stop() {
		// The index is cleared whether or not the track is playing, so after bgm_pause a later
		// bgm() with the same number starts it again.
		if (m_current_bgm >= 0) {
			// Pausing rather than stopping leaves the player in a state where bgm can seekTo and
			// start it again without a new prepare.
			if (m_bgm[m_current_bgm].isPlaying()) {
				m_bgm[m_current_bgm].pause();
			}
			m_current_bgm = -1;
		}			
	}

	// ＢＧＭ一時停止
	public static void bgm_pause() {
		// Unlike bgm_stop, the current index is kept, so bgm_continue can resume the same track.
		if (m_current_bgm >= 0) {
			if (m_bgm[m_current_bgm].isPlaying()) {
				m_bgm[m_current_bgm].pause();
			}
		}
	}

	// ＢＧＭ解除
	public static void bgm_continue() {
		if (m_current_bgm >= 0) {
			m_bgm[m_current_bgm].start();
		}
	}

	public static void bgm_vol(float vol) {
		// Clamps to 0 to 100 (150 becomes 100) and sets both current and target, so the change is
		// immediate and run applies it on its next call.
		if (vol > 100.0f)	vol = 100.0f;
		if (vol < 0.0f)		vol = 0.0f;
		m_bgm_vol = vol;
		m_bgm_target_vol = vol;
	}

	public static void bgm_fade_vol(float vol) {
		if (vol > 100.0f)	vol = 100.0f;
		if (vol < 0.0f)		vol = 0.0f;
		// Sets only the target; run then steps m_bgm_vol one unit per call, so fading from 75 to 0
		// takes 75 calls.
		m_bgm_target_vol = vol;
	}

	public static float get_bgm_fade_vol() {
		return m_bgm_target_vol;
	}

	public static void se(int num) {
		// A request for an effect that is still playing is dropped, not restarted.
		if (!m_se[num].isPlaying()) {
			if (Param.m_sound_enable) {
				m_se[num].setVolume(m_se_vol, m_se_vol);
			} else {
				m_se[num].setVolume(0, 0);
			}
			m_se[num].seekTo(0);
			m_se[num].start();
		}
	}

	public static void se(int num, float vol) {
	}
	
	
	public static void stage_bgm_req() {
		int req = BGM01;
		
		// req is BGM01, which is 0, so the track always starts here at rate 0.25, giving a player
		// level of 0.5 at volume 100.
		if (req >= 0) {
			bgm(req, 0.25f);				
		}
	}

	@Override
	public int run() {
		
		if (m_bgm_target_vol > m_bgm_vol) {
			m_bgm_vol += 1.0f;
			if (m_bgm_vol > 100.0f)	m_bgm_vol = 100.0f;
		}
		if (m_bgm_target_vol < m_bgm_vol) {
			m_bgm_vol -= 1.0f;
			if (m_bgm_vol < 0.0f)	m_bgm_vol = 0.0f;
		}

		// 音量のフェード補正
		float vol = vol_calc(m_bgm_vol);
		
		// Mute is checked on every call, so toggling Param.m_sound_enable takes effect on the next
		// run.
		if (!Param.m_sound_enable) {
			vol = 0;
		}
		if (m_current_bgm >= 0) {
			m_bgm[m_current_bgm].setVolume(vol, vol);
		}
		
		return 0;
	}
	
}
