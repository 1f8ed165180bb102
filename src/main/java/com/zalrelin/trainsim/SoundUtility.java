/*
 * Reads and steps the volume of the music stream; each method fetches the AudioManager from the
 * context it is given.
 */
package com.zalrelin.trainsim;

import android.content.Context;
import android.media.AudioManager;

/** The volume of the music stream, which the game's SoundPool plays on. */
public class SoundUtility {

	public static int getSoundVol(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setLowerSoundVol(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// ADJUST_LOWER and ADJUST_RAISE move the volume one step, and FLAG_SHOW_UI shows the
		// system volume panel.
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}

	public static void setRaiseSoundVol(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}
}
