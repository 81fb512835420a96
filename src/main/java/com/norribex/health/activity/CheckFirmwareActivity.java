/*
 * Checks whether the connected BLE device has newer firmware, then downloads the file, verifies it
 * and sends it to the device, switching between a check fragment and an update fragment. onCreate
 * reads the device's version and power from the ZensaTixBleSDK and sets up HealthHttp. The server
 * query starts from permissionCallback or clickUpdate, and its answer reaches onResponse, which
 * after 3000 ms lets checkVersion tell the check fragment whether an update exists. From the
 * update fragment, clickDownload saves the file, checkFileMd5 verifies it, and sendFirmware passes
 * it to Android2BleTools on a worker thread, with OnSendProgress and onFail reporting back. The
 * flags isDownload, isSendFile and isFinish are shared across these callbacks and decide what the
 * back button and late progress events do.
 */
package com.norribex.health.activity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventDeviceBleMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.CheckFIrmwareFragment;
import com.norribex.health.fragment.UpdateFirmwareFragment;
import com.norribex.health.help.FileHelp;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.FirmwareInfo;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.view.BaseDialog;
import com.norribex.health.view.MessageDialog;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.BleFileSendProgressCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.type.SyncFileFailType;
import com.velvonex.httprequestlib.CodeHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.load.DownloadProgressHandler;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.FirmwareVersion;
import com.velvonex.httprequestlib.obj.FirmwareVersionRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 检测固件更新页面
 */

