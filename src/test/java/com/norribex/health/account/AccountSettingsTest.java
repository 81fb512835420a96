/*
 * Covers the settings reached from UserSetActivity and the mine tab: feedback, units, clearing the
 * cache, logout, withdrawing consent, QQ and WeChat links, and the masked phone number. Each test
 * signs in with a phone number of its own. Tests check the local account through DaoHelp and,
 * where the server keeps the change, the server's account for the saved token through
 * serverAccount. The popup and confirm helpers act on the popup or alert Robolectric recorded
 * last, so they must follow right after the step that shows it.
 */
package com.norribex.health.account;

import static com.norribex.health.account.PasswordAndPhoneTest.serverAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norribex.health.AppDriver;
import com.norribex.health.AppStart;
import com.norribex.health.LoginActivity;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.activity.AuthorizationActivity;
import com.norribex.health.activity.FeedBackActivity;
import com.norribex.health.activity.ThreeAccountCheckActivity;
import com.norribex.health.activity.ThreeAccountInfoActivity;
import com.norribex.health.activity.ThreeBindAccountActivity;
import com.norribex.health.activity.UnitActivity;
import com.norribex.health.activity.UserSetActivity;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserBaseInfoDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import health.cem.com.threelogin.LoginEnum;
import health.cem.com.threelogin.LoginInfoBean;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Opens a screen of the app directly, skipping the taps that lead to it.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * The account row stored locally for the signed-in user.
     */
    private static UserBaseInfoDB account() {
        return DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
    }

    /**
     * Finds id in the content of the latest popup window.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Clicks the positive button of the latest alert, then gives the app 500 ms.
     */
    private static void confirm(AppDriver app) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(500);
    }

    /** The first field under v whose hint is this text, or null. */
    private static EditText field(View v, String hint) {
        // String.valueOf turns a missing hint into "null", so a field without a hint matches no
        // real hint text.
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = field(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void feedbackFromTheMineTabIsKeptByTheServer() {
        AppDriver app = AppDriver.start().signIn("13900001227");
        AppStart.completeProfile(app);
        // Opens the mine tab through its navigation item.
        app.reach(MainActivity.class).findViewById(R.id.navigation_me).performClick();
        app.settle(500);
        // scrolledTo brings the feedback row into view before it is clicked.
        AppDriver.scrolledTo(app.view(R.id.feedView)).performClick();
        app.settle(300);
        FeedBackActivity feed = app.reach(FeedBackActivity.class);
        View root = feed.getWindow().getDecorView();
        AppDriver.seen(field(root, text(R.string.feedbackHint))).setText("Sync stops at night after 2 am");
        AppDriver.seen(field(root, text(R.string.contactHint))).setText("13900001227");
        AppDriver.seen(AppDriver.withText(root, text(R.string.confirm))).performClick();
        // Waits until the feedback screen finishes; if it never does, the last toast becomes the
        // failure message.
        PasswordAndPhoneTest.until(app, feed::isFinishing);
        assertTrue(app.toast(), feed.isFinishing());
        // The first feedback entry the server stored for this user.
        JsonObject sent = standin.Store.get().feedback(HealthNetConfig.getInstance().getUserID()).get(0).getAsJsonObject();
        assertEquals("Sync stops at night after 2 am", sent.get("description").getAsString());
        assertEquals("13900001227", sent.get("contact").getAsString());
    }

    @Test
    public void unitsGoToTheDbAndTheServer() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001221");
        // The token is kept to read the server's copy of the account.
        String token = HealthNetConfig.getInstance().getAccess_token();
        app.open(intent(UserSetActivity.class)).click(R.id.unitView);
        PasswordAndPhoneTest.waitFor(app, UnitActivity.class);
        app.click(R.id.distanceUnitView);
        AppDriver.inOrder(popup(R.id.tv_title), popup(R.id.options_picker_view)); // the picker's title above its wheel
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ThreeNumberPickerPop<?>) pop).setSelect1Index(1);
        popup(R.id.btn_ok).performClick();
        app.click(R.id.tempUnitView);
        ((ThreeNumberPickerPop<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).setSelect1Index(1);
        popup(R.id.btn_ok).performClick();
        // The temperature unit is changed last, so once the server shows "4" both changes have
        // arrived. The local row and the server account are then both checked.
        PasswordAndPhoneTest.until(app, () -> serverAccount(token).get("tempUnitType").getAsString().equals("4"));
        assertEquals("2", account().getUnitType());
        assertEquals("4", account().getTempUnitType());
        assertEquals("2", serverAccount(token).get("unitType").getAsString());
        assertEquals("4", serverAccount(token).get("tempUnitType").getAsString());
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001222");
        String token = HealthNetConfig.getInstance().getAccess_token();
        app.open(intent(UserSetActivity.class));
        // The cache is cleared first, through its own confirm dialog, before logging out.
        app.click(R.id.clearCashView);
        confirm(app);
        // The dialog just confirmed must have been titled clearCash.
        assertEquals(text(R.string.clearCash), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        app.click(R.id.loginOut);
        // nextAfter clicks OK on the logout dialog and returns the intent started next.
        Intent next = PasswordAndPhoneTest.nextAfter(app,
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(android.text.TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token()));
        // The old token must no longer get an answer containing E_0000_0000 from the server.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                standin.BackendServer.BASE_URL + "v1/users/my/setting/baseinfo?access_token=" + token).openConnection();
        assertFalse(new String(c.getInputStream().readAllBytes()).contains("E_0000_0000"));
    }

    @Test
    public void withdrawConsentRemovesTheAccount() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001223");
        String token = HealthNetConfig.getInstance().getAccess_token();
        app.open(intent(UserSetActivity.class)).click(R.id.withdrawAuthorizationView);
        // The withdraw popup's text must say that it logs the user out.
        assertTrue(AppDriver.seen((TextView) popup(R.id.tv_content)).getText().toString().contains("logs you out"));
        // a panel: the title, its text, then the two buttons, on an opaque colour that hides the Settings screen
        AppDriver.inOrder(popup(R.id.tv_title), popup(R.id.tv_content), popup(R.id.btn_cancel), popup(R.id.btn_ok));
        AppDriver.onOpaquePanel(popup(R.id.tv_title));
        // Cancel on this popup leads on to AuthorizationActivity.
        popup(R.id.btn_cancel).performClick();
        app.settle(300);
        PasswordAndPhoneTest.waitFor(app, AuthorizationActivity.class);
        assertEquals("Withdraw consent", AppDriver.seen((TextView) app.view(R.id.actionBar_leftTitle)).getText().toString());
        TextView label = AppDriver.seen(app.view(R.id.tv_account));
        TextView number = AppDriver.seen(app.view(R.id.tv_phoneNumber));
        assertEquals(text(R.string.phoneNumber), label.getText().toString());
        // Screen positions must satisfy number top = label top + label height, so the number sits
        // directly under the label.
        int[] at = new int[2], numberAt = new int[2];
        label.getLocationOnScreen(at);
        number.getLocationOnScreen(numberAt);
        assertEquals(numberAt[1], at[1] + label.getHeight());
        // OK without a code gives the inputVerifyCode toast, and the code button must still read
        // getSmsCode because no code has been requested yet.
        app.click(R.id.btn_ok);
        assertEquals(text(R.string.inputVerifyCode), app.toast());
        assertEquals(text(R.string.getSmsCode), PasswordAndPhoneTest.getCodeWord(app));
        app.click(R.id.tv_getCode).type(R.id.edit_code, PasswordAndPhoneTest.code(app, "13900001223")).click(R.id.btn_ok);
        // Waits until the authorization flag is cleared; the locally stored user info must be gone
        // by then too.
        PasswordAndPhoneTest.until(app, () -> !PreferencesUtils.isAuthorization());
        assertFalse(PreferencesUtils.isAuthorization());
        assertNull(DaoHelp.getInstance().getUserInfo(null));
        // As after logout, the old token must no longer get E_0000_0000 back.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                standin.BackendServer.BASE_URL + "v1/users/my/setting/baseinfo?access_token=" + token).openConnection();
        assertFalse(new String(c.getInputStream().readAllBytes()).contains("E_0000_0000"));
    }

    @Test
    public void weChatSignInIsNotAvailableHere() {
        AppDriver app = AppDriver.start().signIn("13900001224");
        app.open(intent(UserSetActivity.class)).click(R.id.wechatView);
        // The toast text serves as the failure message, so a failed check shows what was shown.
        assertTrue(app.toast(), app.toast().contains("not available"));
        PasswordAndPhoneTest.waitFor(app, UserSetActivity.class);
    }

    @Test
    public void linkThenUnlinkQqAfterAPasswordCheck() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001225");
        String token = HealthNetConfig.getInstance().getAccess_token();
        LoginInfoBean qq = new LoginInfoBean(LoginEnum.QQ, "qq-open-1", "Bo", "", 1);
        Activity set = app.open(intent(UserSetActivity.class)).current();
        // as UserSetActivity.loginSuccess starts it once a QQ sign-in returned
        ThreeAccountCheckActivity.toThreeAccountCheckActivity(set, false, "13900001225", qq, 1, 111);
        app.settle(300);
        PasswordAndPhoneTest.waitFor(app, ThreeAccountCheckActivity.class);
        // Next without a code gives the inputVerifyCode toast.
        app.click(R.id.btn_next);
        assertEquals(text(R.string.inputVerifyCode), app.toast());
        app.click(R.id.tv_getCode).type(R.id.edit_code, PasswordAndPhoneTest.code(app, "13900001225")).click(R.id.btn_next);
        // Waits until the QQ id is stored locally; the server account must carry the same id.
        PasswordAndPhoneTest.until(app, () -> account().getQqThirdPartId() != null);
        assertEquals("qq-open-1", account().getQqThirdPartId());
        assertEquals("qq-open-1", serverAccount(token).get("qqThirdPartId").getAsString());

        // unlink: the QQ row opens the account screen, "remove" checks the account again
        app.open(intent(UserSetActivity.class)).click(R.id.qqView);
        PasswordAndPhoneTest.waitFor(app, ThreeAccountInfoActivity.class);
        app.click(R.id.btn_remove_bind);
        PasswordAndPhoneTest.waitFor(app, ThreeAccountCheckActivity.class);
        app.click(R.id.tv_getCode).type(R.id.edit_code, PasswordAndPhoneTest.code(app, "13900001225")).click(R.id.btn_next);
        PasswordAndPhoneTest.until(app, () -> account().getQqThirdPartId() == null);
        assertNull(account().getQqThirdPartId());
        // After unlinking, the server account has no qqThirdPartId field at all.
        assertFalse(serverAccount(token).has("qqThirdPartId"));
    }

    @Test
    public void attachAWeChatLoginToAPhoneAccount() throws Exception {
        AppDriver app = AppDriver.start().signIn("13900001226");
        String token = HealthNetConfig.getInstance().getAccess_token();
        LoginInfoBean wx = new LoginInfoBean(LoginEnum.WeChat, "wx-open-1", "Cy", "", 0);
        // as LoginActivity.threeLoginBind starts it after a WeChat login without an account
        app.open(intent(ThreeAccountInfoActivity.class).putExtra("LoginInfoBean", wx).putExtra("IsBindKey", true)
                .putExtra("accountTypeKey", LoginEnum.WeChat.getType()).putExtra("accountNameKey", "Cy"));
        // The bind button leads to ThreeBindAccountActivity, where a phone account is entered.
        app.click(R.id.btn_login_bind);
        PasswordAndPhoneTest.waitFor(app, ThreeBindAccountActivity.class);
        // An empty phone number is refused before any code is requested.
        app.type(R.id.edit_phone, "").click(R.id.btn_login);
        assertEquals(text(R.string.phone_empty), app.toast());
        assertEquals(text(R.string.getSmsCode), PasswordAndPhoneTest.getCodeWord(app));
        app.type(R.id.edit_phone, "13900001226").click(R.id.tv_getCode);
        app.type(R.id.edit_code, PasswordAndPhoneTest.code(app, "13900001226"));
        // clickForNext clicks the button and waits for the screen that follows.
        PasswordAndPhoneTest.clickForNext(app, R.id.btn_login);
        // The WeChat id must end up on the server account whose token was saved at sign-in.
        assertEquals("wx-open-1", serverAccount(token).get("weChatThirdPartId").getAsString());
    }

    /** Settings show the account's phone number with its fourth to seventh digits hidden, the rest as typed. */
    @Test
    public void settingsHideTheMiddleOfThePhoneNumber() {
        AppDriver app = AppDriver.start().signIn("13912341234");
        app.open(intent(UserSetActivity.class));
        // For "13912341234", digits 4 to 7 ("1234") become "****", giving "139****1234".
        assertEquals("139****1234", AppDriver.seen((TextView) app.view(R.id.tv_phoneNumber)).getText().toString());
    }
}
