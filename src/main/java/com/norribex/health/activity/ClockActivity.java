/*
 * Shows the alarm clocks stored for the BLE device and lets the user add, edit, toggle and delete
 * them. After each change the whole list is written back through Android2BleTools.setDevClock. The
 * list comes from Android2BleTools.DevClockShow and is held by ClockAdapter, whose list is changed
 * in place. Adding and editing go through AddClockActivity for a result, and a result whose
 * frequency and time match another stored clock is refused. Alarm data pushed by the BLE SDK
 * reloads the list.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventPushDeviceStatusMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.ClockAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.ClockObj;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.view.CustomRecyclerView;
import com.velvonex.cemhealthble.AlarmListCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlarmInfo;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClockActivity extends BaseAcitvity implements View.OnClickListener, ClockAdapter.ItemClickListener, AlarmListCallback {

    private CustomRecyclerView clockRecyclerView;
    private Button btn_add_clock;
    private ClockAdapter adapter;
    /**
     * Index of the clock being edited; set in onItemClick and read when the UpdateCode result
     * returns.
     */
    private int position = -1;
    /**
     * UpdateCode is 1 and AddCode is 2, so the two result branches never overlap.
     */
    private final int UpdateCode = 1;
    private final int AddCode = UpdateCode + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        setLeftTitle(R.string.alarmClock);
        clockRecyclerView = findViewById(R.id.clockRecyclerView);
        btn_add_clock = findViewById(R.id.btn_add_clock);
        btn_add_clock.setOnClickListener(this);

        // Creates the adapter, so it must run before setAdapter.
        addClock();
        clockRecyclerView.setAdapter(adapter);
        clockRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2 px gap above every row.
                outRect.top = 2;
            }
        };
        clockRecyclerView.addItemDecoration(decoration);
        // Registers for alarm list pushes; onDestroy clears this.
        ZensaTixBleSDK.getInstance().setAlarmListCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }

    private void addClock() {

        List<ClockObj> clockObjList = Android2BleTools.DevClockShow();
        adapter = new ClockAdapter(this, clockObjList, ClockActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_clock) {
            // Adding is blocked once the list holds the adapter's maxClockNumber clocks.
            if (adapter.getClockObjList().size() < adapter.maxClockNumber) {
                startActivityForResult(new Intent(this, AddClockActivity.class), AddCode);
            } else {
                ToastUtil.showToast(R.string.outClockLimit, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onItemClick(int pos) {
        position = pos;
        Intent intent = new Intent(this, AddClockActivity.class);
        intent.putExtra("clock", (Serializable) adapter.getClockObjList().get(pos));
        startActivityForResult(intent, UpdateCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells listeners to push device status after the screen is left with back.
        EventBus.getDefault().post(new EventPushDeviceStatusMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UpdateCode && resultCode == RESULT_OK) {
            //更改
            ClockObj clockObj = (ClockObj) data.getSerializableExtra("clock");
            // With no match, the item at position is replaced. A match at the same index also
            // replaces it, since the edited clock still matches only itself; a match elsewhere is
            // a duplicate. For example, with clocks at 0 and 1, editing clock 0 to clock 1's
            // frequency and time returns 1, which is not 0, so the toast shows.
            int clock = isExistClock(clockObj);
            if (clock < 0) {
                adapter.getClockObjList().remove(position);
                adapter.getClockObjList().add(position, clockObj);
                adapter.notifyDataSetChanged();
                Android2BleTools.setDevClock(adapter.getClockObjList());
            } else if (position == clock) {
                adapter.getClockObjList().remove(position);
                adapter.getClockObjList().add(position, clockObj);
                adapter.notifyDataSetChanged();
                Android2BleTools.setDevClock(adapter.getClockObjList());
            } else {
                ToastUtil.showToast(R.string.isExistClock, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == AddCode && resultCode == RESULT_OK) {
            //添加

            ClockObj clockObj = (ClockObj) data.getSerializableExtra("clock");
            int clock = isExistClock(clockObj);
            // A new clock is appended only when no stored clock has the same frequency and time.
            if (clock < 0) {
                adapter.getClockObjList().add(clockObj);
                adapter.notifyDataSetChanged();
                Android2BleTools.setDevClock(adapter.getClockObjList());

            } else {
                ToastUtil.showToast(R.string.isExistClock, Toast.LENGTH_SHORT);
            }
        }

    }


    private int isExistClock(ClockObj clockAdd) {
        int number = -1;
        // Checks a fresh list from DevClockShow, not the adapter's list. It returns the last index
        // whose frequency and time strings both match, or -1 when there is no match or the list is
        // null or empty.
        List<ClockObj> clockObjList = Android2BleTools.DevClockShow();
        if (clockObjList != null && clockObjList.size() > 0) {
            for (int i = 0; i < clockObjList.size(); i++) {
                ClockObj clock = clockObjList.get(i);
                if (clock.getMqttFrequency().equals(clockAdd.getMqttFrequency()) && clock.getClockTime().getMqttTime().equals(clockAdd.getClockTime().getMqttTime())) {
                    number = i;
                }
            }
        }

        return number;
    }


    @Override
    public void onItenDelete(int pos) {


        // The removal is passed to DeviceCheckHelp.checkConnect as its callback; resetItem runs on
        // the recycler view before the refresh.
        DeviceCheckHelp.checkConnect(clockRecyclerView, () -> {
            adapter.getClockObjList().remove(pos);
            clockRecyclerView.resetItem();
            adapter.notifyDataSetChanged();
            Android2BleTools.setDevClock(adapter.getClockObjList());
        }, null);
    }


    @Override
    public void onItemSwitch(int pos, boolean checked) {
        ClockObj clock = adapter.getClockObjList().get(pos);
        // The switch changes the object in the adapter's list directly, and then the full list is
        // sent again.
        clock.setOpen(checked);
        Android2BleTools.setDevClock(adapter.getClockObjList());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback so the singleton SDK no longer calls into this destroyed activity.
        ZensaTixBleSDK.getInstance().setAlarmListCallback(null);
    }

    @Override
    public void onAlarmListData(List<DevAlarmInfo> clockObjList) {
        // Reloads the list from DevClockShow rather than from the list passed in, and runs the
        // view refresh on the UI thread.
        adapter.setClockObjList(Android2BleTools.DevClockShow());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clockRecyclerView.resetItem();
                adapter.notifyDataSetChanged();
            }
        });

    }
}
