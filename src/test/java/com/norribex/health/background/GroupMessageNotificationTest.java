/*
 * Drives a two-account scenario against the backend. An applicant signs in first and keeps their
 * token. Then the user under test signs in with a RunningService whose MQTT connection turns group
 * messages into notifications. The test posts server requests with either account's token to cause
 * a join application, a ranking like and a dissolved group. For each, it waits for the
 * notification, fires its content intent, and checks what opens or what the server now counts as
 * unread. Notifications are found by title or big text rather than by id. Order matters, because
 * the group must exist before the join and HealthNetConfig holds whichever account signed in last.
 */
package com.norribex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.GroupApplyMessageActivity;
import com.norribex.health.activity.GroupOtherMessageActivity;
import com.norribex.health.mqtt.HealthMqtt;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Someone asks to join the user's group: the running service notifies, and the tap opens the applications. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageNotificationTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void applicationToJoinIsNotifiedAndOpensTheApplications() throws Exception {
        // the applicant signed up on their own phone
        AppDriver.start().signIn("13900001719");
        // The applicant's id and token are saved before the second signIn replaces what
        // HealthNetConfig holds; later requests made as the applicant pass this saved token
        // explicitly.
        String applicant = HealthNetConfig.getInstance().getUserID();
        String applicantToken = HealthNetConfig.getInstance().getAccess_token();
        RunningService run = new RunningService("13900001718");
        // Group messages arrive over MQTT, so the connection must be up before the server is made
        // to send any.
        run.until(() -> HealthMqtt.getUserInstance().isConnect());
        run.app.settle(500);
        // Sent with the current token, which after the second sign-in belongs to the user under
        // test; the reply's data.groupId is needed by every later request.
        String groupId = RunningService.post("v1/group/add", "{\"name\":\"Darts\",\"type\":\"1\"}",
                HealthNetConfig.getInstance().getAccess_token()).getAsJsonObject("data").get("groupId").getAsString();
        // The join is posted with the applicant's token and user id; the note text is not checked
        // afterwards.
        RunningService.post("v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + applicant
                + "\",\"type\":1,\"note\":\"let me in\"}", applicantToken);

        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The application is matched by its title, the group name; until keeps polling because the
        // message comes in on the MQTT side.
        run.until(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "Darts".equals(title(n))));
        Notification n = shadowOf(nm).getAllNotifications().stream().filter(x -> "Darts".equals(title(x))).findFirst().get();
        // Firing the content intent and idling the main looper runs whatever it targets, so the
        // activity it finally starts is queued for getNextStartedActivity.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupApplyMessageActivity.class.getName(), opened.getComponent().getClassName());
        // the user accepts it there: its notification leaves the shade
        run.app.open(opened);
        RecyclerView list = run.app.view(R.id.rv_group_message);
        // The group has one application, so the row at position 0 is the applicant's.
        AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree)).performClick();
        run.app.settle(500);
        // The whole big text is compared, so this shows the application's notification was
        // cancelled once it was accepted.
        assertFalse(shadowOf(nm).getAllNotifications().stream().anyMatch(x -> says(x, "Someone asks to join the group")));

        // the applicant likes the user's ranking: tapping that notification marks the message read at the server
        String owner = HealthNetConfig.getInstance().getUserID();
        // Posted with the applicant's saved token and the owner's id as target.
        RunningService.post("v1/group/drink/ranking/like", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + owner + "\"}", applicantToken);
        run.until(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(x -> says(x, "Someone liked your ranking")));
        shadowOf(nm).getAllNotifications().stream().filter(x -> says(x, "Someone liked your ranking")).findFirst().get().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the social messages, not built (their list would mark all read)
        // The page that would mark messages read was never built, so a count of 0 can only come
        // from the tap.
        run.until(() -> unread("groupSocial") == 0);
        assertEquals(0, unread("groupSocial"));

        // the user dissolves the group: tapping that notification marks it read and the other messages list it
        RunningService.post("v1/group/remove", "{\"groupId\":\"" + groupId + "\"}", HealthNetConfig.getInstance().getAccess_token());
        run.until(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(x -> says(x, "The group was dissolved")));
        shadowOf(nm).getAllNotifications().stream().filter(x -> says(x, "The group was dissolved")).findFirst().get().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // built once the tap marked it read
        // The page is opened only after groupNew reaches zero, so it lists the message in its read
        // state.
        run.until(() -> unread("groupNew") == 0);
        run.app.open(other);
        GroupOtherMessageActivity page = run.app.current(GroupOtherMessageActivity.class);
        // The expected row is the group name followed directly by the group_dissolve string, with
        // no separator.
        AppDriver.seen(AppDriver.withText(page.findViewById(R.id.rv_group_message), "Darts" + page.getString(R.string.group_dissolve)));
    }

    /**
     * The whole big text must match, not a part of it; a missing big text turns into "null" and
     * never matches.
     */
    private static boolean says(Notification n, String text) {
        return text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
    }

    /** The user's unread group messages of the kind (groupSocial, groupNew) as the stand-in server counts them. */
    private static int unread(String kind) {
        // The GET carries whichever access token HealthNetConfig holds at call time, so it counts
        // for the account signed in last.
        try (java.io.InputStream in = new java.net.URL(standin.BackendServer.BASE_URL + "v1/group/message/amount?access_token="
                + HealthNetConfig.getInstance().getAccess_token()).openStream()) {
            // The body is decoded as UTF-8 and data.<kind> is read as an int; a missing key throws
            // NullPointerException.
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get(kind).getAsInt();
        } catch (java.io.IOException e) {
            // I/O failures become an AssertionError, so the method can run inside until lambdas
            // without a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * String.valueOf turns a missing title into "null", so the equals checks on it never throw.
     */
    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
