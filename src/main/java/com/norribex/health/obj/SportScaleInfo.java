/*
 * Immutable pair of a SportTypeEnum and an integer scale; there are no setters, so both values are
 * fixed once constructed.
 */
package com.norribex.health.obj;

import com.velvonex.cemhealthdb.obj.SportTypeEnum;

public class SportScaleInfo {
    private SportTypeEnum type;
    private int scale;

    public SportScaleInfo(SportTypeEnum type, int scale) {
        this.type = type;
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }

    public SportTypeEnum getType() {
        return type;
    }
}
