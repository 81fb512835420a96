/*
 * Shows one group's attendance screen for the current day: a group header built from the locally
 * stored group row, today's fail, pass and not-clocked counts, and the latest clock entry or an
 * invitation to clock in. Each onResume reads the cached row, then asks the server for group
 * detail, today's statistics, the newest post and, for type 1 groups, the pending join
 * applications. Every reply comes back through onResponse or onFailure and is routed by
 * RequestType. mGroupInfo is shared by the header, the click handlers and the save handling, and
 * is replaced whenever a group detail reply arrives. EventBus events carrying the same group id
 * trigger partial reloads or close the screen.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupAnnouncementUpdateMessage;
import com.norribex.health.EventBusMessage.EventGroupApplyMessage;
import com.norribex.health.EventBusMessage.EventGroupClockMessage;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberRemoveMessage;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.StatusBarUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.view.CircleImageView;
import com.norribex.health.view.ExpandTextView;
import com.norribex.health.view.InputDialog;
import com.norribex.health.view.MessageImageView;
import com.norribex.health.view.PictureOptionDialog;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.ApplyMessage;
import com.velvonex.httprequestlib.obj.ApplyMessageResult;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupDetailInfoResult;
import com.velvonex.httprequestlib.obj.ProPostNewest;
import com.velvonex.httprequestlib.obj.ProPostNewestResult;
import com.velvonex.httprequestlib.obj.ProPostStatistics;
import com.velvonex.httprequestlib.obj.ProPostStatisticsResult;
import com.velvonex.httprequestlib.obj.SetGroupInfo;
import com.velvonex.httprequestlib.obj.SetGroupInfoResult;
import com.velvonex.userdb.GroupInfoDb;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceActivity extends BaseScrollHeadActivity implements View.OnClickListener, RequsetHttpCallback {

    /**
     * Extra key under which toAttendanceGroupDetail stores the group id and onCreate reads it
     * back.
     */
    public static final String GroupIDKEY = "GroupIDKEY";
    public static final String NickNameKEY = "NickNameKEY";
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent; the event
     * handlers test it with TextUtils.isEmpty before comparing ids.
     */
    private String groupId = "";

    /**
     * Builds an explicit intent for this screen that carries the group id under GroupIDKEY, the
     * only extra onCreate reads.
     */
    public static void toAttendanceGroupDetail(String groupId, Context mContext) {
        Intent intent = new Intent(mContext, AttendanceActivity.class);
        intent.putExtra(GroupIDKEY, groupId);
        mContext.startActivity(intent);
    }

    public static final int requestCode = 0x111;
    public static final int resultCode = 0x112;

    private TextView tv_group_name, tv_group_introduction, tv_alcohol_value, tv_clock_time;
    private ImageView iv_head_backGroup;
    private CircleImageView iv_head;
    private ExpandTextView tv_bulletin_content;
    private TextView tv_modify_group_announcement;

    private ImageButton iv_fail, iv_pass, iv_no_clock;
    private TextView tv_fail_count, tv_pass_count, tv_no_clock_count;

    private FrameLayout punchItemGroup;

    /**
     * Bounds of the current day; loadPost sends both as epoch milliseconds to the statistics and
     * the newest-post requests.
     */
    Date beginTime;
    Date endTime;

    private PictureOptionDialog mPictureOptionDialog;

    private InputDialog mInputDialog;
    /**
     * Lets only the first loadPost show the loading dialog, so later reloads from onResume or from
     * clock and agree events refresh without it.
     */
    private boolean first = true;
    private HealthHttp healthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day window is computed here and again on every loadPost call, so each load,
        // including the one in onResume, queries the current day's start-to-end range.
        beginTime = DateTimeUtils.getOneDayStart(new Date());
        endTime = DateTimeUtils.getOneDayEnd2(new Date());
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // groupId must be set before onResume issues the first requests, since every request and
        // the event filters read it.
        groupId = getIntent().getStringExtra(GroupIDKEY);
        // healthHttp is created before initView and long before onResume, the first place that
        // sends requests.
        initHttp();
        initView();
        // dp values converted to pixels so the bar icons get the same physical padding at any
        // screen density.
        int padding5 = ScreenshotUtil.dp2px(MyApplication.getmContext(), 5f);
        int padding7_5 = ScreenshotUtil.dp2px(MyApplication.getmContext(), 7.5f);
        ImageView rightImageView = getmRightImage();
        // The badge radius applies only if the base class supplied a MessageImageView; the
        // GetApplyMessage handler uses the same check before toggling the badge.
        if (rightImageView instanceof MessageImageView) {
            ((MessageImageView) rightImageView).setMessageRadius(5f);
        }
        getmRightImage().setPadding(padding5, padding5, padding5, padding5);
        getmLeftImage().setPadding(padding7_5, padding7_5, padding7_5, padding7_5);
        // Subscribes the annotated handlers below; onDestroy unregisters them so the bus stops
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);

    }

    private void initHttp() {
        // A single client with this activity as callback, so the replies to all requests arrive in
        // onResponse and onFailure, told apart by RequestType.
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }


    /**
     * Binds the header and statistics views. The three statistics columns each have a label, a
     * count and an icon, and all nine views go to onClick. The clock entry views are absent here
     * because updateProPostNewstResult inflates them later.
     */
    private void initView() {
        iv_head_backGroup = findViewById(R.id.iv_head_backGroup);
        iv_head = findViewById(R.id.iv_group_head);

        tv_group_name = findViewById(R.id.tv_group_name);
        tv_group_introduction = findViewById(R.id.tv_group_introduction);
        tv_bulletin_content = findViewById(R.id.tv_bulletin_content);
        tv_modify_group_announcement = findViewById(R.id.tv_modify_group_announcement);
        tv_modify_group_announcement.setOnClickListener(this);

        iv_fail = findViewById(R.id.iv_fail);
        iv_pass = findViewById(R.id.iv_pass);
        iv_no_clock = findViewById(R.id.iv_no_clock);

        tv_fail_count = findViewById(R.id.tv_fail_count);
        tv_pass_count = findViewById(R.id.tv_pass_count);
        tv_no_clock_count = findViewById(R.id.tv_no_clock_count);

        punchItemGroup = findViewById(R.id.punchItemGroup);

        findViewById(R.id.tv_pass).setOnClickListener(this);
        findViewById(R.id.tv_no_pass).setOnClickListener(this);
        findViewById(R.id.tv_no_clock).setOnClickListener(this);

        tv_no_clock_count.setOnClickListener(this);
        tv_fail_count.setOnClickListener(this);
        tv_pass_count.setOnClickListener(this);
        iv_fail.setOnClickListener(this);
        iv_pass.setOnClickListener(this);
        iv_no_clock.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    /**
     * Null until a local row exists for this group and user. Most readers check for null before
     * using it.
     */
    private GroupInfoDb mGroupInfo;
    private String headUrl;
    private String nickName;

    @Override
    protected void onResume() {
        super.onResume();
        initGroupData();
        refreshGroupInfo(groupId);
        loadPost();
        refreshGroupApplyMessage();
    }

    /**
     * Sends two independent requests. Each reply calls dismissDialog, so the dialog closes at
     * whichever reply arrives first.
     */
    private void loadPost() {
        if (first) {
            first = false;
            showLoadingDialog();
        }
        beginTime = DateTimeUtils.getOneDayStart(new Date());
        endTime = DateTimeUtils.getOneDayEnd2(new Date());
        healthHttp.getProPostStatistics(groupId, beginTime.getTime(), endTime.getTime());
        healthHttp.getProPostNewest(groupId, beginTime.getTime(), endTime.getTime());
    }

    /**
     * Fills the header from the row stored for this group and the current user id. When no row
     * exists, the views keep their previous content. The introduction text is replaced only when
     * the group code is "1". An empty announcement shows a placeholder and a release label, a
     * non-empty one shows the text and a modify label.
     */
    private void initGroupData() {
        mGroupInfo = DaoHelp.getInstance().getGroupInfoById(groupId, HealthNetConfig.getInstance().getUserID());
        if (mGroupInfo != null) {
            headUrl = mGroupInfo.getImgUrl();
            nickName = mGroupInfo.getNickname();
            HealthGlideHelp.getInstance().loadBlurredImage(headUrl, iv_head_backGroup);
            HealthGlideHelp.getInstance().loadHeadImage(headUrl, iv_head);
            tv_group_name.setText(mGroupInfo.getName());
            if ("1".equals(mGroupInfo.getGroupCode())) {
                tv_group_introduction.setText(getString(R.string.job_group_title));
            }
            String announcement = mGroupInfo.getAnnouncement();
            if (TextUtils.isEmpty(announcement)) {
                tv_bulletin_content.setText(getString(R.string.noBulletin));
                tv_modify_group_announcement.setText(R.string.group_release_announcement);
            } else {
                tv_bulletin_content.setText(announcement);
                tv_modify_group_announcement.setText(R.string.modify_group_announcement);
            }
            // Only type 1 groups get the announcement button. INVISIBLE rather than GONE keeps its
            // space in the layout.
            tv_modify_group_announcement.setVisibility(mGroupInfo.getType() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Applications are fetched only for type 1 groups, the same type that may edit the
     * announcement and change the cover.
     */
    private void refreshGroupApplyMessage() {
        if (mGroupInfo != null && mGroupInfo.getType() == 1) {
            healthHttp.getApplyMessage(mGroupInfo.getGroupId());
        }
    }


    /**
     * These overrides only hand resource ids to BaseScrollHeadActivity: the header layout, the
     * content layout and the left and right bar icons.
     */
    @Override
    protected int getHeadView() {
        return R.layout.group_head_layout;
    }

    @Override
    protected int getScrollLeftImage() {
        return R.mipmap.left_back_white;
    }

    @Override
    protected int getScrollRightImage() {
        return R.mipmap.set_white;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_attendance;
    }

    @Override
    protected int getTopLeftImage() {
        return R.mipmap.left_back_grey;
    }

    @Override
    protected int getTopRightImage() {
        return R.mipmap.set_grey;
    }

    /**
     * Left needs no handling here. Right opens group settings with the name, the constant 1 and
     * the group code, and does nothing until mGroupInfo has loaded.
     */
    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {
        switch (type) {
            case Left:

                break;
            case Right:
                if (mGroupInfo != null) {
                    GroupSettingActivity.start(this, groupId, mGroupInfo.getName(), 1, mGroupInfo.getGroupCode());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Nine statistics views map to one PunchDetailActivity type: the fail column gives 1, the
        // pass column gives 0, and anything else gives 2. For example, tapping tv_no_clock_count
        // matches neither test, so the else branch yields type 2 (not clocked).
        switch (v.getId()) {
            case R.id.tv_no_clock:
            case R.id.tv_no_clock_count:
            case R.id.iv_no_clock:
            case R.id.tv_fail_count:
            case R.id.iv_fail:
            case R.id.tv_no_pass:
            case R.id.tv_pass_count:
            case R.id.iv_pass:
            case R.id.tv_pass:
                // Every branch below overwrites this initial 0.
                int type = 0;
                if (v.getId() == R.id.iv_fail
                        || v.getId() == R.id.tv_fail_count
                        || v.getId() == R.id.tv_no_pass) {
                    type = 1;
                } else if (v.getId() == R.id.iv_pass
                        || v.getId() == R.id.tv_pass
                        || v.getId() == R.id.tv_pass_count) {
                    type = 0;
                } else {
                    type = 2;
                }
                PunchDetailActivity.toPunchDetailActivity(this, groupId, type);
                break;

            // Both ids belong to layouts that updateProPostNewstResult inflates, and that method
            // also attaches their listeners. Without a network connection a toast is shown and
            // nothing is launched.
            case R.id.tv_goPunch:
            case R.id.tv_update_punch:
                if (!NetCheckUtil.checkNet(this)) {
                    ToastUtil.showToast(R.string.UnstableNetwork, Toast.LENGTH_SHORT);
                    return;
                }
                if (mGroupInfo != null) {
                    AlcoholPunchActivity.start(this, mGroupInfo.getGroupId());
                }
                break;
            case R.id.iv_group_head:
                optionImageCover();
                break;
            case R.id.tv_modify_group_announcement:
                editGroupAnnouncement();
                break;
        }
    }

    /**
     * Holds the last submitted announcement so the SetGroupInfo success branch can apply it to
     * mGroupInfo once the server confirms.
     */
    private String editAnnouncement;

    /**
     * Prefills the dialog with the current announcement, or an empty string if no group row is
     * loaded. The dialog is created once and reused, and its callback is set again on every open.
     */
    private void editGroupAnnouncement() {
        String announcement = "";
        if (mGroupInfo != null) {
            announcement = mGroupInfo.getAnnouncement();
        }
        if (mInputDialog == null) {
            mInputDialog = new InputDialog(this);
        }
        mInputDialog.showDialog(getString(R.string.group_announcement), announcement,
                200,
                getString(R.string.group_announcement_input_hint),
                getString(R.string.cancel), getString(R.string.ok));
        mInputDialog.setOnClickCallback(new InputDialog.OnClickCallback() {
            @Override
            public void onClick(String input) {
                modifyGroupAnnouncement(input);
            }
        });
    }

    /**
     * Sends only the announcement; the other two text fields go out as empty strings.
     * editAnnouncement is stored before the request so the reply can find it.
     */
    private void modifyGroupAnnouncement(String input) {
        if (healthHttp != null) {
            editAnnouncement = input;
            healthHttp.setGroupInfo(groupId, "", input, "");
        }
    }

    /**
     * Only type 1 groups can change the cover. The dialog is created once, and the callback is set
     * again before each show.
     */
    private void optionImageCover() {
        if (mGroupInfo != null && mGroupInfo.getType() == 1) {
            if (mPictureOptionDialog == null) {
                mPictureOptionDialog = new PictureOptionDialog(this);
            }
            mPictureOptionDialog.setOnClickCallback(new PictureOptionDialog.OnSelectImageCallback() {
                @Override
                public void onImageSelected(String imgurl, Bitmap resource) {
                    modifyGroupCover(imgurl);
                }
            });
            mPictureOptionDialog.showDialog();
        }
    }

    /**
     * 修改群封面
     *
     * @param imgUrl
     */
    private void modifyGroupCover(String imgUrl) {
        // Sends only the new image URL; the other two text fields go out as empty strings.
        if (healthHttp != null) {
            healthHttp.setGroupInfo(groupId, "", "", imgUrl);
        }
    }

    /**
     * Only delegates to the base class; this screen handles no results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A successful reply with non-null data updates a section. Any other reply passes null, which
     * the update methods render as placeholders.
     */
    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type) {

            case GetProPostStatistics:
                dismissDialog();
                ProPostStatisticsResult tempStatistics = (ProPostStatisticsResult) obj;
                if (tempStatistics.isSuccess() && tempStatistics.getData() != null) {
                    updateStatisticsResult(tempStatistics.getData());
                } else {
                    updateStatisticsResult(null);
                }
                break;
            case GetProPostNewest:
                dismissDialog();
                ProPostNewestResult tempNewest = (ProPostNewestResult) obj;
                if (tempNewest.isSuccess() && tempNewest.getData() != null) {
                    updateProPostNewstResult(tempNewest.getData());
                } else {
                    updateProPostNewstResult(null);
                }
                break;
            case SetGroupInfo:
                // On success, a non-empty image URL in the reply is treated as a cover change.
                // Otherwise a non-empty editAnnouncement is applied as the new announcement. In
                // both cases the row is then written back.
                SetGroupInfoResult result = (SetGroupInfoResult) obj;
                if (result.isSuccess()) {
                    ToastUtil.showToast(getString(R.string.save_success), Toast.LENGTH_SHORT);
                    SetGroupInfo data = result.getData();
                    if (data != null && !TextUtils.isEmpty(data.getImgUrl())) {
                        headUrl = data.getImgUrl();
                        mGroupInfo.setImgUrl(headUrl);
                        HealthGlideHelp.getInstance().loadBlurredImage(headUrl, iv_head_backGroup);
                        HealthGlideHelp.getInstance().loadHeadImage(headUrl, iv_head);
                    } else if (!TextUtils.isEmpty(editAnnouncement)) {
                        mGroupInfo.setAnnouncement(editAnnouncement);
                        tv_bulletin_content.setText(mGroupInfo.getAnnouncement());
                        tv_modify_group_announcement.setText(R.string.modify_group_announcement);
                    }
                    // Saving the updated row lets the initGroupData call in the next onResume show
                    // the new cover or announcement.
                    DaoHelp.getInstance().updateGroupInfo(mGroupInfo, null);
                } else {
                    ToastUtil.showToast(getString(R.string.save_failure), Toast.LENGTH_SHORT);
                }
                break;
            case GetApplyMessage:
                ApplyMessageResult applyMessageResult = (ApplyMessageResult) obj;
                if (applyMessageResult.isSuccess() && applyMessageResult.getData() != null) {
                    ImageView rightImageView = getmRightImage();
                    if (rightImageView instanceof MessageImageView) {
                        List<ApplyMessage> data = applyMessageResult.getData();
                        if (data.size() > 0) {
                            // show the badge only while some application is still pending
                            boolean showMessageTemp = true;
                            // The loop stops at the first status 0. Only reaching the last index
                            // without one clears the flag. For example, statuses [1, 0, 2] stop at
                            // i = 1 and keep the badge, while [1, 2] reach i = 1 as the last index
                            // and hide it.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getStatus() == 0) {
                                    break;
                                } else if (i == data.size() - 1) {
                                    showMessageTemp = false;
                                }
                            }
                            ((MessageImageView) rightImageView).setShowMessage(showMessageTemp);
                        } else {
                            ((MessageImageView) rightImageView).setShowMessage(false);
                        }
                    }

                }
                break;
            // saveGroupInfoData stores the server data and returns the row. initGroupData is
            // posted to the decor view so the view updates run from the UI thread's queue, and it
            // then re-reads the row from DaoHelp. A failed reply shows the server message.
            case GetGroupDetail:
                GroupDetailInfoResult groupDetail = (GroupDetailInfoResult) obj;
                if (obj.isSuccess() && groupDetail.getData() != null) {
                    mGroupInfo = HttpObj2DbTools.saveGroupInfoData(groupDetail.getData(), null);
                    getWindow().getDecorView().post(this::initGroupData);
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }


    /**
     * Only statistics, newest post and save failures are handled. Failures of group detail or
     * apply message requests leave the current screen state unchanged.
     */
    @Override
    public void onFailure(RequestType type, int code, String errMsg) {
        switch (type) {
            case GetProPostStatistics:
                dismissDialog();
                updateStatisticsResult(null);
                break;
            case GetProPostNewest:
                dismissDialog();
                updateProPostNewstResult(null);
                break;
            case SetGroupInfo:
                ToastUtil.showToast(getString(R.string.save_failure), Toast.LENGTH_SHORT);
                break;

        }
    }

    /**
     * Takes the id as a parameter, but every caller in this class passes the field groupId.
     */
    private void refreshGroupInfo(String requestId) {
        if (healthHttp != null) {
            healthHttp.getGroupDetailInfo(requestId);
        }
    }

    /**
     * An announcement change for this group refetches group detail, and that reply redraws the
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAnnouncementUpdateMessage(EventGroupAnnouncementUpdateMessage message) {
        String groupId = message.getGroupId();
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)) {
            refreshGroupInfo(this.groupId);
        }
    }

    /**
     * Only an agree event that is an invite for this group reloads today's statistics and newest
     * post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAgreeMessage(EventGroupAgreeMessage message) {
        if (message.getGroupId().equals(this.groupId)) {
            if (message.isInvite()) {
                loadPost();
            }
        }
    }

    /**
     * A member leaving this group refetches group detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberLeaveMessage(EventGroupMemberLeaveMessage message) {
        if (message.getGroupId().equals(this.groupId)) {
            refreshGroupInfo(this.groupId);
        }
    }

    /**
     * A new application for this group re-checks pending applications, which updates the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupApplyMessage(EventGroupApplyMessage message) {
        String groupId = message.getGroupId();
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)) {
            refreshGroupApplyMessage();
        }
    }

    /**
     * Closes the screen when the event is for this group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberRemoveMessage(EventGroupMemberRemoveMessage message) {
        String groupId = message.getGroupId();
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)) {
            finish();
        }
    }

    /**
     * Closes the screen when the event is for this group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage message) {
        String groupId = message.getGroupId();
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)) {
            finish();
        }
    }

    /**
     * A clock-in for this group reloads today's counts and latest entry, without the loading
     * dialog after the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupClockMessage(EventGroupClockMessage message) {
        String groupId = message.getGroupId();
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(groupId) && this.groupId.equals(groupId)) {
            loadPost();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Zero and null both show "--" in grey. Non-zero fail and not-clocked counts are red, and a
     * non-zero pass count uses the dark text color. For example, fail 3, pass 0 and not clocked 5
     * show "3" in red, "--" in grey and "5" in red.
     */
    private void updateStatisticsResult(ProPostStatistics data) {
        String failCount = "--";
        String passCount = "--";
        String NoClockCount = "--";
        if (data != null) {
            if (data.getFail() != 0) {
                failCount = String.valueOf(data.getFail());
            }
            if (data.getPass() != 0) {
                passCount = String.valueOf(data.getPass());
            }
            if (data.getNotClocked() != 0) {
                NoClockCount = String.valueOf(data.getNotClocked());
            }
        }
        tv_fail_count.setText(failCount);
        tv_fail_count.setTextColor(data != null && data.getFail() != 0 ?
                getResources().getColor(R.color.red_color_cf0000) :
                getResources().getColor(R.color.grey_color_9da7c2));
        tv_pass_count.setText(passCount);
        tv_pass_count.setTextColor(data != null && data.getPass() != 0 ?
                getResources().getColor(R.color.text_color_333333) :
                getResources().getColor(R.color.grey_color_9da7c2));
        tv_no_clock_count.setText(NoClockCount);
        tv_no_clock_count.setTextColor(data != null && data.getNotClocked() != 0 ?
                getResources().getColor(R.color.red_color_cf0000) :
                getResources().getColor(R.color.grey_color_9da7c2));
    }

    private void updateProPostNewstResult(ProPostNewest data) {
        // The container is cleared first so repeated loads replace the entry instead of stacking
        // layouts.
        punchItemGroup.removeAllViews();
        // A clock time above zero counts as an existing entry and shows its time and value.
        // Otherwise the no-punch layout with its button is inflated.
        if (data != null && data.getClockTime() > 0) {
            LayoutInflater.from(this).inflate(R.layout.item_punch_detail, punchItemGroup);

            // The views are looked up again after each inflate because the previous ones were
            // removed. Their listener is attached again for the same reason.
            tv_clock_time = findViewById(R.id.tv_clock_time);
            tv_clock_time.setText(getString(R.string.clock_time, DateTimeUtils.formatDateTime(data.getClockTime(), "HH:mm")));
            tv_alcohol_value = findViewById(R.id.tv_alcohol_value);
            // Model 2 converts the value as a Daily test and every other model as Standard. The
            // converted value and its unit are joined into the label.
            DataUnitInfo unitInfo = ConversionUnit.AlcoholUnitConversion(data.getValue(), data.getModel() == 2 ? AlcoholTestType.Daily : AlcoholTestType.Standard);
            tv_alcohol_value.setText(getString(R.string.alcoholValue, unitInfo.getShowValue() + unitInfo.getUnit()));
            findViewById(R.id.tv_update_punch).setOnClickListener(this);
        } else {
            LayoutInflater.from(this).inflate(R.layout.item_no_punch, punchItemGroup);
            findViewById(R.id.tv_goPunch).setOnClickListener(this);

        }
    }
}
