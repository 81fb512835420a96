/*
 * Maps dialing codes to locales using the CountryCodes string array, whose entries are
 * "dialCode,countryCode" pairs split on the comma, and fills the views that show them.
 */
package com.norribex.health.help;

import android.text.TextUtils;
import android.widget.TextView;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

import java.util.Locale;

public class CountryUtils {

    /**
     * An explicit country wins. Otherwise the device locale is returned if its country is listed
     * under this dial code, else the last listed country for it, e.g. "1" with entries US and CA
     * on a German device gives CA, or null if the code is unlisted.
     */
    public static Locale getLocaleFormCode(String nation, String locate){
        if(!TextUtils.isEmpty(locate)){
            return new Locale("",locate);
        }
        Locale locale = Locale.getDefault();
        Locale def = null;
        String[] countryCodes = MyApplication.getmContext().getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            String[] info = countryCodes[i].split(",");
            if(info[0].equals(nation) && info[1].equals(locale.getCountry())){
                return locale;
            }else if(info[0].equals(nation)){
                def = new Locale("",info[1]);
            }
        }
        return def;
    }

    public static void setLocaleInfo(Locale locale ,String nationCode, TextView nationCodeView, TextView countryView) {
        // Russia is shown with the prefix "8"; every other country gets "+" followed by the dial
        // code.
        if(locale.getCountry().equals("RU")){
            nationCodeView.setText("8");
        }else{
            nationCodeView.setText("+"+nationCode);
        }
        countryView.setText(locale.getDisplayCountry() + " + " + nationCode);
    }

    /**
     * Falls back to the first dial code listed for the device's country when none is stored; if
     * there is no match, the empty stored value is returned.
     */
    public static String getUserLoginCountryCode(){
        String nationCode = PreferencesUtils.getUserCountryCode();
        if(TextUtils.isEmpty(nationCode)){
            Locale locale = Locale.getDefault();
            String[] countryCodes = MyApplication.getmContext().getResources().getStringArray(R.array.CountryCodes);
            for (int i = 0; i < countryCodes.length; i++) {
                String[] info = countryCodes[i].split(",");
                if(info[1].equals(locale.getCountry())){
                    return info[0];
                }
            }
        }
        return nationCode;
    }



}
