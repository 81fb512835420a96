/*
 * Decides whether a dated message falls within the current time window selected by model, using
 * DateTimeUtils to compute that window from the present moment. Only message types 1 to 3 are
 * checked; any other type or model yields false.
 */
package com.norribex.health.help;

import com.norribex.health.unit.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupTools {
    /**
     * 判断每一条信息是否有效
     * @param type
     * @param date
     */
    public static boolean isEfficaciousMessage(int type,int model,Date date){
        switch (type){
            case 1:
            case 2:
            case 3:
                switch (model){
                    case 1:
                        // Model 1 needs an exact match: compareTo returns 0 only when the message
                        // date equals one of the dates DateTimeUtils puts in the list, to the
                        // millisecond.
                        List<Date> list = new ArrayList<>();
                        DateTimeUtils.getWeekLastDay(new Date(),list);
                        for (int i =0 ;i<list.size();i++){
                            Date d = list.get(i);
                            if (date !=null && date.compareTo( d) ==0 ){
                                return true;
                            }
                        }
                        break;
                    case 2:
                        List<Date> thisWeekDays = new ArrayList<>();
                        DateTimeUtils.getWeekToDay(new Date(),thisWeekDays);
                        // Model 2 treats the first and last entries of the list as an inclusive
                        // range; date must be non-null here and in model 3, since only model 1
                        // checks it.
                        if (date.getTime()>= thisWeekDays.get(0).getTime() && date.getTime() <=thisWeekDays.get(thisWeekDays.size()-1).getTime()){
                            return true;
                        }
                        break;
                    case 3:
                        Date today = new Date();
                        Date mouthStartDay = DateTimeUtils.getMouthStartDay(today);
                        Date mouthEndDay = DateTimeUtils.getMouthEndDay(today);
                        // Both month bounds are inclusive, so a date exactly at the start or end
                        // instant counts.
                        if (date.getTime() >=mouthStartDay.getTime() && date.getTime() <=mouthEndDay.getTime()){
                            return true;
                        }
                        break;
                }
                break;
        }

        return false;
    }


}
