package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.SplashActivity;
import com.norribex.health.activity.GroupEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** B opens A's group share link: the app starts, shows the group on the join screen, and B's application reaches A. */
    @Test
    public void joinGroupByLink() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001611");
        OtherSide a = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Link club\",\"announcement\":\"\",\"type\":\"2\"}").getAsJsonObject().get("groupId").getAsString();
        app.signIn("13900001612");
        completeProfile(app);
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("health://com.norribex.health/open?pageType=joinGroup&groupId=" + groupId))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).settle(4000);
        app.reach(GroupEnterActivity.class);
        assertEquals("Link club", ((TextView) app.view(R.id.tv_group_name)).getText().toString());
        app.type(R.id.et_apply_remark, "from the link").click(R.id.bt_enter_group);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.group_apply_success), app.toast());
        assertTrue(a.get("/v1/group/apply?groupId=" + groupId).toString().contains("from the link"));
    }
}
