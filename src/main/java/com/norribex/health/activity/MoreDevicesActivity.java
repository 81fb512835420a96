/*
 * Shows the watch devices bound to the current user and lets the user switch which one is
 * connected over Bluetooth, unbind one, or add one by scanning or a QR code. The list is always
 * filled from the local database; only when the database has no rows is the server asked, and its
 * answer is saved to the database and read back. Bluetooth connection and battery events arrive
 * through EventBus and change the row objects in place before the whole range is redrawn. The
 * flags userClickReconnect, mCurMac and lastClickReconTime link a user-started switch to the
 * connect or disconnect events that follow it.
 */
package com.norribex.health.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventDeviceBleMessage;
import com.norribex.health.EventBusMessage.EventPowerMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.MoreDeviceListAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.WatchTypeTool;
import com.norribex.health.obj.QrDeviceInfo;
import com.norribex.health.obj.UserDeviceInfo;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.HintPop;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserConnectDevice;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.httprequestlib.obj.UserDeviceResList;
import com.velvonex.qrcode.CaptureActivity;
import com.velvonex.userdb.UserDeviceDb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for HTTP results, row clicks and swipes, popup menu items and permission
 * results, so each of those flows comes back into one of this class's methods.
 */
public class MoreDevicesActivity extends BaseAcitvity implements RequsetHttpCallback, MoreDeviceListAdapter.OnItemClickListener, PopupMenu.OnMenuItemClickListener, PermissionCallback {
    private RecyclerView mRvDeviceList;
    private MoreDeviceListAdapter mMoreDeviceListAdapter;
    private PopupMenu mPopup;
    private AlertDialog removeBindDialog;
    private HintPop hintPop;

    private PermissionsHelper permissionsHelper;
    /**
     * Request code passed with the camera permission request; permissionCallback acts only when
     * the result carries this value.
     */
    private final int CameraCode = 10000;

    private HealthHttp mHealthHttp;

