/*
 * Turns tapped notification broadcasts into screen launches. For group events, it also tells the
 * server the message was read. onReceive first drops every broadcast while a connected device
 * reports an active sport with source 2. It then maps the action to an activity and, for some
 * group actions, a messageType. A non-empty type sends the messageId to markGroupMessageRead
 * through a lazily built HealthHttp, and that call reports back to onResponse on this receiver.
 * onResponse then lowers one of the group unread counters in GroupMessageTools.
 */
package com.norribex.health.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norribex.health.activity.FamilyActivity;
import com.norribex.health.activity.FamilyMessageActivity;
import com.norribex.health.activity.GroupApplyMessageActivity;
import com.norribex.health.activity.GroupInteractiveMessageActivity;
import com.norribex.health.activity.GroupInviteMessageActivity;
import com.norribex.health.activity.GroupOtherMessageActivity;
import com.norribex.health.unit.GroupMessageTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupMsgMarkResult;

import java.util.ArrayList;
import java.util.List;

public class NotificationBroadcastReceiver extends BroadcastReceiver implements RequsetHttpCallback {

    //群邀请通知
    public static final String GROUP_INVITE_NOTIFICATION = "groupInviteNotification";
    //群申请通知
    public static final String GROUP_APPLY_NOTIFICATION = "groupApplyNotification";

    //别人同意了你邀请他的申请
    public static final String GROUP_INVITE_AGREE_NOTIFICATION = "groupInviteAgreeNotification";

    //群管理同意了你加群的申请
    public static final String GROUP_APPLY_AGREE_NOTIFICATION = "groupApplyAgreeNotification";

    //群成员离开
    public static final String GROUP_MEMBER_LEAVE_NOTIFICATION = "groupMemberLeaveNotification";

    //你被移除群
    public static final String GROUP_MEMBER_REMOVE_NOTIFICATION = "groupMemberRemoveNotification";

    //群主解散群
    public static final String GROUP_REMOVE_NOTIFICATION = "groupRemoveNotification";


    //你成为了新的群管理员
    public static final String GROUP_MASTER_NOTIFICATION = "groupMasterNotification";

    //有新的群互动消息
    public static final String GROUP_SOCIAL_NOTIFICATION = "groupSocialNotification";

    //群公告更新
    public static final String GROUP_ANNOUNCEMENT_UPDATE_NOTIFICATION = "groupAnnouncementUpdateNotification";


    //家人关注通知
    public static final String FAMILY_ATTENTION_NOTIFICATION = "ATTENTION";

    //有人触发了报警
    public static final String FAMILY_ALARM = "ALARM";



    /**
     * Created on the first mark-read request and reused afterwards, with this receiver as its
     * callback, so responses arrive in onResponse.
     */
    private HealthHttp mHealthHttp;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String intentAction = intent.getAction();

        log.e("onReceive:" + intentAction);

