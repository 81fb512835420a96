/*
 * Masks phone numbers for display.
 */
package com.norribex.health.help;

import android.text.TextUtils;

public class StringHelp {



    public static  String getFuzzyNumber(String phone){
        if(TextUtils.isEmpty(phone)){
            return null;
        }
        // Only input over seven characters is masked, e.g. 13812345678 becomes 138****5678; null
        // or empty input gives null.
        if(phone.length()>7){
            String center=phone.substring(3,7);
            return phone.substring(0,3)+"****"+phone.substring(3+center.length());
        }
        return phone;
    }
}
