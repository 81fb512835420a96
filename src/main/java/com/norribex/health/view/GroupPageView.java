/*
 * The groups tab: it shows the user's groups from the local database, refreshes them over HTTP,
 * and offers creating a group, joining by QR scan or joining by password. Requests go through one
 * HealthHttp whose replies all arrive in onResponse or onFailure, switched on RequestType. Group
 * lists are saved to the database, read back and posted to the main thread for display, and their
 * ids are handed to MQTT. Creating needs the group type list, so a create tap made before it loads
 * sets needShowCreate and the GetGroupType reply reopens the dialog. Scanning first goes through a
 * camera permission prompt and then starts the capture activity for a result.
 */
package com.norribex.health.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.R;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.activity.GroupEnterActivity;
import com.norribex.health.adapter.GroupListAdapter;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.obj.GroupListBean;
import com.norribex.health.obj.ListPopBean;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.unit.PermissionRemarkTool;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.navigatestrategy.PermissionHelper;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.CreateGroupResult;
import com.velvonex.httprequestlib.obj.GroupInfo;
import com.velvonex.httprequestlib.obj.GroupInfoPassword;
import com.velvonex.httprequestlib.obj.GroupInfoPasswordResult;
import com.velvonex.httprequestlib.obj.GroupInfoResult;
import com.velvonex.httprequestlib.obj.GroupType;
import com.velvonex.httprequestlib.obj.GroupTypeResult;
import com.velvonex.httprequestlib.obj.InviteMessage;
import com.velvonex.httprequestlib.obj.InviteMessageResult;
import com.velvonex.qrcode.CaptureActivity;
import com.velvonex.userdb.GroupInfoDb;
import com.velvonex.userdb.GroupInviteInfoDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 群的最外层view.
 */
public class GroupPageView extends MainBaseView implements View.OnClickListener, GroupListAdapter.OnItemClickListener, RequsetHttpCallback, PermissionCallback, PermissionRemarkTool.Callback {

    private ConstraintLayout mClNoGroup, mClGroupList;
    private RecyclerView mRvGroupList;
    private HealthHttp healthHttp;
    private GroupListAdapter groupListAdapter;

    private List<GroupListBean> groupListBeans;
    private List<ListPopBean> listPopBeans;
    private TopListPopWindow mTopListPopWindow;
    private GroupCreateDialog mGroupCreateDialog;
    private List<GroupType> mGroupTypes;
    /**
     * Posts UI work from database callbacks onto the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a create tap waits for the group type list; every GetGroupType reply or failure
     * leaves it false, so the dialog opens at most once per wait.
     */
    private boolean needShowCreate = false;
    private PermissionRemarkTool mPermissionRemarkTool;
    /**
     * Used both as the permission request code in toScanQR and as the startActivityForResult code
     * for the scanner, so the host Activity's onActivityResult sees 998 for a group scan.
     */
    public static final int REQUEST_GROUP_SCAN_CODE = 998;
    private PermissionsHelper mPermissionsHelper;
    private HintPop permissionPop;
    /**
     * Request code checked in permissionCallback, the listener registered with PermissionsHelper
     * in initUI.
     */
    public static final int CameraCode = 200;
    private OnGroupPageViewCallback mOnGroupPageViewCallback;

    public GroupPageView(Context context) {
        super(context);
    }

    public GroupPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupPageView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected int loadLayout() {
        return R.layout.layout_group_page_view;
    }

