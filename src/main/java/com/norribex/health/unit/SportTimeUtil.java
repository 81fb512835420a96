/*
 * Formats workout durations given in seconds as minute/second or hour/minute/second strings.
 */
package com.norribex.health.unit;

public class SportTimeUtil {
    /**
     * 格式化成 00'00''
     * @param useTimeS 运动时间 单位 s
     */
    public static String timeFormat(int useTimeS){
        // The zero or negative case returns a single-digit minute field, unlike the %02d format
        // below.
        if(useTimeS<=0){
            return "0'00''";
        }
        // 125 s gives m=2 and s=5, which becomes "02'05''". Minutes are not capped, so 6000 s
        // becomes "100'00''".
        int m=useTimeS/60;
        int s=useTimeS%60;
        return String.format("%02d'%02d''",m,s);
    }
    /**
     * 格式化成 00'00''
     * @param useTimeS 运动时间 单位 s
     */
    public static String timeFormat(long useTimeS){
        if(useTimeS<=0){
            return "0'00''";
        }
        long m=useTimeS/60;
        long s=useTimeS%60;
        return String.format("%02d'%02d''",m,s);
    }

    /**
     * 格式化成 00:00:00
     * @param sumS 运动时间 单位 s
     */
    public static String timeFormatStr(int sumS){
        if(sumS<=0){
            return "00:00:00";
        }
        // 3725 s gives mm=62, h=1, m=2 and s=5, which becomes "01:02:05". Hours can grow past two
        // digits.
        int mm=sumS/60;
        int h=mm/60;
        int m=mm%60;
        int s=sumS%60;
        StringBuilder sumTime=new StringBuilder();
        if (h<10){
            sumTime.append("0");
        }
        sumTime.append(h).append(":");
        if (m<10){
            sumTime.append("0");
        }
        sumTime.append(m).append(":");
        if (s<10){
            sumTime.append("0");
        }
        sumTime.append(s);
        return sumTime.toString();
    }
}
