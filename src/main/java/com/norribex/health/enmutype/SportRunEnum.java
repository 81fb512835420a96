/*
 * Lists seven run metrics, each with a code from 1 to 7, a localized name, and a pair of selected
 * and unselected icon resource ids. Every constant uses the one-argument constructor, whose switch
 * fills the name and both icons from the code. This happens when the enum class loads, so the
 * application context must be reachable by then.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum SportRunEnum {
    Pace(1),
    Average(2),
    Heart(3),
    Calories(4),
    Time(5),
    Distance(6),
    Frequency(7);


    private int type;
    private String name;
    /**
     * Drawable resource ids, chosen per code; both stay 0 if no case sets them.
     */
    private int selectIcon;
    private int unSelectIcon;

    /**
     * Sets every field directly from its arguments, with no resource lookup.
     */
    SportRunEnum(int type, String name, int selectIcon, int unSelectIcon) {
        this.type = type;
        this.name = name;
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;
    }

    /**
     * The switch reads the name through the context but takes the icon ids straight from R. A code
     * outside 1 to 7 would leave the name null and both icons 0.
     */
    SportRunEnum(int type) {
        this.type = type;
        switch (type) {
            case 1:
                name = MyApplication.getmContext().getString(R.string.pace);
                selectIcon = R.mipmap.pace_select;
                unSelectIcon = R.mipmap.pace_unselect;
                break;
            case 2:
                name = MyApplication.getmContext().getString(R.string.average);
                selectIcon = R.mipmap.average_select;
                unSelectIcon = R.mipmap.average_unselect;
                break;
            case 3:
                name = MyApplication.getmContext().getString(R.string.heart);
                selectIcon = R.mipmap.heart_rate_select;
                unSelectIcon = R.mipmap.heart_rate_unselect;
                break;
            case 4:
                name = MyApplication.getmContext().getString(R.string.calories);
                selectIcon = R.mipmap.calories_select;
                unSelectIcon = R.mipmap.calories_unselect;
                break;
            case 5:
                name = MyApplication.getmContext().getString(R.string.time);
                selectIcon = R.mipmap.time_select;
                unSelectIcon = R.mipmap.time_unselect;
                break;
            case 6:
                name = MyApplication.getmContext().getString(R.string.distance);
                selectIcon = R.mipmap.distance_select;
                unSelectIcon = R.mipmap.distance_unselect;
                break;
            case 7:
                name = MyApplication.getmContext().getString(R.string.frequency);
                selectIcon = R.mipmap.frequency_select;
                unSelectIcon = R.mipmap.frequency_unselect;
                break;
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }
}
