/*
 * Carries one flag, set by the constructor and changeable later, telling receivers whether the
 * data changed.
 */
package com.norribex.health.Event;

public class MenstrualCycleEvent {
    private boolean isDataChange;

    public MenstrualCycleEvent(boolean isDataChange) {
        this.isDataChange = isDataChange;
    }

    public boolean isDataChange() {
        return isDataChange;
    }

    public void setDataChange(boolean dataChange) {
        isDataChange = dataChange;

    }
}
