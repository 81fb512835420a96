/*
 * Drives the device vibrator for alerts. Each start overload cancels any running pattern before
 * starting its own, and stopVibrator only cancels. The overloads without a boolean and
 * stopVibrator lock on the class object, so a start and a stop from different threads do not
 * interleave. The boolean overload takes no lock. Repeating patterns run until stopVibrator is
 * called.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.velvonex.Tools.log;

public class VibratorTool {

    public static void startVibratorTip(Context context,boolean isPause){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();

            // Entries alternate off and on in milliseconds: no delay, 200 on, 100 off, 200 on.
            long[] patter = {0,200,100,200};  //停止 开启
            int index  = 0;  //从第0个值开始循环重复
            // Amplitudes pair index by index with the timings: 0 is off and 255 is full strength.
            int amplitude_OnOff[] = new int[]{0,255,0,255};


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of 0 loops the whole pattern when isPause is true; -1 plays it
                // once.
                vibrator.vibrate(VibrationEffect.createWaveform(patter,amplitude_OnOff,isPause?index:-1));
            }else {
                // Before Android O there is no amplitude control; the same timings are used at
                // default strength.
                vibrator.vibrate(patter,isPause?index:-1);
            }
        }
    }

    public static void startVibratorTip(Context context,int vibratorOfTime,int noVibratorTime){
        log.e("startVibratorTip");
        synchronized (VibratorTool.class) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.cancel();

                try {
                    // The pause after cancel happens while the lock is held, so the caller and any
                    // competing start or stop block for about 100 ms.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // A zero first argument falls back to a near-continuous loop of 10-second pulses.
                // Otherwise the first entry is the off delay and the second the on time, so
                // vibratorOfTime is off time and noVibratorTime is on time, looped from index 0.
                if(vibratorOfTime == 0)
                    vibrator.vibrate(new long[]{1,10000,1,10000}, 0);
                else
                    vibrator.vibrate(new long[]{vibratorOfTime,noVibratorTime}, 0);
            }
        }
    }

    public static void startVibratorTip(Context context){
        log.e("startVibratorTip");
        synchronized (VibratorTool.class) {


            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.cancel();

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The attributes mark the vibration as alarm sonification, and they are used only
                // on Lollipop and later.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    vibrator.vibrate(new long[]{1, 10000, 1, 10000}, 0, audioAttributes);
                }else {
                    vibrator.vibrate(new long[]{1, 10000, 1, 10000}, 0);
                }
            }
        }
    }

    public static void stopVibrator(Context context){
        log.e("stopVibrator");
        synchronized (VibratorTool.class) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.cancel();
            }
        }
    }
}
