package com.velvonex.mytimer;

public interface MyTimerCallback {
    /**
     * @param timerName the name given with setTimerName
     * @param time      milliseconds since the timer started
     * @param isLast    true on the tick that reaches the maximum count; the timer then stops
     */
    void OnTimeTick(String timerName, long time, boolean isLast);
}
