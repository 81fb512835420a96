/*
 * Shows the app version and two agreement links, and hides a debug console behind a long press on
 * the app icon. The long press opens a number dialog: the first confirmation must carry the unlock
 * code, which sets isTestMode, and only later confirmations are mapped to actions such as reading
 * device logs, copying the database or preference files, toggling device logging, or watching
 * drink-safe data. Progress and data from the BLE SDK and DrinkSafeTools singletons reach the
 * screen through callbacks that post to tv_version and tv_msg, and both callbacks are cleared in
 * onDestroy.
 */
package com.norribex.health.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DrinkSafeTools;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.SpUtil;
import com.velvonex.cemhealthble.BleDeviceLogCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthdb.tool.DbDataTools;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.io.File;

/**
 * 关于软件
 */
public class AboutActivity extends BaseAcitvity implements View.OnClickListener, View.OnLongClickListener , DrinkSafeTools.DrinkSafeDataCallback {

    /**
     * tv_version shows the version and later the log-read progress; tv_msg shows the drink-safe
     * readout.
     */
    private TextView tv_version ,tv_agreement2,tv_agreement3,tv_msg;
    /**
     * Held only in this instance, so a freshly created activity starts with the debug actions
     * locked again.
     */
    private boolean isTestMode =false;//是否是调试模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setLeftTitle(R.string.about);
        tv_version = findViewById(R.id.tv_version);
        tv_version.setText(getVersion());
        tv_msg = findViewById(R.id.tv_msg);
        tv_agreement2 = findViewById(R.id.tv_agreement2);
        tv_agreement3 = findViewById(R.id.tv_agreement3);
        tv_agreement2.setOnClickListener(this);
        tv_agreement3.setOnClickListener(this);
        findViewById(R.id.iv_icon).setLongClickable(true);
        // The icon gets both listeners; onClick has no case for it, so only the long press does
        // anything.
        findViewById(R.id.iv_icon).setOnLongClickListener(this);
        findViewById(R.id.iv_icon).setOnClickListener(this);

