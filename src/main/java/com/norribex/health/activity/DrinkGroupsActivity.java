/*
 * Shows one drink-ranking group: a header with the group image, name and announcement, a
 * three-option ranking chooser, and a day/week/month pager of ranking fragments. onCreate takes
 * the group id from a GroupMessage extra or a plain id extra, loads the cached group row for the
 * current user and requests the member list. onResume reloads that row, shows it at once and
 * requests fresh group detail and apply messages; the answers come back through onResponse, which
 * updates groupInfo, the views and the local database. EventBus handlers act only on events for
 * the same group id: they refresh the selected fragment, reload group info, update the apply badge
 * or close the screen.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupAnnouncementUpdateMessage;
import com.norribex.health.EventBusMessage.EventGroupApplyMessage;
import com.norribex.health.EventBusMessage.EventGroupDrinkMessage;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberRemoveMessage;
import com.norribex.health.EventBusMessage.EventGroupMessage;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.adapter.MyFragmentPagerAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.BaseDrinkGroupFragment;
import com.norribex.health.fragment.DrinkGroupDayFragment;
import com.norribex.health.fragment.DrinkGroupMonthFragment;
import com.norribex.health.fragment.DrinkGroupWeekFragment;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.StatusBarUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.GroupMessage;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.unit.ViewTools;
import com.norribex.health.view.CircleImageView;
import com.norribex.health.view.ExpandTextView;
import com.norribex.health.view.GroupViewPager;
import com.norribex.health.view.InputDialog;
import com.norribex.health.view.MessageImageView;
import com.norribex.health.view.MultiLineChooseLayout;
import com.norribex.health.view.PictureOptionDialog;
import com.google.android.material.tabs.TabLayout;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.GroupMemberInfo;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.ApplyMessage;
import com.velvonex.httprequestlib.obj.ApplyMessageResult;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupDetailInfoResult;
import com.velvonex.httprequestlib.obj.GroupMember;
import com.velvonex.httprequestlib.obj.GroupMemberResult;
import com.velvonex.httprequestlib.obj.SetGroupInfo;
import com.velvonex.httprequestlib.obj.SetGroupInfoResult;
import com.velvonex.userdb.GroupInfoDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the chooser listener, the fragments' dialog and scroll callbacks, the click listener
 * for the head image and the announcement button, and the HTTP callback for every request sent
 * through healthHttp.
 */
public class DrinkGroupsActivity extends BaseScrollHeadActivity implements MultiLineChooseLayout.onItemClickListener, BaseDrinkGroupFragment.InputDialogListener, View.OnClickListener,RequsetHttpCallback, BaseDrinkGroupFragment.RecycleViewListener {

    /**
     * Extra key for a Serializable GroupMessage. When it is present, it decides groupId, the
     * starting chooser and tab selection, the fragments' SelectDate argument and the row to scroll
     * to.
     */
    public static final String GROUP_MESSAGE = "GROUP_MESSAGE";

    /**
     * Extra key for a plain group id. The same key passes groupId to each fragment in its
     * arguments bundle.
     */
    public static final String GroupIDKEY = "GroupIDKEY";
    /**
     * Boolean extra filled from isSingle by the first toDrinkGroupDetail overload.
     */
    public static final String IsFirst = "IsFirst";

    private MultiLineChooseLayout mMultiLineChooseLayout;
    private ImageView iv_head_backGroup;
    private CircleImageView iv_head;
    private TextView tv_group_name;
    private TextView tv_group_introduction;
    private ExpandTextView tv_bulletin_content;

    private GroupViewPager viewPager;
    private TabLayout tabLayout;

    private MyFragmentPagerAdapter<BaseDrinkGroupFragment> mFragmentPagerAdapter;
    private DrinkGroupDayFragment drinkGroupDayFragment;
    private DrinkGroupWeekFragment drinkGroupWeekFragment;
    private DrinkGroupMonthFragment drinkGroupMonthFragment;

    private PictureOptionDialog mPictureOptionDialog;

