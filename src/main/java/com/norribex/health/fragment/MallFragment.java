/*
 * Shows a grid catalogue of watch faces fetched from the server for the connected device's type,
 * merged with what the local dial database already records. initUI builds the three-column grid,
 * reads the device type and then requests the list through setUserVisibleHint. onResponse passes
 * the data to initData, which builds the items on a worker thread and posts them to the adapter.
 * isPrepared and isRequestData decide when a request may start. The detail and category screens
 * report changes back through onActivityResult, and installSuccess marks a dial installed and
 * saves it locally.
 */
package com.norribex.health.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.activity.DialDetailActivity;
import com.norribex.health.activity.MoreDialActivity;
import com.norribex.health.adapter.DialMallAdapter;
import com.norribex.health.help.DialUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.DialInfo;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ResDialListData;
import com.velvonex.userdb.LocalDialDb;
import com.velvonex.userdb.UserDeviceDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MallFragment extends BaseFragment implements RequsetHttpCallback, DialMallAdapter.DialClickListener {
    private HealthHttp healthHttp;
    private RecyclerView mallRecyclerView;
    private DialMallAdapter adapter;
    /**
     * Set in initUI once healthHttp and the views exist, so that earlier visibility calls from the
     * framework cannot start a request.
     */
    private boolean isPrepared;
    private String deviceType;
    /**
     * True while a list request is pending; each response or failure clears it, so repeated
     * visibility calls do not send duplicate requests.
     */
    private boolean isRequestData;
    /**
     * Number of grid columns, and also the span that full-width rows take.
     */
    private int maxDial = 3;

    private void initHttp() {
        healthHttp = new HealthHttp(getLifecycleActivity());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initUI() {
        initHttp();
        isPrepared = true;
        mallRecyclerView = (RecyclerView) findViewById(R.id.mallRecyclerView);
        // The column count equals maxDial, so with the value 3 each row of ordinary dial cells
        // holds three items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLifecycleActivity(), maxDial);
        mallRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DialMallAdapter(null);
        adapter.setDialClickListener(this);
        adapter.setMaxDial(maxDial);
        mallRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets are in pixels. Header and top-dial rows get 20 above and below and 30 on
                // each side, while dial cells get only 30 above and below.
                int position = parent.getChildPosition(view);

                // title and top-dial rows are full-width
                if (adapter.getItemViewType(position) == adapter.Type_Title ||
                        adapter.getItemViewType(position) == adapter.Type_TopDial) {
                    outRect.top = 20;
                    outRect.bottom = 20;
                    outRect.left = 30;
                    outRect.right = 30;
                } else {
                    outRect.top = 30;
                    outRect.bottom = 30;
                }
            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and top-dial rows span all maxDial columns (3 of 3) and each dial takes
                // 1. A category of five dials therefore fills one row of three and a second row of
                // two.
                if (adapter.getItemViewType(position) == adapter.Type_Title ||
                        adapter.getItemViewType(position) == adapter.Type_TopDial) {
                    return maxDial;
                }
                return 1;
            }
        });
        mallRecyclerView.setAdapter(adapter);
        showLoadingDialog();
        // Runs before the request below because getMallDialList sends deviceType with the query.
        loadDeviceInfo();
        // Calling it directly makes the first request now that isPrepared is true, rather than
        // waiting for the framework to report visibility.
        setUserVisibleHint(true);
    }

    private void loadDeviceInfo() {
        UserDeviceDb userDeviceDb = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        if (userDeviceDb != null) {
            deviceType = userDeviceDb.getDeviceType();
        }
    }

    /**
     * Builds the adapter list off the main thread, because each dial needs a database lookup, and
     * posts the result back through the RecyclerView. When the data or its categories are missing,
     * only the loading dialog is closed and the list stays as it was.
     */
    private void initData(final ResDialListData.DialListData data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.getCategories() == null) {
                    mallRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    });
                    return;
                }
                List<ResDialListData.CategoriesBean> categories = data.getCategories();
                List<DialInfo> dialInfos = new ArrayList<>();
                // The first item is always a top banner of type "0" with the dial_top image.
                // Entries from the server follow it in category order.
                DialInfo.DialType dialType = new DialInfo.DialType("0", "");
                DialInfo dialInfo = new DialInfo(dialType, "", R.mipmap.dial_top,  false);
                dialInfos.add(dialInfo);
                for (int i = 0; i < categories.size(); i++) {
                    ResDialListData.CategoriesBean categoriesBean = categories.get(i);
                    List<ResDialListData.DialsBean> dials = categoriesBean.getDials();
                    for (int j = 0; j < dials.size(); j++) {
                        final ResDialListData.DialsBean dialsBean = dials.get(j);
                        boolean isLoad = false;
                        boolean isInstall = false;
                        // A local record for this dial id and device id means the dial is already
                        // on the device. Its pre-installed flag is kept, and its URLs and name are
                        // refreshed from the server copy and written back.
                        LocalDialDb localDialDb = DaoHelp.getInstance().queryLocalDial(dialsBean.getDialId(), HealthNetConfig.getInstance().getmDeviceID());
                        if (localDialDb != null) {
                            isLoad = true;
                            isInstall = localDialDb.getIsPreInstalled();
                            localDialDb.setLoadFileUrl(dialsBean.getInstallFile());
                            localDialDb.setDialImageUrl(dialsBean.getIcon());
                            localDialDb.setName(dialsBean.getName());
                            DaoHelp.getInstance().insertLocalDial(localDialDb);
                        }
                        DialInfo dialInfo1 = new DialInfo(dialsBean.getDialId(), isInstall,
                                new DialInfo.DialType(categoriesBean.getCategoryCode(),
                                        categoriesBean.getCategoryName()),
                                dialsBean.getName(), dialsBean.getRemark(), dialsBean.getIcon(), isLoad, false, dialsBean.getInstallFile(), false);

                        // Dials whose install file is empty are left out. A category of three
                        // dials, one with an empty file, therefore adds two items after the
                        // banner.
                        if (!TextUtils.isEmpty(dialInfo1.getInstallFile())) {
                            dialInfos.add(dialInfo1);
                        }
                    }
                }
                // The adapter is changed only inside this posted task, which runs on the main
                // thread.
                mallRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        adapter.setDialInfoList(dialInfos);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isVisibleToUser && !isRequestData) {
            getMallDialList();
        }
    }

    /**
     * Sends the system language and the device type, so the list the server returns depends on
     * both.
     */
    public void getMallDialList() {
        isRequestData = true;
        healthHttp.getMallDialList(Locale.getDefault().getLanguage(), deviceType);
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetMallDialList:
                // Clearing the flag before the success check lets a later visibility change
                // request again even after an error message.
                isRequestData = false;
                ResDialListData dialListData = (ResDialListData) baseServiceObj;
                if (dialListData.isSuccess()) {
                    initData(dialListData.getData());
                } else {
                    // Only the failure branch closes the dialog here. On success, initData closes
                    // it once the list is ready.
                    dismissDialog();
                    ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                }

                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int i, String s) {
        dismissDialog();
        switch (requestType) {
            case GetMallDialList:
                isRequestData = false;
                ToastUtil.showToast(s, Toast.LENGTH_SHORT);
                break;
        }
    }


    @Override
    public void toDialDetail(DialInfo dialInfo) {
        Intent intent = new Intent(getLifecycleActivity(), DialDetailActivity.class);
        intent.putExtra("Dial", dialInfo);
        // Request code 100 is matched in onActivityResult to read back the changed dial.
        startActivityForResult(intent, 100);
    }

    @Override
    public void toMore(DialInfo.DialType type, List<DialInfo> dialInfoList) {
        Intent intent = new Intent(getLifecycleActivity(), MoreDialActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("DialList", (Serializable) dialInfoList);
        // Request code 101 is matched in onActivityResult to replace that category's dials.
        startActivityForResult(intent, 101);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            DialInfo dialInfo = (DialInfo) data.getSerializableExtra("Dial");
            if (dialInfo != null) {
                // Copies the returned install state into the first list entry with the same dial
                // id, then refreshes the whole grid.
                List<DialInfo> dialList = adapter.getDialInfoList();
                for (int i = 0; i < dialList.size(); i++) {
                    DialInfo tmpDialInfo = dialList.get(i);
                    if (tmpDialInfo.getDialId() == dialInfo.getDialId()) {
                        tmpDialInfo.setPreInstalled(dialInfo.isPreInstalled());
                        tmpDialInfo.setInstall(dialInfo.isInstall());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            List<DialInfo> dialInfos = (List<DialInfo>) data.getSerializableExtra("DialList");
            DialInfo.DialType dialType = (DialInfo.DialType) data.getSerializableExtra("Type");
            if (dialInfos != null) {
                // The returned category list holds only dials, so a banner item like the one
                // initData builds is put at index 0 before it is handed to updateDialInfo.
                DialInfo dialInfo = new DialInfo(new DialInfo.DialType("0", ""),
                        "", R.mipmap.dial_top, false);
                dialInfos.add(0, dialInfo);
                adapter.updateDialInfo(dialType, dialInfos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void installDial(DialInfo dialInfo) {
        DialUtils.getInstance().installDial(getLifecycleActivity(), dialInfo.getInstallFile(), dialInfo.getDialId());
    }


    /**
     * Marks the first entry with this id as installed and pre-installed, saves a new local record
     * keyed by dial id and current device id, and then refreshes the grid. If no entry matches,
     * nothing is saved, but the refresh still runs.
     */
    public void installSuccess(long dialId) {
        /**
         * 安装成功后需要再次刷新
         */
        List<DialInfo> dialInfos = adapter.getDialInfoList();
        for (int i = 0; i < dialInfos.size(); i++) {
            DialInfo dialInfo = dialInfos.get(i);
            if (dialId == dialInfo.getDialId()) {
                dialInfo.setInstall(true);
                dialInfo.setPreInstalled(true);
                LocalDialDb localDialDb = new LocalDialDb();
                localDialDb.setDialId(dialId);
                localDialDb.setDeviceId(HealthNetConfig.getInstance().getmDeviceID());
                localDialDb.setName(dialInfo.getName());
                localDialDb.setIsPreInstalled(true);
                localDialDb.setDetails(dialInfo.getDetails());
                localDialDb.setDialImageUrl(dialInfo.getDialImageUrl());
                localDialDb.setLoadFileUrl(dialInfo.getInstallFile());
                //保存在本地数据库
                DaoHelp.getInstance().insertLocalDial(localDialDb);
                break;
            }
        }
        // Posting queues the refresh on the main thread whichever thread reports the install.
        mallRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }
}
