/*
 * Listens, through one receiver on the application context, for system media-volume broadcasts and
 * for music player meta and play-state broadcasts. register and unRegister add and remove that
 * receiver, and the register flag makes repeated calls harmless. The two listeners can be set or
 * cleared at any time, because the receiver reads them on each broadcast. Volume reports carry the
 * music stream's current and maximum volume, read from AudioManager. Each player broadcast is
 * copied into a new MusicExtra.
 */
package com.velvonex.androidmusciinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Follows the phone's music player and media volume: players' meta/play-state broadcasts go to
 * OnRemoteMusicControlCallback, media volume changes to VolumeChangeListener.
 */
public class RemoteMusicControl {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String META_CHANGED = "com.android.music.metachanged";
    private static final String PLAYSTATE_CHANGED = "com.android.music.playstatechanged";

    /**
     * Application context, so the registration is not tied to the caller's activity.
     */
    private final Context context;
    private final AudioManager audioManager;
    /**
     * True between a successful register and the next unRegister.
     */
    private boolean register;
    private OnRemoteMusicControlCallback callback;
    private VolumeChangeListener volumeChangeListener;

    public interface OnRemoteMusicControlCallback {
        void onCallback(MusicExtra extra);
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume, int maxVolume);
    }

    /**
     * What a player broadcast: artist, track and whether it is playing.
     */
    public static class MusicExtra {
        public String artist;
        public String track;
        public boolean playing;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                // Only the music stream counts. A missing stream extra yields -1 and is dropped,
                // as is any change that arrives while no listener is set.
                if (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC && volumeChangeListener != null) {
                    // Both volumes are read from AudioManager at receive time, not from the intent
                    // extras.
                    volumeChangeListener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                }
            } else if (callback != null) {
                MusicExtra extra = new MusicExtra();
                // Missing extras give a null artist or track and playing false.
                extra.artist = intent.getStringExtra("artist");
                extra.track = intent.getStringExtra("track");
                extra.playing = intent.getBooleanExtra("playing", false);
                callback.onCallback(extra);
            }
        }
    };

    public RemoteMusicControl(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isRegister() {
        return register;
    }

    public void register() {
        if (register) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        filter.addAction(META_CHANGED);
        filter.addAction(PLAYSTATE_CHANGED);
        context.registerReceiver(receiver, filter);
        // The flag is set only after registerReceiver returns, so a throw leaves the object
        // unregistered.
        register = true;
    }

    public void unRegister() {
        if (register) {
            // The guard matters because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            context.unregisterReceiver(receiver);
            register = false;
        }
    }

    public void setOnRemoteMusicControlCallback(OnRemoteMusicControlCallback callback) {
        this.callback = callback;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }
}