    /**
     * Non-null only when the screen was opened with GROUP_MESSAGE. onDataNotifyFinish sets it to
     * null after the first scroll, so the jump to the ranked user happens only once.
     */
    private GroupMessage groupMessage;


    private String groupId;
    /**
     * Cached row for groupId and the current user. It can be null when nothing is cached, and
     * every use checks for that except the SetGroupInfo response. It is replaced in onResume and
     * by the GetGroupDetail response.
     */
    private GroupInfoDb groupInfo;
    private HealthHttp healthHttp;

    private TextView tv_modify_group_announcement;

    private InputDialog mInputDialog;

    private String headUrl, nickName;

    /**
     * Holds day, week and month in tab order, so the TabLayout's selected position indexes
     * straight into this list.
     */
    private List<BaseDrinkGroupFragment> fragmentList;
    /**
     * Last announcement text sent to the server. The SetGroupInfo response uses it when the result
     * carries no image URL.
     */
    private String editAnnouncement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftTitle(getString(R.string.drink_group_title));
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
         // A GroupMessage extra takes priority over the plain GroupIDKEY extra.
         groupMessage = (GroupMessage) getIntent().getSerializableExtra(GROUP_MESSAGE);
         if (groupMessage == null) {
             groupId = getIntent().getStringExtra(GroupIDKEY);
         } else {
             groupId = groupMessage.getGroupId();
         }
        // Looked up by group id and the signed-in user id; the result is null when the group is
        // not in the local database.
        groupInfo = DaoHelp.getInstance().getGroupInfoById(groupId, HealthNetConfig.getInstance().getUserID());

        // Must run before getGroupMemberInfos. Otherwise healthHttp is still null and the member
        // request is skipped without a word.
        initHttp();

        // Sends the member request only when the group was already cached; the answer is handled
        // in the GetGroupMembers branch of onResponse.
        getGroupMemberInfos();
        initView();


        // The value named leftImage (5dp) pads the right image and rightImage (7.5dp) pads the
        // left image.
        float leftImage = 5.0F, rightImage = 7.5F;
        int dp2pxLeft = ScreenshotUtil.dp2px(MyApplication.getmContext(), leftImage);
        int dp2pxRight = ScreenshotUtil.dp2px(MyApplication.getmContext(), rightImage);
        getmRightImage().setPadding(dp2pxLeft, dp2pxLeft, dp2pxLeft, dp2pxLeft);
        getmLeftImage().setPadding(dp2pxRight, dp2pxRight, dp2pxRight, dp2pxRight);
        if (getmRightImage() instanceof MessageImageView) {
            MessageImageView messageImageView = (MessageImageView) getmRightImage();
            messageImageView.setMessageRadius(5);
        }
        // Registered here and unregistered in onDestroy, so the handlers below run for the whole
        // life of the activity, including while it is paused.
        EventBus.getDefault().register(this);

