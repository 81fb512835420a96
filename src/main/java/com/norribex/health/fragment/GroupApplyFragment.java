/*
 * Lists the requests to join one group and lets the user approve them. The "groupId" argument
 * drives a GetApplyMessage request at start-up, and again whenever an EventGroupApplyMessage
 * arrives on the EventBus. The reply is copied into GroupApplyBean records in groupInviteBeans and
 * handed to the adapter, or the empty state is shown instead. Tapping a row starts an ApproveApply
 * request for that row's user and message, remembers the row index in position, and cancels the
 * matching notification. On success that row gets status 1 and is redrawn, and the group message
 * count is updated. Both request kinds report through onResponse or onFailure, which dismiss the
 * loading dialog first.
 */
package com.norribex.health.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.EventBusMessage.EventGroupApplyMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.GroupApplyListAdapter;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.GroupApplyBean;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.GroupMessageTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.DividerItemDecoration;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.ApplyMessage;
import com.velvonex.httprequestlib.obj.ApplyMessageResult;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupApplyFragment extends BaseFragment implements GroupApplyListAdapter.OnItemClickListener, RequsetHttpCallback {

    private RecyclerView mRvGroupMessage;
    private ConstraintLayout mClEmptyLayout;
    private ImageView mIvEmptyIcon;
    private TextView mTvEmptyHint;
    private GroupApplyListAdapter mGroupApplyListAdapter;

    /**
     * Stays empty unless the arguments supply it; the load request is still sent with the empty
     * ID.
     */
    private String mGroupId = "";
    /**
     * Created in initHttp and cleared in onDestroy; loadData and agreeApply do nothing while it is
     * null.
     */
    private HealthHttp mHealthHttp;

    /**
     * Row index of the most recent approval tap, read back in onResponse to find the row to
     * update.
     */
    private int position;

    /**
     * Backing list handed to the adapter; click positions from the adapter are used as indexes
     * into it.
     */
    private List<GroupApplyBean> groupInviteBeans = new ArrayList<>();


    private String groupName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so reload events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_group_apply;
    }

    @Override
    protected void initUI() {
        mGroupApplyListAdapter = new GroupApplyListAdapter();
        mGroupApplyListAdapter.setOnItemClickListener(this);
        mRvGroupMessage = findViewById(R.id.rv_group_message);
        mRvGroupMessage.setAdapter(mGroupApplyListAdapter);

        // Divider inset of 20 dp, converted to pixels for the decoration.
        int margin = ScreenUtils.dp2px(getLifecycleActivity().getApplicationContext(), 20);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getLifecycleActivity(), 1, margin);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_divider_line_shape);
        itemDecoration.setDrawable(drawable);
        mRvGroupMessage.addItemDecoration(itemDecoration);

        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
        mIvEmptyIcon = findViewById(R.id.iv_empty_icon);
        mTvEmptyHint = findViewById(R.id.tv_empty_hint);

        mIvEmptyIcon.setImageResource(R.mipmap.ic_invite_empty);
        mTvEmptyHint.setText(getString(R.string.group_no_apply));

        // Arguments must be read before loadData, because the request uses mGroupId.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mGroupId = arguments.getString("groupId", "");
            groupName = arguments.getString("groupName");
        }
        // initHttp has to come first: loadData skips the request while mHealthHttp is null.
        initHttp();
        loadData();
    }

    private void initHttp() {
        mHealthHttp = new HealthHttp(getLifecycleActivity());
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void loadData() {
        if (mHealthHttp != null) {
            showLoadingDialog();
            mHealthHttp.getApplyMessage(mGroupId);
        }
    }

    private void agreeApply(String userId, String groupId, long messageId) {
        if (mHealthHttp != null) {
            showLoadingDialog();
            // The server call takes the group ID first and the user ID second, the reverse of this
            // method's parameters.
            mHealthHttp.approveApply(groupId, userId, messageId);
        }

    }

    @Override
    public void onItemClick(int position) {
        // No request is made without a network connection; a long toast is shown instead.
        if (!NetCheckUtil.checkNet(getLifecycleActivity().getApplicationContext())) {
            ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
            return;
        }
        // The bounds check stops a stale position from indexing past the current list, for example
        // after a reload shrank it.
        if (groupInviteBeans != null && groupInviteBeans.size() > position) {
            GroupApplyBean bean = groupInviteBeans.get(position);
            if (bean != null) {
                this.position = position;
                agreeApply(bean.getUserId(), bean.getGroupId(), bean.getMessageId());
                // The matching notification is cancelled as soon as the request is sent, before
                // the server answers.
                NotificationHelp.getInstance().cancelNotifyById(getLifecycleActivity(), bean.getMessageId());
            }
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type) {
            case GetApplyMessage:
                dismissDialog();
                ApplyMessageResult messageResult = (ApplyMessageResult) obj;
                // A failed result and null data both lead to the empty view. A successful empty
                // list reaches the same view through showApplyList.
                if (messageResult.isSuccess() && messageResult.getData() != null) {
                    showApplyList(messageResult.getData());
                } else {
                    showEmptyApply();
                }
                break;
            case ApproveApply:
                dismissDialog();
                if (obj.isSuccess()) {
                    if (groupInviteBeans != null && groupInviteBeans.size() > position) {
                        GroupApplyBean bean = groupInviteBeans.get(position);
                        if (bean != null) {
                            // Status 1 is set locally, so only this row is redrawn and no reload
                            // is needed.
                            bean.setStatus(1);
                            mGroupApplyListAdapter.notifyItemChanged(position);
                            GroupMessageTools.updateGroupMessageNum(2, false);
                        }
                    }
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int code, String errorMsg) {
        switch (type) {
            case GetApplyMessage:
                dismissDialog();
                // A failed load is treated as an empty list, which shows the empty view, and the
                // error text is toasted.
                showApplyList(new ArrayList<>());
                ToastUtil.showToast(errorMsg,  Toast.LENGTH_SHORT);
                break;
            case ApproveApply:
                dismissDialog();
                ToastUtil.showToast(errorMsg, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    private void showApplyList(List<ApplyMessage> applyMessages) {
        // A non-empty reply rebuilds the list from scratch: 3 messages in yield exactly 3 beans,
        // in server order.
        if (applyMessages.size() > 0) {
            mClEmptyLayout.setVisibility(View.GONE);
            mRvGroupMessage.setVisibility(View.VISIBLE);
            // Replace the previous records on reload
            groupInviteBeans.clear();
            for (int i = 0, len = applyMessages.size(); i < len; i++) {
                ApplyMessage applyMessage = applyMessages.get(i);
                GroupApplyBean groupInviteBean = new GroupApplyBean();
                groupInviteBean.setGroupName(applyMessage.getName());
                groupInviteBean.setGroupId(applyMessage.getGroupId());
                groupInviteBean.setAccount(applyMessage.getAccount());
                groupInviteBean.setImgUrl(applyMessage.getHeadImgUrl());
                groupInviteBean.setUserId(applyMessage.getUserId());
                groupInviteBean.setMessageId(applyMessage.getMessageId());
                groupInviteBean.setStatus(applyMessage.getStatus());
                groupInviteBean.setApproveTime(applyMessage.getApproveTime());
                groupInviteBean.setRemark(applyMessage.getRemark());
                groupInviteBeans.add(groupInviteBean);
            }
            mGroupApplyListAdapter.updateRecords(groupInviteBeans);
        } else {
            showEmptyApply();
        }
    }

    /**
     * Only switches visibility; groupInviteBeans and the adapter keep their previous rows.
     */
    private void showEmptyApply() {
        mRvGroupMessage.setVisibility(View.GONE);
        mClEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the callback keeps late responses from reaching this fragment after it is
        // destroyed.
        if (mHealthHttp != null) {
            mHealthHttp.setOnRequsetHttpCallback(null);
            mHealthHttp = null;
        }
    }

    /**
     * Delivered on the main thread, so loadData can show the dialog directly. Every event reloads
     * the list for mGroupId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupApplyMessage(EventGroupApplyMessage event) {
        event.getGroupId();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
