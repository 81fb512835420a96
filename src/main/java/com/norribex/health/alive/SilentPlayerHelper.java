/*
 * Wraps a MediaPlayer that loops a silent raw resource. play can be called repeatedly, as
 * HeartbeatProcessor does on each tick; stop releases the player and clears the field.
 */
package com.norribex.health.alive;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.norribex.health.R;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

public class SilentPlayerHelper {

    private MediaPlayer mMediaPlayer;

    /**
     * 初始化播放器
     *
     * @param context
     */
    public SilentPlayerHelper(Context context) {

        //设置一个无声音频
        mMediaPlayer = MediaPlayer.create(context, R.raw.silent);
        //设置些许音量
        mMediaPlayer.setVolume(0.1f, 0.1f);
        //循环播放
        mMediaPlayer.setLooping(true);

    }

    /**
     * 播放
     */
    public void play() {
        // Each call is written both to logcat and to the BLE SDK's file log.
        Log.i("SilentPlayerHelper", "play");
        ZensaTixBleSDK.getInstance().log2File("SilentPlayerHelper play");
        // After stop the field is null, so a later play does nothing; a new helper is needed to
        // play again.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * 停止并释放播放器
     */
    public void stop() {
        Log.i("SilentPlayerHelper", "stop");
        ZensaTixBleSDK.getInstance().log2File("SilentPlayerHelper stop");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
