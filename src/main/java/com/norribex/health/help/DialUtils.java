/*
 * Eagerly created singleton that drives watch-face management: it forwards list, set and delete
 * commands to the BLE SDK, downloads and installs new faces, and fetches face details from the
 * server. Installation runs in stages: installDial checks Bluetooth, connection and the device's
 * face limit, downloads the file with a progress dialog, then sendFileDial pushes it to the watch
 * with a second progress dialog; the SDK's progress, report and error callbacks close that dialog
 * and tell the registered DialCallback of success or show a failure. The instance registers itself
 * as the SDK's resource and watch-info listener and as the HTTP listener, so all results arrive
 * through the overridden callbacks and are routed to whichever callback objects are currently set.
 */
package com.norribex.health.help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.view.WaitDialog;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.BleDevResourceCallback;
import com.velvonex.cemhealthble.BleDevWatchInfoCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevWatchInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.load.DownloadProgressHandler;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ResDialIinfoData;
import com.velvonex.httprequestlib.obj.ResDialListData;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DialUtils implements BleDevResourceCallback, BleDevWatchInfoCallback, RequsetHttpCallback {

    private static final DialUtils instance = new DialUtils();

    private DialUtils() {
        // healthHttp is a field initializer, so it already exists when the constructor body runs.
        healthHttp.setOnRequsetHttpCallback(this);
        initBle();
    }

    private DialInfoCallback dialInfoCallback;

    public DialInfoCallback getDialInfoCallback() {
        return dialInfoCallback;
    }

    public void setDialInfoCallback(DialInfoCallback dialInfoCallback) {
        this.dialInfoCallback = dialInfoCallback;
    }

    public void setDialCallback(DialCallback dialCallback) {
        this.dialCallback = dialCallback;
    }

    /**
     * Clears only if the same instance is passed, so a screen unregistering late cannot remove a
     * callback another screen has since set.
     */
    public void unRegisterCallback(DialCallback dialCallback) {
        if (this.dialCallback != null && this.dialCallback == dialCallback) {
            this.dialCallback = null;
        }
    }


    private DialCallback dialCallback;

    private GetDialListCallback getDialListCallback;

    public static DialUtils getInstance() {
        return instance;
    }


    /**
     * Device limit on installed faces; starts at 10 and is replaced by the value the watch reports
     * in onWatchInfo.
     */
    private int maxDialCount = 10;

    private void initBle() {
        //sdk接口监听
        ZensaTixBleSDK.getInstance().setResourceCallback(this);
        ZensaTixBleSDK.getInstance().setWatchInfoCallback(this);
    }

    /**
     * Set when a file is pushed to the watch so the next onReportWatchInfo is treated as the end
     * of that install.
     */
    private boolean isInstallDial = false;
    /**
     * Dial id remembered by installDial and handed to installDialSuccess once the watch reports
     * back.
     */
    private long installDialId;

    public void sendFileDial(Context context, File file) {
        isInstallDial = true;
        ZensaTixBleSDK.getInstance().sendUserWatchface(file);
        showInstallDialog(context);
    }

    /**
     * 安装对话框
     */
    private void showInstallDialog(Context context) {
        // Both branches build a fresh dialog for the given context with range 0–100, first
        // dismissing any one still showing, so progress from an earlier install never carries
        // over.
        if (installDialog == null) {
            installDialog = WaitDialog.createInstallWaitDialog(context);
            installDialog.setMax(100);
            installDialog.setProgress(0);
        } else {
            if (installDialog.isShowing()) {
                installDialog.dismiss();
            }
            installDialog = WaitDialog.createInstallWaitDialog(context);
            installDialog.setMax(100);
            installDialog.setProgress(0);
        }
        if (!installDialog.isShowing()) {
            installDialog.show();
        }
    }

    /**
     * 设置表盘id
     */
    public void setDial(int dialId) {
        ZensaTixBleSDK.getInstance().setDial(dialId);
    }

    /**
     * 获取设备表盘列表
     */
    public void getDial(GetDialListCallback getDialListCallback) {
        // One-shot listener: onWatchInfo delivers the next list to it and then clears it.
        this.getDialListCallback = getDialListCallback;
        ZensaTixBleSDK.getInstance().getDial();
    }

    /**
     * 获取设备表盘列表
     */
    public void getDial() {
        ZensaTixBleSDK.getInstance().getDial();
    }

    /**
     * 删除表盘
     */
    public void delDial(int dialId) {
        // Removes the face on the watch and its local database record in the same call, without
        // waiting for a device reply.
        ZensaTixBleSDK.getInstance().deleteDial(dialId);
        DaoHelp.getInstance().deleteLocalDial(dialId);
        log.e("删除表盘id：" + dialId);
    }


    @Override
    public void onSortWatchInfo(int i) {

    }

    @Override
    public void onDeleteWatchInfo(int i) {
    }

    @Override
    public void onSetWatchInfo(int i) {
    }

    @Override
    public void onReportWatchInfo(int i) {
        if (dialCallback != null) {
            dialCallback.onReportWatchInfo(i);
        }
        // The install is only completed when a DialCallback is registered; without one the flag
        // stays set and the dialog stays open until a later report.
        if (dialCallback != null && isInstallDial) {
            if (installDialog != null && installDialog.isShowing()) {
                installDialog.dismiss();
            }
            isInstallDial = false;
            dialCallback.installDialSuccess(installDialId);
        }
    }

    @Override
    public void onFileSendProgress(int progress) {
        log.e("当前文件进度：" + progress);
        if (installDialog != null) {
            installDialog.setProgress(progress);
            // Completion is detected by progress reaching the dialog max of 100; the downloaded
            // face file is deleted then, before the watch's report arrives.
            if (progress == installDialog.getMax()) {
                installDialog.dismiss();
                //删除表盘文件
                FileHelp.getInstance().getDialFile().delete();
            }
        }
    }

    /**
     * 获取当前表盘列表
     */
    public void getCurrentDial() {
        ZensaTixBleSDK.getInstance().getCurrDial();
    }


    @Override
    public void onWatchInfo(int code, int devMaxDialNum, List<DevWatchInfo> watchInfoList) {

        // Updates the limit used by installDial's count check before listeners are notified.
        this.maxDialCount = devMaxDialNum;
        //保存数据到本地
        Andorid2DbTools.saveLocalDial2Db(watchInfoList);
        //通知获取本地表盘成功
        if (dialCallback != null) {
            dialCallback.getLocalDialSuccess();
        }

        if (getDialListCallback != null) {
            getDialListCallback.onWatchInfo(watchInfoList);
            getDialListCallback = null;
        }

    }


    @Override
    public void onSetWatchInfoError(int i) {
        // Acts only while the install dialog is showing; with no context saved by installDial a
        // toast is shown instead of an alert.
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
            if (context == null) {
                ToastUtil.showToast(R.string.installFailed, Toast.LENGTH_SHORT);
            } else {
                showInstallFailedDialog();
            }
        }
    }

    private Context context;

    private void showInstallFailedDialog() {
        //提示安装失败
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.tips)
                        .setMessage(R.string.installFailed)
                        .setCancelable(true)
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * 下载对话框
     */
    private ProgressDialog progressDialog;
    /**
     * 安装对话框
     */
    private ProgressDialog installDialog;

    /**
     * 创建下载文件弹出框
     */
    private void starDownload(Context context) {
        // Same recreate-on-each-call pattern as showInstallDialog, so each download starts with a
        // new dialog bound to the current context.
        if (progressDialog == null) {
            progressDialog = WaitDialog.createDonwLoadDialog(context);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = WaitDialog.createDonwLoadDialog(context);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 安装表盘
     */
    public void installDial(Context context, String url, long dialId) {
        // Saved for showInstallFailedDialog, which has no context parameter.
        this.context = context;
        // Stops silently when Bluetooth is off, leaving the enable prompt to SystemActionHelp.
        boolean isOpenBle = SystemActionHelp.openBle(context);
        if (!isOpenBle) {
            return;
        }
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            this.installDialId = dialId;
            // Local faces stored for the current device ID are compared with the device limit;
            // e.g. 10 stored with a limit of 10 blocks the install.
            long count = DaoHelp.getInstance().getLocalCount(HealthNetConfig.getInstance().getmDeviceID());
            boolean isInstall = count < maxDialCount;
            if (isInstall) {
                starDownload(context);//创建下载进度框
                healthHttp.downFileProgress(url, FileHelp.getInstance().getDialFile(), new DownloadProgressHandler() {
                    @Override
                    protected void onProgress(long progress, long total, boolean done) {
                        // Sizes are shown in KiB to fit in int; e.g. 204800 bytes gives a max of
                        // 200.
                        progressDialog.setMax((int) (total / 1024));
                        progressDialog.setProgress((int) (progress / 1024));
                        // The file is only sent to the watch while the download dialog is still
                        // showing, so dismissing it early drops the install.
                        if (done && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            sendFileDial(context, FileHelp.getInstance().getDialFile());
                        }
                    }
                });
            } else if (!isInstall) {
                ToastUtil.showToast(context.getString(R.string.dialMaxLimit, maxDialCount), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(context.getString(R.string.noConnectDevice), Toast.LENGTH_SHORT);
        }
    }

    //获取表盘信息
    private boolean requestFlag = false;

    public void getDialInfo(int social_id, String menuId) {
        // Guards against overlapping requests; the flag is reset in onResponse and onFailure, so a
        // request that never returns blocks later calls.
        if (!requestFlag) {
            requestFlag = true;
            healthHttp.getDialInfo(social_id, Locale.getDefault().getLanguage(), null, menuId);
        }
    }

    private HealthHttp healthHttp = new HealthHttp(MyApplication.getmContext());
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type) {
            case GetDialInfo:
                requestFlag = false;
                ResDialIinfoData resDialIinfoData = (ResDialIinfoData) obj;
                // Unsuccessful responses or empty data are dropped without telling the caller.
                if (resDialIinfoData.isSuccess()) {
                    if (resDialIinfoData.getData() != null) {
                        if (dialInfoCallback != null) {
                            dialInfoCallback.onDailInfo(resDialIinfoData.getData());
                        }
                    }
                }
                break;
            case LoadFile:
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int status, String msg) {
        switch (type) {
            case GetDialInfo:
                requestFlag = false;
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
            case LoadFile:
                // A download failure shows the install-failed alert only if the download dialog
                // was still open.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    showInstallFailedDialog();
                }
                break;
        }
    }

    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public interface GetDialListCallback {
        void onWatchInfo(List<DevWatchInfo> watchInfo);
    }

    public interface DialCallback {

        /**
         * 设备上报表盘信息
         */
        void onReportWatchInfo(int i);

        /**
         * 获取本地表盘成功
         */
        void getLocalDialSuccess();

        /**
         * 安装表盘成功
         */
        void installDialSuccess(long dialId);
    }

    public interface DialInfoCallback {
        /**
         * 表盘信息
         */
        void onDailInfo(ResDialListData.DialsBean dailInfo);
    }
}
