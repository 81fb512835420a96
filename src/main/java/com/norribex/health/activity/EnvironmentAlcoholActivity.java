/*
 * Lets the user switch the environmental-alcohol test reminder on or off and manage its list of
 * time periods. On start it reads the switch state from the BLE SDK's device config and builds the
 * list from periods stored in the database for the current user. Add, edit and toggle actions each
 * run only after DeviceCheckHelp confirms a device connection. Results from AddPeriodActivity
 * update the in-memory list, and leaving with Back pushes the period times to the device and posts
 * a device-status event.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventPushDeviceStatusMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.EnvironmentAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.PeriodObj;
import com.norribex.health.unit.Android2BleTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.EnvironmentAlcoholDb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 环境酒精测试提醒
 */
public class EnvironmentAlcoholActivity extends BaseAcitvity implements View.OnClickListener, EnvironmentAdapter.ItemClickListener, CompoundButton.OnCheckedChangeListener {

    private RecyclerView recyclerView;
    private EnvironmentAdapter adapter;
    /**
     * Request code for editing or deleting an existing period; onActivityResult uses it to tell an
     * edit result from an add result.
     */
    public static final int UpdateCode = 101;
    /**
     * Request code for adding a new period.
     */
    public static final int AddCode = 102;
    private Button btn_add_Period;
    /**
     * Position of the row opened for editing, stored in onItemClick so that the returned period
     * can replace or remove that same row.
     */
    private int itemIndex;
    private Switch switch_set;
    /**
     * Mirrors the switch state and drives which views setUIVisible shows.
     */
    private boolean isOpen=true;
    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_alcohol);
        setLeftTitle(R.string.environmentAlcohol);
        isOpen=ZensaTixBleSDK.getInstance().getDevDataConfig().isEnvironmentalAlcoholSwitch();
        recyclerView = findViewById(R.id.timeRecyclerView);
        btn_add_Period = findViewById(R.id.btn_add_Period);
        btn_add_Period.setOnClickListener(this);
        switch_set = findViewById(R.id.switch_set);
        // The saved state is set before the listener is registered, so showing it does not run
        // the connection check or push the state to the device.
        switch_set.setChecked(isOpen);
        switch_set.setOnCheckedChangeListener(this);
        // This must come after recyclerView is assigned, because setUIVisible also hides or shows
        // the list.
        setUIVisible();
        addPeriod();
        // addPeriod must run first so the adapter is not null when it is attached.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 2-pixel gap above every row.
                outRect.top = 2;
            }
        });
    }

    private void addPeriod() {
        testData = createTestData();
        adapter = new EnvironmentAdapter(testData, this, this);

    }

    List<PeriodObj> testData;

    /**
     * Wraps each stored EnvironmentAlcoholDb row for the current user in a PeriodObj, keeping the
     * database order; a null or empty query result gives an empty list.
     */
    private List<PeriodObj> createTestData() {
        List<EnvironmentAlcoholDb> environmentAlcoholList = DaoHelp.getInstance().getEnvironmentAlcoholList(HealthNetConfig.getInstance().getUserID());
        List<PeriodObj> testData = new ArrayList<>();
        if (environmentAlcoholList != null && environmentAlcoholList.size() > 0) {
            for (int i = 0; i < environmentAlcoholList.size(); i++) {
                EnvironmentAlcoholDb environmentAlcoholDb = environmentAlcoholList.get(i);
                testData.add(new PeriodObj(environmentAlcoholDb));
            }
        }
        return testData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_Period:
                DeviceCheckHelp.checkConnect(v, () -> {
                    // Opens the add screen only while the list is below the adapter's
                    // maxClockNumber; at the limit it shows a toast instead.
                    if (adapter.getPeriodObjList().size() < adapter.maxClockNumber) {
                        startActivityForResult(new Intent(this, AddPeriodActivity.class), AddCode);
                    } else {
                        ToastUtil.showToast(R.string.outPeriodLimit, Toast.LENGTH_SHORT);
                    }
                }, null);


                break;
            case R.id.switch_set://开关
                DeviceCheckHelp.checkConnect(v,()->{
                    boolean isCheck = switch_set.isChecked();
                    switch_set.setChecked(!isCheck);
                },null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the current period times to the device on every exit through Back, so edits made
        // on this screen reach the device at that point.
        Android2BleTools.sendEnvironmentAlcoholTimes();
        EventBus.getDefault().post(new EventPushDeviceStatusMessage());
    }

    @Override
    public void onItemClick(PeriodObj period, int position) {
        DeviceCheckHelp.checkConnect(recyclerView,()->{
            // Saved before the edit screen opens, because the result comes back later in
            // onActivityResult with only the period, not its position.
            itemIndex = position;
            Intent intent = new Intent(this, AddPeriodActivity.class);
            intent.putExtra("time", period);
            startActivityForResult(intent, UpdateCode);
        },null);

    }

    @Override
    public void onItemSwitch(PeriodObj period, int position) {
        DeviceCheckHelp.checkConnect(recyclerView,()->{
            // Persists the row's changed on/off state, but only when a device is connected.
            DaoHelp.getInstance().updateEnvironmentAlcohol(period.getEnvironmentAlcohol());
        },null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PeriodObj period = (PeriodObj) data.getSerializableExtra("time");
                    if (period != null) {
                        // A new period is appended at the end of the list that the adapter
                        // displays.
                        testData.add(period);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == UpdateCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    PeriodObj period = (PeriodObj) data.getSerializableExtra("time");
                    if (period != null) {//修改
                        // When an edited period comes back it replaces the row at itemIndex. The
                        // early return means an isDelete flag is not read in that case.
                        if (itemIndex > -1) {
                            testData.remove(itemIndex);
                            testData.add(itemIndex, period);
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                            return;
                        }
                    }
                    // A delete is handled only when no period was returned in the result.
                    if (data.getBooleanExtra("isDelete", false)) {//删除
                        if (itemIndex > -1) {
                            PeriodObj remove = testData.remove(itemIndex);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * When the reminder is off, the bottom view, the period title and the list are hidden, leaving
     * only the switch.
     */
    private void setUIVisible(){
        findViewById(R.id.bottomView).setVisibility(isOpen?View.VISIBLE:View.GONE);
        findViewById(R.id.tv_timeTitle).setVisibility(isOpen?View.VISIBLE:View.GONE);
        recyclerView.setVisibility(isOpen?View.VISIBLE:View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.switch_set:
                // If connected, the new state is sent to the SDK, announced by event and applied
                // to the UI. If not connected, the switch is flipped back.
                DeviceCheckHelp.checkConnect(buttonView,()->{
                    isOpen=isChecked;//先赋值，发送协议内容使用
                    ZensaTixBleSDK.getInstance().setEnvironmentalAlcoholSwitch(isOpen);
                    EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                    setUIVisible();
                },()->{
                    // The listener is detached while the switch is reverted, so that setChecked
                    // does not call this method again and start another connection check.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(EnvironmentAlcoholActivity.this);
                });
                break;
        }
    }
}
