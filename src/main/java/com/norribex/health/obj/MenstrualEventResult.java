/*
 * Carries a limit flag, false by default, and a hint string that stays null until set; both are
 * plain setters and getters.
 */
package com.norribex.health.obj;

public class MenstrualEventResult {
    private boolean limitEvent = false;
    private String limitHint;

    public boolean isLimitEvent() {
        return limitEvent;
    }

    public void setLimitEvent(boolean limitEvent) {
        this.limitEvent = limitEvent;
    }

    public String getLimitHint() {
        return limitHint;
    }

    public void setLimitHint(String limitHint) {
        this.limitHint = limitHint;
    }
}
