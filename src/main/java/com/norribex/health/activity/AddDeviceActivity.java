/*
 * Runs a Bluetooth device-discovery screen. A timed scan collects matching devices into a list,
 * and the user picks one or scans a QR code; once the needed permissions are granted, the chosen
 * MAC and name are passed to ConnectDeviceActivity. onCreate starts the scan at once and schedules
 * its end, then asks for Bluetooth and location permissions through PermissionRemarkTool. Results
 * come back in permissionCallback for PermissionsHelper request codes, or in
 * requestPermissionResult for remark-dialog codes. selectMac and selectDeviceName carry the chosen
 * device across that permission round trip, and onApplying tells a button press apart from a plain
 * dismissal of a permission pop.
 */
package com.norribex.health.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.adapter.ScannerDeviceAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.QrDeviceInfo;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.unit.PermissionRemarkTool;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.view.HintPop;
import com.norribex.health.view.PermissionPopWindow;
import com.norribex.health.view.ScannerView;
import com.norribex.health.view.object.ScannerDeviceObj;
import com.norribex.navigatestrategy.PermissionHelper;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.BleDeviceScanCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.enumtype.LocationFuntion;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.qrcode.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Acts as click listener, BLE SDK scan callback, PermissionsHelper callback, list item listener
 * and PermissionRemarkTool callback at once, so all results for this screen come back to this one
 * instance.
 */
