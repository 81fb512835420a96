package com.norribex.health.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.GroupSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingTest {

    /** B asks to join A's group; A approves on the new-member page of the group settings. */
    @Test
    public void ownerApprovesApplication() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001561");
        OtherSide b = new OtherSide();
        app.signIn("13900001562");
        OtherSide a = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Pub quiz\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"hi\"}");

        app.open(new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra("groupId", groupId)
                .putExtra("groupName", "Pub quiz").putExtra("type", GroupSettingActivity.GROUP_APPLY_TYPE).putExtra("groupCode", "2"));
        RecyclerView list = app.view(R.id.rv_group_message);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree).performClick();
        app.settle(500);
        assertEquals(2, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }
}
