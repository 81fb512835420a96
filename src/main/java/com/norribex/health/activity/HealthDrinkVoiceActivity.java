/*
 * Lets the user edit the voice-alert settings in the current user's HealthDrinkVoiceDb record, and
 * preview or replace the clip for each of four alerts: high alcohol, high heart rate, low heart
 * rate and low blood oxygen. Switches and picker pop-ups write each change into that record and
 * save it through DaoHelp straight away. Clip previews go through the shared AudioPlayerManager,
 * and a view id plus a flag track which slot is animating. Replacing a clip runs through the
 * RECORD_AUDIO request, a RecordAudioDialog and a background upload. Leaving with Back sends the
 * whole record to the server.
 */
package com.norribex.health.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.AlcoholUnitInfo;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.NumberStrObj;
import com.norribex.health.soundplay.DrinkVoiceTimerManager;
import com.norribex.health.soundplay.DrinkVoiceType;
import com.norribex.health.soundplay.VoiceHelp;
import com.norribex.health.soundplay.VoiceTip;
import com.norribex.health.unit.BleDeviceDataUpdta;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.VoiceDurationUtil;
import com.norribex.health.view.RecordAudioDialog;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.norribex.medialib.listener.OnPlayerStateListener;
import com.norribex.medialib.player.AudioPlayerManager;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.DeviceDrinkVoice;
import com.velvonex.httprequestlib.obj.VoiceUploadRes;
import com.velvonex.userdb.HealthDrinkVoiceDb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each alert slot has its own container, play icon, duration text, frequency text and click ids.
 * Several methods switch on those ids to pick the slot, so a new slot has to be added to every
 * such switch.
 */
public class HealthDrinkVoiceActivity extends BaseAcitvity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RequsetHttpCallback, OnPlayerStateListener {
    private Switch switch_voice, switch_heart_height, switch_heart_low, switch_blood_low, switch_alcohol;
    private TextView tv_frame_value, tv_alcohol_value;
    private TextView tv_voice_frame;
    private View voice_layout;

    private RecordAudioDialog mRecordAudioDialog;
    private HealthHttp healthHttp;
    private HealthDrinkVoiceDb healthDrinkVoiceDb;
    /**
     * True from the moment realPlayVoice starts a clip. It is cleared when playback is stopped,
     * when it completes, or when the recorder opens.
     */
    private boolean isOnPlayVoice = false;

    private ThreeNumberPickerPop voiceFramePop;
    private ThreeNumberPickerPop alcoholPop;

    private ConstraintLayout mCl_alcohol_voice_container;
    private ConstraintLayout mCl_heart_high_voice_container;

