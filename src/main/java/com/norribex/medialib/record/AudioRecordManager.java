/*
 * Records microphone audio to a file as mono AAC in an ADTS stream, through one MediaRecorder held
 * by a process-wide instance. initRecord(Context) must be called first, because starting, stopping
 * and failure handling all reach the music stream through that context. Starting a recording stops
 * any running one, saves the music stream level and sets it to 10. It then runs a countdown timer
 * that reports elapsed seconds each second and stops the recording when the limit is reached.
 * stopRecord restores the saved level and reports the end; release also drops the recorder and the
 * context.
 */
package com.norribex.medialib.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import com.norribex.medialib.listener.OnRecordStateListener;

import java.io.IOException;
import java.util.Objects;

public class AudioRecordManager implements MediaRecorder.OnInfoListener {

    private final String TAG = "AudioRecordManager";
    private static AudioRecordManager _audioRecordManager;
    private MediaRecorder mMediaRecorder;
    private Context mContext;
    private OnRecordStateListener mOnRecordStateListener;
    /**
     * Music stream level read before each recording and put back when the recording stops or fails
     * to start.
     */
    private int mPreviousVolume;
    private RecordCountDownTimer mRecordCountDownTimer;
    private int mMaxRecordTime = 0;
    /**
     * Read by the countdown timer callbacks so they neither report nor stop a recording that has
     * already ended.
     */
    private volatile boolean isRecording;

    public static AudioRecordManager getInstance() {
        if (_audioRecordManager == null) {
            synchronized (AudioRecordManager.class) {
                if (_audioRecordManager == null) {
                    _audioRecordManager = new AudioRecordManager();
                }
            }
        }
        return _audioRecordManager;
    }

    private AudioRecordManager() {
    }

    public void initRecord(Context context){
        this.mContext = Objects.requireNonNull(context);
    }

    public void startRecord(String filePath) {
        Log.d(TAG, "startRecord:filePath：" + filePath);
        startRecord(filePath, 0);
    }

    public void startRecord(String filePath, int maxRecordTime) {
        toStartRecord(filePath, maxRecordTime);
    }

    private void toStartRecord(String filePath, int maxRecordTime) {
        Log.d(TAG, "startRecord:filePath：" + filePath + ",maxRecordTime:" + maxRecordTime);
        // A running recording is stopped first, and its listener hears onRecordFinished before the
        // new start.
        if (isRecording) {
            Log.d(TAG, "isRecording:first stopRecord");
            stopRecord();
        }
        try {
            // Setup and start failures both surface as IllegalStateException and land in the catch
            // below, which clears isRecording again.
            initRecord(filePath);
            isRecording = true;
            mMediaRecorder.start();
            if (mOnRecordStateListener != null) {
                mOnRecordStateListener.onRecordStart();
            }
            // 0 means no time limit
            mMaxRecordTime = maxRecordTime == 0 ? Integer.MAX_VALUE : maxRecordTime;
            // The multiply is done in long: with no limit, Integer.MAX_VALUE seconds times 1000 is
            // about 2.1 trillion ms, which would overflow an int.
            mRecordCountDownTimer = new RecordCountDownTimer(mMaxRecordTime * 1000L, 1000L);
            mRecordCountDownTimer.start();

        } catch (IllegalStateException e) {
            e.printStackTrace();
            isRecording = false;
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mPreviousVolume, 0);
        }
    }

    private void initRecord(String filePath) {
        Log.d(TAG, "initRecord:filePath：" + filePath);
        try {
            if (mMediaRecorder == null) {
                // From VERSION_CODES.S on, the constructor that takes a context is used; earlier
                // versions use the no-argument one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mMediaRecorder = new MediaRecorder(mContext);
                } else {
                    mMediaRecorder = new MediaRecorder();
                }
                mMediaRecorder.setOnInfoListener(this);
            } else {
                // A reused recorder is reset to its initial state so it can be configured again.
                mMediaRecorder.reset();
            }
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mPreviousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
            // The source must be set before the output format, and the format before the encoder,
            // or MediaRecorder throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setAudioEncodingBitRate(128000);
            mMediaRecorder.setAudioSamplingRate(48000);
            mMediaRecorder.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // Wrapped so callers deal with a single unchecked type for both configuration and I/O
            // errors.
            throw new IllegalStateException(e);
        }
    }

    public void stopRecord() {
        Log.d(TAG, "stopRecord isRecording:" + isRecording);
        if (mMediaRecorder != null && isRecording) {
            isRecording = false;
            try {
                // MediaRecorder.stop throws a RuntimeException when called too soon after start
                // with no valid audio. Catching it lets the volume still be restored and the
                // listener still be told.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mPreviousVolume, 0);
            if (mOnRecordStateListener != null) {
                mOnRecordStateListener.onRecordFinished();
            }
        }
        // Runs even when nothing was recording, so any leftover timer is cancelled.
        if (mRecordCountDownTimer != null) {
            mRecordCountDownTimer.cancel();
        }
        mRecordCountDownTimer = null;
    }

    public void release() {
        Log.d(TAG, "release");
        // The listener is cleared first, so a recording stopped here is not reported to the
        // caller that is releasing.
        mOnRecordStateListener = null;
        stopRecord();
        // Cleared after stopRecord, which still needs it; initRecord(Context) must be called again
        // before the next recording.
        mContext = null;
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
        }
        if (mRecordCountDownTimer != null) {
            mRecordCountDownTimer.cancel();
        }
        mRecordCountDownTimer = null;
        mMediaRecorder = null;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        Log.d(TAG, "onInfo:");
    }


    public void setOnRecordStateListener(OnRecordStateListener onRecordStateListener) {
        mOnRecordStateListener = onRecordStateListener;
    }

    class RecordCountDownTimer extends CountDownTimer {

        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed seconds are the limit minus the whole seconds left: with a limit of 60 and
            // 45300 ms remaining, time is 45 and 15 is reported. With no limit the same arithmetic
            // runs on Integer.MAX_VALUE, so a recording 5 seconds in still reports 5.
            int time = (int) (millisUntilFinished / 1000);
            if (mOnRecordStateListener != null && isRecording) {
                mOnRecordStateListener.onRecordIng(mMaxRecordTime, mMaxRecordTime - time);
            }
        }

        @Override
        public void onFinish() {
            // The limit has run out; stopRecord restores the volume, reports the end and cancels
            // this timer.
            if (isRecording) {
                stopRecord();
            }
        }
    }
}
