/*
 * Provides a screen for adding a health note for a chosen day, or for viewing a saved note
 * read-only, next to that day's drinking, temperature, heart-rate, blood-oxygen and sleep charts
 * built from local database data. The pageType launch extra picks the mode in initView. In add
 * mode, today's charts load and saving is enabled once there is symptom text. In any other mode
 * the inputs are locked and loadData reads the stored note locally, falling back to a network
 * request. Saving runs toSaveInfo, then HealthHttp.addHealthRecord, then onResponse, which uploads
 * picked photos if there are any before saveHealthRecord writes local rows and finishes; the
 * addHealthRecord object and the healthRecordId field carry state across these asynchronous steps.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.SleepInfoAdapter;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.chart.rate.BloodOxygenLine;
import com.norribex.health.chart.rate.DrinkingLine;
import com.norribex.health.chart.rate.HealthRateLine;
import com.norribex.health.chart.rate.SleepLine;
import com.norribex.health.chart.rate.TempNurseLine;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.WineEnmu;
import com.norribex.health.help.GlideLoader;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.obj.ChartShowInfoDrink;
import com.norribex.health.obj.HealthRateChartShowInfo;
import com.norribex.health.obj.HealthRecordBean;
import com.norribex.health.obj.HealthSleepShowInfo;
import com.norribex.health.obj.SleepInfoObj;
import com.norribex.health.obj.SleepStateInfo;
import com.norribex.health.tools.ChartTimeTool;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.view.DatePickerPop;
import com.norribex.health.view.HintPop;
import com.norribex.health.view.MultiLineChooseLayout;
import com.norribex.health.view.PieStatisticesView;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.norribex.health.view.WaitDialog;
import com.norribex.ninephoto.view.BGASortableNinePhotoLayout;
import com.lcw.library.imagepicker.ImagePicker;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.AddHealthRecord;
import com.velvonex.httprequestlib.obj.AddHealthRecordData;
import com.velvonex.httprequestlib.obj.AddHealthRecordRes;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.FileUploadRes;
import com.velvonex.httprequestlib.obj.HealthRecordInfoData;
import com.velvonex.httprequestlib.obj.HealthRecordInfoRes;
import com.velvonex.userdb.HealthDetailRecord;
import com.velvonex.userdb.HealthHistoryRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 类描述：健康记录添加界面
 */
