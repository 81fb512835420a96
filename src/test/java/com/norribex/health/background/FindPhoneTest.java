package com.norribex.health.background;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import com.norribex.health.AppDriver;
import com.norribex.health.help.DeviceManager;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The watch asks to find the phone: the phone rings at full volume until the watch stops it. */
@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void watchRingsThePhoneAndStopsIt() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        RunningService run = new RunningService("13900001710");
        com.norribex.health.device.WatchAtHand.awaitConnected(run.app); // connected and set up

        run.watch.findPhone(0);
        run.until(() -> DeviceManager.getInstance().isFindPhone());
        // the phone's battery goes to the watch and the ring plays at the music stream's maximum
        run.until(() -> run.watch.settings.containsKey("02 27"));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        run.watch.findPhone(1);
        run.until(() -> !DeviceManager.getInstance().isFindPhone());
        // stopping a ring that plays gives the volume back (on the SDK's thread, a moment later)
        run.until(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3);
    }
}
