/*
 * Displays one near-electricity alarm passed in as a parcelable extra: its address, formatted time
 * and level text, plus a marker on a map at its coordinates. start builds the launching intent
 * under the key data, and initData reads that key back. initData runs after initView has bound the
 * views that showData fills. The map view's resume, pause and destroy hooks are forwarded from the
 * matching activity callbacks.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.obj.NearElectricityAlarmRecordBean;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.SportMap;
import com.velvonex.gaodemap.GaoDeGpsLocation;

public class NearElectricityAlarmDetailActivity extends BaseAcitvity {

    private SportMap mAlarmMap;
    private TextView mTvAlarmLocation;
    private TextView mTvAlarmTime;
    private TextView mTvAlarmVoltage;

    /**
     * Puts the record under the key data, the same key initData reads, so callers launching this
     * screen through here always match it.
     */
    public static void start(Context context, NearElectricityAlarmRecordBean nearElectricityAlarmRecordBean) {
        Intent intent = new Intent(context, NearElectricityAlarmDetailActivity.class);
        intent.putExtra("data", nearElectricityAlarmRecordBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_electricity_alarm_detail);
        initView();
        // initView must run first because showData writes into the views it binds.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing intent or extra leaves the layout defaults in place and places no marker.
        if (intent != null) {
            NearElectricityAlarmRecordBean parcelableExtra = intent.getParcelableExtra("data");
            if (parcelableExtra != null) {
                showData(parcelableExtra);
            }
        }
    }

    private void showData(NearElectricityAlarmRecordBean parcelableExtra) {
        mTvAlarmLocation.setText(parcelableExtra.getAddress());
        // The stored epoch milliseconds are shown as year-month-day hour:minute:second after the
        // alarm_time prefix.
        String time = DateTimeUtils.formatDateTime(parcelableExtra.getAlarmTime(), "yyyy-MM-dd HH:mm:ss");
        mTvAlarmTime.setText(String.format("%s%s", getResources().getString(R.string.alarm_time), time));
        mTvAlarmVoltage.setText(String.format("%s%s", getResources().getString(R.string.alarm_voltage), parcelableExtra.getAlarmVoltage()));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_near_electricity_alarm);
        // A zero in either coordinate counts as no position: the text fields are already filled,
        // but no marker is placed.
        if (parcelableExtra.getLon() == 0 || parcelableExtra.getLat() == 0) return;
        mAlarmMap.showBitmapMarker(bitmap, getResources().getString(R.string.near_electricity_location1), new GaoDeGpsLocation(parcelableExtra.getLat(), parcelableExtra.getLon()));
    }

    private void initView() {
        setLeftTitle(getString(R.string.near_electricity_alarm_detail));

        mTvAlarmLocation = findViewById(R.id.tv_alarm_location);
        mTvAlarmTime = findViewById(R.id.tv_alarm_time);
        mTvAlarmVoltage = findViewById(R.id.tv_alarm_voltage);

        mAlarmMap = findViewById(R.id.alarm_map);
        mAlarmMap.setEnableLocation(false);
        mAlarmMap.setAllowScrollEnable(true);
        mAlarmMap.setAllowZoomEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view follows the activity lifecycle; each forward is skipped while
        // the field is null.
        if (mAlarmMap != null)
            mAlarmMap.onResumeMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAlarmMap != null)
            mAlarmMap.onPauseMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAlarmMap != null)
            mAlarmMap.onDestroyMap();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View back) {

    }
}