    @Override
    protected void initUI(View inflate) {
        mClNoGroup = inflate.findViewById(R.id.cl_no_group);
        Button mBtCreateGroup = inflate.findViewById(R.id.bt_create_group);
        Button mBtQrcodeEnterGroup = inflate.findViewById(R.id.bt_qrcode_enter_group);
        Button mBtPasswordEnterGroup = inflate.findViewById(R.id.bt_password_enter_group);
        mBtCreateGroup.setOnClickListener(this);
        mBtQrcodeEnterGroup.setOnClickListener(this);
        mBtPasswordEnterGroup.setOnClickListener(this);

        mClGroupList = inflate.findViewById(R.id.cl_group_list);
        mRvGroupList = inflate.findViewById(R.id.rv_group_list);

        //line
        int inset = ScreenUtils.dp2px(getContext().getApplicationContext(), 20);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1, inset);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_divider_line_shape);
        decoration.setDrawable(drawable);
        mRvGroupList.addItemDecoration(decoration);

        //data adapter
        groupListBeans = new ArrayList<>();
        // group_menu needs at least three entries, and their order must match onPopItemClick,
        // where positions 0, 1 and 2 are scan, password and create.
        String[] mArray=getResources().getStringArray(R.array.group_menu);
        listPopBeans = new ArrayList<>();
        listPopBeans.add(new ListPopBean(R.mipmap.ic_group_qr, mArray[0]));
        listPopBeans.add(new ListPopBean(R.mipmap.ic_group_password, mArray[1]));
        listPopBeans.add(new ListPopBean(R.mipmap.ic_group_create,mArray[2] ));

        initHttp();

        // The view's Context is cast to Activity here, so the view must be inflated with an
        // Activity context.
        mPermissionsHelper = PermissionsHelper.with((Activity) getContext());
        mPermissionsHelper.addPermissionCallback(this);
        // Cached groups are shown at once; server data from loadData later replaces them.
        loadLocalData();
    }

    private void loadLocalData(){
        List<GroupInfoDb> allGroupInfo = DaoHelp.getInstance().getAllGroupInfo(HealthNetConfig.getInstance().getUserID());
        if (allGroupInfo!=null&&allGroupInfo.size()>0){
            showGroupList(allGroupInfo);
        }else {
            mClNoGroup.setVisibility(View.VISIBLE);
            mClGroupList.setVisibility(View.GONE);
        }
    }

    private void initHttp() {
        healthHttp = new HealthHttp(getContext());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Does nothing before initUI has created healthHttp. The two requests are independent, and
     * each result is handled separately in onResponse.
     */
    public void loadData() {
        if (healthHttp != null) {
            healthHttp.getGroupInfo();
            healthHttp.getGroupType();
        }
    }

    public void loadInviteMessage() {
        if (healthHttp != null) {
            healthHttp.getGroupInviteMessage();
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * 底部三个按钮的响应
     */
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_create_group://创建群
                        createGroup();
                    break;
                case R.id.bt_qrcode_enter_group://扫二维码加入群
                        toScanQR();
                    break;
                case R.id.bt_password_enter_group://密码加群
                    passwordGroup();
                    break;
            }
    }

    private void passwordGroup() {
        // Opens the join screen with an empty group id and mode 2; the group-id lookup path in
        // onResponse opens the same screen with mode 1 and a prefilled group.
        GroupEnterActivity.start(getContext(),"",2);
    }

    //开启创建GroupCreateDialog
    private void createGroup() {
        // One dialog is created lazily and reused; showDialog resets its fields each time.
        if (mGroupCreateDialog == null) {
            mGroupCreateDialog = new GroupCreateDialog(getContext());
        }
        mGroupCreateDialog.setCancelable(true);
        // Example: a first tap before the type list has loaded sets needShowCreate and requests
        // types; when GetGroupType succeeds with a non-empty list, onResponse calls createGroup
        // again and this branch shows the dialog.
        if(mGroupTypes!=null&&mGroupTypes.size()>0){
            mGroupCreateDialog.showDialog(mGroupTypes, new GroupCreateDialog.OnClickCallback() {
                @Override
                public void onConfirm(GroupType groupType, String groupName) {
                    log.e("groupType:"+groupType+",groupName:"+groupName);
                    submitCreate(groupType,groupName);
                }

                @Override
                public void onCancel() {

                }
            });
        }else{
            needShowCreate=true;
            healthHttp.getGroupType();
        }
    }

    //执行创建
    private void submitCreate(GroupType groupType, String groupName) {
        // The list panel is shown before the request returns; the CreateGroup reply or failure
        // hides the loading indicator.
        mClGroupList.setVisibility(View.VISIBLE);
        mClNoGroup.setVisibility(View.GONE);
        showLoading();
        // The password is sent empty, and the group type travels as its code.
        healthHttp.createGroup(groupName, "", groupType.getCode());
    }


    /**
     * 显示群列表, 列表为空时显示无群界面
     */
    public void showGroupList(List<GroupInfoDb> groupInfoDbList) {
        if (groupInfoDbList != null && groupInfoDbList.size() > 0) {
            mClNoGroup.setVisibility(View.GONE);
            mClGroupList.setVisibility(View.VISIBLE);
            // The adapter is built and attached once; later calls only replace its records.
            if (groupListAdapter == null) {
                groupListAdapter = new GroupListAdapter();
                groupListAdapter.setOnItemClickListener(this);
                mRvGroupList.setAdapter(groupListAdapter);
            }
            List<GroupListBean> groupListBeans = convertData(groupInfoDbList);
            groupListAdapter.updateRecords(groupListBeans);
        } else {
            mClGroupList.setVisibility(View.GONE);
            mClNoGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新创建的群保存自己 并跳转到群详情
     */
    private void handleNewGroup(GroupInfo groupInfo) {
        if (groupInfo != null) {
            HttpObj2DbTools.saveGroupInfoData(groupInfo, new DaoHelp.DbCallback() {
                @Override
                public void dbCallback() {
                    // The save callback's work is posted to mHandler so the list refresh and the
                    // activity start run on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The whole list is reread so the new group appears in its section
                            // before the detail screen opens.
                            List<GroupInfoDb> allGroupInfo=DaoHelp.getInstance().getAllGroupInfo(HealthNetConfig.getInstance().getUserID());
                            showGroupList(allGroupInfo);
                            // Group code "1" opens the attendance detail; any other code opens the
                            // drink group detail with true as its third argument.
                            if("1".equals(groupInfo.getGroupCode())){//考勤群
                                AttendanceActivity.toAttendanceGroupDetail(groupInfo.getGroupId(),getContext());
                            }else{
                                DrinkGroupsActivity.toDrinkGroupDetail(groupInfo.getGroupId(),getContext(),true);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 后台传过来的时个人创建的和个人加入的 分开. 做了简单处理
     */
    private List<GroupListBean> convertData(List<GroupInfoDb> groupInfoDbList) {
        List<GroupListBean> groupListBeans = new ArrayList<>();

        List<GroupListBean> tempCreate = new ArrayList<>();
        List<GroupListBean> tempJoin = new ArrayList<>();
        // Each record is copied into a bean; type 1 goes to the created list and every other type
        // goes to the joined list, keeping input order.
        for (int i = 0, size = groupInfoDbList.size(); i < size; i++) {
            GroupListBean groupListBean = new GroupListBean();
            GroupInfoDb groupInfoDb = groupInfoDbList.get(i);
            int type = groupInfoDb.getType();
            groupListBean.setGroupId(groupInfoDb.getGroupId());
            groupListBean.setGroupCode(groupInfoDb.getGroupCode());
            groupListBean.setAnnouncement(groupInfoDb.getAnnouncement());
            groupListBean.setNickname(groupInfoDb.getNickname());
            groupListBean.setGroupName(groupInfoDb.getGroupName());
            groupListBean.setName(groupInfoDb.getName());
            groupListBean.setPassword(groupInfoDb.getPassword());
            groupListBean.setImgUrl(groupInfoDb.getImgUrl());
            groupListBean.setTotal(groupInfoDb.getTotal());
            groupListBean.setMaxMembers(groupInfoDb.getMaxMembers());
            groupListBean.setGroupType(groupInfoDb.getType());
            if (type == 1) {
                tempCreate.add(groupListBean);
            } else {
                tempJoin.add(groupListBean);
            }
        }
        // Each non-empty section gets a header bean carrying the section title and type 1,
        // followed by its rows.
        if (tempCreate.size() > 0) {
            GroupListBean groupListBean = new GroupListBean();
            groupListBean.setTypeName(getContext().getString(R.string.group_me_created));
            groupListBean.setType(1);
            groupListBeans.add(groupListBean);
            int size = tempCreate.size();
            GroupListBean tempGroup;
            // Gravity marks a row's place in its section: 0 for a lone row, otherwise 1 for the
            // first, 3 for the last and 2 in between. Example: three created groups get 1, 2, 3;
            // two get 1, 3.
            for (int i = 0 ; i < size; i++) {
                tempGroup= tempCreate.get(i);
                if(size>1){
                    if(i==0){
                        tempGroup.setGravity(1);
                    }else

                    if(i==size-1){
                        tempGroup.setGravity(3);
                    }else{
                        tempGroup.setGravity(2);
                    }
                }else{
                    tempGroup.setGravity(0);
                }

            }
            groupListBeans.addAll(tempCreate);
        }
        // Joined groups follow the created section, with the same header and gravity rules.
        if (tempJoin.size() > 0) {
            GroupListBean groupListBean = new GroupListBean();
            groupListBean.setTypeName(getContext().getString(R.string.group_me_joined));
            groupListBean.setType(1);
            groupListBeans.add(groupListBean);
            int size = tempJoin.size();
            GroupListBean tempGroup;
            for (int i = 0 ; i < size; i++) {
                tempGroup= tempJoin.get(i);
                if(size>1){
                    if(i==0){
                        tempGroup.setGravity(1);
                    }else

                    if(i==size-1){
                        tempGroup.setGravity(3);
                    }else{
                        tempGroup.setGravity(2);
                    }
                }else{
                    tempGroup.setGravity(0);
                }

            }
            groupListBeans.addAll(tempJoin);
        }
        return groupListBeans;
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetGroupInfo:
                GroupInfoResult groupResult = (GroupInfoResult) baseServiceObj;
                if (groupResult.isSuccess()) {
                    if (groupResult.getData() != null) {
                        // All cached groups are cleared before saving, so the server list replaces
                        // the cache rather than merging; a null data field leaves the cache as it
                        // is.
                        DaoHelp.getInstance().clearAllGroupInfo(null);
                        HttpObj2DbTools.saveGroupInfoListData(groupResult.getData(), new DaoHelp.DbCallback() {
                            @Override
                            public void dbCallback() {
                                List<GroupInfoDb> groupInfoDbs = DaoHelp.getInstance().getAllGroupInfo(HealthNetConfig.getInstance().getUserID());
                                // Only the display is posted to the main thread; the MQTT
                                // subscription below runs directly in the callback, not through
                                // mHandler.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showGroupList(groupInfoDbs);
                                    }
                                });
                                subscribeGroupMqttMessage(groupInfoDbs);
                            }
                        });
                    }
                }
                break;
            case GetGroupType://请求群类型.
                GroupTypeResult groupTypeResult = (GroupTypeResult) baseServiceObj;
                // A failed reply, or one without data, clears the pending create and shows the
                // server message.
                if (groupTypeResult.isSuccess() && groupTypeResult.getData() != null) {
                    mGroupTypes = groupTypeResult.getData();
                    if (needShowCreate) {
                        needShowCreate = false;
                        // An empty list resets the flag without opening the dialog, since
                        // showDialog reads the first entry.
                        if (mGroupTypes.size() > 0) {
                            createGroup();
                        }
                    }
                } else {
                    needShowCreate = false;
                    ToastUtil.showToast(groupTypeResult.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case CreateGroup:
                // Loading is hidden before the result is checked so it closes on both success and
                // error replies.
                hideLoading();
                CreateGroupResult createGroupResult = (CreateGroupResult) baseServiceObj;
                if (createGroupResult.isSuccess() && createGroupResult.getData() != null) {
                    handleNewGroup(createGroupResult.getData());
                } else {
                    ToastUtil.showToast(createGroupResult.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case GetGroupInviteMessage://获取群邀请消息
                InviteMessageResult inviteMessageResult = (InviteMessageResult) baseServiceObj;
                if (inviteMessageResult.isSuccess()) {
                    if (inviteMessageResult.getData() != null) {
                        saveInviteMessageList(inviteMessageResult.getData());
                    }
                }
                break;
            case GetGroupInfoById:
                GroupInfoPasswordResult groupInfoPasswordResult=(GroupInfoPasswordResult)baseServiceObj;
                // On success the found group goes to the join screen in a Bundle under
                // "groupInfo", with "type" 1 and mode 1.
                if(groupInfoPasswordResult.isSuccess()&&groupInfoPasswordResult.getData()!=null){
                    GroupInfoPassword groupInfoPassword=groupInfoPasswordResult.getData();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("groupInfo",groupInfoPassword);
                    bundle.putInt("type",1);
                    GroupEnterActivity.start(getContext(),groupInfoPassword.getGroupId(),bundle,1);
                }else{
                    ToastUtil.showToast(groupInfoPasswordResult.getMsg(),Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    private void subscribeGroupMqttMessage(List<GroupInfoDb> groupInfoDbs) {
        List<String> groupIdList = new ArrayList<>();
        for (int i = 0; i < groupInfoDbs.size(); i++) {
            groupIdList.add(groupInfoDbs.get(i).getGroupId());
        }
        // With no groups nothing is sent, so the MQTT client keeps whatever id list it already
        // had.
        if (groupIdList.size() > 0) {
            HealthMqtt.getUserInstance().setGroupIdList(groupIdList);
        }
    }

    private void saveInviteMessageList(List<InviteMessage> inviteMessages) {
        // Any invite messages turn the red dot on and are saved; an empty or null list turns it
        // off.
        if (inviteMessages != null && inviteMessages.size() > 0) {
            showInviteMessageRedDot(true);
            HttpObj2DbTools.saveGroupInviteListData(inviteMessages, null);
        } else {
            showInviteMessageRedDot(false);
        }
    }

    private void showInviteMessageRedDot(boolean isShow) {
        //ToDo 通知红点
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType) {
            case GetGroupInfo:
                // A failed refresh falls back to the cached groups, or to the no-group panel when
                // the cache is empty.
                loadLocalData();
                break;
            case GetGroupType://获取群组类型失败
                needShowCreate = false;
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
            case CreateGroup:
                hideLoading();
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
            case GetGroupInviteMessage:
                // When invites cannot be fetched, the dot follows the invites already saved
                // locally.
                List<GroupInviteInfoDb> groupInviteInfoDbList = DaoHelp.getInstance().getAllGroupInviteInfo(HealthNetConfig.getInstance().getUserID());
                if (groupInviteInfoDbList != null && groupInviteInfoDbList.size() > 0) {
                    showInviteMessageRedDot(true);
                } else {
                    showInviteMessageRedDot(false);
                }
                break;
            case GetGroupInfoById:
                ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
                break;
        }
    }

    public void showRightPop(View v) {
        if (mTopListPopWindow == null) {
            mTopListPopWindow = new TopListPopWindow(getContext());
        }
        // The item callback is set again on every show and routes the tapped position to
        // onPopItemClick.
        mTopListPopWindow.setOnItemClickCallback(new TopListPopWindow.OnItemClickCallback() {
            @Override
            public void onItemClick(int position, long id) {
                onPopItemClick(position);
            }
        });

        mTopListPopWindow.showPop(v, listPopBeans);
    }

    private void onPopItemClick(int position) {
        if (position == 0) {
            toScanQR();
        } else if (position == 1) {
            passwordGroup();
        } else if (position == 2) {
            createGroup();
        }
    }

    private void toScanQR() {
        if (mPermissionRemarkTool == null) {
            mPermissionRemarkTool = new PermissionRemarkTool();
        }
        mPermissionRemarkTool.setCallback(this);
        ArrayList<String> permissionList = new ArrayList<>();
        // Only the camera permission is requested, with an explanation shown first; the outcome
        // arrives in requestPermissionResult with REQUEST_GROUP_SCAN_CODE.
        permissionList.add(Manifest.permission.CAMERA);
        String permissionRemark = getContext().getString(R.string.scan_request_permission);
        mPermissionRemarkTool.showPermissionRemarkDialog(getContext(), permissionList, permissionRemark, REQUEST_GROUP_SCAN_CODE);
    }

    @Override
    public void requestPermissionResult(int requestCode, boolean success, List<String> successs, List<String> fails) {
        if (requestCode == REQUEST_GROUP_SCAN_CODE) {
            if (success) {
                Context context = getContext();
                // The scanner can only be started for a result from an Activity context; otherwise
                // nothing happens.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(context, CaptureActivity.class);
                    activity.startActivityForResult(intent, REQUEST_GROUP_SCAN_CODE);
                }
            } else {
                showCameraPermissionPop();
            }
        }
    }

    @Override
    public void permissionCallback(String[] strings, int which, int requestCode) {
        // Answers PermissionsHelper results for request code 200: a grant starts the scanner with
        // result code 423, and a permanent denial shows the settings prompt; other outcomes do
        // nothing.
        if (requestCode == CameraCode) {
            if (PermissionsHelper.PERMISSION_SUCCESS == which) {
                //扫面group二维码.
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(context, CaptureActivity.class);
                    activity.startActivityForResult(intent, 423);
                }
            } else if (PermissionsHelper.PERMISSION_NEVERACCEPT == which) {
                showCameraPermissionPop();
            }
        }
    }

    private void showCameraPermissionPop() {
        if (permissionPop == null) {
            permissionPop = new HintPop(getContext());
        }
        permissionPop.showPop(this,
                getResources().getString(R.string.requstPermission),
                getResources().getString(R.string.camera_permission_hint),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.go_set),
                new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // The right button opens the permission settings through PermissionHelper;
                        // the left button runs no action.
                        PermissionHelper.getInstance(getContext().getApplicationContext()).startPermissionManager();
                    }
                });
    }

    private void showLoading() {
        // Loading calls are dropped when no host callback has been set.
        if(mOnGroupPageViewCallback!=null){
            mOnGroupPageViewCallback.showLoading();
        }
    }

    private void hideLoading(){
        if(mOnGroupPageViewCallback!=null){
            mOnGroupPageViewCallback.hideLoading();
        }
    }

    /**
     * 根据群ID请求群信息以加入群
     */
    public void toJoinGroup(String groupId){
        // Blank ids and calls before initUI are ignored; the answer is handled under
        // GetGroupInfoById in onResponse or onFailure.
        if(healthHttp!=null&&!TextUtils.isEmpty(groupId)){
            healthHttp.getGroupInfoByGroupId(groupId);
        }
    }

    public void setOnGroupPageViewCallback(OnGroupPageViewCallback onGroupPageViewCallback) {
        this.mOnGroupPageViewCallback = onGroupPageViewCallback;
    }

    /**
     * Implemented by the host to show and hide a loading indicator around group creation.
     */
    public interface OnGroupPageViewCallback{
        void showLoading();
        void hideLoading();
    }
}
