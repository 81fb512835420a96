/*
 * Drives the BLE SDK end to end under Robolectric against the emulated watch that setUp installs.
 * Each test scans and connects, then either calls an SDK method and waits for the matching
 * callback, or pushes a hand-built frame through watch.notifyPackets and checks how the SDK
 * reacts. setUp grants the Bluetooth permissions, installs the watch, initialises the SDK and
 * registers the state callback that fills states, which scanAndConnect then polls for Connected.
 * Waiting mostly goes through await, which also drains the main looper so callbacks posted there
 * can run. Hand-built frames carry a CRC over all bytes but the last two, stored high byte first.
 */
package com.velvonex.cemhealthble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.norribex.health.AppDriver;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevEnvironmentalAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevFaultInfo;
import com.velvonex.cemhealthble.obj.DevHRWarningTotalInfo;
import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthble.obj.DevHealthTotalInfo;
import com.velvonex.cemhealthble.obj.DevSleepInfo;
import com.velvonex.cemhealthble.obj.DevTempInfo;
import com.velvonex.cemhealthble.type.AlcoholTempTestStatus;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.cemhealthble.type.HLValueType;
import com.zensatix.ble.ble.DeviceSettingControl;
import com.zensatix.ble.ble.MessageControl;
import com.zensatix.ble.ble.ResourcesControl;
import com.zensatix.ble.entity.DeviceVersionInfo;
import com.zensatix.ble.entity.NotificationInfo;
import com.zensatix.ble.events.FD152BleEvent;
import com.zensatix.ble.interfaces.SettingControlCallback;
import com.zensatix.blelibrary.events.BleEvent;
import com.zensatix.blelibrary.events.BlePropertyObservable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.watch.Watch;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZensaTixBleSDKTest {
    @Rule
    public final TestRule ownThreadsEnded = AppDriver.ownThreadsEnded();

    private Watch watch;
    private ZensaTixBleSDK sdk;
    /**
     * A CopyOnWriteArrayList because the device-state callback can add entries while await reads
     * the list from the test thread.
     */
    private final List<DeviceStatus> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the SDK is set up, so the scan and connect calls later in each test run
        // with BLUETOOTH_SCAN and BLUETOOTH_CONNECT held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        watch = Watch.install();
        ZensaTixInitBle.InitBleApplication(app);
        sdk = ZensaTixBleSDK.getInstance();
        sdk.initConfig(app);
        sdk.setDeviceStateCallback((status, remark) -> states.add(status));
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 10 ms in each, so a condition
     * gets roughly 5 seconds plus looper work before the final assertTrue fails the test. The
     * looper idle is what lets callbacks posted to the main thread run at all under Robolectric.
     */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed, so the loop
                // cannot keep spinning after it.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The first scan result must be the watch, formatted as address, a space, then name. The test
     * then connects by that address and blocks until the state callback has reported Connected;
     * every test talks to the watch only after this.
     */
    private void scanAndConnect() {
        List<String> found = new CopyOnWriteArrayList<>();
        sdk.setOnScanCallback((BluetoothDevice device, String name, int rss) -> found.add(device.getAddress() + " " + name));
        sdk.startScan();
        await(() -> !found.isEmpty());
        assertEquals(Watch.MAC + " " + Watch.NAME, found.get(0));
        sdk.connectDev(Watch.MAC, Watch.NAME, true);
        await(() -> states.contains(DeviceStatus.Connected));
    }

    @Test
    public void scanFindsTheWatchAndConnectCompletesTheBindHandshake() {
        scanAndConnect();
        assertTrue(sdk.isConnect());
        // The first three frames the watch received must be the three bind steps in this order;
        // subList throws if fewer than three arrived.
        assertEquals(List.of("01 01", "01 02", "01 03"), List.copyOf(watch.received).subList(0, 3));
        assertNotNull(watch.boundPhoneId);
        assertEquals(6, watch.boundPhoneId.length);
        assertEquals(0, watch.badCrcFrames);
    }

    @Test
    public void heartRateAlarmSettingReachesTheWatchAndIsAcknowledged() {
        scanAndConnect();
        List<Integer> results = new ArrayList<>();
        // Registered only after connecting, and it collects just the result of the high heart-rate
        // reminder setup.
        DeviceSettingControl.getInstance().registerControlCallback(new SettingControlCallback() {
            @Override
            public void onHrHighRemindSetupResult(int result) {
                results.add(result);
            }
        });
        sdk.setDevHRHigh(true, 150);
        await(() -> !results.isEmpty());
        // Result 0 is the value this test treats as acknowledged.
        assertEquals(Integer.valueOf(0), results.get(0));
        // watch.settings maps a command key to its LTV values by type; type 2 of command 05 02
        // must hold the threshold 150 as one unsigned byte, which Java writes as (byte) 150.
        assertArrayEquals(new byte[]{(byte) 150}, watch.settings.get("05 02").get(2));
    }

    @Test
    public void syncBringsTheWatchReadingsToTheSdkCallbacks() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 6; i++) {
            // Six hourly readings ending one hour before now. For i = 5 that gives time now -
            // 3600, steps 100 * 6 = 600, heart rate 60 + 5 = 65, SpO2 97 and pressure 30 + 5 = 35,
            // exactly what the assertions on health.get(5) expect.
            watch.health.add(new Watch.Health(now - 3600 * (6 - i), 100 * (i + 1), 60 + i, 97, 30 + i));
        }
        // One alcohol record ten minutes old; the 125 sent here is expected back as 12.5, and
        // 101000 comes back unchanged as the pressure in pascals.
        watch.alcohol.add(new Watch.Alcohol(now - 600, 125, 80, 96, 1, 101000));
        scanAndConnect();
        List<DevHealthInfo> health = new ArrayList<>();
        List<DevAlcoholInfo> alcohol = new ArrayList<>();
        sdk.setOnHealthCallback(new BleDeviceHealthCallback() {
            public void onSyncSleepData(boolean success, int index, int total) {
            }

            public void onSyncHealthData(boolean success, int index, int total) {
            }

            public void onDevHealthTotalInfo(DevHealthTotalInfo info) {
            }

            public boolean onSleepDetailListData(Date targetData, List<DevSleepInfo> sleepInfoList) {
                return true;
            }

            public boolean onHealthDetailListData(List<DevHealthInfo> healthInfoList) {
                health.addAll(healthInfoList);
                return true;
            }
        });
        sdk.setOnAlcoholCallback(new BleDeviceAlcoholCallback() {
            public void onEnvironmentalAlcoholSyncStatusCallback(boolean success, int index, int total) {
            }

            public void onEnvironmentalAlcoholDataCallback(List<DevEnvironmentalAlcoholInfo> list) {
            }

            public void onAlcoholSyncStatusCallback(boolean success, int index, int total) {
            }

            public void onAlcoholDataCallback(List<DevAlcoholInfo> list) {
                alcohol.addAll(list);
            }

            public void onAlcoholRealTimeDataCallback(DevAlcoholInfo info) {
            }

            public void onEnvironmentalAlcohoRemindTimes(int times) {
            }

            public void onAlcoholUnit(AlcoholUnit unit) {
            }

            public void onAlcoholSafeRemindResult(int result) {
            }
        });
        // The window starts 24 hours back, so all six readings, the oldest only six hours old,
        // fall inside it.
        Date from = new Date((now - 86400) * 1000);
        sdk.getDevHealthData(from, new Date());
        // Waits for exactly six. The assertions expect index 5 to be the newest reading, so they
        // rely on oldest-first delivery.
        await(() -> health.size() == 6);
        assertEquals(600, health.get(5).getSteps());
        assertEquals(65, health.get(5).getDynamicHR());
        assertEquals(97, health.get(5).getSpo());
        assertEquals(35, health.get(5).getPressure());
        // The watch time is in seconds and comes back in the Date as milliseconds.
        assertEquals((now - 3600) * 1000, health.get(5).getTimestamp().getTime());
        sdk.getAlcoholDataFrame(from, new Date());
        await(() -> alcohol.size() == 1);
        assertEquals(12.5, alcohol.get(0).getAlcohol(), 1e-9);
        assertEquals(101000, alcohol.get(0).getPressure_pa());
    }

    @Test
    public void frameWithBadCrcIsRefused() {
        scanAndConnect();
        List<Object> checks = new ArrayList<>();
        // Keeps the first argument of each BLE_DATA_CHECK event, which carries the check result.
        BleEvent listener = (event, address, args) -> checks.add(args[0]);
        BlePropertyObservable.getInstance().addListener(listener, FD152BleEvent.BLE_DATA_CHECK);
        int before = watch.settings.size();
        // 02 18 battery reply with its last CRC byte flipped
        byte[] frame = {(byte) 0xFD, 1, 0, 0x02, 0x18, 3, 3, 1, 77, 0, 0};
        // The CRC covers the first nine bytes. The high byte is stored as is but the low byte is
        // inverted, and a byte never equals its own inverse, so this frame always fails the check.
        int crc = com.zensatix.ble.utils.Crc16.getCRC1021(java.util.Arrays.copyOf(frame, 9));
        frame[9] = (byte) (crc >> 8);
        frame[10] = (byte) ~crc;
        watch.notifyPackets(frame);
        await(() -> !checks.isEmpty());
        // Removed once seen so the listener does not stay on the process-wide observable after
        // this test.
        BlePropertyObservable.getInstance().removeListener(listener);
        // -1 is the check result expected for a bad CRC, and watch.settings must not have grown,
        // showing the reply was not acted on.
        assertEquals(-1, checks.get(0));
        assertEquals(before, watch.settings.size());
    }

    @Test
    public void deviceInfoReplyCarriesTheDeviceTypeTheWatchSends() {
        scanAndConnect();
        List<Integer> types = new CopyOnWriteArrayList<>();
        DeviceSettingControl.getInstance().registerControlCallback(new SettingControlCallback() {
            @Override
            public void onDeviceVersionInfo(DeviceVersionInfo versionInfo) {
                types.add(versionInfo.getDeviceType());
            }
        });
        // 02 28 device info reply holding only the device type (LTV 09), type 2
        byte[] frame = {(byte) 0xFD, 1, 0, 0x02, 0x28, 3, 3, 9, 2, 0, 0};
        // Same CRC layout as in the bad-CRC test, but correct in both bytes this time.
        int crc = com.zensatix.ble.utils.Crc16.getCRC1021(java.util.Arrays.copyOf(frame, 9));
        frame[9] = (byte) (crc >> 8);
        frame[10] = (byte) crc;
        watch.notifyPackets(frame);
        // Callbacks reporting device type 0 are ignored; exactly one non-zero type, 2, must be
        // seen.
        await(() -> types.stream().anyMatch(t -> t != 0));
        assertEquals(List.of(2), types.stream().filter(t -> t != 0).toList());
    }

    @Test
    public void longChineseNotificationKeepsItsContentBlockLengthRight() {
        scanAndConnect();
        NotificationInfo info = new NotificationInfo();
        // 100 CJK characters, 300 bytes in UTF-8 before anything the SDK does to the content.
        info.setContent("通知".repeat(50));
        MessageControl.getInstance().setRemind(7, info);
        await(() -> watch.settings.containsKey("17 01"));
        Map<Integer, byte[]> remind = watch.settings.get("17 01");
        // content is the byte length the watch actually got in LTV 06, which can be shorter than
        // 300 if the SDK trims it. The block length in entry 0xFE must be 6 for the two 3-byte
        // LTVs, plus the content, plus a header of 3 bytes above 125 content bytes or 2 otherwise.
        // For example, 240 content bytes give 6 + 240 + 3 = 249, which still fits the unsigned
        // byte read here.
        int content = remind.get(6).length;
        // block: LTV 04 (3 bytes), LTV 05 (3 bytes), LTV 06 with the content
        assertEquals(6 + content + (content > 125 ? 3 : 2), remind.get(0xFE)[0] & 0xFF);
        // The content must start with the first two characters twice, so it was neither re-encoded
        // nor cut at the front.
        assertTrue(new String(remind.get(6), StandardCharsets.UTF_8).startsWith("通知通知"));
    }

    @Test
    public void realTimeTemperatureReportStartsNoSyncStep() throws InterruptedException {
        scanAndConnect();
        List<String> events = new CopyOnWriteArrayList<>();
        // Sync-status calls and stored records both go into events as strings, so any sync step
        // after the data shows up as an extra entry.
        sdk.setOnTempCallback(new BleDeviceTempCallback() {
            public void onTempSyncStatusCallback(boolean success, int index, int total) {
                events.add("sync " + success);
            }

            public void onTempDataCallback(List<DevTempInfo> list) {
                list.forEach(t -> events.add("temp " + t.getTemp()));
            }

            public void onTempRealTimeDataCallback(AlcoholTempTestStatus status, DevTempInfo info) {
            }
        });
        long now = System.currentTimeMillis() / 1000;
        // 23 13 real-time report: LTV 02 (record size 8), LTV 03 one record: time, 36.50 C, hr 70, type 0
        byte[] frame = {(byte) 0xFD, 1, 0, 0x23, 0x13, 17, 7, 2, 0, 0, 0, 0, 8, 10, 3,
                (byte) (now >> 24), (byte) (now >> 16), (byte) (now >> 8), (byte) now, 0x0E, 0x42, 70, 0, 0, 0};
        // This frame is longer, so the CRC is taken over everything except its last two bytes.
        // Here 0x0E 0x42 is 3650, read as hundredths of a degree to give 36.50.
        int crc = com.zensatix.ble.utils.Crc16.getCRC1021(java.util.Arrays.copyOf(frame, frame.length - 2));
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = (byte) crc;
        watch.notifyPackets(frame);
        await(() -> !events.isEmpty());
        Thread.sleep(200); // the sync step, if any, follows the data in the same radio callback
        // Exactly one entry: the record reached onTempDataCallback and no sync status followed it.
        assertEquals(List.of("temp 36.5"), events);
    }

    @Test
    public void heartRateAlarmSyncAsksOnlyFromTheGivenStart() {
        long now = System.currentTimeMillis() / 1000;
        // Three high readings: one two days old, outside the query window, and two within the last
        // hour, at 160 and then 165.
        watch.health.add(new Watch.Health(now - 2 * 86400, 100, 170, 97, 30));
        watch.health.add(new Watch.Health(now - 3600, 100, 160, 97, 30));
        watch.health.add(new Watch.Health(now - 1800, 100, 165, 97, 30));
        scanAndConnect();
        List<DevHRWarningTotalInfo> alarms = new CopyOnWriteArrayList<>();
        sdk.setOnHealthRateHLAlarmCallback(new HealthRateHLAlarmCallback() {
            public void onHRAlarmInfo(List<DevHRWarningTotalInfo> list) {
                alarms.addAll(list);
            }

            public void onFindPhone(int type) {
            }
        });
        // The threshold of 150 is set before querying, and all three readings exceed it.
        sdk.setDevHRHigh(true, 150);
        // The window starts 24 hours back, so the two-day-old 170 reading must be left out. A
        // maximum of 165 and a start at the 160 reading show that it was.
        sdk.getDevHRHighLowValue(new Date((now - 86400) * 1000), new Date(), HLValueType.All);
        await(() -> !alarms.isEmpty());
        assertEquals((now - 3600) * 1000, alarms.get(0).getStartTime().getTime());
        assertEquals(165, alarms.get(0).getMaxHR());
    }

    @Test
    public void faultRecordsReachTheListenerOnce() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i++) {
            // Three faults one second apart, with codes 11, 12 and 13 in time order.
            watch.faults.add(new Watch.Fault(now - 600 + i, 11 + i));
        }
        scanAndConnect();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        sdk.setDeviceFaultInfoCallback(new BleDeviceFaultInfoCallback() {
            public void onSyncFaultInfoData(boolean status, int maxIndex, int nowIndex) {
            }

            public void onFaultData(List<DevFaultInfo> list) {
                list.forEach(f -> codes.add(f.getFaultCode()));
            }
        });
        // This call takes Unix seconds, unlike the Date-based SDK calls; the window covers the
        // last hour.
        ResourcesControl.getInstance().getFaultData(now - 3600, now);
        await(() -> codes.size() >= 3);
        // Waits for at least three codes but then requires exactly three in order, so a repeat
        // delivery that arrived by then fails the equality.
        assertEquals(List.of(11, 12, 13), codes);
    }
}
