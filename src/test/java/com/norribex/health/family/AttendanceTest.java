package com.norribex.health.family;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.PunchDetailActivity;
import com.norribex.health.fragment.PunchDayFragment;
import com.norribex.health.fragment.PunchMouthFragment;
import com.norribex.health.unit.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * In a clock-in group A has failed (30 mg/100ml), then clocked in sober (5 mg/100ml) and B has not: B sees one pass, one
     * not clocked, the two members once each, and opens the passes: A's clock-in time and value, none passed or not clocked the day before, no failed ones;
     * the month's not clocked counts only today, the day the group was made: none for A, one for B.
     */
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
        long failed = System.currentTimeMillis(), clocked = failed + 1;
        a.post("/v1/group/pro_post/clock", "{\"time\":" + failed + ",\"currentDaysCompletion\":30,\"dataType\":1}");
        a.post("/v1/group/pro_post/clock", "{\"time\":" + clocked + ",\"currentDaysCompletion\":5,\"dataType\":1}");

        app.open(new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra(AttendanceActivity.GroupIDKEY, groupId));
        app.settle(1000);
        assertEquals("1", ((TextView) app.view(R.id.tv_pass_count)).getText().toString());
        assertEquals("1", ((TextView) app.view(R.id.tv_no_clock_count)).getText().toString());
        int counted = 0; // the passed, failed and not clocked ("--" for none) add up to the two members
        for (int id : new int[]{R.id.tv_pass_count, R.id.tv_fail_count, R.id.tv_no_clock_count}) {
            String count = AppDriver.seen((TextView) app.view(id)).getText().toString();
            counted += count.equals("--") ? 0 : Integer.parseInt(count);
        }
        assertEquals(2, counted);
        app.click(R.id.tv_pass_count);
        app.settle(1000);
        PunchDayFragment day = null;
        for (Fragment f : app.current(PunchDetailActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof PunchDayFragment) day = (PunchDayFragment) f;
        }
        RecyclerView passes = day.getView().findViewById(R.id.recyclerView);
        assertEquals(2, passes.getAdapter().getItemCount()); // the header and A's clock-in
        TextView time = row(passes, 1).findViewById(R.id.tv_time);
        assertEquals(DateTimeUtils.formatDateTime(new Date(clocked), "HH:mm"), time.getText().toString());
        passes.requestLayout(); // back to its place on the screen
        app.settle(100);
        assertEquals("5mg/100ml", AppDriver.seen((TextView) passes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_value)).getText().toString());
        AppDriver.seen(time);
        // the day before: nobody clocked in, one row says so
        ((ViewGroup) day.getView().findViewById(R.id.multi_choose)).getChildAt(5).performClick();
        app.settle(1000);
        TextView hint = row(passes, 0).findViewById(R.id.tv_empty_hint);
        assertEquals(app.current().getString(R.string.group_no_data), hint.getText().toString());
        // nor anyone not clocked in that day: both joined the group today
        ((ViewGroup) app.current(PunchDetailActivity.class).findViewById(R.id.multi_choose)).getChildAt(2).performClick();
        app.settle(1000);
        assertEquals(1, passes.getAdapter().getItemCount());
        hint = row(passes, 0).findViewById(R.id.tv_empty_hint);
        passes.requestLayout();
        app.settle(100);
        assertEquals(app.current().getString(R.string.group_no_data), AppDriver.seen(hint).getText().toString());
        // today's failed ones: A's latest clock-in passed, so one row says there are none
        ((ViewGroup) day.getView().findViewById(R.id.multi_choose)).getChildAt(6).performClick();
        ((ViewGroup) app.current(PunchDetailActivity.class).findViewById(R.id.multi_choose)).getChildAt(1).performClick();
        app.settle(1000);
        assertEquals(app.current().getString(R.string.group_no_data), ((TextView) row(passes, 0).findViewById(R.id.tv_empty_hint)).getText().toString());
        // not clocked this month in the group made today: A's day is clocked, B's is not
        PunchDetailActivity detail = app.current(PunchDetailActivity.class);
        ((ViewGroup) detail.findViewById(R.id.multi_choose)).getChildAt(2).performClick();
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(2).select();
        app.settle(1000);
        View decor = detail.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888))); // a frame: the pager ends its scroll
        RecyclerView month = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof PunchMouthFragment) month = f.getView().findViewById(R.id.recyclerView);
        }
        String times = detail.getString(R.string.count);
        assertEquals(0 + times, AppDriver.seen((TextView) month.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(1 + times, AppDriver.seen((TextView) month.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_right)).getText().toString());
    }

    /** The list laid out on a phone-sized screen, and its row at the position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
