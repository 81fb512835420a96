/*
 * Shows the members of one group and lets the user either remove members or pick a new owner,
 * depending on the operator type in the arguments. initUI reads the group id, group type and
 * operator type, and wires the list adapter. It also creates the HealthHttp client, whose results
 * arrive in onResponse and onFailure. Each onResume fetches the member list, and showMemberList
 * turns it into GroupMemberBean rows. The visibleDelete flag and each bean's selected state are
 * shared by the click handlers, the back-press callback and refreshControl, which report
 * select-mode state to the host through OnMemberControlCallback. The host calls deleteMember to
 * act on the selection, and EventBus messages about the same group trigger a reload.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.R;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.adapter.GroupMemberManageListAdapter;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.GroupMemberBean;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.DividerItemDecoration;
import com.norribex.health.view.TipsDialog;
import com.google.android.material.transition.platform.MaterialSharedAxis;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupMember;
import com.velvonex.httprequestlib.obj.GroupMemberResult;
import com.velvonex.userdb.GroupInfoDb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberManageFragment extends BaseFragment implements View.OnClickListener, GroupMemberManageListAdapter.OnItemClickListener,RequsetHttpCallback {

    /**
     * Argument key for the operator type, whose value is GROUP_MEMBER_MANAGE (multi-select
     * removal, also the default) or GROUP_OWNER_TRANSFER (single-select owner change).
     */
    public static final String GROUP_OPERATOR_TYPE = "groupOperatorType";
    public static final int GROUP_MEMBER_MANAGE = 1;
    public static final int GROUP_OWNER_TRANSFER = 2;

    private ConstraintLayout mClEmptyLayout, mClBottomContainer, mClRemoveMember;
    private TextView mTvEmptyHint,mTvGroupType,mTvGroupName;
    private RecyclerView mRvGroupList;

    private GroupMemberManageListAdapter mGroupMemberManageListAdapter;
    private List<GroupMemberBean> mGroupMemberBeans = new ArrayList<>();


    /**
     * True while rows show selection boxes; in transfer mode refreshControl forces it on.
     */
    private boolean visibleDelete = false;
    private String mGroupId;

    private int mGroupType;
    private GroupInfoDb mGroupInfo;

    private int mGroupOperatorType = GROUP_MEMBER_MANAGE;

    private HealthHttp mHealthHttp;
    private TipsDialog mTipsDialog;


    public static GroupMemberManageFragment newInstance(Bundle bundle) {
        GroupMemberManageFragment fragment = new GroupMemberManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView, so events are handled
        // only while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private OnMemberControlCallback mOnMemberControlCallback;

    /**
     * Outside select mode the callback disables itself before re-dispatching back, so the default
     * handling runs instead of re-entering this callback; inside select mode it simulates a tap on
     * the remove toggle, leaving select mode rather than the screen.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!visibleDelete) {
                setEnabled(false);
                getLifecycleActivity().onBackPressed();
            } else {
                mClRemoveMember.performClick();
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_group_member_manage;
    }

    @Override
    protected void initUI() {
        if (contentView != null) {
            mClBottomContainer = (ConstraintLayout) contentView.findViewById(R.id.cl_bottom_container);
            mClEmptyLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_empty_layout);
            mTvEmptyHint = (TextView) contentView.findViewById(R.id.tv_empty_hint);
            mTvEmptyHint.setText(R.string.group_no_member);
            Bundle bundle = getArguments();
            if (bundle != null) {
                mGroupOperatorType = bundle.getInt(GROUP_OPERATOR_TYPE, GROUP_MEMBER_MANAGE);
                mGroupId = bundle.getString("groupId");
                // Group type defaults to 2 when absent; showMemberList only ever shows the bottom
                // add/remove container for type 1.
                mGroupType = bundle.getInt("groupType", 2);
                String userId = HealthNetConfig.getInstance().getUserID();
                // Local group record, read later on a successful ownership transfer to choose
                // which activity to close.
                mGroupInfo =  DaoHelp.getInstance().getGroupInfoById(mGroupId,userId);
            }
            contentView.findViewById(R.id.cl_add_member).setOnClickListener(this);
            mClRemoveMember = (ConstraintLayout) contentView.findViewById(R.id.cl_remove_member);
            mClRemoveMember.setOnClickListener(this);
            mRvGroupList = (RecyclerView) contentView.findViewById(R.id.rv_group_list);
            mGroupMemberManageListAdapter = new GroupMemberManageListAdapter(mGroupOperatorType);
            mGroupMemberManageListAdapter.setOnItemClickListener(this);
            mRvGroupList.setAdapter(mGroupMemberManageListAdapter);
            int dp_20 = ScreenUtils.dp2px(getLifecycleActivity().getApplicationContext(), 20);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getLifecycleActivity(), 1, dp_20);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_divider_line_shape));
            mRvGroupList.addItemDecoration(dividerItemDecoration);
            // The back callback is tied to this fragment's lifecycle and added only in manage
            // mode, so transfer mode keeps the default back behaviour.
            if ((mGroupOperatorType == GROUP_MEMBER_MANAGE)) getLifecycleActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            initHttp();
        }
    }

    private void initHttp() {
        mHealthHttp = new HealthHttp(getLifecycleActivity());
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void loadGroupMembers() {
        // Asynchronous; the result comes back as GetGroupMembers in onResponse or onFailure, and
        // nothing is sent once onDestroy has cleared the client.
        if (mHealthHttp != null) mHealthHttp.getGroupMembers(mGroupId);
    }

    private void removeMembers(List<String> userIds) {
        if (mHealthHttp != null) {
            showLoadingDialog();
            mHealthHttp.removeMembers(mGroupId, userIds);
        }
    }


    private void transferMaster(String ownerId) {
        if (mHealthHttp != null) {
            showLoadingDialog();
            mHealthHttp.masterGroup(mGroupId, ownerId);
        }
    }

    /**
     * Runs on every resume, so the list is fetched again, for example after returning from the
     * add-member screen.
     */
    private void initData() {
        showLoadingDialog();
        loadGroupMembers();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        refreshControl();
    }

    /**
     * In transfer mode, select mode is always reported with the OK label. In manage mode, state is
     * reported only while select mode is on. In both modes the button is activated only when at
     * least one row is selected.
     */
    private void refreshControl() {
        if (mGroupOperatorType == GROUP_OWNER_TRANSFER) {
            visibleDelete = true;
            boolean isSelected = false;
            for (int i = 0, size = mGroupMemberBeans.size(); i < size; i++) if (mGroupMemberBeans.get(i).isSelected()) {
                isSelected = true;
                break;
            }
            mOnMemberControlCallback.onDeleteVisible(visibleDelete, isSelected, getResources().getString(R.string.btn_ok));
        } else {
            if (visibleDelete) {
                boolean isSelected = false;
                for (int i = 0, size = mGroupMemberBeans.size(); i < size; i++) if (mGroupMemberBeans.get(i).isSelected()) {
                    isSelected = true;
                    break;
                }
                if (mOnMemberControlCallback != null)
                    mOnMemberControlCallback.onDeleteVisible(visibleDelete, isSelected, getResources().getString(R.string.delete));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_add_member) {
            // Horizontal shared-axis transitions, limited to the root views of this screen and the
            // add-member screen, are passed to FragmentHelper along with the group id.
            MaterialSharedAxis exitTransition = new MaterialSharedAxis(MaterialSharedAxis.X, /* forward= */ true);
            MaterialSharedAxis enterTransition = new MaterialSharedAxis(MaterialSharedAxis.X, /* forward= */ false);
            exitTransition.addTarget(R.id.cl_group_member);
            exitTransition.addTarget(R.id.cl_group_add_member);
            enterTransition.addTarget(R.id.cl_group_member);
            enterTransition.addTarget(R.id.cl_group_add_member);
            Bundle bundle = new Bundle();
            bundle.putString("groupId", mGroupId);
            FragmentHelper.replace(getLifecycleActivity().getSupportFragmentManager(), R.id.fl_container, GroupAddMemberFragment.class, bundle, true, exitTransition, enterTransition);
        } else if (id == R.id.cl_remove_member) {
            // Toggles select mode, shows or hides every row's checkbox and clears all selections,
            // so each entry into or exit from select mode starts with nothing chosen.
            visibleDelete = !visibleDelete;
            int size = mGroupMemberBeans.size();
            for (int i = 0; i < size; i++) {
                GroupMemberBean groupMemberBean = mGroupMemberBeans.get(i);
                groupMemberBean.setVisibleSelect(visibleDelete);
                groupMemberBean.setSelected(false);
            }

            mGroupMemberManageListAdapter.updateRecords(mGroupMemberBeans);
            if (mOnMemberControlCallback != null) mOnMemberControlCallback.onDeleteVisible(visibleDelete, false, getResources().getString(R.string.delete));
            // The bottom add/remove container is hidden while rows are selectable.
            mClBottomContainer.setVisibility(visibleDelete ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * In manage mode each check toggles one row and the host learns whether any row is selected.
     * In transfer mode selection is exclusive: checking position 2 of four rows leaves only row 2
     * selected, redraws the list and activates the OK button.
     */
    @Override
    public void onItemChecked(int position, boolean isChecked) {
        log.i("onItemChecked:position:" + position + ",isChecked:" + isChecked);
        if (mGroupOperatorType == GROUP_MEMBER_MANAGE) {
            mGroupMemberBeans.get(position).setSelected(isChecked);
            if (mOnMemberControlCallback != null) {
                boolean isSelected = false;
                for (int i = 0, size = mGroupMemberBeans.size(); i < size; i++) if (mGroupMemberBeans.get(i).isSelected()) {
                    isSelected = true;
                    break;
                }
                mOnMemberControlCallback.onDeleteVisible(visibleDelete, isSelected, getResources().getString(R.string.delete));
            }
        } else {
            int size = mGroupMemberBeans.size();
            for (int i = 0; i < size; i++) {
                mGroupMemberBeans.get(i).setSelected(i == position);
            }

            mGroupMemberManageListAdapter.updateRecords(mGroupMemberBeans);
            mOnMemberControlCallback.onDeleteVisible(visibleDelete, true, getResources().getString(R.string.btn_ok));
        }

    }

    /**
     * Dispatches by request type. A member fetch that fails or has no data shows the empty layout.
     * A successful removal pops the back stack, but only while the lifecycle is at least CREATED.
     * A successful transfer closes this activity and also closes AttendanceActivity when the
     * stored group code equals "1", otherwise DrinkGroupsActivity.
     */
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj obj) {
        switch (requestType) {
            case GetGroupMembers:
                dismissDialog();
                GroupMemberResult groupMemberResult = (GroupMemberResult) obj;
                if (groupMemberResult.isSuccess()) {
                    List<GroupMember> groupMembers = groupMemberResult.getData();
                    if (groupMembers != null) {
                        showMemberList(groupMembers);
                    } else {
                        showEmptyLayout();
                    }
                } else {
                    showEmptyLayout();
                }
                break;
            case RemoveMember:
                dismissDialog();
                if (obj.isSuccess()) {
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) getLifecycleActivity().getSupportFragmentManager().popBackStack();
                } else {
                    ToastUtil.showToast(getString(R.string.group_remove_failure), Toast.LENGTH_SHORT);
                }
                break;

            case MasterGroup:
                dismissDialog();
                if (obj.isSuccess()) {
                    ToastUtil.showToast(getString(R.string.group_master_group_success), Toast.LENGTH_SHORT);
                    getLifecycleActivity().finish();
                    if (mGroupInfo != null && mGroupInfo.getGroupCode().equals("1")){
                        AppManager.finishActivity(AttendanceActivity.class);
                    }else{
                        AppManager.finishActivity(DrinkGroupsActivity.class);
                    }
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Removes selected rows in place: after a removal, i and size both step back so the element
     * shifted into the slot is checked next. With A, B (selected), C, B is removed at i=1, C moves
     * to index 1, and i returns to 1 to test C.
     */
    private void refreshMemberList() {
        int i = 0, size = mGroupMemberBeans.size();
        while (i < size) {
            GroupMemberBean memberBean = mGroupMemberBeans.get(i);
            if (memberBean.isSelected()) {
                mGroupMemberBeans.remove(memberBean);
                mGroupMemberManageListAdapter.notifyItemRemoved(i);
                --size;
                --i;
            }
            ++i;
        }

        ToastUtil.showToast(getString(R.string.group_remove_success), Toast.LENGTH_SHORT);
    }

    /**
     * Null or empty input shows the empty layout. Otherwise the user ids selected in the previous
     * list are collected before it is cleared, so a reload keeps the user's selection.
     */
    private void showMemberList(List<GroupMember> groupMemberBeans) {
        if (groupMemberBeans != null && groupMemberBeans.size() > 0) {
            mRvGroupList.setVisibility(View.VISIBLE);
            mClEmptyLayout.setVisibility(View.GONE);
            List<String> userIdList = new ArrayList<>();
            for (int i = 0, size = mGroupMemberBeans.size(); i < size; i++) {
                GroupMemberBean memberBean = mGroupMemberBeans.get(i);
                if (memberBean.isSelected()) userIdList.add(memberBean.getUserId());
            }

            if (mGroupType == 1) {
                if (mGroupOperatorType == GROUP_MEMBER_MANAGE) {
                    // Group type 1 in manage mode shows the bottom container only when nothing is
                    // selected and select mode is off.
                    mClBottomContainer.setVisibility(userIdList.size() > 0 || visibleDelete ? View.GONE : View.VISIBLE);
                } else {
                    mClBottomContainer.setVisibility(View.GONE);
                }
            } else if (mGroupType == 2) {
                mClBottomContainer.setVisibility(View.GONE);
            }

            mGroupMemberBeans.clear();
            for (int i = 0, size = groupMemberBeans.size(); i < size; i++) {
                GroupMember groupMember = groupMemberBeans.get(i);
                GroupMemberBean memberBean = new GroupMemberBean();
                memberBean.setGroupMemberId(groupMember.getGroupMemberId());
                memberBean.setUserId(groupMember.getUserId());
                memberBean.setNickname(groupMember.getNickname());
                memberBean.setType(groupMember.getType());
                memberBean.setHeadImgUrl(groupMember.getHeadImgUrl());
                memberBean.setJoinTime(groupMember.getJoinTime());
                // Checkboxes stay visible when in transfer mode, in select mode, or when any prior
                // selection exists; for example, with one prior selection in manage mode every new
                // row shows a checkbox and that user's row stays checked.
                memberBean.setVisibleSelect(mGroupOperatorType == GROUP_OWNER_TRANSFER || userIdList.size() > 0||visibleDelete);
                memberBean.setSelected(userIdList.contains(groupMember.getUserId()));
                mGroupMemberBeans.add(memberBean);
            }
            mGroupMemberManageListAdapter.updateRecords(mGroupMemberBeans);
            refreshControl();
        } else {
            showEmptyLayout();
        }
    }

    /**
     * Mirrors onResponse: a failed fetch shows the empty layout, while failed removals and
     * transfers dismiss the loader and show a toast.
     */
    @Override
    public void onFailure(RequestType requestType, int errno, String failed) {
        switch (requestType) {
            case GetGroupMembers:
                dismissDialog();
                showEmptyLayout();
                break;
            case RemoveMember:
                dismissDialog();
                ToastUtil.showToast(getString(R.string.group_remove_failure), Toast.LENGTH_SHORT);
                break;

            case MasterGroup:
                dismissDialog();
                ToastUtil.showToast(failed, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Hides the list and the bottom container together, so no add/remove actions appear over an
     * empty group.
     */
    private void showEmptyLayout() {
        mRvGroupList.setVisibility(View.GONE);
        mClEmptyLayout.setVisibility(View.VISIBLE);
        mClBottomContainer.setVisibility(View.GONE);
    }

    /**
     * isDeleteVisible reports select mode, isDeleteActivated reports whether any row is selected,
     * and tvDeleteText is the label for the host's action button (delete or OK).
     */
    public interface OnMemberControlCallback {
        void onDeleteVisible(boolean isDeleteVisible, boolean isDeleteActivated, String tvDeleteText);
    }

    public void setOnMemberControlCallback(OnMemberControlCallback onMemberControlCallback) {
        this.mOnMemberControlCallback = onMemberControlCallback;
    }

    /**
     * Called by the host's action button. It does nothing when no row is selected. In manage mode
     * it removes every selected user in one request. In transfer mode it asks to confirm using the
     * first selected row, which is the only one because selection is exclusive there.
     */
    public void deleteMember() {
        List<GroupMemberBean> selectedMemberList = new ArrayList<>();
        List<String> userIdList = new ArrayList<>();
        for (int i = 0, size = mGroupMemberBeans.size(); i < size; i++) {
            GroupMemberBean memberBean = mGroupMemberBeans.get(i);
            if (memberBean.isSelected()) {
                userIdList.add(memberBean.getUserId());
                selectedMemberList.add(memberBean);
            }
        }
        if (selectedMemberList.size() <= 0) return;
        if (mGroupOperatorType == GROUP_MEMBER_MANAGE) {
            showLoadingDialog();
            removeMembers(userIdList);
        } else {
            tipUserMaster(selectedMemberList.get(0));
        }
    }

    /**
     * One dialog is reused across calls. Confirm sends the transfer for this member, and cancel
     * does nothing.
     */
    private void tipUserMaster(GroupMemberBean groupMemberBean) {
        if (mTipsDialog == null) mTipsDialog = new TipsDialog(getContext());
        mTipsDialog.showDialog("", getString(R.string.group_transfer_master, groupMemberBean.getNickname()), getString(R.string.cancel), getString(R.string.ok));
        mTipsDialog.setOnClickCallback(new TipsDialog.OnClickCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                transferMaster(groupMemberBean.getUserId());
            }
        });
    }

    public int getGroupOperatorType() {
        return mGroupOperatorType;
    }

    /**
     * Detaches the callback and drops the client so late responses do not reach this fragment;
     * later load and remove calls become no-ops through their null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHealthHttp != null) {
            mHealthHttp.setOnRequsetHttpCallback(null);
            mHealthHttp = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and reloads only when both group ids are non-empty and equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberLeaveMessage(EventGroupMemberLeaveMessage eventGroupMemberLeaveMessage) {
        String groupId = eventGroupMemberLeaveMessage.getGroupId();
        if(!TextUtils.isEmpty(mGroupId)&&!TextUtils.isEmpty(groupId)&&mGroupId.equals(groupId)){
            loadGroupMembers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAgreeMessage(EventGroupAgreeMessage eventGroupAgreeMessage){
        // Only invite agreements for this same group cause a reload.
        if(eventGroupAgreeMessage.isInvite()){
            String groupId = eventGroupAgreeMessage.getGroupId();
            if(!TextUtils.isEmpty(mGroupId)&&!TextUtils.isEmpty(groupId)&&mGroupId.equals(groupId)){
                loadGroupMembers();
            }
        }
    }
}
