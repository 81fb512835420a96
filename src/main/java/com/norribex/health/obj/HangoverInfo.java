/*
 * Mutable holder for one drink-and-hangover result: brand, alcohol concentration, a list of
 * HangoverPoint entries, a total, text fields for level, complex level and percent, a consumption
 * count, two flags and a wine type. Callers fill it through setters and read it back through
 * getters, and no field is computed inside the class. The point list is the only state with its
 * own lifecycle: it starts as an empty ArrayList, and reset() empties it while every other field
 * keeps its value.
 */
package com.norribex.health.obj;

import java.util.ArrayList;
import java.util.List;

public class HangoverInfo {
    private String brand;
    private Float alcoholConcentration;
    /**
     * Starts as an empty list rather than null, so callers can add points through
     * getHangoverPointList() before any setter has run.
     */
    private List<HangoverPoint> hangoverPointList = new ArrayList<>();
    private int total;
    private String level;
    private String complexLevel;
    private String percent;

    private  int consumption;

    private boolean isLimosis;
    private boolean isWater;

    private  String wineType;

    /**
     * Clears the current list in place; if setHangoverPointList handed in a caller's list, that
     * same list is emptied for the caller too.
     */
    public void reset(){
        hangoverPointList.clear();
    }

    public String getWineType() {
        return wineType;
    }

    public void setWineType(String wineType) {
        this.wineType = wineType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Boxed Float, so it stays null until set and unboxing it unchecked would throw.
     */
    public Float getAlcoholConcentration() {
        return alcoholConcentration;
    }

    public void setAlcoholConcentration(Float alcoholConcentration) {
        this.alcoholConcentration = alcoholConcentration;
    }

    public List<HangoverPoint> getHangoverPointList() {
        return hangoverPointList;
    }

    /**
     * Stores the given reference as is, so later changes by either side show up on both.
     */
    public void setHangoverPointList(List<HangoverPoint> hangoverPointList) {
        this.hangoverPointList = hangoverPointList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getComplexLevel() {
        return complexLevel;
    }

    public void setComplexLevel(String complexLevel) {
        this.complexLevel = complexLevel;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getConsumption() {
        return consumption;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public boolean isLimosis() {
        return isLimosis;
    }

    public void setLimosis(boolean limosis) {
        isLimosis = limosis;
    }

    public boolean isWater() {
        return isWater;
    }

    public void setWater(boolean water) {
        isWater = water;
    }
}
