/*
 * Mutable low and high temperature bounds for one surface type, whose identity in sets and maps is
 * the type alone.
 */
package com.norribex.sound;

/**
 * 某一测量对象的适宜温度范围；同一对象只保留一条，以对象类型判断相同
 */
public class SurfaceTemp {
    private Enum_SurfaceType type;
    private float lowTemp;
    private float highTemp;

    public Enum_SurfaceType getType() {
        return type;
    }

    public void setType(Enum_SurfaceType type) {
        this.type = type;
    }

    public float getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(float lowTemp) {
        this.lowTemp = lowTemp;
    }

    public float getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(float highTemp) {
        this.highTemp = highTemp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SurfaceTemp)) return false;
        // Bounds are ignored: two ShowerWater entries with different ranges are equal, and two
        // entries with null types are equal too.
        return type == ((SurfaceTemp) o).type;
    }

    @Override
    public int hashCode() {
        // A null type hashes to 0, which matches equals treating null types as equal.
        return type == null ? 0 : type.hashCode();
    }
}
