/*
 * Robolectric tests of the health-record screens, driven as a user would through AppDriver. The
 * main test fills the add form: a symptom, a drink type and concentration from picker pops, a
 * date, and a photo chosen from a gallery whose MediaStore answers come from the Gallery provider
 * below. It saves the form, then follows that one record through the server, the list, the local
 * DB, the read-only add screen, the photo preview and the detail screen, and finally deletes it
 * with a swipe. Two smaller tests check the day's temperature pie and that an over-limit volume is
 * refused without any upload. Gallery.photo has to be set and the provider registered before the
 * add screen opens.
 */
package com.norribex.health.cycle;

import static com.norribex.health.cycle.CycleTestSupport.await;
import static com.norribex.health.cycle.CycleTestSupport.returnResult;
import static com.norribex.health.cycle.CycleTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.ImagePickerActivity;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddHealthRecordActivity;
import com.norribex.health.activity.HealthRecordDetailActivity;
import com.norribex.health.activity.HealthRecordListActivity;
import com.norribex.health.activity.ImagePreviewActivity;
import com.norribex.health.enmutype.WineEnmu;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.DatePickerPop;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.zyyoona7.picker.DatePickerView;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.HealthHistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordTest {
    /** The phone's gallery as MediaStore answers it: one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; every query
         * answers with this path.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection but each row holds exactly two values, a
            // path and then "image/png"; MatrixCursor.addRow throws if the projection does not
            // have two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{photo, "image/png"});
            return cursor;
        }

        /**
         * Only query supplies data; the remaining operations store nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes an 8×8 PNG to the app's files directory and returns its path, so the gallery's one
     * photo is a real, decodable file.
     */
    private static String takePhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A finger's swipe to the left over half the row, as a user opens its menu. */
    private static void swipeLeft(Activity screen, View row) {
        int[] at = new int[2];
        AppDriver.seen(row).getLocationInWindow(at);
        View decor = screen.getWindow().getDecorView();
        float x = at[0] + row.getWidth() - 10, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 20f, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x - row.getWidth() / 2f, y, 0));
    }

    /** The picker that the last tap opened. */
    private static <T extends PopupWindow> T shown(Class<T> type) {
        // Asks the shadow application for the newest pop; the assert fails if the tap opened no
        // pop, a pop of another type, or one already dismissed.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(type.isInstance(pop) && pop.isShowing());
        return type.cast(pop);
    }

    /**
     * Reaches the add screen the way a user does, through the list's action-bar button, and
     * expects AddHealthRecordActivity to be the current screen.
     */
    private AppDriver onAddScreen(String phone) {
        AppDriver app = AppDriver.start().signIn(phone);
        app.open(new Intent(RuntimeEnvironment.getApplication(), HealthRecordListActivity.class));
        app.click(R.id.actionBar_rightImage);
        app.current(AddHealthRecordActivity.class);
        return app;
    }

    @Test
    public void recordWithAPhotoIsSavedUploadedListedAndPreviewed() throws Exception {
        // The photo file and the provider must exist before the picker is opened, since the
        // picker's list is filled from the provider's query.
        Gallery.photo = takePhoto();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        AppDriver app = onAddScreen("13900001621");
        Activity add = app.current();
        EditText quick = app.view(R.id.et_quick_input), manual = app.view(R.id.et_manual_input);
        assertEquals(add.getString(R.string.health_record_quick_input_hint), AppDriver.seen(quick).getHint().toString());
        assertEquals(add.getString(R.string.other), AppDriver.seen(manual).getHint().toString());
        AppDriver.seen(AppDriver.withText((View) quick.getParent().getParent(), add.getString(R.string.body_symptom)));
        AppDriver.seen(AppDriver.withText((View) AppDriver.seen(app.view(R.id.et_mark_input)).getParent(), add.getString(R.string.group_enter_remark)));
        EditText volume = AppDriver.scrolledTo(app.view(R.id.et_input_alcohol_volume));
        assertEquals(add.getString(R.string.drinkOutRange), volume.getHint().toString());
        AppDriver.seen(AppDriver.withText((View) volume.getParent(), add.getString(R.string.drink_ml)));
        volume.setText("500");
        // A volume alone does not enable saving; the button turns on only once a symptom is
        // chosen.
        assertFalse(app.view(R.id.bt_save).isEnabled());
        ((ViewGroup) app.view(R.id.multi_choose)).getChildAt(3).performClick(); // headache
        assertTrue(app.view(R.id.bt_save).isEnabled());

        AppDriver.tap(AppDriver.seen(app.view(R.id.tv_drink_type)));
        app.settle(300);
        // Index 1 of the first wheel is expected to show as WineEnmu.values()[1]'s name.
        shown(ThreeNumberPickerPop.class).setSelect1Index(1);
        app.click(R.id.btn_ok);
        assertEquals(WineEnmu.values()[1].getName(), AppDriver.seen((TextView) app.view(R.id.tv_drink_type)).getText().toString());
        AppDriver.tap(AppDriver.seen(AppDriver.withText(add.getWindow().getDecorView(), add.getString(R.string.wine_concentration))));
        app.settle(300);
        shown(ThreeNumberPickerPop.class).setSelect1Index(25);
        app.click(R.id.btn_ok);
        assertEquals("12.5", AppDriver.seen((TextView) app.view(R.id.tv_input_alcohol_degree)).getText().toString());
        AppDriver.tap(AppDriver.seen(app.view(R.id.tv_record_time)));
        app.settle(300);
        shown(DatePickerPop.class);
        DatePickerView wheels = app.view(R.id.date_picker_view);
        // Day 1 is picked, or day 2 if day 1 is already selected, so the selection always changes.
        wheels.setSelectedDay(wheels.getSelectedDay() == 1 ? 2 : 1);
        app.click(R.id.btn_ok);
        // The date is read from the wheels after confirming, so the same string can be compared
        // with the form, the server's time and the list row.
        String day = wheels.getSelectedDate();
        assertEquals(day, AppDriver.seen((TextView) app.view(R.id.tv_record_time)).getText().toString());

        ViewGroup photos = app.view(R.id.nine_photo);
        // The last cell of the photo grid is the add button; with no photos yet it is also the
        // only cell.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        app.settle(300);
        Activity picker = app.current(ImagePickerActivity.class);
        ListView gallery = CycleTestSupport.find(picker.getWindow().getDecorView(), ListView.class);
        // The first row is the provider's single photo; the second child of the list's parent is
        // then clicked to confirm the choice.
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        ((ViewGroup) gallery.getParent()).getChildAt(1).performClick();
        // Robolectric does not deliver the picker's result by itself, so returnResult passes it to
        // the add screen.
        returnResult(app, add, picker);
        assertEquals(2, photos.getChildCount()); // the photo and the plus

        Button save = AppDriver.scrolledTo(app.view(R.id.bt_save));
        assertTrue(save.getHeight() >= save.getMinimumHeight()); // whole, not squeezed by the form
        AppDriver.tap(save);
        // Saving finishes the add screen once the upload is done, so isFinishing marks the point
        // where the server can be read.
        await(app, add::isFinishing);
        String user = HealthNetConfig.getInstance().getUserID();
        JsonArray server = server("/v1/users/health/records").getAsJsonArray();
        assertEquals(1, server.size());
        JsonObject sent = server.get(0).getAsJsonObject();
        assertTrue(sent.get("symptom").getAsString().contains(add.getString(R.string.symptom_headache_text)));
        assertEquals(1, sent.getAsJsonArray("imagesUrl").size());
        // The drink is uploaded as "type;concentration;volume", here the type name followed by
        // ";12.5;500".
        assertEquals(WineEnmu.values()[1].getName() + ";12.5;500", sent.get("drinkRemark").getAsString());
        // The record's time is midnight of the chosen day, in epoch milliseconds, as parsed from
        // its yyyy-MM-dd form.
        assertEquals(DateTimeUtils.parseDate(day, "yyyy-MM-dd").getTime(), sent.get("time").getAsLong());

        app.open(new Intent(RuntimeEnvironment.getApplication(), HealthRecordListActivity.class));
        RecyclerView list = app.view(R.id.rv_health_record);
        await(app, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, app.view(R.id.cl_empty_layout).getVisibility());
        List<HealthHistoryRecord> stored = new ArrayList<>();
        // The DB answers through a callback that may run later, so the rows are collected into a
        // list and awaited.
        DaoHelp.getInstance().getHealthHistoryList(user, stored::addAll);
        await(app, () -> stored.size() == 1);
        long id = stored.get(0).getHealthRecordId();
        // The id stored locally has to match the server's, or the detail and delete steps below
        // would target another record.
        assertEquals(sent.get("healthRecordId").getAsLong(), id);

        app.settle(100);
        // The short settle lets the RecyclerView bind its first row before that row's views are
        // read.
        assertEquals(day, ((TextView) list.getChildAt(0).findViewById(R.id.tv_health_record_time)).getText().toString());
        AppDriver.tap(AppDriver.seen(list.getChildAt(0).findViewById(R.id.tv_health_record_time)));
        app.settle(500);
        app.current(AddHealthRecordActivity.class);
        // Opened from the list, the add screen only shows the record, so the save button is
        // hidden.
        assertEquals(View.INVISIBLE, app.view(R.id.bt_save).getVisibility());
        EditText amount = AppDriver.scrolledTo(app.view(R.id.et_input_alcohol_volume));
        assertEquals("500", amount.getText().toString());
        AppDriver.seen(AppDriver.withText((View) amount.getParent(), add.getString(R.string.drink_ml)));
        assertTrue(((EditText) app.view(R.id.et_manual_input)).getText().toString().contains(add.getString(R.string.symptom_headache_text)));
        ((ViewGroup) app.view(R.id.nine_photo)).getChildAt(0).performClick();
        app.settle(300);
        app.current(ImagePreviewActivity.class);
        // "1/1" means the preview shows the first of exactly one photo.
        assertEquals("1/1", ((TextView) app.view(R.id.tv_count)).getText().toString());

        // The detail screen is opened straight from its start helper with the stored id.
        HealthRecordDetailActivity.start(app.current(), id);
        app.settle(500);
        app.current(HealthRecordDetailActivity.class);
        assertTrue(((TextView) app.view(R.id.tv_related_symptom)).getText().toString().contains(add.getString(R.string.symptom_headache_text)));
        assertEquals(1, ((com.norribex.ninephoto.view.BGASortableNinePhotoLayout) app.view(R.id.nine_photo)).getData().size());

        // A fresh list screen is opened for the delete, because the screens above were stacked
        // over the first one.
        app.open(new Intent(RuntimeEnvironment.getApplication(), HealthRecordListActivity.class));
        Activity records = app.current(HealthRecordListActivity.class);
        RecyclerView rows = app.view(R.id.rv_health_record);
        await(app, () -> rows.getAdapter().getItemCount() == 1);
        swipeLeft(records, rows.getChildAt(0));
        app.settle(500);
        // The swipe reveals the row's menu; tapping its delete entry has to remove the row and the
        // server record alike.
        AppDriver.tap(AppDriver.seen(AppDriver.withText(rows.getChildAt(0), records.getString(R.string.delete))));
        await(app, () -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, server("/v1/users/health/records").getAsJsonArray().size());
    }

    /** Today's temperatures on the add screen: two normal readings and one high give the pie two thirds normal, one third high. */
    @Test
    public void dayTemperatureSharesNormalAndHighApart() {
        AppDriver app = AppDriver.start().signIn("13900001623");
        List<DevTempInfoDb> temps = new ArrayList<>();
        // Readings are stamped at 01:00, 02:00 and 03:00 today (hour = 1 + readings so far), all
        // within the day the add screen shows.
        for (double t : new double[]{36.5, 36.8, 37.8}) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 1 + temps.size());
            DevTempInfoDb db = new DevTempInfoDb();
            db.setTime(c.getTime());
            db.setTemp(t);
            db.setUserID(HealthNetConfig.getInstance().getUserID());
            db.setDeviceID("AA:BB:CC:DD:EE:01");
            temps.add(db);
        }
        // installTempInfo returns true once the rows are stored; the pie is built from them when
        // the screen opens.
        assertTrue(CemHealthDB.getInstance().installTempInfo(temps));
        app.open(new Intent(RuntimeEnvironment.getApplication(), AddHealthRecordActivity.class));
        View pie = app.view(R.id.add_tempStatistices);
        // Two normal readings of three are 66.7%, shown rounded as 67%; one of three is 33.3%,
        // shown as 33%.
        assertNotNull(AppDriver.withText(pie, "Normal  67%"));
        assertNotNull(AppDriver.withText(pie, "High  33%"));
    }

    @Test
    public void volumeOverTenLitresIsRefusedWithAHintAndNothingIsSent() throws Exception {
        // A symptom is entered so that the over-limit volume is the only thing wrong with the
        // form.
        AppDriver app = onAddScreen("13900001622");
        ((EditText) app.view(R.id.et_manual_input)).setText("cough");
        ((EditText) app.view(R.id.et_input_alcohol_volume)).setText("10001");
        AppDriver.tap(AppDriver.scrolledTo(app.view(R.id.bt_save)));
        app.settle(500);
        // The refusal is a toast; the screen stays open and the server still holds no record.
        assertEquals(app.current().getString(R.string.health_record_save_hint_text), app.toast());
        app.current(AddHealthRecordActivity.class);
        assertEquals(0, server("/v1/users/health/records").getAsJsonArray().size());
    }
}
