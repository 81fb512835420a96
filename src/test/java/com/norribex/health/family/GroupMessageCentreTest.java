package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.AppStart;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.activity.GroupApplyMessageActivity;
import com.norribex.health.activity.GroupInviteMessageActivity;
import com.norribex.health.activity.GroupMessageActivity;
import com.norribex.health.activity.GroupOtherMessageActivity;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.httprequestlib.HealthHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GroupMessageCentreTest {

    private static RecyclerView entry(AppDriver app, int row, Class<?> screen) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), GroupMessageActivity.class));
        app.click(row);
        app.settle(500);
        if (!screen.isInstance(app.current())) throw new AssertionError("on " + app.current());
        return app.view(R.id.rv_group_message);
    }

    private static String newGroup(OtherSide owner) {
        return owner.post("/v1/group/add", "{\"name\":\"Darts\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
    }

    /** The text of the badge the image draws over its art, once checked that the badge lies whole inside the image the user sees. */
    private static String badge(View image) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
        AppDriver.seen(image).draw(canvas);
        assertEquals("badges drawn", 1, shadowOf(canvas).getRoundRectPaintHistoryCount());
        ShadowCanvas.RoundRectPaintHistoryEvent dot = shadowOf(canvas).getDrawnRoundRect(0);
        assertTrue(dot.rect.toString(), new RectF(0, 0, image.getWidth(), image.getHeight()).contains(dot.rect));
        return shadowOf(canvas).getDrawnTextEvent(shadowOf(canvas).getTextHistoryCount() - 1).text;
    }

    /**
     * B asks to join the owner's group; the owner sees the count on the Groups tab's messages and a
     * dot on the group page's settings, sees when B asked and approves it from the message centre's applications.
     */
    @Test
    public void applicationApprovedFromMessageCentre() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001591");
        OtherSide b = new OtherSide();
        app.signIn("13900001592");
        OtherSide a = new OtherSide();
        String groupId = newGroup(a);
        long asked = System.currentTimeMillis();
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"me too\"}");
        long answered = System.currentTimeMillis();
        AppStart.completeProfile(app);
        app.reach(MainActivity.class);
        app.click(R.id.navigation_discovery).settle(500);
        assertEquals("1", badge(app.view(R.id.actionBar_rightImage2)));
        AppDriver.tap(AppDriver.seen(AppDriver.withText(app.view(R.id.rv_group_list), "Darts")));
        app.settle(1000);
        app.current(DrinkGroupsActivity.class);
        assertEquals("", badge(app.view(R.id.actionBar_rightImage)));
        RecyclerView list = entry(app, R.id.cl_group_apply_message, GroupApplyMessageActivity.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(app.view(R.id.tv_empty_hint).isShown());
        String time = AppDriver.seen((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.equals(DateTimeUtils.formatDateTime(asked, "yyyy-MM-dd HH:mm")) || time.equals(DateTimeUtils.formatDateTime(answered, "yyyy-MM-dd HH:mm")));
        AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree)).performClick();
        app.settle(500);
        assertEquals(2, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }

    /** The owner invites B; B sees the owner's number on the invitation, accepts it from the message centre's invitations and is a member. */
    @Test
    public void invitationAcceptedFromMessageCentre() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001593");
        OtherSide a = new OtherSide();
        app.signIn("13900001594");
        OtherSide b = new OtherSide();
        String groupId = newGroup(a);
        a.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":2,\"note\":\"\"}");
        RecyclerView list = entry(app, R.id.cl_group_invite_message, GroupInviteMessageActivity.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("13900001593", AppDriver.seen((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group_name)).getText().toString()); // the inviter, not B
        AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree)).performClick();
        app.settle(500);
        assertEquals(2, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }

    /** The owner changes the announcement; B finds the notice among the other messages, marked read on the server, and one more put in front when the owner hands B the group; B leaves and the owner finds that among them. */
    @Test
    public void otherMessagesListedAndRead() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001596");
        OtherSide b = new OtherSide();
        app.signIn("13900001595");
        OtherSide a = new OtherSide();
        String groupId = RankingTabsTest.groupOf(a, b, "2");
        new HealthHttp(RuntimeEnvironment.getApplication()).setGroupInfo(groupId, "", "Darts on Friday", ""); // as the owner's settings send it
        app.settle(500);
        app.signIn("13900001596");
        b = new OtherSide();
        RecyclerView list = entry(app, R.id.cl_group_other_message, GroupOtherMessageActivity.class);
        assertEquals(2, list.getAdapter().getItemCount()); // B's joining and the announcement
        assertEquals(0, b.get("/v1/group/message/amount").getAsJsonObject().get("groupNew").getAsInt());
        a.post("/v1/group/master", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\"}");
        app.settle(1000);
        assertEquals(3, list.getAdapter().getItemCount()); // the new notice put in front of those shown
        b.post("/v1/users/my/baseinfo", "{\"nickname\":\"Bea\"}");
        b.post("/v1/group/members/remove", "{\"groupId\":\"" + groupId + "\",\"userIds\":[\"" + b.userId + "\"]}");
        String left = "Bea" + app.current().getString(R.string.group_already_exit) + "Tabs";
        app.signIn("13900001595");
        list = entry(app, R.id.cl_group_other_message, GroupOtherMessageActivity.class);
        assertEquals(2, list.getAdapter().getItemCount()); // the announcement and the leave
        list.scrollToPosition(1); // as the user scrolls down to it
        app.settle(100);
        assertNotNull(left, AppDriver.seen(AppDriver.withText(list, left)));
    }
}
