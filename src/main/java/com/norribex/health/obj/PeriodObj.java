/*
 * Models a daily time window with an on/off switch, a default marker and a set of weekdays, and
 * converts it to and from the EnvironmentAlcoholDb database row. Loading parses the row's
 * four-digit start and end strings into ClockTime values and expands its digit-string frequency
 * into a seven-day map. Saving goes the other way through getEnvironmentAlcohol, which calls
 * getMqttFrequency to collapse the map back into digits. getFrequencyCheckIndexs gives a third
 * view of the same map, as the positions of checked days.
 */
package com.norribex.health.obj;

import android.text.TextUtils;

import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.EnvironmentAlcoholDb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodObj implements Serializable {
    private ClockTime startTime;
    private ClockTime endTime;
    private Map<ClockWeekType, Boolean> frequency;
    private boolean isDefault;
    private boolean isOpen;
    private long dbId;

    public PeriodObj() {
    }

    /**
     * Expects start and end strings of at least four digits, hours then minutes, so "0830" becomes
     * hour 8, minute 30. A null, shorter or non-numeric string throws from substring or parseInt.
     */
    public PeriodObj(EnvironmentAlcoholDb info) {
        String st = info.getStartTime();
        startTime = new ClockTime(
                Integer.parseInt(st.substring(0, 2)),
                Integer.parseInt(st.substring(2, 4))
        );

        String et = info.getEndTime();
        endTime = new ClockTime(
                Integer.parseInt(et.substring(0, 2)),
                Integer.parseInt(et.substring(2, 4))
        );

        frequency = getFrequency(info.getFrequency());
        dbId = info.getId();
        isDefault = info.getIsDefault();
        isOpen = info.getIsOpen();
    }

    /**
     * Builds a fresh row from the current state, taking the user id from the HealthNetConfig
     * singleton rather than from this object; startTime and endTime must already be set, or this
     * throws a NullPointerException.
     */
    public EnvironmentAlcoholDb getEnvironmentAlcohol() {
        EnvironmentAlcoholDb info = new EnvironmentAlcoholDb();
        info.setStartTime(startTime.getMqttTime());
        info.setEndTime(endTime.getMqttTime());
        info.setFrequency(getMqttFrequency());
        info.setUserId(HealthNetConfig.getInstance().getUserID());
        info.setId(dbId);
        info.setIsOpen(isOpen);
        info.setIsDefault(isDefault);
        return info;
    }

    /**
     * Sorts the entries by getNumber so the digits come out in ascending day-number order whatever
     * the map's iteration order, then appends the number of each day set to true; checked days
     * numbered 3 and 1 give "13".
     */
    public String getMqttFrequency() {
        StringBuilder fb = new StringBuilder();
        if (null != frequency && frequency.size() > 0) {
            List<Map.Entry<ClockWeekType, Boolean>> list_temp = new ArrayList<Map.Entry<ClockWeekType, Boolean>>(frequency.entrySet());
            Collections.sort(list_temp, new Comparator<Map.Entry<ClockWeekType, Boolean>>() {
                @Override
                public int compare(Map.Entry<ClockWeekType, Boolean> entry, Map.Entry<ClockWeekType, Boolean> other) {
                    return entry.getKey().getNumber() - other.getKey().getNumber();
                }
            });
            List<Map.Entry<ClockWeekType, Boolean>> list = list_temp;

            for (int i = 0; i < list.size(); i++) {
                Map.Entry<ClockWeekType, Boolean> entry = list.get(i);
                // Unboxes the Boolean, so a map entry holding null throws here.
                if (entry.getValue()) {
                    fb.append(entry.getKey().getNumber());
                }
            }
        }
        // No checked days, or a null or empty map, is written as "0", which is the value
        // getFrequency reads back as all days off.
        if (fb.length() == 0) {
            fb.append(0);
        }
        return fb.toString();
    }

    /**
     * Starts with all seven days false so the result always has seven keys, then sets a day true
     * for each character '1' (Monday) through '7' (Sunday). Other characters are skipped and
     * repeats are harmless, so "135" marks Monday, Wednesday and Friday.
     */
    private Map<ClockWeekType, Boolean> getFrequency(String frequency) {
        Map<ClockWeekType, Boolean> map = new HashMap<>();

        map.put(ClockWeekType.Monday, false);
        map.put(ClockWeekType.Tuesday, false);
        map.put(ClockWeekType.Wednesday, false);
        map.put(ClockWeekType.Thursday, false);
        map.put(ClockWeekType.Friday, false);
        map.put(ClockWeekType.Saturday, false);
        map.put(ClockWeekType.Sunday, false);

        if (TextUtils.isEmpty(frequency)) {
            return map;
        }

        if (frequency.equals("0")) {
            return map;
        }

        for (int i = 0; i < frequency.length(); i++) {

            if (frequency.substring(i, i + 1).equals("1")) {
                map.put(ClockWeekType.Monday, true);
            } else if (frequency.substring(i, i + 1).equals("2")) {
                map.put(ClockWeekType.Tuesday, true);
            } else if (frequency.substring(i, i + 1).equals("3")) {
                map.put(ClockWeekType.Wednesday, true);
            } else if (frequency.substring(i, i + 1).equals("4")) {
                map.put(ClockWeekType.Thursday, true);
            } else if (frequency.substring(i, i + 1).equals("5")) {
                map.put(ClockWeekType.Friday, true);
            } else if (frequency.substring(i, i + 1).equals("6")) {
                map.put(ClockWeekType.Saturday, true);
            } else if (frequency.substring(i, i + 1).equals("7")) {
                map.put(ClockWeekType.Sunday, true);
            }

        }

        return map;
    }

    public ClockTime getStartTime() {
        return startTime;
    }

    public void setStartTime(ClockTime startTime) {
        this.startTime = startTime;
    }

    public ClockTime getEndTime() {
        return endTime;
    }

    public void setEndTime(ClockTime endTime) {
        this.endTime = endTime;
    }

    public Map<ClockWeekType, Boolean> getFrequency() {
        return frequency;
    }

    public void setFrequency(Map<ClockWeekType, Boolean> frequency) {
        this.frequency = frequency;
    }

    /**
     * Sorts by the enum's natural declaration order, not by getNumber, and returns the positions
     * of true entries in that sorted list. A full seven-day map whose second and fifth entries are
     * true gives [1, 4]. A null or empty map gives null, and a map missing some days shifts the
     * positions.
     */
    public Integer[] getFrequencyCheckIndexs() {
        if (null == frequency || frequency.size() == 0) {
            return null;
        }
        List<Map.Entry<ClockWeekType, Boolean>> list_Data = new ArrayList<>(frequency.entrySet());
        Collections.sort(list_Data, new Comparator<Map.Entry<ClockWeekType, Boolean>>() {

            @Override
            public int compare(Map.Entry<ClockWeekType, Boolean> entry, Map.Entry<ClockWeekType, Boolean> other) {
                return entry.getKey().compareTo(other.getKey());
            }
        });
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < list_Data.size(); i++) {
            if (list_Data.get(i).getValue()) {
                list.add(i);
            }
        }

        return list.toArray(new Integer[list.size()]);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
