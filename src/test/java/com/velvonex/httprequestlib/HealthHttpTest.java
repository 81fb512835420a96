/*
 * Drives HealthHttp against a local backend that is started and stopped around each test, covering
 * code login, token refresh, device registration and a failed download. Every response or failure
 * lands in results as an array whose first element is the request type, followed either by the
 * result object or by the code and message. next polls that queue while idling the main looper,
 * drops results of other types and fails after 10 seconds. HealthNetConfig holds the token, user
 * id and mobile number that the tests read back after login.
 */
package com.velvonex.httprequestlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.AddUserDevice;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.LoginCode;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.httprequestlib.obj.UserDeviceResList;
import com.velvonex.httprequestlib.obj.UserLoginRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackendServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthHttpTest {
    /**
     * A blocking queue because the callbacks can add results while next polls on the test thread.
     */
    private final LinkedBlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    private HealthHttp healthHttp;

    @Before
    public void setUp() {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        HealthNetConfig.getInstance().Init(context);
        healthHttp = new HealthHttp(context);
        healthHttp.setOnRequsetHttpCallback(new RequsetHttpCallback() {
            @Override
            public void onResponse(RequestType requestType, BaseServiceObj result) {
                results.add(new Object[]{requestType, result});
            }

            @Override
            public void onFailure(RequestType requestType, int code, String msg) {
                results.add(new Object[]{requestType, code, msg});
            }
        });
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The next result of the given type, running the main looper while waiting. */
    private Object[] next(RequestType type) throws InterruptedException {
        // The deadline is 10 seconds of wall-clock time. Each round idles the looper so callbacks
        // posted there run, then waits up to 20 ms for a result. Results of other types are
        // discarded, so a test must ask for them in the order they arrive.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] r = results.poll(20, TimeUnit.MILLISECONDS);
            if (r != null && r[0] == type) {
                return r;
            }
        }
        throw new AssertionError("no " + type + " result");
    }

    /** Asks for a code and reads it off the stand-in's log, as the user reads the SMS. */
    private String issuedCode(String phone) throws InterruptedException {
        // System.out is swapped for a buffer while the code is requested, and restored in finally
        // even if the assertion fails; the backend prints the issued code there.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            healthHttp.getVerifyCode(phone);
            assertTrue(((BaseServiceObj) next(RequestType.VerifyCode)[1]).isSuccess());
        } finally {
            System.setOut(out);
        }
        // The code is the six digits following the phone number in the printed line.
        Matcher m = Pattern.compile("verify code for " + phone + ": (\\d{6})").matcher(log.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    private UserLoginRes login(String phone, String code) throws InterruptedException {
        LoginCode loginCode = new LoginCode();
        loginCode.setMobile(phone);
        loginCode.setVerifycode(code);
        healthHttp.Login(loginCode);
        return (UserLoginRes) next(RequestType.Login)[1];
    }

    @Test
    public void logsInWithTheIssuedCodeOnly() throws Exception {
        String code = issuedCode("13800000001");
        // The wrong code is any six-digit string that differs from the issued one.
        String wrong = code.equals("123456") ? "654321" : "123456";

        String before = HealthNetConfig.getInstance().getAccess_token();
        UserLoginRes refused = login("13800000001", wrong);
        assertFalse(refused.isSuccess());
        assertEquals("E_0003_0002", refused.getCode());
        // A refused login must leave the stored token untouched.
        assertEquals(before, HealthNetConfig.getInstance().getAccess_token());

        UserLoginRes res = login("13800000001", code);
        assertTrue(res.isSuccess());
        assertEquals(res.getData().getAccess_token(), HealthNetConfig.getInstance().getAccess_token());
        assertEquals(res.getData().getUserId(), HealthNetConfig.getInstance().getUserID());
        assertEquals("13800000001", HealthNetConfig.getInstance().getMobile());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        login("13800000002", issuedCode("13800000002"));
        String old = HealthNetConfig.getInstance().getAccess_token();
        // The backend is told that the current token has expired.
        Store.get().expireToken(old);

        healthHttp.getHeartRate();
        // The failure must come before the refresh result, since next drops a TokenRefresh result
        // that arrives while it waits for GetHeartRate. The call fails with code -99, and a
        // separate successful TokenRefresh follows. The second getHeartRate, issued by the test,
        // must then succeed.
        assertEquals(-99, next(RequestType.GetHeartRate)[1]);
        assertTrue(((BaseServiceObj) next(RequestType.TokenRefresh)[1]).isSuccess());
        assertNotEquals(old, HealthNetConfig.getInstance().getAccess_token());

        healthHttp.getHeartRate();
        assertTrue(((BaseServiceObj) next(RequestType.GetHeartRate)[1]).isSuccess());
    }

    @Test
    public void addedDeviceIsListedAgain() throws Exception {
        login("13800000003", issuedCode("13800000003"));
        AddUserDevice device = new AddUserDevice();
        device.setDeviceName("Watch-A1");
        device.setDeviceType("Watch");
        device.setSn("SN-A1");
        device.setKey("K-A1");
        device.setMac("AA:BB:CC:00:11:22");
        device.setPid("0001");
        device.setVid("0002");
        healthHttp.AddDevice(device);
        assertTrue(((BaseServiceObj) next(RequestType.AddDevice)[1]).isSuccess());
        // AddDevice leaves the device's iot id in HealthNetConfig, and the listing must report the
        // same id.
        String iotId = HealthNetConfig.getInstance().getDeviceIotId();
        assertNotNull(iotId);

        healthHttp.getUserDevices();
        UserDeviceResList list = (UserDeviceResList) next(RequestType.GetDevice)[1];
        // Exactly one device is expected for this user: the one just added.
        assertEquals(1, list.getData().size());
        UserDeviceData listed = list.getData().get(0);
        assertEquals("SN-A1", listed.getSn());
        assertEquals("AA:BB:CC:00:11:22", listed.getMac());
        assertEquals(iotId, listed.getDeviceIotId());
    }

    @Test
    public void aMissingFileIsReportedAsAFailedDownload() throws Exception {
        healthHttp.loadFile("files/none.png", new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png"));
        // No login is made first; a missing file is reported through onFailure with code -2.
        assertEquals(-2, next(RequestType.LoadFile)[1]);
    }
}
