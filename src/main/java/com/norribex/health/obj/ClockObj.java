/*
 * Describes one alarm: its time, whether it is on, its name, and a map from weekday to a repeat
 * flag. Two methods turn that map into other forms. getFrequencyCheckIndexs gives the positions of
 * the checked days after sorting by enum order, and getMqttFrequency builds a digit string from
 * the checked days' device numbers, or "0" when none are checked. Both read the map directly, so
 * it must be set first.
 */
package com.norribex.health.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ClockObj implements Serializable {

    private ClockTime clockTime;

    private boolean isOpen;

    private String name;

    /**
     * 频率
     */
    private Map<ClockWeekType, Boolean> frequency;


    public ClockObj(ClockTime clockTime, boolean isOpen, String name) {
        this.clockTime = clockTime;
        this.isOpen = isOpen;
        this.name = name;
    }

    public ClockObj() {

    }

    public ClockTime getClockTime() {
        return clockTime;
    }

    public void setClockTime(ClockTime clockTime) {
        this.clockTime = clockTime;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<ClockWeekType, Boolean> getFrequency() {
        return frequency;
    }

    public void setFrequency(Map<ClockWeekType, Boolean> frequency) {
        this.frequency = frequency;
    }

    /**
     * Returns null, not an empty array, when the map is null or empty. Entries are sorted by enum
     * declaration order, which starts at Sunday, and each index returned is a position in that
     * sorted list, not the day's number. For example, a map of all seven days with Sunday and
     * Monday set to true gives [0, 1].
     */
    public Integer[] getFrequencyCheckIndexs() {
        if (frequency == null || frequency.size() == 0) {
            return null;
        }
        List<Map.Entry<ClockWeekType, Boolean>> list =
                new ArrayList<>(frequency.entrySet());
        Collections.sort(list,
                new Comparator<Map.Entry<ClockWeekType, Boolean>>() {
                    @Override
                    public int compare(
                            Map.Entry<ClockWeekType, Boolean> o1,
                            Map.Entry<ClockWeekType, Boolean> o2) {
                        return o1.getKey().compareTo(o2.getKey());
                    }
                });

        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map.Entry<ClockWeekType, Boolean> entry = list.get(i);
                if (entry.getValue())
                    integers.add(i);
        }

        return integers.toArray(new Integer[integers.size()]);
    }

    /**
     * 获取闹钟下载的频率
     */
    public String getMqttFrequency() {
        StringBuilder builder = new StringBuilder();
        if (frequency != null && frequency.size() > 0) {
            List<Map.Entry<ClockWeekType, Boolean>> list =
                    new ArrayList<>(frequency.entrySet());
            Collections.sort(list,
                    new Comparator<Map.Entry<ClockWeekType, Boolean>>() {
                        @Override
                        public int compare(
                                Map.Entry<ClockWeekType, Boolean> o1,
                                Map.Entry<ClockWeekType, Boolean> o2) {
                            // Sorts by device number, so Monday (1) comes first and Sunday (7)
                            // comes last, unlike the enum order used in getFrequencyCheckIndexs.
                            return o1.getKey().getNumber() - o2.getKey().getNumber();
                        }
                    });
            for (int i = 0; i < list.size(); i++) {
                Map.Entry<ClockWeekType, Boolean> entry = list.get(i);
                // Appends each checked day's number with no separator; with Monday, Wednesday and
                // Sunday checked the result is "137".
                if (entry.getValue())
                    builder.append(entry.getKey().getNumber());
            }
        }

        // A missing map, an empty map or no checked day all yield "0".
        if (builder.length() == 0) {
            builder.append(0);
        }
        return builder.toString();

    }

}