    private ConstraintLayout mCl_heart_low_voice_container;
    private ConstraintLayout mCl_blood_voice_container;
    private ImageView mIvAlcoholVoice;
    private ImageView mIv_heart_high_voice;
    private ImageView mIv_heart_low_voice;
    private ImageView mIv_blood_voice;
    private TextView mTv_alcohol_voice_duration;
    private TextView mTv_heart_high_voice_duration;
    private TextView mTv_heart_low_voice_duration;
    private TextView mTv_blood_voice_duration;
    private AudioPlayerManager  mAudioPlayerManager;
    /**
     * View id of the slot whose clip was started last, or -1 if none has been. It stays set after
     * playback ends, so only isOnPlayVoice tells whether that clip is still playing.
     */
    private int onPlayViewId = -1;
    /**
     * Id of the update button tapped last. It has to outlive the permission request, because
     * showRecordDialog and saveUpdateFile both use it to pick the slot.
     */
    private int onUpdateVoiceViewId = -1;
    private TextView mTv_alcohol_voice_frequency;
    private TextView mTv_heart_high_voice_frequency;
    private TextView mTv_heart_low_voice_frequency;
    private TextView mTv_blood_voice_frequency;
    /**
     * Choices for the frequency picker, built in initVoiceView. Index 0 is the "once" entry and
     * index i (1 to 12) is i*5 followed by the minuteUnit string, giving 13 entries for 5 to 60
     * minutes.
     */
    private List<String> voiceFrequencyDatas;
    private ThreeNumberPickerPop voiceFrequencyPop;
    /**
     * Frequency row whose picker is open. The picker callback reads it to decide which slot
     * receives the chosen value.
     */
    private int onOptionFrequencyViewId=-1;
    private List<NumberStrObj> frameDatas;
    private List<AlcoholUnitInfo> alcoholDatas;
    /**
     * A single worker thread runs voice uploads one after another, away from the main thread.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_drink_voice);
        // The HTTP helper and its callback are set up before anything can send a request.
        initHttp();
        setLeftTitle(R.string.set);
        // The record must be loaded before initView, which reads it for every switch, label and
        // duration.
        healthDrinkVoiceDb = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());

        // The player must exist before initView, because initVoiceView measures clip durations
        // through it.
        initPlayer();
        initView();
    }

    private void initPlayer() {
        mAudioPlayerManager = AudioPlayerManager.getInstance(getApplicationContext());
        mAudioPlayerManager.addOnPlayerStateListener(this);
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initView() {
        voice_layout = findViewById(R.id.voice_layout);
        findViewById(R.id.voice_frame_layout).setOnClickListener(this);
        findViewById(R.id.alcohol_limit_layout).setOnClickListener(this);
        initVoiceView();
        switch_voice = findViewById(R.id.switch_voice);
        tv_frame_value = findViewById(R.id.tv_frame_value);
        switch_heart_height = findViewById(R.id.switch_heart_height);
        switch_heart_low = findViewById(R.id.switch_heart_low);
        switch_blood_low = findViewById(R.id.switch_blood_low);
        switch_alcohol = findViewById(R.id.switch_alcohol);
        tv_alcohol_value = findViewById(R.id.tv_alcohol_value);

        // Switch states are applied before the listeners below are attached, so loading them does
        // not fire onCheckedChanged and save the record again.
        switch_voice.setChecked(healthDrinkVoiceDb.getIsOpenVoice());
        voice_layout.setVisibility(healthDrinkVoiceDb.getIsOpenVoice() ? View.VISIBLE : View.GONE);
        switch_alcohol.setChecked(healthDrinkVoiceDb.getIsAlcohol());
        int voiceFrameValue = healthDrinkVoiceDb.getVoiceFrameValue();
        // In the Russian locale, frame values up to 4 use the voice_frame_value4 string and all
        // other cases use voice_frame_value. voiceFrameListener repeats the same choice.
        if (Locale.getDefault().getLanguage().equals("ru")&&voiceFrameValue<=4) {
            tv_frame_value.setText(getString(R.string.voice_frame_value4, voiceFrameValue));
        }else{
            tv_frame_value.setText(getString(R.string.voice_frame_value, voiceFrameValue));
        }
        switch_heart_height.setChecked(healthDrinkVoiceDb.getIsHeartHeight());
        switch_heart_low.setChecked(healthDrinkVoiceDb.getIsHeartLow());
        switch_blood_low.setChecked(healthDrinkVoiceDb.getIsBloodOxygen());
        switch_alcohol.setChecked(healthDrinkVoiceDb.getIsAlcohol());

        // The limit is stored as a raw value, and ConversionUnit turns it into the shown value and
        // unit for the daily test type.
        DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(healthDrinkVoiceDb.getAlcoholLimitUpValue(), AlcoholTestType.Daily);
        tv_alcohol_value.setText(String.format("%s%s", dataUnitInfo.getShowValue(), dataUnitInfo.getUnit()));
        tv_voice_frame = findViewById(R.id.tv_voice_frame);
        tv_voice_frame.setText(getString(R.string.voice_frame_hint,voiceFrameValue));

        switch_voice.setOnCheckedChangeListener(this);
        switch_heart_height.setOnCheckedChangeListener(this);
        switch_heart_low.setOnCheckedChangeListener(this);
        switch_blood_low.setOnCheckedChangeListener(this);
        switch_alcohol.setOnCheckedChangeListener(this);
        initTest();
    }

    /**
     * Wires buttons that feed fixed values into the alert pipeline. One adds a high-alcohol entry
     * of 100 directly to DrinkVoiceTimerManager. The others pass heart-rate values 1 and -1, and a
     * blood-oxygen value of 100, to BleDeviceDataUpdta with the current time.
     */
    private void initTest() {
        findViewById(R.id.bt_receive_alcohol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrinkVoiceTimerManager.getInstance(getApplicationContext()).addVoiceData(new Date().getTime(), new Date().getTime(), 100f, DrinkVoiceType.DrinkAlcoholHeight, false);
            }
        });
        findViewById(R.id.bt_receive_heart_high).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BleDeviceDataUpdta.getInstance().setVaule(1, new Date(), CharDataType.HeartRate, false);
            }
        });
        findViewById(R.id.bt_receive_heart_low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BleDeviceDataUpdta.getInstance().setVaule(-1, new Date(), CharDataType.HeartRate, false);
            }
        });
        findViewById(R.id.bt_receive_blood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BleDeviceDataUpdta.getInstance().setVaule(100f, new Date(), CharDataType.BloodOxygen, false);
            }
        });
    }

    private void initVoiceView() {
        findViewById(R.id.cl_alcohol_voice_update).setOnClickListener(this);
        findViewById(R.id.cl_alcohol_voice_frequency).setOnClickListener(this);
        findViewById(R.id.cl_alcohol_voice).setOnClickListener(this);

        findViewById(R.id.cl_heart_high_voice).setOnClickListener(this);
        findViewById(R.id.cl_heart_high_voice_frequency).setOnClickListener(this);
        findViewById(R.id.cl_heart_high_voice_update).setOnClickListener(this);


        findViewById(R.id.cl_heart_low_voice).setOnClickListener(this);
        findViewById(R.id.cl_heart_low_voice_frequency).setOnClickListener(this);
        findViewById(R.id.cl_heart_low_voice_update).setOnClickListener(this);

        findViewById(R.id.cl_blood_voice).setOnClickListener(this);
        findViewById(R.id.cl_blood_voice_frequency).setOnClickListener(this);
        findViewById(R.id.cl_blood_voice_update).setOnClickListener(this);


        mCl_alcohol_voice_container = findViewById(R.id.cl_alcohol_voice_container);
        mCl_heart_high_voice_container = findViewById(R.id.cl_heart_high_voice_container);
        mCl_heart_low_voice_container = findViewById(R.id.cl_heart_low_voice_container);
        mCl_blood_voice_container = findViewById(R.id.cl_blood_voice_container);
        mIvAlcoholVoice = findViewById(R.id.iv_alcohol_voice);
        mTv_alcohol_voice_duration = findViewById(R.id.tv_alcohol_voice_duration);
        mTv_alcohol_voice_frequency = findViewById(R.id.tv_alcohol_voice_frequency);

        mIv_heart_high_voice = findViewById(R.id.iv_heart_high_voice);
        mTv_heart_high_voice_duration = findViewById(R.id.tv_heart_high_voice_duration);
        mTv_heart_high_voice_frequency = findViewById(R.id.tv_heart_high_voice_frequency);

        mIv_heart_low_voice = findViewById(R.id.iv_heart_low_voice);
        mTv_heart_low_voice_duration = findViewById(R.id.tv_heart_low_voice_duration);
        mTv_heart_low_voice_frequency = findViewById(R.id.tv_heart_low_voice_frequency);

        mIv_blood_voice = findViewById(R.id.iv_blood_voice);
        mTv_blood_voice_duration = findViewById(R.id.tv_blood_voice_duration);
        mTv_blood_voice_frequency = findViewById(R.id.tv_blood_voice_frequency);


        // A slot's container is visible only while its alert switch is on, and onCheckedChanged
        // keeps this in step afterwards.
        mCl_alcohol_voice_container.setVisibility(healthDrinkVoiceDb.getIsAlcohol() ? View.VISIBLE : View.GONE);
        mCl_heart_high_voice_container.setVisibility(healthDrinkVoiceDb.getIsHeartHeight() ? View.VISIBLE : View.GONE);
        mCl_heart_low_voice_container.setVisibility(healthDrinkVoiceDb.getIsHeartLow() ? View.VISIBLE : View.GONE);
        mCl_blood_voice_container.setVisibility(healthDrinkVoiceDb.getIsBloodOxygen() ? View.VISIBLE : View.GONE);


        // isChina decides which built-in VoiceTip clip is the fallback: the plain one or the _EN
        // one.
        boolean china = VoiceHelp.getInstance(getApplicationContext()).isChina();
        // Each duration comes from the recorded file if it still exists on disk, otherwise from
        // the built-in asset.
        int voiceDuration = getVoiceDuration(healthDrinkVoiceDb.getAlcoholVoiceLocalPath(), china ? VoiceTip.DrinkAlcoholHeight.getPath() : VoiceTip.DrinkAlcoholHeight_EN.getPath());
        mTv_alcohol_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration));
        int voiceDuration1 = getVoiceDuration(healthDrinkVoiceDb.getHeartHighVoiceLocalPath(), china ? VoiceTip.DrinkHrHeight.getPath() : VoiceTip.DrinkHrHeight_EN.getPath());
        mTv_heart_high_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration1));

        int voiceDuration2 = getVoiceDuration(healthDrinkVoiceDb.getHeartLowVoiceLocalPath(), china ? VoiceTip.DrinkHrLow.getPath() : VoiceTip.DrinkHrLow_EN.getPath());
        mTv_heart_low_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration2));

        int voiceDuration3 = getVoiceDuration(healthDrinkVoiceDb.getBloodVoiceLocalPath(), china ? VoiceTip.DrinkBloodLow.getPath() : VoiceTip.DrinkBloodLow_EN.getPath());
        mTv_blood_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration3));
        // Built before the frequency labels below are set, because getFrequencyIndex searches this
        // list.
        voiceFrequencyDatas = new ArrayList<>();
        voiceFrequencyDatas.add(getString(R.string.just_once));
        for (int i = 1; i <= 12; i++) {
            voiceFrequencyDatas.add(i * 5 + getString(R.string.minuteUnit));
        }
        // The stored frequency (0 for once, otherwise minutes) is mapped to a picker index and
        // then to its label.
        setVoiceFrequencyText(mTv_alcohol_voice_frequency, getFrequencyIndex(healthDrinkVoiceDb.getAlcoholFrequency()), voiceFrequencyDatas);
        setVoiceFrequencyText(mTv_heart_high_voice_frequency, getFrequencyIndex(healthDrinkVoiceDb.getHeartHighFrequency()), voiceFrequencyDatas);
        setVoiceFrequencyText(mTv_heart_low_voice_frequency, getFrequencyIndex(healthDrinkVoiceDb.getHeartLowFrequency()), voiceFrequencyDatas);
        setVoiceFrequencyText(mTv_blood_voice_frequency, getFrequencyIndex(healthDrinkVoiceDb.getBloodFrequency()), voiceFrequencyDatas);
    }

    /**
     * Shows the remindFrequency label followed by the entry at index, falling back to entry 0 when
     * the index is past the end. getFrequencyIndex already returns an index in range, so the
     * fallback guards only other inputs.
     */
    private void setVoiceFrequencyText(TextView mTextView, int index, List<String> voiceFrequencyDatas) {
        if (index  < voiceFrequencyDatas.size()) {
            updateFrequencyText(mTextView, getResources().getString(R.string.remindFrequency), voiceFrequencyDatas.get(index));
        } else {
            updateFrequencyText(mTextView, getResources().getString(R.string.remindFrequency), voiceFrequencyDatas.get(0));
        }
    }

    /**
     * The recorded file is used only when its path is non-empty and the file exists. Otherwise the
     * asset's duration is returned, so a deleted recording shows the built-in clip's length. The
     * unit comes from AudioPlayerManager and is formatted by VoiceDurationUtil.
     */
    private int getVoiceDuration(String filePath, String defaultAsset) {
        if (!TextUtils.isEmpty(filePath)) {
            File voiceFile = new File(filePath);
            if (voiceFile.exists()) {
                return mAudioPlayerManager.getVoiceDuration(filePath);
            }
        }
        return mAudioPlayerManager.getVoiceDuration(defaultAsset);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The full settings record is sent whether or not isUpload is already true. The request is
        // issued after the activity has started finishing.
        sendSet2Http();
    }

    /**
     * Copies every setting from the record into a DeviceDrinkVoice and posts it. Frequencies go
     * out as stored (0 for once, otherwise minutes), and the reply arrives in onResponse under
     * SetDrinkVoiceSet.
     */
    private void sendSet2Http() {
        DeviceDrinkVoice deviceDrinkVoice = new DeviceDrinkVoice();
        deviceDrinkVoice.setVoiceBroadcastEnable(healthDrinkVoiceDb.getIsOpenVoice());
        deviceDrinkVoice.setPeriod(healthDrinkVoiceDb.getVoiceFrameValue());
        deviceDrinkVoice.setAlcoholStrengthLimit(healthDrinkVoiceDb.getAlcoholLimitUpValue());
        deviceDrinkVoice.setHighHeartRate(healthDrinkVoiceDb.getIsHeartHeight());
        deviceDrinkVoice.setLowHeartRate(healthDrinkVoiceDb.getIsHeartLow());
        deviceDrinkVoice.setLowOxygenSaturation(healthDrinkVoiceDb.getIsBloodOxygen());
        deviceDrinkVoice.setHighAlcoholStrength(healthDrinkVoiceDb.getIsAlcohol());
        deviceDrinkVoice.setHighAlcoholStrengthFreq(healthDrinkVoiceDb.getAlcoholFrequency());
        deviceDrinkVoice.setHighHeartRateFreq(healthDrinkVoiceDb.getHeartHighFrequency());
        deviceDrinkVoice.setLowHeartRateFreq(healthDrinkVoiceDb.getHeartLowFrequency());
        deviceDrinkVoice.setLowOxygenSaturationFreq(healthDrinkVoiceDb.getBloodFrequency());

        healthHttp.setDrinkVoiceSet(deviceDrinkVoice);
    }

    /**
     * Only the first picker column is used. The chosen period is stored, both frame texts are
     * refreshed, the record is saved, and then DrinkVoiceTimerManager is told through
     * updateLastDrinkVoice.
     */
    private ThreeNumberPickerPop.OKCallback voiceFrameListener = new ThreeNumberPickerPop.OKCallback<NumberStrObj>() {
        @Override
        public void okClick(int option1, int option2, int option3, NumberStrObj data1, NumberStrObj data2, NumberStrObj data3) {

            // Clearing the upload flag first means only a later successful SetDrinkVoiceSet reply
            // can set it back to true.
            healthDrinkVoiceDb.setIsUpload(false);

            healthDrinkVoiceDb.setVoiceFrameValue((int) data1.getValue());
            int voiceFrameValue = healthDrinkVoiceDb.getVoiceFrameValue();
            if (Locale.getDefault().getLanguage().equals("ru")&&voiceFrameValue<=4) {
                tv_frame_value.setText(getString(R.string.voice_frame_value4, voiceFrameValue));
            }else{
                tv_frame_value.setText(getString(R.string.voice_frame_value, voiceFrameValue));
            }
            tv_voice_frame.setText(getString(R.string.voice_frame_hint,healthDrinkVoiceDb.getVoiceFrameValue()));
            DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
            DrinkVoiceTimerManager.getInstance(getApplicationContext()).updateLastDrinkVoice();
        }
    };

    /**
     * The picker and its 3, 6, 12 and 24 hour choices are built once on first use. It is shown
     * only if not already showing, then preselects the stored period; an unmatched value selects
     * index 1, the 6 hour entry.
     */
    private void showVoiceFramePop(View view) {
        if (voiceFramePop == null) {
            voiceFramePop = new ThreeNumberPickerPop(this);
            frameDatas = new ArrayList<>();
            frameDatas.add(new NumberStrObj(3, getString(R.string.hour), 0));
            frameDatas.add(new NumberStrObj(6, getString(R.string.hour), 0));
            frameDatas.add(new NumberStrObj(12, getString(R.string.hour), 0));
            frameDatas.add(new NumberStrObj(24, getString(R.string.hour), 0));
            voiceFramePop.setData(frameDatas);
        }
        if (!voiceFramePop.isShowing()) {
            voiceFramePop.showPop(view, getString(R.string.voice_frame), voiceFrameListener);
        }
        if (healthDrinkVoiceDb != null) {
            int indexOf = getIndexOf(frameDatas, healthDrinkVoiceDb.getVoiceFrameValue());
            voiceFramePop.setSelect1Index(indexOf);
        }
    }

    /**
     * Stores the chosen raw limit, redraws it through ConversionUnit for the daily type, saves the
     * record, and notifies DrinkVoiceTimerManager the same way as the frame picker.
     */
    private ThreeNumberPickerPop.OKCallback alcoholListener = new ThreeNumberPickerPop.OKCallback<AlcoholUnitInfo>() {
        @Override
        public void okClick(int option1, int option2, int option3, AlcoholUnitInfo data1, AlcoholUnitInfo data2, AlcoholUnitInfo data3) {
            healthDrinkVoiceDb.setIsUpload(false);
            healthDrinkVoiceDb.setAlcoholLimitUpValue(data1.getValue());
            DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(healthDrinkVoiceDb.getAlcoholLimitUpValue(), AlcoholTestType.Daily);
            tv_alcohol_value.setText(String.format("%s%s", dataUnitInfo.getShowValue(), dataUnitInfo.getUnit()));
            DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
            DrinkVoiceTimerManager.getInstance(getApplicationContext()).updateLastDrinkVoice();
        }
    };

    /**
     * Choices run from 20 to 100 in steps of 20, as raw values. A stored limit that matches none
     * of them preselects index 1, the entry for 40.
     */
    private void showAlcoholFramePop(View view) {
        if (alcoholPop == null) {
            alcoholPop = new ThreeNumberPickerPop(this);
            alcoholDatas = new ArrayList<>();
            alcoholDatas.add(new AlcoholUnitInfo(20));
            alcoholDatas.add(new AlcoholUnitInfo(40));
            alcoholDatas.add(new AlcoholUnitInfo(60));
            alcoholDatas.add(new AlcoholUnitInfo(80));
            alcoholDatas.add(new AlcoholUnitInfo(100));
            alcoholPop.setData(alcoholDatas);
        }
        if (!alcoholPop.isShowing()) {
            alcoholPop.showPop(view, getString(R.string.alcoholLimit), alcoholListener);
        }
        if (healthDrinkVoiceDb != null) {
            int indexOf2 = getAlcoholLimitIndex(alcoholDatas, healthDrinkVoiceDb.getAlcoholLimitUpValue());
            alcoholPop.setSelect1Index(indexOf2);
        }
    }

    /**
     * Linear search by raw value: 60 gives index 2, while 50 matches nothing and gives the
     * fallback index 1.
     */
    private int getAlcoholLimitIndex(List<AlcoholUnitInfo> datas, int value) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getValue() == value) {
                return i;
            }
        }
        return 1;
    }

    /**
     * 播报频率
     */
    private ThreeNumberPickerPop.OKCallback voiceFrequencyListener = new ThreeNumberPickerPop.OKCallback<String>() {
        // option1 is the picker index, which getFrequencyValue turns back into minutes, so index 3
        // stores 15. data1 is the label shown on the row. Each case saves the record and calls
        // updateVoiceByType for that slot's alert type only.
        @Override
        public void okClick(int option1, int option2, int option3, String data1, String data2, String data3) {
            DrinkVoiceTimerManager instance = DrinkVoiceTimerManager.getInstance(getApplicationContext());
            // If no frequency row has been recorded, the choice is dropped without any change.
            if (onOptionFrequencyViewId != -1) {
                healthDrinkVoiceDb.setIsUpload(false);
                switch (onOptionFrequencyViewId) {
                    case R.id.cl_alcohol_voice_frequency:
                        healthDrinkVoiceDb.setAlcoholFrequency(getFrequencyValue(option1));
                        updateFrequencyText(mTv_alcohol_voice_frequency, getResources().getString(R.string.remindFrequency), data1);
                        DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
                        instance.updateVoiceByType(DrinkVoiceType.DrinkAlcoholHeight);
                        break;
                    case R.id.cl_heart_high_voice_frequency:
                        healthDrinkVoiceDb.setHeartHighFrequency(getFrequencyValue(option1));
                        updateFrequencyText(mTv_heart_high_voice_frequency, getResources().getString(R.string.remindFrequency), data1);
                        DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
                        instance.updateVoiceByType(DrinkVoiceType.DrinkHRHeight);
                        break;
                    case R.id.cl_heart_low_voice_frequency:
                        healthDrinkVoiceDb.setHeartLowFrequency(getFrequencyValue(option1));
                        updateFrequencyText(mTv_heart_low_voice_frequency, getResources().getString(R.string.remindFrequency), data1);
                        DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
                        instance.updateVoiceByType(DrinkVoiceType.DrinkHRLow);
                        break;
                    case R.id.cl_blood_voice_frequency:
                        healthDrinkVoiceDb.setBloodFrequency(getFrequencyValue(option1));
                        updateFrequencyText(mTv_blood_voice_frequency, getResources().getString(R.string.remindFrequency), data1);
                        DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
                        instance.updateVoiceByType(DrinkVoiceType.DrinkBloodLow);
                        break;
                }
            }
        }
    };


    /**
     * The picker over voiceFrequencyDatas is created on first use. The row id is recorded only
     * when the picker actually opens, so a tap while it is showing cannot redirect the pending
     * choice.
     */
    public void showVoiceFrequencyPop(View view) {
        if (voiceFrequencyPop == null) {
            voiceFrequencyPop = new ThreeNumberPickerPop(this);
            voiceFrequencyPop.setData(voiceFrequencyDatas);
        }
        if (!voiceFrequencyPop.isShowing()) {
            voiceFrequencyPop.showPop(view, getString(R.string.voice_frequency), voiceFrequencyListener);
            onOptionFrequencyViewId = view.getId();
        }
        // Preselects the tapped slot's stored frequency; an id that matches no case keeps index 0.
        if (healthDrinkVoiceDb != null) {
            int selectIndex = 0;
            switch (view.getId()) {
                case R.id.cl_alcohol_voice_frequency:
                    selectIndex = getFrequencyIndex(healthDrinkVoiceDb.getAlcoholFrequency());
                    break;
                case R.id.cl_heart_high_voice_frequency:
                    selectIndex = getFrequencyIndex(healthDrinkVoiceDb.getHeartHighFrequency());
                    break;
                case R.id.cl_heart_low_voice_frequency:
                    selectIndex = getFrequencyIndex(healthDrinkVoiceDb.getHeartLowFrequency());
                    break;
                case R.id.cl_blood_voice_frequency:
                    selectIndex = getFrequencyIndex(healthDrinkVoiceDb.getBloodFrequency());
                    break;
            }
            // Guards setSelect1Index against an index outside the choices.
            if (voiceFrequencyDatas.size() > selectIndex) {
                voiceFrequencyPop.setSelect1Index(selectIndex);
            }
        }
    }

    /**
     * Maps stored minutes to a picker index by matching label text: 15 matches "15" plus
     * minuteUnit at index 3. A value of 0, or any value without a label such as 7 or 90, gives 0,
     * the once entry.
     */
    private int getFrequencyIndex(int value) {
        if (value == 0) return 0;
        String minuteUnit = getString(R.string.minuteUnit);
        for (int i = 0; i < voiceFrequencyDatas.size(); i++) {
            if (voiceFrequencyDatas.get(i).equals(value + minuteUnit)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Finds a period in the frame choices by value: 12 gives index 2, and an unknown value gives
     * index 1.
     */
    private int getIndexOf(List<NumberStrObj> datas, int value) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getValue() == value) {
                return i;
            }
        }
        return 1;
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id to the frame picker, the limit picker, clip replacement, clip
        // preview or the frequency picker.
        switch (view.getId()) {
            case R.id.voice_frame_layout:
                showVoiceFramePop(view);
                break;
            case R.id.alcohol_limit_layout:
                showAlcoholFramePop(view);
                break;
            case R.id.cl_alcohol_voice_update:
            case R.id.cl_heart_high_voice_update:
            case R.id.cl_heart_low_voice_update:
            case R.id.cl_blood_voice_update:
                toUpdateVoice(view.getId());
                break;
            case R.id.cl_alcohol_voice:
            case R.id.cl_heart_high_voice:
            case R.id.cl_heart_low_voice:
            case R.id.cl_blood_voice:
                playVoice(view.getId());
                break;
            case R.id.cl_alcohol_voice_frequency:
            case R.id.cl_heart_high_voice_frequency:
            case R.id.cl_heart_low_voice_frequency:
            case R.id.cl_blood_voice_frequency:
                showVoiceFrequencyPop(view);
                break;
            default:
                break;
        }
    }

    private void toUpdateVoice(int viewId) {
        // The recorder is opened later from onRequestPermissionsResult under request code 200, so
        // the slot id must be stored before asking.
        onUpdateVoiceViewId = viewId;
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO}, 200);
    }

    /**
     * Works as a toggle. If a clip is playing, its animation and the player are stopped; tapping
     * the same slot ends there, while tapping another slot goes on to start that slot's clip. The
     * else branch is reached only when the flag is set but no slot id was recorded, and it just
     * clears the flag.
     */
    private synchronized void playVoice(int viewId) {
        if (onPlayViewId != -1 && isOnPlayVoice) {
            stopPlayVoice(onPlayViewId);
            mAudioPlayerManager.stop();
            isOnPlayVoice = false;
            if (onPlayViewId == viewId) {
                return;
            }
        }
        boolean china = VoiceHelp.getInstance(getApplicationContext()).isChina();
        if (!isOnPlayVoice) {
            onPlayViewId = viewId;
            Drawable mDrawable = null;
            String filePath = "";
            String voiceAssets = "";
            switch (viewId) {
                case R.id.cl_alcohol_voice:
                    // Setting play_audio_anim and reading the drawable back gives realPlayVoice
                    // the animation to start. stopPlayVoice later swaps in ic_record_audio3.
                    mIvAlcoholVoice.setImageResource(R.drawable.play_audio_anim);
                    mDrawable = mIvAlcoholVoice.getDrawable();
                    filePath = healthDrinkVoiceDb.getAlcoholVoiceLocalPath();
                    voiceAssets = china ? VoiceTip.DrinkAlcoholHeight.getPath() : VoiceTip.DrinkAlcoholHeight_EN.getPath();
                    break;
                case R.id.cl_heart_high_voice:
                    mIv_heart_high_voice.setImageResource(R.drawable.play_audio_anim);
                    mDrawable = mIv_heart_high_voice.getDrawable();
                    filePath = healthDrinkVoiceDb.getHeartHighVoiceLocalPath();
                    voiceAssets = china ? VoiceTip.DrinkHrHeight.getPath() : VoiceTip.DrinkHrHeight_EN.getPath();
                    break;
                case R.id.cl_heart_low_voice:
                    mIv_heart_low_voice.setImageResource(R.drawable.play_audio_anim);
                    mDrawable = mIv_heart_low_voice.getDrawable();
                    filePath = healthDrinkVoiceDb.getHeartLowVoiceLocalPath();
                    voiceAssets = china ? VoiceTip.DrinkHrLow.getPath() : VoiceTip.DrinkHrLow_EN.getPath();
                    break;
                case R.id.cl_blood_voice:
                    mIv_blood_voice.setImageResource(R.drawable.play_audio_anim);
                    mDrawable = mIv_blood_voice.getDrawable();
                    filePath = healthDrinkVoiceDb.getBloodVoiceLocalPath();
                    voiceAssets = china ? VoiceTip.DrinkBloodLow.getPath() : VoiceTip.DrinkBloodLow_EN.getPath();
                    break;
            }
            realPlayVoice(mDrawable, filePath, voiceAssets);
        } else {
            isOnPlayVoice = false;
        }
    }

    /**
     * Plays only when the drawable is an AnimationDrawable; otherwise neither the flag nor
     * playback changes. A non-empty recorded path is preferred over the asset path. The flag is
     * set before play so that onPlayCompleted can clear it.
     */
    private void realPlayVoice(Drawable mDrawable, String filePath, String voiceAssets) {
        if (mDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) mDrawable).start();
            isOnPlayVoice = true;
            if (!TextUtils.isEmpty(filePath)) {
                mAudioPlayerManager.prepare(filePath);
            } else {
                mAudioPlayerManager.prepare(voiceAssets);
            }
            mAudioPlayerManager.play();
        }
    }

    /**
     * Opens the named app asset as a file descriptor, printing the stack trace and returning null
     * on IOException.
     */
    private AssetFileDescriptor getAssertFd(Context context, String fileName) {
        try {
            return context.getAssets().openFd(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stops the slot's animation if it is running and restores the idle icon. An id matching no
     * slot, such as -1, does nothing, which onDestroy relies on when no clip was ever played.
     */
    private synchronized void stopPlayVoice(int viewId) {
        switch (viewId) {
            case R.id.cl_alcohol_voice:
                Drawable mDrawable = mIvAlcoholVoice.getDrawable();
                if (mDrawable instanceof AnimationDrawable) {
                    if (((AnimationDrawable) mDrawable).isRunning()) {
                        ((AnimationDrawable) mDrawable).stop();
                    }
                }
                mIvAlcoholVoice.setImageResource(R.drawable.ic_record_audio3);
                break;
            case R.id.cl_heart_high_voice:
                Drawable mDrawable2 = mIv_heart_high_voice.getDrawable();
                if (mDrawable2 instanceof AnimationDrawable) {
                    if (((AnimationDrawable) mDrawable2).isRunning()) {
                        ((AnimationDrawable) mDrawable2).stop();
                    }
                }
                mIv_heart_high_voice.setImageResource(R.drawable.ic_record_audio3);
                break;
            case R.id.cl_heart_low_voice:
                Drawable mDrawable3 = mIv_heart_low_voice.getDrawable();
                if (mDrawable3 instanceof AnimationDrawable) {
                    if (((AnimationDrawable) mDrawable3).isRunning()) {
                        ((AnimationDrawable) mDrawable3).stop();
                    }
                }
                mIv_heart_low_voice.setImageResource(R.drawable.ic_record_audio3);
                break;
            case R.id.cl_blood_voice:
                Drawable mDrawable4 = mIv_blood_voice.getDrawable();
                if (mDrawable4 instanceof AnimationDrawable) {
                    if (((AnimationDrawable) mDrawable4).isRunning()) {
                        ((AnimationDrawable) mDrawable4).stop();
                    }
                }
                mIv_blood_voice.setImageResource(R.drawable.ic_record_audio3);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every switch change marks the record as not uploaded, applies the value, shows or hides
        // the matching layout, and saves. Unlike the pickers, it does not notify
        // DrinkVoiceTimerManager.
        healthDrinkVoiceDb.setIsUpload(false);
        switch (buttonView.getId()) {
            case R.id.switch_voice:
                healthDrinkVoiceDb.setIsOpenVoice(isChecked);
                // The master switch hides the whole voice layout, while each alert switch hides
                // only its own slot.
                voice_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.switch_heart_height:
                healthDrinkVoiceDb.setIsHeartHeight(isChecked);
                mCl_heart_high_voice_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.switch_heart_low:
                healthDrinkVoiceDb.setIsHeartLow(isChecked);
                mCl_heart_low_voice_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.switch_blood_low:
                healthDrinkVoiceDb.setIsBloodOxygen(isChecked);
                mCl_blood_voice_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.switch_alcohol:
                healthDrinkVoiceDb.setIsAlcohol(isChecked);
                mCl_alcohol_voice_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
        DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);

    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        // A successful settings reply sets isUpload and saves the record; a failed one leaves it
        // false. An upload reply is only logged, and the returned file URL is not stored.
        switch (type) {
            case SetDrinkVoiceSet:
                if (obj.isSuccess()) {
                    healthDrinkVoiceDb.setIsUpload(true);
                    DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);

                }
                break;
            case UploadVoice:
                if (obj.isSuccess()) {
                    VoiceUploadRes res = (VoiceUploadRes) obj;
                    log.e("上传成功：" + res.getFileUrl());
                } else {
                    log.e("上传失败：");
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int code, String message) {
        // Only upload failures are logged here. A failed settings request leaves isUpload false.
        switch (type) {
            case UploadVoice:
                log.e("上传失败：" + message);
                break;
        }
    }

    /**
     * 显示录音界面
     */
    private void showRecordDialog() {
        // The dialog is created once and reused, so setSelectFile in onActivityResult can reach
        // the same instance.
        if (mRecordAudioDialog == null) {
            mRecordAudioDialog = new RecordAudioDialog(this);
        }
        // Any preview that is still playing is stopped before recording starts.
        if (onPlayViewId != -1 && isOnPlayVoice) {
            isOnPlayVoice = false;
            stopPlayVoice(onPlayViewId);
            mAudioPlayerManager.stop();
        }
        // Base name passed to the dialog for the new file. "alcohol" covers the alcohol button and
        // any id not listed.
        String file = "alcohol";
        switch (onUpdateVoiceViewId) {
            case R.id.cl_heart_high_voice_update:
                file = "heart_high";
                break;
            case R.id.cl_heart_low_voice_update:
                file = "heart_low";
                break;
            case R.id.cl_blood_voice_update:
                file = "blood";
                break;
        }
        mRecordAudioDialog.showDialog(file, new RecordAudioDialog.OnConfirmClickListener() {
            @Override
            public void onClickConfirm(String file) {
                // The confirmed path is handed to saveUpdateFile, which stores, measures and
                // uploads it.
                saveUpdateFile(file);
            }
        });
    }

    /**
     * An empty path is ignored. Otherwise the path goes into the slot's field, its duration text
     * is recalculated, the record is saved, and the file is uploaded with that slot's type code.
     * An id matching no slot leaves fileType empty but still saves and uploads.
     */
    private void saveUpdateFile(String path) {
        log.e("saveUpdateFile:filePath:" + path);
        if (TextUtils.isEmpty(path)) return;
        String fileType = "";
        switch (onUpdateVoiceViewId) {
            case R.id.cl_alcohol_voice_update:
                healthDrinkVoiceDb.setAlcoholVoiceLocalPath(path);
                int voiceDuration = getVoiceDuration(healthDrinkVoiceDb.getAlcoholVoiceLocalPath(), VoiceTip.DrinkAlcoholHeight.getPath());
                mTv_alcohol_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration));
                fileType = "4";
                break;
            case R.id.cl_heart_high_voice_update:
                healthDrinkVoiceDb.setHeartHighVoiceLocalPath(path);
                int voiceDuration1 = getVoiceDuration(healthDrinkVoiceDb.getHeartHighVoiceLocalPath(), VoiceTip.DrinkHrHeight.getPath());
                mTv_heart_high_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration1));
                fileType = "1";
                break;
            case R.id.cl_heart_low_voice_update:
                healthDrinkVoiceDb.setHeartLowVoiceLocalPath(path);
                int voiceDuration2 = getVoiceDuration(healthDrinkVoiceDb.getHeartLowVoiceLocalPath(), VoiceTip.DrinkHrLow.getPath());
                mTv_heart_low_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration2));
                fileType = "2";
                break;
            case R.id.cl_blood_voice_update:
                healthDrinkVoiceDb.setBloodVoiceLocalPath(path);
                int voiceDuration3 = getVoiceDuration(healthDrinkVoiceDb.getBloodVoiceLocalPath(), VoiceTip.DrinkBloodLow.getPath());
                mTv_blood_voice_duration.setText(VoiceDurationUtil.timeFormat(voiceDuration3));
                fileType = "3";
                break;
        }
        DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
        uploadVoice(fileType, path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 200 is the request made by toUpdateVoice.
        if (requestCode == 200) {
            // Any denied permission fails the check. An empty result array also fails it, so the
            // dialog is not shown.
            boolean isSuccess = grantResults.length > 0;
            // The loop runs over the permissions array and reads grantResults at the same index.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isSuccess = false;
                    break;
                }

            }
            if (isSuccess) {
                showRecordDialog();
            } else {
                ToastUtil.showToast(R.string.needVoicePermission, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlaying(int duration, int position) {

    }

    @Override
    public void onPlayCompleted() {
        // On completion the flag is cleared and the idle icon restored. The player itself is not
        // stopped here.
        if (onPlayViewId != -1) {
            isOnPlayVoice = false;
            stopPlayVoice(onPlayViewId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A file chosen in OptionVoiceFileActivity comes back as the "filePath" extra and is
        // passed to the open dialog. It is ignored if the path is empty or the dialog was never
        // created.
        super.onActivityResult(requestCode, resultCode, data);
        //录音回调
        if (requestCode == OptionVoiceFileActivity.OPTION_VOICE_FILE_CODE && resultCode == RESULT_OK && data != null) {
            String filePath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                if (mRecordAudioDialog != null) {
                    mRecordAudioDialog.setSelectFile(filePath);
                }
            }
        }
    }

    /**
     * Paths starting with "voice/" are uploaded with an empty file path instead of their own; all
     * other paths are uploaded as given. The work runs on the single-thread executor, and results
     * come back through onResponse or onFailure under UploadVoice.
     */
    private void uploadVoice(String fileType, String path) {
        if (TextUtils.isEmpty(path)) return;
        String filePath = path;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (filePath.startsWith("voice/")) {
                    healthHttp.uploadVoiceFile(fileType, "");
                } else {
                    healthHttp.uploadVoiceFile(fileType, filePath);
                }
            }
        });

    }


    /**
     * Builds "tag value" and colours only the tag part with text_color_999999. For example, tag
     * "Remind" and value "15min" give "Remind 15min", with the span covering characters 0 to 6.
     */
    private void updateFrequencyText(TextView textView, String tag, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tag + " " + value);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_999999)), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    @Override
    protected void onDestroy() {
        // Stops any preview animation, then unregisters this listener and stops and releases the
        // player.
        super.onDestroy();
        stopPlayVoice(onPlayViewId);
        if (mAudioPlayerManager != null) {
            mAudioPlayerManager.removeOnPlayerStateListener(this);
            mAudioPlayerManager.stop();
            mAudioPlayerManager.release();
        }
    }

    /**
     * Inverse of getFrequencyIndex: index 0 gives 0 (once), index 3 gives 15 minutes and index 12
     * gives 60.
     */
    private int getFrequencyValue(int option1) {
        return option1 == 0 ? 0 : option1 * 5;
    }
}
