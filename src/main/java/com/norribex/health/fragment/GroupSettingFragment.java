/*
 * Shows and edits the settings of one group, whose id arrives in the fragment arguments under
 * "groupId", first from the stored database row and then from server replies. initUI binds the
 * views, creates the HealthHttp client with this fragment as its callback, and renders the stored
 * group; onResume then requests the member list, the pending join requests for type 1 groups, and
 * the group list. Every server reply comes back through onResponse or onFailure, which switch on
 * the RequestType to update views, write members or groups to the database, or finish activities
 * after a dissolve or leave. Clicks either open sibling fragments in R.id.fl_container with
 * shared-axis transitions or open input, picture and confirm dialogs, whose callbacks call the
 * HealthHttp setters. EventBus registration spans onCreateView to onDestroyView, and its handlers
 * refresh data only when the event's group id equals mGroupId.
 */
package com.norribex.health.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupApplyMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.R;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.view.InputDialog;
import com.norribex.health.view.PictureOptionDialog;
import com.norribex.health.view.TipsDialog;
import com.google.android.material.transition.platform.MaterialSharedAxis;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.GroupMemberInfo;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.ApplyMessage;
import com.velvonex.httprequestlib.obj.ApplyMessageResult;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupInfoResult;
import com.velvonex.httprequestlib.obj.GroupMember;
import com.velvonex.httprequestlib.obj.GroupMemberResult;
import com.velvonex.httprequestlib.obj.SetGroupInfo;
import com.velvonex.httprequestlib.obj.SetGroupInfoResult;
import com.velvonex.userdb.GroupInfoDb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is both the click listener and the HTTP callback, so one object receives every view
 * click and every server reply; mGroupInfo is the state both paths read, and showGroupInfo
 * replaces it each time it runs.
 */
public class GroupSettingFragment extends BaseFragment implements View.OnClickListener, RequsetHttpCallback {

    /**
     * Clickable rows of the settings screen; initUI looks them up and initListener makes this
     * fragment the listener of each. For groups whose type is not 1, showGroupInfo hides five of
     * them and no code here shows them again.
     */
    private ConstraintLayout mCl_new_apply, mCl_member_manage,mCl_group_transfer,mCl_group_cover,mCl_group_name,mCl_group_qr_code,mCl_group_password,
            mCl_group_announcement,mCl_user_nickname,mCl_group_dissolve;

    private ImageView mIv_add_member,mIv_remove_member,mIvUserCover;
    /**
     * Confirmation dialog, created on first use and shared by dissolveGroup and exitGroup.
     */
    private TipsDialog mTipsDialog;
    private PictureOptionDialog mPictureOptionDialog;
    /**
     * One input dialog shared by the name, announcement and nickname editors; each editor sets its
     * own callback after showing it, so the editor opened last decides which setter receives the
     * text.
     */
    private InputDialog mInputDialog;
    /**
     * Null until initHttp runs from initUI, and null again after onDestroy clears its callback;
     * every request helper checks it before use.
     */
    private HealthHttp mHealthHttp;
    /**
     * Group id from the arguments, used as the request key and as the filter in the EventBus
     * handlers and in the GetGroupInfo reply.
     */
    private String mGroupId;
    /**
     * Last row passed to showGroupInfo; while it is null, onClick ignores every click.
     */
    private GroupInfoDb mGroupInfo;
    /**
     * Latest list from GetGroupMembers; its size replaces the stored total in the member count
     * label.
     */
    private List<GroupMember> mGroupMembers;
    /**
     * Latest join requests from GetApplyMessage; entries with status 0 are counted for the badge.
     */
    private List<ApplyMessage> mApplyMessages;
    private TextView mTvGroupName,mTvGroupNum,mTvGroupType,mTvGroupAnnouncement,mTvGroupPassword,mTvUserNickName,mTvDissolve;
    private TextView mTvNewApplyDot;


    /**
     * Arguments should carry the "groupId" string; without it initData renders nothing, onResume
     * only refreshes the group list, and that refresh then matches no group.
     */
    public static GroupSettingFragment newInstance(Bundle data) {
        GroupSettingFragment fragment = new GroupSettingFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens each time a view is built and is undone in onDestroyView, so the
        // handlers below only run while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_group_setting;
    }

