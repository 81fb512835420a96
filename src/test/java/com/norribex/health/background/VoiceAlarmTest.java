package com.norribex.health.background;

import com.norribex.health.AppDriver;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.HealthDrinkVoiceDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.watch.Watch;

/** An alcohol reading over the user's limit is announced with the sound the user chose. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAlarmTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    @Test
    public void alcoholOverTheLimitPlaysTheChosenSound() throws Exception {
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        RunningService run = new RunningService("13900001716");
        // the user's own recording for "alcohol too high" (limit 40 mg/100ml), as the voice settings keep it
        File chosen = new File(RuntimeEnvironment.getApplication().getFilesDir(), "my_alcohol_alarm.mp3");
        Files.write(chosen.toPath(), new byte[]{1, 2, 3});
        HealthDrinkVoiceDb voice = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
        voice.setAlcoholVoiceLocalPath(chosen.getAbsolutePath());
        DaoHelp.getInstance().setHealthDrinkVoice(voice);
        run.app.settle(300);

        // a breath test of 50 mg/100ml on the watch just now
        run.watch.alcohol.add(new Watch.Alcohol(System.currentTimeMillis() / 1000 - 2, 500, 80, 97, 1, 101325));
        run.until(() -> played.contains(DataSource.toDataSource(chosen.getAbsolutePath())));
    }
}
