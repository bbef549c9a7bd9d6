/*
 * Plays the move, capture and win sounds through a SoundPool on the music stream. The volume is
 * the ring stream's current level relative to its maximum. muted silences every play call, and
 * release frees the pool and clears loaded, after which plays do nothing.
 */
package com.evnevan.chesstenv2;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer
{
	private Context context;
	SoundPool soundPool;
	int moveSoundId;
	int eatSoundId;
	int winSoundId;
	boolean loaded = false;
	private float playbackRate = 1;
	private float fallbackVolume = 0.99f;
	private float maxRingVolume = 1f;
	boolean muted = false;

	public SoundPlayer(Context context, Activity activity)
	{
		this.context = context;
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
		AudioManager audio = (AudioManager) this.context
			.getSystemService(Context.AUDIO_SERVICE);
		maxRingVolume = audio
			.getStreamMaxVolume(AudioManager.STREAM_RING);
		ChessLog.log("maxRingVolume = " + maxRingVolume);
		// Hardware volume keys then adjust the ring stream, the one currentVolume reads.
		activity.setVolumeControlStream(AudioManager.STREAM_RING);
		moveSoundId = soundPool.load(this.context, R.raw.move, 1);
		eatSoundId = soundPool.load(this.context, R.raw.eating, 1);
		winSoundId = soundPool.load(this.context, R.raw.win, 1);
		// SoundPool loads asynchronously, so loaded marks that loading was requested, not that the
		// samples are ready.
		loaded = true;
	}

	private float currentVolume()
	{
		if (maxRingVolume > 0)
		{
			AudioManager audio = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
			float v = audio
				.getStreamVolume(AudioManager.STREAM_RING);
			ChessLog.log("Ring volume = " + v);
			// Example: ring level 5 of a maximum 7 gives about 0.71; a maximum of 0 falls back to
			// 0.99.
			return v / maxRingVolume;
		} else
		{
			return fallbackVolume;
		}
	}

	public void playMove()
	{
		if (muted)
			return;
		float volume = currentVolume();
		if (loaded)
			soundPool.play(moveSoundId, volume, volume, 1, 0, playbackRate);
	}
	
	public void setMuted(boolean bMuted)
	{
		muted = bMuted;
	}
	
	public void playEat()
	{
		if (muted) 
			return;
		float volume = currentVolume();
		if (loaded)
			soundPool.play(eatSoundId, volume, volume, 1, 0, playbackRate);
	}

	public void playWin()
	{
		if (muted)
			return;
		float volume = currentVolume();
		if (loaded)
			soundPool.play(winSoundId, volume, volume, 1, 0, playbackRate);
	}

	public void release()
	{
		if (loaded)
		{
			soundPool.release();
			loaded = false;
		}
	}
}
