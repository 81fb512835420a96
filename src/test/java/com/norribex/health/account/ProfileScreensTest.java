/*
 * Robolectric tests of the profile and settings screens: editing profile fields through popup
 * pickers and an album avatar, picking a country code, the hidden diagnostics dialog on the About
 * screen, the update check and APK download, and the rows of the Mine tab. Popup views are looked
 * up in the popup window Robolectric recorded most recently, so each lookup must come after its
 * popup opens. Server state is read over HTTP from BackendServer and local state through DaoHelp,
 * and the polling helpers (waitFor, until, clickForNext) come from PasswordAndPhoneTest.
 * Singletons such as HealthNetConfig and DaoHelp carry the signed-in user between steps within a
 * test.
 */
package com.norribex.health.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.SelectCountryActivity;
import com.norribex.health.activity.AboutActivity;
import com.norribex.health.activity.CheckVersionActivity;
import com.norribex.health.activity.EditUserInfoActivity;
import com.norribex.health.activity.MineInfoActivity;
import com.norribex.health.activity.UserSetActivity;
import com.norribex.health.help.FileHelp;
import com.norribex.health.view.MessageDialog;
import com.norribex.health.view.MineInfoView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BackendServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * A view ID is searched only in the latest popup window, so once a new popup is shown, earlier
     * popups can no longer be reached this way.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The profile as the stand-in server holds it. */
    private static JsonObject serverProfile(String token) throws Exception {
        // Reads the profile endpoint rather than the settings one used by PasswordAndPhoneTest,
        // and returns its "data" object.
        try (InputStream in = new URL(BackendServer.BASE_URL + "v1/users/my/baseinfo?access_token=" + token).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Fills the first-login profile screen (MineInfoActivity) field by field and saves it. */
    private static void completeFirstProfile(AppDriver app) throws Exception {
        // The profile screen appears only after the preceding request finishes, so it is awaited
        // before any view is touched.
        PasswordAndPhoneTest.waitFor(app, MineInfoActivity.class);
        // Choose avatar: the default avatar with its word on it; a tap on the word offers the album
        View avatar = AppDriver.seen(app.view(R.id.iv_heard));
        AppDriver.tap(AppDriver.seen(AppDriver.withText((View) avatar.getParent(), "Choose avatar")));
        app.settle(300);
        AppDriver.seen(popup(R.id.tv_album));
        // The album option is only checked for visibility and then cancelled. The avatar stays the
        // default for the first profile.
        popup(R.id.tv_cancel).performClick();
        // Every row opens a popup that is confirmed with its OK button. Rows other than name and
        // weight are confirmed with whatever the picker opens on.
        for (int row : new int[]{R.id.view_userName, R.id.view_userSex, R.id.view_userBirthday,
                R.id.view_userHeight, R.id.view_userWeight, R.id.view_userTarget}) {
            app.click(row);
            if (row == R.id.view_userName) ((EditText) popup(R.id.edit_name)).setText("Ann");
            if (row == R.id.view_userWeight) ((OptionsPickerView<?>) popup(R.id.height_picker)).setOpt1SelectedPosition(60); // 70 kg
            popup(R.id.btn_ok).performClick();
        }
        // The save starts another screen. Capturing it without starting it leaves the test on the
        // current activity.
        PasswordAndPhoneTest.clickForNext(app, R.id.btn_ok);
    }

    @Test
    public void editNameHeightAndAvatarThenBackSendsTheProfile() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001231");
        String token = HealthNetConfig.getInstance().getAccess_token();
        app.open(intent(EditUserInfoActivity.class));
        // Opening the editor before the first profile exists yields the getUserInfoFailed toast.
        assertEquals(text(R.string.getUserInfoFailed), app.toast());
        completeFirstProfile(app);
        app.open(intent(EditUserInfoActivity.class));
        app.click(R.id.view_userName);
        ((EditText) popup(R.id.edit_name)).setText("Dana");
        popup(R.id.btn_ok).performClick();
        app.click(R.id.view_userHeight);
        // Height is confirmed unchanged, so the later check compares the local height with the
        // server's rather than a fixed number.
        popup(R.id.btn_ok).performClick();
        app.click(R.id.view_userWeight); // the wheel opens on the weight kept, 70 kg
        popup(R.id.btn_ok).performClick();
        app.settle(300);
        // avatar from the album: the test is the gallery app and answers with a photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        app.click(R.id.view_userImage);
        popup(R.id.tv_album).performClick();
        Activity edit = app.current();
        // The started pick request is captured, not launched, so the test can answer it itself.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An 8×8 JPEG written to the cache directory serves as the picked photo, and its file Uri
        // comes back as a RESULT_OK result.
        java.io.File photo = new java.io.File(edit.getCacheDir(), "photo.jpg");
        try (java.io.OutputStream o = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        app.settle(300);
        // Leaving the editor is what sends the profile. The upload flag is polled because the
        // request is asynchronous.
        app.current().onBackPressed();
        String uid = HealthNetConfig.getInstance().getUserID();
        PasswordAndPhoneTest.until(app, () -> DaoHelp.getInstance().getUserInfo(uid).getIsUpload());
        assertTrue(new java.io.File(DaoHelp.getInstance().getUserInfo(uid).getImagePath()).exists());
        // The avatar was uploaded, since the server's image URL points under the server's files/
        // path.
        assertTrue(serverProfile(token).get("headImgUrl").getAsString().startsWith(BackendServer.BASE_URL + "files/"));
        assertEquals("Dana", DaoHelp.getInstance().getUserInfo(uid).getName());
        assertTrue(DaoHelp.getInstance().getUserInfo(uid).getIsUpload());
        assertEquals("Dana", serverProfile(token).get("nickname").getAsString());
        assertEquals(DaoHelp.getInstance().getUserInfo(uid).getHeight(), serverProfile(token).get("height").getAsInt());
        assertEquals(70, DaoHelp.getInstance().getUserInfo(uid).getWeight());
    }

    @Test
    public void pickACountryCode() {
        AppDriver app = AppDriver.start();
        Activity a = app.open(intent(SelectCountryActivity.class)).current();
        RecyclerView list = a.findViewById(R.id.countryRecycler);
        // Scrolling and then settling makes sure position 2 is laid out. Otherwise
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(2);
        app.settle(100);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_country).performClick();
        // The tapped row is returned in the result intent: position 2 gives country "US" with
        // phone code "1".
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("US", result.getStringExtra(SelectCountryActivity.CountryKey));
        assertEquals("1", result.getStringExtra(SelectCountryActivity.PhoneKey));
    }

    @Test
    public void aboutHiddenDiagnosticsNeedTheCode() {
        AppDriver app = AppDriver.start();
        Activity a = app.open(intent(AboutActivity.class)).current();
        assertEquals("1.3.2.4", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        // The app's icon above the version; a finger held on it brings up the code dialog
        View icon = AppDriver.seen(a.findViewById(R.id.iv_icon));
        assertTrue(icon instanceof ImageView && ((ImageView) icon).getDrawable() != null);
        AppDriver.inOrder(icon, a.findViewById(R.id.tv_version));
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A real touch-down at the icon's centre, in window coordinates, is sent to the root view
        // so the long-press timer starts as it would for a finger.
        icon.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + icon.getWidth() / 2f, at[1] + icon.getHeight() / 2f, 0));
        // 700 ms of looper time lets the long-press timeout fire and show the dialog before the
        // finger is lifted.
        app.settle(700);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The up event reuses the original down time so it ends the same gesture.
        icon.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + icon.getWidth() / 2f, at[1] + icon.getHeight() / 2f, 0));
        // Entering "1012" on its own leaves developer logging off. After a long press with "1024",
        // the next "1012" turns it on.
        enterCode(app, "1012");
        assertFalse(ZensaTixBleSDK.getInstance().getDevDataConfig().isEnableDevLog());
        a.findViewById(R.id.iv_icon).performLongClick();
        enterCode(app, "1024");
        a.findViewById(R.id.iv_icon).performLongClick();
        enterCode(app, "1012");
        assertTrue(ZensaTixBleSDK.getInstance().getDevDataConfig().isEnableDevLog());
    }

    private static void enterCode(AppDriver app, String code) {
        // The latest dialog is cast to the AndroidX AlertDialog so its positive button can be
        // fetched, and its text field is found by walking the decor view.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText et = editIn(d.getWindow().getDecorView());
        et.setText(code);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(100);
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null if the tree
     * has none.
     */
    private static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void checkForUpdateDownloadsTheRelease() throws Exception {
        AppDriver app = AppDriver.start();
        byte[] apk = "stand-in release".getBytes(StandardCharsets.UTF_8);
        JsonObject release = new JsonObject();
        // A catalog release of version "0.9" is not newer than the app, so after the check
        // finishes the screen reports notFindNewVersion.
        release.addProperty("versionCode", "0.9");
        Store.get().catalog.add("appVersion", release);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES");
        // 3500 ms of looper time covers the delay before the check's result is shown.
        app.open(intent(CheckVersionActivity.class)).settle(3500);
        assertEquals(text(R.string.notFindNewVersion), app.toast());

        // For the second check the release is version "2.0" with a download URL for the file put
        // in the Store, and status 3.
        release.addProperty("versionCode", "2.0");
        release.addProperty("downloadUrl", Store.get().putFile("health-2.0.apk", apk));
        release.addProperty("status", 3);
        Activity a = app.open(intent(CheckVersionActivity.class)).settle(3500).current();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_update).performClick();
        // Download completion is detected by the APK file reaching the 16 bytes served, and then
        // the contents are compared.
        PasswordAndPhoneTest.until(app, () -> FileHelp.getInstance().getApkPath().length() == apk.length);
        assertEquals("stand-in release", new String(java.nio.file.Files.readAllBytes(FileHelp.getInstance().getApkPath().toPath()), StandardCharsets.UTF_8));
        // "Install now?" on its panel, Cancel and OK below it
        PasswordAndPhoneTest.until(app, () -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog install = ShadowDialog.getLatestDialog();
        View message = AppDriver.withText(install.getWindow().getDecorView(), text(R.string.isinstall));
        AppDriver.onOpaquePanel(message);
        AppDriver.inOrder(message, install.findViewById(R.id.tv_left), install.findViewById(R.id.tv_right));
        install.findViewById(R.id.tv_right).performClick();
        // Confirming starts an activity whose intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
    }

    @Test
    public void mineTabHeaderAndRows() {
        AppDriver app = AppDriver.start().signIn("13900001232");
        // A plain host activity lets MineInfoView be built and clicked outside the main screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineInfoView mine = new MineInfoView(host, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        host.setContentView(mine);
        String uid = HealthNetConfig.getInstance().getUserID();
        // The local user is deleted so refreshUserInfo must fetch it from the server. Polling
        // waits for the record to come back with the same user ID.
        DaoHelp.getInstance().deleteUser();
        mine.refreshUserInfo();
        PasswordAndPhoneTest.until(app, () -> DaoHelp.getInstance().getUserInfo(uid) != null);
        assertEquals(uid, DaoHelp.getInstance().getUserInfo(uid).getUserId());

        // Rows and screens are paired by index. Each started intent is consumed, so the next
        // iteration reads only its own row's screen.
        int[] rows = {R.id.tv_name, R.id.set_view, R.id.about_view, R.id.checkVersion};
        Class<?>[] screens = {EditUserInfoActivity.class, UserSetActivity.class, AboutActivity.class, CheckVersionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // the profile has no birthday yet: it opens for editing, and its birthday row opens the date wheel
        app.open(intent(EditUserInfoActivity.class));
        // The editor shows the signed-in user's ID.
        assertEquals(uid, ((TextView) app.view(R.id.tv_id)).getText().toString());
        app.click(R.id.view_userBirthday);
        AppDriver.seen(popup(R.id.btn_ok));
    }
}
