package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.GroupSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupManageTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The group settings of the signed-in user, as the group screen's settings button opens them. */
    static GroupSettingActivity settings(AppDriver app, String groupId) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra("groupId", groupId)
                .putExtra("groupName", "Tabs").putExtra("type", GroupSettingActivity.GROUP_SETTING_TYPE).putExtra("groupCode", "2"));
        app.settle(1000);
        return app.current(GroupSettingActivity.class);
    }

    /** Ticks the member row of the given user on the member page. */
    private static void tick(AppDriver app, String userId, JsonElement members) {
        RecyclerView list = app.view(R.id.rv_group_list);
        for (int i = 0; i < members.getAsJsonArray().size(); i++) {
            if (userId.equals(members.getAsJsonArray().get(i).getAsJsonObject().get("userId").getAsString())) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_select).performClick();
            }
        }
        app.settle(200);
    }

    private static void confirm(AppDriver app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.settle(1000);
    }

    private static int type(OtherSide a, String groupId, String userId) {
        for (JsonElement m : a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray()) {
            if (userId.equals(m.getAsJsonObject().get("userId").getAsString())) return m.getAsJsonObject().get("type").getAsInt();
        }
        return -1;
    }

    /** The owner hands the group over to B on the transfer page: B is the owner, the settings close. */
    @Test
    public void ownerHandsGroupOver() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001581");
        OtherSide b = new OtherSide();
        app.signIn("13900001582");
        OtherSide a = new OtherSide();
        String groupId = RankingTabsTest.groupOf(a, b, "2");
        GroupSettingActivity screen = settings(app, groupId);
        app.click(R.id.cl_group_transfer);
        tick(app, b.userId, a.get("/v1/group/members?groupId=" + groupId));
        app.click(R.id.bt_save);
        confirm(app);
        assertEquals(text(R.string.group_master_group_success), app.toast());
        assertEquals(1, type(a, groupId, b.userId));
        assertEquals(0, type(a, groupId, a.userId));
        assertTrue(screen.isFinishing());
    }

    /** The owner removes B on the member page: B is out of the group on the server. */
    @Test
    public void ownerRemovesMember() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001583");
        OtherSide b = new OtherSide();
        app.signIn("13900001584");
        OtherSide a = new OtherSide();
        String groupId = RankingTabsTest.groupOf(a, b, "2");
        settings(app, groupId);
        // Remove members: a red pill with its word on it; a tap on the word opens the member page
        View remove = AppDriver.seen(app.view(R.id.iv_remove_member));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) remove.getParent(), "Remove members")));
        app.settle(500);
        // the member page lists both, without "No members"; the Remove members switch, tapped, starts selection
        assertFalse(app.view(R.id.tv_empty_hint).isShown());
        AppDriver.tap(AppDriver.seen(AppDriver.withText(app.view(R.id.cl_remove_member), "Remove members")));
        app.settle(500);
        tick(app, b.userId, a.get("/v1/group/members?groupId=" + groupId));
        AppDriver.tap(AppDriver.seen(app.view(R.id.bt_save)));
        app.settle(500);
        assertEquals(-1, type(a, groupId, b.userId));
        assertEquals(1, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }

    /** The owner dissolves the group after the warning: the group is gone on the server. */
    @Test
    public void ownerDissolvesGroup() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001585");
        OtherSide b = new OtherSide();
        app.signIn("13900001586");
        OtherSide a = new OtherSide();
        String groupId = RankingTabsTest.groupOf(a, b, "2");
        GroupSettingActivity screen = settings(app, groupId);
        app.click(R.id.cl_group_dissolve);
        confirm(app);
        assertEquals(text(R.string.group_dissolve_success), app.toast());
        assertEquals(0, a.get("/v1/group/info").getAsJsonArray().size());
        assertTrue(screen.isFinishing());
    }

    /** A member sees "exit group" instead of dissolve and leaves: the owner stays alone. */
    @Test
    public void memberLeavesGroup() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001587");
        OtherSide a = new OtherSide();
        app.signIn("13900001588");
        OtherSide b = new OtherSide();
        String groupId = RankingTabsTest.groupOf(a, b, "2");
        settings(app, groupId);
        assertEquals(text(R.string.group_exit_group), ((android.widget.TextView) app.view(R.id.tv_dissolve)).getText().toString());
        // no Remove members for a member: the pill is hidden and its word with it
        View remove = app.view(R.id.iv_remove_member);
        assertFalse(remove.isShown());
        assertFalse(AppDriver.withText((View) remove.getParent(), "Remove members").getGlobalVisibleRect(new Rect()));
        app.click(R.id.cl_group_dissolve);
        confirm(app);
        assertEquals(text(R.string.group_exit_group_success), app.toast());
        assertEquals(1, a.get("/v1/group/members?groupId=" + groupId).getAsJsonArray().size());
    }

    /** The owner invites B by phone from the add-member page: B has the invitation on the server. */
    @Test
    public void ownerInvitesByPhone() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001589");
        OtherSide b = new OtherSide();
        app.signIn("13900001590");
        OtherSide a = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Tabs\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        settings(app, groupId);
        // Add members: a blue pill with its word on it; a tap on the word opens the add-member page
        View invite = AppDriver.seen(app.view(R.id.iv_add_member));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) invite.getParent(), text(R.string.group_add_member_to_group))));
        app.settle(500);
        app.click(R.id.cl_share_phone);
        app.click(R.id.bt_confirm);
        assertEquals(text(R.string.group_input_phone), app.toast());
        app.type(R.id.et_phone, "13900001589").click(R.id.bt_confirm);
        app.click(R.id.bt_confirm);
        assertEquals(text(R.string.group_invite_success), app.toast());
        assertEquals(groupId, b.get("/v1/group/invite").getAsJsonArray().get(0).getAsJsonObject().get("groupId").getAsString());
    }
}
