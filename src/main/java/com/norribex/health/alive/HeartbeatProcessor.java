/*
 * Keeps a silent audio loop running: a ScheduledTimer runs sendHeart on the main thread every five
 * seconds, and each tick creates a SilentPlayerHelper if none exists and calls play on it.
 * stopHeart cancels the timer and then releases the player.
 */
package com.norribex.health.alive;

import android.content.Context;

import com.norribex.health.MyApplication;

public class HeartbeatProcessor {

    private ScheduledTimer scheduledTimer=null;
    private SilentPlayerHelper silentPlayerHelper=null;

    /**
     * Any running timer is cancelled first, so repeated calls leave one active schedule; the first
     * tick comes 5000 ms after the call.
     */
    public void startHeart() {
        if(scheduledTimer!=null)
        {
            scheduledTimer.cancelTask();
            scheduledTimer=null;
        }
        scheduledTimer=new ScheduledTimer();
        scheduledTimer.scheduleTask(this::sendHeart,5000L,5000L);
    }

    public void stopHeart()
    {
        if(scheduledTimer!=null)
        {
            scheduledTimer.cancelTask();
            scheduledTimer=null;
        }
        if(silentPlayerHelper!=null)
        {
            silentPlayerHelper.stop();
            silentPlayerHelper=null;
        }
    }

    /**
     * Skipped until an application context exists; the player is then created once per start and
     * reused until stopHeart releases it.
     */
    private void sendHeart() {

        Context context= MyApplication.getmContext();
        if (context==null)
            return;
        if(silentPlayerHelper==null)
        {
            silentPlayerHelper=new SilentPlayerHelper(context);
        }
        silentPlayerHelper.play();
    }



}
