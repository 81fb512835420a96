/*
 * Checks the keep-alive behaviour of the signed-in app: the periodic job is scheduled again when
 * the app returns, a one-pixel screen is shown while the display is off, the job starts
 * HealthService, and the silent audio loop stops on return. Each test first signs in through
 * SignedInStartTest.signedIn. Going to the background and back is mimicked by driving the activity
 * controllers in AppDriver's private started list, which the tests read by reflection.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.media.MediaPlayer;

import com.norribex.health.service.HealthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;
import health.cem.com.keepprojectalive.one_pixel_activity.OnePixelActivity;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveJobTest {

    /** The job MainActivity schedules is gone while the app is in the background; coming back, MyApplication schedules it again. */
    @Test
    public void jobLostInTheBackgroundIsScheduledAgainOnReturn() {
        AppDriver app = SignedInStartTest.signedIn("13900000101");
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        KeepAliveJobService.cancelJob();
        // Pausing and stopping every controller in the list puts each activity the driver opened
        // into the background.
        List<ActivityController<? extends Activity>> started = ReflectionHelpers.getField(app, "started");
        for (ActivityController<? extends Activity> c : started) c.pause().stop();
        // After cancelJob, noJobRunnable must report that no job is pending.
        assertTrue(KeepAliveJobService.noJobRunnable());

        // Resuming only the last started activity mimics the user coming back to the app.
        started.get(started.size() - 1).start().resume();

        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // Exactly one job may be pending, which rules out a duplicate being scheduled beside the
        // new one.
        assertEquals(1, jobs.size());
        assertEquals(KeepAliveJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
    }

    /** With the main screen up, the screen going off opens the one-pixel screen (not the top one for the app) and coming on closes it. */
    @Test
    public void onePixelScreenWhileTheScreenIsOff() {
        AppDriver app = SignedInStartTest.signedIn("13900000103");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // settle gives the screen-off broadcast time to be handled before the one-pixel screen is
        // looked up.
        OnePixelActivity onePixel = app.settle(100).current(OnePixelActivity.class);
        // MyApplication's top activity stays MainActivity even though the one-pixel screen is now
        // open.
        assertTrue(MyApplication.getTopActivity() instanceof MainActivity);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.settle(100);
        assertTrue(onePixel.isFinishing());
    }

    /** When the system runs the job and reports no health service running, the job starts it again. */
    @Test
    public void jobRunStartsTheHealthService() {
        AppDriver app = SignedInStartTest.signedIn("13900000108");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        KeepAliveJobService job = Robolectric.buildService(KeepAliveJobService.class).create().get();
        // The job gets null parameters, and it is then polled up to 50 times at 100 ms each, about
        // five seconds, until its shadow reports it finished.
        job.onStartJob(null);
        for (int i = 0; i < 50 && !shadowOf(job).getIsJobFinished(); i++) app.settle(100);
        Intent started = shadowOf(job).getNextStartedService();
        assertEquals(HealthService.class.getName(), started.getComponent().getClassName());
    }

    /** The silent audio the heartbeat loops in the background is stopped and released when the app comes back. */
    @Test
    public void silentAudioEndsOnReturn() throws InterruptedException {
        // Every media source reports a 1000 ms duration with no preparation delay, so the silent
        // player can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppDriver app = SignedInStartTest.signedIn("13900000109");
        List<ActivityController<? extends Activity>> started = ReflectionHelpers.getField(app, "started");
        for (ActivityController<? extends Activity> c : started) c.pause().stop();
        // Waits 5.5 seconds of real time with the app in the background before the silent player
        // is checked as started.
        Thread.sleep(5500);
        app.settle(100);
        // The player is reached through private fields: the application's heartbeat processor,
        // then its silentPlayerHelper, then that helper's MediaPlayer.
        Object heart = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mHeartbeatProcessor");
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(heart, "silentPlayerHelper"), "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        started.get(started.size() - 1).start().resume();

        // END is the shadow's state once the player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
