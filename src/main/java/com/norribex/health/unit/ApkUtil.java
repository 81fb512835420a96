/*
 * Launches the system package installer for the app's downloaded APK file once its hash has been
 * checked.
 */
package com.norribex.health.unit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norribex.health.R;
import com.norribex.health.help.FileHelp;
import com.norribex.health.help.ToastUtil;
import com.velvonex.httprequestlib.CodeHelp;

import java.io.File;

public class ApkUtil {

    /**
     * 普通安装：下载的安装包MD5不符时删除并提示，否则交给系统安装
     */
    public static void normalInstall(Activity activity, String md5) {
        File apk = FileHelp.getInstance().getApkPath();
        // A null or empty md5 skips the check; otherwise the file hash must equal md5 exactly,
        // letter case included.
        if (!TextUtils.isEmpty(md5) && !md5.equals(CodeHelp.getFileMD5(apk))) {
            if (apk.exists()) {
                apk.delete();
            }
            ToastUtil.showToast(R.string.verifyMd5Failed, Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 a file Uri may not leave the app, so the APK is shared through
        // FileProvider with read permission granted; older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // setFlags replaces all flags, so each branch ends up with only its own flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
