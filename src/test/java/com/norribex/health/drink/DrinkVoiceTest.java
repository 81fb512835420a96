/*
 * Tests the voice prompts that drink alerts play. The @Before makes every unknown media source
 * play for 1 s, while write() and sound() make files the player treats as 3 s long.
 * updateAlcoholPrompt goes from the drink chart to HealthDrinkVoiceActivity, taps the alcohol
 * prompt's update, answers the microphone request, and keeps the newest dialog in record; tap()
 * and tapWord() then drive that dialog, so updateAlcoholPrompt must run first. The tests cover
 * saving and uploading a recording, giving the volume back, choosing a file, listing files once,
 * keeping and sending frequencies, and a denied microphone.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.HealthDrinkVoiceActivity;
import com.norribex.health.activity.OptionVoiceFileActivity;
import com.norribex.health.help.FileHelp;
import com.norribex.health.soundplay.DrinkVoiceTask;
import com.norribex.health.soundplay.DrinkVoiceTimerManager;
import com.norribex.health.soundplay.DrinkVoiceType;
import com.norribex.medialib.record.AudioRecordManager;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.PriorityQueue;

import standin.Store;

/** The drink-alert voice prompts: a recording or a chosen file becomes the prompt the alert plays. */
@RunWith(RobolectricTestRunner.class)
public class DrinkVoiceTest {

    /** The bundled prompt clips (assets/voice) play 1 s. */
    @Before
    public void clips() {
        // Sources without their own info fall back to this provider: 1000 ms long, with no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The recording dialog the voice settings opened. */
    private Dialog record;

    /** The voice settings as the drink chart opens them, and the alcohol prompt's update tapped with the microphone allowed or not. */
    private HealthDrinkVoiceActivity updateAlcoholPrompt(AppDriver app, boolean allowed) {
        // open followed by current gives the chart as the top screen.
        DrinkChartActivity chart = app.open(new Intent(RuntimeEnvironment.getApplication(), DrinkChartActivity.class)).current(DrinkChartActivity.class);
        // The set word on the chart opens the voice settings.
        AppDriver.tap(AppDriver.seen(AppDriver.withText(chart.getWindow().getDecorView(), chart.getString(R.string.set))));
        HealthDrinkVoiceActivity voice = app.settle(300).current(HealthDrinkVoiceActivity.class);
        app.click(R.id.cl_alcohol_voice_update);
        // Tapping update first asks for RECORD_AUDIO; the tests deliver the answer below.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(voice).getLastRequestedPermission().requestedPermissions[0]);
        // the system's answer to the permission request
        if (allowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is delivered by hand, as the system would deliver it, carrying the matching
        // grant or denial.
        voice.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        app.settle(200);
        // The newest dialog is taken as the recorder. When the permission is denied, this is
        // whatever dialog was already the latest.
        record = ShadowDialog.getLatestDialog();
        return voice;
    }

    /** A tap in the recording dialog. */
    private void tap(int id, AppDriver app) {
        // The click goes by id inside the dialog rather than the activity, and then posted work is
        // let run.
        record.findViewById(id).performClick();
        app.settle(200);
    }

    /** A finger's tap on the word the recording dialog shows. */
    private void tapWord(int word, AppDriver app) {
        // Finds the word in the dialog's window, checks that it is shown, and taps it like a
        // finger.
        AppDriver.tap(AppDriver.seen(AppDriver.withText(record.getWindow().getDecorView(), app.current().getString(word))));
        app.settle(200);
    }

    private static String alarmPrompt() {
        // The prompt in use is the alcohol path kept for the signed-in user.
        return DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID()).getAlcoholVoiceLocalPath();
    }

    /** A sound file of the size. */
    private static void write(String path, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The bytes are all zero; only the size is checked later.
            out.write(new byte[size]);
        }
        sound(path);
    }

