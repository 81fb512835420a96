/*
 * Runs a task at a fixed rate on a one-thread scheduled executor but hands each run to the main
 * thread through a Handler. scheduleTask starts a new schedule, and cancelTask stops it; the two
 * share the future, the executor and the isIdle flag.
 */
package com.norribex.health.alive;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ScheduledTimer {
    private ScheduledExecutorService executor;
    private Handler handler;
    private ScheduledFuture scheduledFuture=null;
    private  boolean isIdle=false;

    public ScheduledTimer(){
        // Replaced in scheduleTask, because cancelTask shuts the executor down and a shut-down
        // executor accepts no new tasks.
        executor = Executors.newScheduledThreadPool(1);
        handler = new Handler(Looper.getMainLooper());
    }

    public void scheduleTask(Runnable runnable, Long initialDelay, Long period ){
        // Stops any earlier schedule before starting, so only one schedule per instance runs.
        cancelTask();
        executor = Executors.newScheduledThreadPool(1);
        isIdle=false;
        scheduledFuture= executor.scheduleAtFixedRate(()->{
            // Each tick reads the current future and isIdle again, so a tick that was already
            // queued when cancelTask ran posts nothing.
            ScheduledFuture future=scheduledFuture;
            if(future!=null && !isIdle && !future.isCancelled())
            {
                // The runnable itself runs on the main thread, not on the executor thread.
                handler.post(runnable);
            }
        },initialDelay,period, TimeUnit.MILLISECONDS);
    }

    //取消定时器
    public void cancelTask(){
        if(scheduledFuture!=null)
        {
            // true interrupts a tick that is running at that moment.
            scheduledFuture.cancel(true);
            scheduledFuture=null;
        }
        executor.shutdownNow();
        isIdle=true;
    }



}
