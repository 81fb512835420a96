/*
 * Shows the group invitations the user has received and lets a tap accept one. The list is
 * requested once the views are set up, again on onNewIntent, and whenever an invite or master
 * group event is posted. Each response is turned into GroupInviteBean rows for the adapter, and
 * the raw list is saved locally through HttpObj2DbTools. A tap records the row in mPosition, sends
 * the approve request and clears that invite's notification; the approve response updates that
 * row, adjusts the stored message count and posts EventGroupAgreeMessage. onDestroy detaches the
 * callback and nulls mHealthHttp, which the request helpers check for.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupInviteMessage;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.GroupInviteListAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.GroupInviteBean;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.GroupMessageTools;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.DividerItemDecoration;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.InviteMessage;
import com.velvonex.httprequestlib.obj.InviteMessageResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组邀请消息 页面
 */

public class GroupInviteMessageActivity extends BaseAcitvity implements GroupInviteListAdapter.OnItemClickListener, RequsetHttpCallback{


    private RecyclerView mRvGroupMessage;
    private ImageView mIvEmptyIcon;
    private TextView mTvEmptyHint;

    private ConstraintLayout mClEmptyLayout;

    private GroupInviteListAdapter mGroupInviteListAdapter;

    /**
     * Null before initHttp runs and after onDestroy; loadData and agreeInvite skip the request in
     * either state.
     */
    private HealthHttp mHealthHttp;
    /**
     * 被点击列表的位置
     */
    private int mPosition;

    public static void start(Context context){
        Intent intent = new Intent(context,GroupInviteMessageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_invite_message);
        initView();
    }

