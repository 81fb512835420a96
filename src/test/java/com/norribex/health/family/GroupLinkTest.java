package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.SplashActivity;
import com.norribex.health.activity.GroupEnterActivity;
import com.norribex.health.activity.GroupSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupLinkTest {

    /** Fills the profile the first login asks for, so that later starts reach the main screen. */
    private static void completeProfile(AppDriver app) {
        app.click(R.id.view_userName);
        ((EditText) app.view(R.id.edit_name)).setText("Tester");
        app.click(R.id.btn_ok);
        for (int field : new int[]{R.id.view_userSex, R.id.view_userBirthday, R.id.view_userHeight,
                R.id.view_userWeight, R.id.view_userTarget}) {
            app.click(field).click(R.id.btn_ok);
        }
        app.click(R.id.btn_ok);
        app.reach(MainActivity.class);
    }

    /** A shares the group's invitation link from the group settings ("more" in the share dialog); returns the shared text. */
    private static String sharedText(AppDriver app, String groupId) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra("groupId", groupId)
                .putExtra("groupName", "Link club").putExtra("type", GroupSettingActivity.GROUP_SETTING_TYPE).putExtra("groupCode", "2"));
        app.settle(1000);
        // The activity is taken before the taps, because shadowOf(settings) below reads the
        // intents this activity starts.
        GroupSettingActivity settings = app.current(GroupSettingActivity.class);
        app.click(R.id.iv_add_member);
        app.click(R.id.bt_invite_join);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_more).performClick();
        // The share dialog's "more" starts a chooser, and the intent being shared sits inside it
        // under Intent.EXTRA_INTENT, so the next line reads the text from that inner intent.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** A shares the group link; B opens it (the web page hands its query to the app's link): the join screen shows the group and B's application reaches A. */
    @Test
    public void joinGroupByLink() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001611");
        OtherSide a = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Link club\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        String shared = sharedText(app, groupId);
        // Everything after the first '?' is kept, so "x/y?a=1&groupId=7" gives "a=1&groupId=7";
        // with no '?', indexOf gives -1 and the whole text is kept.
        String query = shared.substring(shared.indexOf('?') + 1);
        assertTrue(query, query.endsWith("groupId=" + groupId));

        app.signIn("13900001612");
        completeProfile(app);
        // setClass pins the view intent to SplashActivity, and the 4000 ms settle gives the splash
        // time to pass the link's query on.
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("health://com.norribex.health/open?" + query))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).settle(4000);
        app.reach(GroupEnterActivity.class);
        assertEquals("Link club", ((TextView) app.view(R.id.tv_group_name)).getText().toString());
        app.type(R.id.et_apply_remark, "from the link");
        AppDriver.inOrder(app.view(R.id.tv_group_name), app.view(R.id.tv_group_type), app.view(R.id.et_apply_remark), app.view(R.id.tv_remark_count), app.view(R.id.bt_enter_group));
        app.click(R.id.bt_enter_group);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.group_apply_success), app.toast());
        // The owner's application list for the group, read as one string, must hold the remark
        // typed on the join screen.
        assertTrue(a.get("/v1/group/apply?groupId=" + groupId).toString().contains("from the link"));
    }
}
