/*
 * Wraps one drink entry for display and selection. Built from a HealthWine record, it takes the
 * icon resource and name from WineEnmu, copies volume, concentration and id, and precomputes an
 * expected value and a time through DrinkCalculateTools. The two check flags hold selection state
 * and start false.
 */
package com.norribex.health.obj;

import com.norribex.health.enmutype.WineEnmu;
import com.norribex.health.unit.DrinkCalculateTools;
import com.velvonex.userdb.HealthWine;

import java.io.Serializable;

public class WineObj implements Serializable {
    private int imageResouse;
    private String name;
    private int mlValue;
    private float concentration;
    private float expectedValue;
    private float time;
    private boolean isChecked;
    private boolean isShowCheck;
    private Long id;


    public WineObj(HealthWine wine) {
        // WineEnmu.valueOfType maps the record's type code to the enum that supplies icon and
        // name. expectedValue, built from volume and concentration with 0f as the third argument,
        // must be computed before time, because time is derived from it.
        WineEnmu enmu = WineEnmu.valueOfType(wine.getWineType());
        imageResouse = enmu.getImageResouce();
        name = enmu.getName();
        mlValue = wine.getMlValue();
        concentration = wine.getConcentration();
        expectedValue = DrinkCalculateTools.getDrinkValue(wine.getMlValue(), wine.getConcentration(), 0f);
        time = DrinkCalculateTools.getDrinkTime(expectedValue);
        id = wine.getId();
    }

    public WineObj() {
    }

    /**
     * Unboxes the Long id, so calling this on an object made with the no-arg constructor, or from
     * a record with a null id, throws a NullPointerException.
     */
    public long getId() {
        return id;
    }

    public int getImageResouse() {
        return imageResouse;
    }

    public void setImageResouse(int imageResouse) {
        this.imageResouse = imageResouse;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMlValue() {
        return mlValue;
    }

    public void setMlValue(int mlValue) {
        this.mlValue = mlValue;
    }

    public float getConcentration() {
        return concentration;
    }

    public void setConcentration(float concentration) {
        this.concentration = concentration;
    }

    public float getExpectedValue() {
        return expectedValue;
    }

    public void setExpectedValue(float expectedValue) {
        this.expectedValue = expectedValue;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }
}
