/*
 * Screen that turns the device message switch on or off and lists installed apps, each with its
 * stored notice flag. onCreate records whether notification access is granted, wires the switch
 * and the help link, and starts a background scan of installed apps that fills the adapter on the
 * UI thread. onResume reads access again and turns the device message switch on when access has
 * just been granted. It then shows the switch checked only when both the device switch and
 * notification access are on. Changing the checked state, by hand or in code, writes that state
 * back to the device config through onCheckedChanged.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.AppLicationAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.obj.AppNoticeObj;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.notificationlib.MyNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通知权限
 */
public class NotificationSwitchActivity extends BaseAcitvity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Mirrors the device message switch; it carries both a click listener and a checked-change
     * listener.
     */
    private Switch switch_notice;
    private boolean isOpenSystem;
    private TextView tv_resolve;
    private RecyclerView recyclerView;

    /**
     * Container around the app list; hidden in onCreate when SystemActionHelp.isForeign() is true.
     */
    private View appList;
    private AppLicationAdapter appLicationAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftTitle(R.string.notice);

        setContentView(R.layout.activity_notification_switch);
        // Captured here and refreshed on each resume; onResume compares against it to spot
        // notification access granted while the user was away from this screen.
        isOpenSystem = MyNotification.isOpenNotification(NotificationSwitchActivity.this);

        switch_notice = findViewById(R.id.switch_notice);
        tv_resolve = findViewById(R.id.tv_resolve);
        recyclerView = findViewById(R.id.recyclerView);
        appList = findViewById(R.id.app_list);
        switch_notice.setOnClickListener(this);
        switch_notice.setOnCheckedChangeListener(this);
        tv_resolve.setOnClickListener(this);

        // Starts with no data; the list is built on the worker thread in loadAppInfos.
        appLicationAdapter = new AppLicationAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(appLicationAdapter);
        // Puts 40 pixels above every row and no other spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 40;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        });
        // The loading dialog shown here stays up until the worker thread posts the finished list.
        loadAppInfos();

        // INVISIBLE keeps the help link's space in the layout, while the app list below uses GONE
        // and gives its space up.
        if (SystemActionHelp.isElectricity()){
            tv_resolve.setVisibility(View.INVISIBLE);
        }
        if (SystemActionHelp.isForeign()){
            appList.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // When access is on now but was off at the last check, the device message switch is turned on.
        if (MyNotification.isOpenNotification(NotificationSwitchActivity.this)) {
            if (!isOpenSystem) {
                ZensaTixBleSDK.getInstance().getDevDataConfig().setMeeageSwitch(true);
                isOpenSystem = true;
            }
        } else {
            isOpenSystem = false;
        }

        // The switch is checked only when both are on; for example, if the device switch is on but
        // access was revoked, opFlag stays false.
        boolean opFlag = false;
        if (ZensaTixBleSDK.getInstance().getDevDataConfig().isMeeageSwitch()) {
            if (MyNotification.isOpenNotification(NotificationSwitchActivity.this)) {
                opFlag = true;
            } else {
                opFlag = false;
            }
        }
        // setChecked calls onCheckedChanged when the state actually changes, so an unchecked
        // result here also writes false to the device message switch.
        switch_notice.setChecked(opFlag);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    /**
     * Builds one AppNoticeObj per installed app on a new thread, with a flag for whether DaoHelp
     * holds a notice entry for that package, then hands the sorted list to the adapter.
     */
    private void loadAppInfos() {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppNoticeObj> obs = new ArrayList<>();
                List<ApplicationInfo> applicationInfos = NotificationSwitchActivity.this.getPackageManager().getInstalledApplications(0);
                for (int i = 0; i < applicationInfos.size(); i++) {
                    ApplicationInfo applicationInfo = applicationInfos.get(i);
                    String packageName = applicationInfo.packageName;
                    String applicationName = getPackageManager().getApplicationLabel(applicationInfo).toString();
                    AppNoticeObj obj = new AppNoticeObj(applicationName, packageName, DaoHelp.getInstance().containsAppNotice(packageName));
                    obs.add(obj);

                }
                // Uses AppNoticeObj's own Comparable ordering.
                Collections.sort(obs);
                // The adapter is only touched on the main thread; the list is complete before it
                // is handed over.
                NotificationSwitchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        appLicationAdapter.setAppNoticeObjs(obs);
                        appLicationAdapter.notifyDataSetChanged();
                    }
                });


            }
        }).start();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_notice:
                // Runs for every checked change, including those made by setChecked in onResume
                // and onClick.
                ZensaTixBleSDK.getInstance().getDevDataConfig().setMeeageSwitch(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_notice:
                // A click has already toggled the switch and written the config by the time
                // onClick runs. Without access, the switch is unchecked again, which writes false,
                // and the system access prompt is opened.
                if (!MyNotification.isOpenNotification(NotificationSwitchActivity.this)) {
                    switch_notice.setChecked(false);
                    MyNotification.CheckNotification(NotificationSwitchActivity.this);
                }
                break;
            case R.id.tv_resolve:
                // Opens WebActivity with its title and URL taken from string resources.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("WebTitle", getString(R.string.pageDetail));
                intent.putExtra("WebUrl", getString(R.string.noticyLink));
                startActivity(intent);
                break;
        }
    }
}
