/*
 * Shows the signed-in user's group interaction messages in a list. The list is fetched from the
 * server on every resume, and again when a group-message event arrives while the screen is
 * resumed. The response goes through onResponse into showData, which puts first the entries whose
 * group the user belongs to and that pass GroupTools.isEfficaciousMessage, hands the list to the
 * adapter, then asks the server to mark every received message as read. The mark-read response
 * lowers the stored social-message count and recomputes the total. Tapping a valid entry opens the
 * matching drink-group detail; one HealthHttp instance serves all requests and reports back
 * through this activity's callbacks.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventGroupMessage;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.adapter.GroupInteractiveListAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.GroupTools;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.GroupMessageTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.DividerItemDecoration;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupMessageSocial;
import com.velvonex.httprequestlib.obj.GroupMessageSocialResult;
import com.velvonex.httprequestlib.obj.GroupMsgMarkResult;
import com.velvonex.userdb.GroupInfoDb;
import com.velvonex.userdb.GroupMessageNumDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组互动消息
 */

public class GroupInteractiveMessageActivity extends BaseAcitvity implements GroupInteractiveListAdapter.OnItemClickListener, RequsetHttpCallback{


    private RecyclerView mRvGroupMessage;
    private ImageView mIvEmptyIcon;
    private TextView mTvEmptyHint;

    /**
     * Set by the first load that shows the loading dialog, so later reloads from onResume refresh
     * without a dialog.
     */
    private boolean first;

    private ConstraintLayout mClEmptyLayout;

    /**
     * Created in onCreate before onResume triggers the first load, so loadData can use it without
     * a null check.
     */
    private HealthHttp mHealthHttp;

    private GroupInteractiveListAdapter mGroupInteractiveListAdapter;

    /**
     * Launches the screen with no extras; everything it shows is loaded over the network.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,GroupInteractiveMessageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_interactive_message);
        setLeftTitle(getString(R.string.group_interactive_message));
        initView();
        initHttp();
        // Paired with unregister in onDestroy; events that arrive before the first onResume are
        // ignored by onEventGroupMessage because the activity is not yet resumed.
        EventBus.getDefault().register(this);
    }


    private void initHttp(){
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }


    private void initView() {
        mGroupInteractiveListAdapter = new GroupInteractiveListAdapter();
        mGroupInteractiveListAdapter.setOnItemClickListener(this);
        mRvGroupMessage = findViewById(R.id.rv_group_message);
        mRvGroupMessage.setAdapter(mGroupInteractiveListAdapter);
        mRvGroupMessage.setVisibility(View.VISIBLE);
        int divider_height = ScreenUtils.dp2px(getApplicationContext(),10);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(),1,divider_height);

        // The divider drawable is tinted with a transparent colour in SRC mode, so the decoration
        // only adds a 10 dp gap between rows and paints nothing visible.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setColorFilter(getResources().getColor(R.color.transparent_color), PorterDuff.Mode.SRC);
        shapeDrawable.setIntrinsicHeight(divider_height);
        dividerItemDecoration.setDrawable(shapeDrawable);

        mRvGroupMessage.addItemDecoration(dividerItemDecoration);

        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
        mIvEmptyIcon = findViewById(R.id.iv_empty_icon);
        mTvEmptyHint = findViewById(R.id.tv_empty_hint);
        mIvEmptyIcon.setImageResource(R.mipmap.ic_invite_empty);
        mTvEmptyHint.setText(R.string.group_no_interactive_message);
    }

    /**
     * Only the first call shows the loading dialog; results arrive later in onResponse or
     * onFailure, which dismiss it.
     */
    private void loadData(){
        if(!first){
            first = true;
            showLoadingDialog();
        }
        mHealthHttp.getGroupMessageSocial();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list is refetched
        // whenever the screen returns to the foreground.
        loadData();
    }