        //运动界面打开的时候，不需要处理其它的逻辑
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            // All three checks must hold for the early return: a connected device, a sport status
            // other than Stop, and sport source 2. Any other state falls through to normal
            // handling, and a null status also passes.
            DevSportStatusInfo devSportStatusInfo = ZensaTixBleSDK.getInstance().getDevSportType();
            if (devSportStatusInfo != null) {
                if (devSportStatusInfo.getSportStatus() != SportStatus.Stop) {
                    if (devSportStatusInfo.getSportSource() == 2) {
                        return;
                    }
                }
            }

        }

        // -1 marks a broadcast that carries no messageId. updateMessageRead checks for it and
        // sends nothing.
        long messageId = intent.getLongExtra("messageId", -1);

        // Stays empty for the invite, apply, announcement and family actions, so those broadcasts
        // only open a screen and never mark anything read.
        String messageType = "";

        if (intentAction.equals(GROUP_INVITE_NOTIFICATION)) {
            Intent intentInvite = new Intent(context, GroupInviteMessageActivity.class);
            intentInvite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentInvite);

        } else if (intentAction.equals(GROUP_APPLY_NOTIFICATION)) {
            Intent intentApply = new Intent(context, GroupApplyMessageActivity.class);
            intentApply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentApply);
        } else if (intentAction.equals(GROUP_INVITE_AGREE_NOTIFICATION)) {
            // The agree, leave, remove, disband and admin actions all open the same activity and
            // differ only in the messageType sent to the server.
            Intent intentProcess = new Intent(context, GroupOtherMessageActivity.class);
            intentProcess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentProcess);
            messageType = "GROUP_INVITE_AGREE";
        } else if (intentAction.equals(GROUP_APPLY_AGREE_NOTIFICATION)) {
            Intent intentProcess = new Intent(context, GroupOtherMessageActivity.class);
            intentProcess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentProcess);
            messageType = "GROUP_APPLY_AGREE";
        } else if (intentAction.equals(GROUP_MEMBER_LEAVE_NOTIFICATION)) {
            Intent intentProcess = new Intent(context, GroupOtherMessageActivity.class);
            intentProcess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentProcess);
            messageType = "GROUP_MEMBER_LEAVE";
        } else if (intentAction.equals(GROUP_MEMBER_REMOVE_NOTIFICATION)) {
            Intent intentProcess = new Intent(context, GroupOtherMessageActivity.class);
            intentProcess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentProcess);
            messageType = "GROUP_MEMBER_REMOVE";
        } else if (intentAction.equals(GROUP_REMOVE_NOTIFICATION)) {
            Intent intentProcess = new Intent(context, GroupOtherMessageActivity.class);
            intentProcess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentProcess);
            messageType = "GROUP_REMOVE";
        } else if (intentAction.equals(GROUP_MASTER_NOTIFICATION)) {
            Intent intentProcess = new Intent(context, GroupOtherMessageActivity.class);
            intentProcess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentProcess);
            messageType = "GROUP_MASTER";
        } else if (intentAction.equals(GROUP_SOCIAL_NOTIFICATION)) {
            Intent intentProcess = new Intent(context, GroupInteractiveMessageActivity.class);
            intentProcess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentProcess);
            messageType = "GROUP_SOCIAL";
        } else if (intentAction.equals(GROUP_ANNOUNCEMENT_UPDATE_NOTIFICATION)) {

        }else if (intentAction.equals(FAMILY_ATTENTION_NOTIFICATION)){

            Intent intentFamily = new Intent(context, FamilyMessageActivity.class);
            intentFamily.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentFamily);

        }else if (intentAction.equals(FAMILY_ALARM)){
            Intent intentFamily = new Intent(context, FamilyActivity.class);
            intentFamily.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentFamily);

        }

        // The read mark is sent after the activity starts, so a failed or skipped request never
        // blocks the screen from opening.
        if (!TextUtils.isEmpty(messageType)) {
            updateMessageRead(context, messageId, messageType);
        }
    }

    /**
     * The client is built before the messageId check. A broadcast without an id still creates the
     * client but sends no request.
     */
    private void updateMessageRead(Context context, long messageId, String messageType) {
        if (mHealthHttp == null) {
            mHealthHttp = new HealthHttp(context);
            mHealthHttp.setOnRequsetHttpCallback(this);
        }

        if (messageId == -1) {
            return;
        }

        // The request takes a list, but each call here sends exactly one id with the current
        // wall-clock time in milliseconds.
        List<Long> ids = new ArrayList<>();

        ids.add(messageId);

        long timeMs = System.currentTimeMillis();

        mHealthHttp.markGroupMessageRead(ids, timeMs, messageType);
    }

    /*------------------------------- 联网回调 ---------------------------*/

    @Override
    public void onResponse(RequestType client, BaseServiceObj response) {
        // Only MarkGroupMessageRead is handled. The response is cast to GroupMsgMarkResult, and
        // nothing changes unless it reports success and carries data.
        switch (client) {
            case MarkGroupMessageRead:
                GroupMsgMarkResult groupMsgMarkResult = (GroupMsgMarkResult) response;
                if (groupMsgMarkResult.isSuccess()) {
                    if (groupMsgMarkResult.getData() != null) {
                        String messageType = groupMsgMarkResult.getData().getMessageType();

                        // The server's returned type chooses the counter: GROUP_INVITE lowers 1,
                        // GROUP_APPLY lowers 2 and GROUP_SOCIAL lowers 3. Any other value, such as
                        // GROUP_MEMBER_LEAVE, falls into the last branch and lowers 4.
                        if ("GROUP_INVITE".equals(messageType)) {
                            GroupMessageTools.updateGroupMessageNum(1, false);

                        } else if ("GROUP_APPLY".equals(messageType)) {
                            GroupMessageTools.updateGroupMessageNum(2, false);

                        } else if ("GROUP_SOCIAL".equals(messageType)) {
                            GroupMessageTools.updateGroupMessageNum(3, false);

                        } else {
                            GroupMessageTools.updateGroupMessageNum(4, false);
                        }

                    }

                }

                break;
        }
    }

    @Override
    public void onFailure(RequestType client, int statusCode, String responseString) {
        switch (client) {

        }
    }
}
