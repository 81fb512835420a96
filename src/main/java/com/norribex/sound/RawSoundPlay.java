/*
 * Plays one raw audio resource at a time on a single MediaPlayer on the music stream, raising that
 * stream to its maximum volume for playback. play() raises the volume, then loads and prepares the
 * resource, and onPrepared starts it. stop() halts playback and puts back the level saved before
 * the raise. Release() frees the player, after which no other method may use it.
 */
package com.norribex.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class RawSoundPlay implements  MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener {

	private MediaPlayer mplayer;

	private Context context;

	private AudioManager audiomanage;

	private int currentVolume;

	/**
	 * True while currentVolume holds a level not yet restored; stop() clears it so the next play()
	 * records a fresh one.
	 */
	private boolean volumeSaved;

	public RawSoundPlay(Context context)
	{
		super();
		mplayer=new MediaPlayer();
		mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mplayer.setOnPreparedListener(this);
		this.context=context;
		mplayer.setOnCompletionListener(this);

	}

	/**
	 * currentVolume is read only once until stop() restores it, so it holds the level seen before
	 * the first play() raised it.
	 */
	private void setMaxMusic()
	{
		audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int streamVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (!volumeSaved) {
			currentVolume = streamVolume;
			volumeSaved = true;
		}
		if (streamVolume < maxVolume) {
			int newVolume = maxVolume;
			audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
		}
	}

	public void Release()
	{
		mplayer.release();
	}

	public void stop()
	{
		// The saved level is restored only if a sound is still playing when stop() is called.
		if(mplayer.isPlaying())
		{
			mplayer.stop();
			if(audiomanage!=null)
			{
				audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
				volumeSaved = false;
			}

		}
	}

	public void play(int resID)
	{
		// Runs before the checks below, so the volume is raised even when this call starts
		// nothing.
		setMaxMusic();
		if(resID>0&&!mplayer.isPlaying())
		{  
			mplayer.reset();
			AssetFileDescriptor afd =context.getResources().openRawResourceFd(resID);
			if(null != afd){
				try {
					mplayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
					afd.close();
					mplayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if(mp==mplayer)
		mplayer.start();
	}

}
