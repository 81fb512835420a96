/*
 * Lets the user pick a voice prompt file for one alert type and returns that file's path to the
 * caller. start launches the screen for a result with a type. initData takes that type and
 * readFileList scans the voice directory on a pool thread. realReadFileList builds a fresh list
 * that begins with the built-in prompt for the type and locale, publishes it in files and posts
 * READ_FILE_LIST to the main-thread handler, which closes the loading dialog and shows the list or
 * the empty view. Picking an item returns its path as the "filePath" extra with RESULT_OK.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.OptionVoiceFileAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.FileHelp;
import com.norribex.health.obj.VoiceFileBean;
import com.norribex.health.soundplay.VoiceTip;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选项语音文件选择
 */
public class OptionVoiceFileActivity extends BaseAcitvity implements OptionVoiceFileAdapter.OnItemClickListener {
    private static final String TAG = "OptionVoiceFileActivity";
    /**
     * Message code the worker sends once the file list is ready.
     */
    public static final int READ_FILE_LIST = 200;

    private RecyclerView mRvFileList;
    private ConstraintLayout mClEmpty;
    private OptionVoiceFileAdapter mOptionVoiceFileAdapter;
    /**
     * Request code given to startActivityForResult, which callers can match when the result comes
     * back.
     */
    public static final int OPTION_VOICE_FILE_CODE = 0x1234;
    /**
     * Alert type used both to pick the default prompt and to filter file names; it is replaced by
     * the "type" extra when that extra is non-empty.
     */
    private String mType = "alcohol";
    /**
     * Every read is submitted as a separate task to this cached pool.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Volatile so that the list reference assigned on a worker thread is seen by the main thread
     * when the handler runs; each read replaces the list whole.
     */
    private volatile List<VoiceFileBean> files = new ArrayList<>();
    /**
     * Bound to the main looper, so showFileList and dismissDialog run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == READ_FILE_LIST) {
                dismissDialog();
                showFileList();
            }
        }
    };

    /**
     * The chosen path reaches the caller's onActivityResult under OPTION_VOICE_FILE_CODE.
     */
    public static void start(Activity context, String type) {
        Intent intent = new Intent(context, OptionVoiceFileActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, OPTION_VOICE_FILE_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_voice_file);
        setTitle(getString(R.string.option_file));
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // A missing or empty extra keeps "alcohol".
            if (!TextUtils.isEmpty(type)) {
                mType = type;
            }
        }
        readFileList(mType);
    }

    /**
     * Creates a new adapter over the current list on every call instead of updating the old one.
     */
    private void showFileList() {
        if (files.isEmpty()) {
            mRvFileList.setVisibility(View.GONE);
            mClEmpty.setVisibility(View.VISIBLE);
        } else {
            mClEmpty.setVisibility(View.GONE);
            mRvFileList.setVisibility(View.VISIBLE);
            mOptionVoiceFileAdapter = new OptionVoiceFileAdapter(files);
            mOptionVoiceFileAdapter.setOnItemClickListener(this);
            mRvFileList.setAdapter(mOptionVoiceFileAdapter);
        }
    }

    /**
     * The loading dialog shown here is closed by the handler after the task posts READ_FILE_LIST.
     */
    private void readFileList(final String type) {
        showLoadingDialog();
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                realReadFileList(type);
            }
        });
    }

    private void realReadFileList(final String type) {
        String voiceSaveDirPath = FileHelp.getInstance().getVoiceSaveDirPath();
        File file = new File(voiceSaveDirPath);
        Log.e(TAG, "readFileList:");
        String defalutPath = "";
        // A Chinese locale picks the plain VoiceTip constants and any other language the _EN ones;
        // a type outside the four known ones keeps the initial default path.
        if ("zh".equalsIgnoreCase(getResources().getConfiguration().locale.getLanguage())) {
            if (type.equals("alcohol")) {
                defalutPath = VoiceTip.DrinkAlcoholHeight.getPath();
            } else if (type.equals("heart_high")) {
                defalutPath = VoiceTip.DrinkHrHeight.getPath();
            } else if (type.equals("heart_low")) {
                defalutPath = VoiceTip.DrinkHrLow.getPath();

            } else if (type.equals("blood")) {
                defalutPath = VoiceTip.DrinkBloodLow.getPath();
            }
        } else {
            if (type.equals("alcohol")) {
                defalutPath = VoiceTip.DrinkAlcoholHeight_EN.getPath();
            } else if (type.equals("heart_high")) {
                defalutPath = VoiceTip.DrinkHrHeight_EN.getPath();
            } else if (type.equals("heart_low")) {
                defalutPath = VoiceTip.DrinkHrLow_EN.getPath();

            } else if (type.equals("blood")) {
                defalutPath = VoiceTip.DrinkBloodLow_EN.getPath();
            }
        }

        final List<VoiceFileBean> newFiles = new ArrayList<>();
        // The built-in entry always comes first and has no size or date.
        newFiles.add(new VoiceFileBean(getString(R.string.default_voice), defalutPath, "", ""));

        try {
            if (file.exists()) {
                // Matches by substring, so "heart_high_1700.mp3" is kept for type "heart_high" but
                // not for "heart_low".
                File[] listFiles = file.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        if (name.contains(type)) {
                            return true;
                        }
                        return false;
                    }
                });
                // listFiles returns null when the path is not a directory or cannot be read.
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        File currentFile = listFiles[i];
                        if (currentFile.exists() && currentFile.isFile()) {
                            Log.e(TAG, "listFiles:" + currentFile.getName());
                            // The date label is the last-modified time formatted as MM/dd.
                            String fileName = getFileTime(currentFile.lastModified());
                            long fileSize = FileUtil.getFileSize(currentFile);
                            String formatFileSize = FileUtil.formatFileSize(fileSize);
                            // Zero-byte files are left out of the list.
                            if (fileSize > 0) {
                                newFiles.add(new VoiceFileBean(currentFile.getName(), currentFile.getAbsolutePath(), formatFileSize, fileName));
                            }

                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is published before the message is sent, so the handler always reads the
        // finished list.
        files = newFiles;
        mHandler.sendEmptyMessage(READ_FILE_LIST);
    }

    private String getFileTime(long time) {
        return DateTimeUtils.formatDateTime(time, "MM/dd");
    }


    /**
     * Creates the directory if needed and an empty file such as "alcohol_1700000000000.mp3". It
     * matches the type filter but has zero bytes, so a read does not list it.
     */
    private void writeTestFile() {
        String voiceSaveDirPath = FileHelp.getInstance().getVoiceSaveDirPath();
        File file = new File(voiceSaveDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File createFile = new File(voiceSaveDirPath + "/" + mType + "_" + System.currentTimeMillis() + ".mp3");
        try {
            createFile.createNewFile();
            Log.e(TAG, "writeTestFile");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * One button writes a test file and the other reads the list again for the current type.
     */
    private void initView() {
        mRvFileList = findViewById(R.id.rv_file_list);
        mClEmpty = findViewById(R.id.cl_empty_layout);
        findViewById(R.id.bt_write_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeTestFile();
            }
        });
        findViewById(R.id.bt_read_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readFileList(mType);
            }
        });
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    /**
     * For the default entry the returned path is the VoiceTip prompt path chosen in
     * realReadFileList.
     */
    @Override
    public void onItemClick(VoiceFileBean data) {
        Intent intent = new Intent();
        intent.putExtra("filePath", data.getFilePath());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