    @Override
    protected void initUI() {
        // contentView comes from the base class; listeners are attached only when it exists, while
        // the client and the first render still run after this block.
        if (contentView != null) {
            mCl_new_apply = contentView.findViewById(R.id.cl_new_apply);
            mCl_member_manage = contentView.findViewById(R.id.cl_member_manage);
            mCl_group_transfer = contentView.findViewById(R.id.cl_group_transfer);
            mIv_add_member = contentView.findViewById(R.id.iv_add_member);
            mIv_remove_member = contentView.findViewById(R.id.iv_remove_member);


            mCl_group_cover = contentView.findViewById(R.id.cl_group_cover);
            mCl_group_name = contentView.findViewById(R.id.cl_group_name);
            mCl_group_qr_code = contentView.findViewById(R.id.cl_group_qr_code);
            mCl_group_announcement = contentView.findViewById(R.id.cl_group_announcement);
            mCl_group_password = contentView.findViewById(R.id.cl_group_password);
            mCl_user_nickname = contentView.findViewById(R.id.cl_user_nickname);
            mCl_group_dissolve = contentView.findViewById(R.id.cl_group_dissolve);


            mTvDissolve = contentView.findViewById(R.id.tv_dissolve);
            mIvUserCover = contentView.findViewById(R.id.iv_user_cover);
            mTvGroupName = contentView.findViewById(R.id.tv_group_name);
            mTvGroupNum = contentView.findViewById(R.id.tv_group_num);
            mTvGroupPassword = contentView.findViewById(R.id.tv_group_password);
            mTvUserNickName = contentView.findViewById(R.id.tv_user_nickname);
            mTvNewApplyDot = contentView.findViewById(R.id.tv_new_apply_dot);
            mTvGroupAnnouncement = contentView.findViewById(R.id.tv_group_announcement);
            // Listeners are attached only after every lookup above, because initListener
            // dereferences each of these fields.
            initListener();
        }
        // The client is created here, before onResume, so the first resume finds it non-null and
        // can send the initial requests.
        initHttp();
        initData();
    }