        // Registered at creation so that progress from a log read started later from the debug
        // dialog is shown here.
        initBLELog();
    }

    private void initBLELog() {
        ZensaTixBleSDK.getInstance().setLogCallback(new BleDeviceLogCallback() {
            @Override
            public void onSyncFileLog(int allFileNum, int readFileNum, int allFrameNum, int readFrameNum) {
                // post moves the text update onto the view's UI thread, whichever thread the SDK
                // reports from.
                tv_version.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_version.setText("当前日志读取进度："+readFileNum+"/"+allFileNum+"  "+readFrameNum+"/"+allFrameNum);
                        // The read counters are compared with total minus one, i.e. as zero-based
                        // indexes: with 3 files of 10 frames, completion shows at file 2, frame 9.
                        if(readFileNum==allFileNum-1&&readFrameNum==allFrameNum-1){
                            tv_version.setText("读取完成！");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    private String getVersion() {
        // Returns the versionName from the package manager, or null when the lookup throws.
        PackageManager manager = this.getPackageManager();
        String version =null;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_agreement2:
               // Both links open WebActivity with the same title and a different URL string
               // resource, passed under the "WebTitle" and "WebUrl" extras.
               Intent intent = new Intent(this, WebActivity.class);
               intent.putExtra("WebTitle",getString(R.string.pageDetail));
               intent.putExtra("WebUrl",getString(R.string.appPrivacyOneLink));
               startActivity(intent);
                break;
            case R.id.tv_agreement3:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("WebTitle",getString(R.string.pageDetail));
                intent1.putExtra("WebUrl",getString(R.string.appPrivacyTwoLink));
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the callbacks set on the two singletons stops them calling into this activity's
        // views after it is destroyed.
        ZensaTixBleSDK.getInstance().setLogCallback(null);
        DrinkSafeTools.getInstance().setDrinkSafeDataCallback(null);
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.iv_icon:
               showEditDialog();
                break;
        }
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // on release, which onClick ignores for this id.
        return false;
    }

    private void showEditDialog() {
        final EditText et = new EditText(this);
        // Signed numeric input only, matching the numeric codes the dialog compares against.
        et.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_SIGNED);
        new AlertDialog.Builder(this).setTitle("请输入代号")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String code = et.getText().toString();
                        // The unlock branch and the command branch are exclusive, so the
                        // confirmation that turns on debug mode runs no command, and any other
                        // code before that is ignored.
                        if(!isTestMode&&code!=null&&code.equals("1024")){
                            isTestMode = true;
                            ToastUtil.showToast("已开启调试模式",Toast.LENGTH_LONG);
                        }else if(isTestMode&&code!=null){//调试模式
                            // Codes are first mapped to an action index; an unknown code leaves
                            // -1, which no case handles, so nothing happens.
                            int what = -1;
                            try {
                                switch (code) {
                                    case "1111":
                                        what = 0;
                                        break;
                                    case "2222":
                                        what = 1;
                                        break;
                                    case "3333":
                                        what = 2;
                                        break;
                                    case "1011":
                                        what = 3;
                                        break;
                                    case "1012":
                                        what = 4;
                                        break;
                                    case "6666":
                                        what = 5;
                                        break;
                                }
                                switch (what) {
                                    case 0: {
                                        ToastUtil.showToast("开始获取设备日志",Toast.LENGTH_LONG);
                                        // Only starts the read; progress arrives through the log
                                        // callback set in initBLELog.
                                        ZensaTixBleSDK.getInstance().getAllFileInfo();
                                    }
                                    break;
                                    case 1: {
                                        // A previous copy in the external cache directory is
                                        // deleted first, then the database named "cemHealth" is
                                        // copied there and the toast reports that path.
                                        String dir = AboutActivity.this.getExternalCacheDir() + "/";
                                        File f = new File(dir + "cemHealth");
                                        if (f.exists()) {
                                            f.delete();
                                        }
                                        boolean result = DbDataTools.copyDB2Path(AboutActivity.this.getApplicationContext(), "cemHealth", dir);
                                        if (result) {
                                            Toast.makeText(getApplicationContext(), "复制成功," + "文件路径:" + f.getPath(), Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "复制失败,请重试!" + f.getPath(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    break;
                                    case 2: {
                                        String msg = "是否开启酒后安全停留测量: "+ PreferencesUtils.isUploadDrinkSafe()+
                                                "\n测量时间间隔: "+ PreferencesUtils.getDrinkSafeIntervals() +"分钟"+
                                                "\n暂无数据";
                                        tv_msg.setText(msg);
                                        // Shows the current settings at once, then lets
                                        // drinksafeData replace the text each time new data comes
                                        // in until onDestroy clears the callback.
                                        DrinkSafeTools.getInstance().setDrinkSafeDataCallback(AboutActivity.this);
                                    }
                                    break;
                                    case 3:
                                        // Actions 3 and 4 switch device logging off and on in the
                                        // SDK's DevDataConfig.
                                        ZensaTixBleSDK.getInstance().getDevDataConfig().setEnableDevLog(false);
                                        Toast.makeText(getApplicationContext(), "日志已关闭", Toast.LENGTH_LONG).show();
                                        break;
                                    case 4:
                                        ZensaTixBleSDK.getInstance().getDevDataConfig().setEnableDevLog(true);
                                        Toast.makeText(getApplicationContext(), "日志已启用", Toast.LENGTH_LONG).show();
                                        break;
                                    case 5:
                                        SpUtil.copySpToSD(getApplicationContext(), DevDataConfig.class.getName());
                                        // Two preference files are copied, but the toast reports
                                        // only the result of the second copy.
                                        boolean result = SpUtil.copySpToSD(getApplicationContext(), HealthNetConfig.class.getName());
                                        Toast.makeText(getApplicationContext(), "复制" + (result ? "成功" : "失败"), Toast.LENGTH_LONG).show();
                                        break;
                                }
                            } catch (Exception e) {
                                // Any exception from the chosen action is caught and shown as a
                                // toast with its message, keeping the dialog callback from
                                // throwing.
                                Toast.makeText(getApplicationContext(), "处理错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                }).setNegativeButton("取消", null).show();

    }

    @Override
    public void drinksafeData(boolean isOut, float temp, float humidity,int min) {
        // Called by DrinkSafeTools after action 2 registers this activity; the update is posted to
        // tv_msg so it runs on the UI thread.
        tv_msg.post(new Runnable() {
            @Override
            public void run() {
                String msg = "是否开启酒后安全停留测量: "+  PreferencesUtils.isUploadDrinkSafe()+
                        "\n测量时间间隔: "+   PreferencesUtils.getDrinkSafeIntervals() +"分钟"+
                        "\n是否佩戴手表: "+ isOut+
                        "\n环境温度: "+  temp+ "℃"+
                        "\n环境湿度: "+  humidity+
                        "\n不动时长: "+  min+"分钟";
                tv_msg.setText(msg);
            }
        });
    }
}
