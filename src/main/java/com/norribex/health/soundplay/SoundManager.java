/*
 * Keeps a process-wide registry of prompt sounds and plays them one by one on the calling thread.
 * initSounds must supply a Context before anything plays. addSound and loadAllTip fill two maps
 * keyed by tag, one with the path and one with whether it is an asset. playOne prepares a fresh
 * MediaPlayer for each tag, publishes it and its latch in volatile fields, and waits on the latch.
 * stopAllSound, called from another thread, sets stopped, stops the published player and releases
 * the latch so the waiting thread returns.
 */
package com.norribex.health.soundplay;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Plays the sport voice prompts: sounds are registered under a tag (an asset path or a file
 * path), and playMultiSounds plays tags one after another, returning when the last has finished.
 */
public class SoundManager {
    private static final String TAG = "SoundManager";
    private static SoundManager instance;
    private Context mContext;
    //tag -> 路径，值为true表示在assets中
    private final Map<String, String> soundPaths = new ConcurrentHashMap<>();
    private final Map<String, Boolean> soundInAsset = new ConcurrentHashMap<>();
    private float volume = 1f;
    private volatile MediaPlayer currentPlayer;
    private volatile CountDownLatch currentLatch;
    private volatile boolean stopped;

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void initSounds(Context context) {
        // Keeping the application context means the singleton holds no Activity.
        mContext = context.getApplicationContext();
    }

    //登记所有内置提示音
    public void loadAllTip() {
        for (VoiceTip tip : VoiceTip.values()) {
            // Each built-in tip uses its asset path as both its tag and its path.
            addSound(tip.getPath(), tip.getPath(), true);
        }
    }

    /**
     * @param isAsset true 为 assets 中的路径，false 为文件绝对路径
     */
    public void addSound(String tag, String path, boolean isAsset) {
        soundPaths.put(tag, path);
        soundInAsset.put(tag, isAsset);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        // The local copy makes the null check and the call use the same player; a player in the
        // wrong state throws IllegalStateException, which is only logged. The new volume also
        // applies to every later sound.
        MediaPlayer player = currentPlayer;
        if (player != null) {
            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                Log.e(TAG, "setVolume", e);
            }
        }
    }

    /**
     * 依次播放，阻塞到最后一个播完；线程被中断时抛出 InterruptedException
     */
    public void playMultiSounds(String[] tags) throws InterruptedException {
        // Resets the flag so that a stop from an earlier sequence does not cancel this one.
        stopped = false;
        for (String tag : tags) {
            if (stopped) {
                return;
            }
            // Interruption is checked between sounds; during a sound, latch.await reacts to it
            // instead.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            playOne(tag);
        }
    }

    private void playOne(String tag) throws InterruptedException {
        String path = soundPaths.get(tag);
        // Unknown tags, and calls made before initSounds, are skipped silently.
        if (path == null || mContext == null) {
            return;
        }
        // One-shot latch released by completion, by error or by stopAllSound.
        final CountDownLatch latch = new CountDownLatch(1);
        MediaPlayer player = new MediaPlayer();
        try {
            if (Boolean.TRUE.equals(soundInAsset.get(tag))) {
                AssetFileDescriptor fd = mContext.getAssets().openFd(path);
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor may be closed once setDataSource has returned.
                fd.close();
            } else {
                player.setDataSource(path);
            }
            player.setVolume(volume, volume);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    latch.countDown();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    latch.countDown();
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called.
                    return true;
                }
            });
            // prepare is synchronous, so this thread blocks while the source loads.
            player.prepare();
            currentPlayer = player;
            currentLatch = latch;
            // Re-checks the flag after publishing the player, so a stopAllSound that arrived
            // during prepare ends the sound before it starts.
            if (stopped) {
                return;
            }
            player.start();
            // Blocks until the latch is released; an interrupt here throws InterruptedException,
            // which is rethrown below after cleanup.
            latch.await();
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "play " + path, e);
        } finally {
            // The shared fields are cleared before release whether the sound finished, failed or
            // was interrupted, so stopAllSound never sees a released player.
            currentPlayer = null;
            currentLatch = null;
            player.release();
        }
    }

    public void stopAllSound() {
        stopped = true;
        MediaPlayer player = currentPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop", e);
            }
        }
        CountDownLatch latch = currentLatch;
        if (latch != null) {
            latch.countDown();
        }
    }
}
