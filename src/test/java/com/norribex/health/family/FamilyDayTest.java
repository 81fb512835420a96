package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.FamilyActivity;
import com.norribex.health.activity.MyFamilyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class FamilyDayTest {

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * B's family list and A's detail show A's resting heart rate from A's resting reading; on the detail B steps back a day and
     * forward again; there is no step past today.
     */
    @Test
    public void memberDetailByDay() {
        AppDriver app = AppDriver.start();
        app.signIn("13900001621");
        OtherSide a = new OtherSide();
        app.signIn("13900001622");
        OtherSide b = new OtherSide();
        b.post("/v1/users/home/attention/followed/account", "{\"phones\":\"13900001621\"}");
        a.post("/v1/users/home/attention/followed/request", "{\"userId\":\"" + b.userId + "\",\"type\":1}");
        // A's watch sent a resting heart rate of 58 (type 2), then a heart rate of 90 (type 1)
        String iot = a.post("/v1/devices/add", "{\"sn\":\"RW13900001621\"}").getAsJsonObject().get("deviceIotId").getAsString();
        long sent = System.currentTimeMillis() - 2000;
        for (String reading : new String[]{"\"heartrateValue\":58,\"type\":2", "\"heartrateValue\":90,\"type\":1"}) {
            sent += 1000;
            Store.get().addReading(iot, "HEART", sent, JsonParser.parseString("{\"device_id\":\"" + iot + "\",\"timestamp\":" + sent + "," + reading + "}").getAsJsonObject());
        }
        app.open(new Intent(RuntimeEnvironment.getApplication(), FamilyActivity.class)).settle(1500);
        // the member's row under the title, with the day's values
        RecyclerView data = app.view(R.id.dataRecyclerView);
        data.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        data.layout(0, 0, 1080, 2000);
        View member = data.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("0", AppDriver.seen((TextView) member.findViewById(R.id.tv_step_count)).getText().toString());
        data.requestLayout(); // back to its place on the screen
        app.settle(100);
        assertEquals("58 bpm", AppDriver.seen((TextView) member.findViewById(R.id.tv_staticHeart)).getText().toString());
        app.open(new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class));
        app.current(MyFamilyActivity.class).onItemClick(0);
        app.settle(1000);

        long now = System.currentTimeMillis();
        assertEquals(day(now), ((TextView) app.view(R.id.tv_time1)).getText().toString());
        assertEquals("58 bpm", ((TextView) AppDriver.scrolledTo(app.view(R.id.tv_staticHeart))).getText().toString()); // the resting heart rate
        assertEquals(View.INVISIBLE, app.view(R.id.btn_right).getVisibility());
        app.click(R.id.btn_left).settle(500);
        assertEquals(day(now - 24 * 3600_000L), ((TextView) app.view(R.id.tv_time1)).getText().toString());
        assertEquals(View.VISIBLE, app.view(R.id.btn_right).getVisibility());
        assertFalse(app.view(R.id.tv_heart).isShown()); // no readings that day: no heart rate shown
        app.click(R.id.btn_right).settle(500);
        assertEquals(day(now), ((TextView) app.view(R.id.tv_time1)).getText().toString());
        assertEquals(View.INVISIBLE, app.view(R.id.btn_right).getVisibility());
    }
}
