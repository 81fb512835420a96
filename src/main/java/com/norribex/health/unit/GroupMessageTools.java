/*
 * Keeps the current user's group message counters in one GroupMessageNumDb row. Counters are set
 * either all at once from a server GroupMessageSortNum or one at a time through
 * updateGroupMessageNum(type, isAdd). Both paths end in updateGroupMessageNum(GroupMessageNumDb),
 * which recomputes the message total, saves the row and then posts an EventGroupMsgNumMessage on
 * the default EventBus. getOrCreate supplies a new unsaved row when the user has none, so the
 * first update both creates and fills it.
 */
package com.norribex.health.unit;

import com.norribex.health.EventBusMessage.EventGroupMsgNumMessage;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.GroupMessageSortNum;
import com.velvonex.userdb.GroupMessageNumDb;

import org.greenrobot.eventbus.EventBus;

/**
 * 群消息中心未读数量：保存到数据库并通知界面（EventGroupMsgNumMessage）
 * type: 1 邀请, 2 入群申请, 3 群动态, 4 新群组消息（其它）
 */
public class GroupMessageTools {

    //未读的重要消息数量（申请+邀请+动态），用于桌面角标
    public static int getGroupMessageNum() {
        GroupMessageNumDb groupMessageNumDb = DaoHelp.getInstance().getGroupMessageNum(HealthNetConfig.getInstance().getUserID());
        return groupMessageNumDb != null ? groupMessageNumDb.getGroupImportantMsgNum() : 0;
    }

    //服务器返回的各类数量
    public static void updateGroupMessageNum(GroupMessageSortNum sortNum) {
        // The server values overwrite the local unread and total counts rather than being added to
        // them.
        GroupMessageNumDb groupMessageNumDb = getOrCreate();
        groupMessageNumDb.setGroupApplyNum(sortNum.getGroupApply());
        groupMessageNumDb.setGroupInviteNum(sortNum.getGroupInvite());
        groupMessageNumDb.setGroupSocialNum(sortNum.getGroupSocial());
        groupMessageNumDb.setGroupNewNum(sortNum.getGroupNew());
        groupMessageNumDb.setGroupApplyTotalNum(sortNum.getGroupApplyTotal());
        groupMessageNumDb.setGroupInviteTotalNum(sortNum.getGroupInviteTotal());
        groupMessageNumDb.setGroupNewTotalNum(sortNum.getGroupNewTotal());
        updateGroupMessageNum(groupMessageNumDb);
    }

    public static void updateGroupMessageNum(GroupMessageNumDb groupMessageNumDb) {
        // The total is the sum of the four unread counts; for example 2 apply, 1 invite, 0 social
        // and 3 new gives 6. The row is saved before the event is posted, so subscribers that read
        // the database see the new values.
        groupMessageNumDb.setMessageTotalNum(groupMessageNumDb.getGroupApplyNum() + groupMessageNumDb.getGroupInviteNum()
                + groupMessageNumDb.getGroupSocialNum() + groupMessageNumDb.getGroupNewNum());
        DaoHelp.getInstance().addGroupMessageNum(groupMessageNumDb, null);
        postNum(groupMessageNumDb);
    }

    /**
     * @param type  1 邀请, 2 申请, 3 动态, 4 其它
     * @param isAdd true 收到一条新消息（未读和总数各加1），false 已读一条（未读减1，不小于0）
     */
    public static void updateGroupMessageNum(int type, boolean isAdd) {
        GroupMessageNumDb db = getOrCreate();
        // Unread counts are clamped at 0, so marking an invite read when its count is 0 gives
        // max(-1, 0) = 0. Totals only ever grow.
        int step = isAdd ? 1 : -1;
        switch (type) {
            case 1:
                db.setGroupInviteNum(Math.max(db.getGroupInviteNum() + step, 0));
                if (isAdd) db.setGroupInviteTotalNum(db.getGroupInviteTotalNum() + 1);
                break;
            case 2:
                db.setGroupApplyNum(Math.max(db.getGroupApplyNum() + step, 0));
                if (isAdd) db.setGroupApplyTotalNum(db.getGroupApplyTotalNum() + 1);
                break;
            case 3:
                db.setGroupSocialNum(Math.max(db.getGroupSocialNum() + step, 0));
                if (isAdd) db.setGroupSocialTotalNum(db.getGroupSocialTotalNum() + 1);
                break;
            // Any type other than 1 to 3, for example 0 or 5, is counted as a new group message.
            default:
                db.setGroupNewNum(Math.max(db.getGroupNewNum() + step, 0));
                if (isAdd) db.setGroupNewTotalNum(db.getGroupNewTotalNum() + 1);
                break;
        }
        updateGroupMessageNum(db);
    }

    /**
     * The user id is read on every call, so the counters follow whichever user is currently set in
     * HealthNetConfig.
     */
    private static GroupMessageNumDb getOrCreate() {
        String userId = HealthNetConfig.getInstance().getUserID();
        GroupMessageNumDb groupMessageNumDb = DaoHelp.getInstance().getGroupMessageNum(userId);
        if (groupMessageNumDb == null) {
            groupMessageNumDb = new GroupMessageNumDb();
            groupMessageNumDb.setUserId(userId);
        }
        return groupMessageNumDb;
    }

    /**
     * The event carries both the unread and the total counts. Its unread total comes from
     * getGroupImportantMsgNum, not from the message total computed above.
     */
    private static void postNum(GroupMessageNumDb db) {
        EventGroupMsgNumMessage message = new EventGroupMsgNumMessage();
        message.setGroupApplyMsgNum(db.getGroupApplyNum());
        message.setGroupInviteMsgNum(db.getGroupInviteNum());
        message.setGroupSocialMsgNum(db.getGroupSocialNum());
        message.setGroupNewMsgNum(db.getGroupNewNum());
        message.setGroupUnreadTotalMsgNum(db.getGroupImportantMsgNum());
        message.setGroupApplyMsgTotalNum(db.getGroupApplyTotalNum());
        message.setGroupInviteMsgTotalNum(db.getGroupInviteTotalNum());
        message.setGroupSocialMsgTotalNum(db.getGroupSocialTotalNum());
        message.setGroupNewMsgTotalNum(db.getGroupNewTotalNum());
        EventBus.getDefault().post(message);
    }
}
