/*
 * Sets the launcher badge count for MainActivity through BadgeUtils. Each setter adds the other
 * message source's stored count, so the badge shows the family and group total.
 */
package com.norribex.health.unit;

import android.content.Context;

import com.norribex.appbadge.BadgeUtils;
import com.norribex.health.MainActivity;
import com.norribex.health.help.FamilyMessageTools;

/**
 * 用户桌面角标 工具类
 *
 */
public class BadgeHelper {

    /**
     * 设置桌面角标(家庭邀请/成员邀请（加入群/建立（删除）家庭）信息数量)
     */
    public static boolean setFamilyCount(int count, Context context) {
        // The passed family count is summed with the stored group message count before setting.
        return setCount(count + GroupMessageTools.getGroupMessageNum(), context);
    }

    /**
     * 设置桌面角标（群聊）
     */
    public static boolean setGroupCount(int count, Context context) {
        return setCount(count + FamilyMessageTools.getFamilyMessageCount(), context);
    }


    public static boolean setCount(int count, Context context) {
        return BadgeUtils.setCount(count, context, MainActivity.class);
    }
}
