/*
 * Formats seconds as minutes and seconds: 125 gives "2'5''", 45 gives "45''", and zero or less
 * gives "0''".
 */
package com.norribex.health.unit;

public class VoiceDurationUtil {

    public static String timeFormat(int seconds){
        if (seconds <= 0) return "0''";
        int m = seconds/60;
        int s = seconds%60;
        String str;
        if(m > 0){
            str = String.format("%s'%s''",m,s);
        }else{
                str = String.format("%s''",s);
        }
        return str;
    }
}