    /** The player finds the file 3 s long. */
    private static void sound(String path) {
        // The file is registered by path, so the player can open it and reports it as 3000 ms
        // long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void recordingIsSavedAsTheAlcoholPrompt() throws IOException {
        AppDriver app = Drinker.signIn("13900001501");
        updateAlcoholPrompt(app, true);
        // The first tap on the record state starts recording, and the second tap below stops it.
        tap(R.id.iv_record_state, app);
        // the microphone's sound, as the recorder writes it to the file it was given
        MediaRecorder recorder = ReflectionHelpers.getField(AudioRecordManager.getInstance(), "mMediaRecorder");
        String recorded = shadowOf(recorder).getOutputPath();
        // The test writes the 2048 bytes that the microphone would have produced.
        write(recorded, 2048);
        tap(R.id.iv_record_state, app);
        tapWord(R.string.save, app);
        assertEquals(app.current().getString(R.string.save_success), app.toast());
        // Save puts a copy under the voice save directory with the same file name.
        String saved = FileHelp.getInstance().getVoiceSaveDirPath() + "/" + new File(recorded).getName();
        // The copy is registered with the player as well, so confirming can play it.
        sound(saved);
        tapWord(R.string.confirm, app);
        assertEquals(saved, alarmPrompt());
        // All 2048 bytes reached the saved copy.
        assertEquals(2048, new File(saved).length());
        // and sent to the server as the user's own prompt
        app.settle(1000);
        Map<String, byte[]> uploaded = ReflectionHelpers.getField(Store.get(), "files");
        // Store keeps uploaded files by key, and any one of 2048 bytes is taken as the recording.
        assertTrue(uploaded.values().stream().anyMatch(bytes -> bytes.length == 2048));
    }

    @Test
    public void closingTheRecorderWhileRecordingGivesTheVolumeBack() {
        AppDriver app = Drinker.signIn("13900001507");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music volume starts at 3, so the value it must return to is known.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        updateAlcoholPrompt(app, true);
        tap(R.id.iv_record_state, app);
        // back closes the dialog in the middle of the recording
        record.onBackPressed();
        app.settle(200);
        // Backing out while recording leaves the music volume at 3 again.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void fileChosenFromTheListBecomesThePrompt() throws IOException {
        AppDriver app = Drinker.signIn("13900001502");
        File dir = new File(FileHelp.getInstance().getVoiceSaveDirPath());
        dir.mkdirs();
        // Names starting with alcohol_ belong to the alcohol list; the blood_ file from the same
        // time must not appear.
        String earlier = dir + "/alcohol_2026-12-01 20-00-00.aac";
        write(earlier, 1024);
        write(dir + "/blood_2026-12-01 20-00-00.aac", 1024);
        HealthDrinkVoiceActivity voice = updateAlcoholPrompt(app, true);
        tap(R.id.ll_select_file, app);
        OptionVoiceFileActivity option = app.current(OptionVoiceFileActivity.class);
        app.settle(500);
        RecyclerView list = app.view(R.id.rv_file_list);
        // the built-in prompt, then the alcohol recordings only
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the recording, and choosing it must end the list screen.
        Drinker.row(list, 1).performClick();
        assertTrue(option.isFinishing());
        // the system hands the choice back to the voice settings
        shadowOf(voice).receiveResult(option.getIntent(), shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());
        app.settle(200);
        tapWord(R.string.confirm, app);
        // After confirming, the chosen file's path becomes the prompt.
        assertEquals(earlier, alarmPrompt());
    }

    @Test
    public void filesReadAgainAreListedOnce() throws IOException {
        AppDriver app = Drinker.signIn("13900001509");
        File dir = new File(FileHelp.getInstance().getVoiceSaveDirPath());
        dir.mkdirs();
        write(dir + "/alcohol_2026-12-01 20-00-00.aac", 1024);
        app.open(new Intent(RuntimeEnvironment.getApplication(), OptionVoiceFileActivity.class).putExtra("type", "alcohol")).settle(500);
        // Reading the directory again must not add the recording a second time.
        app.click(R.id.bt_read_test).settle(500);
        // the built-in prompt and the one recording, each once
        assertEquals(2, ((RecyclerView) app.view(R.id.rv_file_list)).getAdapter().getItemCount());
    }

