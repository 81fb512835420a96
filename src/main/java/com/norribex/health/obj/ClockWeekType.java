/*
 * Lists the seven weekdays. Each has an index that starts at Monday = 0 and a device number that
 * starts at Monday = 1, and each looks up a localized day name from the app's string resources
 * when the constant is created. Sunday is declared first but has index 6 and number 7.
 */
package com.norribex.health.obj;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum ClockWeekType {
    Sunday(6, 7),
    Monday(0, 1),
    Tuesday(1, 2),
    Wednesday(2, 3),
    Thursday(3, 4),
    Friday(4, 5),
    Saturday(5, 6),
    ;


    private int vlaue;
    private String name;

    /**
     * 设备要求频率的数字
     */
    private int number;

    ClockWeekType(int vlaue, int number) {
        this.vlaue = vlaue;
        this.number = number;
        // The name is resolved once, when the enum class loads, through the application context.
        // That context must already exist at that point, and the stored name does not change
        // afterwards.
        switch (vlaue) {
            case 0:
                this.name = MyApplication.getmContext().getString(R.string.monday);
                break;
            case 1:
                this.name = MyApplication.getmContext().getString(R.string.tuesday);
                break;
            case 2:
                this.name = MyApplication.getmContext().getString(R.string.Wednesday);
                break;
            case 3:
                this.name = MyApplication.getmContext().getString(R.string.Thursday);
                break;
            case 4:
                this.name = MyApplication.getmContext().getString(R.string.Friday);
                break;
            case 5:
                this.name = MyApplication.getmContext().getString(R.string.Saturday);
                break;
            case 6:
                this.name = MyApplication.getmContext().getString(R.string.sunday);
                break;
        }
    }

    /**
     * Maps an index back to its day; any value outside 0 to 6 falls back to Monday.
     */
    public static ClockWeekType valueOf(int vlaue) {
        switch (vlaue) {
            case 0:
                return Monday;
            case 1:
                return Tuesday;
            case 2:
                return Wednesday;
            case 3:
                return Thursday;
            case 4:
                return Friday;
            case 5:
                return Saturday;
            case 6:
                return Sunday;
            default:
                return Monday;
        }
    }

    public int getVlaue() {
        return vlaue;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