    @Override
    public void onItemClick(int position) {
        // The adapter holds the order produced by sortGroupMessageList, so position refers to that
        // order, not to the server's.
        List<GroupMessageSocial> groupMessageSocialList = mGroupInteractiveListAdapter.getDates();
        if(position < groupMessageSocialList.size()) {
            // Membership is re-read from the local database on each tap, so a group that is no
            // longer stored no longer opens.
            List<GroupInfoDb> groupInfoDbList = DaoHelp.getInstance().getAllGroupInfo(HealthNetConfig.getInstance().getUserID());
            List<String> groupIds = new ArrayList<>();
            for (GroupInfoDb groupInfoDb : groupInfoDbList) {
                groupIds.add(groupInfoDb.getGroupId());
            }
            GroupMessageSocial.Social social = groupMessageSocialList.get(position).getData();
            if(social != null){
                // Same membership and validity test as sortGroupMessageList, so entries placed in
                // the invalid group do nothing when tapped.
                if (groupIds.contains(social.getGroupId()) && GroupTools.isEfficaciousMessage(social.getRankType(), social.getTimeType(), new Date(social.getRankTime()))) {
                    DrinkGroupsActivity.toDrinkGroupDetail(this, social.getGroupId(), social.getRankType(), social.getTimeType(), new Date(social.getRankTime()), social.getUserId());
                }
            }
        }
    }



    @Override
    public void onResponse(RequestType type, BaseServiceObj data) {
        switch (type){
            case GetGroupMessageSocial:
                // Dismissed before the result is inspected, so the dialog closes on both the data
                // path and the empty path.
                dismissDialog();
                GroupMessageSocialResult groupMessageSocialResult = (GroupMessageSocialResult) data;
                // A failed result and a null data list are both treated like an empty list.
                if(groupMessageSocialResult.isSuccess() && groupMessageSocialResult.getData() != null){
                    List<GroupMessageSocial> groupMessageSocialList = groupMessageSocialResult.getData();
                    if(groupMessageSocialList.size() > 0){
                        showData(groupMessageSocialList);

                    }else {
                        showEmpty();
                    }
                }else {
                    showEmpty();
                }
                break;
            case MarkGroupMessageRead:
                GroupMsgMarkResult groupMsgMarkResult = (GroupMsgMarkResult) data;
                if(groupMsgMarkResult.isSuccess()){
                    GroupMsgMarkResult.GroupMsgMarkData groupMsgMarkData = groupMsgMarkResult.getData();
                    if(groupMsgMarkData != null){
                        GroupMessageNumDb groupMessageNumDb = DaoHelp.getInstance().getGroupMessageNum(HealthNetConfig.getInstance().getUserID());
                        if(groupMessageNumDb != null){
                            // Subtracts the number of messages the server reports as marked,
                            // clamped at zero: with 3 stored and 5 marked the count becomes 0, not
                            // -2.
                            groupMessageNumDb.setGroupSocialNum(Math.max(groupMessageNumDb.getGroupSocialNum() - groupMsgMarkData.getSuccess(),0));
                            // The total is rebuilt from the four per-category counts rather than
                            // decremented, so it always equals their sum.
                            groupMessageNumDb.setMessageTotalNum(groupMessageNumDb.getGroupApplyNum() + groupMessageNumDb.getGroupInviteNum() + groupMessageNumDb.getGroupSocialNum() + groupMessageNumDb.getGroupNewNum());
                            GroupMessageTools.updateGroupMessageNum(groupMessageNumDb);
                        }
                    }
                }

                break;
        }
    }

    /**
     * Only the list request gives feedback on failure; a failed mark-read leaves the stored counts
     * unchanged.
     */
    @Override
    public void onFailure(RequestType type, int code, String data) {
        switch (type){
            case GetGroupMessageSocial:
                dismissDialog();
                showEmpty();
                ToastUtil.showToast(data, Toast.LENGTH_SHORT);
                break;
        }
    }


    /**
     * INVISIBLE keeps the list's layout space while the empty layout is shown.
     */
    private void showEmpty(){
        mClEmptyLayout.setVisibility(View.VISIBLE);
        mRvGroupMessage.setVisibility(View.INVISIBLE);
    }
    private void showData(List<GroupMessageSocial> dataList){
        mClEmptyLayout.setVisibility(View.INVISIBLE);
        mRvGroupMessage.setVisibility(View.VISIBLE);
        // markMessageRead gets the server's unsorted list; it only collects ids, so order has no
        // effect there.
        List<GroupMessageSocial> sortedList = sortGroupMessageList(dataList);
        mGroupInteractiveListAdapter.updateRecords(sortedList);
        markMessageRead(dataList);
    }

