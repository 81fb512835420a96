/*
 * Plays one audio clip at a time through a single shared MediaPlayer, held by a process-wide
 * instance built on the application context. Callers prepare a file path or a "voice/" asset,
 * which returns the duration in milliseconds, then play, pause, seek, stop or release. Release
 * drops the player, and the next prepare builds a fresh one. While playing, the music stream is
 * raised to at least 60% of its maximum, and the level read at play is put back on pause, stop,
 * release or completion. A background loop reports the position each second to the registered
 * listeners, which also hear start, pause and completion.
 */
package com.norribex.medialib.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.norribex.medialib.listener.OnPlayerStateListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioPlayerManager implements MediaPlayer.OnCompletionListener {
    private final String TAG = "AudioPlayerManager";
    private static AudioPlayerManager _mediaPlayerManager;
    private MediaPlayer mMediaPlayer;
    private Context mContext;
    /**
     * Shared with the progress loop on the executor thread; volatile so that a pause, stop,
     * release or completion on another thread ends that loop.
     */
    private volatile boolean isPlaying;
    private AudioManager mAudioManager;
    /**
     * Music stream level read at the last play, restored by pause, stop, release and onCompletion.
     */
    private int mStreamVolume = -1;
    /**
     * Copy-on-write, so listeners can be added or removed while a callback loop is iterating,
     * including the loop on the progress thread.
     */
    private List<OnPlayerStateListener> mOnPlayerStateListeners = new CopyOnWriteArrayList<>();
    /**
     * One worker thread, so progress loops queued by successive play calls run one after another,
     * never side by side.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    public static AudioPlayerManager getInstance(Context context) {
        if (_mediaPlayerManager == null) {
            synchronized (AudioPlayerManager.class) {
                if (_mediaPlayerManager == null) {
                    // Later calls return this instance and ignore their context argument.
                    _mediaPlayerManager = new AudioPlayerManager(context.getApplicationContext());
                }
            }
        }
        return _mediaPlayerManager;
    }

    private AudioPlayerManager(Context context) {
        mContext = context;
        initMediaPlayer();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
    }


    public int prepare(String mediaFilePath) {
        // Paths under "voice/" are bundled asset files
        if (mediaFilePath.startsWith("voice/")) {
            // If the asset can't be opened this is null; the player call on it then throws inside
            // realPrepare's try, so the result is 0.
            AssetFileDescriptor assetFileDescriptor = getAssertFd(mContext, mediaFilePath);
            int duration = realPrepare(assetFileDescriptor);
            // Closed only after prepare and the duration lookup have finished with it.
            closeFd(assetFileDescriptor);
            return duration;
        }
        return realPrepare(mediaFilePath);
    }

    private int realPrepare(String filePath) {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {
            // reset returns the player to idle so a new data source can be set after an earlier
            // clip, a stop or an error; any failure makes the method return 0.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            return mMediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int realPrepare(AssetFileDescriptor assetFileDescriptor) {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {
            mMediaPlayer.reset();
            // A negative declared length means the descriptor covers the whole file; otherwise the
            // asset is a slice of a larger file, selected by offset and length.
            if (assetFileDescriptor.getDeclaredLength() < 0) {
                mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor());
            } else {
                mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
            }
            mMediaPlayer.prepare();
            return mMediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Does nothing after release until prepare builds a new player.
     */
    public void play() {
        if (mMediaPlayer != null) {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            }
            if (mAudioManager != null) {
                mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Example: with a maximum of 15 the threshold is 9.0, so a level of 7 is raised to
                // 9 and a level of 12 is left alone; the level read above is saved either way.
                if (mStreamVolume < (maxVolume * 0.6f)) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * 0.6f), 0);
                }
            }
            try {
                // Set before start and before the progress loop is queued, since that loop exits
                // as soon as it reads false.
                isPlaying = true;
                // Calling play while already playing skips start but still sends onPlayStart and
                // queues another progress loop.
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                for (OnPlayerStateListener onPlayerStateListener : mOnPlayerStateListeners) {
                    onPlayerStateListener.onPlayStart();
                }
                updateSeekBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public void pause() {
        if (mMediaPlayer != null) {
            isPlaying = false;
            // A stored level of -1 is treated as nothing to restore.
            if (mStreamVolume >= 0) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
            }
            // Listeners hear onPlayPause only when the player was actually running.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                for (OnPlayerStateListener onPlayerStateListener : mOnPlayerStateListeners) {
                    onPlayerStateListener.onPlayPause();
                }
            }
        }
    }

    /**
     * progress is a percentage of the clip: 50 on a 120000 ms clip seeks to 60000 ms. Values
     * outside 0 to 100 are scaled the same way and passed on.
     */
    public void updatePosition(int progress) {
        if (mMediaPlayer != null) {
            try {
                int duration = mMediaPlayer.getDuration();
                float fraction = progress / 100f;
                Log.d(TAG, "seekTo progress:" + fraction);
                mMediaPlayer.seekTo((int) (duration * fraction));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listeners receive onPlaying on the executor thread, not on the caller's thread.
     */
    private void updateSeekBar() {
        if (mMediaPlayer == null) {
            return;
        }
        // Duration is read once when the loop is queued and reused for every tick.
        int duration = mMediaPlayer.getDuration();
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                while (isPlaying) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Local copy, so a concurrent release that sets the field to null can't take
                    // effect between the null check and the calls below.
                    MediaPlayer mediaPlayer = mMediaPlayer;
                    if (mediaPlayer != null) {
                        int currentPosition;
                        try {
                            currentPosition = mediaPlayer.getCurrentPosition();
                        } catch (IllegalStateException e) {
                            // The position can't be read in some player states, such as after
                            // release; that tick is skipped and the loop checks isPlaying again.
                            continue;
                        }
                        // Checked again after the sleep, so no progress is reported after a pause,
                        // stop or completion that happened during it.
                        if (isPlaying) {
                            // Example: 30000 ms into a 120000 ms clip gives 25.0, passed as 25.
                            float progress = currentPosition / (float) duration * 100f;
                            for (OnPlayerStateListener onPlayerStateListener : mOnPlayerStateListeners) {
                                onPlayerStateListener.onPlaying(currentPosition, (int) progress);
                            }
                        }
                    }
                }
            }
        });
    }




    /**
     * After stop, a MediaPlayer must be prepared again before it can play; prepare does this
     * through reset.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            isPlaying = false;
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                if (mStreamVolume >= 0) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns whole seconds, truncated, and uses a temporary player so the shared one is left
     * untouched. Returns 0 when the file can't be read or reports no duration.
     */
    public int getVoiceDuration(String mediaFilePath) {
        if (mediaFilePath.startsWith("voice/")) {
            AssetFileDescriptor assetFileDescriptor = getAssertFd(mContext, mediaFilePath);
            int second = realGetVoiceDuration(assetFileDescriptor);
            closeFd(assetFileDescriptor);
            return second;
        }
        return realGetVoiceDuration(mediaFilePath);
    }

    private int realGetVoiceDuration(String filePath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            if (duration != 0) {
                int second = duration / 1000;
                // Used only for the log: 65432 ms gives 65 seconds and the text 1:5, with no zero
                // padding.
                String str = "" + (duration / 1000 / 60) + ":" + (duration / 1000 % 60);
                Log.d(TAG, "getDuration:" + str);
                mediaPlayer.release();
                return second;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        return 0;
    }

    private int realGetVoiceDuration(AssetFileDescriptor assetFileDescriptor) {
        if (assetFileDescriptor == null) {
            return 0;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            int duration;
            if (assetFileDescriptor.getDeclaredLength() < 0) {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor());
            } else {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
            }
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            if (duration != 0) {
                int second = duration / 1000;
                String str = "" + (duration / 1000 / 60) + ":" + (duration / 1000 % 60);
                Log.d(TAG, "getDuration:" + str);
                mediaPlayer.release();
                return second;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        return 0;
    }

    /**
     * Returns null when the asset can't be opened; every caller here handles null.
     */
    private AssetFileDescriptor getAssertFd(Context context, String fileName) {
        try {
            return context.getAssets().openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void closeFd(AssetFileDescriptor assetFileDescriptor) {
        if (assetFileDescriptor == null) {
            return;
        }
        try {
            assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared even if stop or release throws, and the next prepare creates a new
     * player.
     */
    public void release() {
        if (mMediaPlayer != null) {
            isPlaying = false;
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                if (mStreamVolume >= 0) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMediaPlayer = null;
    }

    /**
     * MediaPlayer calls this when the clip ends; clearing isPlaying ends the progress loop before
     * listeners hear onPlayCompleted.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        isPlaying = false;
        if (mStreamVolume >= 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
        }
        for (OnPlayerStateListener onPlayerStateListener : mOnPlayerStateListeners) {
            onPlayerStateListener.onPlayCompleted();
        }
    }

    /**
     * A listener that is already registered is not added again, so it is notified once per event.
     */
    public void addOnPlayerStateListener(OnPlayerStateListener onPlayerStateListener) {
        if (!mOnPlayerStateListeners.contains(onPlayerStateListener)) {
            mOnPlayerStateListeners.add(onPlayerStateListener);
        }
    }

    public void removeOnPlayerStateListener(OnPlayerStateListener onPlayerStateListener) {
        mOnPlayerStateListeners.remove(onPlayerStateListener);
    }
}
