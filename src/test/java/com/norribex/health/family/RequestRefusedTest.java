/*
 * Checks how refused requests are shown. In the follow case, B asks to follow A's phone and A
 * answers with type 2. B's family message screen must then show one row labelled Refused, the
 * local database must hold state 2, and B's followed list must be empty. In the join case, A
 * rejects B's application to A's group with approve 0. The apply page must then show a disabled
 * button with the reject label, and the group must keep one member.
 */
package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.FamilyMessageActivity;
import com.norribex.health.activity.GroupSettingActivity;
import com.velvonex.cemhealthdb.DaoHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestRefusedTest {

    /**
     * Resolves a string resource through the test application, so expected texts match the app's
     * resources.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** B asks to follow A by phone and A refuses: B's family messages show the request as refused and A is not followed. */
    @Test
    public void followRequestRefused() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001601");
        OtherSide a = new OtherSide();
        app.signIn("13900001602");
        OtherSide b = new OtherSide();
        b.post("/v1/users/home/attention/followed/account", "{\"phones\":\"13900001601\"}");
        // Sent with A's token and type 2, which the assertions below expect to produce a refusal.
        a.post("/v1/users/home/attention/followed/request", "{\"userId\":\"" + b.userId + "\",\"type\":2}");
        app.open(new Intent(RuntimeEnvironment.getApplication(), FamilyMessageActivity.class));
        RecyclerView list = app.view(R.id.messageRecyclerView);
        // Exactly one row is expected: the single refused request.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView action = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rightAction);
        assertEquals("Refused", AppDriver.seen(action).getText().toString());
        // The stored family message for B carries state 2, the same value as the type A answered
        // with.
        assertEquals(2, DaoHelp.getInstance().getFamilyMessage(b.userId).get(0).getState());
        // Read with B's token; an empty array shows the refusal added no follow.
        assertEquals(0, b.get("/v1/users/home/attention/my/followed").getAsJsonArray().size());
    }

    /** The owner refused B's application: on the new-member page it reads refused and can no longer be approved. */
    @Test
    public void joinRequestRefused() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001603");
        // Here B signs in first, so the app ends up running as A, the group owner whose apply page
        // is opened.
        OtherSide b = new OtherSide();
        app.signIn("13900001604");
        OtherSide a = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Quiet\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"\"}");
        String messageId = a.get("/v1/group/apply?groupId=" + groupId).getAsJsonArray().get(0).getAsJsonObject().get("messageId").getAsString();
        // approve 0 rejects, where groupOf in the ranking test passes 1 to accept.
        a.post("/v1/group/apply/approve", "{\"groupId\":\"" + groupId + "\",\"messageId\":\"" + messageId + "\",\"approve\":0}");

        // GROUP_APPLY_TYPE opens the application list, and groupCode "2" matches the type of the
        // group created above.
        app.open(new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra("groupId", groupId)
                .putExtra("groupName", "Quiet").putExtra("type", GroupSettingActivity.GROUP_APPLY_TYPE).putExtra("groupCode", "2"));
        RecyclerView list = app.view(R.id.rv_group_message);
        Button agree = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree);
        assertEquals(text(R.string.group_reject), agree.getText().toString());
        assertFalse(agree.isEnabled());
        // One member remains, the owner, because B was never added.
        assertEquals(1, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }
}