    /**
     * MAC of the device last handed to connectNewDevice; the Disconnect branch compares event MACs
     * against it to decide whether a switch failed.
     */
    private String mCurMac = "";
    private int reconnectFailedCount = 0;
    /**
     * Set true when the user starts a switch in realConnectDevice; cleared by the next Connected
     * event for a listed device, or by a Disconnect for mCurMac.
     */
    private boolean userClickReconnect = false;
    /**
     * Time in milliseconds of the last accepted switch; realConnectDevice refuses new switches for
     * 10 s after it, and a Connected or Disconnect event for the last device resets it to 0 so the
     * user can retry at once.
     */
    private long lastClickReconTime = 0;

    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MoreDevicesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftTitle(getString(R.string.more_devices));
        setRightImage(R.mipmap.add);
        // The layout must be set before initView looks up the RecyclerView.
        setContentView(R.layout.activity_more_devices);
        initView();
        initHttp();
        initPermissions();
        // Registered last, so the event handlers always find the adapter already created by
        // initView.
        EventBus.getDefault().register(this);
    }

    private void initPermissions() {
        permissionsHelper = PermissionsHelper.with(this).addPermissionCallback(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from adding or scanning a device re-reads the
        // database.
        loadData();
    }

    private void loadData() {
        // The dialog is dismissed by the database path, the offline check or the GetDevice
        // response or failure.
        showLoadingDialog();
        // true lets loadDbData fall back to the server when the database holds no devices.
        loadDbData(true);
    }

    private void loadNetData() {
        if (!NetCheckUtil.checkNet(this)) {
            // No request is sent when offline, so the loading dialog has to be closed here or it
            // would stay up.
            dismissDialog();
            return;
        }
        // The result arrives later in onResponse or onFailure, which close the dialog.
        mHealthHttp.getUserDevices();
    }

    /**
     * 本地读取数据
     */
    private void loadDbData(boolean isLoadNet) {
        // 加载本地数据
        List<UserDeviceDb> userAllWatchDevice = DaoHelp.getInstance().getUserAllWatchDevice(HealthNetConfig.getInstance().getUserID(), getString(R.string.watch_pid));
        // When the database holds rows they are shown; otherwise the server is asked only if
        // isLoadNet is true. onResponse passes false, so a server list that saves no rows does not
        // start another fetch.
        if (userAllWatchDevice != null && userAllWatchDevice.size() > 0) {

            for (int i = 0; i < userAllWatchDevice.size(); i++) {
                UserDeviceDb userDeviceDb = userAllWatchDevice.get(i);
                log.i("userDeviceDb:" + userDeviceDb.getDeviceName() + ",deviceIodId:" + userDeviceDb.getDeviceIotId() + ",mac:" + userDeviceDb.getMac());
            }
            List<UserDeviceInfo> userDeviceInfos = convertData(userAllWatchDevice);
            // A different row count always resubmits. With equal counts only a MAC mismatch at
            // some index does, e.g. shown [A,B] and read [B,A] differ at index 0; identical MAC
            // order keeps the shown list and its row objects.
            if (mMoreDeviceListAdapter.getCurrentList().size() != userDeviceInfos.size()) {
                mMoreDeviceListAdapter.submitList(userDeviceInfos);
            } else {
                List<UserDeviceInfo> currentList = mMoreDeviceListAdapter.getCurrentList();
                boolean isChange = false;
                for (int i = 0; i < userDeviceInfos.size(); i++) {
                    UserDeviceInfo userDevice = userDeviceInfos.get(i);
                    UserDeviceInfo userDeviceInfo = currentList.get(i);
                    if (!userDeviceInfo.getMac().equalsIgnoreCase(userDevice.getMac())) {
                        isChange = true;
                        break;
                    }
                }
                if (isChange) {
                    mMoreDeviceListAdapter.submitList(userDeviceInfos);
                }
            }
            // The dialog is closed only on this path or in the network path, never when the
            // database is empty and isLoadNet is false.
            dismissDialog();

        } else {
            if (isLoadNet)
                loadNetData();
        }

    }

    /**
     * Copies each database row into a list item and sets its connection state from one snapshot of
     * the Bluetooth SDK taken before the loop. Only the row whose MAC matches the SDK's last
     * device, ignoring case, can be marked connected or connecting.
     */
    private List<UserDeviceInfo> convertData(List<UserDeviceDb> userAllWatchDevice) {
        List<UserDeviceInfo> userDeviceInfos = new ArrayList<>();
        String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        boolean isConnect = ZensaTixBleSDK.getInstance().isConnect();
        int power = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevicePower();
        DeviceStatus bleConnectStatus = ZensaTixBleSDK.getInstance().getBleConnectStatus();
        for (int i = 0; i < userAllWatchDevice.size(); i++) {
            UserDeviceDb userDeviceDb = userAllWatchDevice.get(i);
            UserDeviceInfo userDeviceInfo = new UserDeviceInfo();
            userDeviceInfo.setId(userDeviceDb.getDbId());
            userDeviceInfo.setDeviceName(userDeviceDb.getDeviceName());
            userDeviceInfo.setMac(userDeviceDb.getMac());
            userDeviceInfo.setDeviceId(userDeviceDb.getDeviceId());
            userDeviceInfo.setDeviceIotId(userDeviceDb.getDeviceIotId());
            userDeviceInfo.setDeviceType(userDeviceDb.getDeviceType());
            userDeviceInfo.setSn(userDeviceDb.getSn());
            userDeviceInfo.setKey(userDeviceDb.getKey());
            userDeviceInfo.setPid(userDeviceDb.getPid());
            userDeviceInfo.setVid(userDeviceDb.getVid());

            // 判断是否是当前连接
            if (!TextUtils.isEmpty(lastDevice) && lastDevice.equalsIgnoreCase(userDeviceDb.getMac())) {
                // A connected last device gets the SDK's stored battery level; charge stays false
                // until onPowerData reports it.
                if (isConnect) {
                    userDeviceInfo.setConnected(true);
                    userDeviceInfo.setBattery(power);
                    userDeviceInfo.setCharge(false);
                    userDeviceInfo.setConnecting(false);
                } else {
                    // Marked connecting only while the SDK reports the Connecting status,
                    // otherwise shown as idle.
                    userDeviceInfo.setConnecting(bleConnectStatus == DeviceStatus.Connecting);
                    userDeviceInfo.setConnected(false);
                }

            } else {
                // Every other device is shown idle; its battery is left at the item's default.
                userDeviceInfo.setConnected(false);
                userDeviceInfo.setConnecting(false);
            }
            userDeviceInfo.setTime(userDeviceDb.getTime());

            userDeviceInfos.add(userDeviceInfo);
        }

        return userDeviceInfos;
    }

    private void initHttp() {
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void initView() {
        int dp10 = ScreenUtils.dp2px(getApplicationContext(), 10);
        mRvDeviceList = findViewById(R.id.rv_device_list);
        mRvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        // Rows are redrawn on every Bluetooth and power event, and a zero change duration stops
        // them from cross-fading each time.
        mRvDeviceList.getItemAnimator().setChangeDuration(0);
        mMoreDeviceListAdapter = new MoreDeviceListAdapter(new DiffUtil.ItemCallback<UserDeviceInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull UserDeviceInfo oldItem, @NonNull UserDeviceInfo newItem) {
                // Rows are the same item when their MACs match ignoring case; contents are
                // compared with UserDeviceInfo.equals.
                return oldItem.getMac().equalsIgnoreCase(newItem.getMac());
            }

            @Override
            public boolean areContentsTheSame(@NonNull UserDeviceInfo oldItem, @NonNull UserDeviceInfo newItem) {
                return oldItem.equals(newItem);
            }
        });
        mRvDeviceList.setAdapter(mMoreDeviceListAdapter);
        mRvDeviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10 dp top gap above every row, the first one included.
                outRect.set(0, dp10, 0, 0);
            }
        });
        mMoreDeviceListAdapter.setOnItemClickListener(this);
    }

    /**
     * Runs on the main thread. For the row matching the event's MAC it applies the status; other
     * rows are cleared unless they are the SDK's last device. Rows are changed in place and then
     * the whole range is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceBle(EventDeviceBleMessage eventDeviceBleMessage) {
        String mac = eventDeviceBleMessage.getMac();
        int battery = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevicePower();
        String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        log.e("onEventDeviceBle: mac:" + mac + ",lastDevice:" + lastDevice + ",Status:" + eventDeviceBleMessage.getStatus());
        // Events without a MAC are ignored.
        if (TextUtils.isEmpty(mac)) return;
        List<UserDeviceInfo> deviceList = mMoreDeviceListAdapter.getDeviceList();
        for (int i = 0; i < deviceList.size(); i++) {
            UserDeviceInfo userDeviceInfo = deviceList.get(i);
            if (!TextUtils.isEmpty(mac) && mac.equalsIgnoreCase(userDeviceInfo.getMac())) {
                // 连接中设备
                switch (eventDeviceBleMessage.getStatus()) {
                    case Connected:
                        // 重连成功,把当前设备位置置顶,该设备是历史连接设备
                        if (userClickReconnect) {
                            userClickReconnect = false;
                        }
                        // A device that connects while it is not the SDK's last device is shown
                        // idle and disconnected again, so at most the last device stays connected.
                        if (!lastDevice.equalsIgnoreCase(mac)) {
                            userDeviceInfo.setConnected(false);
                            userDeviceInfo.setConnecting(false);
                            ZensaTixBleSDK.getInstance().disConnect(mac);
                        } else {
                            // Releases the 10 s switch lock and moves the connected device to the
                            // top through updateUI.
                            lastClickReconTime = 0;
                            userDeviceInfo.setConnected(true);
                            userDeviceInfo.setConnecting(false);
                            userDeviceInfo.setBattery(battery);
                            updateUI(mac);
                        }
                        break;
                    case Connecting:
                        userDeviceInfo.setConnected(false);
                        userDeviceInfo.setConnecting(true);
                        break;
                    case Disconnect:
                        userDeviceInfo.setConnected(false);
                        userDeviceInfo.setConnecting(false);
                        // 重连失败
                        if (lastDevice.equalsIgnoreCase(mac)) {
                            lastClickReconTime = 0;
                        }
                        // The failure toast appears only for a user-started switch whose target is
                        // this MAC, and only while Bluetooth is on.
                        if (userClickReconnect && mCurMac.equalsIgnoreCase(mac)) {
                            userClickReconnect = false;
                            if (SystemActionHelp.isOpenBle()) {
                                log.e("无法重连,请重启手环");
                                ToastUtil.showToast(getString(R.string.reconnect_failed_hint), Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                }

            } else { // 非连接中设备
                // Rows that are neither the event's device nor the SDK's last device are reset;
                // the last device's row keeps its state.
                if (!userDeviceInfo.getMac().equalsIgnoreCase(lastDevice)) {
                    userDeviceInfo.setConnected(false);
                    userDeviceInfo.setConnecting(false);
                }
            }
        }
        // The rows were changed in place, so a diff would see no change; the full range is redrawn
        // instead.
        mMoreDeviceListAdapter.notifyItemRangeChanged(0, deviceList.size());
    }

    /**
     * Submits a copy of the list with the row for mac moved to index 0, e.g. [A,B,C] with mac C
     * becomes [C,A,B]. When that row is already first or absent, the same order is submitted.
     */
    private void updateUI(String mac) {
        List<UserDeviceInfo> deviceList = mMoreDeviceListAdapter.getDeviceList();
        List<UserDeviceInfo> userDeviceInfos = new ArrayList<>(deviceList);
        int size = deviceList.size();
        UserDeviceInfo removeDevice = null;
        for (int i = 0; i < size; i++) {
            UserDeviceInfo userDeviceInfo = deviceList.get(i);
            if (userDeviceInfo.getMac().equalsIgnoreCase(mac) && i != 0) {
                removeDevice = userDeviceInfo;
                break;
            }
        }
        if (removeDevice != null) {
            try {
                userDeviceInfos.remove(removeDevice);
                userDeviceInfos.add(0, removeDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // submitList applies the new order asynchronously, so the scroll waits for the next layout
        // pass.
        mMoreDeviceListAdapter.submitList(userDeviceInfos);
        // 添加 ViewTreeObserver 监听列表加载完成后滚动到第一个 item
        mRvDeviceList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the scroll to the top runs once, not after
                // every later layout.
                mRvDeviceList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mRvDeviceList.scrollToPosition(0);
            }
        });
    }

    /**
     * Only the SDK's last device, and only while connected, gets the reported battery and charge
     * state (charge value 1 means charging); every other row is set to 0 and not charging. For
     * example power 80 with charge 1 gives that row battery 80 and charging true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerData(EventPowerMessage eventPowerMessage) {
        String mac = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        boolean isConnect = ZensaTixBleSDK.getInstance().isConnect();
        log.i("onPowerData:mac:" + mac + ",connect:" + isConnect + ",power:" + eventPowerMessage.getPower());
        List<UserDeviceInfo> deviceList = mMoreDeviceListAdapter.getDeviceList();
        for (int i = 0; i < deviceList.size(); i++) {
            UserDeviceInfo userDeviceInfo = deviceList.get(i);
            // getLastDevice is called on mac directly, so this relies on the SDK returning a
            // non-null last device.
            if (mac.equalsIgnoreCase(userDeviceInfo.getMac()) && isConnect) {
                userDeviceInfo.setBattery(eventPowerMessage.getPower());
                userDeviceInfo.setCharge(eventPowerMessage.getCharge() == 1);
            } else {
                userDeviceInfo.setBattery(0);
                userDeviceInfo.setCharge(false);
            }
        }
        mMoreDeviceListAdapter.notifyItemRangeChanged(0, deviceList.size());
    }

    /**
     * The right action bar button, set to the add icon in onCreate, opens the popup menu whose
     * clicks go to onMenuItemClick.
     */
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        switch (type) {
            case Right: {
                mPopup = new PopupMenu(this, view);
                mPopup.setOnMenuItemClickListener(this);
                MenuInflater inflater = mPopup.getMenuInflater();
                inflater.inflate(R.menu.home_menu, mPopup.getMenu());
                mPopup.show();
            }
            break;
        }
    }

    /**
     * Only the device list request is handled; its data is written to the database and the list is
     * then rebuilt from there with no further network fallback.
     */
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetDevice: {
                dismissDialog();
                UserDeviceResList userDeviceResList = (UserDeviceResList) baseServiceObj;
                Andorid2DbTools.saveDevicesInfo2Db(userDeviceResList.getData());
                loadDbData(false);
            }
            break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        // Failure of the device list request closes the dialog and shows the server's message;
        // other request types are ignored.
        switch (requestType) {
            case GetDevice:
                dismissDialog();
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With Bluetooth off, the switch is retried 1000 ms after openBle returns true; when openBle
     * returns false the click does nothing.
     */
    @Override
    public void onItemClickConnect(int position, UserDeviceInfo userDeviceInfo) {
        // 检查蓝牙是否打开
        if (!SystemActionHelp.isOpenBle()) {
            if (SystemActionHelp.openBle(this)) {
                mRvDeviceList.postDelayed(() -> {
                    realConnectDevice(position, userDeviceInfo);
                }, 1000);
            }
            return;
        } else {
            realConnectDevice(position, userDeviceInfo);
        }
    }

    private void realConnectDevice(int position, UserDeviceInfo userDeviceInfo) {
        // Switches within 10 000 ms of the last accepted one are refused with a toast naming the
        // current and the chosen device, e.g. last at 0 ms and click at 4000 ms is refused, a
        // click at 10 000 ms goes through.
        if (System.currentTimeMillis() - lastClickReconTime < 1000 * 10) {
            ToastUtil.showToast(getString(R.string.switch_device_waiting_tip, ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName(), userDeviceInfo.getDeviceName()), Toast.LENGTH_SHORT);
            return;
        }
        lastClickReconTime = System.currentTimeMillis();
        List<UserDeviceInfo> deviceList = mMoreDeviceListAdapter.getDeviceList();
        int size = deviceList.size();
        // Only the clicked position is shown as connecting and no row as connected, until the
        // Bluetooth events report the real state.
        for (int i = 0; i < size; i++) {
            UserDeviceInfo userDeviceInfo1 = deviceList.get(i);
            if (position == i) {
                userDeviceInfo1.setConnecting(true);
            } else {
                userDeviceInfo1.setConnecting(false);
            }
            userDeviceInfo1.setConnected(false);
        }
        mMoreDeviceListAdapter.notifyItemRangeChanged(0, deviceList.size());
        // Set before the connect starts so the Disconnect branch can recognise a failure of this
        // switch.
        userClickReconnect = true;
        updateConnectInfo(userDeviceInfo);
    }

    private void updateConnectInfo(UserDeviceInfo userDeviceInfo) {
        ZensaTixBleSDK.getInstance().isConnect();
        String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        // The SDK's last device is disconnected before the new device is connected.
        ZensaTixBleSDK.getInstance().disConnect(lastDevice);
        connectNewDevice(userDeviceInfo);
    }

    /**
     * Records the target MAC, registers the device with DeviceManager and asks the SDK to connect
     * to it. Then it builds a connection record with the current time and, when known, the last
     * location, stores the time on the local row and sends the record to the server.
     */
    private void connectNewDevice(UserDeviceInfo userDeviceInfo) {
        // 重新连接设备
        mCurMac = userDeviceInfo.getMac();
        UserDeviceData userDeviceData = new UserDeviceData();
        userDeviceData.setDeviceId(userDeviceInfo.getDeviceId());
        userDeviceData.setDeviceName(userDeviceInfo.getDeviceName());
        userDeviceData.setDeviceIotId(userDeviceInfo.getDeviceIotId());
        userDeviceData.setMac(userDeviceInfo.getMac());
        userDeviceData.setSn(userDeviceInfo.getSn());
        userDeviceData.setKey(userDeviceInfo.getKey());
        DeviceManager.getInstance().setDevice(userDeviceData);
        ZensaTixBleSDK.getInstance().connectDev(userDeviceInfo.getMac(), userDeviceInfo.getDeviceName(), true);
        // 添加连接绑定信息
        long creationTime = System.currentTimeMillis();
        GaoDeGpsLocation lastLocation = MyGaoDeLocation.getInstance().getLastLocation();
        UserConnectDevice userConnectDevice = new UserConnectDevice();
        userConnectDevice.setDeviceName(userDeviceInfo.getDeviceName());
        userConnectDevice.setDeviceId(userDeviceInfo.getDeviceId());
        userConnectDevice.setDeviceType(userDeviceInfo.getDeviceType());
        userConnectDevice.setSn(userDeviceInfo.getSn());
        userConnectDevice.setTime(creationTime);
        // Latitude and longitude are sent as strings, and left out when no location is known.
        if (lastLocation != null) {
            userConnectDevice.setLat(lastLocation.getLatitude() + "");
            userConnectDevice.setLon(lastLocation.getLongitude() + "");
        }
        userDeviceInfo.setTime(creationTime);
        Andorid2DbTools.updateDeviceInfo2Db(userDeviceInfo);
        mHealthHttp.connectDevice(userConnectDevice);

    }

    @Override
    public void onSwipeDelete(int position, UserDeviceInfo userDeviceInfo) {
        // Network is checked before asking, and again when the user confirms, since the unbind
        // request needs it.
        if (!NetCheckUtil.checkNet(this)) {
            ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
            return;
        }
        showUnbindDialog(userDeviceInfo);
    }

    /**
     * Removes the row from the shown list right away. Unbinding the SDK's last device disconnects
     * it if connected, unbinds it through DeviceManager, and after 1000 ms connects the first
     * remaining row or closes the screen when none is left; other devices are unbound by device id
     * and serial number. The database row is deleted in both cases.
     */
    private void deleteDevice(UserDeviceInfo userDeviceInfo) {
        List<UserDeviceInfo> deviceList = mMoreDeviceListAdapter.getDeviceList();
        List<UserDeviceInfo> mList = new ArrayList<>(deviceList);
        mList.remove(userDeviceInfo);
        mMoreDeviceListAdapter.submitList(mList);
        String mac = userDeviceInfo.getMac();
        String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        boolean connect = ZensaTixBleSDK.getInstance().isConnect();
        if (!TextUtils.isEmpty(lastDevice) && lastDevice.equalsIgnoreCase(mac)) {
            if (connect) {
                ZensaTixBleSDK.getInstance().disConnect(lastDevice);
            }
            // 删除当前手环,自动连接列表中的第一个手环
            DeviceManager.getInstance().deleteDevice(mHealthHttp);
            mRvDeviceList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list is read again when the delayed task runs, not taken from before the
                    // delay.
                    List<UserDeviceInfo> deviceList = mMoreDeviceListAdapter.getDeviceList();
                    if (deviceList.size() >= 1) {// 自动连接列表中的第一个手环
                        UserDeviceInfo userDeviceInfo1 = deviceList.get(0);
                        connectNewDevice(userDeviceInfo1);
                    } else {
                        finish();
                    }
                }
            }, 1000);

        } else { // 非连接中的手环直接删除即可
            DeviceManager.getInstance().deleteOtherDevice(mHealthHttp, userDeviceInfo.getDeviceId(), userDeviceInfo.getSn());
        }
        // The local row is deleted at once, before the delayed reconnect runs.
        DaoHelp.getInstance().deleteDevice(userDeviceInfo.getId());
    }

    /**
     * Adding and scanning go ahead only when openBle returns true; scanning first asks for the
     * camera permission, whose result comes to permissionCallback. Returning false leaves the
     * click unconsumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_add_device) {
            if (SystemActionHelp.openBle(this)) {
                startActivity(new Intent(this, AddDeviceActivity.class));
            }
        } else if (itemId == R.id.menu_help) {
            toHelpWeb();
        } else if (itemId == R.id.menu_scan) {
            if (SystemActionHelp.openBle(this)) {
                permissionsHelper.addPermission(Manifest.permission.CAMERA).requestCode(CameraCode).request();
            }
        }
        return false;
    }

    @Override
    public void permissionCallback(String[] permissions, int result, int requestCode) {
        if (requestCode == CameraCode) {
            if (PermissionsHelper.PERMISSION_SUCCESS == result) {
                Intent intent = new Intent(this, CaptureActivity.class);
                // The scanner's result comes back to onActivityResult under this same request
                // code.
                startActivityForResult(intent, 0x1A7);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1A7) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 0x1A7) {
                    //扫码返回的结果
                    String qrData = data.getStringExtra("qrData");
                    log.e("扫码结果：" + qrData);
                    QrDeviceInfo qrDeviceInfo = OtherTools.qrToDevice(qrData);
                    if (qrDeviceInfo != null) {
                        boolean checkDevice = OtherTools.checkDeviceInfo(qrDeviceInfo);
                        if (checkDevice) {
                            // 检查当前的设备是否是已经连接
                            boolean connect = ZensaTixBleSDK.getInstance().isConnect();
                            // While a device is connected the user must confirm before the scanned
                            // device replaces it; otherwise it is connected straight away.
                            if (connect) {
                                showConnectHintDialog(qrData);
                            } else {
                                OtherTools.qrToConnectDevice(qrData, this);
                            }
                        } else {
                            ToastUtil.showToast(getString(R.string.qrcode_connect_error_tip), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        }
    }

    /**
     * The popup is created once and reused, and is not shown again while already open. The left
     * button confirms: it disconnects the current device and connects the scanned one; the right
     * button only closes the popup.
     */
    private void showConnectHintDialog(String qrInfo) {
        if (hintPop == null) {
            hintPop = new HintPop(this);
        }
        if (!hintPop.isShowing()) {
            String lastDeviceName = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName();
            hintPop.showPop(mRvDeviceList, getString(R.string.tips), getString(R.string.connect_new_device_hint, lastDeviceName), getString(R.string.ok), getString(R.string.cancel), new HintPop.ItemClickListener() {
                @Override
                public void onLeftClick() {
                    hintPop.dismiss();
                    ZensaTixBleSDK.getInstance().disConnect();
                    OtherTools.qrToConnectDevice(qrInfo, MoreDevicesActivity.this);
                }

                @Override
                public void onRightClick() {
                    hintPop.dismiss();
                }
            });
        }
    }

    private void toHelpWeb() {
        WatchTypeTool.getInstance().toH5HelpWeb(this);
    }

    /**
     * The dialog is built once, but its buttons are set again on every call so the confirm action
     * always deletes the device passed in this time.
     */
    private void showUnbindDialog(UserDeviceInfo userDeviceInfo) {
        if (removeBindDialog == null) {
            removeBindDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.remove_bind))
                    .setMessage(getString(R.string.removeBindHint))
                    .create();
        }
        removeBindDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), (dialog, which) -> {
            removeBindDialog.dismiss();
        });

        removeBindDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_ok), (dialog, which) -> {
            removeBindDialog.dismiss();
            // The network is checked again on confirm, because it may have dropped while the
            // dialog was open.
            if (NetCheckUtil.checkNet(this)) {
                deleteDevice(userDeviceInfo);
            } else {
                ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
            }
        });
        if (!removeBindDialog.isShowing()) {
            removeBindDialog.show();
        }
    }

    private UserDeviceInfo getDeviceInfoByMac(String mac) {
        List<UserDeviceInfo> deviceList = mMoreDeviceListAdapter.getDeviceList();
        if (deviceList != null) {
            for (UserDeviceInfo userDeviceInfo : deviceList) {
                if (userDeviceInfo.getMac().equalsIgnoreCase(mac)) return userDeviceInfo;
            }
        }
        return null;
    }
}
