/*
 * Feeds GPS locations through Robolectric's LocationManager shadow into MyGaoDeLocation and checks
 * the distance and GPS states that a Sport run reports. start optionally grants fine location,
 * initialises the singleton, records every GPS state and keeps the last distance. It then sets the
 * Run state and starts Sport location. tearDown stops location, destroys it and resets the sport
 * state, because the singleton carries over into the next test.
 */
package com.velvonex.gaodemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.velvonex.GpsLocationCallback;
import com.velvonex.enumtype.GPSType;
import com.velvonex.enumtype.LocationFuntion;
import com.velvonex.enumtype.SoprtState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The workout distance the location layer reports from GPS fixes, as HealthService receives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGaoDeLocationTest {
    /**
     * Appended in callback order, so a test can check the exact sequence of GPS states.
     */
    private final List<GPSType> states = new ArrayList<>();
    /**
     * Stays -1 until the first onLocationChanged, so no report can be told apart from a zero
     * distance.
     */
    private float sportDis = -1;

    private MyGaoDeLocation start(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        MyGaoDeLocation location = MyGaoDeLocation.getInstance();
        location.initGPSLocation(app);
        location.setOnGpsLocationCallback(new GpsLocationCallback() {
            @Override
            public void onGpsStateChanged(GPSType gpsType) {
                states.add(gpsType);
            }

            @Override
            public void onLocationChanged(GaoDeGpsLocation l, LocationFuntion funtion, float dis) {
                sportDis = dis;
            }
        });
        location.setSoprtState(SoprtState.Run);
        location.startLocation(LocationFuntion.Sport);
        return location;
    }

    /**
     * Builds a location with speed 2 m/s and accuracy 5 m. Each step of second moves both the
     * wall-clock time and elapsed realtime on by 2 s, so successive points are 2 s apart.
     */
    private void fix(double lat, double lng, int second) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed(2f);
        l.setAccuracy(5f);
        l.setTime(1_700_000_000_000L + second * 2000L);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + second * 2_000_000_000L);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        // Idling the main looper delivers the simulated location to the listener before fix
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        MyGaoDeLocation.getInstance().stopLocation();
        MyGaoDeLocation.getInstance().onDestroy();
        MyGaoDeLocation.getInstance().setSoprtState(SoprtState.None);
    }

    @Test
    public void runningWorkoutAddsUpTheDistanceBetweenFixes() {
        start(true);
        // three fixes 0.0001 degrees of latitude apart: about 11.1 m each
        fix(22.5400, 113.9300, 0);
        fix(22.5401, 113.9300, 1);
        fix(22.5402, 113.9300, 2);
        // Two gaps of about 11.1 m give about 22.2 m, allowed 0.3 m either way.
        assertEquals(22.2f, sportDis, 0.3f);
        assertTrue(states.contains(GPSType.Normal));
    }

    @Test
    public void aSecondWorkoutReportsTheGpsBackToNormal() {
        MyGaoDeLocation location = start(true);
        fix(22.5400, 113.9300, 0);
        location.stopLocation();
        // Cleared after stopping so only the restart's sequence is checked.
        states.clear();
        location.startLocation(LocationFuntion.Sport);
        fix(22.5401, 113.9300, 1);
        // After the restart, the state must first be GpsPoor and then, once a location arrives,
        // Normal, with nothing else in between.
        assertEquals(Arrays.asList(GPSType.GpsPoor, GPSType.Normal), states);
    }

    @Test
    public void withoutLocationPermissionTheWorkoutReportsGpsOff() {
        start(false);
        // Without the permission, the last state must be GPSNotTurned and the location function
        // must stay None, so Sport location never started.
        assertEquals(GPSType.GPSNotTurned, states.get(states.size() - 1));
        assertEquals(LocationFuntion.None, MyGaoDeLocation.getInstance().getLocationFuntion());
    }
}
