/*
 * Projects every location onto a flat metre grid around the first point, runs the three stages of
 * the class comment on parallel lists of originals and coordinates, then projects the survivors
 * back. The three tunables persist between calls; each call keeps its own working lists.
 */
package com.velvonex.util;

import com.velvonex.gaodemap.GaoDeGpsLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a recorded track for drawing: drops jitter points (closer than the noise threshold to
 * the last kept point), smooths the rest with a number of averaging passes (the intensity), then
 * drops points that lie within the threshold of the line through their neighbours
 * (Douglas-Peucker). Distances are in metres; the first and last points are kept.
 */
public class PathSmoothTool {
    private int intensity = 3;
    private float threshhold = 0.3f;
    private float noiseThreshhold = 10f;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setThreshhold(float threshhold) {
        this.threshhold = threshhold;
    }

    public void setNoiseThreshhold(float noiseThreshhold) {
        this.noiseThreshhold = noiseThreshhold;
    }

    public List<GaoDeGpsLocation> pathOptimize(List<GaoDeGpsLocation> originlist) {
        List<GaoDeGpsLocation> result = new ArrayList<>();
        if (originlist == null || originlist.isEmpty()) {
            return result;
        }
        double lat0 = originlist.get(0).getLatitude();
        double lng0 = originlist.get(0).getLongitude();
        // East-west degrees shrink with the cosine of the first latitude, so at 60 degrees kx is
        // 111320 × 0.5 = 55660 while ky stays fixed.
        double kx = 111320.0 * Math.cos(Math.toRadians(lat0));
        double ky = 110540.0;

        // 1. jitter
        List<GaoDeGpsLocation> kept = new ArrayList<>();
        List<double[]> pts = new ArrayList<>();
        for (int i = 0; i < originlist.size(); i++) {
            GaoDeGpsLocation p = originlist.get(i);
            double[] xy = {(p.getLongitude() - lng0) * kx, (p.getLatitude() - lat0) * ky};
            boolean last = i == originlist.size() - 1;
            // With the default 10, points at 0, 6 and 15 metres along a line keep 0 and 15, since
            // 6 is within 10 of 0; the final point is kept even when close.
            if (!pts.isEmpty() && !last && dist(pts.get(pts.size() - 1), xy) < noiseThreshhold) {
                continue;
            }
            kept.add(p);
            pts.add(xy);
        }

        // 2. smoothing passes
        for (int pass = 0; pass < intensity && pts.size() > 2; pass++) {
            List<double[]> next = new ArrayList<>();
            next.add(pts.get(0));
            for (int i = 1; i < pts.size() - 1; i++) {
                double[] a = pts.get(i - 1), b = pts.get(i), c = pts.get(i + 1);
                next.add(new double[]{(a[0] + 2 * b[0] + c[0]) / 4, (a[1] + 2 * b[1] + c[1]) / 4});
            }
            next.add(pts.get(pts.size() - 1));
            pts = next;
        }

        // 3. thinning
        boolean[] keep = new boolean[pts.size()];
        keep[0] = true;
        keep[pts.size() - 1] = true;
        simplify(pts, 0, pts.size() - 1, keep);

        for (int i = 0; i < pts.size(); i++) {
            if (!keep[i]) continue;
            // Smoothing keeps the count, so index i still pairs each smoothed position with the
            // original whose speed and time it carries.
            GaoDeGpsLocation src = kept.get(i);
            GaoDeGpsLocation p = new GaoDeGpsLocation(lat0 + pts.get(i)[1] / ky, lng0 + pts.get(i)[0] / kx);
            p.setSpeed(src.getSpeed());
            p.setTime(src.getTime());
            result.add(p);
        }
        return result;
    }

    private void simplify(List<double[]> pts, int from, int to, boolean[] keep) {
        if (to - from < 2) {
            return;
        }
        double max = -1;
        int index = -1;
        for (int i = from + 1; i < to; i++) {
            double d = toSegment(pts.get(i), pts.get(from), pts.get(to));
            if (d > max) {
                max = d;
                index = i;
            }
        }
        // Splits at the farthest interior point only when it lies more than threshhold away;
        // otherwise every point between from and to stays unmarked and is dropped.
        if (max > threshhold) {
            keep[index] = true;
            simplify(pts, from, index, keep);
            simplify(pts, index, to, keep);
        }
    }

    private static double dist(double[] a, double[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    private static double toSegment(double[] p, double[] a, double[] b) {
        double dx = b[0] - a[0], dy = b[1] - a[1];
        double len2 = dx * dx + dy * dy;
        if (len2 == 0) {
            return dist(p, a);
        }
        // t is p's projection onto the segment, clamped to 0..1; with a=(0,0) and b=(10,0),
        // p=(5,3) gives 3 and p=(15,0) gives 5, its distance to b.
        double t = Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len2));
        return Math.hypot(p[0] - (a[0] + t * dx), p[1] - (a[1] + t * dy));
    }
}
