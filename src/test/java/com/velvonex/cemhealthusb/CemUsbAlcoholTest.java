/*
 * Runs the USB alcohol tester flow against a MiniTester device. setUp resets the CemUsbAlcohol
 * singleton, registers the tester with the UsbManager shadow without permission, and collects
 * every status and reading. attach mirrors the permission round trip: connectDev first reports
 * Requested, then a grant broadcast completes the connection. Measurements begin with StartMeasure
 * and are polled through awaitEnd until a final status arrives; bulk transfers reach the tester
 * through ShadowMiniTesterConnection. tearDown cancels any measurement and disconnects before the
 * next test's reset.
 */
package com.velvonex.cemhealthusb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.FlowMode;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.MiniTester;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the measuring loop reads Robolectric's clock and the no-breath test can let 10 s pass.
@Config(application = Application.class, shadows = ShadowMiniTesterConnection.class, instrumentedPackages = "com.velvonex.cemhealthusb")
public class CemUsbAlcoholTest {
    private Context context;
    private MiniTester tester;
    private CemUsbAlcohol usbAlcohol;
    private final List<UsbDeviceStatus> statuses = new CopyOnWriteArrayList<>();
    private final List<DeviceAlcoholData> readings = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // _ins is cleared so each test gets a fresh instance, not the previous test's instance
        // with its callbacks still added.
        ReflectionHelpers.setStaticField(CemUsbAlcohol.class, "_ins", null);
        context = RuntimeEnvironment.getApplication();
        // The first two arguments come back from getUsbDeviceInfo as the device name and serial
        // number.
        tester = new MiniTester("CEM-MINI-A1", "MN24031500071", "7f3e9a");
        // Added with permission false so that the first connectDev has to request it.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(tester.getUsbDevice(), false);
        usbAlcohol = CemUsbAlcohol.getInstance();
        usbAlcohol.InitUsbAlcohol(context);
        usbAlcohol.addStatusCallback(statuses::add);
        usbAlcohol.addRealDataCallback(readings::add);
    }

    @After
    public void tearDown() {
        usbAlcohol.setUserCancel(true);
        usbAlcohol.disconnectDev();
    }

    /** As CheckMiniDeviceActivity binds it: find, ask for permission, connect on the grant. */
    private void attach() {
        List<UsbDevice> devices = usbAlcohol.getUsbDevice();
        assertEquals(1, devices.size());
        // Without permission, connectDev returns false and leaves Requested as the latest status.
        assertFalse(usbAlcohol.connectDev(devices.get(0)));
        assertEquals(UsbDeviceStatus.Requested, statuses.get(statuses.size() - 1));
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Permission is granted in the shadow before the broadcast, so the connect the receiver
        // performs succeeds.
        shadowOf(usbManager).addOrUpdateUsbDevice(devices.get(0), true);
        // The action is the package name plus .USBAction, limited to this package and carrying the
        // device and the granted flag, as the answer to a permission request would.
        context.sendBroadcast(new Intent(context.getPackageName() + ".USBAction").setPackage(context.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, devices.get(0)).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // The receiver runs on the main looper, so idling it is what performs the connect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the latest reading every 50 ms for up to 200 rounds, about 10 seconds. It returns
     * that reading once its status is final: a measured value, a timeout or an error.
     */
    private DeviceAlcoholData awaitEnd() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (!readings.isEmpty()) {
                DeviceAlcoholData last = readings.get(readings.size() - 1);
                FlowMode status = last.getTestStatus();
                if (status == FlowMode.MeasusrValue || status == FlowMode.TimeOut || status == FlowMode.Error) return last;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("measurement did not end: " + readings);
    }

    @Test
    public void attachingTheTesterYieldsItsSerialNumberAndMode() {
        attach();
        assertEquals(UsbDeviceStatus.Connected, statuses.get(statuses.size() - 1));
        assertTrue(usbAlcohol.isConnected());
        UsbDeviceInfo info = usbAlcohol.getUsbDeviceInfo();
        assertEquals("MN24031500071", info.getDevSn());
        assertEquals("CEM-MINI-A1", info.getDevName());
        assertEquals("1a86", info.getVid());
    }

    @Test
    public void standardTestReportsBlowingThenTheResult() throws InterruptedException {
        attach();
        tester.breath(32.5f);
        usbAlcohol.StartMeasure();
        DeviceAlcoholData result = awaitEnd();
        assertEquals(FlowMode.MeasusrValue, result.getTestStatus());
        assertEquals(AlcoholTestType.Standard, result.getTestType());
        assertEquals(32.5f, result.getAlcohol(), 0.001f);
        // At least one Exhale reading with a pressure of 1 Pa or more must appear before the
        // result.
        assertTrue(readings.stream().anyMatch(r -> r.getTestStatus() == FlowMode.Exhale && r.getPressure_pa() >= 1));
    }

    @Test
    public void testWithoutBreathEndsInTimeout() throws InterruptedException {
        attach();
        tester.noBreath();
        usbAlcohol.StartMeasure();
        while (readings.isEmpty()) Thread.sleep(20);
        // The first reading shows the measuring loop has started; only then is the clock moved 11
        // s on, so the loop sees more than 10 s with no breath.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        DeviceAlcoholData result = awaitEnd();
        assertEquals(FlowMode.TimeOut, result.getTestStatus());
        assertFalse(readings.stream().anyMatch(r -> r.getTestStatus() == FlowMode.Exhale));
        // the next test gets a breath
        tester.breath(32.5f);
        // Cleared so awaitEnd cannot return the earlier TimeOut reading.
        readings.clear();
        usbAlcohol.StartMeasure();
        // A new measurement on the same connection must still succeed after a timeout.
        assertEquals(FlowMode.MeasusrValue, awaitEnd().getTestStatus());
    }
}
