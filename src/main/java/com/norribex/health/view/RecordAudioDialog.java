/*
 * Runs a full-screen bottom dialog where the user records an audio clip, plays it back, copies it
 * into a voice directory or picks an existing file, and then hands the chosen path to a confirm
 * callback. showDialog must come first: it stores the type and callback, registers this object
 * with the shared recorder and player, inflates the views and resets state. Dismissing the dialog
 * stops playback and unregisters. One enum field drives the cycle NONE → RECORDING → PREPARE_PLAY
 * → PLAYING ⇄ PAUSE_PLAY inside switchRecordState. That method is entered from the record button,
 * from setSelectFile and from the recorder's finished callback, while playback completion puts the
 * state back to PREPARE_PLAY.
 */
package com.norribex.health.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.health.R;
import com.norribex.health.activity.OptionVoiceFileActivity;
import com.norribex.health.enmutype.RecordStateEnum;
import com.norribex.health.help.FileHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.FileUtil;
import com.norribex.medialib.listener.OnPlayerStateListener;
import com.norribex.medialib.listener.OnRecordStateListener;
import com.norribex.medialib.player.AudioPlayerManager;
import com.norribex.medialib.record.AudioRecordManager;

import java.io.File;

/**
 * The same object is the click handler for every button and the listener for both the recorder and
 * the player, so all UI and media events meet in the fields below.
 */
public class RecordAudioDialog implements View.OnClickListener, OnRecordStateListener, OnPlayerStateListener {
    private final String TAG = "RecordAudioDialog";

    /**
     * Must be an Activity for file picking to work, because toSelectFile casts it before starting
     * the picker screen.
     */
    private Context mContext;
    private final LayoutInflater mInflater;

    /*录音管理器*/
    private final AudioRecordManager mAudioRecordManager;
    /*播放管理器*/
    private final AudioPlayerManager mAudioPlayerManager;

    /*当前音频状态*/
    private RecordStateEnum mRecordStateEnum = RecordStateEnum.NONE;


    private Dialog mRecordDialog;
    private View mDialogView;

    /*提示用户点击重新录音的文案*/
    private TextView mTvRecordTopTitle;

    /*seek容器*/
    private ConstraintLayout mClSeekBar;

    /*播放器进度*/
    private SeekBar mSeekBar;

    /*播放器当前时间*/
    private TextView mTvRecordStartPosition;


    /*播放器总时长*/
    private TextView mTvRecordEndPosition;

    /*播放、暂停按钮*/
    private ImageView mIvRecordState;

    /*重录按钮*/
    private LinearLayout mLlRerecord;

    /*选取文件*/
    private LinearLayout mLlSelectFile;

    /*保存文件容器*/
    private LinearLayout mLlSaveFileContainer;

    /*删除文件*/
    private LinearLayout mLlDeleteFile;

    /*提示点击播放、暂停的文案*/
    private TextView mTvRecordBottomText;

    /*提示按下录音按钮已录制了多长时间*/
    private TextView mTvRecordTimeText;

    /*顶部确定*/
    private TextView mTvConfirm;

    /*当前录制文件总时长*/
    private int mDuration;
    /*外部调起人标识*/
    private String mType = "";

    /*默认存储目录*/
    private String mTempDirPath;

    /*录音临时文件*/
    private String mTempFilePath;

    /*目标转移文件*/
    private String mTargetSaveFilePath;