public class CheckFirmwareActivity extends BaseAcitvity implements RequsetHttpCallback,
        PermissionCallback, BleFileSendProgressCallback, CheckFIrmwareFragment.CheckFirmwareCallback,
        UpdateFirmwareFragment.UpdateCallback {
    /**
     * Built on first use and reused by later back presses.
     */
    private MessageDialog cancelDialog;
    private final int InstallAPK = 300;

    private String localVersionCode;
    private String fileMd5;
    /**
     * True from the start of a BLE send until it completes or the link drops; while it is true,
     * back asks before leaving and confirming cancels the send.
     */
    private boolean isSendFile = false;
    /**
     * True from clickDownload until the download reports completion; clearing it at completion
     * also makes checkFileMd5 run only once per download.
     */
    private boolean isDownload = false;
    /**
     * Set when the user confirms cancelling, so download progress callbacks that still arrive
     * afterwards are ignored.
     */
    private boolean isFinish = false;
    private boolean isSendFailed = false;
    private HealthHttp healthHttp;
    /**
     * Kept so the download can be cancelled from the cancel dialog or from onDestroy.
     */
    private Call<ResponseBody> mResponseBodyCall;
    private UpdateFirmwareFragment updateFirmwareFragment;
    private CheckFIrmwareFragment checkFIrmwareFragment;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Server answer saved by checkVersion and read by clickNewVersion and clickDownload, so those
     * rely on a successful check having happened first.
     */
    private FirmwareVersion httpData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_check_firmware);
        initView();
        DevDeviceVersionInfo deviceVersionInfo = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp();
        // When the cached version info is missing, the device is asked for it and this thread
        // waits 500 ms before the cache is read again.
        if (deviceVersionInfo == null) {
            ZensaTixBleSDK.getInstance().getDeviceInfo();

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            deviceVersionInfo = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp();
            if (deviceVersionInfo == null) {
                // Still missing: the dialog can only be closed by OK, which finishes the activity,
                // and healthHttp is left unset, so no version query can be sent.
                showHintDialog(getString(R.string.checkFirmwareFailed));
                return;
            }
        }

        // A power reading below 20 also stops here, before the progress callback and healthHttp
        // are set up.
        if (ZensaTixBleSDK.getInstance().getDevDataConfig().getDevicePower() < 20) {
            showHintDialog(getString(R.string.devicePowerLow));
            return;
        }

        localVersionCode = deviceVersionInfo.getFirmwareVersion();
        //监听发送文件进度
        ZensaTixBleSDK.getInstance().setFileProgressCallback(this);

        //创建Http请求
        initHttp();

    }

    private void initFragment() {
        // Each fragment gets this activity as its callback, which is how clickNewVersion,
        // clickDownload and the other click methods are reached.
        checkFIrmwareFragment = new CheckFIrmwareFragment(this);
        updateFirmwareFragment = new UpdateFirmwareFragment(this);
        fragmentManager = getSupportFragmentManager();
        // Both fragments are added to the same container; the show methods then use replace, which
        // leaves only the chosen one attached there.
        fragmentManager.beginTransaction().add(R.id.fragment_layout,checkFIrmwareFragment)
                .add(R.id.fragment_layout,updateFirmwareFragment).commitAllowingStateLoss();
    }

    private void showCheckFragment() {
        fragmentManager.beginTransaction().replace(R.id.fragment_layout,checkFIrmwareFragment)
                .commitAllowingStateLoss();
        currentFragment = checkFIrmwareFragment;
    }

    private void showUpdateFragment() {
        fragmentManager.beginTransaction().replace(R.id.fragment_layout,updateFirmwareFragment)
                .commitAllowingStateLoss();
        currentFragment = updateFirmwareFragment;
    }


    private void initView() {
        setLeftTitle(R.string.update);
        initFragment();
        // initFragment must run before any show call because it creates fragmentManager.
        showCheckFragment();
    }

    private void showHintDialog(String hint) {
        // Not cancelable, so OK is the only way out, and OK closes the activity.
        MessageDialog hintDialog = new MessageDialog(this);
        hintDialog.setTitle(0,getString(R.string.tips));
        hintDialog.setMessage(hint);
        hintDialog.setCancelable(false);
        hintDialog.setOkText(getString(R.string.ok));
        hintDialog.setOkClickListener(new BaseDialog.OkClickListener() {
            @Override
            public void onOkClick() {
                finish();
            }
        });
        hintDialog.show();
    }

    /**
     * If a file exists at the fixed path, it is sent alone as a one-element list and true is
     * returned; otherwise nothing is sent and false is returned.
     */
    private boolean initTestFirmawre() {
        String file_url = "/sdcard/fd152/test";
        String file_name = "response.qlz";
        File file = new File(file_url,file_name);
        if (file.exists()) {
            List<File> firmwares = new ArrayList<>();
            firmwares.add(file);
            Android2BleTools.SendDeviceUpdata(firmwares);
            return true;
        }
        return false;
    }

    /**
     * 初始化固件信息
     */
    private void initFirmware() {

        // Same version and power checks as onCreate, but a failure shows a toast and finishes
        // instead of a dialog; on success the version query is sent right away.
        DevDeviceVersionInfo deviceVersionInfo = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp();
        if (deviceVersionInfo == null) {
            ZensaTixBleSDK.getInstance().getDeviceInfo();

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            deviceVersionInfo = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp();
            if (deviceVersionInfo == null) {
                ToastUtil.showToast(R.string.checkFirmwareFailed, Toast.LENGTH_SHORT);
                finish();
                return;
            }
        }

        if (ZensaTixBleSDK.getInstance().getDevDataConfig().getDevicePower() < 20) {
            ToastUtil.showToast(R.string.devicePowerLow, Toast.LENGTH_SHORT);
            finish();
            return;
        }

        localVersionCode = deviceVersionInfo.getFirmwareVersion();
        //创建Http请求
        initHttp();
        if (healthHttp != null) {
            healthHttp.checkFirmwareVersion(isApkInDebug(), ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN()
                    , ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        }
        //监听发送文件进度
        ZensaTixBleSDK.getInstance().setFileProgressCallback(this);
    }

    /**
     * 初始化Http请求服务器
     */
    private void initHttp() {
        // The activity is the request callback, so answers arrive in onResponse and onFailure.
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * 显示取消下载，或者发送提示框
     */
    private void showCancelDialog(){
        if (cancelDialog == null) {
            cancelDialog = new MessageDialog(this);
            cancelDialog.setTitle(0,getString(R.string.tips));
            cancelDialog.setMessage(getString(R.string.cancelFirmwareContent));
            cancelDialog.setCancelable(true);
            cancelDialog.setLeftText(getString(R.string.cancel));
            cancelDialog.setRightText(getString(R.string.ok));
            // Confirming sets isFinish first so late download progress is ignored, cancels a
            // pending download call, stops a running BLE send, then closes the activity;
            // onLeftClick takes no action of its own.
            cancelDialog.setItemClickListener(new BaseDialog.ItemClickListener() {
                @Override
                public void onRightClick() {
                    isFinish = true;
                    if (mResponseBodyCall != null && !mResponseBodyCall.isCanceled()) {
                        mResponseBodyCall.cancel();
                    }

                    if (isSendFile) {
                        ZensaTixBleSDK.getInstance().sendCancelFile();
                    }
                    finish();
                }

                @Override
                public void onLeftClick() {

                }
            });
        }

        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // While a send or a download is running, back opens the cancel dialog instead of leaving;
        // otherwise default back handling applies.
        if (isSendFile && !isDownload) {
            showCancelDialog();
            return;
        }

        if (isDownload) {
            showCancelDialog();
            return;
        }

        super.onBackPressed();
    }

    /**
     * 判断版本是否需要更新
     * @param healthData 从服务器获取的固件版本数据
     */
    private void checkVersion(FirmwareVersion healthData) {
        //判断版本是否需要更新
        this.httpData = healthData;
        // The server MD5 is kept for checkFileMd5.
        fileMd5 = healthData.getMd5();
        String versionCode = healthData.getVersionCode();
        boolean isNewVersion = false;
        // With no server version code the flag stays false and the fragment reports the firmware
        // as current; otherwise the FirmwareInfo comparison of local against server decides.
        if (versionCode != null) {
            FirmwareInfo firmwareInfoHttp = new FirmwareInfo(versionCode);
            FirmwareInfo firmwareInfoLocal = new FirmwareInfo(localVersionCode);
            isNewVersion = firmwareInfoLocal.compareTo(firmwareInfoHttp);
        }

        if (isNewVersion) {
            checkFIrmwareFragment.haveNewVersion(httpData);
        } else {
            checkFIrmwareFragment.isTheLatestFirmware();
        }

    }

    /**
     * 检测文件Md5文件值是否正确
     */
    private void checkFileMd5() {
        String path = FileHelp.getInstance().getFirmwarePath().getPath();
        File file = new File(path);
        boolean isCheckMd5;
        // The check passes when the server gave no MD5 or when the file's MD5 equals it; a
        // non-empty server MD5 that differs deletes the file and finishes the activity.
        if (!TextUtils.isEmpty(fileMd5) && !CodeHelp.getFileMD5(file).equals(fileMd5)) {
            isCheckMd5 = false;
        } else {
            isCheckMd5 = true;
        }

        if (isCheckMd5) {
            //安装固件
            updateFirmwareFragment.startSendFile();
            // startSendFile updates the fragment before sendFirmware begins the transfer.
            sendFirmware();
        } else {
            if (FileHelp.getInstance().getFirmwarePath().exists()) {
                FileHelp.getInstance().getFirmwarePath().delete();
            }
            finish();
        }
    }

    /**
     * 发送固件信息
     */
    private void sendFirmware() {
        String path = FileHelp.getInstance().getFirmwarePath().getPath();
        File file = new File(path);
        // A missing file returns without any message, leaving the UI as it was.
        if (!file.exists()) {
            return;
        }

        // A disconnected device is reported to the update fragment, and isSendFile stays false.
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            updateFirmwareFragment.updateSendFileFailed(getString(R.string.bleDisconnect));
            return;
        }

        isSendFile = true;
        // The transfer runs on a worker thread; success is reported later through OnSendProgress,
        // and only a false return is handled here, by deleting the file, showing a toast on the UI
        // thread and finishing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDone = Android2BleTools.SendDeviceUpdata(FileHelp.getInstance().
                        getFirmwarePath().getPath());
                if (!isDone) {
                    if (FileHelp.getInstance().getFirmwarePath().exists()) {
                        FileHelp.getInstance().getFirmwarePath().delete();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(R.string.installFirmFail, Toast.LENGTH_SHORT);
                        }
                    });
                    finish();
                }

            }
        }).start();
    }

    /**
     * 查询固件版本信息返回成功
     * @param baseServiceObj
     */
    private void checkVersionResult(BaseServiceObj baseServiceObj) {

        // Only CheckFirmwareVersion responses are routed here, so the cast assumes that response
        // type.
        final FirmwareVersionRes firmwareVersionRes = (FirmwareVersionRes) baseServiceObj;
        // The answer is acted on 3000 ms later on the UI thread; an unsuccessful answer, or one
        // with no data, shows the request-failed state instead.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firmwareVersionRes.isSuccess() && firmwareVersionRes.getData() != null) {
                    //判断是否需要更新
                    checkVersion(firmwareVersionRes.getData());
                } else {
                    checkFIrmwareFragment.requestHttpFailed();
                }
            }
        },3000);
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {

            case CheckFirmwareVersion:
                //查询固件版本信息成功
                checkVersionResult(baseServiceObj);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup undoes the EventBus registration from onCreate, drops the SDK progress callback,
        // cancels any running download and deletes the firmware file, so no downloaded file is
        // left behind.
        EventBus.getDefault().unregister(this);
        ZensaTixBleSDK.getInstance().setFileProgressCallback(null);
        if (mResponseBodyCall != null && !mResponseBodyCall.isCanceled()) {
            mResponseBodyCall.cancel();
        }
        if (FileHelp.getInstance().getFirmwarePath().exists()) {
            FileHelp.getInstance().getFirmwarePath().delete();
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {


    }

    @Override
    public void onFailure(RequestType requestType, int statusCode, String errorMsg) {
        switch (requestType) {

            case CheckFirmwareVersion:
                //查询固件版本信息失败
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkFIrmwareFragment.requestHttpFailed();
                    }
                },3000);
                break;

            case LoadFile:
                // A download failure is shown through the update fragment on the UI thread without
                // delay.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        updateFirmwareFragment.downloadFailed(getString(R.string.network_err));
                    }
                });

                break;
        }
    }

    @Override
    public void permissionCallback(String[] readyPermissions, int result, int requestCode) {
        // The permission result is not examined: the version query is sent whenever healthHttp
        // exists, which is only when onCreate passed its device checks.
        boolean isDebug = isApkInDebug();
        if (healthHttp != null) {
            healthHttp.checkFirmwareVersion(isDebug, ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN()
                    , ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        }
    }

    /**
     * 判断程序运行模式
     * @return true为Debug
     */
    private boolean isApkInDebug() {
        try {
            ApplicationInfo info = getApplicationInfo();
            // Passed as the debug argument of checkFirmwareVersion; any exception while reading
            // the flags counts as non-debug.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void OnSendProgress(final int fileId, final int typeId, String filePath, final int progress) {


        // SDK progress is moved to the UI thread before the fragment is touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFirmwareFragment.updateSendFileProgress(progress);
                // Only when fileId equals typeId does 100 count as completion, which deletes the
                // file, sets RESULT_OK and closes the activity; for example, 100 with differing
                // ids only moves the progress bar.
                if (fileId == typeId) {
                    if (progress == 100) {
                        isSendFile = false;
                        //删除固件
                        if (FileHelp.getInstance().getFirmwarePath().exists()) {
                            FileHelp.getInstance().getFirmwarePath().delete();
                        }
                        ToastUtil.showToast(R.string.installFirmSuccess, Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    }
                }

            }
        });

    }

    @Override
    public void onFail(final SyncFileFailType fail) {
        log.e(fail.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only DisConnect is handled: it clears isSendFile, so back no longer prompts
                // unless a download runs, and shows the failure on the update fragment.
                switch (fail) {
                    case DisConnect:
                        //固件更新被中断了
                        isSendFile = false;
                        isSendFailed = true;
                        String failHint = getString(R.string.bleDisconnect);
                        updateFirmwareFragment.updateSendFileFailed(failHint);
                        break;
                }
            }
        });

    }

    @Override
    public void clickNewVersion() {
        // Switches to the update fragment and fills it with the saved server answer.
        showUpdateFragment();
        updateFirmwareFragment.resetUi(httpData);
    }

    @Override
    public void clickOldVersion() {

    }

    @Override
    public void clickUpdate() {
        // Retry path from the check fragment; it reissues the version query, which again needs
        // healthHttp from onCreate.
        if (healthHttp != null) {
            healthHttp.checkFirmwareVersion(isApkInDebug(), ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN()
                    , ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        }
    }

    @Override
    public void clickDownload() {
        isDownload = true;
        updateFirmwareFragment.startDownLoad(httpData);
        // The returned call is kept in mResponseBodyCall so it can be cancelled; the file is
        // written to FileHelp's firmware path, which checkFileMd5 and sendFirmware read.
        mResponseBodyCall = healthHttp.downFileProgress(httpData.getDownloadUrl(),
                FileHelp.getInstance().getFirmwarePath(), new DownloadProgressHandler() {
                    @Override
                    protected void onProgress(long bytesRead, long contentLength, boolean done) {

                        // Progress is dropped once the activity is destroyed or the user has
                        // confirmed cancelling.
                        if (!isDestroyed()) {
                            if (isFinish) {
                                return;
                            }

                            updateFirmwareFragment.updateDownloadProgress(bytesRead,contentLength);
                            // Completion is when all bytes are read or done is reported; clearing
                            // isDownload first makes checkFileMd5 run once, so 1024 of 1024 bytes
                            // triggers it and a later done call is ignored.
                            if (isDownload && (bytesRead == contentLength || done)) {
                                isDownload = false;
                                //判断MD5码是否正确
                                checkFileMd5();
                            }
                        }

                    }
                });
    }

    /**
     * 点击发送发送文件
     */
    @Override
    public void clickSendFile() {

        // openBle decides whether a send can start; a download still in progress blocks the send,
        // and a false result shows the disconnect message.
        if (SystemActionHelp.openBle(this)) {
            if (isDownload) {
                return;
            }

            updateFirmwareFragment.startSendFile();
            sendFirmware();
        } else {
            updateFirmwareFragment.updateSendFileFailed(getString(R.string.bleDisconnect));
        }
    }

    /**
     * 设备连接状态改变
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceBle(EventDeviceBleMessage event) {
        // This @Subscribe method is what lets the EventBus.register call in onCreate accept the
        // activity; each connection change arrives here on the main thread.
        event.getStatus().ordinal();
    }
}
