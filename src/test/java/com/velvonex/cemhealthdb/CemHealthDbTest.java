/*
 * Exercises the health database under Robolectric. Readings go in through CemHealthDB.install and
 * come back as day and week chart totals, merged per-minute rows and heart-rate show lists.
 * DaoHelp covers users, bound devices and app notices. openDb runs InitDB on CemHealthDB's
 * singleton before each test, and tests call drainDaoHelp before reading back writes that DaoHelp
 * queues on its executor. All times come from at, in local time in March 2024, so day and week
 * boundaries do not depend on when the test runs.
 */
package com.velvonex.cemhealthdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velvonex.cemhealthdb.datashow.DbDataShowTools;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.ChartDataInfoDb;
import com.velvonex.cemhealthdb.obj.DataShowInfo;
import com.velvonex.cemhealthdb.obj.TimeMode;
import com.velvonex.cemhealthdb.tool.DbTimeTool;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CemHealthDbTest {

    /**
     * Every reading and device row uses this user and watch id, and the queries filter on them.
     */
    private static final String USER = "10001";
    private static final String WATCH = "W-1";

    @Before
    public void openDb() {
        CemHealthDB.getInstance().InitDB(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dayOfWatchReadingsGivesDayAndWeekTotals() {
        List<DevHealthInfoDb> readings = new ArrayList<>();
        // One reading on Monday the 4th and three on Tuesday the 5th; the day chart for the 5th
        // has 3 points summing 1000 + 2000 + 500 = 3500 steps.
        readings.add(reading(at(4, 9, 0), 300, 65));
        readings.add(reading(at(5, 8, 0), 1000, 70));
        readings.add(reading(at(5, 8, 30), 2000, 90));
        readings.add(reading(at(5, 12, 0), 500, 80));
        assertTrue(CemHealthDB.getInstance().install(readings));

        Date day = at(5, 0, 0);
        ChartDataInfoDb dayChart = CemHealthDbTools.HealthInfo2Chart(USER, DbTimeTool.getInstance().getStartTime(day),
                DbTimeTool.getInstance().getEndTime(day), TimeMode.Day, CharDataType.Soprt);
        assertEquals(3, dayChart.getCharDataObjList().size());
        assertEquals(Arrays.asList(3500L), dayChart.getDaySum());

        ChartDataInfoDb week = CemHealthDbTools.HealthInfo2Chart(USER, at(4, 0, 0),
                DbTimeTool.getInstance().getEndTime(at(10, 0, 0)), TimeMode.Week, CharDataType.Soprt);
        // Week from Monday the 4th to the end of Sunday the 10th. Sums appear only for days with
        // data, 300 and 3500. The maximum is 3500 and the average is (300 + 3500) / 2 = 1900, so
        // the average is taken over days with data, not all seven.
        assertEquals(Arrays.asList(300L, 3500L), week.getDaySum());
        assertEquals(3500, week.getStatistics().getMax(), 0);
        assertEquals(1900, week.getStatistics().getAvg(), 0);

        List<DataShowInfo> hr = DbDataShowTools.getDataDayList(USER, day, CharDataType.HeartRate);
        assertEquals(3, hr.size());
        // The heart-rate list for the 5th is in time order, 70, 90, 80, so index 1 is the 08:30
        // value.
        assertEquals(90, hr.get(1).getValue(), 0);
    }

    @Test
    public void resentReadingMergesIntoTheStoredRow() {
        CemHealthDB.getInstance().install(Arrays.asList(reading(at(5, 8, 0), 1000, 0)));
        // The watch sends the same minute again with only the heart rate filled in.
        CemHealthDB.getInstance().install(Arrays.asList(reading(at(5, 8, 0), 0, 72)));

        // Same user, minute and watch: the stored row keeps the earlier 1000 steps because the
        // resent value is 0, takes the new heart rate 72, and remains the only row.
        DevHealthInfoDb stored = CemHealthDB.getInstance().userHealthInfo(USER, at(5, 8, 0), WATCH);
        assertEquals(1000, stored.getSteps());
        assertEquals(72, stored.getHR());
        assertEquals(1, CemHealthDB.getInstance().getDaoSession().getDevHealthInfoDbDao().count());
    }

    @Test
    public void userAndBoundDeviceAreFoundAgain() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId(USER);
        user.setName("Ann");
        user.setHeight(170);
        DaoHelp.getInstance().setUserInfo(user);
        // setUserInfo is queued on DaoHelp's executor, so the drain is needed before reading the
        // user back.
        drainDaoHelp();
        UserInfo found = DaoHelp.getInstance().getUserInfo(USER);
        assertEquals("Ann", found.getName());
        assertEquals(170, found.getHeight());

        UserDeviceDb device = new UserDeviceDb();
        device.setUserId(USER);
        device.setMac("AA:BB:CC:DD:EE:FF");
        device.setDeviceName("Watch");
        device.setPid("0x01");
        device.setTime(System.currentTimeMillis());
        DaoHelp.getInstance().insertUserConnectDevice(device);

        // Read back without draining, so this test expects insertUserConnectDevice to have written
        // by the time it returns.
        UserDeviceDb bound = DaoHelp.getInstance().getUserConnectDeviceByMac(USER, "AA:BB:CC:DD:EE:FF");
        assertNotNull(bound);
        assertEquals("Watch", bound.getDeviceName());
        // Counted by user and pid; the pid matches the device just inserted.
        assertEquals(1, DaoHelp.getInstance().getUserAllWatchDevice(USER, "0x01").size());

        // Deletes by the database id assigned on insert; the user's device count must then be
        // zero.
        DaoHelp.getInstance().deleteDevice(bound.getDbId());
        assertEquals(0, DaoHelp.getInstance().getUserDeviceCount(USER));
    }

    @Test
    public void firstLaunchSeedsAppNoticesOncePerPackage() throws Exception {
        String[] seeded = {"com.norribex.health", "com.tencent.mobileqq", "com.android.mms", "com.tencent.mm",
                "com.sina.weibo", "com.android.server.telecom", "com.samsung.android.messaging",
                "com.google.android.apps.messaging", "com.android.phone", "com.android.contacts"};
        // MyApplication.initDefaultNotice adds these on the first launch.
        for (String appPackage : seeded) {
            DaoHelp.getInstance().addAppNotice(appPackage);
        }
        // Adds a package that is already seeded. The count check below equals the seeded array's
        // length, so this second add must not create a row.
        DaoHelp.getInstance().addAppNotice("com.tencent.mm");
        drainDaoHelp();

        for (String appPackage : seeded) {
            assertTrue(appPackage, DaoHelp.getInstance().containsAppNotice(appPackage));
        }
        assertEquals(seeded.length, CemHealthDB.getInstance().getDaoSession().getAppNoticeDao().count());

        DaoHelp.getInstance().deleteAppNotice("com.tencent.mm");
        // Deleting also goes through the executor, hence a second drain before checking.
        drainDaoHelp();
        assertFalse(DaoHelp.getInstance().containsAppNotice("com.tencent.mm"));
    }

    private static DevHealthInfoDb reading(Date time, long steps, int hr) {
        DevHealthInfoDb db = new DevHealthInfoDb();
        db.setTimestamp(time);
        db.setSteps(steps);
        db.setHR(hr);
        db.setUserID(USER);
        db.setDeviceID(WATCH);
        return db;
    }

    /** 2024-03-{day} hour:minute local time; 2024-03-04 is a Monday. */
    private static Date at(int day, int hour, int minute) {
        // clear() zeroes seconds and milliseconds, so equal arguments give equal Dates, which the
        // merge test relies on to hit the same minute.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2024, Calendar.MARCH, day, hour, minute);
        return cal.getTime();
    }

    /** DaoHelp writes on its own single thread; wait until the queued writes are done. */
    private static void drainDaoHelp() throws Exception {
        // Reaches the private executor by reflection. Submitting an empty task and waiting on it
        // works because that executor runs tasks one at a time in order, so every earlier write
        // has finished when get returns.
        Field field = DaoHelp.class.getDeclaredField("singleThreadExecutor");
        field.setAccessible(true);
        ((ExecutorService) field.get(DaoHelp.getInstance())).submit(() -> { }).get();
    }
}
