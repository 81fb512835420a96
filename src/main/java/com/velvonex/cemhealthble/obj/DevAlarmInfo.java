/*
 * Holds one alarm: an id, a name, a DevTime and an on/off flag, plus a map of weekday to repeat
 * flag keyed by WeekType. Both constructors build the map empty. The full constructor then unpacks
 * an int bitmask into it, and getFrequencyInt packs the map back into an int, so bit i always
 * stands for WeekType.values()[i]. Entries added later with addFrequency, or through the live map
 * returned by getFrequency, are counted in the next packed value.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.WeekType;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DevAlarmInfo {
    private int alarmId;
    private String name;
    private DevTime time;
    /**
     * Sorted by WeekType declaration order; a day with no entry adds no bit when packed, so it
     * reads as off.
     */
    private Map<WeekType, Boolean> frequency;
    private boolean isOpen;

    public DevAlarmInfo(){
        initFrequency();
    }

    public DevAlarmInfo(int id, String name, DevTime time, int fre, boolean open) {
        initFrequency();
        alarmId = id;
        this.name = name;
        this.time = time;
        int2Frequency(fre);
        isOpen = open;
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
     * Writes one entry per WeekType, so after this call every day is present. Example: fre = 5
     * (binary 101) sets values()[0] and values()[2] to true and every other day to false; bits at
     * or above the number of WeekType constants are ignored.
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

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int id) {
        alarmId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public DevTime getTime() {
        return time;
    }

    public void setTime(DevTime time){
        this.time = time;
    }

    public Map<WeekType, Boolean> getFrequency() {
        return frequency;
    }

    public int getFrequencyInt(){
        return frequency2Int();
    }

    /**
     * ORs a 1 into bit ordinal for each day mapped to true, so {values()[0]=true,
     * values()[2]=true} gives 1 | 4 = 5. An empty map gives 0.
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

    public void addFrequency(WeekType weekType, boolean isOpen) {
        this.frequency.put(weekType, isOpen);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