    /**
     * Reloads when an existing instance receives a new intent; a fresh instance already loads from
     * initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    private void initView() {

        setLeftTitle(getString(R.string.group_enter_invite));

        mGroupInviteListAdapter = new GroupInviteListAdapter();
        mGroupInviteListAdapter.setOnItemClickListener(this);
        mRvGroupMessage = findViewById(R.id.rv_group_message);
        mRvGroupMessage.setAdapter(mGroupInviteListAdapter);
        mRvGroupMessage.setVisibility(View.VISIBLE);
        int divider_height = ScreenUtils.dp2px(getApplicationContext(),20);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(),1,divider_height);

        // Rows are separated by a 20 dp gap drawn with the bg_divider_line_shape drawable.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider_line_shape));

        mRvGroupMessage.addItemDecoration(dividerItemDecoration);

        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
        mIvEmptyIcon = findViewById(R.id.iv_empty_icon);
        mTvEmptyHint = findViewById(R.id.tv_empty_hint);
        mIvEmptyIcon.setImageResource(R.mipmap.ic_invite_empty);
        mTvEmptyHint.setText(getString(R.string.group_no_invite));
        // Order matters: HealthHttp must exist before loadData, or its null check skips the first
        // fetch; EventBus registration comes last.
        initHttp();
        loadData();
        EventBus.getDefault().register(this);
    }

    private void initHttp(){
        mHealthHttp  = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Every load, including event-triggered ones, shows the loading dialog.
     */
    private void loadData(){
        if(mHealthHttp != null){
            showLoadingDialog();
            mHealthHttp.getGroupInviteMessage();
        }
    }
    private void agreeInvite(String groupId,long messageId){
        if(mHealthHttp != null){
            showLoadingDialog();
            mHealthHttp.approveInvite(groupId,messageId);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The network check comes first, so an offline tap leaves mPosition and the notification
        // untouched.
        if(!NetCheckUtil.checkNet(getApplicationContext())) {
            ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
            return;
        }
        List<GroupInviteBean> groupInviteBeans = mGroupInviteListAdapter.getGroupInvites();
        if(groupInviteBeans != null && groupInviteBeans.size() > position) {
            mPosition = position;
            GroupInviteBean groupInviteBean = groupInviteBeans.get(position);
            agreeInvite(groupInviteBean.getGroupId(), groupInviteBean.getMessageId());
            // The notification is cancelled as soon as the request is sent, whether or not
            // approval later succeeds.
            NotificationHelp.getInstance().cancelNotifyById(this,groupInviteBean.getMessageId());
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj data) {
        switch (type){
            case GetGroupInviteMessage:
                dismissDialog();
                InviteMessageResult inviteMessageResult  = (InviteMessageResult) data;
                // A failed result or null data shows the empty state.
                if(inviteMessageResult.isSuccess() && inviteMessageResult.getData() != null){
                    showInviteMessageList(inviteMessageResult.getData());
                }else {
                    showEmpty();
                }
                break;
            case ApproveInvite:
                dismissDialog();
                if(data.isSuccess()){
                    List<GroupInviteBean> groupInviteBeans = mGroupInviteListAdapter.getGroupInvites();
                    if(groupInviteBeans != null && groupInviteBeans.size() > mPosition) {
                        GroupInviteBean groupInviteBean = groupInviteBeans.get(mPosition);
                        // Writes status 1 onto the tapped row and redraws only that row, without
                        // refetching the list.
                        groupInviteBean.setStatus(1);
                        mGroupInviteListAdapter.notifyItemChanged(mPosition);
                        GroupMessageTools.updateGroupMessageNum(1,false);
                        // Other screens learn of the acceptance through EventGroupAgreeMessage,
                        // which carries the group id.
                        EventBus.getDefault().post(new EventGroupAgreeMessage(true, groupInviteBean.getGroupId()));
                    }
                }else {
                    // A server-side rejection shows the server's message and leaves the row as it
                    // was.
                    ToastUtil.showToast(data.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }
    /**
     * Each InviteMessage is copied field by field into a GroupInviteBean, keeping server order.
     * The raw list goes to HttpObj2DbTools.saveGroupInviteListData whenever it is non-null,
     * including when it is empty.
     */
    private void showInviteMessageList( List<InviteMessage> inviteMessageList){
        if(inviteMessageList != null) {
            if (inviteMessageList.size() > 0) {
                mClEmptyLayout.setVisibility(View.GONE);
                mRvGroupMessage.setVisibility(View.VISIBLE);
                List<GroupInviteBean> groupInviteBeans = new ArrayList<>();
                for (int i = 0, n = inviteMessageList.size(); i < n; i++) {
                    InviteMessage inviteMessage = inviteMessageList.get(i);
                    groupInviteBeans.add(new GroupInviteBean(inviteMessage.getMessageId(), inviteMessage.getHeadImgUrl(), inviteMessage.getAccount(), inviteMessage.getName(), inviteMessage.getGroupId(), inviteMessage.getStatus(), inviteMessage.getApproveTime()));
                }
                mGroupInviteListAdapter.updateRecords(groupInviteBeans);
            } else {
                showEmpty();
            }
            HttpObj2DbTools.saveGroupInviteListData(inviteMessageList, null);
        }else {
            showEmpty();
        }
    }

    /**
     * GONE lets the empty layout take over the list's space.
     */
    private void showEmpty(){
        mClEmptyLayout.setVisibility(View.VISIBLE);
        mRvGroupMessage.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(RequestType type, int code, String data) {
        switch (type){
            case GetGroupInviteMessage:
                dismissDialog();
                showEmpty();
                ToastUtil.showToast(data, Toast.LENGTH_SHORT);
                break;
            // A failed approve only shows a toast; the row and the stored counts stay unchanged.
            case ApproveInvite:
                dismissDialog();
                ToastUtil.showToast(data,Toast.LENGTH_SHORT);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupInviteMessage(EventGroupInviteMessage eventGroupInviteMessage){
        // An invite event triggers a full reload, with the loading dialog.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage eventGroupMasterMessage){
        // A master event also reloads the whole invite list.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback set in initHttp and nulls the field, so later loadData or
        // agreeInvite calls skip the request.
        if(mHealthHttp != null) {
            mHealthHttp.setOnRequsetHttpCallback(null);
            mHealthHttp = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