public class AddDeviceActivity extends BaseAcitvity implements View.OnClickListener, BleDeviceScanCallback
        , PermissionCallback, ScannerDeviceAdapter.OnItemClickListener, PermissionRemarkTool.Callback {
    /**
     * Request codes for PermissionsHelper. permissionCallback branches on them, so they must stay
     * different from each other.
     */
    private final int LoacalCode = 111;
    private final int ScanCode = 112;
    private final int CameraCode = 10000;
    /**
     * Set true in onCreate and set false whenever the user declines a pop or dismisses one without
     * pressing a button.
     */
    private volatile boolean continuousApply = false;//持续申请
    /**
     * Set false by createPermissionPop before a pop is shown, and set true by each button handler.
     * The dismiss listener reads it to leave continuousApply alone after a button press.
     */
    private boolean onApplying = false;//是否在申请
    private boolean firstResume = false;
    private final int PhoneStatusCode = 2000;
    /**
     * Filled by onItemClick or toConnectDevice before permissions are requested, and read later by
     * the result callbacks to open ConnectDeviceActivity.
     */
    private String selectMac;
    private String selectDeviceName;
    private HintPop gpsPop;
    private PermissionPopWindow mPermissionPopWindow;


    private ScannerView scannerView;
    private ScannerDeviceAdapter adapter;
    /**
     * The one list for the current scan: cleared by startScanner, appended by onBleDevice, then
     * trimmed and handed to the adapter by scannerFinish.
     */
    private List<ScannerDeviceObj> scannerDeviceObjs;

    private PermissionsHelper permissionsHelper;
    private TextView tv_scanner_status;
    private TextView tv_scanner_hint;
    private TextView tv_scanner_again;
    private RecyclerView device_recycler;
    private Button btn_scanner;
    private TextView tv_empty_device_hint;

    /**
     * Request codes for the PermissionRemarkTool dialog. requestPermissionResult answers them, not
     * permissionCallback.
     */
    private final int REQUEST_SCAN_PERMISSION = 102;
    private final int REQUEST_ADD_DEVICE_PERMISSION = 103;
    private final int REQUEST_CONNECT_DEVICE_PERMISSION = 104;
    //权限与隐私
    //申请权限
    private PermissionRemarkTool mPermissionRemarkTool = new PermissionRemarkTool();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        setLeftTitle(R.string.add_device);
        setRightImage(R.drawable.ic_icon_scan_code);
        Context context = MyApplication.getmContext();
        // 5 dp is converted to pixels so the scan-code icon gets the same inset on every screen
        // density.
        int padding = ScreenshotUtil.dp2px(context, 5);
        getmRightImage().setPadding(padding, padding, padding, padding);

        // The list and the views must exist before startScanner clears and updates them. The scan
        // callback must be registered before the SDK scan starts so that no result is missed.
        initTestData();
        initView();
        initBleScan();
        // The scan starts before any permission is asked. On API 31+ without BLUETOOTH_SCAN only
        // the animation runs, because isBleScanStarted stays false.
        startScanner();
        prepareStopScan();

        // Built before the delayed check runs, because its callback target is this activity for
        // every PermissionsHelper request made later.
        permissionsHelper = PermissionsHelper.with(this).addPermissionCallback(this);
        // The permission dialog opens 500 ms after creation, while the first scan is already
        // running. If permission is then granted, requestPermissionResult restarts or extends that
        // scan.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkGpsPermission2(true);
            }
        }, 500L);


        // Set after the post is queued but before the runnable runs, so the check always starts
        // with it true.
        continuousApply = true;
        mPermissionRemarkTool.setCallback(this);

    }

    /**
     * Posted on scannerView, so it runs on the UI thread and hands the shared list to
     * scannerFinish.
     */
    private final Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            scannerFinish(scannerDeviceObjs);
        }
    };

    /**
     * Each call replaces any pending delayed finish with a new one after the SDK scan time, so a
     * callback from an earlier scan cannot end a restarted one early.
     */
    private void prepareStopScan() {
        scannerView.removeCallbacks(stopScanRunnable);
        scannerView.postDelayed(stopScanRunnable, ZensaTixBleSDK.getInstance().getBleScanTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Only requests anything on API 31 and up. A granted result arrives in permissionCallback
     * under ScanCode, which restarts the scan and its timer.
     */
    private void checkBlePermission() {
        if (Build.VERSION.SDK_INT > 30) {
            permissionsHelper.addPermission(Manifest.permission.BLUETOOTH_SCAN
            ).requestCode(ScanCode).addPermissionCallback(AddDeviceActivity.this).request();
        }
    }


    /**
     * Returns at the location-service pop when location services are off. With fine location held,
     * isPop decides whether to restart the scan, start location updates and reset the timer.
     * Otherwise, if SystemUtil reports the GPSPermissionsO set missing, it shows a pop whose agree
     * button requests three location permissions under LoacalCode.
     */
    private void checkGpsPermission(boolean isPop) {
//先判断定位服务是否开启
        if (!SystemActionHelp.isOPenGps()) {
            showOpenGPSPop();
            return;
        }
        if (SystemUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (isPop) {
                startScanner();
                MyGaoDeLocation.getInstance().startLocation(LocationFuntion.AddDevice);
                prepareStopScan();
            }

        } else {

            if (!SystemUtil.checkPermission(this, SystemUtil.GPSPermissionsO)) {
                createPermissionPop();
                // Posting to the decor view moves the showing to a later UI-thread pass, after
                // onCreate and layout work already queued, since the pop anchors on scannerView.
                getWindow().getDecorView().post(() -> {

                    mPermissionPopWindow.showPop(scannerView,
                            R.mipmap.ic_location2,
                            getString(R.string.open_location_permission),
                            getString(R.string.need_permission_location_hint,
                                    getString(R.string.search_ble)),
                            getString(R.string.goSet),
                            getString(R.string.not_open_for_now)
                            , new PermissionPopWindow.OnClickCallback() {


                                @Override
                                public void onAgree() {
                                    // Marks the pop as handled by a button before the request, so
                                    // dismissing the pop does not reset continuousApply.
                                    onApplying = true;
                                    permissionsHelper.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                                    ).requestCode(LoacalCode).addPermissionCallback(AddDeviceActivity.this).request();
                                }

                                @Override
                                public void onDisagree() {
                                    onApplying = true;
                                    if (continuousApply) {
                                        continuousApply = false;
                                    }
                                    // Declining the location pop closes the whole screen.
                                    finish();
                                }
                            });

                });

            }
        }
    }

    /**
     * Stops at the location-service pop when location services are off. Otherwise it builds the
     * list of permissions to request: on API 33 that is BLUETOOTH_SCAN, BLUETOOTH_CONNECT, fine
     * and coarse location, four in all; on API 30 only the two location permissions. The outcome
     * arrives in requestPermissionResult under REQUEST_ADD_DEVICE_PERMISSION.
     */
    private void checkGpsPermission2(boolean isPop) {
//先判断定位服务是否开启
        if (!SystemActionHelp.isOPenGps()) {
            showOpenGPSPop();
            return;
        }
        List<String> permission = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 31) {
            permission.add(Manifest.permission.BLUETOOTH_SCAN);
            permission.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        onApplying = true;
        mPermissionRemarkTool.showPermissionRemarkDialog(this, permission, this.getString(R.string.add_device_request_permission),
                REQUEST_ADD_DEVICE_PERMISSION, new Function0() {
                    @Override
                    public Object invoke() {
                        onApplying = true;
                        if (continuousApply) {
                            continuousApply = false;
                        }
                        return null;
                    }
                });
    }

    private HintPop permissionPop;

    /**
     * Reuses the single permissionPop that showPhoneStatus and showCameraPermissionPop also use.
     * The left button does nothing, and the right button opens this app's system settings.
     */
    private void showRequestPermissionPop() {
        if (permissionPop == null) {
            permissionPop = new HintPop(this);
        }
        permissionPop.showPop(tv_scanner_hint, getString(R.string.requstPermission), getString(R.string.scannerPermissionContent),
                getString(R.string.cancel), getString(R.string.go_set), new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                        toSetPermisson();
                    }
                });
    }

    /**
     * On API 9 and up it opens the system app-details screen for this package, addressed by a
     * package URI. NEW_TASK lets the settings screen start in its own task.
     */
    private void toSetPermisson() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * The agree button sends the user to the system location switch through SystemActionHelp, and
     * the disagree button finishes the screen. In both cases onApplying is set so the dismiss
     * listener keeps continuousApply.
     */
    private void showOpenGPSPop() {
        createPermissionPop();
        getWindow().getDecorView().post(() -> {

            mPermissionPopWindow.showPop(scannerView,
                    R.mipmap.ic_location1,
                    getString(R.string.goSet),
                    getString(R.string.need_open_location_hint,
                            getString(R.string.search_ble)),
                    getString(R.string.open_service),
                    getString(R.string.not_open_for_now)
                    , new PermissionPopWindow.OnClickCallback() {

                        @Override
                        public void onAgree() {
                            onApplying = true;
                            SystemActionHelp.oPenGps(AddDeviceActivity.this);
                        }

                        @Override
                        public void onDisagree() {
                            onApplying = true;
                            if (continuousApply) {
                                continuousApply = false;
                            }
                            finish();
                        }
                    });

        });
    }


    private void initBleScan() {
        // The SDK instance is shared, so this registration is undone in onDestroy to stop results
        // reaching a destroyed activity.
        ZensaTixBleSDK.getInstance().setOnScanCallback(this);
    }

    private void initTestData() {
        // Starts empty; startScanner clears it again at the start of each scan.
        scannerDeviceObjs = new ArrayList<>();
    }

    private void initView() {
        scannerView = findViewById(R.id.scannerView);
        tv_scanner_status = findViewById(R.id.tv_scanner_status);
        tv_scanner_hint = findViewById(R.id.tv_scanner_hint);
        tv_scanner_again = findViewById(R.id.tv_scanner_again);
        device_recycler = findViewById(R.id.device_recycler);
        btn_scanner = findViewById(R.id.btn_scanner);
        tv_empty_device_hint = findViewById(R.id.tv_empty_device_hint);

        // The adapter starts with no list. startScanner also sets null, and only scannerFinish
        // hands it real results.
        adapter = new ScannerDeviceAdapter(null);

        device_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Offsets are raw pixels, not dp: 20 left and right, 10 below each item, none above.
        device_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 10;
                outRect.left = 20;
                outRect.right = 20;
                outRect.top = 0;
            }
        });
        adapter.setOnItemClickListener(this);
        device_recycler.setAdapter(adapter);


        tv_scanner_again.setOnClickListener(this);
        btn_scanner.setOnClickListener(this);
    }

    /**
     * isScanning is true from startScanner until scannerFinish. isBleScanStarted records whether
     * that call actually started the SDK scan.
     */
    private boolean isScanning = false;
    private boolean isBleScanStarted = false;

    /**
     * Ignored while an SDK scan is already running. The flag is only cleared in scannerFinish.
     */
    private void startScanner() {
        // Example: on API 31 without BLUETOOTH_SCAN the first call leaves isBleScanStarted false.
        // After the grant, a second call passes this guard even though isScanning is still true,
        // and it starts the SDK scan.
        if (isScanning && isBleScanStarted) {
            return;
        }
        isScanning = true;
        // Drops the previous scan's devices, so each result list holds one scan only.
        scannerDeviceObjs.clear();
        // BLUETOOTH_SCAN is a runtime permission only from API 31, so on older levels the SDK scan
        // always starts.
        isBleScanStarted = Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                == PackageManager.PERMISSION_GRANTED;
        if (isBleScanStarted) {
            ZensaTixBleSDK.getInstance().startScan();
        }

        scannerView.startScanner();

        // Shows an empty list while scanning; results appear only when the scan finishes.
        adapter.setScannerDeviceObjList(null);
        adapter.notifyDataSetChanged();

        tv_scanner_hint.setVisibility(View.VISIBLE);
        tv_scanner_again.setVisibility(View.GONE);
        tv_scanner_status.setText(R.string.scanning);
        tv_empty_device_hint.setVisibility(View.INVISIBLE);
        device_recycler.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the timer fires. Marks the scan as finished, stops the animation, and shows either
     * the list or the empty hint.
     */
    private void scannerFinish(List<ScannerDeviceObj> list) {
        isScanning = false;

        // While the SDK reports a connection, the entry whose MAC matches the last connected
        // device (ignoring case) is removed, so the device already in use is not offered again.
        // The loop keeps the last match and one entry is removed per call, so a MAC added twice
        // keeps one copy.
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            String configMac = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
            if (!TextUtils.isEmpty(configMac)) {
                ScannerDeviceObj remove = null;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ScannerDeviceObj e = list.get(i);
                        if (e.getMac().equalsIgnoreCase(configMac)) {
                            remove = e;
                        }

                    }
                    if (remove != null) {
                        list.remove(remove);
                    }
                }

            }
        }

        scannerView.stopScanner();

        adapter.setScannerDeviceObjList(list);
        adapter.notifyDataSetChanged();
        // A null or empty list switches to the no-device text and hides the recycler.
        if (list == null || list.size() == 0) {
            tv_scanner_status.setText(R.string.scanner_no_device);
            tv_empty_device_hint.setVisibility(View.VISIBLE);
            device_recycler.setVisibility(View.INVISIBLE);
        } else {
            tv_scanner_status.setText(R.string.scanner_finish);
            tv_empty_device_hint.setVisibility(View.INVISIBLE);
            device_recycler.setVisibility(View.VISIBLE);
        }

        // Swaps the scanning hint for the scan-again link, whose click starts the next round.
        tv_scanner_hint.setVisibility(View.GONE);
        tv_scanner_again.setVisibility(View.VISIBLE);
    }

    /**
     * The right action-bar image asks for the camera plus a storage permission: READ_MEDIA_IMAGES
     * on API 33 and up, WRITE_EXTERNAL_STORAGE below. A grant under REQUEST_SCAN_PERMISSION opens
     * the QR scanner.
     */
    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View v) {
        switch (actionBarClickType) {
            case Right:
                if (mPermissionRemarkTool != null) {
                    List<String> permission = new ArrayList<>();
                    permission.add(Manifest.permission.CAMERA);
                    if (Build.VERSION.SDK_INT > 32) {
                        permission.add(Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    mPermissionRemarkTool.showPermissionRemarkDialog(this, permission, this.getString(R.string.scan_request_permission),
                            REQUEST_SCAN_PERMISSION);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 423 is the request code toQrCode uses, so the two must match. The scanned text comes
        // back in the qrData extra.
        if (requestCode == 423) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 423) {
                    String result = data.getStringExtra("qrData");
                    log.e("扫码结果：" + result);
                    // The text is parsed and checked here. A text that fails parsing or checking
                    // only shows a toast. If a device is already connected, the user must confirm
                    // the switch. Otherwise Bluetooth must be on, per openBle2, before connecting.
                    QrDeviceInfo qrDeviceInfo = OtherTools.qrToDevice(result);
                    if (qrDeviceInfo != null) {
                        if (OtherTools.checkDeviceInfo(qrDeviceInfo)) {
                            if (ZensaTixBleSDK.getInstance().isConnect()) {
                                showConnectHintDialog(result);
                            } else {
                                if (SystemActionHelp.openBle2(this)) {
                                    toConnectDevice(result);
                                }

                            }
                        } else {

                            ToastUtil.showToast(getString(R.string.qrcode_connect_error_tip), Toast.LENGTH_SHORT);
                        }

                    } else {
                        ToastUtil.showToast(getString(R.string.qrcode_connect_error_tip), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    /**
     * Parses the QR text again and goes on only when both name and MAC are non-empty. It stores
     * them as the selection, then asks for connect permissions; a grant leads to
     * ConnectDeviceActivity through requestPermissionResult.
     */
    private void toConnectDevice(String result) {
        QrDeviceInfo qrDeviceInfo = OtherTools.qrToDevice(result);
        if (qrDeviceInfo != null) {
            String name = qrDeviceInfo.getName();
            String mac = qrDeviceInfo.getMac();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mac)) {
                selectMac = mac;
                selectDeviceName = name;
                checkAllPermission();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The QR button requests the camera under CameraCode and reaches permissionCallback
        // through the callback registered in onCreate. Scan-again needs Bluetooth on, then reruns
        // the permission check, and a grant restarts the scan.
        int id = v.getId();
        if (id == R.id.btn_scanner) {
            permissionsHelper.addPermission(Manifest.permission.CAMERA).requestCode(CameraCode).request();
        } else if (id == R.id.tv_scanner_again) {
            if (SystemActionHelp.openBle2(this)) {
                checkGpsPermission2(true);
            }

        }
    }

    /**
     * Treats scanRecord as the advertised name text and keeps only names matching the current
     * product mode: one marker substring, two allowed prefixes, or a third prefix. Matching
     * devices are not checked for repeats, so a device reported twice appears twice.
     */
    @Override
    public void onBleDevice(BluetoothDevice device, String scanRecord, int rssi) {
        log.e("onBleDevice:" + scanRecord);
        if (scanRecord != null && scanRecord.length() > 0) {
            if (SystemActionHelp.isElectricity()) {

                if(SystemActionHelp.isRocarElectricity()){
                    if (scanRecord.contains("M90E-")) {
                        scannerDeviceObjs.add(new ScannerDeviceObj(scanRecord, device.getAddress(), false));
                    }
                }else{
                    if (scanRecord.startsWith("SLD-") || scanRecord.startsWith("DT-")) {
                        scannerDeviceObjs.add(new ScannerDeviceObj(scanRecord, device.getAddress(), false));
                    }
                }

            } else {
                if (scanRecord.startsWith("Rocar-")) {
                    scannerDeviceObjs.add(new ScannerDeviceObj(scanRecord, device.getAddress(), false));
                }
            }
        }
    }


    /**
     * Handles PermissionsHelper results by request code. A camera grant opens the QR scanner and a
     * permanent camera denial shows the settings pop; a plain denial does nothing. The phone-state
     * code is used by checkPhonePermission.
     */
    @Override
    public void permissionCallback(String[] permissions, int type, int requestCode) {
        if (requestCode == ScanCode) {
            if (type == PermissionsHelper.PERMISSION_SUCCESS) {
                startScanner();
                prepareStopScan();
            }
        } else if (requestCode == LoacalCode) {
            // Only the first returned permission is checked. The LoacalCode request lists coarse
            // location first, so that branch matches its results.
            if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 授权成功的回调
                if (type == PermissionsHelper.PERMISSION_SUCCESS) {
                    // A grant restarts the scan or extends the running one, starts location
                    // updates, and resets the stop timer.
                    startScanner();
                    MyGaoDeLocation.getInstance().startLocation(LocationFuntion.AddDevice);
                    prepareStopScan();
                } else if (type == PermissionsHelper.PERMISSION_NEVERACCEPT) {
                    //用户拒绝定位权限且不再询问，跳转系统权限管理
                    PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();
                    continuousApply = false;
                } else {
                    continuousApply = false;
                }

            }
        } else if (requestCode == CameraCode) {
            if (PermissionsHelper.PERMISSION_SUCCESS == type) {
                toQrCode();
            } else if (PermissionsHelper.PERMISSION_NEVERACCEPT == type) {
                //拒绝并且不再询问
                showCameraPermissionPop();
            }
        } else if (requestCode == PhoneStatusCode) {
            if (type == PermissionsHelper.PERMISSION_SUCCESS) {
                toConnectActivity(selectMac, selectDeviceName);
            } else {
                showPhoneStatus(getString(R.string.phone_state_permission));
            }
        }
    }



    /**
     * Its result returns to onActivityResult under the same 423 code.
     */
    private void toQrCode() {
        startActivityForResult(new Intent(this, CaptureActivity.class), 423);
    }

    @Override
    public void onItemClick(String mac, String name) {
        boolean connect = ZensaTixBleSDK.getInstance().isConnect();
        selectMac = mac;
        selectDeviceName = name;
        // If connected, the user confirms first; otherwise openBle must report Bluetooth on before
        // permissions are asked.
        if (connect) {
            showConnectHintDialog();

        } else {
            if (SystemActionHelp.openBle(this)) {
                checkAllPermission();
            }
        }

    }

    /**
     * Example: on API 33 the list is BLUETOOTH_SCAN, BLUETOOTH_CONNECT, READ_CONTACTS,
     * READ_CALL_LOG and POST_NOTIFICATIONS, plus whatever requestCallPhonePermission returns. On
     * API 30 it is just the contacts and call-log permissions plus those. The result goes to
     * requestPermissionResult under REQUEST_CONNECT_DEVICE_PERMISSION.
     */
    private void checkAllPermission() {
        List<String> permission = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 31) {
            permission.add(Manifest.permission.BLUETOOTH_SCAN);
            permission.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        permission.add(Manifest.permission.READ_CONTACTS);
        permission.add(Manifest.permission.READ_CALL_LOG);
        if (Build.VERSION.SDK_INT > 32) {
            permission.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        List<String> callPermission = PermissionRemarkTool.requestCallPhonePermission();
        permission.addAll(callPermission);

        mPermissionRemarkTool.showPermissionRemarkDialog(this, permission, this.getString(R.string.add_device_request_permission),
                REQUEST_CONNECT_DEVICE_PERMISSION);
    }

    private HintPop hintPop;

    /**
     * Returns early while already showing, so repeated taps do not stack pops. The left OK button
     * goes straight to the permission check without disconnecting, unlike the QR variant below,
     * and shares the same hintPop.
     */
    private void showConnectHintDialog() {
        if (hintPop == null) {
            hintPop = new HintPop(this);
        }
        if (hintPop.isShowing()) {
            return;
        }
        // The name of the last connected device, from the SDK config, fills the confirmation
        // message.
        String lastDeviceName = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName();
        hintPop.showPop(device_recycler, getString(R.string.tips),
                getString(R.string.connect_new_device_hint, lastDeviceName),
                getString(R.string.ok), getString(R.string.cancel), new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                        hintPop.dismiss();

                        checkAllPermission();
                    }

                    @Override
                    public void onRightClick() {
                        hintPop.dismiss();
                    }
                });
    }

    private void toConnectActivity(String mac, String name) {
        // MAC and name travel as the deviceMac and deviceName extras.
        Intent intent = new Intent(this, ConnectDeviceActivity.class);
        intent.putExtra("deviceMac", mac);
        intent.putExtra("deviceName", name);
        startActivity(intent);
    }


    /**
     * Opens the connect screen at once if READ_PHONE_STATE is held; otherwise the request returns
     * under PhoneStatusCode, and a denial shows the settings pop.
     */
    private void checkPhonePermission() {
        if (SystemUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            toConnectActivity(selectMac, selectDeviceName);
        } else {
            permissionsHelper.addPermission(Manifest.permission.READ_PHONE_STATE).requestCode(PhoneStatusCode).request();
        }
    }

    /**
     * dataContent is inserted into the message. showDeniedDialog passes the joined names of the
     * denied permissions here.
     */
    private void showPhoneStatus(String dataContent) {

        if (permissionPop == null) {
            permissionPop = new HintPop(this);
        }
        permissionPop.showPop(tv_scanner_hint, getString(R.string.requstPermission), getString(R.string.require_need_permission_tips, dataContent),
                getString(R.string.cancel), getString(R.string.go_set), new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        toSetPermisson();
                    }
                });
    }


    /**
     * Used after a QR scan: OK disconnects the current device before parsing the scanned text and
     * asking for connect permissions.
     */
    private void showConnectHintDialog(String str) {
        if (hintPop == null) {
            hintPop = new HintPop(this);
        }
        if (hintPop.isShowing()) {
            return;
        }
        String lastDeviceName = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName();
        hintPop.showPop(device_recycler, getString(R.string.tips),
                getString(R.string.connect_new_device_hint, lastDeviceName),
                getString(R.string.ok), getString(R.string.cancel), new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                        hintPop.dismiss();
                        ZensaTixBleSDK.getInstance().disConnect();
                        toConnectDevice(str);

                    }

                    @Override
                    public void onRightClick() {
                        hintPop.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes hintPop if it is showing; only otherwise does it leave the screen.
        // Other pops are not checked here.
        if (hintPop != null) {
            if (hintPop.isShowing()) {
                hintPop.dismiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the permission pop window if it is still showing, and clears both callbacks,
        // because the remark tool field and the SDK singleton would otherwise still point at this
        // activity.
        if (mPermissionPopWindow != null) {
            if (mPermissionPopWindow.isShowing()) {
                mPermissionPopWindow.dismiss();
            }
        }
        //权限与隐私
        mPermissionRemarkTool.setCallback(null);
        ZensaTixBleSDK.getInstance().setOnScanCallback(null);
    }

    /**
     * Creates the window once, but resets the dismiss listener and onApplying on every call. Each
     * showing therefore starts as not yet handled, and closing it without a button press sets
     * continuousApply false.
     */
    private void createPermissionPop() {
        if (mPermissionPopWindow == null) {
            mPermissionPopWindow = new PermissionPopWindow(this);
        }
        mPermissionPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //未点击弹窗按钮就关闭时，停止持续申请
                if (!onApplying) {
                    continuousApply = false;
                }
            }
        });
        onApplying = false;
    }


    /**
     * The left button does nothing; the right one opens the system permission manager through
     * PermissionHelper.
     */
    private void showCameraPermissionPop() {
        if (permissionPop == null) {
            permissionPop = new HintPop(this);
        }
        permissionPop.showPop(scannerView, getString(R.string.requstPermission), getString(R.string.camera_permission_hint),
                getString(R.string.cancel), getString(R.string.go_set), new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        //跳转系统设置
                        PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();
                    }
                });
    }


    @Override
    public void requestPermissionResult(int requestCode, boolean result, List<String> successList, List<String> deniedList) {
        if (requestCode == REQUEST_ADD_DEVICE_PERMISSION) {
            if (result) {
                startScanner();
                MyGaoDeLocation.getInstance().startLocation(LocationFuntion.AddDevice);
                prepareStopScan();
            }
        } else if (requestCode == REQUEST_CONNECT_DEVICE_PERMISSION) {
            if (result) {
                //跳转连接界面
                toConnectActivity(selectMac, selectDeviceName);
            } else {
                showDeniedDialog(deniedList);
            }
        } else if (requestCode == REQUEST_SCAN_PERMISSION) {
            if (result) {
                toQrCode();
            } else {
                showDeniedDialog(deniedList);
            }
        }

    }

    /**
     * Joins readable permission names with 、 and skips any name already in the text. Example: for
     * denied A, B, C where A and C both map to X and B maps to Y, the text is X、Y. An empty list
     * shows nothing.
     */
    private void showDeniedDialog(List<String> deniedList) {
        StringBuilder content = new StringBuilder();
        boolean hasDenied = false;
        for (int i = 0; i < deniedList.size(); i++) {
            String permission = deniedList.get(i);
            String remarkStr = PermissionRemarkTool.getPermissionName(getApplicationContext(), permission);
            if (content.indexOf(remarkStr) == -1) {
                if (content.length() > 0) {
                    content.append("、");
                }
                content.append(remarkStr);
            }
            hasDenied = true;
        }
        if (hasDenied) {
            showPhoneStatus(content.toString());
        }
    }
}