        getIntent().getBooleanExtra(IsFirst,false);
    }
    /**
     * Asynchronous request. The member list is written to the database in onResponse, not here.
     */
    private void getGroupMemberInfos() {
        if (healthHttp != null && groupInfo != null) {
            healthHttp.getGroupMembers(groupInfo.getGroupId());
        }
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the screen with only a group id and no GroupMessage. initView then falls back to
     * chooser index 1 and the first tab.
     */
    public static void toDrinkGroupDetail( String groupId,Context context,boolean isSingle) {
        Intent intent = new Intent(context, DrinkGroupsActivity.class);
        intent.putExtra(GroupIDKEY, groupId);
        intent.putExtra(IsFirst,isSingle);
        context.startActivity(intent);
    }
    /**
     * Packs the ranking context into a GroupMessage. rankingType and timeType are 1-based because
     * initView subtracts one. For example, rankingType 3 and timeType 2 select chooser index 2 and
     * the week tab, rankTime becomes each fragment's SelectDate, and onDataNotifyFinish scrolls to
     * rankingUserId's row.
     */
    public static void toDrinkGroupDetail(Context context, String groupId, int rankingType, int timeType, Date rankTime, String rankingUserId) {
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setGroupId(groupId);
        groupMessage.setRankingType(rankingType);
        groupMessage.setTimeType(timeType);
        groupMessage.setRankTime(rankTime);
        groupMessage.setRankingUserId(rankingUserId);
        Intent intent = new Intent(context, DrinkGroupsActivity.class);
        intent.putExtra(GROUP_MESSAGE, groupMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the row again on each resume so values written to the local database while the
        // screen was away are shown before the server detail comes back.
        groupInfo = DaoHelp.getInstance().getGroupInfoById(groupId, HealthNetConfig.getInstance().getUserID());

        // The GetGroupDetail response replaces groupInfo and runs initGroupData a second time with
        // the server's data.
        refreshGroupInfo(groupId);
        initGroupData();
        refreshGroupApplyMessage();
    }

    /**
     * 获取是否有申请消息
     */
    private void refreshGroupApplyMessage() {
        // Only groups whose type is 1 ask for apply messages; the GetApplyMessage response then
        // sets or clears the badge on the right image.
        if(groupInfo != null && groupInfo.getType() == 1){
            healthHttp.getApplyMessage(groupInfo.getGroupId());
        }
    }

    private void refreshGroupInfo(String groupId) {
        if(healthHttp != null){
            healthHttp.getGroupDetailInfo(groupId);
        }
    }

    /**
     * Copies groupInfo into the header and the fragments, and does nothing when groupInfo is null.
     * It uses the views and fragments created in initView, so it must not run before onCreate has
     * finished.
     */
    private void initGroupData() {
        if (groupInfo != null) {

            headUrl = groupInfo.getImgUrl();
            nickName = groupInfo.getNickname();
            HealthGlideHelp.getInstance().loadBlurredImage(headUrl, iv_head_backGroup);
            HealthGlideHelp.getInstance().loadHeadImage(headUrl, iv_head);
            tv_group_name.setText(groupInfo.getName());

            // Only group code "2" sets the introduction text; other codes leave the text view as
            // it is.
            if ("2".equals(groupInfo.getGroupCode())) {
                tv_group_introduction.setText(getString(R.string.drink_group_title));
            }

            String announcement = groupInfo.getAnnouncement();
            // A null or empty announcement shows the placeholder and labels the button as
            // "release"; otherwise the button reads "modify".
            if (TextUtils.isEmpty(announcement)) {
                tv_bulletin_content.setText(getString(R.string.noBulletin));
                tv_modify_group_announcement.setText(R.string.group_release_announcement);
            } else {
                tv_bulletin_content.setText(announcement);
                tv_modify_group_announcement.setText(R.string.modify_group_announcement);
            }

            drinkGroupDayFragment.setNickName(nickName);
            drinkGroupWeekFragment.setNickName(nickName);
            drinkGroupMonthFragment.setNickName(nickName);

            // The announcement button is shown only for type 1, matching the type check on cover
            // changes and apply messages.
            if(groupInfo.getType() == 1){
                tv_modify_group_announcement.setVisibility(View.VISIBLE);
            }else{
                tv_modify_group_announcement.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        iv_head_backGroup = findViewById(R.id.iv_head_backGroup);
        iv_head = findViewById(R.id.iv_group_head);
        tv_group_name = findViewById(R.id.tv_group_name);
        tv_group_introduction = findViewById(R.id.tv_group_introduction);

        tv_bulletin_content = findViewById(R.id.tv_bulletin_content);

        mMultiLineChooseLayout = findViewById(R.id.multi_choose);
        mMultiLineChooseLayout.setOnItemClickListener(this);
        // The chooser order is count, value, level. Index 2 (level) is special in onItemClick and
        // onEventGroupDrinkMessage, and each fragment receives index + 1 as its ranking type.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.ranking_count));
        list.add(getString(R.string.ranking_value));
        list.add(getString(R.string.ranking_level));
        mMultiLineChooseLayout.setList(list);


        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setTabLayout(tabLayout);
        List<String> tabNameList = new ArrayList();

        // Takes the first three entries of the timeTabel array, so the array must hold at least
        // three labels.
        String[] stringArray = getResources().getStringArray(R.array.timeTabel);
        tabNameList.add(stringArray[0]);
        tabNameList.add(stringArray[1]);
        tabNameList.add(stringArray[2]);

        fragmentList = new ArrayList<>();
        // One Bundle instance is shared by all three fragments, so they all get the same group id
        // and SelectDate.
        Bundle bundle = new Bundle();
        bundle.putString(GroupIDKEY, groupId);
        if (groupMessage != null) {
            bundle.putSerializable("SelectDate", groupMessage.getRankTime());
        }

        drinkGroupDayFragment = new DrinkGroupDayFragment();
        drinkGroupDayFragment.setInputDialogListener(this);
        drinkGroupDayFragment.setRecycleViewListener(this);
        drinkGroupDayFragment.setArguments(bundle);

        drinkGroupWeekFragment = new DrinkGroupWeekFragment();
        drinkGroupWeekFragment.setInputDialogListener(this);
        drinkGroupWeekFragment.setRecycleViewListener(this);
        drinkGroupWeekFragment.setArguments(bundle);

        drinkGroupMonthFragment = new DrinkGroupMonthFragment();
        drinkGroupMonthFragment.setInputDialogListener(this);
        drinkGroupMonthFragment.setRecycleViewListener(this);
        drinkGroupMonthFragment.setArguments(bundle);
        fragmentList.add(drinkGroupDayFragment);
        fragmentList.add(drinkGroupWeekFragment);
        fragmentList.add(drinkGroupMonthFragment);

        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, tabNameList);
        viewPager.setAdapter(mFragmentPagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment attached after it is first
        // created.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        ViewTools.hideTooltip(tabLayout);

        tv_modify_group_announcement = findViewById(R.id.tv_modify_group_announcement);
        tv_modify_group_announcement.setOnClickListener(this);
        iv_head.setOnClickListener(this);

        // Posted so the selection runs after the chooser and the pager are laid out. Both values
        // become 0-based (rankingType 1 gives index 0). Values beyond the chooser's child count or
        // the fragment count are not applied.
        if (groupMessage != null) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    int rType = groupMessage.getRankingType() - 1;
                    if (rType < mMultiLineChooseLayout.getChildCount()) {
                        mMultiLineChooseLayout.setIndexItemSelected(rType);
                    }
                    int timeType = groupMessage.getTimeType() - 1;
                    if (timeType < fragmentList.size()) {
                        viewPager.setCurrentItem(timeType, false);
                    }
                }
            });
        } else {
            // Without a GroupMessage, the value ranking (index 1) and the day tab are selected.
            mMultiLineChooseLayout.setIndexItemSelected(1);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {
        switch (type) {
            case Left:
                break;
            case Right:
                if (groupInfo != null) {
                    GroupSettingActivity.start(this, groupId, groupInfo.getName(), 1, groupInfo.getGroupCode());
                }
                break;
        }
    }

    @Override
    public void onItemClick(int index, String content) {
        log.d("选中排行榜：" + content);
        if (index == 2) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setCanSwipe(false);
            this.drinkGroupDayFragment.setRankingType(index + 1);
            this.drinkGroupWeekFragment.setRankingType(index + 1);
            this.drinkGroupMonthFragment.setRankingType(index + 1);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setCanSwipe(true);
            this.drinkGroupDayFragment.setRankingType(index + 1);
            this.drinkGroupWeekFragment.setRankingType(index + 1);
            this.drinkGroupMonthFragment.setRankingType(index + 1);
        }
    }

    @Override
    public void ScrollLayoutY(int y) {
        scrollByY(y);
    }

    @Override
    public void inputDialogDismiss() {
        checkScroll();
    }


    /**
     * Runs on a background thread because updateMemberAndData makes a blocking member request.
     * Only invite agreements for this group trigger it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventGroupAgreeMessage(EventGroupAgreeMessage message) {
        if (message.getGroupId().equals(groupId) && message.isInvite()) {
            updateMemberAndData();
        }
    }

    /**
     * Fetches members synchronously and rewrites the local rows only when the list is non-empty; a
     * null or empty result leaves the database as it was. The selected fragment then reloads on
     * the UI thread with requestHttpData(true, false).
     */
    private void updateMemberAndData() {
        List<GroupMember> groupMembers = healthHttp.getGroupMembersExecute(groupId);
        if (groupMembers != null && !groupMembers.isEmpty()) {
            updateGroupInfoMemberList(groupMembers);
        }

        // The selected tab position is read here on the background thread and then used as an
        // index into fragmentList.
        BaseDrinkGroupFragment fragment = fragmentList.get(tabLayout.getSelectedTabPosition());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.requestHttpData(true, false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventGroupDrinkMessage(EventGroupDrinkMessage drinkMessage) {
        if (drinkMessage.getType().equals("DRINK_RANKING")) {
            if (drinkMessage.getGroupId().equals(groupId)) {
                BaseDrinkGroupFragment fragment = fragmentList.get(tabLayout.getSelectedTabPosition());
                boolean isUpdate = false;
                if (mMultiLineChooseLayout.getSelectedIndex() == 2) {
                    if (!TextUtils.isEmpty(drinkMessage.getLevel())) {
                        isUpdate = true;
                    }
                } else if (fragment instanceof DrinkGroupDayFragment) {
                    if (((DrinkGroupDayFragment) fragment).isSelectToday()) {
                        isUpdate = true;
                    }
                } else {
                    isUpdate = true;
                }
                if (isUpdate) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.requestHttpData(true, true);
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMessage(EventGroupMessage groupMessage) {
        if (groupMessage.getGroupId().equals(groupId)) {
            BaseDrinkGroupFragment fragment = fragmentList.get(tabLayout.getSelectedTabPosition());
            if (groupMessage.getRankType() == fragment.getListType() && groupMessage.getTimeType() == tabLayout.getSelectedTabPosition() + 1 && fragment.getSelectDate().getTime() == groupMessage.getRankTime()) {
                fragment.requestHttpData(true, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventGroupMemberLeaveMessage(EventGroupMemberLeaveMessage message) {
        if (message.getGroupId().equals(groupId)) {
            updateMemberAndData();
        }
    }


    /**
     * 修改公告
     */
    private void editGroupAnnouncement() {
        // Prefills the dialog with the current announcement, or an empty string when groupInfo is
        // null. mInputDialog is shared with editNickName, and each call replaces its callback, so
        // OK follows whichever editor opened it last.
        String announcement = "";
        if (groupInfo != null) {
            announcement = groupInfo.getAnnouncement();
        }
        if (mInputDialog == null) {
            mInputDialog = new InputDialog(this);
        }
        mInputDialog.showDialog(getString(R.string.group_announcement), announcement,
                200, getString(R.string.group_announcement_input_hint), getString(R.string.cancel),
                getString(R.string.ok));
        mInputDialog.setOnClickCallback(new InputDialog.OnClickCallback() {
            @Override
            public void onClick(String content) {
                modifyGroupAnnouncement(content);
            }
        });
    }

    /**
     * 修改头像
     */
    private void optionImageCover() {
        // Only groups whose type is 1 can change their cover. The dialog is created once and gets
        // a new callback on each open.
        if(groupInfo != null && groupInfo.getType() == 1){
            if (mPictureOptionDialog == null) {
                mPictureOptionDialog = new PictureOptionDialog(this);
            }
            mPictureOptionDialog.setOnClickCallback(new PictureOptionDialog.OnSelectImageCallback() {
                @Override
                public void onImageSelected(String imageUrl, Bitmap bitmap) {
                    modifyGroupCover(imageUrl);
                }
            });
            mPictureOptionDialog.showDialog();
        }
    }

    /**
     * Sends only the image path and leaves the other two fields empty. The SetGroupInfo response
     * treats a returned image URL as a cover change.
     */
    private void modifyGroupCover(String imagePath) {
        if(healthHttp != null){
            healthHttp.setGroupInfo(groupId,"","",imagePath);
        }
    }

    /**
     * Stores the text before sending so the SetGroupInfo response can apply it to groupInfo and
     * the bulletin view.
     */
    private void modifyGroupAnnouncement(String announcement) {
        if(healthHttp != null){
            editAnnouncement = announcement;
            healthHttp.setGroupInfo(groupId,"",editAnnouncement,"");
        }
    }

    @Override
    public void onClick(View v) {
        // The head image opens the cover picker, and the announcement button opens the
        // announcement editor.
        switch (v.getId()) {
            case R.id.iv_group_head:
                optionImageCover();
                break;
            case R.id.tv_modify_group_announcement:
                editGroupAnnouncement();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupApplyMessage(EventGroupApplyMessage message){
        String groupId = message.getGroupId();
        if(!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)){
            refreshGroupApplyMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberRemoveMessage(EventGroupMemberRemoveMessage message){
        String groupId = message.getGroupId();
        if(!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAnnouncementUpdateMessage(EventGroupAnnouncementUpdateMessage message){
        String groupId = message.getGroupId();
        if(!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)){
            refreshGroupInfo(this.groupId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage message){
        String groupId = message.getGroupId();
        if(!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)){
            finish();
        }
    }

    /**
     * Replaces this group's member rows in the local database. Callers run it off the main thread:
     * on DaoHelp's executor or on the EventBus background thread. A null or empty list still
     * clears the rows.
     */
    private void updateGroupInfoMemberList(List<GroupMember> groupMembers) {
        if (groupInfo != null) {
            String groupId = groupInfo.getGroupId();
            // Deleting first keeps members who have left from staying in the database alongside
            // the new list.
            DaoHelp.getInstance().deleteMember(groupId);
            if (groupMembers != null && groupMembers.size() > 0) {
                List<GroupMemberInfo> addList = new ArrayList<>();
                for (int i = 0; i < groupMembers.size(); i++) {
                    GroupMember groupMember = groupMembers.get(i);
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.setGroupId(groupId);
                    info.setGroupMemberId(groupMember.getGroupMemberId());
                    info.setHeadImageUrl(groupMember.getHeadImgUrl());
                    info.setUserId(groupMember.getUserId());
                    info.setType(groupMember.getType());
                    info.setNickName(groupMember.getNickname());
                    addList.add(info);
                }
                DaoHelp.getInstance().addGroupMemberInfoList(addList);
            }
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj result) {
        switch (type) {
            // Answers both cover and announcement edits. A returned image URL updates the header
            // images; otherwise a non-empty editAnnouncement goes into groupInfo and the bulletin.
            // In both cases the changed groupInfo is then saved locally.
            case SetGroupInfo:
                SetGroupInfoResult groupInfoResult = (SetGroupInfoResult) result;
                if (groupInfoResult.isSuccess()) {
                    ToastUtil.showToast(getString(R.string.save_success), Toast.LENGTH_SHORT);
                    SetGroupInfo data = groupInfoResult.getData();
                    if(data != null && !TextUtils.isEmpty(data.getImgUrl())){
                        headUrl = data.getImgUrl();
                        groupInfo.setImgUrl(headUrl);
                        HealthGlideHelp.getInstance().loadBlurredImage(headUrl, iv_head_backGroup);
                        HealthGlideHelp.getInstance().loadHeadImage(headUrl,iv_head);

                    }else{
                        if(!TextUtils.isEmpty(editAnnouncement)){
                            groupInfo.setAnnouncement(editAnnouncement);
                            tv_bulletin_content.setText(groupInfo.getAnnouncement());
                            tv_modify_group_announcement.setText(R.string.modify_group_announcement);
                        }
                    }
                    DaoHelp.getInstance().updateGroupInfo(groupInfo,null);

                } else {
                    ToastUtil.showToast(getString(R.string.save_failure), Toast.LENGTH_SHORT);
                }
                break;
            // The badge shows if any apply message has status 0, so statuses [1, 0] show it and
            // [1, 1] hide it. An empty list hides it, while a failed result or null data leaves it
            // unchanged.
            case GetApplyMessage:
                ApplyMessageResult applyMessageResult = (ApplyMessageResult) result;
                if(applyMessageResult.isSuccess()){
                    if(applyMessageResult.getData() != null){
                        ImageView imageView = getmRightImage();
                        if(imageView instanceof MessageImageView ){
                            if(applyMessageResult.getData().size() > 0){
                                List<ApplyMessage> applyList = applyMessageResult.getData();
                                boolean isShowMessage = false;
                                for (int i = 0; i < applyList.size(); i++) {
                                    ApplyMessage applyMessage = applyList.get(i);
                                    if(applyMessage.getStatus() == 0){
                                        isShowMessage = true;
                                        break;
                                    }
                                }
                                ((MessageImageView) imageView).setShowMessage(isShowMessage);
                            }else{
                                ((MessageImageView) imageView).setShowMessage(false);
                            }
                        }
                    }
                }
                break;
            // On success, the database rewrite is queued on DaoHelp's single-thread executor,
            // which runs it off the caller's thread and in order with other tasks on that
            // executor.
            case GetGroupMembers:
                dismissDialog();
                GroupMemberResult groupMemberResult = (GroupMemberResult)result;
                if(groupMemberResult.isSuccess()){
                    List<GroupMember> groupMembers = groupMemberResult.getData();
                    DaoHelp.getInstance().getSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            updateGroupInfoMemberList(groupMembers);
                        }
                    });
                }
                break;
            // saveGroupInfoData stores the server data and returns the row that becomes groupInfo.
            // initGroupData is posted to the decor view so it runs on the main thread. On failure,
            // the server's message is shown.
            case GetGroupDetail:
                GroupDetailInfoResult detailInfoResult = (GroupDetailInfoResult)result;
                if(result.isSuccess() && detailInfoResult.getData() != null){
                    groupInfo = HttpObj2DbTools.saveGroupInfoData(detailInfoResult.getData(),null);
                    getWindow().getDecorView().post(this::initGroupData);
                }else{
                    ToastUtil.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int statusCode, String errMsg) {
    switch (type){
        case SetGroupInfo:
            ToastUtil.showToast(getString(R.string.save_failure), Toast.LENGTH_SHORT);
            break;
    }
    }

    /**
     * The grey icons form the top set and the white icons the scroll set; the base class chooses
     * between them.
     */
    @Override
    protected int getTopLeftImage() {
        return R.mipmap.left_back_grey;
    }

    @Override
    protected int getTopRightImage() {
        return R.mipmap.set_grey;
    }

    @Override
    protected int getScrollLeftImage() {
        return R.mipmap.left_back_white;
    }

    @Override
    protected int getScrollRightImage() {
        return R.mipmap.set_white;
    }

    /**
     * Header and content layouts that BaseScrollHeadActivity inflates into its scrolling frame.
     */
    @Override
    protected int getHeadView() {
        return R.layout.group_head_layout;
    }

    @Override
    protected int getContentView() {
        return R.layout.drink_group_scroll_layout;
    }

    @Override
    public void onDataNotifyFinish() {
        if (groupMessage != null) {
            BaseDrinkGroupFragment fragment = fragmentList.get(tabLayout.getSelectedTabPosition());
            View itemView = fragment.getItemView(groupMessage.getRankingUserId());
            Scroll2ViewTop(itemView);
            groupMessage = null;
        }
    }

    /**
     * 修改组内昵称
     */
    private void editNickName() {
        // Uses the same dialog as the announcement editor, with no prefill and 16 instead of 200.
        // The callback set here replaces the announcement callback.
        if (mInputDialog == null) {
            mInputDialog = new InputDialog(this);
        }
        mInputDialog.showDialog(getString(R.string.group_set_nickname), null,
                16, getString(R.string.group_input_nickname_hint), getString(R.string.cancel),
                getString(R.string.ok));
        mInputDialog.setOnClickCallback(new InputDialog.OnClickCallback() {
            @Override
            public void onClick(String content) {
                modifyGroupInnerNickName(content);
            }
        });
    }

    /**
     * Sends the new in-group nickname for groupId, and only while healthHttp exists.
     */
    private void modifyGroupInnerNickName(String nickName) {
        if(healthHttp != null){
            healthHttp.setGroupNickname(groupId,nickName);
        }
    }
}