    @Test
    public void chosenFrequencyIsKeptInMinutesAndSentOnLeaving() {
        AppDriver app = Drinker.signIn("13900001504");
        app.open(new Intent(RuntimeEnvironment.getApplication(), HealthDrinkVoiceActivity.class));
        AppDriver.scrolledTo(app.view(R.id.cl_alcohol_voice_frequency));
        app.click(R.id.cl_alcohol_voice_frequency);
        // The frequency picker opens as a popup window, taken as the newest one from the shadow
        // application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((OptionsPickerView<?>) pop.getContentView().findViewById(R.id.options_picker_view)).setOpt1SelectedPosition(3);
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        // The frequency is kept in minutes in the local voice settings before anything is sent.
        assertEquals(15, DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID()).getAlcoholFrequency());
        // a drink a minute ago, then a low heart rate: choosing the low heart-rate frequency queues its prompt
        DevAlcoholInfoDb drink = new DevAlcoholInfoDb();
        // A drink of 50 mg/100ml one minute ago.
        drink.setTime(new Date(System.currentTimeMillis() - 60_000));
        drink.setAlcohol(50);
        drink.setUserID(HealthNetConfig.getInstance().getUserID());
        drink.setDeviceID("dev-13900001504");
        assertTrue(CemHealthDB.getInstance().install(drink));
        HeathRateAlarmInfoDb low = new HeathRateAlarmInfoDb();
        // A heart-rate alarm from 30 s to 10 s ago, at 40-48 bpm, which comes after the drink.
        low.setStartTime(new Date(System.currentTimeMillis() - 30_000));
        low.setEndTime(new Date(System.currentTimeMillis() - 10_000));
        low.setMinHR(40);
        low.setMaxHR(48);
        low.setUserID(HealthNetConfig.getInstance().getUserID());
        low.setDeviceID("dev-13900001504");
        assertTrue(CemHealthDB.getInstance().install(low));
        app.click(R.id.cl_heart_low_voice_frequency);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((OptionsPickerView<?>) pop.getContentView().findViewById(R.id.options_picker_view)).setOpt1SelectedPosition(3);
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        // The timer manager's private queue, read by reflection.
        PriorityQueue<DrinkVoiceTask> queue = ReflectionHelpers.getField(DrinkVoiceTimerManager.getInstance(app.current()), "mQueue");
        // Polls for up to 50 × 100 ms = 5 s until the low heart-rate prompt is queued.
        for (int i = 0; i < 50 && !queued(queue, DrinkVoiceType.DrinkHRLow); i++) app.settle(100);
        assertTrue(queued(queue, DrinkVoiceType.DrinkHRLow));
        app.current().onBackPressed();
        app.settle(1000);
        // Leaving the screen sends the settings, and the server's copy must hold 15 for the high
        // alcohol frequency.
        assertEquals(15, Drinker.serverUser().getAsJsonObject("settings").getAsJsonObject("drinkVoice").get("highAlcoholStrengthFreq").getAsInt());
    }

    private static boolean queued(PriorityQueue<DrinkVoiceTask> queue, DrinkVoiceType type) {
        // Scans a snapshot array of the queue; order does not matter, only whether a task of the
        // type is present.
        for (DrinkVoiceTask task : queue.toArray(new DrinkVoiceTask[0])) {
            if (task.getDrinkVoiceType() == type) return true;
        }
        return false;
    }

    @Test
    public void withoutTheMicrophoneNothingOpens() {
        AppDriver app = Drinker.signIn("13900001503");
        // The latest dialog before the attempt, so the check below can show that no new dialog
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        updateAlcoholPrompt(app, false);
        // A denied microphone shows the needVoicePermission toast.
        assertEquals(app.current().getString(R.string.needVoicePermission), app.toast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