public class AddHealthRecordActivity extends BaseAcitvity implements BGASortableNinePhotoLayout.Delegate,
        MultiLineChooseLayout.onItemClickListener, TextWatcher, View.OnClickListener, DatePickerPop.OKCallback, RequsetHttpCallback {
    private BGASortableNinePhotoLayout mNinePhotoLayout;
    private MultiLineChooseLayout mMultiLineChooseLayout;
    /**
     * Filled only by chip taps in onItemClick, because initListener disables typing into it; its
     * text and the manual text together decide whether the save button is enabled.
     */
    private EditText mEtQuickInput;
    private EditText mEtManualInput;
    private EditText mEtMarkInput;
    private TextView mTvRecordTime;
    private TextView mTvAlcoholDensity;
    private TextView mTvBodyTemperature;
    private TextView mTvHeartRate;
    private TextView mTvRestHeartRate;
    private TextView mTvHighHeartRate;
    private TextView mTvLowHeartRate;
    private TextView mTvBloodOxygen;
    private TextView mTvSleepHours;
    private Button mBtSave;
    private TextView mTvPhotoRemark;
    private ConstraintLayout mClOptionDate;

    private EditText mEtInputAlcoholVolume;

    /**
     * Choices for the alcohol-degree picker, filled once in initData with whole and half steps
     * from 0 to 100, 201 entries in all.
     */
    private List<String> alcoholDegrees = new ArrayList<>();
    private FrameLayout mFlOptionDrinkType;

    private TextView mTvDrinkType;
    /**
     * Created on first use in optionAlcoholDegree and reused after that, so the 201-entry list is
     * handed to it only once.
     */
    private ThreeNumberPickerPop<String> alcoholDegreesPickerPop;
    private TextView mTvInputAlcoholDegree;
    private ThreeNumberPickerPop<WineEnmu> wineEnmuThreeNumberPickerPop;

    private TextView mTvSleepMinute;
    /**
     * Written only by showChartInfo and read in toSaveInfo, where a non-null value copies its
     * chart ranges into the record bean.
     */
    private HealthRecordBean chartInfoBean;

    private DatePickerPop datePickerPop;
    /**
     * Intent extra key read in initView; a missing value falls back to ADD_TYPE, and any value
     * other than ADD_TYPE opens the read-only view.
     */
    public static final String PAGE_TYPE = "pageType";
    public static final int ADD_TYPE = 1;
    public static final int PREVIEW_TYPE = 2;

    /**
     * Mode read once in initView; onBackPressed also checks it so the unsaved-input prompt appears
     * only in add mode.
     */
    private int mPageType;
    private HintPop hintPop;
    /**
     * Request object built in onCreate, filled by toSaveInfo and read again in saveHealthRecord
     * after the server replies, so its fields must still hold the submitted values when the
     * response arrives.
     */
    private AddHealthRecord addHealthRecord;
    /**
     * Server id from a successful add response, kept so the later upload response or upload
     * failure can still call saveHealthRecord with it.
     */
    private long healthRecordId;
    /**
     * Request code for startActivityForResult, so the caller can recognize this screen's result in
     * its own onActivityResult.
     */
    public static final int REQUEST_ADD_HEALTH = 962;
    private HealthHttp healthHttp;

    /**
     * Launches the screen for a result with the mode and the record id; the id matters only
     * outside add mode, where initView passes it to loadData.
     */
    public static void start(Activity activity, int pageType, long healthId) {
        Intent intent = new Intent(activity, AddHealthRecordActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.putExtra("healthId", healthId);
        activity.startActivityForResult(intent, REQUEST_ADD_HEALTH);
    }

    /**
     * Created lazily on the first showLoadingDialog call and reused for every later request.
     */
    private Dialog loadingDialog;
    /**
     * Builds the dialog on first use and shows it only when it is not already visible, so
     * overlapping requests do not stack dialogs.
     */
    @Override
    protected void showLoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = WaitDialog.createLoadingDialog(this,null);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    /**
     * Closes the shared loading dialog; onResponse, onFailure, loadData and onDestroy all go
     * through this method.
     */
    @Override
    protected void dismissDialog(){
        WaitDialog.closeDialog(loadingDialog);
    }

    /**
     * Registers this activity as the callback, so every HealthHttp reply comes back through
     * onResponse or onFailure.
     */
    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initHttp must run before initView, because preview mode calls loadData
        // there and may issue a network request. initListener needs the views found by initView,
        // and initData then fills the chip list and the degree choices.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_health_record);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        addHealthRecord = new AddHealthRecord();
        hintPop = new HintPop(this);

        initHttp();
        initView();
        initListener();
        initData();
    }

    /**
     * Refreshes all five chart panels for the given day; called for today in add mode, after a
     * date is picked, and after a stored record is shown.
     */
    private void loadDay(Date date) {
        loadDrinkView(date);
        loadTempView(date);
        loadHealthRateView(date);
        LoadSpoView(date);
        loadSleepView(date);
    }

    /**
     * Local paths of the photos picked in this session, appended in onActivityResult; they are
     * uploaded after the record is created and then stored as image paths in the detail row.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Upper bound on selected photos; openImagePicker asks the picker only for the remaining
     * slots.
     */
    private int maxCount = 9;

    private void initView() {
        mMultiLineChooseLayout = this.findViewById(R.id.multi_choose);
        mNinePhotoLayout = this.findViewById(R.id.nine_photo);
        mEtQuickInput = this.findViewById(R.id.et_quick_input);
        mEtManualInput = this.findViewById(R.id.et_manual_input);
        mEtMarkInput = this.findViewById(R.id.et_mark_input);
        mTvRecordTime = this.findViewById(R.id.tv_record_time);
        mTvAlcoholDensity = this.findViewById(R.id.tv_alcohol_density);
        mFlOptionDrinkType = this.findViewById(R.id.fl_option_drink_type);
        mTvDrinkType = this.findViewById(R.id.tv_drink_type);
        mTvInputAlcoholDegree = this.findViewById(R.id.tv_input_alcohol_degree);
        mEtInputAlcoholVolume = this.findViewById(R.id.et_input_alcohol_volume);
        mTvBodyTemperature = this.findViewById(R.id.tv_body_temperature);
        mTvHeartRate = this.findViewById(R.id.tv_heart_rate);
        mTvRestHeartRate = this.findViewById(R.id.tv_rest_heart_rate);
        mTvHighHeartRate = this.findViewById(R.id.tv_high_heart_rate);
        mTvLowHeartRate = this.findViewById(R.id.tv_low_heart_rate);
        mTvBloodOxygen = this.findViewById(R.id.tv_blood_oxygen);
        mTvSleepHours = this.findViewById(R.id.tv_sleep_hours);
        mTvSleepMinute = this.findViewById(R.id.tv_sleep_minute);
        mBtSave = this.findViewById(R.id.bt_save);
        mTvPhotoRemark = this.findViewById(R.id.tv_photo_remark);

        mClOptionDate = this.findViewById(R.id.cl_option_date);
        Intent intent = getIntent();
        mPageType = intent.getIntExtra(PAGE_TYPE, ADD_TYPE);
        // Read-only setup: key listeners and backgrounds are removed so the text fields cannot be
        // edited, the chips and the save button are hidden, and photo editing is turned off.
        if (mPageType != ADD_TYPE) {
            setLeftTitle(R.string.health_record_detail_title_text);
            mEtManualInput.setBackground(null);
            mEtManualInput.setKeyListener(null);
            mEtQuickInput.setVisibility(View.GONE);
            mMultiLineChooseLayout.setVisibility(View.GONE);
            mTvPhotoRemark.setVisibility(View.GONE);
            mNinePhotoLayout.setEditable(false);
            mNinePhotoLayout.setPlusEnable(false);

            mEtMarkInput.setBackground(null);
            mEtMarkInput.setKeyListener(null);

            mClOptionDate.setEnabled(false);
            mBtSave.setVisibility(View.INVISIBLE);

            mFlOptionDrinkType.setEnabled(false);
            mTvInputAlcoholDegree.setEnabled(false);
            mEtInputAlcoholVolume.setBackground(null);
            mEtInputAlcoholVolume.setKeyListener(null);

            this.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
            LinearLayout ll_container = this.findViewById(R.id.ll_container);
            // Blocking descendant focus keeps the stripped EditTexts from taking focus or showing
            // the keyboard anywhere in the container.
            ll_container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // A missing healthId extra becomes 0 and is passed on to loadData unchanged.
            loadData(getIntent().getLongExtra("healthId", 0));
        }else {
            setLeftTitle(R.string.health_record_add_title_text);
            mBtSave.setVisibility(View.VISIBLE);
            // The save button starts disabled; afterTextChanged enables it once either symptom
            // field has text.
            mBtSave.setEnabled(false);
            String date = DateTimeUtils.formatDateTime(new Date().getTime(), "yyyy-MM-dd");
            mTvRecordTime.setText(date);
            // New records default to today, so today's charts are loaded up front; picking a date
            // in optionDate reloads them.
            loadDay(new Date());
        }
    }

    private void initListener() {
        mMultiLineChooseLayout.setOnItemClickListener(this);
        mNinePhotoLayout.setDelegate(this);
        mEtQuickInput.addTextChangedListener(this);
        // Disabled so the field can only be filled through chip selection; the text watcher still
        // fires on the programmatic setText calls.
        mEtQuickInput.setEnabled(false);
        mEtManualInput.addTextChangedListener(this);
        mFlOptionDrinkType.setOnClickListener(this);
        mClOptionDate.setOnClickListener(this);
        mTvInputAlcoholDegree.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    /**
     * Fills the quick-symptom chips in a fixed order and builds the alcohol-degree list used by
     * optionAlcoholDegree.
     */
    private void initData() {
        /*快速输入数据*/

        List<String> list = new ArrayList<>();
        list.add(this.getResources().getString(R.string.symptom_chest_pain_text));
        list.add(this.getResources().getString(R.string.symptom_palpitations_text));
        list.add(this.getResources().getString(R.string.symptom_shortness_of_breath_text));
        list.add(this.getResources().getString(R.string.symptom_headache_text));
        list.add(this.getResources().getString(R.string.symptom_nausea_text));
        list.add(this.getResources().getString(R.string.symptom_vomiting_text));
        list.add(this.getResources().getString(R.string.symptom_dizziness_text));
        mMultiLineChooseLayout.setList(list);

        /*初始化酒精浓度数据*/
        for (int i = 0; i <= 100; i++) {
            alcoholDegrees.add(String.valueOf(i));
            // Adds a half step after each whole number except 100, giving 0, 0.5, 1 and so on up
            // to 99.5, then 100; the half values are formatted through the float_1f string
            // resource.
            if (i < 100) {
                String float_1f = String.format(getString(R.string.float_1f), (i + 0.5f));
                alcoholDegrees.add(float_1f);
            }
        }

    }

    /**
     * Writes range text for every health field from a bean. sleepTime is read as seconds, so 27000
     * gives 7 hours and 30 minutes.
     */
    @Deprecated
    private void showChartInfo(HealthRecordBean healthInfo) {
        chartInfoBean = healthInfo;
        int lowAlcoholDensity = healthInfo.getLowAlcoholDensity();
        int highAlcoholDensity = healthInfo.getHighAlcoholDensity();
        String alcohol = String.format("%d - %d", lowAlcoholDensity, highAlcoholDensity);
        mTvAlcoholDensity.setText(alcohol);

        float lowBodyTemperature = healthInfo.getLowBodyTemperature();
        float highBodyTemperature = healthInfo.getHighBodyTemperature();
        String temp = String.format("%s - %s", lowBodyTemperature, highBodyTemperature);
        mTvBodyTemperature.setText(temp);

        int lowHeartRate = healthInfo.getLowHeartRate();
        int highHeartRate = healthInfo.getHighHeartRate();
        mTvHeartRate.setText(String.format("%d - %d", lowHeartRate, highHeartRate));
        String restHeartRate = healthInfo.getRestHeartRate();
        if (!TextUtils.isEmpty(restHeartRate)) {
            String restHeartText = String.format("%s %s", this.getResources().getString(R.string.health_record_rest_heart_rate_text), restHeartRate);
            mTvRestHeartRate.setText(restHeartText);
        } else {
            String restHeartText = String.format("%s %s", this.getResources().getString(R.string.health_record_rest_heart_rate_text), this.getResources().getString(R.string.no_text));
            mTvRestHeartRate.setText(restHeartText);
        }

        String heartTooHigh = healthInfo.getHeartTooHigh();
        if (!TextUtils.isEmpty(heartTooHigh)) {
            String heartTooHighText = String.format("%s %s", this.getResources().getString(R.string.health_record_high_heart_rate_text), heartTooHigh);
            mTvHighHeartRate.setText(heartTooHighText);
        } else {
            String heartTooHighText = String.format("%s %s", this.getResources().getString(R.string.health_record_high_heart_rate_text), this.getResources().getString(R.string.no_text));
            mTvHighHeartRate.setText(heartTooHighText);
        }

        String heartTooLow = healthInfo.getHeartTooLow();
        if (!TextUtils.isEmpty(heartTooLow)) {
            String heartTooLowText = String.format("%s %s", this.getResources().getString(R.string.health_record_low_heart_rate_text), heartTooLow);
            mTvLowHeartRate.setText(heartTooLowText);
        } else {
            String heartTooLowText = String.format("%s %s", this.getResources().getString(R.string.health_record_low_heart_rate_text), this.getResources().getString(R.string.no_text));
            mTvLowHeartRate.setText(heartTooLowText);
        }

        int lowBloodOxygen = healthInfo.getLowBloodOxygen();
        int highBloodOxygen = healthInfo.getHighBloodOxygen();
        mTvBloodOxygen.setText(String.format("%d - %d", lowBloodOxygen, highBloodOxygen));

        long sleepTime = healthInfo.getSleepTime();
        int timeHour = (int) (sleepTime / 3600);
        int timeMinute = (int) (sleepTime / 60 % 60);
        mTvSleepHours.setText(String.valueOf(timeHour));
        mTvSleepMinute.setText(String.valueOf(timeMinute));

    }

    /**
     * The plus cell opens the image picker, which limits the selection to the free slots.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        openImagePicker();
    }

    /**
     * Removes the cell only when the position is inside the current photo list, so a stale
     * position is ignored.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        if (mPhotos.size() > position) {
            sortableNinePhotoLayout.removeItem(position);
        }
    }

    /**
     * Opens a full-screen preview of all the models, starting at the tapped one.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        ImagePreviewActivity.start(this, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Remaining slots are maxCount minus the current photos; for example, 6 photos leave 3. The
     * method does nothing when the grid is already full.
     */
    private void openImagePicker() {
        int count = maxCount - mPhotos.size();
        if (count <= 0) {
            return;
        }
        // Images only, camera allowed; the result comes back to onActivityResult under
        // REQUEST_IMAGE_PICKER_CODE.
        ImagePicker.getInstance()
                .setTitle(getString(R.string.option_photo_upload))
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .filterGif(false)
                .setMaxCount(count)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(AddHealthRecordActivity.this, REQUEST_IMAGE_PICKER_CODE);
    }

    private static final int REQUEST_IMAGE_PICKER_CODE = 700;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; cancelling leaves the photos unchanged.
        if (requestCode == REQUEST_IMAGE_PICKER_CODE && resultCode == RESULT_OK) {
            // New picks are appended to mPhotos, not swapped in, and the whole list is then pushed
            // back into the grid.
            ArrayList<String> pickerPhotos = data.getStringArrayListExtra("selectItems");
            if (pickerPhotos != null && pickerPhotos.size() > 0) {
                mPhotos.addAll(pickerPhotos);
                mNinePhotoLayout.setData(mPhotos);
            }
        }
    }

    /**
     * Keeps the quick field in step with the chips: selecting appends "text;" and deselecting
     * removes that exact "text;" piece. For example, "Headache;Nausea;" with Headache deselected
     * becomes "Nausea;".
     */
    @Override
    public void onItemClick(int position, String quickText) {
        boolean selected = mMultiLineChooseLayout.isSelected(position);
        if (selected) {
            String inputText = mEtQuickInput.getText().toString();
            inputText += quickText + ";";
            mEtQuickInput.setText(inputText);
            mEtQuickInput.setSelection(inputText.length());
        } else {
            String inputText = mEtQuickInput.getText().toString();
            if (inputText.contains(quickText)) {
                // The replace includes the trailing ";" so a removed chip leaves no empty
                // separator behind.
                inputText = inputText.replace(quickText + ";", "");
                mEtQuickInput.setText(inputText);
                mEtQuickInput.setSelection(inputText.length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs for edits to both watched fields; saving is possible as long as either the quick or the
     * manual symptom text is non-empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String quickInputText = mEtQuickInput.getText().toString();
        String manualInputText = mEtManualInput.getText().toString();
        if (TextUtils.isEmpty(quickInputText) && TextUtils.isEmpty(manualInputText)) {
            mBtSave.setEnabled(false);
        } else {
            mBtSave.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title and back views route to onBackPressed so the unsaved-input prompt applies
            // to them as well.
            case R.id.tv_title_name:
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.fl_option_drink_type:
                optionDrinkType(v);
                break;
            case R.id.cl_option_date:
                optionDatePicker(v);
                break;
            case R.id.tv_input_alcohol_degree:
                optionAlcoholDegree(v);
                break;
            case R.id.bt_save:
                toSaveInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Gathers the form, validates the volume, fills addHealthRecord and sends it; the reply is
     * handled in onResponse.
     */
    private void toSaveInfo() {
        String markText = mEtMarkInput.getText().toString();
        String quickTextInput = mEtQuickInput.getText().toString();
        String manualTextInput = mEtManualInput.getText().toString();
        String recordTime = mTvRecordTime.getText().toString();
        String drinkType = mTvDrinkType.getText().toString();
        String inputAlcoholDegree = mTvInputAlcoholDegree.getText().toString();
        String inputAlcoholVolume = mEtInputAlcoholVolume.getText().toString();

        StringBuilder contentSb = new StringBuilder();
        // Symptom text is the manual text plus ";" followed by the chip text; for example, "tired"
        // and "Headache;" give "tired;Headache;".
        if (!TextUtils.isEmpty(manualTextInput)) {
            contentSb.append(manualTextInput).append(";");
        }
        if (!TextUtils.isEmpty(quickTextInput)) {
            contentSb.append(quickTextInput);
        }

        // The record date stays 0 when the date text is empty; otherwise the yyyy-MM-dd text is
        // parsed to midnight of that day in milliseconds.
        long time = 0;
        if (!TextUtils.isEmpty(recordTime)) {
            Date date = DateTimeUtils.parseDate(recordTime, "yyyy-MM-dd");
            time = date.getTime();
        }

        int inputVolume = 0;
        if (!TextUtils.isEmpty(inputAlcoholVolume)) {
            try {
                // Text that does not fit an int, for example "99999999999", becomes
                // Integer.MAX_VALUE so that it fails the size check below.
                inputVolume = Integer.valueOf(inputAlcoholVolume);
            } catch (NumberFormatException e) {
                inputVolume = Integer.MAX_VALUE;
            }
            // Volumes over 10000 stop the save with a hint toast and send nothing; values up to
            // 10000 pass.
            if (inputVolume > 10000) {
                ToastUtil.showToast(this.getResources().getString(R.string.health_record_save_hint_text), Toast.LENGTH_SHORT);
                return;
            }
        }

        HealthRecordBean recordBean = new HealthRecordBean();
        recordBean.setRelatedSymptom(contentSb.toString());
        recordBean.setHealthRecordTime(time);
        recordBean.setAddTime(new Date().getTime());
        recordBean.setPhotos(mPhotos);
        // Empty optional fields get the health_record_no_text placeholder, so the drink remark
        // always has three non-empty parts.
        recordBean.setMark(TextUtils.isEmpty(markText) ? this.getResources().getString(R.string.health_record_no_text) : markText);
        recordBean.setDrinkType(TextUtils.isEmpty(drinkType) ? this.getResources().getString(R.string.health_record_no_text) : drinkType);
        recordBean.setAlcoholDegree(TextUtils.isEmpty(inputAlcoholDegree) ? this.getResources().getString(R.string.health_record_no_text) : inputAlcoholDegree);
        // A volume of 0, including an empty field, is stored as the placeholder rather than "0".
        recordBean.setAlcoholVolume(inputVolume == 0 ? this.getResources().getString(R.string.health_record_no_text) : String.valueOf(inputVolume));

        addHealthRecord.setTime(recordBean.getHealthRecordTime());
        addHealthRecord.setAddTime(recordBean.getAddTime());
        addHealthRecord.setSymptom(contentSb.toString());
        addHealthRecord.setDescription(recordBean.getMark());
        // Packs type, degree and volume as "type;degree;volume"; loadData and the GetHealthInfo
        // response split this back and only accept exactly three parts.
        addHealthRecord.setDrinkRemark(recordBean.getDrinkType() + ";" + recordBean.getAlcoholDegree() + ";" + recordBean.getAlcoholVolume());

        if (chartInfoBean != null) {
            recordBean.setHighBodyTemperature(chartInfoBean.getHighBodyTemperature());
            recordBean.setLowBodyTemperature(chartInfoBean.getLowBodyTemperature());
            recordBean.setLowHeartRate(chartInfoBean.getLowHeartRate());
            recordBean.setHighHeartRate(chartInfoBean.getHighHeartRate());
            recordBean.setLowBloodOxygen(chartInfoBean.getLowBloodOxygen());
            recordBean.setHighBloodOxygen(chartInfoBean.getHighBloodOxygen());
            recordBean.setLowAlcoholDensity(chartInfoBean.getLowAlcoholDensity());
            recordBean.setHighAlcoholDensity(chartInfoBean.getHighAlcoholDensity());
            recordBean.setSleepTime(chartInfoBean.getSleepTime());
            recordBean.setRestHeartRate(chartInfoBean.getRestHeartRate());
            recordBean.setHeartTooHigh(chartInfoBean.getHeartTooHigh());
            recordBean.setHeartTooLow(chartInfoBean.getHeartTooLow());
        }

        // The dialog stays up across both the add and upload requests; it is closed in onResponse,
        // onFailure or onDestroy after saveHealthRecord finishes the activity.
        showLoadingDialog();
        healthHttp.addHealthRecord(addHealthRecord);
    }

    /**
     * The date popup is created once; the chosen date comes back through optionDate.
     */
    private void optionDatePicker(View view) {
        if (datePickerPop == null) {
            datePickerPop = new DatePickerPop(this);
        }
        datePickerPop.showPop(view, this);
    }

    /**
     * Offers every WineEnmu value; only the first wheel's choice, d1, is written to the drink-type
     * text.
     */
    private void optionDrinkType(View view) {
        if (wineEnmuThreeNumberPickerPop == null) {
            wineEnmuThreeNumberPickerPop = new ThreeNumberPickerPop<>(this);
            List<WineEnmu> list = Arrays.asList(WineEnmu.values());
            wineEnmuThreeNumberPickerPop.setData(list);
        }
        wineEnmuThreeNumberPickerPop.showPop(view, this.getResources().getString(R.string.drink_type), new ThreeNumberPickerPop.OKCallback<WineEnmu>() {
            @Override
            public void okClick(int first, int second, int third, WineEnmu d1, WineEnmu d2, WineEnmu d3) {
                mTvDrinkType.setText(d1.getName());
            }
        });

    }

    /**
     * The degree picker shows the shared list, and only the first wheel's value becomes the degree
     * text.
     */
    private void optionAlcoholDegree(View view) {
        if (alcoholDegreesPickerPop == null) {
            alcoholDegreesPickerPop = new ThreeNumberPickerPop<>(this);
            alcoholDegreesPickerPop.setData(alcoholDegrees);
        }
        alcoholDegreesPickerPop.showPop(view, this.getResources().getString(R.string.wine_concentration), new ThreeNumberPickerPop.OKCallback<String>() {
            @Override
            public void okClick(int first, int second, int third, String d1, String d2, String d3) {
                mTvInputAlcoholDegree.setText(d1);
            }

        });
    }

    @Override
    protected void ActionEvent(ActionBarClickType leftTitle, View v) {

    }

    @Override
    public void onBackPressed() {
        // In add mode with any symptom text, back asks for confirmation instead of leaving;
        // otherwise it behaves as normal.
        if (mPageType == ADD_TYPE && checkInput()) {
            // The visibility check stops repeated back presses from opening the popup again.
            if (!hintPop.isShowing()) {
                hintPop.showPop(mBtSave, getString(R.string.health_record_add_title_text),
                        getString(R.string.health_record_add_save_hint),
                        getString(R.string.cancel), getString(R.string.ok),
                        new HintPop.ItemClickListener() {
                            @Override
                            public void onLeftClick() {
                                // Left button leaves without saving.
                                finish();
                            }

                            @Override
                            public void onRightClick() {
                                // Right button runs the same path as tapping save, including the
                                // volume check in toSaveInfo.
                                mBtSave.performClick();
                            }
                        });
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * True when either symptom field has text; this is the same test afterTextChanged uses to
     * enable saving.
     */
    private boolean checkInput() {
        String quickTextInput = mEtQuickInput.getText().toString();
        String manualTextInput = mEtManualInput.getText().toString();
        if (TextUtils.isEmpty(quickTextInput) && TextUtils.isEmpty(manualTextInput)) {
            return false;
        }
        return true;
    }

    /**
     * Hides the soft keyboard on every touch before normal dispatch, so tapping anywhere dismisses
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideKeyboard();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null date is ignored; otherwise the date text is updated and all charts are reloaded for
     * that day.
     */
    @Override
    public void optionDate(Date date) {
        if (date != null) {
            String dateStr = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd");
            mTvRecordTime.setText(dateStr);
            loadDay(date);
        }
    }

    /**
     * Closes a dialog that is still showing, for example after saveHealthRecord finishes
     * mid-request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    /**
     * Writes the record into two local stores, a history row keyed by user and date and a detail
     * row with the full content, then closes the screen.
     */
    private void saveHealthRecord(long healthRecordId){
        HealthHistoryRecord healthHistoryRecord = new HealthHistoryRecord();
        healthHistoryRecord.setHealthRecordId(healthRecordId);
        healthHistoryRecord.setDate(addHealthRecord.getTime());
        healthHistoryRecord.setAddTime(addHealthRecord.getAddTime());
        // The user id comes from the shared network config, so history rows are filed under the
        // current login.
        healthHistoryRecord.setUserId(HealthNetConfig.getInstance().getUserID());
        Andorid2DbTools.saveHealthRecord2Db(healthHistoryRecord);

        HealthDetailRecord healthDetailRecord = new HealthDetailRecord();
        healthDetailRecord.setHealthRecordId(healthRecordId);
        healthDetailRecord.setDay(addHealthRecord.getTime());
        healthDetailRecord.setAddTime(addHealthRecord.getAddTime());
        healthDetailRecord.setDescription(addHealthRecord.getDescription());
        healthDetailRecord.setDrinkRemark(addHealthRecord.getDrinkRemark());
        healthDetailRecord.setSymptom(addHealthRecord.getSymptom());
        // Stores the local paths picked in this session, not server URLs, even when the upload
        // succeeded.
        healthDetailRecord.setImagesUrl(mPhotos);
        DaoHelp.getInstance().addHealthDetailRecord(healthDetailRecord);
        // The activity finishes without setting a result code.
        this.finish();
    }

    /**
     * Handles three replies: the add-record response, the photo upload response and the detail
     * fetch used by loadData's network fallback.
     */
    @Override
    public void onResponse(RequestType type, BaseServiceObj responseObj) {
        switch (type){
            case AddHealthRecord:
                AddHealthRecordRes addHealthRecordRes = (AddHealthRecordRes)responseObj;
                // Success needs both the success flag and a data body; anything else closes the
                // dialog and shows the server message.
                if(addHealthRecordRes.isSuccess() && addHealthRecordRes.getData() != null){
                    AddHealthRecordData data = addHealthRecordRes.getData();
                    healthRecordId = data.getHealthRecordId();
                    // With photos, local saving waits for the upload reply; without photos, the
                    // record is saved and the screen closes at once.
                    if(mPhotos != null && mPhotos.size() > 0){
                        //上传
                        healthHttp.uploadHealthImage(data.getHealthRecordId(),mPhotos);
                    }else{
                        saveHealthRecord(healthRecordId);
                    }

                }else{
                    dismissDialog();
                    ToastUtil.showToast(addHealthRecordRes.getMsg(),Toast.LENGTH_SHORT);
                }
                break;
            // Whatever the upload outcome, the record is saved locally using the id stored from
            // the add response.
            case UploadFile:
                FileUploadRes fileUploadRes = (FileUploadRes)responseObj;
                if(fileUploadRes.isSuccess()){
                    ToastUtil.showToast(String.format(getString(R.string.uploadImage),fileUploadRes.getData()),Toast.LENGTH_SHORT);
                    dismissDialog();
                }else{
                    dismissDialog();
                    ToastUtil.showToast(getString(R.string.uploadImageFail)+fileUploadRes.getMsg(),Toast.LENGTH_SHORT);
                }
                saveHealthRecord(healthRecordId);
                break;
            // The dialog is closed first, so a null data body simply leaves the read-only screen
            // empty.
            case GetHealthInfo:
                HealthRecordInfoRes healthRecordInfoRes = (HealthRecordInfoRes)responseObj;
                HealthRecordInfoData recordInfoData = healthRecordInfoRes.getData();
                dismissDialog();
                if(recordInfoData != null){
                    HealthRecordBean healthInfo = new HealthRecordBean();
                    healthInfo.setId(recordInfoData.getHealthRecordId());
                    healthInfo.setHealthRecordTime(recordInfoData.getTime());
                    healthInfo.setAddTime(recordInfoData.getAddTime());
                    healthInfo.setRelatedSymptom(recordInfoData.getSymptom());
                    healthInfo.setMark(recordInfoData.getDescription());
                    String drinkRemark = recordInfoData.getDrinkRemark();
                    healthInfo.setPhotos(recordInfoData.getImagesUrl());
                    // Drink details are filled only when the remark splits into exactly three
                    // parts; for example, "beer;4.5;330" fills type, degree and volume, while any
                    // other count leaves them unset.
                    if(!TextUtils.isEmpty(drinkRemark)){
                        String[] ss = drinkRemark.split(";");
                        if(ss.length == 3){
                            healthInfo.setDrinkType(ss[0]);
                            healthInfo.setAlcoholDegree(ss[1]);
                            healthInfo.setAlcoholVolume(ss[2]);
                        }
                    }

                    // showRecord runs before loadDay, so the chart-derived range texts from
                    // loadDay replace the range texts showRecord writes from the bean.
                    showRecord(healthInfo);
                    loadDay(new Date(healthInfo.getHealthRecordTime()));
                }
                break;
        }
    }

    /**
     * A failed upload still saves the record locally; every failure then closes the dialog and
     * shows the message.
     */
    @Override
    public void onFailure(RequestType type, int errorCode, String message) {
        switch (type){
            case UploadFile:
                saveHealthRecord(healthRecordId);
                break;
        }
        dismissDialog();
        ToastUtil.showToast(message,Toast.LENGTH_SHORT);
    }

    //饮酒
    private void loadDrinkView(Date date) {
        // Draws the drinking bar chart for the day, a pie of how many records fall into each chart
        // level, and the min-max density text.
        DrinkingLine add_drinkview = this.findViewById(R.id.add_drinkview);
        add_drinkview.setColors(getResources().getColor(R.color.alcoholline0color), getResources().getColor(R.color.alcoholline1color),
                getResources().getColor(R.color.alcoholline2color), getResources().getColor(R.color.alcoholline4color),
                getResources().getColor(R.color.alcoholline5color));
        add_drinkview.setTouchEnabled(false);
        add_drinkview.setDefaulSelectLastData(false);

        PieStatisticesView pieStatisticesView = this.findViewById(R.id.add_drinkStatistices);
        pieStatisticesView.setCenterText(getString(R.string.data_scale, getString(R.string.drink_density)));

        // The day window comes from ChartTimeTool; the same start and end bound both the chart
        // query and the count queries below.
        Date startTime = ChartTimeTool.getInstance().getStartTime(date);
        Date endtime = ChartTimeTool.getInstance().getEndTime(date);
        ChartShowInfoDrink alcoholData = DbData2ChartTools.getAlcoholData(startTime, endtime, EnumTimeType.Day);
        add_drinkview.setDataValue(possData(alcoholData.getDatalist(), Color.parseColor("#fd98ac")), DataShowType.Bar);

        List<PieShowData> liste = new ArrayList<PieShowData>();
        long selectAlcoholInfoDbSize = DbData2ChartTools.selectAlcoholInfoDbSize(startTime, endtime);
        // Each level covers the range from the previous level value to this one, with the first
        // starting at 0; for example, levels {20, 50, 100} give the slices 0–20, 20–50 and 50–100.
        for (int i = 0; i < add_drinkview.getLevelValue().length; i++) {
            float start = 0;
            if (i > 0) {
                start = add_drinkview.getLevelValue()[i - 1];
            }
            float end = add_drinkview.getLevelValue()[i];
            long selectAlcoholInfoDbSize1 = DbData2ChartTools.selectAlcoholInfoDbSize(startTime, endtime, start, end);
            // The label gets the level index, the start plus 0.1 and the end, shown with no
            // decimals from 100 upward and with one decimal below that; show_0 makes an end of 0
            // print "0".
            String msg = getString(R.string.recordText, i, start + 0.1f, value2Str(end >= 100 ? 0 : 1, end, true));
            //数量占比
            float rate = 0;
            if (selectAlcoholInfoDbSize > 0) {
                // Percentage rounded by adding 0.5 before the int cast; for example, 3 of 8
                // records gives 37.5 + 0.5 = 38. With no records at all, every slice stays 0.
                rate = selectAlcoholInfoDbSize1 * 1f / selectAlcoholInfoDbSize * 100 + 0.5f;
            }
            liste.add(new PieShowData((int) rate, add_drinkview.getDrinkingColorForLevel(i), msg));
        }
        pieStatisticesView.setShowData(liste);

        // Density bounds use no decimals from 100 upward and one below; a bound of 0 or less shows
        // "---".
        mTvAlcoholDensity.setText(value2Str(alcoholData.getMin() >= 100 ? 0 : 1, alcoholData.getMin()) + "-" + value2Str(alcoholData.getMax() >= 100 ? 0 : 1, alcoholData.getMax()));
    }

    //体温
    private void loadTempView(Date date) {
        // Draws the temperature chart for the day, a two-slice pie and the min-max temperature
        // text.
        TempNurseLine add_tempkview = this.findViewById(R.id.add_tempkview);
        PieStatisticesView add_tempStatistices = this.findViewById(R.id.add_tempStatistices);
        Date startTime = ChartTimeTool.getInstance().getStartTime(date);
        Date endtime = ChartTimeTool.getInstance().getEndTime(date);

        add_tempStatistices.setCenterText(getString(R.string.data_scale, getString(R.string.temp_str)));

        add_tempkview.setTouchEnabled(false);
        add_tempkview.setDefaulSelectLastData(false);

        add_tempkview.setColors(getResources().getColor(R.color.templow), getResources().getColor(R.color.bluelinecolor), getResources().getColor(R.color.greenlinecolor), getResources().getColor(R.color.redlinecolor), getResources().getColor(R.color.temphi));
        ChartShowInfo tempData = DbData2ChartTools.getTempData(startTime, endtime, EnumTimeType.Day);
        add_tempkview.setDataValue(possData(tempData.getDatalist(), Color.parseColor("#fd98ac")), DataShowType.Bar);

        // The total is the divisor; the selectTempNormalInfoDbSize count becomes the normal slice
        // and the selectNbnormalInfoDbSize count becomes the high slice.
        long selectTempInfoDbSize = DbData2ChartTools.selectTempInfoDbSize(startTime, endtime);
        long selectNbnormalInfoDbSize = DbData2ChartTools.selectTempNormalInfoDbSize(startTime, endtime);
        long selectAbnormallowInfoDbSize = DbData2ChartTools.selectNbnormalInfoDbSize(startTime, endtime);

        //数量占比
        float le = 0;
        float eh = 0;
        if (selectTempInfoDbSize > 0) {
            // Same rounding as the drink pie: for example, 7 of 9 gives 77.8 + 0.5, which
            // truncates to 78; a total of 0 leaves both slices at 0.
            le = selectNbnormalInfoDbSize * 1f / selectTempInfoDbSize * 100 + 0.5f;
            eh = selectAbnormallowInfoDbSize * 1f / selectTempInfoDbSize * 100 + 0.5f;
        }
        List<PieShowData> liste = new ArrayList<PieShowData>();
        liste.add(new PieShowData((int) le, getResources().getColor(R.color.bar_green), getResources().getString(R.string.temp_normal)));
        liste.add(new PieShowData((int) eh, getResources().getColor(R.color.bar_red), getResources().getString(R.string.temp_Hight)));
        add_tempStatistices.setShowData(liste);

        // Both bounds use one decimal; for example, 36.54 shows as "36.5", and a missing value
        // shows "---".
        mTvBodyTemperature.setText(value2Str(1, tempData.getMin()) + "-" + value2Str(1, tempData.getMax()));
    }

    // 心率
    private void loadHealthRateView(Date date) {
        // Draws the heart-rate line for the day and fills the range, resting and alarm texts with
        // whole numbers.
        HealthRateLine add_healthRateview = this.findViewById(R.id.add_healthRateview);
        Date startTime = ChartTimeTool.getInstance().getStartTime(date);
        Date endtime = ChartTimeTool.getInstance().getEndTime(date);
        add_healthRateview.setTouchEnabled(false);
        add_healthRateview.setDefaulSelectLastData(false);
        HealthRateChartShowInfo heartRateData = DbData2ChartTools.getHrData(startTime, endtime, EnumTimeType.Day, CharDataType.HeartRate);
        int[] fillDrawable = {Color.parseColor("#00FD6A88"), Color.parseColor("#ffFD6A88")};
        add_healthRateview.setDataValue(possData(heartRateData.getDatalist(), getResources().getColor(R.color.heartlineColor), fillDrawable), DataShowType.Line);

        mTvHeartRate.setText(value2Str(0, heartRateData.getMin()) + "-" + value2Str(0, heartRateData.getMax()));
        String restHeartText = String.format("%s %s", this.getResources().getString(R.string.health_record_rest_heart_rate_text), value2Str(0, heartRateData.getQuietHeartRate()));
        mTvRestHeartRate.setText(restHeartText);
        // An alarm range shows "low-high" only when its upper value is positive; for example, 120
        // and 135 give "120-135", while 120 and 0 give just "120".
        String heartTooHighText = String.format("%s %s", this.getResources().getString(R.string.health_record_high_heart_rate_text), value2Str(0, heartRateData.getHRAlarmH_L()) + ((heartRateData.getHRAlarmH_H() > 0) ? "-" + value2Str(0, heartRateData.getHRAlarmH_H()) : ""));
        mTvHighHeartRate.setText(heartTooHighText);
        String heartTooLowText = String.format("%s %s", this.getResources().getString(R.string.health_record_low_heart_rate_text), value2Str(0, heartRateData.getHRAlarmL_L()) + ((heartRateData.getHRAlarmL_H() > 0) ? "-" + value2Str(0, heartRateData.getHRAlarmL_H()) : ""));
        mTvLowHeartRate.setText(heartTooLowText);

    }

    // 血氧
    private void LoadSpoView(Date date) {
        // Draws the blood-oxygen bars for the day and writes the whole-number min-max text.
        BloodOxygenLine spoViewUi = this.findViewById(R.id.add_SPOview);
        Date startTime = ChartTimeTool.getInstance().getStartTime(date);
        Date endtime = ChartTimeTool.getInstance().getEndTime(date);
        spoViewUi.setTouchEnabled(false);
        spoViewUi.setDefaulSelectLastData(false);
        spoViewUi.setColors(getResources().getColor(R.color.redlinecolor), getResources().getColor(R.color.yellowlinecolor), getResources().getColor(R.color.greenlinecolor));
        HealthRateChartShowInfo hrData = DbData2ChartTools.getHrData(startTime, endtime, EnumTimeType.Day, CharDataType.BloodOxygen);
        // Passes 0 as the chart color; the bar colors come from the three colors set just above.
        spoViewUi.setDataValue(possData(hrData.getDatalist(), 0), DataShowType.Bar);

        mTvBloodOxygen.setText(value2Str(0, hrData.getMin()) + "-" + value2Str(0, hrData.getMax()));
    }

    //睡眠
    private void loadSleepView(Date date) {
        // Draws the sleep chart over the sleep window from ChartTimeTool, a deep/light pie, a
        // five-row summary list and the total-duration text.
        SleepLine add_sleepview = this.findViewById(R.id.add_sleepview);
        add_sleepview.setSleepColors(getResources().getColor(R.color.napColor),
                getResources().getColor(R.color.deepColor), getResources().getColor(R.color.lightColor),
                getResources().getColor(R.color.awakeColor));
        PieStatisticesView add_sleepStatistices = this.findViewById(R.id.add_sleepStatistices);
        add_sleepview.setTouchEnabled(false);
        add_sleepview.setDefaulSelectLastData(false);
        HealthSleepShowInfo sleepData = DbData2ChartTools.getSleepData(ChartTimeTool.getInstance().getSleepStartTime(date), ChartTimeTool.getInstance().getSleepEndTime(date), EnumTimeType.Day);
        add_sleepview.setDataValue(possData(sleepData.getDataList(), 0), DataShowType.Sleep);

        List<PieShowData> liste = new ArrayList<PieShowData>();
        // Slice colors use indexes 1 and 2 of the sleep colors, which follow the order nap, deep,
        // light, awake given to setSleepColors above.
        liste.add(new PieShowData(sleepData.getDeepSleep(), add_sleepview.getSleepColor()[1], getString(R.string.deep_sleep)));
        liste.add(new PieShowData(sleepData.getLightSleep(), add_sleepview.getSleepColor()[2], getString(R.string.light_sleep)));
        add_sleepStatistices.setShowData(liste);


        List<SleepInfoObj> datelist = new ArrayList<SleepInfoObj>();
        int timeHour = 0;
        int timeMinute = 0;
        int sumtime = 0;
        // For Day and Now the total sleep in minutes is split directly; for example, 455 gives 7 h
        // 35 min. Other time types average over the days that had sleep.
        switch (add_sleepview.getTimeType()) {
            case Day:
            case Now:
                //睡眠时间
                sumtime = sleepData.getAllSleep();
                timeHour = sumtime / 60;
                timeMinute = sumtime % 60;
                break;
            default:
                // With no sleep days, hours and minutes stay 0 and no division happens.
                int lightDays = sleepData.getSleepDayCount();
                //有睡眠天数时取日均睡眠时间
                if (lightDays > 0) {
                    sumtime = sleepData.getAllSleep() / lightDays;
                    timeHour = sumtime / 60;
                    timeMinute = sumtime % 60;
                }
                break;
        }

        // Each row pairs a formatted value with a SleepStateInfo built from two bounds and that
        // value; the row's state text and color come from it.
        SleepStateInfo sleepStateInfo = new SleepStateInfo(AddHealthRecordActivity.this, 6, 10, timeHour);
        datelist.add(new SleepInfoObj(String.format(getString(R.string.sleep_timeAvg), timeHour, timeMinute), getString(R.string.reference_sleep), sleepStateInfo.getState(), sleepStateInfo.getColor()));

        SleepStateInfo deepSleep = new SleepStateInfo(AddHealthRecordActivity.this, 20, 60, sleepData.getDeepSleep());
        datelist.add(new SleepInfoObj(String.format(getString(R.string.sleep_deepAvg), sleepData.getDeepSleep()), getString(R.string.reference_deep), deepSleep.getState(), deepSleep.getColor()));

        SleepStateInfo lightSleep = new SleepStateInfo(AddHealthRecordActivity.this, 0, 55, sleepData.getLightSleep());
        datelist.add(new SleepInfoObj(String.format(getString(R.string.sleep_lightAvg), sleepData.getLightSleep()), getString(R.string.reference_light), lightSleep.getState(), lightSleep.getColor()));

        SleepStateInfo awake = new SleepStateInfo(AddHealthRecordActivity.this, 0, 2, sleepData.getWideAwakeCount());
        datelist.add(new SleepInfoObj(String.format(getString(R.string.sleep_awakeAvg), sleepData.getWideAwakeCount()), getString(R.string.reference_wide), awake.getState(), awake.getColor()));

        SleepStateInfo Breathing = new SleepStateInfo(AddHealthRecordActivity.this, 10, 40, sleepData.getBreathing());
        datelist.add(new SleepInfoObj(String.format(getString(R.string.sleep_breathingAvg), sleepData.getBreathing()), getString(R.string.reference_Breathing), Breathing.getState(), Breathing.getColor()));
        ListView sleep_listview = this.findViewById(R.id.sleep_listview);
        SleepInfoAdapter adapter;
        // Reuses the list's existing adapter so reloading for another day replaces its rows rather
        // than creating a new adapter.
        if (sleep_listview.getAdapter() == null) {
            adapter = new SleepInfoAdapter();
        } else {
            adapter = (SleepInfoAdapter) sleep_listview.getAdapter();
        }

        adapter.setDatlist(datelist);
        sleep_listview.setAdapter(adapter);

        //睡眠时长
        int sumSleep = sleepData.getAllSleep() + sleepData.getNapsSleep();
        // The duration text adds naps to the main sleep, unlike the summary row above; for
        // example, 420 + 30 minutes shows 7 and 30.
        timeHour = sumSleep / 60;
        timeMinute = sumSleep % 60;
        mTvSleepHours.setText("" + timeHour);
        mTvSleepMinute.setText("" + timeMinute);
    }

    /**
     * Two-argument form with no fill gradient.
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> datas, int color) {
        return possData(datas, color, null);
    }

    /**
     * Wraps the data in a one-element config list carrying the color and, when given, the fill
     * gradient colors.
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> datas, int color, int[] fillDrawable) {
        ArrayList<ChartShowConfig> datalist = new ArrayList<ChartShowConfig>();
        ChartShowConfig config = new ChartShowConfig();
        config.setDataValues(datas);
        config.setChartColor(color);
        if (fillDrawable != null) {
            config.setFillDrawable(fillDrawable);
        }
        datalist.add(config);
        return datalist;
    }

    /**
     * Same as the three-argument form, with a zero value shown as "---".
     */
    private String value2Str(int p, float value) {
        return value2Str(p, value, false);
    }

    /**
     * Positive values are formatted with p decimals; for example, p=0 and 72.4 give "72". Zero
     * gives "0" only when show_0 is set; negatives, and zero without show_0, give "---".
     */
    private String value2Str(int p, float value, boolean show_0) {
        if (value > 0) {
            return String.format("%." + p + "f", value);
        } else if (value == 0 && show_0) {
            return "0";
        } else {
            return "---";
        }
    }

    /**
     * Returns "--" for a negative value or when no day had sleep; otherwise the value is rated
     * low, normal or high against the inclusive bounds low and high.
     */
    private String getState(HealthSleepShowInfo sleepData, int low, int high, int value) {
        if (value >= 0 && sleepData.getSleepDayCount() > 0) {
            if (value < low) {
                return getString(R.string.sleep_low);
            } else if (value > high) {
                return getString(R.string.sleep_high);
            } else {
                return getString(R.string.sleep_normal);
            }
        } else {
            return "--";
        }
    }

    /**
     * Looks for the record in the local database first; if it is not found, the detail is
     * requested from the server and handled in onResponse under GetHealthInfo.
     */
    private void loadData(long healthId) {
        showLoadingDialog();
        DaoHelp.getInstance().getHealthDetail(healthId, new DaoHelp.QueryCallback<HealthDetailRecord>() {
            @Override
            public void queryResult(HealthDetailRecord data) {
                if(data != null){
                    // The view updates are posted to the main thread with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            HealthRecordBean healthInfo = new HealthRecordBean();
                            healthInfo.setId(data.getHealthRecordId());
                            healthInfo.setHealthRecordTime(data.getDay());
                            healthInfo.setAddTime(data.getAddTime());
                            healthInfo.setRelatedSymptom(data.getSymptom());
                            healthInfo.setMark(data.getDescription());
                            String drinkRemark = data.getDrinkRemark();
                            healthInfo.setPhotos(data.getImagesUrl());
                            // The remark is split the same way as in the network path, so drink
                            // fields fill only when there are exactly three parts.
                            if(!TextUtils.isEmpty(drinkRemark)){
                                String[] ss = drinkRemark.split(";");
                                if(ss.length == 3){
                                    healthInfo.setDrinkType(ss[0]);
                                    healthInfo.setAlcoholDegree(ss[1]);
                                    healthInfo.setAlcoholVolume(ss[2]);
                                }
                            }

                            showRecord(healthInfo);
                            loadDay(new Date(healthInfo.getHealthRecordTime()));
                        }
                    });

                }else{
                    // The loading dialog stays open until the network reply or failure closes it.
                    healthHttp.getHealthInfo(healthId);
                }
            }
        });

    }

    /**
     * Fills the read-only form from a bean; a null bean leaves the form untouched.
     */
    private void showRecord(HealthRecordBean healthInfo){
        if (healthInfo == null) return;
        List<String> photos = healthInfo.getPhotos();
        if (photos != null) {
            // The photos are copied into a new ArrayList for the grid's setData call.
            ArrayList<String> loaPhotos = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                loaPhotos.add(photos.get(i));
            }
            mNinePhotoLayout.setData(loaPhotos);
        }

        mTvRecordTime.setText(DateTimeUtils.formatDateTime(healthInfo.getHealthRecordTime(), "yyyy-MM-dd"));
        mEtManualInput.setText(healthInfo.getRelatedSymptom());
        mEtMarkInput.setText(healthInfo.getMark());
        // These range texts are overwritten by loadDay, which both loading paths call right after
        // this method.
        int lowAlcoholDensity = healthInfo.getLowAlcoholDensity();
        int highAlcoholDensity = healthInfo.getHighAlcoholDensity();
        String alcohol = String.format("%d - %d", lowAlcoholDensity, highAlcoholDensity);
        mTvAlcoholDensity.setText(alcohol);
        mTvDrinkType.setText(healthInfo.getDrinkType());
        mTvInputAlcoholDegree.setText(String.valueOf(healthInfo.getAlcoholDegree()));
        mEtInputAlcoholVolume.setText(String.valueOf(healthInfo.getAlcoholVolume()));

        float lowBodyTemperature = healthInfo.getLowBodyTemperature();
        float highBodyTemperature = healthInfo.getHighBodyTemperature();
        String temp = String.format("%s - %s", lowBodyTemperature, highBodyTemperature);
        mTvBodyTemperature.setText(temp);

        int lowHeartRate = healthInfo.getLowHeartRate();
        int highHeartRate = healthInfo.getHighHeartRate();
        mTvHeartRate.setText(String.format("%d - %d", lowHeartRate, highHeartRate));
        String restHeartRate = healthInfo.getRestHeartRate();
        if (!TextUtils.isEmpty(restHeartRate)) {
            String restHeartText = String.format("%s %s", this.getResources().getString(R.string.health_record_rest_heart_rate_text), restHeartRate);
            mTvRestHeartRate.setText(restHeartText);
        } else {
            String restHeartText = String.format("%s %s", this.getResources().getString(R.string.health_record_rest_heart_rate_text), this.getResources().getString(R.string.no_text));
            mTvRestHeartRate.setText(restHeartText);
        }

        String heartTooHigh = healthInfo.getHeartTooHigh();
        if (!TextUtils.isEmpty(heartTooHigh)) {
            String heartTooHighText = String.format("%s %s", this.getResources().getString(R.string.health_record_high_heart_rate_text), heartTooHigh);
            mTvHighHeartRate.setText(heartTooHighText);
        } else {
            String heartTooHighText = String.format("%s %s", this.getResources().getString(R.string.health_record_high_heart_rate_text), this.getResources().getString(R.string.no_text));
            mTvHighHeartRate.setText(heartTooHighText);
        }

        String heartTooLow = healthInfo.getHeartTooLow();
        if (!TextUtils.isEmpty(heartTooLow)) {
            String heartTooLowText = String.format("%s %s", this.getResources().getString(R.string.health_record_low_heart_rate_text), heartTooLow);
            mTvLowHeartRate.setText(heartTooLowText);
        } else {
            String heartTooLowText = String.format("%s %s", this.getResources().getString(R.string.health_record_low_heart_rate_text), this.getResources().getString(R.string.no_text));
            mTvLowHeartRate.setText(heartTooLowText);
        }

        int lowBloodOxygen = healthInfo.getLowBloodOxygen();
        int highBloodOxygen = healthInfo.getHighBloodOxygen();
        mTvBloodOxygen.setText(String.format("%d - %d", lowBloodOxygen, highBloodOxygen));

        // sleepTime is converted from seconds to minutes first; for example, 27000 s becomes 450
        // min, shown as 7 hours and 30 minutes.
        long sleepTime = healthInfo.getSleepTime() / 60;
        int hour = (int) (sleepTime / 60);
        int minute = (int) (sleepTime % 60);
        mTvSleepHours.setText(String.valueOf(hour));
        mTvSleepMinute.setText(String.valueOf(minute));
    }
}