    private void initHttp() {
        mHealthHttp = new HealthHttp(getLifecycleActivity());
        // Routes every reply of this client to onResponse and onFailure below; onDestroy detaches
        // it again.
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void initListener() {
        mCl_new_apply.setOnClickListener(this);
        mCl_group_cover.setOnClickListener(this);
        mCl_group_name.setOnClickListener(this);
        mCl_group_qr_code.setOnClickListener(this);
        mCl_group_password.setOnClickListener(this);
        mCl_group_announcement.setOnClickListener(this);
        mCl_user_nickname.setOnClickListener(this);
        mCl_group_dissolve.setOnClickListener(this);
        mCl_member_manage.setOnClickListener(this);
        mCl_group_transfer.setOnClickListener(this);
        mIv_add_member.setOnClickListener(this);
        mIv_remove_member.setOnClickListener(this);

    }

    private void initData(){
        Bundle arguments = getArguments();
        if (arguments != null){
            mGroupId = arguments.getString("groupId");
            if (!TextUtils.isEmpty(mGroupId)){
                // Reads the stored row for this group and the logged-in user; the local variable,
                // possibly null, becomes the field mGroupInfo inside showGroupInfo, and true makes
                // that first render also load the cover image.
                GroupInfoDb mGroupInfo = DaoHelp.getInstance().getGroupInfoById(mGroupId, HealthNetConfig.getInstance().getUserID());
                showGroupInfo(mGroupInfo,true);
            }
        }

    }

    /**
     * isShowAll is true only for the first render from the database; GetGroupInfo replies pass
     * false, so this method does not reload the cover again, and a changed cover is loaded by the
     * SetGroupInfo reply itself.
     */
    private void showGroupInfo(GroupInfoDb mGroupInfo,boolean isShowAll) {
        // Stored even when null, which makes onClick ignore clicks until a matching group is
        // shown.
        this.mGroupInfo = mGroupInfo;
        if (mGroupInfo != null){
            // 普通会员（加入的会员）不能设置群公告，不能移除会员，不能过户。
            if (mGroupInfo.getType() == 1){
                //显示群组头像
                if (isShowAll){
                    // Glide loads the cover URL asynchronously into the cover view, tied to this
                    // fragment's context.
                    Glide.with(getContext())
                            .load(mGroupInfo.getImgUrl())
                            .into(mIvUserCover);
                }

                mTvGroupName.setText(mGroupInfo.getName());
                mTvGroupAnnouncement.setText(mGroupInfo.getAnnouncement());
            }else {
                // Any type other than 1 hides the join-request row, the remove icon and the cover,
                // name, announcement and transfer rows, and relabels the dissolve row to leaving
                // the group; the label and the onClick branch for that row stay in step.
                mCl_new_apply.setVisibility(View.GONE);
                mIv_remove_member.setVisibility(View.GONE);
                mCl_group_cover.setVisibility(View.GONE);
                mCl_group_name.setVisibility(View.GONE);
                mCl_group_announcement.setVisibility(View.GONE);
                mCl_group_transfer.setVisibility(View.GONE);
                mTvDissolve.setText(R.string.group_exit_group);
            }
            // Shows the stored total against the capacity: a total of 7 and a maximum of 20 give
            // "7/20". showGroupMemberNum later overwrites it with the fetched member count.
            mTvGroupNum.setText(String.format("%s/%s",mGroupInfo.getTotal(),mGroupInfo.getMaxMembers()));
            mTvGroupPassword.setText(mGroupInfo.getPassword());
            mTvUserNickName.setText(mGroupInfo.getNickname());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches. The member list and join requests need a known group, while the
        // group list refresh runs whenever the client exists.
        if (mHealthHttp != null) {
            if (mGroupInfo != null && !TextUtils.isEmpty(mGroupInfo.getGroupId())) {
                mHealthHttp.getGroupMembers(mGroupInfo.getGroupId());
                // Join requests are fetched only for type 1 groups, the only case in which their
                // row stays visible.
                if (mGroupInfo.getType() == 1){
                    //群申请红点消息
                    mHealthHttp.getApplyMessage(mGroupInfo.getGroupId());
                }
            }
            refreshGroupInfo();
        }
    }

    /**
     * getGroupInfo takes no group id; the GetGroupInfo branch saves the reply and then searches
     * the whole stored list for mGroupId.
     */
    private void refreshGroupInfo(){
        if (mHealthHttp != null) {
            mHealthHttp.getGroupInfo();
        }
    }

    @Override
    public void onClick(View v) {

        // Every click is refused with a toast while offline, including copying the password, which
        // needs no network.
        if (!NetCheckUtil.checkNet(getLifecycleActivity().getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.not_network), Toast.LENGTH_SHORT);
            return;
        }

        // Clicks before any group row has been shown do nothing.
        if (mGroupInfo == null)return;


        Bundle data = new Bundle();
        // Forward and backward shared-axis transitions on the X axis; each branch adds the same
        // view ids to both, so only those targets animate.
        MaterialSharedAxis enter = new MaterialSharedAxis(MaterialSharedAxis.X, true);
        MaterialSharedAxis exit = new MaterialSharedAxis(MaterialSharedAxis.X, false);
        switch (v.getId()) {
            case R.id.cl_new_apply:
            {
                enter.addTarget(R.id.ll_group_setting);
                enter.addTarget(R.id.fl_group_apply);
                exit.addTarget(R.id.ll_group_setting);
                exit.addTarget(R.id.fl_group_apply);
                data.putString("groupId", mGroupId);
                data.putString("groupName", mGroupInfo.getName());
                // Opens the join request list, passing the id and name of this group.
                FragmentHelper.replace(requireActivity().getSupportFragmentManager(), R.id.fl_container, GroupApplyFragment.class, data, true, enter, exit);
                break;
            }
            // The manage row and the remove icon both open the member manager with operator type
            // 1; the transfer row below opens it with type 2 and otherwise the same arguments.
            case R.id.cl_member_manage:
            case R.id.iv_remove_member:
            {
                enter.addTarget(R.id.ll_group_setting);
                enter.addTarget(R.id.cl_group_member);
                exit.addTarget(R.id.ll_group_setting);
                exit.addTarget(R.id.cl_group_member);
                data.putInt("groupOperatorType",1);
                data.putString("groupId",mGroupId);
                data.putInt("groupType",mGroupInfo.getType());
                FragmentHelper.replace(requireActivity().getSupportFragmentManager(), R.id.fl_container, GroupMemberManageFragment.class, data, true, enter, exit);
                break;
            }
            case R.id.cl_group_transfer:
            {
                enter.addTarget(R.id.ll_group_setting);
                enter.addTarget(R.id.cl_group_member);
                exit.addTarget(R.id.ll_group_setting);
                exit.addTarget(R.id.cl_group_member);
                data.putInt("groupOperatorType",2);
                data.putString("groupId",mGroupId);
                data.putInt("groupType",mGroupInfo.getType());
                FragmentHelper.replace(requireActivity().getSupportFragmentManager(), R.id.fl_container, GroupMemberManageFragment.class, data, true, enter, exit);
                break;
            }
            //头像
            case R.id.cl_group_cover:
                optionImageCover();
                break;
            //群名称
            case R.id.cl_group_name:
                editGroupName();
                break;
            case R.id.cl_group_announcement:
                editGroupAnnouncement();
                break;
            //群密码
            case R.id.cl_group_password:
                copyGroupPassword();
                break;
            //群二维码
            case R.id.cl_group_qr_code:
                enter.addTarget(R.id.ll_group_setting);
                enter.addTarget(R.id.cl_group_add_member);
                exit.addTarget(R.id.ll_group_setting);
                exit.addTarget(R.id.cl_group_add_member);
                data.putString("groupId", mGroupId);
                // The QR row and the add icon open the same add-member screen; this branch reaches
                // the fragment manager through getLifecycleActivity, the other through
                // requireActivity.
                FragmentHelper.replace(getLifecycleActivity().getSupportFragmentManager(), R.id.fl_container, GroupAddMemberFragment.class, data, true, enter, exit);
                break;
            case R.id.iv_add_member:
                enter.addTarget(R.id.ll_group_setting);
                enter.addTarget(R.id.cl_group_add_member);
                exit.addTarget(R.id.ll_group_setting);
                exit.addTarget(R.id.cl_group_add_member);
                data.putString("groupId", mGroupId);
                FragmentHelper.replace(requireActivity().getSupportFragmentManager(), R.id.fl_container, GroupAddMemberFragment.class, data, true, enter, exit);
                break;
            //群昵称
            case R.id.cl_user_nickname:
                editNickName();
                break;
            case R.id.cl_group_dissolve:
                // Type 1 groups get the dissolve confirmation and every other type the leave
                // confirmation, matching the label set in showGroupInfo.
                if (mGroupInfo != null){
                    if (mGroupInfo.getType() == 1){
                        dissolveGroup();
                    }else {
                        exitGroup();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picture dialog is created once and reused; the chosen file path is sent as the new
     * cover, and the bitmap argument is not read.
     */
    private void optionImageCover(){
        if (mPictureOptionDialog == null){
            mPictureOptionDialog = new PictureOptionDialog(getLifecycleActivity());
        }
        mPictureOptionDialog.setOnClickCallback(new PictureOptionDialog.OnSelectImageCallback() {
            @Override
            public void onImageSelected(String path, Bitmap mBitmap) {
                //修改群组头像
                modifyGroupCover(path);
            }
        });
        mPictureOptionDialog.showDialog();
    }

    /**
     * The current name, or an empty string when no group is set, is handed to the shared input
     * dialog; confirming sends the text to modifyGroupName.
     */
    private void editGroupName(){
        String name = "";
        if (mGroupInfo != null) {
            name = mGroupInfo.getName();
        }
        if (mInputDialog == null){
            mInputDialog = new InputDialog(getContext());
        }
        mInputDialog.showDialog(getContext().getString(R.string.group_group_name),
                name,
                16,
                getContext().getString(R.string.group_input_group_name_hint),
                getContext().getString(R.string.cancel),
                getContext().getString(R.string.ok)
        );
        // Set after showDialog, replacing whatever callback the other editors left, so this
        // confirm reaches the name setter.
        mInputDialog.setOnClickCallback(new InputDialog.OnClickCallback() {
            @Override
            public void onClick(String content) {
                //修改群名称
                modifyGroupName(content);
            }
        });
    }

    /**
     * Copies the stored password to the system clipboard under the label "label"; a missing or
     * empty password, or no clipboard service, does nothing and shows no toast.
     */
    private void copyGroupPassword(){
        if (mGroupInfo != null) {
            String pw = mGroupInfo.getPassword();
            if (!TextUtils.isEmpty(pw)){
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("label", pw));
                    ToastUtil.showToast(getString(R.string.group_copy_password),Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Same flow as editGroupName, starting from the current announcement and sending the text to
     * modifyGroupAnnouncement.
     */
    private void editGroupAnnouncement(){
        String name = "";
        if (mGroupInfo != null) {
            name = mGroupInfo.getAnnouncement();
        }
        if (mInputDialog == null){
            mInputDialog = new InputDialog(getContext());
        }
        mInputDialog.showDialog(getContext().getString(R.string.group_announcement),
                name,
                200,
                getContext().getString(R.string.group_announcement_input_hint),
                getContext().getString(R.string.cancel),
                getContext().getString(R.string.ok)
        );
        mInputDialog.setOnClickCallback(new InputDialog.OnClickCallback() {
            @Override
            public void onClick(String content) {
                //修改群公告
                modifyGroupAnnouncement(content);
            }
        });
    }

    /**
     * Starts from the in-group nickname, or an empty string when it is null or empty, and sends
     * the text to modifyGroupInnerNickName.
     */
    private void editNickName(){
        String name = "";
        if (mGroupInfo != null && !TextUtils.isEmpty(mGroupInfo.getNickname())) {
            name = mGroupInfo.getNickname();
        }
        if (mInputDialog == null){
            mInputDialog = new InputDialog(getContext());
        }
        mInputDialog.showDialog(
                getContext().getString(R.string.group_set_nickname),
                name,
                16,
                getContext().getString(R.string.group_input_nickname_hint),
                getContext().getString(R.string.cancel),
                getContext().getString(R.string.ok)
        );
        mInputDialog.setOnClickCallback(new InputDialog.OnClickCallback() {
            @Override
            public void onClick(String content) {
                //修改群内昵称
                modifyGroupInnerNickName(content);
            }
        });
    }


    /**
     * The shared confirm dialog gets a new callback on every show, so confirm runs the action of
     * the dialog opened last; cancel does nothing.
     */
    private void dissolveGroup(){
        if (mTipsDialog == null) {
            mTipsDialog = new TipsDialog(requireContext());
        }
        mTipsDialog.showDialog("",
                getString(R.string.group_dissolve_group_hint),
                getString(R.string.cancel),
                getString(R.string.ok)
        );
        mTipsDialog.setOnClickCallback(new TipsDialog.OnClickCallback() {
            @Override
            public void onConfirm() {
                // 解散群组
                toDissolveGroup();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Mirrors dissolveGroup, but confirm removes the current user from the group instead of
     * removing the group.
     */
    private void exitGroup() {
        if (mTipsDialog == null) {
            mTipsDialog = new TipsDialog(requireContext());
        }
        mTipsDialog.showDialog("",
                getString(R.string.group_exit_group_hint),
                getString(R.string.cancel),
                getString(R.string.ok)
        );
        mTipsDialog.setOnClickCallback(new TipsDialog.OnClickCallback() {
            @Override
            public void onConfirm() {
                // 退出群组
                toExitGroup();
            }
            @Override
            public void onCancel() {
            }
        });
    }

    //显示人数
    private void showGroupMemberNum(){
        // Only a non-empty fetched list overwrites the count: 8 members and a capacity of 20 give
        // "8/20", while an empty list leaves the stored total on screen. The capacity comes from
        // mGroupInfo, which onResume checked before requesting members.
        if (mGroupMembers != null && mGroupMembers.size() > 0) {
            mTvGroupNum.setText(String.format("%s/%s", mGroupMembers.size(),mGroupInfo.getMaxMembers()));
        }
    }
    //显示红点
    private void showGroupApplyDot(){
        // Counts requests with status 0: statuses 0, 1, 0 give 2 and the badge shows "2", 120
        // pending show "99+", and with none pending the badge is hidden with its text set to "0".
        if (mApplyMessages != null && mApplyMessages.size() > 0) {
            int showDot = 0;
            for (int i = 0; i < mApplyMessages.size(); i++) {
                int status = mApplyMessages.get(i).getStatus();
                //0是未处理消息
                if (status == 0) {
                    showDot++;
                }
            }

            mTvNewApplyDot.setVisibility(showDot > 0 ? View.VISIBLE : View.INVISIBLE);
            mTvNewApplyDot.setText(showDot > 99 ? "99+" : String.format("%d", showDot));
        }else {
            // A null or empty list hides the badge and clears its text.
            mTvNewApplyDot.setVisibility(View.INVISIBLE);
            mTvNewApplyDot.setText("");
        }
    }

    /**
     * Each of the three setGroupInfo callers fills one slot, the second for the name, the third
     * for the announcement and the fourth for the cover path, and passes empty strings for the
     * others; the reply arrives as SetGroupInfo.
     */
    private void modifyGroupName(String groupName){
        if (mHealthHttp != null){
            mHealthHttp.setGroupInfo(mGroupId,groupName,"","");
        }
    }

    private void modifyGroupCover(String path){
        if (mHealthHttp != null){
            mHealthHttp.setGroupInfo(mGroupId,"","",path);
        }
    }

    private void modifyGroupAnnouncement(String groupAnnouncement){
        if (mHealthHttp != null){
            mHealthHttp.setGroupInfo(mGroupId,"",groupAnnouncement,"");
        }
    }

    /**
     * The nickname uses its own request, whose reply arrives as SetGroupNickName.
     */
    private void modifyGroupInnerNickName(String groupInnerNickName){
        if (mHealthHttp != null){
            mHealthHttp.setGroupNickname(mGroupId,groupInnerNickName);
        }
    }

    /**
     * The loading dialog shown here is dismissed by the RemoveGroup branch of onResponse or
     * onFailure.
     */
    private void toDissolveGroup(){
        if (mHealthHttp != null) {
            showLoadingDialog(false);
            mHealthHttp.removeGroup(mGroupId);
        }
    }

    /**
     * Leaving is sent as removing a one-element member list that holds the current user id; the
     * reply arrives as RemoveMember.
     */
    private void toExitGroup(){
        if (mHealthHttp != null) {
            showLoadingDialog(false);
            List<String> memberSet = new ArrayList<>();
            memberSet.add(HealthNetConfig.getInstance().getUserID());
            mHealthHttp.removeMembers(mGroupId,memberSet);
        }
    }

    /**
     * Runs on the DAO executor rather than the calling thread; it deletes every stored member of
     * mGroupId, then inserts the fetched ones, so a null or empty list leaves the group with no
     * stored members.
     */
    private void updateGroupInfoMemberList(List<GroupMember> groupMembers) {
        DaoHelp.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Deleting before inserting drops members who appear in earlier lists but not in
                // this one.
                DaoHelp.getInstance().deleteMember(mGroupId);
                if (groupMembers != null&&groupMembers.size()>0) {
                    List<GroupMemberInfo> memberList = new ArrayList<>();
                    for (int i = 0; i < groupMembers.size(); i++) {
                        GroupMember member = groupMembers.get(i);
                        // Copies each server member field by field into a database row tied to
                        // mGroupId.
                        GroupMemberInfo memberDb = new GroupMemberInfo();
                        memberDb.setGroupId(mGroupId);
                        memberDb.setGroupMemberId(member.getGroupMemberId());
                        memberDb.setHeadImageUrl(member.getHeadImgUrl());
                        memberDb.setUserId(member.getUserId());
                        memberDb.setType(member.getType());
                        memberDb.setNickName(member.getNickname());
                        memberList.add(memberDb);
                    }
                    //保存数据
                    DaoHelp.getInstance().addGroupMemberInfoList(memberList);
                }
            }
        });
    }

    /**
     * Each branch casts obj to the result type of its RequestType, so the client must deliver the
     * matching subclass for that type.
     */
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj obj) {
        switch (requestType){
            case GetGroupMembers:
                GroupMemberResult memberResult = (GroupMemberResult) obj;
                // A failed or empty reply keeps the previous list and count.
                if (memberResult.isSuccess() && memberResult.getData() != null){
                    mGroupMembers = memberResult.getData();
                    updateGroupInfoMemberList(mGroupMembers);
                    //显示成员数
                    showGroupMemberNum();
                }
                break;
            case GetApplyMessage:
                ApplyMessageResult messageResult = (ApplyMessageResult) obj;
                if (messageResult.isSuccess() && messageResult.getData() != null){
                    mApplyMessages = messageResult.getData();
                    //显示未处理申请数量
                    showGroupApplyDot();
                }
                break;
            case SetGroupNickName:
                // A saved nickname refetches both the member list and the group list, so the
                // nickname label on this screen is redrawn as well.
                if (obj.isSuccess()){
                    ToastUtil.showToast(getString(R.string.save_success),Toast.LENGTH_SHORT);
                    //更新会员列表
                    mHealthHttp.getGroupMembers(mGroupInfo.getGroupId());
                    refreshGroupInfo();
                }else {
                    ToastUtil.showToast(getString(R.string.save_failure),Toast.LENGTH_SHORT);
                }
                break;
            case GetGroupInfo:
                GroupInfoResult groupInfoResult = (GroupInfoResult) obj;
                // The group list is first written to the database; only in the save callback is
                // the stored list reread for the logged-in user.
                if (groupInfoResult.isSuccess() && groupInfoResult.getData() != null){
                    //保存群组信息
                    HttpObj2DbTools.saveGroupInfoListData(groupInfoResult.getData(), new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            List<GroupInfoDb> allGroupInfo = DaoHelp.getInstance().getAllGroupInfo(HealthNetConfig.getInstance().getUserID());
                            if (allGroupInfo != null) {
                                for (int i = 0; i < allGroupInfo.size(); i++) {
                                    GroupInfoDb groupInfoDb = allGroupInfo.get(i);
                                    // Rows are matched by id against mGroupId; with an empty
                                    // mGroupId nothing matches and the screen stays as it was.
                                    if (!TextUtils.isEmpty(mGroupId) && groupInfoDb.getGroupId().equals(mGroupId)){
                                        // View.post runs showGroupInfo on the main thread whatever
                                        // thread the save callback uses.
                                        mIv_remove_member.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showGroupInfo(groupInfoDb,false);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case SetGroupInfo:
                SetGroupInfoResult groupInfoSetResult = (SetGroupInfoResult) obj;
                // Any successful change reloads the group list, and a non-empty image URL in the
                // reply is loaded into the cover at once.
                if (groupInfoSetResult.isSuccess()){
                    ToastUtil.showToast(getString(R.string.save_success),Toast.LENGTH_SHORT);
                    SetGroupInfo groupInfoData = groupInfoSetResult.getData();
                    if (groupInfoData != null){
                        if (!TextUtils.isEmpty(groupInfoData.getImgUrl())){
                            String imgUrl = groupInfoData.getImgUrl();
                            Glide.with(getContext())
                                    .load(imgUrl)
                                    .into(mIvUserCover);
                        }
                    }
                    refreshGroupInfo();
                } else{
                    ToastUtil.showToast(getString(R.string.save_failure),Toast.LENGTH_SHORT);
                }
                break;
            case RemoveGroup:
                // The loading dialog is dismissed first, on success and failure alike.
                dismissDialog();
                if (obj.isSuccess()){
                    ToastUtil.showToast(getString(R.string.group_dissolve_success),Toast.LENGTH_SHORT);
                    //删除数据库群组相关数据
                    DaoHelp.getInstance().deleteGroupById(HealthNetConfig.getInstance().getUserID(),mGroupId);
                    // After the stored group data is deleted, the host activity finishes; a group
                    // code of "1" also closes AttendanceActivity, and any other code closes
                    // DrinkGroupsActivity.
                    getLifecycleActivity().finish();

                    if (mGroupInfo != null && mGroupInfo.getGroupCode().equals("1")) {
                        AppManager.finishActivity(AttendanceActivity.class);
                    }else{
                        AppManager.finishActivity(DrinkGroupsActivity.class);
                    }
                }else {
                    ToastUtil.showToast(getString(R.string.group_dissolve_failure),Toast.LENGTH_SHORT);
                }
                break;
            case RemoveMember:
                dismissDialog();
                // Leaving mirrors dissolving: the same local delete and the same activities
                // closed, with leave-specific messages.
                if (obj.isSuccess()){
                    ToastUtil.showToast(getString(R.string.group_exit_group_success),Toast.LENGTH_SHORT);
                    //删除数据库群组相关数据
                    DaoHelp.getInstance().deleteGroupById(HealthNetConfig.getInstance().getUserID(),mGroupId);
                    getLifecycleActivity().finish();

                    if (mGroupInfo != null && mGroupInfo.getGroupCode().equals("1")) {
                        AppManager.finishActivity(AttendanceActivity.class);
                    }else{
                        AppManager.finishActivity(DrinkGroupsActivity.class);
                    }
                }else {
                    ToastUtil.showToast(getString(R.string.group_exit_group_failure),Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the four user actions report failure; failed fetches of members, join requests or the
     * group list are silent and leave the views as they were. The code and message arguments are
     * not read.
     */
    @Override
    public void onFailure(RequestType requestType, int i, String s) {
        switch (requestType){
            case SetGroupNickName:
                ToastUtil.showToast(getString(R.string.save_failure),Toast.LENGTH_SHORT);
                break;
            case SetGroupInfo:
                ToastUtil.showToast(getString(R.string.save_failure),Toast.LENGTH_SHORT);
                break;
            case RemoveGroup:
                // Dismissed here too, so a failed dissolve does not leave the loading dialog up.
                dismissDialog();
                ToastUtil.showToast(getString(R.string.group_dissolve_failure),Toast.LENGTH_SHORT);
                break;
            case RemoveMember:
                dismissDialog();
                ToastUtil.showToast(getString(R.string.group_exit_group_failure),Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }


    //审批消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupApplyMessage(EventGroupApplyMessage messageEvent) {
        // Events for other groups, or without a group id, are ignored.
        String groupId = messageEvent.getGroupId();
        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(groupId) && mGroupId.equals(groupId)){
            refreshGroupApplyMessage();
        }
    }

    //退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberLeaveMessage(EventGroupMemberLeaveMessage messageEvent) {
        String groupId = messageEvent.getGroupId();

        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(groupId) && mGroupId.equals(groupId)){
            refreshGroupInfo();
        }
    }

    //进入
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAgreeMessage(EventGroupAgreeMessage messageEvent) {

        // Only invite-type agree events refresh the group list, which redraws the count and fields
        // through GetGroupInfo.
        if (messageEvent.isInvite()){
            String groupId = messageEvent.getGroupId();
            if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(groupId) && mGroupId.equals(groupId)){
                refreshGroupInfo();
            }
        }
    }

    /**
     * Requests join requests without checking the group type, unlike onResume, which asks only for
     * type 1 groups.
     */
    private void refreshGroupApplyMessage(){
        if (mHealthHttp != null){
            // Reached only from the event handler after ids match. It reads the id from
            // mGroupId, which the handler has already checked.
            mHealthHttp.getApplyMessage(mGroupId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it a rebuilt view would register
        // the same object twice, which EventBus rejects.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the client before dropping it, so later resumes or helpers
        // find no client.
        if (mHealthHttp != null){
            mHealthHttp.setOnRequsetHttpCallback(null);
            mHealthHttp = null;
        }
    }

}
