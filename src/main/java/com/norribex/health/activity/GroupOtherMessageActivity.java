/*
 * Lists group notifications fetched from the server, marks each fetched batch as read, and keeps
 * earlier batches below newer ones. Each resume, and each of four group events while resumed,
 * calls loadData, whose reply reaches onResponse. A non-empty list goes to showData, which calls
 * markMessageRead before merging it into the adapter. The read-mark reply lowers the locally
 * stored new count by the number the server reports as marked, and then recomputes the stored
 * total. The empty layout replaces the list when a successful reply is empty and nothing is listed
 * yet, or when the reply is unsuccessful or the request fails.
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
import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberRemoveMessage;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.adapter.GroupOtherMessageListAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.GroupMessageTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.DividerItemDecoration;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupMessageNew;
import com.velvonex.httprequestlib.obj.GroupMessageNewResult;
import com.velvonex.httprequestlib.obj.GroupMsgMarkResult;
import com.velvonex.userdb.GroupMessageNumDb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群其他消息页面
 */
public class GroupOtherMessageActivity extends BaseAcitvity implements RequsetHttpCallback {
    /**
     * Set by the first loadData call, so the loading dialog appears only for the initial fetch and
     * not for resumes or event reloads.
     */
    private boolean first;
    private RecyclerView mRvGroupMessage;
    /**
     * Holds every message shown so far; showData places each new batch in front of the adapter's
     * current data.
     */
    private GroupOtherMessageListAdapter mGroupOtherMessageListAdapter;
    private ConstraintLayout mClEmptyLayout;
    private ImageView mIvEmptyIcon;
    private TextView mTvEmptyHint;
    /**
     * Created in initHttp with this activity as the callback, so list and read-mark replies both
     * arrive in onResponse or onFailure.
     */
    private HealthHttp mHealthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_other_message);
        setLeftTitle(getString(R.string.group_other_message));
        initView();
        initHttp();
        // Registered after initView and initHttp, so event handlers that call loadData find
        // mHealthHttp assigned.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload runs on every resume, and its result is merged with whatever is already listed
        // rather than replacing it.
        loadData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //初始化adapter
        mGroupOtherMessageListAdapter = new GroupOtherMessageListAdapter();
        mRvGroupMessage = findViewById(R.id.rv_group_message);
        mRvGroupMessage.setAdapter(mGroupOtherMessageListAdapter);
        mRvGroupMessage.setVisibility(View.VISIBLE);
        // The same pixel height goes to the decoration and to the drawable's intrinsic height,
        // keeping the two consistent.
        int decoration_height = ScreenUtils.dp2px(getApplicationContext(), 10.0f);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), 1, decoration_height);
        //设置颜色为透明色
        ShapeDrawable mColorDrawable = new ShapeDrawable();
        // The SRC mode replaces the drawable's pixels with the transparent colour, so the divider
        // draws as blank space.
        mColorDrawable.setColorFilter(getResources().getColor(R.color.transparent_color), PorterDuff.Mode.SRC);
        mColorDrawable.setIntrinsicHeight(decoration_height);
        dividerItemDecoration.setDrawable(mColorDrawable);
        mRvGroupMessage.addItemDecoration(dividerItemDecoration);
        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
        mIvEmptyIcon = findViewById(R.id.iv_empty_icon);
        mTvEmptyHint = findViewById(R.id.tv_empty_hint);
        //设置显示的UI
        mIvEmptyIcon.setImageResource(R.mipmap.ic_invite_empty);
        mTvEmptyHint.setText(R.string.group_no_notification);
    }

    private void loadData() {
        if (!first) {
            first = true;
            showLoadingDialog();
        }
        // The reply arrives in onResponse or onFailure as GetGroupMessageNew.
        mHealthHttp.getGroupMessageNew();
    }

    /**
     * 初始化网络请求参数
     */
    private void initHttp() {
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * 显示空数据布局
     */
    private void showEmpty() {
        // Both views use INVISIBLE rather than GONE, so each keeps its place in the layout while
        // hidden.
        mClEmptyLayout.setVisibility(View.VISIBLE);
        mRvGroupMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示数据
     *
     * @param groupMessageNewList
     */
    private void showData(List<GroupMessageNew> groupMessageNewList) {
        // Only the freshly fetched batch is marked read, before earlier items are appended. The
        // server list is then extended in place, so new messages come first: a batch of 2 after 3
        // already shown gives 5 items with the 2 on top.
        mClEmptyLayout.setVisibility(View.INVISIBLE);
        mRvGroupMessage.setVisibility(View.VISIBLE);
        //将对应的通知消息标记为已读
        markMessageRead(groupMessageNewList);
        //将之前显示的数据追加到后面
        groupMessageNewList.addAll(mGroupOtherMessageListAdapter.getData());
        //刷新数据
        mGroupOtherMessageListAdapter.updateRecords(groupMessageNewList);
    }

    /**
     * 标记消息为已读
     *
     * @param messageNewList
     */
    private void markMessageRead(List<GroupMessageNew> messageNewList) {
        //将通知标记为已读
        List<Long> messageIdList = new ArrayList<>();
        // Collects the IDs of this batch in order; the same list drives both the server read mark
        // and the notification cancels.
        for (GroupMessageNew messageNew : messageNewList) {
            messageIdList.add(messageNew.getMessageId());
        }
        //标记为已读
        mHealthHttp.markGroupMessageRead(messageIdList, System.currentTimeMillis(), "");
        //取消通知
        if (!MyApplication.isBackGround()) {
            // System notifications for these IDs are cancelled only when
            // MyApplication.isBackGround reports the app is not in the background.
            for (int i = 0; i < messageIdList.size(); i++) {
                NotificationHelp.getInstance().cancelNotifyById(GroupOtherMessageActivity.this, messageIdList.get(i));
            }
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetGroupMessageNew:
                dismissDialog();
                GroupMessageNewResult groupMessageNewResult = (GroupMessageNewResult) baseServiceObj;
                // A successful reply with non-null data shows a non-empty batch; an empty batch
                // shows the empty layout only if the adapter holds no items, so an empty refresh
                // keeps earlier messages visible.
                if (groupMessageNewResult.isSuccess() && groupMessageNewResult.getData() != null) {
                    List<GroupMessageNew> groupMessageNewList = groupMessageNewResult.getData();
                    if (groupMessageNewList.size() > 0) {
                        //显示数据
                        showData(groupMessageNewList);
                    } else {
                        //显示空数据布局
                        if (mGroupOtherMessageListAdapter == null) {
                            showEmpty();
                        } else if (mGroupOtherMessageListAdapter.getItemCount() <= 0) {
                            showEmpty();
                        }
                    }
                } else {
                    //显示空数据布局
                    showEmpty();
                }
                break;
            // Handles the reply to the read mark sent from markMessageRead; onFailure has no case
            // for this request type.
            case MarkGroupMessageRead:
                GroupMsgMarkResult groupMsgMarkResult = (GroupMsgMarkResult) baseServiceObj;
                if (groupMsgMarkResult.isSuccess()) {
                    GroupMsgMarkResult.GroupMsgMarkData groupMsgMarkData = groupMsgMarkResult.getData();
                    // Null data ends the callback, leaving the stored counts untouched.
                    if (groupMsgMarkData == null) {
                        return;
                    }
                    //更新本地群消息数量
                    String userId = HealthNetConfig.getInstance().getUserID();
                    GroupMessageNumDb groupMessageNumDb = DaoHelp.getInstance().getGroupMessageNum(userId);
                    if (groupMessageNumDb != null) {
                        // The stored new count drops by the server's success count, floored at
                        // zero: stored 3 with 5 marked gives 0, and stored 7 with 2 marked gives
                        // 5.
                        groupMessageNumDb.setGroupNewNum(Math.max(groupMessageNumDb.getGroupNewNum() - groupMsgMarkData.getSuccess(), 0));
                        // The total is rebuilt as the sum of the four stored unread counts, so it
                        // reflects the lowered new count: apply 1, invite 2, social 0 and new 5
                        // give 8.
                        groupMessageNumDb.setMessageTotalNum(groupMessageNumDb.getGroupApplyNum() + groupMessageNumDb.getGroupInviteNum() + groupMessageNumDb.getGroupSocialNum() + groupMessageNumDb.getGroupNewNum());
                        // The adjusted record is passed to
                        // GroupMessageTools.updateGroupMessageNum, the same helper
                        // GroupMessageActivity calls with fresh server counts.
                        GroupMessageTools.updateGroupMessageNum(groupMessageNumDb);
                    }

                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType) {
            // Any failure of the list request hides the list and shows the server message msg.
            case GetGroupMessageNew:
                dismissDialog();
                showEmpty();
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理群组同意通知
     *
     * @param eventGroupAgreeMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAgreeMessage(EventGroupAgreeMessage eventGroupAgreeMessage) {
        // Events reload only while the activity is resumed; otherwise the next onResume reloads
        // anyway.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            loadData();
        }
    }

    /**
     * 处理群成员主动退出群通知
     *
     * @param eventGroupMemberLeaveMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberLeaveMessage(EventGroupMemberLeaveMessage eventGroupMemberLeaveMessage) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            loadData();
        }
    }

    /**
     * 处理管理员移除群成员
     *
     * @param eventGroupMemberRemoveMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberRemoveMessage(EventGroupMemberRemoveMessage eventGroupMemberRemoveMessage) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            loadData();
        }
    }

    /**
     * 处理群权限变更通知
     *
     * @param eventGroupMasterMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage eventGroupMasterMessage) {
        // Uses the same resumed-state guard as the other three event handlers.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 动态title点击事件
     *
     * @param type
     * @param view
     */
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    /**
     * Entry point: starts this activity from any Context with a plain Intent that carries no
     * extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GroupOtherMessageActivity.class);
        context.startActivity(intent);
    }
}
