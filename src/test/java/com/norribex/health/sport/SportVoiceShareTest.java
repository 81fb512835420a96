/*
 * Two flows from the sport screens are checked. The voice settings, opened from the sport
 * settings, store a ten-minute time frequency and a flipped heart-rate switch in the user's voice
 * row, and the voice screen shows them again when reopened. A stored workout's detail page shares
 * its picture through a chooser whose send intent carries an image from the app's file provider.
 */
package com.norribex.health.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.BaseVoiceActivity;
import com.norribex.health.activity.SportDetailActivity;
import com.norribex.health.activity.SportSetActivity;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.enmutype.VoiceFrequencyEnum;
import com.norribex.health.unit.Health2BbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.BaseVoiceDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The workout voice settings as the sport settings open them, and the share of a workout's detail. */
@RunWith(RobolectricTestRunner.class)
public class SportVoiceShareTest {

    @Test
    public void voiceEveryTenMinutesWithoutHeartRateIsWhatTheWorkoutReads() {
        AppDriver app = AppDriver.start().signIn("13900000912");
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportSetActivity.class).putExtra("sportType", SportTypeEnum.RunOutside));
        app.click(R.id.base_voice_layout).click(R.id.voice_type_layout);
        // Asserts the picker's title is placed above its wheels on the screen.
        AppDriver.inOrder(app.view(R.id.tv_title), app.view(R.id.linkedSelectView)); // the picker's title above its wheels
        // the user picks "time", "every 10 min" in the frequency picker
        app.current(BaseVoiceActivity.class).okClick(app.view(R.id.voice_type_layout), 1, 1);
        // The switch's starting state is recorded so the checks hold whatever its default is.
        boolean heart = ((Switch) app.view(R.id.switch_heart)).isChecked();
        app.click(R.id.switch_heart);
        // as StartRunActivity reads it for its SportVoiceHelp
        BaseVoiceDb voice = DaoHelp.getInstance().getBaseVoiceDb(HealthNetConfig.getInstance().getUserID());
        assertEquals(VoiceFrequencyEnum.Time.getType(), voice.getFrequencyType());
        assertEquals(10f, voice.getFrequencyValue(), 0f);
        assertEquals(!heart, voice.getHeartPlay());
        // Nothing is uploaded yet, so the saved row must still be marked as not uploaded.
        assertFalse(voice.getIsUpload());
        // and the settings screen shows it again
        app.open(new Intent(RuntimeEnvironment.getApplication(), BaseVoiceActivity.class));
        assertEquals("10" + VoiceFrequencyEnum.Time.getUnit(), ((TextView) app.view(R.id.tv_frequency_value)).getText().toString());
        // With a time-based frequency the pace setting row is hidden.
        assertEquals(View.GONE, app.view(R.id.voice_pace_layout).getVisibility());
        assertEquals(!heart, ((Switch) app.view(R.id.switch_heart)).isChecked());
    }

    @Test
    public void workoutDetailShareSendsItsPictureThroughTheFileProvider() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900000913");
        SportTotalInfoDb run = new SportTotalInfoDb();
        run.setTimestamp(new Date(System.currentTimeMillis() - 3600000L));
        run.setSource(1);
        run.setType(0);
        run.setUserID(HealthNetConfig.getInstance().getUserID());
        run.setDistance(2350);
        run.setDuration(900);
        assertTrue(Health2BbTools.install(run));
        // as StartRunActivity opens it after a workout
        app.open(new Intent(RuntimeEnvironment.getApplication(), SportDetailActivity.class)
                .putExtra("userId", run.getUserID()).putExtra("date", run.getTimestamp()).putExtra("title", "Outdoor run"));
        // Opening the detail page with the workout's user id and timestamp lets it find the stored
        // run.
        Activity screen = app.current(SportDetailActivity.class);
        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) { // the pager adds the detail page after the first pass
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2280);
            app.settle(0);
        }
        // The action bar's right image is the share button.
        screen.findViewById(R.id.actionBar_rightImage).performClick();
        Intent chooser = null;
        // the picture is made off the main thread; the share sheet is the system's, so AppDriver would drop it
        for (int i = 0; i < 500 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image's authority must be the app's file provider.
        assertEquals("com.norribex.health.fileprovider", image.getAuthority());
    }
}
