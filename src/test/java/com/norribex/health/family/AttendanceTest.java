package com.norribex.health.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.PunchDetailActivity;
import com.norribex.health.fragment.PunchDayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /** In a clock-in group A has clocked in and B has not: B sees one pass, one not clocked, and opens the passes. */
    @Test
    public void attendanceStatusAndPunchDetail() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001551");
        OtherSide a = new OtherSide();
        app.signIn("13900001552");
        OtherSide b = new OtherSide();
        String groupId = a.post("/v1/group/add", "{\"name\":\"Early shift\",\"announcement\":\"\",\"type\":\"1\"}").getAsJsonObject().get("groupId").getAsString();
        b.post("/v1/group/members/join", "{\"groupId\":\"" + groupId + "\",\"userId\":\"" + b.userId + "\",\"type\":1,\"note\":\"\"}");
        String messageId = a.get("/v1/group/apply?groupId=" + groupId).getAsJsonArray().get(0).getAsJsonObject().get("messageId").getAsString();
        a.post("/v1/group/apply/approve", "{\"groupId\":\"" + groupId + "\",\"messageId\":\"" + messageId + "\",\"approve\":1}");
        a.post("/v1/group/pro_post/clock", "{\"time\":" + System.currentTimeMillis() + ",\"currentDaysCompletion\":0}");

        app.open(new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra(AttendanceActivity.GroupIDKEY, groupId));
        app.settle(1000);
        assertEquals("1", ((TextView) app.view(R.id.tv_pass_count)).getText().toString());
        assertEquals("1", ((TextView) app.view(R.id.tv_no_clock_count)).getText().toString());
        app.click(R.id.tv_pass_count);
        app.settle(1000);
        PunchDayFragment day = null;
        for (Fragment f : app.current(PunchDetailActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof PunchDayFragment) day = (PunchDayFragment) f;
        }
        RecyclerView passes = day.getView().findViewById(R.id.recyclerView);
        assertEquals(2, passes.getAdapter().getItemCount()); // the header and A's clock-in
    }
}
