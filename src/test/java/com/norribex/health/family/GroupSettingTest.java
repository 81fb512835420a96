package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The word of a settings row, once checked that the user sees it and the value beside it. */
    private static View row(AppDriver app, int valueId, int wordId, String value) {
        TextView shown = app.view(valueId);
        assertEquals(value, shown.getText().toString());
        AppDriver.seen(shown);
        return AppDriver.seen(AppDriver.withText((View) shown.getParent(), text(wordId)));
    }

    /** B asks to join A's group; A's settings show each row with its word, and A approves from the requests row. */
    @Test
    public void ownerApprovesApplication() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001561");
        OtherSide b = new OtherSide();
        app.signIn("13900001562");
        OtherSide a = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Pub quiz\",\"announcement\":\"Fridays\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        a.post("/v1/group/nickname", "{\"groupId\":\"" + groupId + "\",\"nickname\":\"Quizmaster\"}");
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"hi\"}");

        GroupTest.groupsTab(app); // the Groups tab, on the way to the group, keeps the group on the phone
        GroupManageTest.settings(app, groupId);
        row(app, R.id.tv_group_num, R.string.group_member, "1/50");
        row(app, R.id.tv_group_name, R.string.group_group_name, "Pub quiz");
        row(app, R.id.tv_group_announcement, R.string.group_announcement, "Fridays");
        row(app, R.id.tv_group_password, R.string.password, a.get("/v1/group/info").getAsJsonArray().get(0).getAsJsonObject().get("password").getAsString());
        row(app, R.id.tv_user_nickname, R.string.group_set_nickname, "Quizmaster");
        AppDriver.tap(row(app, R.id.tv_new_apply_dot, R.string.group_new_member_apply, "1"));
        app.settle(500);
        RecyclerView list = app.view(R.id.rv_group_message);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_agree).performClick();
        app.settle(500);
        assertEquals(2, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }

    /** The owner taps Cover in the settings: the cover choices pop up, as from the group page's Cover. */
    @Test
    public void ownerOpensCoverChoices() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001563");
        OtherSide a = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Pub quiz\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        GroupManageTest.settings(app, groupId);
        View cover = AppDriver.seen(app.view(R.id.iv_user_cover));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) cover.getParent(), text(R.string.word_cover))));
        app.settle(300);
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(choices.isShowing());
        AppDriver.seen(AppDriver.withText(choices.getWindow().getDecorView(), "Choose from album"));
    }
}
