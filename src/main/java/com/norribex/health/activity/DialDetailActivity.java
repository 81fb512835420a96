/*
 * Shows one watch dial received through the "Dial" intent extra and lets the user either install
 * it or make an installed dial the current one. onCreate registers the activity as the DialUtils
 * callback and asks for the current dial. Replies come back through installDialSuccess and
 * onReportWatchInfo, which update the install button on the UI thread. A successful install marks
 * the in-memory DialInfo as installed and saves a LocalDialDb row. On back press the DialInfo,
 * with any changed install state, is returned to the caller as the result.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DialUtils;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.DialInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.LocalDialDb;

public class DialDetailActivity extends BaseAcitvity implements View.OnClickListener, DialUtils.DialCallback {
    /**
     * Extra key used both to read the incoming DialInfo and to return it in onBackPressed.
     */
    public static final String ExTraName="Dial";
    private ImageView iv_dial;
    private TextView tv_dial_name;
    private TextView tv_dial_detail;
    private ImageView iv_collection;
    /**
     * Set only when the user taps to apply an installed dial, so the next watch report shows a
     * success or failure toast; onReportWatchInfo clears it after every report.
     */
    private boolean isSetDial=false;
    private TextView tv_install;
    private DialInfo dialInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_detail);
        dialInfo = (DialInfo) getIntent().getSerializableExtra(ExTraName);
        // The title and the views in setData are filled only when the extra was present.
        if (dialInfo!=null)
            setLeftTitle(dialInfo.getName());
        initView();
        // The callback is registered before the current-dial request so that the reply in
        // onReportWatchInfo reaches this activity.
        DialUtils.getInstance().setDialCallback(this);
        DialUtils.getInstance().getCurrentDial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the DialUtils singleton so later replies are not delivered to
        // a destroyed screen.
        DialUtils.getInstance().unRegisterCallback(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // Passes back the same DialInfo object, so installed and preinstalled flags set in
        // installDialSuccess reach the opening screen.
        intent.putExtra(ExTraName,dialInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionType, View Ext) {

    }

    private void initView() {
        iv_dial=findViewById(R.id.iv_dial);
        tv_dial_name=findViewById(R.id.tv_dial_name);
        tv_dial_detail=findViewById(R.id.tv_dial_detail);
        iv_collection=findViewById(R.id.iv_collection);
        tv_install=findViewById(R.id.tv_install);
        tv_install.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        setData();
    }

    private void setData() {
        // runOnUiThread lets setData be called from installDialSuccess as well as from onCreate;
        // on the main thread the block runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialInfo!=null){
                    if (!TextUtils.isEmpty(dialInfo.getDialImageUrl())){
                        HealthGlideHelp.getInstance().loadDialImage(dialInfo.getDialImageUrl(),iv_dial);
                    }
                    tv_dial_name.setText(dialInfo.getName());
                    tv_dial_detail.setText(dialInfo.getDetails());
                    // An installed dial shows the setCurrentDial text disabled at half alpha until
                    // onReportWatchInfo tells whether it is current. An uninstalled dial shows the
                    // unInstall text, enabled.
                    if (dialInfo.isInstall()){
                        tv_install.setText(R.string.setCurrentDial);
                        tv_install.setEnabled(false);
                        tv_install.setAlpha(0.5f);
                    } else {
                        tv_install.setText(R.string.unInstall);
                        tv_install.setEnabled(true);
                        tv_install.setAlpha(1f);
                    }
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The button has two paths: an uninstalled dial sends its install file and id, and an
        // installed one asks the watch to switch to it. Each request re-registers this callback
        // because DialMallActivity also sets itself as the callback.
        if (v.getId()==R.id.tv_install){
            if (!dialInfo.isInstall()){
                DialUtils.getInstance().setDialCallback(this);
                DialUtils.getInstance().installDial(this,dialInfo.getInstallFile(),dialInfo.getDialId());
            }else {
                isSetDial=true;
                DialUtils.getInstance().setDialCallback(this);
                // The (int) cast keeps only the low 32 bits of the long dial id.
                DialUtils.getInstance().setDial((int)dialInfo.getDialId());
            }
        }
    }

    @Override
    public void getLocalDialSuccess() {

    }

    @Override
    public void installDialSuccess(long dialId) {
        // Both flags are set on the shared DialInfo so setData, onReportWatchInfo and the back
        // result all see the dial as installed.
        dialInfo.setPreInstalled(true);
        dialInfo.setInstall(true);
        // The stored row is tied to the current device id and copies name, details, image URL and
        // install file URL from the DialInfo.
        LocalDialDb localDialDb=new LocalDialDb();
        localDialDb.setDialId(dialId);
        localDialDb.setDeviceId(HealthNetConfig.getInstance().getmDeviceID());
        localDialDb.setName(dialInfo.getName());
        localDialDb.setIsPreInstalled(true);
        localDialDb.setDetails(dialInfo.getDetails());
        localDialDb.setDialImageUrl(dialInfo.getDialImageUrl());
        localDialDb.setLoadFileUrl(dialInfo.getInstallFile());
        DaoHelp.getInstance().insertLocalDial(localDialDb);
        setData();
    }

    @Override
    public void onReportWatchInfo(int currenrDilaId) {
        // For example, a report of 7 for a dial whose id is 7 gives isSelect true: the button is
        // disabled at half alpha, and after a set tap the success toast is shown.
        final boolean isSelect=currenrDilaId==dialInfo.getDialId();
        final boolean showToast=isSetDial;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialInfo.isInstall()){
                    tv_install.setText(R.string.setCurrentDial);
                    tv_install.setEnabled(!isSelect);
                    tv_install.setAlpha(isSelect?0.5f:1f);
                }else {
                    tv_install.setText(R.string.unInstall);
                    tv_install.setEnabled(true);
                    tv_install.setAlpha(1f);
                }
                if (showToast){
                    ToastUtil.showToast(isSelect?R.string.setDialSuccess:R.string.setDialFailed,Toast.LENGTH_SHORT);
                }

            }
        });
        isSetDial=false;
    }
}
