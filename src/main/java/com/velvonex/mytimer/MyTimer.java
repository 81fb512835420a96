/*
 * Repeating timer built on a main-looper Handler and a single reusable tick Runnable. StartTimer
 * resets the count and start time and posts the tick after the delay. Each tick reposts itself
 * every period until StopTimer removes it or the maximum count is reached. The callback receives
 * the timer name, the milliseconds elapsed since the start and a last-tick flag.
 */
package com.velvonex.mytimer;

import android.os.Handler;
import android.os.Looper;

/**
 * A named repeating timer that ticks on the main thread: the first tick after delay, then one
 * every period, until StopTimer or, with a maximum count above 0, until that many ticks.
 */
public class MyTimer {
    private long delay;
    private long period;
    private int timeMaxCount;
    private String timerName = "";
    private MyTimerCallback callback;
    private boolean running;
    private int count;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts before calling back. A callback that calls StopTimer or StartTimer therefore finds
     * the next tick already queued and can remove or replace it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            count++;
            // With timeMaxCount 3, the ticks see count 1, 2 and 3, and only the third is last.
            // With 0 or less, no tick is ever last.
            boolean isLast = timeMaxCount > 0 && count >= timeMaxCount;
            if (isLast) {
                running = false;
            } else {
                handler.postDelayed(this, period);
            }
            if (callback != null) {
                callback.OnTimeTick(timerName, System.currentTimeMillis() - startTime, isLast);
            }
        }
    };

    /**
     * Default timer: the first tick comes after 1000 ms, then one every 1000 ms, with no limit.
     */
    public MyTimer() {
        this(1000);
    }

    public MyTimer(long period) {
        this(period, period, 0);
    }

    public MyTimer(long period, int timeMaxCount) {
        this(period, period, timeMaxCount);
    }

    public MyTimer(long delay, long period, int timeMaxCount) {
        this.delay = delay;
        this.period = period;
        this.timeMaxCount = timeMaxCount;
    }

    public void setTimerName(String timerName) {
        this.timerName = timerName;
    }

    public void setOnTimeCallback(MyTimerCallback callback) {
        this.callback = callback;
    }

    /**
     * Each tick reads this value. Changing it while the timer runs takes effect on the next tick,
     * and a value at or below the current count ends the timer there.
     */
    public void setTimeMaxCount(int timeMaxCount) {
        this.timeMaxCount = timeMaxCount;
    }

    public boolean isRunning() {
        return running;
    }

    public void StartTimer() {
        // Stops first so that restarting a running timer never leaves two ticks queued.
        StopTimer();
        running = true;
        count = 0;
        startTime = System.currentTimeMillis();
        handler.postDelayed(tick, delay);
    }

    /**
     * Starts with the given period, the first tick one period from now.
     */
    public void StartTimer(int period) {
        this.delay = period;
        this.period = period;
        StartTimer();
    }

    public void StopTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
