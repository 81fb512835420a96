/*
 * Lists the current user's health records. On create it requests the list from the server and
 * saves a successful result to the local database through Andorid2DbTools. Then, whether or not
 * the request succeeded, it reloads the list from the database and displays it. requestFlag keeps
 * onResume from also querying the database while that first request is pending, so each later
 * resume re-reads the database. A row tap or the add button opens AddHealthRecordActivity. A swipe
 * sends a delete request, and the row is removed from the database and the list only after the
 * server confirms.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.HealthRecordAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.HealthRecordBean;
import com.norribex.health.unit.Andorid2DbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.HealthRecordRes;
import com.velvonex.userdb.HealthHistoryRecord;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordListActivity extends BaseAcitvity implements HealthRecordAdapter.OnItemClickListener, RequsetHttpCallback {

    private RecyclerView mRvHealthRecord;
    private HealthRecordAdapter mHealthRecordAdapter;
    /**
     * This list is handed to the adapter in initData. showData refills it in place, clearing and
     * adding, rather than replacing it, then calls notifyDataSetChanged.
     */
    private List<HealthRecordBean> mHealthRecordBeans = new ArrayList<>();
    private ConstraintLayout mClEmptyLayout;
    private HealthHttp healthHttp;
    /**
     * Index of the most recent swipe, read when the delete response arrives. Only one pending
     * delete is tracked at a time.
     */
    private int deletePosition;
    /**
     * True from requestHttpData until the HealthList response or failure is handled.
     */
    private boolean requestFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftTitle(R.string.temp_heart);
        setRightImage(R.mipmap.add);
        setContentView(R.layout.activity_health_record_list);
        // initView creates the adapter that initData uses, and initHttp must run before
        // requestHttpData uses healthHttp.
        initView();
        initData();
        initHttp();
        requestHttpData();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void requestHttpData() {
        // The flag is set inside onCreate, and onResume follows onCreate. So the first resume
        // skips the database query, which the HealthList handlers run instead.
        requestFlag = true;
        healthHttp.getHealthList();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!requestFlag) {
            queryDbData();
        }
    }

    private void queryDbData() {
        showLoadingDialog();
        // The query is scoped to the user id from HealthNetConfig, and the results go to showData,
        // which switches to the main thread.
        DaoHelp.getInstance().getHealthHistoryList(HealthNetConfig.getInstance().getUserID(), new DaoHelp.QueryCallback<List<HealthHistoryRecord>>() {
            @Override
            public void queryResult(List<HealthHistoryRecord> healthHistoryRecords) {
                showData(healthHistoryRecords);
            }
        });
    }

    private void showData(List<HealthHistoryRecord> healthHistoryRecords) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result clears the list and shows the empty layout instead of the
                // RecyclerView. Either way the dialog is closed.
                if (healthHistoryRecords != null && healthHistoryRecords.size() > 0) {
                    mHealthRecordBeans.clear();
                    for (int i = 0; i < healthHistoryRecords.size(); i++) {
                        HealthRecordBean healthRecordBean = new HealthRecordBean();
                        // Only the id, add time and date are copied, which is all a list row
                        // needs. The details are loaded by id later.
                        healthRecordBean.setId(healthHistoryRecords.get(i).getHealthRecordId());
                        healthRecordBean.setAddTime(healthHistoryRecords.get(i).getAddTime());
                        healthRecordBean.setHealthRecordTime(healthHistoryRecords.get(i).getDate());
                        mHealthRecordBeans.add(healthRecordBean);
                    }
                    mHealthRecordAdapter.notifyDataSetChanged();
                    mClEmptyLayout.setVisibility(View.GONE);
                    mRvHealthRecord.setVisibility(View.VISIBLE);
                } else {
                    mHealthRecordBeans.clear();
                    mHealthRecordAdapter.notifyDataSetChanged();
                    mClEmptyLayout.setVisibility(View.VISIBLE);
                    mRvHealthRecord.setVisibility(View.GONE);
                }
                dismissDialog();
            }
        });
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        switch (type) {
            case Right:
                // Opens the editor with 1 and id -1L. A row tap instead passes 2 and that row's
                // real id.
                AddHealthRecordActivity.start(this, 1, -1L);
                break;
        }
    }

    private void initData() {
        mHealthRecordAdapter.setHealthRecordBeans(mHealthRecordBeans);
        if (mHealthRecordBeans.size() == 0) {
            mClEmptyLayout.setVisibility(View.VISIBLE);
            mRvHealthRecord.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mRvHealthRecord = findViewById(R.id.rv_health_record);
        mHealthRecordAdapter = new HealthRecordAdapter();
        mHealthRecordAdapter.setOnItemClickListener(this);
        mRvHealthRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvHealthRecord.setAdapter(mHealthRecordAdapter);
        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores a position beyond the current list, which can happen if the list changed after
        // the tap was registered.
        if (mHealthRecordBeans.size() > position) {
            AddHealthRecordActivity.start(this, 2, mHealthRecordBeans.get(position).getId());
        }
    }

    @Override
    public void onSwipeDelete(int pos) {
        deletePosition = pos;
        List<HealthRecordBean> healthRecordBeans = mHealthRecordAdapter.getHealthRecordBeans();
        showLoadingDialog();
        // The loading dialog stays open until the DeleteHealthRecord response or a failure closes
        // it.
        healthHttp.deleteHealthRecord(healthRecordBeans.get(pos).getId());
    }

    private void deleteRecordSuccess() {
        List<HealthRecordBean> healthRecordBeans = mHealthRecordAdapter.getHealthRecordBeans();
        // Uses the position saved at swipe time against the adapter's current list. The record is
        // then removed by object, and the empty layout is shown once the last record is gone.
        HealthRecordBean healthRecordBean = healthRecordBeans.get(deletePosition);
        DaoHelp.getInstance().deleteHealthHistoryRecord(healthRecordBean.getId());
        healthRecordBeans.remove(healthRecordBean);
        mHealthRecordAdapter.notifyDataSetChanged();
        if (healthRecordBeans.size() == 0) {
            mClEmptyLayout.setVisibility(View.VISIBLE);
            mRvHealthRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj response) {
        switch (type) {
            case HealthList:
                requestFlag = false;
                dismissDialog();
                HealthRecordRes healthRecordRes = (HealthRecordRes) response;
                if (healthRecordRes.isSuccess()) {
                    // Only a successful list is saved. The toast and the database reload happen
                    // either way, so the screen falls back to whatever is stored locally.
                    Andorid2DbTools.saveHealthRecord2Db(healthRecordRes.getData());
                }
                ToastUtil.showToast(healthRecordRes.getMsg(), Toast.LENGTH_SHORT);
                queryDbData();
                break;
            case DeleteHealthRecord:
                dismissDialog();
                BaseResObj baseRes = (BaseResObj) response;
                // The row is removed only when the server reports success and its data flag is
                // true. Otherwise the list is left unchanged and only the message is shown.
                if (baseRes.isSuccess() && baseRes.isData()) {
                    deleteRecordSuccess();
                }
                ToastUtil.showToast(baseRes.getMsg(), Toast.LENGTH_SHORT);
                break;
        }

    }

    @Override
    public void onFailure(RequestType type, int errorCode, String msg) {
        switch (type) {
            case HealthList:
                // A failed list request clears the flag and falls back to the database content.
                requestFlag = false;
                queryDbData();
                break;
        }
        // Runs for every request type, so a failed delete also closes its dialog and shows the
        // error message.
        dismissDialog();
        ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
    }
}
