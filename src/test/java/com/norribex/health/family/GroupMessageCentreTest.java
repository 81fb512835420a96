package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.GroupApplyMessageActivity;
import com.norribex.health.activity.GroupInviteMessageActivity;
import com.norribex.health.activity.GroupMessageActivity;
import com.norribex.health.activity.GroupOtherMessageActivity;
import com.velvonex.httprequestlib.HealthHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** B asks to join the owner's group; the owner approves it from the message centre's applications. */
    @Test
    public void applicationApprovedFromMessageCentre() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001591");
        OtherSide b = new OtherSide();
        app.signIn("13900001592");
        OtherSide a = new OtherSide();
        String groupId = newGroup(a);
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"me too\"}");
        RecyclerView list = entry(app, R.id.cl_group_apply_message, GroupApplyMessageActivity.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(app.view(R.id.tv_empty_hint).isShown());
        AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree)).performClick();
        app.settle(500);
        assertEquals(2, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }

    /** The owner invites B; B accepts from the message centre's invitations and is a member. */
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
        AppDriver.seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree)).performClick();
        app.settle(500);
        assertEquals(2, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }

    /** The owner changes the announcement; B finds the notice among the other messages, marked read on the server. */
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
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(b.get("/v1/group/message/new").getAsJsonArray().get(0).getAsJsonObject().get("unread").getAsBoolean());
    }
}