    /**
     * True when the audio came from setSelectFile rather than a fresh recording; it hides the save
     * controls and shows the confirm button during playback.
     */
    private boolean isSelectMode = false;
    /**
     * Set only after a successful copy in toSaveFile; together with isSelectMode it decides
     * whether confirm or save is offered.
     */
    private boolean fileIsHandle = false;


    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Both managers are process-wide singletons, so the listener registration in showDialog and
     * its removal in release must stay paired. Temporary recordings go to the app's external cache
     * directory.
     */
    public RecordAudioDialog(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAudioRecordManager = AudioRecordManager.getInstance();
        mAudioPlayerManager = AudioPlayerManager.getInstance(mContext.getApplicationContext());
        mTempDirPath = mContext.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * Inflates a fresh view tree on every call, so each showDialog gets new view references and a
     * new seek-bar listener.
     */
    private void initView() {
        mDialogView = mInflater.inflate(R.layout.layout_audio_record_dialog, null);
        mIvRecordState = mDialogView.findViewById(R.id.iv_record_state);
        mClSeekBar = mDialogView.findViewById(R.id.cl_seekbar);
        mSeekBar = mDialogView.findViewById(R.id.record_seekbar);
        mTvRecordStartPosition = mDialogView.findViewById(R.id.tv_record_start_position);
        mTvRecordEndPosition = mDialogView.findViewById(R.id.tv_record_end_position);
        mTvRecordTopTitle = mDialogView.findViewById(R.id.tv_record_top_text);
        mLlRerecord = mDialogView.findViewById(R.id.ll_rerecord);
        mLlSelectFile = mDialogView.findViewById(R.id.ll_select_file);
        mLlSaveFileContainer = mDialogView.findViewById(R.id.ll_save_file_container);
        LinearLayout mLlSaveFile = mDialogView.findViewById(R.id.ll_save_file);
        mLlDeleteFile = mDialogView.findViewById(R.id.ll_delete_file);
        mTvRecordBottomText = mDialogView.findViewById(R.id.tv_record_bottom_text);
        mTvRecordTimeText = mDialogView.findViewById(R.id.tv_record_time_text);
        mTvConfirm = mDialogView.findViewById(R.id.tv_confirm);


        //添加点击事件
        mLlSaveFile.setOnClickListener(this);
        mLlDeleteFile.setOnClickListener(this);
        mIvRecordState.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mLlRerecord.setOnClickListener(this);
        mLlSelectFile.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the user lets go of the thumb, so dragging does not send a
            // stream of position updates to the player.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mAudioPlayerManager != null) {
                    mAudioPlayerManager.updatePosition(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * 显示弹窗
     */
    public void showDialog(String type, OnConfirmClickListener onConfirmClickListener) {
        // With no context nothing is registered or shown.
        if (mContext == null) {
            return;
        }
        mTempFilePath = "";
        this.mType = type;
        this.mOnConfirmClickListener = onConfirmClickListener;
        // The recorder is initialised and both listeners are attached before the dialog appears,
        // so callbacks from a recording started later reach this instance.
        mAudioRecordManager.initRecord(mContext.getApplicationContext());
        mAudioRecordManager.setOnRecordStateListener(this);
        mAudioPlayerManager.addOnPlayerStateListener(this);
        // initView must run before initRecordState, because the reset writes to the views it looks
        // up.
        initView();
        initRecordState();
        //添加到dialog中
        mRecordDialog = new Dialog(mContext, R.style.WaitDialogStyle);
        mRecordDialog.setCancelable(true);
        mRecordDialog.setCanceledOnTouchOutside(false);
        // Any dismissal, whether by back press or by confirm, resets the state, stops the player
        // and unregisters; calling showDialog again sets everything up anew.
        mRecordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mRecordStateEnum = RecordStateEnum.NONE;
                mAudioPlayerManager.stop();
                release();
            }
        });
        // Content and window both fill the screen, anchored at the bottom so the slide animation
        // style applies.
        mRecordDialog.setContentView(mDialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = mRecordDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        mRecordDialog.show();
    }

    /**
     * Does nothing when the dialog was never shown or is already closed, so repeated calls are
     * harmless.
     */
    public void dismiss() {
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            mRecordDialog.dismiss();
        }
    }

