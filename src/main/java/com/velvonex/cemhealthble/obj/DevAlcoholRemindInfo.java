/*
 * Holds an alcohol-test reminder window, a start and an end DevTime, with the weekdays on which it
 * repeats. The weekday map uses the same scheme as the alarm class: bit i of the packed int stands
 * for WeekType.values()[i]. int2Frequency unpacks it in the three-argument constructor, and
 * frequency2Int packs it again for getFrequencyInt.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.WeekType;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DevAlcoholRemindInfo {
    /**
     * Field initializers run before either constructor body, so the no-argument constructor keeps
     * DevTime(8, 0) and DevTime(20, 0), while the three-argument one replaces both.
     */
    private DevTime startTime = new DevTime(8, 0);
    private DevTime endTime = new DevTime(20, 0);
    private Map<WeekType, Boolean> frequency;

    /**
     * Leaves the weekday map empty, so getFrequencyInt returns 0 until days are added.
     */
    public DevAlcoholRemindInfo(){
        initFrequency();
    }

    public DevAlcoholRemindInfo(DevTime startTime, DevTime endTime, int fre) {
        initFrequency();
        this.startTime = startTime;
        this.endTime = endTime;
        int2Frequency(fre);
    }

    private void initFrequency(){
        frequency = new TreeMap<WeekType, Boolean>(new Comparator<WeekType>(){
            @Override
            public int compare(WeekType weekType, WeekType t1) {
                return weekType.compareTo(t1);
            }
        });
    }

    /**
     * Puts an entry for every WeekType: with fre = 3, values()[0] and values()[1] are true and the
     * rest are false.
     */
    private void int2Frequency(int fre){
        int count = WeekType.values().length;
        for (int i=0; i<count; i++){
            int bit = ((fre & (1 << i)) >> i);
            boolean isOpen = true;
            if (bit != 1){
                isOpen = false;
            }
            WeekType weekType = WeekType.values()[i];
            frequency.put(weekType, isOpen);
        }
    }

    /**
     * Days missing from the map add no bit, so they read as off.
     */
    private int frequency2Int(){
        int fre = 0;
        Iterator<Map.Entry<WeekType, Boolean>> iterator = frequency.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<WeekType, Boolean> entry = iterator.next();
            WeekType weekType = entry.getKey();
            boolean isOpen = entry.getValue();
            int bit = isOpen ? 1 : 0;
            int bitClock = bit << weekType.ordinal();
            fre |= bitClock;
        }
        return fre;
    }

    public DevTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DevTime startTime) {
        this.startTime = startTime;
    }

    public DevTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DevTime endTime) {
        this.endTime = endTime;
    }

    public Map<WeekType, Boolean> getFrequency() {
        return frequency;
    }

    public int getFrequencyInt(){
        return frequency2Int();
    }

    public void addFrequency(WeekType weekType, boolean isOpen) {
        this.frequency.put(weekType, isOpen);
    }
}
