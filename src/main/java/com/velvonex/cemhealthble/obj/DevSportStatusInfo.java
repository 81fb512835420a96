/*
 * Holds a device's sport state: the workout mode, the status, a time value and a source code. The
 * two enums are looked up by ordinal from the ints given to the constructor.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthble.type.WorkoutType;

public class DevSportStatusInfo {
    public WorkoutType sportMode;
    public SportStatus sportStatus;
    public long sportTime;
    public int sportSource;

    /**
     * The arguments come as status then type, the reverse of the field order. Each int must be a
     * valid ordinal of its enum, or the lookup throws.
     */
    public DevSportStatusInfo(int sportStatus, int sportType, long sportTime, int sportSource) {
        this.sportStatus = SportStatus.values()[sportStatus];
        this.sportMode = WorkoutType.values()[sportType];
        this.sportTime = sportTime;
        this.sportSource = sportSource;
    }

    public WorkoutType getSportMode() {
        return sportMode;
    }

    public SportStatus getSportStatus() {
        return sportStatus;
    }

    public long getSportTime() {
        return sportTime;
    }

    public int getSportSource() {
        return sportSource;
    }
}
