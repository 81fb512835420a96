/*
 * Sorts the phone into a ManufacturerType by lower-casing Build.MANUFACTURER and Build.BRAND and
 * testing both against keyword groups in a fixed order. The first group that matches decides the
 * result, and no state is kept between calls.
 */
package com.norribex.navigatestrategy;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 手机厂商
 */
public class ManufacturerUtils {

    /**
     * 由 Build.MANUFACTURER / Build.BRAND 判断厂商，荣耀归华为，红米归小米，iQOO 归 vivo，一加归 ONEPLUS，未知为 OTHERS
     *
     * @return
     */
    public static ManufacturerType getManufacturer() {
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        // Checks run top to bottom and the first hit returns, so when the two fields match
        // different groups the earlier group wins. For example, manufacturer "oppo" with brand
        // "realme" gives REALME, because the realme test comes before the oppo one.
        if (is(manufacturer, brand, "huawei", "honor")) return ManufacturerType.HUAWEI;
        if (is(manufacturer, brand, "vivo", "iqoo")) return ManufacturerType.VIVO;
        if (is(manufacturer, brand, "oneplus")) return ManufacturerType.ONEPLUS;
        if (is(manufacturer, brand, "realme")) return ManufacturerType.REALME;
        if (is(manufacturer, brand, "oppo")) return ManufacturerType.OPPO;
        if (is(manufacturer, brand, "xiaomi", "redmi")) return ManufacturerType.XIAOMI;
        if (is(manufacturer, brand, "meizu")) return ManufacturerType.MEIZU;
        if (is(manufacturer, brand, "samsung")) return ManufacturerType.SAMSUNG;
        if (is(manufacturer, brand, "letv", "leeco")) return ManufacturerType.LETV;
        if (is(manufacturer, brand, "smartisan")) return ManufacturerType.SMARTISAN;
        if (is(manufacturer, brand, "lenovo", "zuk")) return ManufacturerType.LENOVO;
        if (is(manufacturer, brand, "coolpad", "yulong")) return ManufacturerType.COOLPAD;
        if (is(manufacturer, brand, "zte", "nubia")) return ManufacturerType.ZTE;
        return ManufacturerType.OTHERS;
    }

    private static String lower(String value) {
        // Null or empty becomes "" so the contains() calls below never see null; Locale.ROOT keeps
        // lower-casing independent of the device language.
        return TextUtils.isEmpty(value) ? "" : value.toLowerCase(Locale.ROOT);
    }

    /**
     * True when any name is a substring of either string, so "redmi note" matches "redmi"; with no
     * names given it returns false.
     */
    private static boolean is(String manufacturer, String brand, String... names) {
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) return true;
        }
        return false;
    }
}
