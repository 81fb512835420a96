/*
 * Listener with one method per kind of user-connection message, each taking that message's parsed
 * object.
 */
package com.norribex.health.mqtt.callback;

import com.norribex.health.mqtt.obj.DrinkSafeConfig;
import com.norribex.health.mqtt.obj.GroupDrinkMessageObj;
import com.norribex.health.mqtt.obj.GroupMessage;
import com.norribex.health.mqtt.obj.GroupMessageObj;
import com.norribex.health.mqtt.obj.UserMessage;

/**
 * Messages of the user connection, sorted by notificationType in HealthMqtt.
 */
public interface UserMessageCallback {
    void onMessage(UserMessage message);

    void onConfig(DrinkSafeConfig config);

    /**
     * onGroupMessage takes membership notices such as invites, and onGroupSocialMessage takes
     * likes and comments on a ranking entry.
     */
    void onGroupMessage(GroupMessageObj obj);

    void onGroupSocialMessage(GroupMessage groupMessage);

    void onGroupMeasureDrinkMessage(GroupDrinkMessageObj obj);
}
