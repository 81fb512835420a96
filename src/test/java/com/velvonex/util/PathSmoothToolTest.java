/*
 * Checks PathSmoothTool.pathOptimize with noise threshold 1.0, threshold 0.3 and intensity 2. A
 * straight northward track that contains one jitter point comes back as its two ends only. An
 * L-shaped track of three points keeps all three.
 */
package com.velvonex.util;

import static org.junit.Assert.assertEquals;

import com.velvonex.gaodemap.GaoDeGpsLocation;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The track smoothing with the settings SportTravelFragment draws a saved workout with. */
public class PathSmoothToolTest {

    private PathSmoothTool tool() {
        PathSmoothTool tool = new PathSmoothTool();
        tool.setNoiseThreshhold(1.0f);
        tool.setThreshhold(0.3f);
        tool.setIntensity(2);
        return tool;
    }

    @Test
    public void straightTrackWithJitterKeepsOnlyItsEnds() {
        List<GaoDeGpsLocation> track = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Five points lie 0.0001° of latitude apart, about 11 m each, on one meridian.
            track.add(new GaoDeGpsLocation(22.5400 + i * 0.0001, 113.9300));
        }
        // a fix 0.3 m from the second one: standing-still jitter
        track.add(2, new GaoDeGpsLocation(22.5401 + 0.0000027, 113.9300));
        List<GaoDeGpsLocation> out = tool().pathOptimize(track);
        assertEquals(2, out.size());
        assertEquals(22.5400, out.get(0).getLatitude(), 1e-7);
        assertEquals(22.5404, out.get(1).getLatitude(), 1e-7);
    }

    @Test
    public void cornerOfTheTrackStays() {
        List<GaoDeGpsLocation> track = new ArrayList<>();
        track.add(new GaoDeGpsLocation(22.5400, 113.9300));
        // The second leg turns 90° east, so the middle point lies far off the line joining the two
        // ends.
        track.add(new GaoDeGpsLocation(22.5410, 113.9300));
        track.add(new GaoDeGpsLocation(22.5410, 113.9310));
        List<GaoDeGpsLocation> out = tool().pathOptimize(track);
        assertEquals(3, out.size());
    }
}