    /**
     * Called only from the dismiss listener.
     */
    private void release() {
        mAudioPlayerManager.removeOnPlayerStateListener(this);
        mAudioRecordManager.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record_state://录制按钮
                switchRecordState();
                break;
            case R.id.ll_select_file://选取文件
                toSelectFile();
                break;
            // Re-record stops playback and resets the UI to its start state without deleting the
            // earlier temp file.
            case R.id.ll_rerecord://重录
                mAudioPlayerManager.stop();
                initRecordState();
                break;
            // The path handed over is mTargetSaveFilePath, which only a successful toSaveFile or
            // setSelectFile assigns; initRecordState does not clear it.
            case R.id.tv_confirm://提交确认
                mAudioPlayerManager.stop();
                dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClickConfirm(mTargetSaveFilePath);
                }
                break;
            // Playback is stopped before the temp file is deleted; with an empty temp path only
            // the stop happens and the UI is not reset.
            case R.id.ll_delete_file://删除文件
                mAudioPlayerManager.stop();
                deleteTempFile(mTempFilePath);
                break;
            // Once a save succeeds, the refresh swaps the save controls for the confirm button;
            // after a failure it keeps the save controls.
            case R.id.ll_save_file://保存文件
                toSaveFile();
                //刷新当前界面
                refreshView();
                break;
        }
    }

    private void refreshView() {
        if (fileIsHandle) {
            mLlSaveFileContainer.setVisibility(View.INVISIBLE);
            mTvConfirm.setVisibility(View.VISIBLE);
        } else {
            mLlSaveFileContainer.setVisibility(View.VISIBLE);
            mTvConfirm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the picker only when the context is an Activity and a non-empty type was passed to
     * showDialog; otherwise the tap is ignored.
     */
    private void toSelectFile() {
        if (mContext != null && mContext instanceof Activity) {
            if (!TextUtils.isEmpty(mType)) {
                OptionVoiceFileActivity.start((Activity) mContext, mType);
            }
        }
    }

    /**
     * Forcing the state to RECORDING makes switchRecordState take its stop-and-prepare branch,
     * which shows the playback controls and the confirm button. If the dialog is not showing, only
     * the fields change.
     */
    public void setSelectFile(String file) {
        isSelectMode = true;
        mTargetSaveFilePath = file;
        mRecordStateEnum = RecordStateEnum.RECORDING;
        if (null != mRecordDialog && mRecordDialog.isShowing()) {
            switchRecordState();
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    private void deleteTempFile(String filePath) {
        // An empty path leaves the file and the UI untouched; otherwise the UI is reset whether or
        // not the file existed.
        if (!TextUtils.isEmpty(filePath)) {
            File mFile = new File(filePath);
            if (mFile.exists()) {
                mFile.delete();
            }
            initRecordState();
        }
    }

    /**
     * 将文件转移到目录中
     */
    private void toSaveFile() {
        // The recording is copied, not moved, into the directory from FileHelp under its own name.
        // For example, "a.aac" with directory "/v" becomes "/v/a.aac".
        if (!TextUtils.isEmpty(mTempFilePath)) {
            File mFile = new File(mTempFilePath);
            if (mFile.exists() && mFile.isFile()) {
                //复制到保存目录
                try {
                    String fileName = mFile.getName();
                    String dirPath = FileHelp.getInstance().getVoiceSaveDirPath();
                    mTargetSaveFilePath = dirPath + "/" + fileName;
                    File dirFile = new File(dirPath);
                    // Creates the target directory and any missing parents before the copy.
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    // If the copy throws, the stack trace is printed, the target path is cleared,
                    // a failure toast is shown and fileIsHandle stays false.
                    FileUtil.copyFileUsingFileChannels(mFile, new File(mTargetSaveFilePath));
                    ToastUtil.showToast(mContext.getString(R.string.save_success), Toast.LENGTH_SHORT);
                    fileIsHandle = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    mTargetSaveFilePath = "";
                    ToastUtil.showToast(mContext.getString(R.string.save_failure), Toast.LENGTH_SHORT);
                }
                // This return skips the failure toast at the end of the method after either
                // outcome of the copy.
                return;
            }

        }
        // The failure toast is also shown when the temp path is empty or does not point to an
        // existing regular file.
        ToastUtil.showToast(mContext.getString(R.string.save_failure), Toast.LENGTH_SHORT);

    }

    /**
     * Clears the temp path and both mode flags and shows the idle layout. mTargetSaveFilePath,
     * mDuration and the end-time label keep their old values.
     */
    private void initRecordState() {
        mTempFilePath = "";
        isSelectMode = false;
        fileIsHandle = false;
        mRecordStateEnum = RecordStateEnum.NONE;
        mClSeekBar.setVisibility(View.INVISIBLE);
        mTvRecordTopTitle.setVisibility(View.VISIBLE);
        mLlRerecord.setVisibility(View.INVISIBLE);
        mLlSelectFile.setVisibility(View.VISIBLE);
        mLlSaveFileContainer.setVisibility(View.INVISIBLE);
        mTvRecordTimeText.setVisibility(View.INVISIBLE);
        mTvConfirm.setVisibility(View.INVISIBLE);
        mIvRecordState.setImageResource(R.mipmap.ic_record_start);
        mTvRecordBottomText.setText(R.string.click_start_record);
        mTvRecordStartPosition.setText("00:00");
        mSeekBar.setProgress(0);
    }

    /**
     * 录制状态改变
     */
    private void switchRecordState() {
        // Each branch sets the state it moves to, then the visibility of every control, then calls
        // the recorder or player.
        if (mRecordStateEnum == RecordStateEnum.NONE) {
            //准备开始状态
            mRecordStateEnum = RecordStateEnum.RECORDING;
            mClSeekBar.setVisibility(View.INVISIBLE);
            mTvRecordTopTitle.setVisibility(View.INVISIBLE);
            mLlRerecord.setVisibility(View.INVISIBLE);
            mLlSelectFile.setVisibility(View.INVISIBLE);
            mLlSaveFileContainer.setVisibility(View.INVISIBLE);
            mTvRecordTimeText.setVisibility(View.VISIBLE);
            mTvConfirm.setVisibility(View.INVISIBLE);
            mIvRecordState.setImageResource(R.mipmap.ic_record_stop);
            mTvRecordBottomText.setText(R.string.click_finish_record);
            // With temp dir "/c" and type "note", the file becomes "/c/note_<yyyy-MM-dd
            // HH-mm-ss>.aac", so the time parts are joined by hyphens.
            mTempFilePath = mTempDirPath + "/" + mType + "_" + DateTimeUtils.getCurrentDate("yyyy-MM-dd HH-mm-ss") + ".aac";
            // The recorder gets 3 * 60 as its second argument.
            mAudioRecordManager.startRecord(mTempFilePath, 3 * 60);
        } else if (mRecordStateEnum == RecordStateEnum.RECORDING) {
            //录制停止 准备播放
            mRecordStateEnum = RecordStateEnum.PREPARE_PLAY;
            mClSeekBar.setVisibility(View.VISIBLE);
            mTvRecordTopTitle.setVisibility(View.INVISIBLE);
            mLlRerecord.setVisibility(View.VISIBLE);
            mLlSelectFile.setVisibility(View.INVISIBLE);
            if (isSelectMode) {
                //文件选择模式
                mLlSaveFileContainer.setVisibility(View.INVISIBLE);
            } else {
                mLlSaveFileContainer.setVisibility(View.VISIBLE);
            }
            mIvRecordState.setImageResource(R.mipmap.ic_player_paly);
            mTvRecordTimeText.setVisibility(View.INVISIBLE);
            if (fileIsHandle || isSelectMode) {
                mTvConfirm.setVisibility(View.VISIBLE);
            } else {
                mTvConfirm.setVisibility(View.INVISIBLE);
            }
            mTvRecordBottomText.setText(R.string.click_preview_record);
            // The recorder is stopped before the file is prepared for playback.
            mAudioRecordManager.stopRecord();
            // A temp recording takes precedence over a selected file. If both paths are empty,
            // mDuration keeps its previous value.
            if (!TextUtils.isEmpty(mTempFilePath)) {
                //如果是录制模式
                mDuration = mAudioPlayerManager.prepare(mTempFilePath);
            } else if (!TextUtils.isEmpty(mTargetSaveFilePath)) {
                //如果是选择文件模式
                mDuration = mAudioPlayerManager.prepare(mTargetSaveFilePath);
            }
            //时长（s）
            mTvRecordEndPosition.setText(durationFormat(mDuration / 1000));
        } else if (mRecordStateEnum == RecordStateEnum.PREPARE_PLAY) {
            //准备播放状态
            mRecordStateEnum = RecordStateEnum.PLAYING;
            mClSeekBar.setVisibility(View.VISIBLE);
            mTvRecordTopTitle.setVisibility(View.INVISIBLE);
            mLlRerecord.setVisibility(View.VISIBLE);
            mLlSelectFile.setVisibility(View.INVISIBLE);
            if (fileIsHandle || isSelectMode) {
                mLlSaveFileContainer.setVisibility(View.INVISIBLE);
                mTvConfirm.setVisibility(View.VISIBLE);
            } else {
                mLlSaveFileContainer.setVisibility(View.VISIBLE);
                mTvConfirm.setVisibility(View.INVISIBLE);
            }
            mTvRecordTimeText.setVisibility(View.INVISIBLE);
            mIvRecordState.setImageResource(R.mipmap.ic_player_pause);
            mTvRecordBottomText.setText(R.string.click_pause_preview);
            mAudioPlayerManager.play();
        } else if (mRecordStateEnum == RecordStateEnum.PLAYING) {
            //正在播放状态 暂停
            mRecordStateEnum = RecordStateEnum.PAUSE_PLAY;
            mClSeekBar.setVisibility(View.VISIBLE);
            mTvRecordTopTitle.setVisibility(View.INVISIBLE);
            mLlRerecord.setVisibility(View.VISIBLE);
            mLlSelectFile.setVisibility(View.INVISIBLE);
            if (fileIsHandle || isSelectMode) {
                mLlSaveFileContainer.setVisibility(View.INVISIBLE);
                mTvConfirm.setVisibility(View.VISIBLE);
            } else {
                mLlSaveFileContainer.setVisibility(View.VISIBLE);
                mTvConfirm.setVisibility(View.INVISIBLE);
            }
            mTvRecordTimeText.setVisibility(View.INVISIBLE);
            mIvRecordState.setImageResource(R.mipmap.ic_player_paly);
            mTvRecordBottomText.setText(R.string.click_preview_record);
            mAudioPlayerManager.pause();
        } else if (mRecordStateEnum == RecordStateEnum.PAUSE_PLAY) {
            //暂停状态
            mRecordStateEnum = RecordStateEnum.PLAYING;
            mClSeekBar.setVisibility(View.VISIBLE);
            mTvRecordTopTitle.setVisibility(View.INVISIBLE);
            mLlRerecord.setVisibility(View.VISIBLE);
            mLlSelectFile.setVisibility(View.INVISIBLE);
            if (fileIsHandle || isSelectMode) {
                mLlSaveFileContainer.setVisibility(View.INVISIBLE);
                mTvConfirm.setVisibility(View.VISIBLE);
            } else {
                mLlSaveFileContainer.setVisibility(View.VISIBLE);
                mTvConfirm.setVisibility(View.INVISIBLE);
            }
            mTvRecordTimeText.setVisibility(View.INVISIBLE);
            mIvRecordState.setImageResource(R.mipmap.ic_player_pause);
            mTvRecordBottomText.setText(R.string.click_pause_preview);
            mAudioPlayerManager.play();
        }
    }

    @Override
    public void onRecordStart() {
        Log.d(TAG, "onRecordStart");
    }

    @Override
    public void onRecordIng(int maxRecordTime, int alreadyRecordTime) {
        Log.d(TAG, "onRecordIng maxRecordTime:" + maxRecordTime + ",alreadyRecordTime:" + alreadyRecordTime);

        if (null != mRecordDialog && mRecordDialog.isShowing()) {
            String alreadyRecordTitle = mContext.getString(R.string.already_record_text);
            mTvRecordTimeText.setText(alreadyRecordTitle + ":" + durationFormat(alreadyRecordTime));
        }
    }


    @Override
    public void onRecordFinished() {
        Log.d(TAG, "onRecordFinished");
        mRecordStateEnum = RecordStateEnum.RECORDING;
        switchRecordState();
    }

    @Override
    public void onPlayStart() {
        Log.d(TAG, "onPlayStart");
    }

    @Override
    public void onPlayPause() {
        Log.d(TAG, "onPlayPause");
    }

    @Override
    public void onPlaying(final int currentPosition, final int progress) {
        Log.d(TAG, "onPlaying progress:" + progress);
        if (null != mRecordDialog && mRecordDialog.isShowing()) {
            mSeekBar.post(new Runnable() {
                @Override
                public void run() {
                    mSeekBar.setProgress(progress);
                    mTvRecordStartPosition.setText(durationFormat(currentPosition / 1000));
                    mTvRecordEndPosition.setText(durationFormat(mDuration / 1000));
                }
            });
        }
    }

    @Override
    public void onPlayCompleted() {
        Log.d(TAG, "onPlayCompleted");
        mSeekBar.setProgress(100);
        mTvRecordStartPosition.setText(durationFormat(mDuration / 1000));
        mTvRecordEndPosition.setText(durationFormat(mDuration / 1000));
        mIvRecordState.setImageResource(R.mipmap.ic_player_paly);
        mRecordStateEnum = RecordStateEnum.PREPARE_PLAY;
        mTvRecordBottomText.setText(R.string.click_preview_record);
    }


    /**
     * Formats seconds as minutes and seconds, each padded to two digits: 125 gives "02:05".
     * Minutes are not capped, so 6000 gives "100:00".
     */
    private String durationFormat(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    /**
     * 点击确定提供回调
     */
    public interface OnConfirmClickListener {

        /**
         * 点击确定
         *
         * @param file 音频文件路径
         */
        void onClickConfirm(String file);
    }
}