    /**
     * Stable two-way split: valid entries first, then invalid ones, each keeping server order, and
     * the valid flag is stored on each item. Example: server order A (invalid), B (valid), C
     * (valid) becomes B, C, A.
     */
    private List<GroupMessageSocial> sortGroupMessageList(List<GroupMessageSocial> groupMessageSocialList){
        List<GroupMessageSocial> sortedList = new ArrayList<>();
        List<GroupMessageSocial> invalidMessageSocialList = new ArrayList<>();
        List<GroupInfoDb> groupInfoDbList = DaoHelp.getInstance().getAllGroupInfo(HealthNetConfig.getInstance().getUserID());
        List<String> groupIds = new ArrayList<>();
        for (GroupInfoDb groupInfoDb : groupInfoDbList) {
            groupIds.add(groupInfoDb.getGroupId());
        }
        for (GroupMessageSocial groupMessageSocial : groupMessageSocialList) {
            GroupMessageSocial.Social social = groupMessageSocial.getData();
            if(groupIds.contains(social.getGroupId()) && GroupTools.isEfficaciousMessage(social.getRankType(), social.getTimeType(), new Date(social.getRankTime()))){
                groupMessageSocial.setValid(true);
                sortedList.add(groupMessageSocial);
            }else{
                groupMessageSocial.setValid(false);
                invalidMessageSocialList.add(groupMessageSocial);
            }
        }
        sortedList.addAll(invalidMessageSocialList);
        return sortedList;
    }

    /**
     * Returns false unless groupId is a stored group. Otherwise timeType chooses the test: 1 means
     * after the seven-days-ago time and not later than now, 2 means the same week-of-year value as
     * now, 3 means the same month value as now. Any other timeType gives false.
     */
    private boolean checkMessageValid(String groupId,int timeType ,long sourceTime){
        long currentTime = System.currentTimeMillis();
        List<GroupInfoDb> groupInfoDbList = DaoHelp.getInstance().getAllGroupInfo(HealthNetConfig.getInstance().getUserID());
        List<String> groupIds = new ArrayList<>();
        for (GroupInfoDb groupInfoDb : groupInfoDbList) {
            groupIds.add(groupInfoDb.getGroupId());
        }
        if(groupIds.contains(groupId)){
            if(timeType == 1){
                return sourceTime > DateTimeUtils.getSevenDayAgoTime(currentTime) && sourceTime <= currentTime;
            }else if(timeType == 2){
                return DateTimeUtils.getCurrentWeekOfYear(currentTime) ==  DateTimeUtils.getCurrentWeekOfYear(sourceTime);
            }else if(timeType == 3){
                return DateTimeUtils.getCurrentMonth(currentTime) ==  DateTimeUtils.getCurrentMonth(sourceTime) ;
            }
        }
        return false;
    }


    /**
     * 标记消息为已读
     */
    private void markMessageRead(List<GroupMessageSocial> dataList){
        // The ids of every received message are sent in one mark-read request, stamped with the
        // current time.
        List<Long> messageIds = new ArrayList<>();
        for (GroupMessageSocial groupMessageSocial : dataList) {
            messageIds.add(groupMessageSocial.getMessageId());
        }
        mHealthHttp.markGroupMessageRead(messageIds,System.currentTimeMillis(),"");
        // Notifications for these ids are cancelled only while the app is in the foreground and
        // this activity is at least RESUMED; otherwise they stay even though the server is asked
        // to mark them read.
        if(!MyApplication.isBackGround()) {
            Lifecycle.State state = getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                for (int i = 0; i < messageIds.size(); i++) {
                    NotificationHelp.getInstance().cancelNotifyById(this, messageIds.get(i));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMessage(EventGroupMessage eventGroupMessage){
        // Refreshes only while resumed and without a dialog; events that arrive while paused are
        // dropped, and the reload in onResume covers them.
        Lifecycle.State state = getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            mHealthHttp.getGroupMessageSocial();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
