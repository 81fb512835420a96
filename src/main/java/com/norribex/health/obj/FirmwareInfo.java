package com.norribex.health.obj;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirmwareInfo {
    private String verStr;
    private int[] verInt;

    /**
     * Splits on dots and takes the first digit run of each part, so "V1.2.3b" gives [1, 2, 3].
     * With no dot, or with null input, verInt stays null.
     */
    public FirmwareInfo(String v) {
        if (v != null) {
            verStr = v;
            if (verStr.contains(".")) {
                String[] verStrArr = verStr.split("\\.");
                verInt = new int[verStrArr.length];

                for (int i = 0; i < verStrArr.length; i++) {
                    verInt[i] = str2Int(verStrArr[i]);
                }
            }
        }
    }


    /**
     * Returns true when v is greater than this, comparing segments in order from the first, with
     * missing segments counting as 0. Without both arrays, it falls back to string order and returns true
     * when v sorts after this.
     */
    public boolean compareTo(FirmwareInfo v) {
        if (verInt != null && v.verInt != null) {
            boolean flag = false;
            for (int i = 0; i < v.verInt.length; i++) {
                int cur = verInt.length > i ? verInt[i] : 0;
                if (v.verInt[i] > cur) {
                    flag = true;
                    break;
                }
                if (v.verInt[i] < cur) {
                    break;
                }
            }

            return flag;
        }
        return v.verStr.compareTo(verStr) <= 0 ? false : true;
    }


    /**
     * A part with no digits counts as 0. A digit run beyond the int range throws
     * NumberFormatException.
     */
    private int str2Int(String v) {
        String regEx = "\\d+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(v);
        if (m.find()) {
            return Integer.parseInt(m.group());
        }
        return 0;
    }

}
