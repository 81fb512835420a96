/*
 * Checks the server for a newer app version, downloads the APK with a progress dialog and hands it
 * to the system installer. It first asks for storage permission, and also REQUEST_INSTALL_PACKAGES
 * unless SystemActionHelp.isForeign() is true. Only a granted result shows the loading dialog and
 * sends checkVersion. The reply is handled after a fixed 3 s delay; a newer version opens
 * AppUpdateDialog, whose confirm action starts the download. When the download finishes, an
 * install prompt appears, and the file's MD5 is checked against the value from the reply before
 * installing.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.FileHelp;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.view.AppUpdateDialog;
import com.norribex.health.view.BaseDialog;
import com.norribex.health.view.HealthProgressDialog;
import com.norribex.health.view.MessageDialog;
import com.velvonex.httprequestlib.CodeHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.load.DownloadProgressHandler;
import com.velvonex.httprequestlib.obj.AppNewVerSionRes;
import com.velvonex.httprequestlib.obj.AppNewVersionData;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

import java.io.File;

public class CheckVersionActivity extends BaseAcitvity implements RequsetHttpCallback, PermissionCallback {

    private HealthHttp healthHttp;
    private HealthProgressDialog progressDialog;
    /**
     * Total size most recently reported by the download handler.
     */
    private long fileLength;

    private AppUpdateDialog mAppUpdateDialog;
    /**
     * MD5 from the latest version reply, kept so normalInstall can check the downloaded file; an
     * empty value skips the check.
     */
    private String md5;
    /**
     * Request code for the permission request; permissionCallback does not compare against it.
     */
    private final int InstallAPK = 300;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftTitle(R.string.checkUpdate);
        setContentView(R.layout.activity_check_version);
        initHttp();
        if (SystemActionHelp.isForeign()) {
            // When isForeign() is true, only storage permission is requested. The version request
            // itself starts only from permissionCallback.
            PermissionsHelper.with(this).addPermission("android.permission.WRITE_EXTERNAL_STORAGE").addPermissionCallback(this).requestCode(InstallAPK).request();
        } else {
            PermissionsHelper.with(this).addPermission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES").addPermissionCallback(this).requestCode(InstallAPK).request();
        }
    }


    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }

    /**
     * 检查版本更新
     */
    private void checkVersion(AppNewVersionData getData) {
        String versionCode = getData.getVersionCode();
        // SystemActionHelp.compareTo, given the installed version and the server's versionCode,
        // decides whether to offer an update. False shows the "no new version" toast and closes
        // the screen.
        if (SystemActionHelp.compareTo(SystemActionHelp.getVersion(), versionCode)) {
            // Because the reply is handled 3 s after it arrives, the screen may already be
            // closing, and then no dialog is shown.
            if (isFinishing()) {
                return;
            }
            haveNewVersion(getData);
        } else {
            ToastUtil.showToast(R.string.notFindNewVersion, Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void haveNewVersion(AppNewVersionData appNewVersionData) {
        // Stores the MD5 now so it is still available when the install starts later.
        md5 = appNewVersionData.getMd5();
        if (mAppUpdateDialog == null) {
            // The dialog is created once and reused.
            mAppUpdateDialog = new AppUpdateDialog(CheckVersionActivity.this, R.style.dialog_float_base);
        }
        // The fourth argument is whether status equals 4. The first lambda runs on confirm, and
        // finish is passed as the other action.
        mAppUpdateDialog.showUpdate(appNewVersionData.getVersionCode(), "", appNewVersionData.getRemark(), appNewVersionData.getStatus() == 4, () -> {
            // With an empty download URL, confirm does nothing and no progress dialog appears.
            if (TextUtils.isEmpty(appNewVersionData.getDownloadUrl())) return;//防止空数据
            // starDownload must run first, because onProgress uses progressDialog without a null
            // check.
            starDownload();
            healthHttp.downFileProgress(appNewVersionData.getDownloadUrl(), FileHelp.getInstance().getApkPath(), new DownloadProgressHandler() {
                @Override
                protected void onProgress(long progress, long total, boolean done) {
                    fileLength = total;
                    // Byte counts are shown in megabytes to match the "%.2f M/%.2f M" format; a
                    // total of 5242880 bytes shows as 5.00 M.
                    progressDialog.setMaxProgress(total / 1024f / 1024f);
                    progressDialog.setProgress(progress / 1024f / 1024f);
                    if (done) {
                        // The install prompt opens only while the progress dialog is still
                        // showing, so a second done report can't open a second prompt.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            showInstallDialog();
                        }
                    }
                }
            });
        }, this::finish);
    }

    private void showInstallDialog() {
        MessageDialog messageDialog = new MessageDialog(CheckVersionActivity.this);
        messageDialog.setTitle(R.mipmap.icon_finish, getString(R.string.downloadfinish));
        messageDialog.setMessage(getString(R.string.isinstall));
        messageDialog.setCancelable(false);
        messageDialog.setLeftText(getString(R.string.cancel));
        messageDialog.setRightText(getString(R.string.ok));
        messageDialog.setItemClickListener(new BaseDialog.ItemClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                normalInstall();
            }
        });
        // The download finishes asynchronously, so the prompt is skipped if the activity has
        // already been destroyed.
        if (!isDestroyed()) {
            messageDialog.show();
        }
    }

    private boolean checkFileMd5() {
        File file = FileHelp.getInstance().getApkPath();
        // Passes when no MD5 was supplied or when the file's MD5 equals it exactly; String.equals
        // is case-sensitive.
        return TextUtils.isEmpty(md5) || CodeHelp.getFileMD5(file).equals(md5);
    }

    // 普通安装
    private void normalInstall() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On a mismatch the downloaded APK is deleted, a toast is shown and the screen closes
        // instead of installing.
        if (!checkFileMd5()) {
            if (FileHelp.getInstance().getApkPath().exists()) {
                FileHelp.getInstance().getApkPath().delete();
            }
            ToastUtil.showToast(R.string.verifyMd5Failed, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // From API 24, file URIs can't be shared with other apps. The APK is therefore exposed
        // through the FileProvider authority packageName + ".fileprovider" with a read grant;
        // older versions use a plain file URI with FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(CheckVersionActivity.this, getPackageName() + ".fileprovider", FileHelp.getInstance().getApkPath()), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(FileHelp.getInstance().getApkPath()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    public void starDownload() {
        // Created once and made non-cancellable by back or an outside touch, so it stays until the
        // download completes or a LoadFile failure dismisses it.
        if (progressDialog == null) {
            progressDialog = new HealthProgressDialog(this);
            progressDialog.setProgressNumberFormat("%.2f M/%.2f M");
            progressDialog.setTitle(R.mipmap.icon_download, getString(R.string.downLoading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onResponse(RequestType methodType, final BaseServiceObj healthServicesObj) {
        switch (methodType) {
            case CheckVersion:
                final AppNewVerSionRes appNewVerSionRes = (AppNewVerSionRes) healthServicesObj;
                // The reply is handled after a fixed 3000 ms delay on the decor view, so the
                // loading dialog stays up at least that long. A failed reply or missing data
                // closes the screen with the server message.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!appNewVerSionRes.isSuccess() || appNewVerSionRes.getData() == null) {
                            dismissDialog();
                            ToastUtil.showToast(appNewVerSionRes.getMsg(), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }
                        dismissDialog();
                        checkVersion(appNewVerSionRes.getData());
                    }
                }, 3000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mAppUpdateDialog != null && mAppUpdateDialog.isShowing()) {
            mAppUpdateDialog.dismiss();
        }
    }

    @Override
    public void onFailure(RequestType methodType, int errorCode, final String message) {
        switch (methodType) {
            case CheckVersion:
                // A failed version check waits the same 3 s before closing.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtil.showToast(message, Toast.LENGTH_SHORT);
                        finish();
                    }
                }, 3000);
                break;
            case LoadFile:
                // A download failure dismisses the progress dialog, which starDownload created
                // before the download began.
                ToastUtil.showToast(message, Toast.LENGTH_SHORT);
                progressDialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void permissionCallback(String[] strings, int resultCode, int forCode) {
        // Any result other than PERMISSION_SUCCESS leaves the screen open with no request sent.
        if (resultCode == PermissionsHelper.PERMISSION_SUCCESS) {
            showLoadingDialog();
            // The language "zh" and the app package name are sent as fixed values.
            healthHttp.checkVersion("zh", "com.norribex.health");
        }
    }
}
