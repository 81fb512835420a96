/*
 * Shows four group message categories (apply, invite, interactive and other), each as a tappable
 * row with a badge, and opens the matching category screen when a row is tapped. On every resume,
 * and whenever a group-permission event arrives, loadData requests per-category counts through
 * HealthHttp. A successful reply goes to showData and is also handed to
 * GroupMessageTools.updateGroupMessageNum. If the request fails, the counts stored for the current
 * user through DaoHelp are shown instead, while EventBus count events feed showData directly.
 * EventBus registration happens in onCreate, and onDestroy unregisters and detaches the HTTP
 * callback.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMsgNumMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.unit.GroupMessageTools;
import com.norribex.health.view.MessageImageView;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupMessageSortNum;
import com.velvonex.httprequestlib.obj.GroupMessageSortNumResult;
import com.velvonex.userdb.GroupMessageNumDb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息通知页面
 */
public class GroupMessageActivity extends BaseAcitvity implements View.OnClickListener, RequsetHttpCallback {
    /**
     * Set by the first loadData call, so the loading dialog appears only for the initial request;
     * later refreshes from onResume or from events update the badges without it.
     */
    private boolean first;
    /**
     * Each category has a clickable row container and a badge image; showData hides or shows the
     * rows and sets the unread number on the badges.
     */
    private ConstraintLayout mClGroupApplyMessage;
    private MessageImageView mIvGroupApplyMessage;
    private ConstraintLayout mClGroupInviteMessage;
    private MessageImageView mIvGroupInviteMessage;
    private ConstraintLayout mClGroupInteractiveMessage;
    private MessageImageView mIvGroupInteractiveMessage;
    private ConstraintLayout mClGroupOtherMessage;
    private MessageImageView mIvGroupOtherMessage;
    /**
     * Created in initHttp with this activity as the callback, so every reply arrives in onResponse
     * or onFailure.
     */
    private HealthHttp mHealthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message);
        setLeftTitle(getString(R.string.group_message1));
        initView();
        initHttp();
        // Registration comes after initView, so count events delivered on the main thread find the
        // view fields already assigned.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so counts are fetched again after returning from a category screen
        // opened in onClick.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Only the first call shows the dialog; the matching dismissDialog runs in both onResponse
        // and onFailure.
        if (!first) {
            first = true;
            showLoadingDialog();
        }
        // The result comes back through onResponse or onFailure with RequestType
        // GetGroupMessageSortNum.
        mHealthHttp.getGroupMessageSortNum();
    }

    /**
     * 初始化网络请求参数
     */
    private void initHttp() {
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mClGroupApplyMessage = findViewById(R.id.cl_group_apply_message);
        mIvGroupApplyMessage = findViewById(R.id.iv_group_apply_message);
        mClGroupInviteMessage = findViewById(R.id.cl_group_invite_message);
        mIvGroupInviteMessage = findViewById(R.id.iv_group_invite_message);
        mClGroupInteractiveMessage = findViewById(R.id.cl_group_interactive_message);
        mIvGroupInteractiveMessage = findViewById(R.id.iv_group_interactive_message);
        mClGroupOtherMessage = findViewById(R.id.cl_group_other_message);
        mIvGroupOtherMessage = findViewById(R.id.iv_group_other_message);
        // The apply, invite and interactive badges share radius 7, text size 10 and zero margins,
        // and every badge starts hidden until showData decides otherwise.
        mIvGroupApplyMessage.setMessageRadius(7.0f);
        mIvGroupApplyMessage.setTextSize(10.0f);
        mIvGroupApplyMessage.setShowMessage(false);
        mIvGroupApplyMessage.setMessageTopMargin(0.0f);
        mIvGroupApplyMessage.setMessageRightMargin(0.0f);
        mIvGroupApplyMessage.setImageResource(R.mipmap.ic_group_apply_msg);
        mIvGroupInviteMessage.setMessageRadius(7.0f);
        mIvGroupInviteMessage.setShowMessage(false);
        mIvGroupInviteMessage.setTextSize(10.0f);
        mIvGroupInviteMessage.setMessageTopMargin(0.0f);
        mIvGroupInviteMessage.setMessageRightMargin(0.0f);
        mIvGroupInviteMessage.setImageResource(R.mipmap.ic_group_invite_msg);
        mIvGroupInteractiveMessage.setMessageRadius(7.0f);
        mIvGroupInteractiveMessage.setTextSize(10.0f);
        mIvGroupInteractiveMessage.setMessageTopMargin(0.0f);
        mIvGroupInteractiveMessage.setMessageRightMargin(0.0f);
        mIvGroupInteractiveMessage.setShowMessage(false);
        mIvGroupInteractiveMessage.setImageResource(R.mipmap.ic_group_interactive_msg);
        // The other-messages badge uses a smaller radius, small offsets and no text size, because
        // showData only switches it on or off and never gives it a number.
        mIvGroupOtherMessage.setMessageRadius(5.0f);
        mIvGroupOtherMessage.setShowMessage(false);
        mIvGroupOtherMessage.setMessageTopMargin(2.0f);
        mIvGroupOtherMessage.setMessageRightMargin(3.0f);
        mIvGroupOtherMessage.setImageResource(R.mipmap.ic_group_notify_msg);
        // All four rows share this activity as their listener, and onClick dispatches on the view
        // ID.
        mClGroupApplyMessage.setOnClickListener(this);
        mClGroupInviteMessage.setOnClickListener(this);
        mClGroupInteractiveMessage.setOnClickListener(this);
        mClGroupOtherMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the four row containers are registered, so no other IDs reach this switch.
        switch (view.getId()) {
            case R.id.cl_group_apply_message:
                GroupApplyMessageActivity.start(this);
                break;
            case R.id.cl_group_invite_message:
                GroupInviteMessageActivity.start(this);
                break;
            case R.id.cl_group_interactive_message:
                GroupInteractiveMessageActivity.start(this);
                break;
            case R.id.cl_group_other_message:
                GroupOtherMessageActivity.start(this);
                break;
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetGroupMessageSortNum:
                // Dismissed before the result check, so the dialog also closes on an unsuccessful
                // or empty reply.
                dismissDialog();
                GroupMessageSortNumResult groupMessageSortNumResult = (GroupMessageSortNumResult) baseServiceObj;
                // An unsuccessful reply or null data leaves the badges as they were and skips the
                // count update.
                if (groupMessageSortNumResult.isSuccess() && groupMessageSortNumResult.getData() != null) {
                    GroupMessageSortNum groupMessageSortNum = groupMessageSortNumResult.getData();
                    // Arguments follow showData's order, unread counts first and then totals;
                    // social has no total because the interactive row is always shown.
                    showData(groupMessageSortNum.getGroupApply(),
                            groupMessageSortNum.getGroupInvite(),
                            groupMessageSortNum.getGroupSocial(),
                            groupMessageSortNum.getGroupNew(),
                            groupMessageSortNum.getGroupApplyTotal(),
                            groupMessageSortNum.getGroupInviteTotal(),
                            groupMessageSortNum.getGroupNewTotal());
                    //更新数据
                    GroupMessageTools.updateGroupMessageNum(groupMessageSortNum);
                }
                break;
        }
    }

    /**
     * Each category row stays visible if it has unread items or any total, and is gone only when
     * both are zero or below. Badge text is capped: 5 gives "5", 150 gives "99+", and 0 gives an
     * empty, hidden badge.
     */
    private void showData(int groupApply, int groupInvite, int groupSocial, int groupNew, int groupApplyTotal, int groupInviteTotal, int groupNewTotal) {
        //显示群组申请消息
        mClGroupApplyMessage.setVisibility((groupApply > 0 || groupApplyTotal > 0) ? View.VISIBLE : View.GONE);
        mIvGroupApplyMessage.setMessage(groupApply > 0 ? (groupApply > 99 ? "99+" : String.valueOf(groupApply)) : "");
        mIvGroupApplyMessage.setShowMessage(groupApply > 0 ? true : false);
        //显示群组邀请消息
        mClGroupInviteMessage.setVisibility((groupInvite > 0 || groupInviteTotal > 0) ? View.VISIBLE : View.GONE);
        mIvGroupInviteMessage.setMessage(groupInvite > 0 ? (groupInvite > 99 ? "99+" : String.valueOf(groupInvite)) : "");
        mIvGroupInviteMessage.setShowMessage(groupInvite > 0 ? true : false);
        //显示群组互动消息
        mClGroupInteractiveMessage.setVisibility(View.VISIBLE);
        mIvGroupInteractiveMessage.setShowMessage(groupSocial > 0 ? true : false);
        mIvGroupInteractiveMessage.setMessage(groupSocial > 0 ? (groupSocial > 99 ? "99+" : String.valueOf(groupSocial)) : "");
        //显示群组通知消息
        mClGroupOtherMessage.setVisibility((groupNew > 0 || groupNewTotal > 0) ? View.VISIBLE : View.GONE);
        // This badge only signals that unread notifications exist; the groupNew number itself is
        // never displayed.
        mIvGroupOtherMessage.setShowMessage(groupNew > 0 ? true : false);
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType) {
            case GetGroupMessageSortNum:
                dismissDialog();
                //显示缓存的数据
                GroupMessageNumDb groupMessageNumDb = DaoHelp.getInstance().getGroupMessageNum(HealthNetConfig.getInstance().getUserID());
                if (groupMessageNumDb != null) {
                    showData(groupMessageNumDb.getGroupApplyNum(),
                            groupMessageNumDb.getGroupInviteNum(),
                            groupMessageNumDb.getGroupSocialNum(),
                            groupMessageNumDb.getGroupNewNum(),
                            groupMessageNumDb.getGroupApplyTotalNum(),
                            groupMessageNumDb.getGroupInviteTotalNum(),
                            groupMessageNumDb.getGroupNewTotalNum()
                    );
                }
                //显示群组互动消息
                mClGroupInteractiveMessage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 处理群组消息相关的通知
     *
     * @param eventGroupMsgNumMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMessageNumMessage(EventGroupMsgNumMessage eventGroupMsgNumMessage) {
            // Counts pushed through EventBus replace the displayed ones directly, with no network
            // request and no call to GroupMessageTools.
            showData(eventGroupMsgNumMessage.getGroupApplyMsgNum(),
                    eventGroupMsgNumMessage.getGroupInviteMsgNum(),
                    eventGroupMsgNumMessage.getGroupSocialMsgNum(),
                    eventGroupMsgNumMessage.getGroupNewMsgNum(),
                    eventGroupMsgNumMessage.getGroupApplyMsgTotalNum(),
                    eventGroupMsgNumMessage.getGroupInviteMsgTotalNum(),
                    eventGroupMsgNumMessage.getGroupNewMsgTotalNum()
            );
    }

    /**
     * 处理群权限变更通知
     *
     * @param eventGroupMasterMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage eventGroupMasterMessage) {
        // A permission change refetches the counts; the loading dialog does not return once the
        // first load has set first.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity, and clearing the callback
        // detaches this activity from mHealthHttp.
        EventBus.getDefault().unregister(this);
        mHealthHttp.setOnRequsetHttpCallback(null);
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
        Intent intent = new Intent(context, GroupMessageActivity.class);
        context.startActivity(intent);
    }
}
