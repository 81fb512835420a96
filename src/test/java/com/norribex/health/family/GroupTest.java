/*
 * Drives the drinking-group features through the real screens against the server, with OtherSide
 * objects, each made right after a signIn, used to set up or read data as a given user. groupsTab
 * mounts the Groups tab on the current screen so its create button and list can be used. groupOf
 * builds a two-member group on the server by application and approval for the tests that need one.
 * Creation is checked through the create dialog and the type wheel, joining by password, the day
 * ranking, comments reaching the message centre, and likes and comments posted from a ranking row.
 */
package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.norribex.health.AppStart;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.adapter.DrinkGroupAdapter;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.activity.GroupEnterActivity;
import com.norribex.health.activity.GroupInteractiveMessageActivity;
import com.norribex.health.activity.GroupMessageActivity;
import com.norribex.health.fragment.DrinkGroupDayFragment;
import com.norribex.health.group.RankingItemObj;
import com.norribex.health.view.GroupPageView;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The Groups tab as MainActivity builds it, on the screen the user is on. */
    static GroupPageView groupsTab(AppDriver app) {
        // Builds the same tab view MainActivity builds, sized MATCH_PARENT both ways, so it can be
        // tried on whatever screen is current.
        GroupPageView tab = new GroupPageView(app.current(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Adding it as extra content puts it in the window over that screen, so its views can be
        // found, shown and clicked.
        app.current().addContentView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // loadData fetches the groups, and the 500 ms settle lets the reply fill the list before
        // the caller looks.
        tab.loadData();
        app.settle(500);
        return tab;
    }

    /** A creates a drinking group (an empty name is refused first); B joins by its password; A approves; B sees both ranked. */
    @Test
    public void groupCreatedJoinedByPasswordAndRanked() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001511");
        OtherSide a = new OtherSide();
        GroupPageView tab = groupsTab(app);
        tab.findViewById(R.id.bt_create_group).performClick();
        app.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This first confirm runs with the name field still empty and must be refused with the
        // name hint.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(text(R.string.group_input_group_name_hint), app.toast());
        ((EditText) dialog.findViewById(R.id.et_input_group_name)).setText("Friday club");
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.settle(1000);
        app.current(DrinkGroupsActivity.class);
        // A is a new user, so the first entry of A's groups is the one just made; its id and
        // password are used below.
        JsonObject group = a.get("/v1/group/info").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Friday club", group.get("name").getAsString());
        // A second tab is built because the first one loaded before the group existed.
        GroupPageView listed = groupsTab(app);
        AppDriver.seen(AppDriver.withText(listed.findViewById(R.id.rv_group_list), "Friday club"));
        String groupId = group.get("groupId").getAsString();

        app.signIn("13900001512");
        // An empty groupId with type 2 opens the join screen without a group, so it asks for the
        // password.
        app.open(new Intent(RuntimeEnvironment.getApplication(), GroupEnterActivity.class).putExtra("groupId", "").putExtra("type", 2));
        // A wrong password, "12345678", must be refused with the password hint before the real one
        // is typed.
        app.type(R.id.et_psw, "12345678").click(R.id.bt_confirm);
        assertEquals(text(R.string.group_input_password_hint), app.toast());
        app.type(R.id.et_psw, group.get("password").getAsString()).click(R.id.bt_confirm);
        app.click(R.id.bt_enter_group);
        assertEquals(text(R.string.group_apply_success), app.toast());

        // B's is the only application, so index 0 is it; the approve call names its messageId, and
        // approve 1 accepts it.
        JsonElement apply = a.get("/v1/group/apply?groupId=" + groupId).getAsJsonArray().get(0);
        a.post("/v1/group/apply/approve", "{\"groupId\":\"" + groupId + "\",\"messageId\":\""
                + apply.getAsJsonObject().get("messageId").getAsString() + "\",\"approve\":1}");
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkGroupsActivity.class).putExtra(DrinkGroupsActivity.GroupIDKEY, groupId).putExtra(DrinkGroupsActivity.IsFirst, false));
        app.settle(1000);
        DrinkGroupDayFragment day = null;
        // The fragments are scanned for the day ranking, and the last DrinkGroupDayFragment found
        // is kept; if there is none, day stays null and the next line throws.
        for (androidx.fragment.app.Fragment f : app.current(DrinkGroupsActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof DrinkGroupDayFragment) day = (DrinkGroupDayFragment) f;
        }
        RecyclerView ranking = day.getView().findViewById(R.id.recyclerView);
        assertEquals(3, ranking.getAdapter().getItemCount()); // my own row on top, then both members
    }

    /** From the Groups tab the user creates a group of the type picked on the wheel, which reads each type's name; the server gets that type and the group's row shows it. */
    @Test
    public void groupCreatedOfPickedType() {
        AppDriver app = AppDriver.start().signIn("13900001517");
        AppStart.completeProfile(app);
        app.reach(MainActivity.class);
        OtherSide me = new OtherSide();
        // navigation_discovery is the Groups tab, whose create button is tapped next.
        app.click(R.id.navigation_discovery);
        AppDriver.tap(AppDriver.seen(app.view(R.id.bt_create_group)));
        app.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.tap(AppDriver.seen(dialog.findViewById(R.id.cl_group_type)));
        app.settle(300);
        // The first child of the picker is the wheel of group types.
        WheelView<?> types = (WheelView<?>) ((ViewGroup) app.view(R.id.options_picker_view)).getChildAt(0);
        types.setSelectedItemPosition(1); // turned to the second type
        // itemText is called by reflection on the selected item, so the check reads the label the
        // wheel itself gives it.
        assertEquals("Clock-in group", ReflectionHelpers.callInstanceMethod(AppDriver.seen(types), "itemText", ClassParameter.from(Object.class, types.getSelectedItemData())));
        AppDriver.tap(AppDriver.seen(app.view(R.id.btn_ok)));
        ((EditText) dialog.findViewById(R.id.et_input_group_name)).setText("Early shift");
        AppDriver.tap(AppDriver.seen(dialog.findViewById(R.id.tv_confirm)));
        app.settle(1000);
        // Creating this group type lands on AttendanceActivity; backing out and closing finished
        // screens returns to the Groups tab for the row check below.
        app.reach(AttendanceActivity.class).onBackPressed();
        app.closeFinished();
        // The second wheel position reaches the server as groupCode "1".
        assertEquals("1", me.get("/v1/group/info").getAsJsonArray().get(0).getAsJsonObject().get("groupCode").getAsString());
        AppDriver.seen(AppDriver.withText(app.view(R.id.rv_group_list), "Clock-in group 1 people"));
    }

    /** A group of A and B made on the server; returns its id. */
    private static String groupOf(OtherSide a, OtherSide b) {
        String groupId = a.post("/v1/group/add", "{\"name\":\"Cellar\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        // B asks to join as type 1 with an empty note, which leaves one application for A.
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"\"}");
        // Index 0 is B's application, the only one, and its messageId is what the approval names.
        String messageId = a.get("/v1/group/apply?groupId=" + groupId).getAsJsonArray().get(0).getAsJsonObject().get("messageId").getAsString();
        a.post("/v1/group/apply/approve", "{\"groupId\":\"" + groupId + "\",\"messageId\":\"" + messageId + "\",\"approve\":1}");
        return groupId;
    }

    /** A comments on B's ranking; B finds it in the group message centre under interactions. */
    @Test
    public void commentReachesMessageCentre() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001513");
        OtherSide a = new OtherSide();
        app.signIn("13900001514");
        OtherSide b = new OtherSide();
        String groupId = groupOf(a, b);
        // A's nickname makes the interaction below read "Ann commented you".
        a.post("/v1/users/my/baseinfo", "{\"nickname\":\"Ann\"}");
        // The comment names B as target and A as sender, stamped with the current time as its
        // rankTime.
        a.post("/v1/group/drink/ranking/comment", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"fromId\":\"" + a.userId
                + "\",\"content\":\"Steady!\",\"commentType\":1,\"rankTime\":" + System.currentTimeMillis() + ",\"rankType\":2,\"timeType\":1}");
        app.open(new Intent(RuntimeEnvironment.getApplication(), GroupMessageActivity.class));
        app.click(R.id.cl_group_interactive_message);
        app.current(GroupInteractiveMessageActivity.class);
        RecyclerView list = app.view(R.id.rv_group_message);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) is the first row laid out, and the only one, since the count above is 1.
        assertEquals("Ann commented you", AppDriver.seen((TextView) list.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString());
        assertFalse(app.view(R.id.tv_empty_hint).isShown());
    }

    /** B likes A's row in the day ranking; A's interactions on the server hold the like. */
    @Test
    public void likeReachesRankedMember() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001515");
        OtherSide a = new OtherSide();
        app.signIn("13900001516");
        OtherSide b = new OtherSide();
        String groupId = groupOf(a, b);
        app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkGroupsActivity.class).putExtra(DrinkGroupsActivity.GroupIDKEY, groupId).putExtra(DrinkGroupsActivity.IsFirst, false));
        app.settle(1000);
        DrinkGroupDayFragment day = null;
        for (androidx.fragment.app.Fragment f : app.current(DrinkGroupsActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof DrinkGroupDayFragment) day = (DrinkGroupDayFragment) f;
        }
        RecyclerView ranking = day.getView().findViewById(R.id.recyclerView);
        List<RankingItemObj> rows = ((DrinkGroupAdapter) ranking.getAdapter()).getRankingItemObjList();
        // The scan stops at the first row that holds A and is not marked as the viewer's own row;
        // if no row matches, rows.get throws past the end of the list.
        int row = 0;
        while (!a.userId.equals(rows.get(row).getUserId()) || rows.get(row).isMineRanking()) row++;
        // the row's like dot and comment dot, each with its word beside it that takes the tap
        View like = AppDriver.seen(ranking.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_thumbs_up));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) like.getParent(), "Like")));
        app.settle(500);
        // The like must show up as a GROUP_LIKE entry in A's social messages.
        assertTrue(a.get("/v1/group/message/social").toString().contains("GROUP_LIKE"));
        // B comments on A's row: the reply box opens, the page scrolls the row above it, B sends
        View comment = AppDriver.seen(ranking.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_Reply));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) comment.getParent(), "Comment")));
        app.settle(800); // past the 600 ms after which the page scrolls
        AppBarLayout header = app.view(R.id.appBarLayout);
        // A negative top-and-bottom offset on the header's behavior means the app bar has scrolled
        // up, moving the row above the reply box.
        assertTrue(((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) header.getLayoutParams()).getBehavior()).getTopAndBottomOffset() < 0);
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.edit_reply)).setText("Cheers");
        reply.findViewById(R.id.btn_send).performClick();
        app.settle(500);
        // The sent reply must show up as a GROUP_COMMENT entry in A's social messages.
        assertTrue(a.get("/v1/group/message/social").toString().contains("GROUP_COMMENT"));
    }
}
