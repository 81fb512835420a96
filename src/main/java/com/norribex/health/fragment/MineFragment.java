/*
 * Shows the watch faces currently on the device and lets the user delete them. Each time the
 * fragment becomes visible, it returns the header to title mode and asks DialUtils for the
 * device's dial list. onWatchInfo joins that list with local database records and posts it to the
 * adapter. Edit mode shows delete controls on deletable dials, and a confirmation popup leads to
 * DialUtils.delDial and removal from the list. A dial without an image starts a server lookup
 * through dialNoImage; onDailInfo saves the result and reloads the list.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.DialStatusListener;
import com.norribex.health.R;
import com.norribex.health.activity.DialDetailActivity;
import com.norribex.health.activity.MoreDialActivity;
import com.norribex.health.adapter.DialMallAdapter;
import com.norribex.health.adapter.LocalDialAdapter;
import com.norribex.health.help.DialUtils;
import com.norribex.health.obj.DialInfo;
import com.norribex.health.view.HintPop;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevWatchInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.ResDialListData;
import com.velvonex.userdb.LocalDialDb;
import com.velvonex.userdb.UserDeviceDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements DialMallAdapter.DialClickListener, View.OnClickListener, LocalDialAdapter.LocalDialCallback, DialStatusListener, DialUtils.GetDialListCallback, DialUtils.DialInfoCallback {
    private RecyclerView mallRecyclerView;
    /**
     * 适配器
     */
    private LocalDialAdapter adapter;
    /**
     * 最大表盘数量
     */
    private int maxDial = 3;
    /**
     * 设备类型
     */
    private String deviceType;
    private View title_layout;
    private View edit_layout;
    private TextView tv_edit;
    private ImageView iv_cancel;
    private ImageView iv_ok;
    /**
     * 删除表盘提示弹窗
     */
    private HintPop hintPop;


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initUI() {
        title_layout = findViewById(R.id.title_layout);
        edit_layout = findViewById(R.id.edit_layout);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        tv_edit.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        iv_ok.setOnClickListener(this);

        mallRecyclerView = (RecyclerView) findViewById(R.id.mallRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLifecycleActivity(), maxDial);
        mallRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LocalDialAdapter(null);
        adapter.setLocalDialCallback(this);
        adapter.setDialStatusListener(this);
        mallRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = 30;
                outRect.bottom = 30;
            }
        });
        mallRecyclerView.setAdapter(adapter);
        // Requests the dial list at once. deviceType, loaded just after, is read in this file only
        // by dialNoImage, so the order does not affect this first request.
        setUserVisibleHint(true);
        loadDeviceInfo();
    }

    private void loadDeviceInfo() {
        UserDeviceDb userDeviceDb = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        if (userDeviceDb != null) {
            deviceType = userDeviceDb.getDeviceType();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible always leaves edit mode and reloads the list, so edit state never
        // carries over between visits.
        if (isVisibleToUser) {
            title_layout.setVisibility(View.VISIBLE);
            edit_layout.setVisibility(View.GONE);

            initData();
        }
    }

    private void initData() {
        DialUtils.getInstance().getDial(this);
    }

    @Override
    public void toDialDetail(DialInfo dialInfo) {
        Intent intent = new Intent(getLifecycleActivity(), DialDetailActivity.class);
        intent.putExtra("Dial", dialInfo);
        startActivity(intent);
    }

    @Override
    public void toMore(DialInfo.DialType type, List<DialInfo> dialInfoList) {
        Intent intent = new Intent(getLifecycleActivity(), MoreDialActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("DialList", (Serializable) dialInfoList);
        startActivity(intent);
    }

    @Override
    public void installDial(DialInfo dialInfo) {

    }

    /**
     * Switches the header between title and edit bars. Delete controls are turned on or off only
     * for dials marked as deletable, and only when the list has more than one dial, so a single
     * dial never shows one.
     */
    private void showEditItem(boolean visibility) {
        title_layout.setVisibility(visibility ? View.GONE : View.VISIBLE);
        edit_layout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (adapter == null || adapter.getDialInfoList() == null) {
            return;
        }

        List<DialInfo> dialList = adapter.getDialInfoList();
        if (dialList.size() > 1) {
            for (int i = 0; i < dialList.size(); i++) {
                DialInfo dialInfo = dialList.get(i);
                if (dialInfo.isAbleDelete()) {
                    dialInfo.setShowEdit(visibility);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                showEditItem(true);
                break;
            case R.id.iv_cancel:
                showEditItem(false);
                break;
            // Both confirm and cancel only leave edit mode, because each deletion has already been
            // confirmed in its own popup.
            case R.id.iv_ok:
                showEditItem(false);
                break;
        }
    }

    /**
     * One popup is created once and reused. A call made while it is already showing is ignored, so
     * two confirmations cannot stack. The right button deletes and the left button only closes.
     */
    private void showHintPop(long dialId) {
        if (hintPop == null) {
            hintPop = new HintPop(getLifecycleActivity());
        }
        if (!hintPop.isShowing()) {
            hintPop.showPop(tv_edit, null, getString(R.string.deleteDial), getString(R.string.cancel), getString(R.string.ok), new HintPop.ItemClickListener() {
                @Override
                public void onRightClick() {
                    deleteDialUI(dialId);
                }

                @Override
                public void onLeftClick() {

                }
            });
        }
    }

    private void deleteDialUI(long dialId) {
        // The device-side delete is sent first, with the long id narrowed to int. The local list
        // is then changed without waiting for a result.
        DialUtils.getInstance().delDial((int) dialId);
        List<DialInfo> dialInfoList = adapter.getDialInfoList();
        DialInfo removeDial = null;
        for (int i = 0; i < dialInfoList.size(); i++) {
            if (dialInfoList.get(i).getDialId() == dialId) {
                removeDial = dialInfoList.get(i);
                break;
            }
        }

        dialInfoList.remove(removeDial);
        // When one dial remains, its delete control is hidden, keeping the rule that the last dial
        // cannot be removed.
        if (dialInfoList.size() == 1) {
            DialInfo dialInfo = dialInfoList.get(0);
            dialInfo.setShowEdit(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteDial(long dialId) {
        // Deletion is offered only while more than one dial is listed.
        if (adapter.getDialInfoList().size() > 1) {
            showHintPop(dialId);
        }
    }

    @Override
    public void dialNoImage(int dialId) {
        // Registers this fragment as the receiver before the lookup, so the result arrives in
        // onDailInfo.
        DialUtils.getInstance().setDialInfoCallback(this);
        DialUtils.getInstance().getDialInfo(dialId, deviceType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDailInfo(ResDialListData.DialsBean dialsBean) {
        // Only dials that already have a local record are updated. A reload follows, so the saved
        // name, image and details appear in the list.
        LocalDialDb localDialDb = DaoHelp.getInstance().queryLocalDial(dialsBean.getDialId(), HealthNetConfig.getInstance().getmDeviceID());
        if (localDialDb != null){
            localDialDb.setName(dialsBean.getName());
            localDialDb.setDialImageUrl(dialsBean.getIcon());
            localDialDb.setLoadFileUrl(dialsBean.getInstallFile());
            localDialDb.setDetails(dialsBean.getRemark());
            DaoHelp.getInstance().insertLocalDial(localDialDb);
            initData();
        }
    }

    @Override
    public void onWatchInfo(List<DevWatchInfo> watches) {
        // A null watch list gives an empty list, which clears the grid. Watches with no local
        // record for the current device are skipped, so only known dials are shown.
        List<DialInfo> dialInfos = new ArrayList<>();
        if (watches != null) {
            String deviceId = HealthNetConfig.getInstance().getmDeviceID();
            for (int i = 0; i < watches.size(); i++) {
                DevWatchInfo dailInfo = watches.get(i);
                LocalDialDb localDialDb = DaoHelp.getInstance().queryLocalDial(dailInfo.getWatchId(), deviceId);
                if (localDialDb == null) {
                    continue;
                }
                // Every entry is put in category "3", labelled with the localDial string, and
                // marked as loaded. The installed, favourite and deletable flags come from the
                // database record.
                DialInfo dialInfoTmp = new DialInfo(localDialDb.getDialId(), localDialDb.getIsPreInstalled(),
                        new DialInfo.DialType("3",
                                getString(R.string.localDial)),
                        localDialDb.getName(), localDialDb.getDetails(), localDialDb.getDialImageUrl(), true, localDialDb.getIsCollection(), localDialDb.getLoadFileUrl(), localDialDb.getIsAbleDelete());
                dialInfos.add(dialInfoTmp);
            }
        }
        mallRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setDialInfoList(dialInfos);
                adapter.notifyDataSetChanged();
            }
        });

    }
}
