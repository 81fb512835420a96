/*
 * Shows a list of group members' punch details for one punch type, loaded over HTTP, under an
 * optional header layout supplied by a subclass. initUI builds the views and the
 * PunchDetailAdapter. A request goes out through the subclass's requestHttpData only while the
 * fragment is both resumed and visible, either when the visibility hint turns true or when
 * setPunchType changes the type. Responses arrive through the HealthHttp callback, which checks
 * the result's punch type against punchType before ending the loading state and turning the data
 * into day or week/month rows for the adapter.
 */
package com.norribex.health.fragment;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.adapter.PunchDetailAdapter;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.PunchDayDetailObj;
import com.norribex.health.obj.PunchDetailObj;
import com.norribex.health.obj.PunchWeekMonthDetailObj;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ProPostDayDetail;
import com.velvonex.httprequestlib.obj.ProPostDayDetailResult;
import com.velvonex.httprequestlib.obj.ProPostWeekDetail;
import com.velvonex.httprequestlib.obj.ProPostWeekDetailResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public abstract class BasePunchDetailFragment extends BaseFragment implements RequsetHttpCallback {
    /**
     * Punch type that requests are sent for and that every response and failure is matched
     * against; it starts at 1 and changes only through setPunchType.
     */
    protected int punchType = 1;

    protected PunchDetailAdapter adapter;

    protected String groupId;

    protected HealthHttp healthHttp;
    /**
     * Last call returned by requestHttpData, kept so onDestroy can cancel it; each new request
     * overwrites it.
     */
    private Call mCall;

    private FrameLayout topView;

    private RecyclerView recyclerView;

    /**
     * Mirrors the last setUserVisibleHint value; setPunchType sends no request while it is false.
     */
    protected boolean isVisibleToUser;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_punch_detail_base;
    }

    @Override
    protected void initUI() {
        // HealthHttp has to exist before any request, since requestHttpData may be called later
        // from setPunchType or setUserVisibleHint.
        initHttp();

        // The fragment's arguments must be set and carry the group id under this key;
        // getArguments() returning null would throw here.
        groupId = getArguments().getString("GroupIDKEY");

        topView = (FrameLayout) findViewById(R.id.topView);

        // A value of 0 or less from getTopView means no header, so the topView container keeps
        // whatever the base layout gave it.
        if (getTopView() > 0) {
            View view = LayoutInflater.from(getLifecycleActivity()).inflate(getTopView(), null);
            topView.removeAllViews();
            topView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        // Forces zero spacing on every side of each row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        });

        // Starts with no data; rows arrive later through setPunchDetailObjList.
        adapter = new PunchDetailAdapter(null);

        recyclerView.setAdapter(adapter);
    }

    private void initHttp() {
        healthHttp = new HealthHttp(getLifecycleActivity());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Returns a layout resource to inflate above the list, or 0 or less for no header.
     */
    public abstract int getTopView();


    /**
     * Sends the request for the current punchType and returns its Call so it can be cancelled;
     * both callers here pass true for loading.
     */
    public abstract Call requestHttpData(boolean loading);


    /**
     * Stores the new type first, so onResponse ignores results for the old type, and requests
     * fresh data only when visible and resumed. Example: switching from 1 to 2 while hidden only
     * sets punchType to 2, and the next visible hint sends the request.
     */
    public void setPunchType(int punchType){
        this.punchType = punchType;
        if(!isVisibleToUser)
            return;
        if(!isResumed())
            return;

        adapter.setLoading(true);
        mCall = requestHttpData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // No request is sent unless the fragment is resumed; the flag above is still recorded for
        // setPunchType.
        if(!isResumed())
            return;
        if(isVisibleToUser){
            adapter.setLoading(true);
            mCall = requestHttpData(true);
        }
    }

    @Override
    public void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        // Also drops the cancelled call's failure (its toast) and calls that were not kept.
        healthHttp.setOnRequsetHttpCallback(null);
        super.onDestroy();
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj obj) {
        switch (requestType){
            case GetProPostDayDetail:{
                ProPostDayDetailResult proPostDayDetailResult = (ProPostDayDetailResult) obj;
                // A response whose punch type differs from the current one is stale and neither
                // ends loading nor replaces the list. Example: punchType is 2 and a late result
                // for type 1 arrives, so both checks fail and the screen stays as it is.
                if(punchType == proPostDayDetailResult.getPunchType())
                    adapter.setLoading(false);
                if(proPostDayDetailResult.isSuccess() && proPostDayDetailResult.getData() != null
                        && punchType == proPostDayDetailResult.getPunchType()){
                    showPunchDayData(proPostDayDetailResult.getData());

                }
            } break;
            case GetProPostWeekDetail:{
                // Same stale-type filtering as the day case, applied to week/month data.
                ProPostWeekDetailResult proPostDayDetailResult = (ProPostWeekDetailResult) obj;
                if(punchType == proPostDayDetailResult.getPunchType())
                    adapter.setLoading(false);
                if(proPostDayDetailResult.isSuccess() && proPostDayDetailResult.getData() != null
                    && punchType == proPostDayDetailResult.getPunchType()){
                    showPunchWeekData(proPostDayDetailResult.getData());
                }
            } break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int punchType, String msg) {
        switch (requestType){
            case GetProPostWeekDetail:
            case GetProPostDayDetail:{
                // The toast appears for every failure, even one for an earlier punch type; only a
                // matching type ends loading and empties the list.
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                if(this.punchType == punchType){
                    adapter.setLoading(false);
                    adapter.setPunchDetailObjList(null, this.punchType);
                }
            } break;
        }
    }


    /**
     * Shared buffer for both converters; it is cleared and refilled on each result, and the same
     * list object is handed to the adapter each time.
     */
    private List<PunchDetailObj> list = new ArrayList<>();
    public void showPunchDayData(List<ProPostDayDetail> list){
        // Day rows are built only when the adapter's time type is 0; for any other time type the
        // buffer is cleared and the adapter is not updated.
        int type = adapter.getTimeType();
        this.list.clear();
        if(type == 0){
            for (int i = 0; i < list.size(); i++) {
                ProPostDayDetail dayDetail = list.get(i);
                PunchDayDetailObj obj = new PunchDayDetailObj();
                obj.setResult(dayDetail.getResult());
                obj.setValue(dayDetail.getValue());
                // Date(long) reads the clock time as milliseconds since the epoch.
                obj.setClockTime(new Date(dayDetail.getClockTime()));
                obj.setHeadImgUrl(dayDetail.getHeadImgUrl());
                obj.setGroupMemberId(dayDetail.getGroupMemberId());
                obj.setNickName(dayDetail.getNickname());
                obj.setUserId(dayDetail.getUserId());
                obj.setModel(dayDetail.getModel());
                this.list.add(obj);
            }
            adapter.setPunchDetailObjList(this.list, punchType);
        }
    }

    public void showPunchWeekData(List<ProPostWeekDetail> list){
        this.list.clear();
        // Week/month rows apply to a non-zero time type; with time type 0 the buffer is cleared
        // and the adapter keeps its current rows.
        if(adapter.getTimeType() == 0){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ProPostWeekDetail weekDetail = list.get(i);
            PunchWeekMonthDetailObj obj = new PunchWeekMonthDetailObj();
            obj.setCount(weekDetail.getCount());
            obj.setFull(weekDetail.getFull());
            obj.setHeadImgUrl(weekDetail.getHeadImgUrl());
            obj.setNickName(weekDetail.getNickname());
            obj.setGroupMemberId(weekDetail.getGroupMemberId());
            obj.setUserId(weekDetail.getUserId());
            this.list.add(obj);
        }
        adapter.setPunchDetailObjList(this.list, punchType);
    }

    // 获取当前的日期
    public abstract Date getSelectDate();
}
