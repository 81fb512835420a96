/*
 * Lists the current user's mini devices stored in the local database, selected by user id and the
 * mini_pid string, and flags the row whose serial matches the connected USB device. The list is
 * reloaded on every resume. If the database holds none on the first load, the devices are fetched
 * from the server once, saved to the database and read back; after that, an empty database shows
 * the empty layout. A confirmed swipe-delete, with a network, removes the device from the adapter,
 * the database and the server, disconnecting it first if it is the connected one. The screen
 * closes when no device remains. EventBus messages about USB detach and connection trigger
 * reloads.
 */
package com.norribex.health.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventMiniStatusMessage;
import com.norribex.health.EventBusMessage.EventRefreshDeviceMessage;
import com.norribex.health.EventBusMessage.EventUSBEventMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.MoreMiniDevicesAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.UserDeviceInfo;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.MiniDeviceTools;
import com.norribex.health.unit.ScreenUtils;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserDeviceResList;
import com.velvonex.userdb.UserDeviceDb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreMiniDevicesActivity extends BaseAcitvity implements MoreMiniDevicesAdapter.OnItemClickListener, RequsetHttpCallback {

    private RecyclerView mRvDeviceList;
    private MoreMiniDevicesAdapter mMoreMiniDevicesAdapter;
    private ConstraintLayout mClEmptyLayout;
    private TextView mTvEmptyHint;
    private AlertDialog removeMiniBindDialog;
    private HealthHttp mHealthHttp;
    /**
     * Stays true until the first GetDevice request answers or fails. While it is true, an empty
     * database starts a server fetch instead of showing the empty layout.
     */
    private boolean first = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreMiniDevicesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_mini_devices);
        initView();
        initHttp();
        // Registered after the views and the HTTP client exist, because the event handlers reach
        // both through loadData.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up devices added or removed while another screen was
        // shown.
        loadData();
    }

    @Override
    protected void ActionEvent(ActionBarClickType Type, View view) {
    }

    private void initHttp() {
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void loadData() {
        // Reads only the database. A null or empty result leads either to the server fetch or to
        // the empty layout, depending on first.
        List<UserDeviceDb> deviceDatas = DaoHelp.getInstance().getUserAllMiniDevice(HealthNetConfig.getInstance().getUserID(), getString(R.string.mini_pid));
        if (deviceDatas != null && deviceDatas.size() > 0) {
            showDeviceList(deviceDatas);
        } else {
            if (first) {
                // Both onResponse and onFailure for GetDevice dismiss this dialog, clear first and
                // call loadData again, so the fetch is not repeated once it has answered or
                // failed.
                showLoadingDialog();
                mHealthHttp.getUserDevices();
            } else {
                showEmpty();
            }
        }
    }

    private void showDeviceList(List<UserDeviceDb> deviceDatas) {
        List<UserDeviceInfo> userDeviceInfos = convertData(deviceDatas);
        mMoreMiniDevicesAdapter.setDatas(userDeviceInfos);
        mRvDeviceList.setVisibility(View.VISIBLE);
        // Both views use INVISIBLE rather than GONE, so each keeps its layout space and only their
        // visibility swaps.
        mClEmptyLayout.setVisibility(View.INVISIBLE);
    }

    private void showEmpty() {
        mRvDeviceList.setVisibility(View.INVISIBLE);
        mClEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setLeftTitle(getString(R.string.more_devices));

        mRvDeviceList = findViewById(R.id.rv_device_list);
        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
        mTvEmptyHint = findViewById(R.id.tv_empty_hint);

        // 10 dp is converted to pixels once and captured by the decoration, which adds that space
        // below every row.
        final int space = ScreenUtils.dp2px(getApplicationContext(), 10.0f);

        mRvDeviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, space);
            }
        });

        mMoreMiniDevicesAdapter = new MoreMiniDevicesAdapter();
        mMoreMiniDevicesAdapter.setOnItemClickListener(this);
        mRvDeviceList.setAdapter(mMoreMiniDevicesAdapter);
    }

    /**
     * 将设备数据库表数据转成列表数据列表数据
     *
     * @param deviceDatas : 设备数据库表数据
     */
    private List<UserDeviceInfo> convertData(List<UserDeviceDb> deviceDatas) {

        List<UserDeviceInfo> userDeviceInfos = new ArrayList<>();
        // The connection state and current USB device are read once for the whole list, so every
        // row is compared against the same snapshot.
        boolean hasConnected = CemUsbAlcohol.getInstance().isConnected();
        UsbDeviceInfo currDevice = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
        for (int i = 0; i < deviceDatas.size(); i++) {
            UserDeviceDb db = deviceDatas.get(i);
            UserDeviceInfo info = new UserDeviceInfo();
            info.setId(db.getDbId());
            info.setDeviceName(db.getDeviceName());
            info.setMac(db.getMac());
            info.setDeviceId(db.getDeviceId());
            info.setDeviceIotId(db.getDeviceIotId());
            info.setDeviceType(db.getDeviceType());
            info.setSn(db.getSn());
            info.setKey(db.getKey());
            info.setPid(db.getPid());
            info.setVid(db.getVid());
            // A row is marked connected only when a device is connected, its info is known and its
            // serial equals the row's sn. For example, a connected serial "A1" flags the row with
            // sn "A1" and clears every other row.
            if (hasConnected && currDevice != null && currDevice.getDevSn().equals(info.getSn())) {
                info.setConnected(true);
            } else {
                info.setConnected(false);
            }
            info.setTime(db.getTime());

            userDeviceInfos.add(info);
        }

        return userDeviceInfos;
    }

    /**
     * 设备删除回调
     *
     * @param pos : 删除项的位置
     */
    @Override
    public void onSwipeDelete(int pos, UserDeviceInfo deviceInfo) {
        // The network is checked here before the dialog opens, and again on confirm, because it
        // can drop while the dialog is showing.
        if (NetCheckUtil.checkNet(this) == false) {
            ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
            return;
        }
        showUnbindMiniDialog(deviceInfo);
    }

    private void deleteDevice(UserDeviceInfo deviceInfo) {
        //获得适配器中的数据列表
        List<UserDeviceInfo> userDeviceInfos = this.mMoreMiniDevicesAdapter.getUserDeviceInfos();
        // A copy of the adapter's list is edited and then set back, so the list object the adapter
        // returned is not modified in place.
        List<UserDeviceInfo> userDeviceInfoList = new ArrayList<>(userDeviceInfos);
        //在原来设备集合上删除当前操作的设备
        userDeviceInfoList.remove(deviceInfo);
        //设置到适配器中
        this.mMoreMiniDevicesAdapter.setDatas(userDeviceInfoList);

        long deviceDbId = deviceInfo.getId();

        boolean hasConnected = CemUsbAlcohol.getInstance().isConnected();
        UsbDeviceInfo currDevice = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
        // The device is disconnected before its record is deleted if its serial matches the
        // connected device's serial.
        if (hasConnected && currDevice != null && deviceInfo.getSn().equals(currDevice.getDevSn())) {
            CemUsbAlcohol.getInstance().disconnectDev();
        }

        // Deletes by the local database id that convertData copied from getDbId.
        DaoHelp.getInstance().deleteDevice(deviceDbId);

        // The server-side unbind (of the removed tester; the current tester's settings are cleared
        // only when it is the one removed) and the device-refresh event follow the local delete.
        if (deviceInfo.getDeviceId() != null && deviceInfo.getDeviceId().equals(HealthNetConfig.getInstance().getMiniDeviceID())) {
            // The row's device id is compared with HealthNetConfig's mini device id. A null device
            // id always takes the other-device branch, which passes the device id and serial.
            DeviceManager.getInstance().deleteMiniDevice(mHealthHttp);
        } else {
            DeviceManager.getInstance().deleteOtherDevice(mHealthHttp, deviceInfo.getDeviceId(), deviceInfo.getSn());
        }

        // Posted after the local database delete call, so that subscribers are told the device set
        // has changed.
        EventBus.getDefault().post(new EventRefreshDeviceMessage(false));

        // With no devices left, the screen closes instead of showing the empty layout.
        if (userDeviceInfoList.size() == 0) {
            finish();
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetDevice:
                dismissDialog();
                // The response data is saved to the database, and loadData then reads the saved
                // rows back rather than using the response directly.
                UserDeviceResList deviceList = (UserDeviceResList) baseServiceObj;
                Andorid2DbTools.saveDevicesInfo2Db(deviceList.getData());
                // first is cleared before loadData, so an empty result now shows the empty layout
                // instead of fetching again.
                first = false;
                loadData();
                break;
            default:
                break;
        }

    }

    public void onReportWatchInfo(int code) {
    }

    @Override
    public void onFailure(RequestType requestType, int code, String s) {
        switch (requestType) {
            case GetDevice:
                dismissDialog();
                // On failure the same reload runs, which shows any devices already in the database
                // or else the empty layout.
                first = false;
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * Mini设备连接状态改变，加载设备列表数据
     */
    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventUSBEventNotify(EventUSBEventMessage messageEvent) {
        // Only detach events reload here; connection is handled by onEventMiniStatusMessage.
        boolean isAttach = messageEvent.isAttach();
        if (isAttach == false) {
            // The handler runs on an EventBus background thread, so the reload is posted to the
            // decor view to run on the UI thread.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    /**
     * 处理本地连接设备状态改变后，设置列表选中状态
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMiniStatusMessage(EventMiniStatusMessage messageEvent) {

        UsbDeviceStatus deviceStatus = messageEvent.getUsbDeviceStatus();

        // Only the Connected status leads to a reload; any other status leaves the list as it is.
        if (UsbDeviceStatus.Connected == deviceStatus) {
            handleUsbEvent();
        }

    }

    private void handleUsbEvent() {
        UsbDeviceInfo currDevice = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
        if (currDevice != null) {
            //检查是否是注册添加设备
            if (MiniDeviceTools.checkLocalDevice(this.getApplicationContext(), currDevice.getDevSn(), currDevice.getDevKey()) != null) {
                // Reloads only when the serial and key match a local device. The reload is posted
                // to the RecyclerView, so it runs on the UI thread one second later instead of on
                // the background thread this was called from.
                mRvDeviceList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 1000);
            }
        }
    }


    private void showUnbindMiniDialog(final UserDeviceInfo info) {
        // The dialog is built once and reused. Its buttons are reset on every call, so the confirm
        // action deletes the device passed this time and not the one from the first call.
        if (removeMiniBindDialog == null) {
            removeMiniBindDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.remove_bind))
                    .setMessage(getString(R.string.removeMiniBindHint))
                    .create();
        }

        removeMiniBindDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.btn_cancel), (dialog, which) -> removeMiniBindDialog.dismiss());
        removeMiniBindDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.btn_ok), (dialog, which) -> {
                    removeMiniBindDialog.dismiss();
                    if (NetCheckUtil.checkNet(this)) {
                        deleteDevice(info);
                    } else {
                        ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
                    }
                });

        // A second swipe while the dialog is open only changes the target device and does not show
        // the dialog twice.
        if (!removeMiniBindDialog.isShowing()) {
            removeMiniBindDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
