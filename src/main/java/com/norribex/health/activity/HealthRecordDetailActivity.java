/*
 * Shows the details of one health record, looked up first in the local database by the id passed
 * in through the start intent. If the database has no such record, it requests it from the server
 * with HealthHttp. A successful response is turned into a HealthDetailRecord and stored, then
 * initData runs again, so the record is read back from the database and shown. The drink remark is
 * split into type, degree and volume before showRecord fills the text views and the photo grid.
 * The loading dialog opened in initData is closed when the record is shown or when the server
 * request fails.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.HealthRecordBean;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.ninephoto.view.BGASortableNinePhotoLayout;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.HealthRecordInfoData;
import com.velvonex.httprequestlib.obj.HealthRecordInfoRes;
import com.velvonex.userdb.HealthDetailRecord;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordDetailActivity extends BaseAcitvity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate, RequsetHttpCallback {

    private HealthHttp healthHttp;
    private TextView mTvRecordTime;
    private TextView mTvAlcoholDensity;
    private TextView mTvDrinkType;
    private TextView mTvAlcoholDegree;
    private TextView mTvAlcoholVolume;
    private TextView mTvBodyTemperature;
    private TextView mTvHeartRate;
    private TextView mTvBloodOxygen;
    private TextView mTvSleepHours;
    private TextView mTvSleepMinute;
    private BGASortableNinePhotoLayout mNinePhotoLayout;
    private TextView mTvRelatedSymptom;
    private TextView mTvMark;
    private TextView mTvRestHeartRate;
    private TextView mTvHighHeartRate;
    private TextView mTvLowHeartRate;

    /**
     * Stores the id under the key healthId, which initData reads back with a default of 0.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, HealthRecordDetailActivity.class);
        intent.putExtra("healthId", id);
        context.startActivity(intent);
    }

    /**
     * The activity is its own callback, so server results arrive in onResponse and onFailure
     * below.
     */
    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record_detail);
        setLeftTitle(R.string.health_record_detail_title_text);
        // initHttp must run before initData, because the database callback may call
        // healthHttp.getHealthInfo. initView must run before initListener, because the delegate is
        // set on the photo layout that initView finds.
        initHttp();
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mNinePhotoLayout.setDelegate(this);
    }

    private void initView() {
        mNinePhotoLayout = findViewById(R.id.nine_photo);
        mTvRelatedSymptom = findViewById(R.id.tv_related_symptom);
        mTvMark = findViewById(R.id.tv_mark);
        mTvRecordTime = findViewById(R.id.tv_record_time);
        mTvAlcoholDensity = findViewById(R.id.tv_alcohol_density);
        mTvDrinkType = findViewById(R.id.tv_drink_type);
        mTvAlcoholDegree = findViewById(R.id.tv_alcohol_degree);
        mTvAlcoholVolume = findViewById(R.id.tv_alcohol_volume);
        mTvBodyTemperature = findViewById(R.id.tv_body_temperature);
        mTvHeartRate = findViewById(R.id.tv_heart_rate);
        mTvRestHeartRate = findViewById(R.id.tv_rest_heart_rate);
        mTvHighHeartRate = findViewById(R.id.tv_high_heart_rate);
        mTvLowHeartRate = findViewById(R.id.tv_low_heart_rate);
        mTvBloodOxygen = findViewById(R.id.tv_blood_oxygen);
        mTvSleepHours = findViewById(R.id.tv_sleep_hours);
        mTvSleepMinute = findViewById(R.id.tv_sleep_minute);
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives id 0, and that id is still used for the lookup.
        long id = intent.getLongExtra("healthId", 0);
        showLoadingDialog();
        // View work is wrapped in runOnUiThread, so it runs on the main thread whatever thread
        // delivers the query result.
        DaoHelp.getInstance().getHealthDetail(id, new DaoHelp.QueryCallback<HealthDetailRecord>() {
            @Override
            public void queryResult(HealthDetailRecord healthDetailRecord) {
                if (healthDetailRecord != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            // Only the fields kept in HealthDetailRecord are copied here. Density,
                            // temperature, heart-rate, blood-oxygen and sleep values are not set
                            // on the bean.
                            HealthRecordBean healthRecordBean=new HealthRecordBean();
                            healthRecordBean.setId(healthDetailRecord.getHealthRecordId());
                            healthRecordBean.setHealthRecordTime(healthDetailRecord.getDay());
                            healthRecordBean.setAddTime(healthDetailRecord.getAddTime());
                            healthRecordBean.setRelatedSymptom(healthDetailRecord.getSymptom());
                            healthRecordBean.setMark(healthDetailRecord.getDescription());
                            String drinkRemark = healthDetailRecord.getDrinkRemark();
                            healthRecordBean.setPhotos(healthDetailRecord.getImagesUrl());
                            // drink remark is stored as "type;degree;volume"
                            if (!TextUtils.isEmpty(drinkRemark)){
                                String[] split = drinkRemark.split(";");
                                // For example, "Beer;4.5;500" gives three parts and fills all
                                // three drink fields. "Beer;4.5" gives two parts and fills none of
                                // them. Java's split also drops trailing empty strings, so
                                // "Beer;4.5;" gives two parts as well.
                                if (split.length==3){
                                    healthRecordBean.setDrinkType(split[0]);
                                    healthRecordBean.setAlcoholDegree(split[1]);
                                    healthRecordBean.setAlcoholVolume(split[2]);
                                }
                            }
                            showRecord(healthRecordBean);
                        }
                    });
                } else {
                    // On a cache miss the loading dialog stays open until onResponse or onFailure
                    // handles the GetHealthInfo result.
                    healthHttp.getHealthInfo(id);
                }
            }
        });

    }

    /**
     * Writes every field of the bean into its view. A null bean leaves the screen as it is.
     */
    private void showRecord(HealthRecordBean healthRecordBean) {
        if (healthRecordBean==null){
            return;
        }
        List<String> photos = healthRecordBean.getPhotos();
        // A null photo list leaves the grid untouched. Otherwise the paths are copied into a new
        // ArrayList in the same order.
        if (photos!=null){
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0;i<photos.size();i++){
                paths.add(photos.get(i));
            }
            mNinePhotoLayout.setData(paths);
        }

        // Only the date part of the record time is shown, in year-month-day form.
        mTvRecordTime.setText(DateTimeUtils.formatDateTime(healthRecordBean.getHealthRecordTime(),"yyyy-MM-dd"));
        mTvRelatedSymptom.setText(healthRecordBean.getRelatedSymptom());
        mTvMark.setText(healthRecordBean.getMark());
        // Each range reads "low - high", taken from the bean's low and high getters.
        mTvAlcoholDensity.setText(String.format(
                "%d - %d",
                healthRecordBean.getLowAlcoholDensity(),
                healthRecordBean.getHighAlcoholDensity()));
        mTvDrinkType.setText(healthRecordBean.getDrinkType());
        mTvAlcoholDegree.setText(String.valueOf(healthRecordBean.getAlcoholDegree()));
        mTvAlcoholVolume.setText(String.valueOf(healthRecordBean.getAlcoholVolume()));
        mTvBodyTemperature.setText(String.format(
                "%s - %s",
                healthRecordBean.getLowBodyTemperature(),
                healthRecordBean.getHighBodyTemperature()));
        mTvHeartRate.setText(String.format(
                "%d - %d",
                healthRecordBean.getLowHeartRate(),
                healthRecordBean.getHighHeartRate()));
        // The three heart-rate notes each show their label followed by the value. When the value
        // is null or empty, the label is followed by the no_text string resource instead.
        String restHeartRate = healthRecordBean.getRestHeartRate();
        if (!TextUtils.isEmpty(restHeartRate)){
            mTvRestHeartRate.setText(String.format("%s %s",getResources().getString(R.string.health_record_rest_heart_rate_text),restHeartRate));
        }else {
            mTvRestHeartRate.setText(String.format("%s %s",getResources().getString(R.string.health_record_rest_heart_rate_text),getResources().getString(R.string.no_text)));
        }

        String heartTooHigh = healthRecordBean.getHeartTooHigh();
        if (!TextUtils.isEmpty(heartTooHigh)){
            mTvHighHeartRate.setText(String.format("%s %s",getResources().getString(R.string.health_record_high_heart_rate_text),heartTooHigh));
        }else {

            mTvHighHeartRate.setText(String.format("%s %s",getResources().getString(R.string.health_record_high_heart_rate_text),getResources().getString(R.string.no_text)));
        }

        String heartTooLow = healthRecordBean.getHeartTooLow();
        if (!TextUtils.isEmpty(heartTooLow)){
            mTvLowHeartRate.setText(String.format("%s %s",getResources().getString(R.string.health_record_low_heart_rate_text),heartTooLow));
        }else {
            mTvLowHeartRate.setText(String.format("%s %s",getResources().getString(R.string.health_record_low_heart_rate_text),getResources().getString(R.string.no_text)));
        }

        mTvBloodOxygen.setText(String.format(
                "%d - %d",
                healthRecordBean.getLowBloodOxygen(),
                healthRecordBean.getHighBloodOxygen()));
        // The stored sleep time is divided by 60, and that result is split into hours and minutes.
        // For example, 27000 becomes 450, which shows as 7 hours and 30 minutes. Integer division
        // drops remainders, so 59 shows as 0 and 0.
        int second = healthRecordBean.getSleepTime()/60;
        int hour = second/60;
        int min = second%60;
        mTvSleepHours.setText(String.valueOf(hour));
        mTvSleepMinute.setText(String.valueOf(min));
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    /**
     * Only the back-icon id is handled, and it finishes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    /**
     * Opens the full-screen preview with the whole path list and the tapped index, so the preview
     * starts on that photo.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        ImagePreviewActivity.start(this, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj response) {
        switch (type){
            case GetHealthInfo:
                // The cast relies on GetHealthInfo responses arriving as HealthRecordInfoRes.
                HealthRecordInfoRes healthRes= (HealthRecordInfoRes) response;
                if (healthRes.isSuccess() && healthRes.getData()!=null){
                    HealthRecordInfoData equipDetailInfo = healthRes.getData();
                    HealthDetailRecord healthDetailRecord = new HealthDetailRecord();
                    healthDetailRecord.setHealthRecordId(equipDetailInfo.getHealthRecordId());
                    healthDetailRecord.setSymptom(equipDetailInfo.getSymptom());
                    healthDetailRecord.setDrinkRemark(equipDetailInfo.getDrinkRemark());
                    healthDetailRecord.setDescription(equipDetailInfo.getDescription());
                    healthDetailRecord.setDay(equipDetailInfo.getTime());
                    healthDetailRecord.setAddTime(equipDetailInfo.getAddTime());
                    healthDetailRecord.setImagesUrl(equipDetailInfo.getImagesUrl());
                    // The record is saved before initData is called again. That second pass reads
                    // it from the database, parses the drink remark and shows it through the same
                    // path as a cache hit. initData also reopens the loading dialog.
                    DaoHelp.getInstance().addHealthDetailRecord(healthDetailRecord);
                    initData();
                }else {
                    // Covers both a failed result and a successful one with no data. The dialog is
                    // closed and the server's message is shown.
                    dismissDialog();
                    ToastUtil.showToast(response.getMsg(),Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    /**
     * Only GetHealthInfo failures close the dialog and show a toast with the error message.
     */
    @Override
    public void onFailure(RequestType type, int errorCode, String msg) {
        switch (type){
            case GetHealthInfo:
                dismissDialog();
                ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
                break;
        }
    }
}
