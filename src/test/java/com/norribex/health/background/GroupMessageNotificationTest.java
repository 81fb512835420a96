package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.norribex.health.AppDriver;
import com.norribex.health.activity.GroupApplyMessageActivity;
import com.norribex.health.mqtt.HealthMqtt;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Someone asks to join the user's group: the running service notifies, and the tap opens the applications. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageNotificationTest {

    @Test
    public void applicationToJoinIsNotifiedAndOpensTheApplications() throws Exception {
        // the applicant signed up on their own phone
        AppDriver.start().signIn("13900001719");
        String applicant = HealthNetConfig.getInstance().getUserID();
        String applicantToken = HealthNetConfig.getInstance().getAccess_token();
        RunningService run = new RunningService("13900001718");
        run.until(() -> HealthMqtt.getUserInstance().isConnect());
        run.app.settle(500);
        String groupId = RunningService.post("v1/group/add", "{\"name\":\"Darts\",\"type\":\"1\"}",
                HealthNetConfig.getInstance().getAccess_token()).getAsJsonObject("data").get("groupId").getAsString();
        RunningService.post("v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + applicant
                + "\",\"type\":1,\"note\":\"let me in\"}", applicantToken);

        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        run.until(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "Darts".equals(title(n))));
        Notification n = shadowOf(nm).getAllNotifications().stream().filter(x -> "Darts".equals(title(x))).findFirst().get();
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupApplyMessageActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
