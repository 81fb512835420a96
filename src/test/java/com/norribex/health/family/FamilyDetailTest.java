/*
 * Tests for the family screens as seen by follower B. Each test signs in as A and then as B
 * through one AppDriver, and builds an OtherSide after each sign-in, so that a makes A's server
 * requests and b makes B's. B asks to follow A by phone, and A accepts by B's user ID. Then B
 * opens My family, and the test checks the results on the server or on screen: a rename, an
 * unfollow, or a masked number.
 */
package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.FamilyActivity;
import com.norribex.health.activity.FamilyDetailActivity;
import com.norribex.health.activity.MyFamilyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FamilyDetailTest {

    /** B follows A; from My family B opens A's detail, renames A, then unfollows. */
    @Test
    public void renameAndUnfollow() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001531");
        OtherSide a = new OtherSide();
        app.signIn("13900001532");
        OtherSide b = new OtherSide();
        // B's request names A by phone number.
        b.post("/v1/users/home/attention/followed/account", "{\"phones\":\"13900001531\"}");
        // A accepts by B's user ID; type 1 is the value both tests use for accepting.
        a.post("/v1/users/home/attention/followed/request", "{\"userId\":\"" + b.userId + "\",\"type\":1}");
        // FamilyActivity is opened and settled before My family, in the same order in both tests.
        app.open(new Intent(RuntimeEnvironment.getApplication(), FamilyActivity.class)).settle(1500);

        app.open(new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class));
        RecyclerView list = app.view(R.id.familyRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The item click is invoked on the activity directly instead of tapping the row.
        app.current(MyFamilyActivity.class).onItemClick(0);
        app.settle(1000);
        FamilyDetailActivity detail = app.current(FamilyDetailActivity.class);

        app.click(R.id.tv_name);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's title must lie above its name field.
        AppDriver.inOrder(app.view(R.id.tv_title), app.view(R.id.edit_content)); // the title above the name field
        ((EditText) pop.getContentView().findViewById(R.id.edit_content)).setText("Mum");
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        app.settle(500);
        // The rename is checked on the server's followed list, through B's requests.
        assertTrue(b.get("/v1/users/home/attention/my/followed").toString().contains("\"nickname\":\"Mum\""));

        app.click(R.id.actionBar_rightImage);
        // The test inflates its own PopupMenu from the screen's menu resource to get the delete
        // item, then hands that item to the activity's own onMenuItemClick.
        PopupMenu menu = new PopupMenu(detail, detail.findViewById(R.id.actionBar_rightImage)); // the menu the screen shows
        menu.inflate(R.menu.family_detail_menu);
        detail.onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
        app.settle(1000);
        assertTrue(detail.isFinishing());
        // After the delete, the detail screen finishes and B's followed list on the server is
        // empty.
        assertEquals(0, b.get("/v1/users/home/attention/my/followed").getAsJsonArray().size());
    }

    /** B follows A, whose number repeats its digits; My family shows its first three and last two digits around six stars. */
    @Test
    public void familyNumberMaskedInTheMiddle() {
        AppDriver app = AppDriver.start();
        app.signIn("13888888888");
        OtherSide a = new OtherSide();
        app.signIn("13900001533");
        OtherSide b = new OtherSide();
        b.post("/v1/users/home/attention/followed/account", "{\"phones\":\"13888888888\"}");
        a.post("/v1/users/home/attention/followed/request", "{\"userId\":\"" + b.userId + "\",\"type\":1}");
        app.open(new Intent(RuntimeEnvironment.getApplication(), FamilyActivity.class)).settle(1500);
        app.open(new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class));
        RecyclerView list = app.view(R.id.familyRecyclerView);
        // For 13888888888 this keeps the first three digits, 138, puts six stars in place of
        // 888888, and keeps the last two, 88, which is eleven characters in all.
        assertEquals("138******88", AppDriver.seen((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_phone)).getText().toString());
    }
}
