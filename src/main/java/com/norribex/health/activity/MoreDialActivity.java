/*
 * Shows a three-column grid of dials of one type, taken from the launching intent's "Type" and
 * "DialList" extras, and returns the possibly updated list as its result when back is pressed.
 * Tapping a cell opens DialDetailActivity with request code 100. On an OK result, the returned
 * dial's install flags are copied onto the list entry with the same dial id. Tapping install on a
 * dial not yet installed starts an install through the DialUtils singleton, with this activity as
 * the callback. installDialSuccess then marks the dial installed, stores a LocalDialDb row for the
 * current device and redraws the grid.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.MoreDialAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DialUtils;
import com.norribex.health.obj.DialInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.LocalDialDb;

import java.io.Serializable;
import java.util.List;

public class MoreDialActivity extends BaseAcitvity implements RequsetHttpCallback, MoreDialAdapter.ItemClickListener, DialUtils.DialCallback {
    private RecyclerView mallRecyclerView;
    private HealthHttp healthHttp;
    private MoreDialAdapter adapter;
    private List<DialInfo> dialInfoList;
    private DialInfo.DialType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_dial);
        // The "Type" extra must be present, because its name is read at once for the title.
        type = (DialInfo.DialType) getIntent().getSerializableExtra("Type");
        setLeftTitle(type.getTypeName());
        // The list is used as passed: it becomes the adapter's data and is what onBackPressed
        // hands back.
        dialInfoList = (List<DialInfo>) getIntent().getSerializableExtra("DialList");
        initHttp();
        initView();
    }

    private void initView() {
        mallRecyclerView = findViewById(R.id.mallRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mallRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MoreDialAdapter(dialInfoList);
        adapter.setItemClickListener(this);
        mallRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 30 pixels above and below every cell; the values are raw pixels, not dp.
                outRect.top = 30;
                outRect.bottom = 30;
            }
        });
        mallRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void ActionEvent(ActionBarClickType Type, View view) {

    }

    @Override
    public void onBackPressed() {
        // Returns the type and the adapter's current list, so the caller receives any install
        // flags changed on this screen. finish() alone closes the activity, without calling
        // super.onBackPressed.
        Intent intent = new Intent();
        intent.putExtra("Type", type);
        intent.putExtra("DialList", (Serializable) adapter.getDialInfoList());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj baseServiceObj) {

    }

    @Override
    public void onReportWatchInfo(int code) {

    }

    @Override
    public void onFailure(RequestType type, int code, String msg) {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, DialDetailActivity.class);
        intent.putExtra("Dial", (Serializable) adapter.getDialInfoList().get(position));
        // Request code 100 is the one onActivityResult checks below.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A missing "Dial" extra gives null, which leaves the list untouched.
            DialInfo dialInfo = (DialInfo) data.getSerializableExtra("Dial");
            if (dialInfo != null) {
                List<DialInfo> dialInfoList = adapter.getDialInfoList();
                // Only the first entry with an equal dial id gets the returned preinstalled and
                // install flags, and then the loop stops. If no entry matches, nothing changes but
                // the grid is still redrawn.
                for (int i = 0; i < dialInfoList.size(); i++) {
                    //取出资料列表中的数据
                    DialInfo dialInfoData = dialInfoList.get(i);
                    //如果id相同的话
                    if (dialInfoData.getDialId() == dialInfo.getDialId()) {
                        //更新安装状态
                        dialInfoData.setPreInstalled(dialInfo.isPreInstalled());
                        dialInfoData.setInstall(dialInfo.isInstall());
                        break;
                    }
                }
                // The whole grid is redrawn because the changed position is not tracked.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onInstallClick(int position) {
        DialInfo dialInfo = adapter.getDialInfoList().get(position);
        // A dial already marked installed is ignored, so tapping install again starts nothing.
        if (!dialInfo.isInstall()) {
            // The callback is set on the shared DialUtils instance before the install starts, so
            // that installDialSuccess reaches this activity.
            DialUtils.getInstance().setDialCallback(this);
            DialUtils.getInstance().installDial(this, dialInfo.getInstallFile(), dialInfo.getDialId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the singleton's callbacks so it is not called after it is
        // destroyed.
        DialUtils.getInstance().unRegisterCallback(this);
    }

    @Override
    public void getLocalDialSuccess() {

    }

    @Override
    public void installDialSuccess(long dialId) {
        // dialId is matched against the list the same way onActivityResult matches ids, and only
        // the first match is updated.
        List<DialInfo> dialInfoList = adapter.getDialInfoList();
        for (int i = 0; i < dialInfoList.size(); i++) {
            DialInfo dialInfoData = dialInfoList.get(i);
            if (dialId == dialInfoData.getDialId()) {
                dialInfoData.setInstall(true);
                dialInfoData.setPreInstalled(true);
                // Also saves the dial as preinstalled for the device id currently held in
                // HealthNetConfig, with its name, details, image URL and install file URL.
                LocalDialDb localDialDb = new LocalDialDb();
                localDialDb.setDialId(dialId);
                localDialDb.setDeviceId(HealthNetConfig.getInstance().getmDeviceID());
                localDialDb.setName(dialInfoData.getName());
                localDialDb.setIsPreInstalled(true);
                localDialDb.setDetails(dialInfoData.getDetails());
                localDialDb.setDialImageUrl(dialInfoData.getDialImageUrl());
                localDialDb.setLoadFileUrl(dialInfoData.getInstallFile());
                DaoHelp.getInstance().insertLocalDial(localDialDb);
                break;
            }
        }
        // The refresh is posted to the RecyclerView, so the adapter is notified on the UI thread
        // whichever thread delivers this callback.
        mallRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }
}
