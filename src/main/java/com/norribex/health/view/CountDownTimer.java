/*
 * Runs a countdown against SystemClock.elapsedRealtime on a main-looper handler. start fixes the
 * end time and posts the tick runnable, which reports the time left through onTick and reposts
 * itself until the end time passes, then calls onFinish. The cancelled flag is read and written
 * under the object's lock and is checked both before and after onTick, so a cancel made inside
 * onTick stops further ticks.
 */
package com.norribex.health.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown that calls onTick every interval and onFinish at the end, on the main thread; unlike
 * android.os.CountDownTimer it can be cancelled from inside onTick.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public synchronized final CountDownTimer start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        // A zero or negative length calls onFinish at once, with no onTick call.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                // The time left is computed from the fixed end time rather than counted down, so
                // late handler runs do not add up to drift.
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                onTick(millisLeft);
                if (cancelled) {
                    return;
                }
                // The last delay is capped at the time left. With an interval of 1000 and 300 ms
                // left, the next run comes after about 300 ms, at the end time, instead of 700 ms
                // after it.
                long delay = Math.min(countDownInterval, millisLeft);
                handler.postDelayed(this, delay);
            }
        }
    };
}
