/*
 * Gathers stateless helpers for display and device handling. They cover duration and pace
 * formatting, lenient string-to-number parsing, decimal formatting, pressure and body-temperature
 * bands, alcohol decimal places, and QR parsing that can open a connection screen. The alcohol
 * helpers read the configured AlcoholUnit from the ZensaTixBleSDK singleton on every call, and
 * every getDrinkValuePointCount overload ends in the three-argument form. qrToConnectDevice builds
 * on qrToDevice, and checkDeviceInfo checks a parsed device against name markers chosen by
 * SystemActionHelp flags.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.norribex.health.R;
import com.norribex.health.activity.ConnectDeviceActivity;
import com.norribex.health.enmutype.BobyTempType;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.QrDeviceInfo;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthble.type.SyncDataType;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherTools {


    /**
     * Formats the span from date1 to date2 through Timediff, so date2 is expected to be the later
     * time.
     */
    public static String Time(Date date1, Date date2) {
        String gap = "";
        long timegap =0;
        timegap = date2.getTime() - date1.getTime();
        gap = Timediff(timegap);
        return gap;
    }

    // 时长格式化为 时:分:秒
    public static String Timediff(long timegap) {
        String gap = "";

        // Each field subtracts the larger units already counted. So 3,725,000 ms gives 1 hour, 2
        // minutes and 5 seconds, shown as "01:02:05". Hours do not wrap at 24, so 25 hours show as
        // "25:00:00".
        Long hours = timegap / (60 * 60 * 1000);
        Long minutes = timegap / (60 * 1000) - hours * 60;
        Long seconds = (timegap / 1000 - hours * 60 * 60 - minutes * 60);
        gap = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        return gap;
    }

    // 时长格式化为分钟数
    public static String TimediffMin(long timegap) {
        String gap = "";
        // Zero or negative gaps show "0", and gaps under one minute show "<1". Longer gaps show
        // whole minutes, rounded down, so 119,999 ms shows "1".
        if (timegap<=0) {
            gap = "0";
        }else {
            Long minutes = timegap / (60 * 1000);
            if (minutes>0) {
                gap =  minutes+"";
            }else{
                gap ="<1";
            }
        }

        return gap;
    }

    // 秒数格式化为 天,时:分:秒
    public static String TimediffSecond(int secondGap) {
        String gap = "";

        // For example, 90,061 seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as
        // "1,01:01:01". The day prefix appears only when at least one full day is present.
        int day = secondGap / 86400;
        int hour = (secondGap - day * 24 * 60 * 60) / (60 * 60);
        int minute = (secondGap - day * 24 * 60 * 60 - hour * 60 * 60) / (60);
        int second = secondGap - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
        gap = String.format("%02d:%02d:%02d", hour, minute, second);
        if (day > 0) gap = day + "," + gap;
        return gap;
    }

    /**
     * 把字符床转换为浮点数
     */
    public static float String2Float(String text) {
        // Any parse failure, including null or blank text, returns 0. A real zero and bad input
        // therefore look the same to callers.
        float value = 0;
        try{
           value = Float.parseFloat(text);
        }
        catch (Exception e) {

        }
        return value;
    }

    /**
     * 把字符床转换为整型数
     */
    public static int String2Int(String text) {
        // Any failure, including null text or a number outside the int range, returns 0.
        int value = 0;
        try{
            value = Integer.parseInt(text);
        }
        catch (Exception e) {

        }
        return value;
    }


    /**
     * String.format rounds to point decimal places using the default locale, so the decimal
     * separator can differ between devices.
     */
    public static String value2Str(int point, float value) {
        String format = "%." + point + "f";

        return String.format(format, value);
    }

    /**
     * Values below the smallest step that point decimals can show are written as a floor marker
     * instead of rounding to zero. With point 2, 0.004 gives "<0.01" while 0.5 gives "0.50". Point
     * 0 uses a step of 1 and shows "<1".
     */
    public static String value2Str2(int point, float value) {
        float mPointVlue = 1.0f;
        if (point == 0) {
            mPointVlue = 1.0f;
        } else if (point == 1) {
            mPointVlue = 0.1f;
        } else if (point == 2) {
            mPointVlue = 0.01f;
        } else {
            mPointVlue = 0.001f;
        }
        String str = "";
        if (value >= mPointVlue) {
            String format = "%." + point + "f";

            str = String.format(format, value);
        } else {
            str = "<";
            if (point > 0) {
                // Builds a pattern such as "0.%02d", so the digit 1 is zero-padded to point places
                // and gives 0.01 for point 2.
                String floorFormat = "0.%0" + point + "d";
                str += String.format(floorFormat, 1);
            } else {
                str += "1";
            }
        }

        return str;

    }

    /**
     * 获取体压评语
     */
    public static String getPressureString(Context mContent, float value) {
        // Maps a pressure value to one of four comment strings, for the bands up to 29, 30 to 59,
        // 60 to 79 and 80 to 99. Zero, negative values and values above 99 return an empty string.
        String str = "";
        if (value > 0) {
            if (value <= 29) {
                str = mContent.getResources().getString(R.string.pressure_str1);
            } else if (value >= 30 && value <= 59) {
                str = mContent.getResources().getString(R.string.pressure_str2);
            } else if (value >= 60 && value <= 79) {
                str = mContent.getResources().getString(R.string.pressure_str3);
            } else if (value >= 80 && value <= 99) {
                str = mContent.getResources().getString(R.string.pressure_str4);
            }
        }
        return str;
    }

    public static int getPressureColor(Context mContent, float value) {
        // Uses the same bands as getPressureString. Blue is the fallback when no band applies,
        // including zero and values above 99.
        int str = mContent.getResources().getColor(R.color.bluelinecolor);
        if (value > 0) {
            if (value <= 29) {
                str = mContent.getResources().getColor(R.color.bluelinecolor);
            } else if (value >= 30 && value <= 59) {
                str = mContent.getResources().getColor(R.color.greenlinecolor);
            } else if (value >= 60 && value <= 79) {
                str = mContent.getResources().getColor(R.color.yellowlinecolor);
            } else if (value >= 80 && value <= 99) {
                str = mContent.getResources().getColor(R.color.redlinecolor);
            }
        }
        return str;
    }

    /**
     * 移动速度配速
     */
    public static String formatPace(int secends) {
        // Splits the count by 60 into two zero-padded fields marked with ' and ''. For example,
        // 330 gives "05'30''", and zero or negative input shows "--".
        String str = "--";
        if (secends > 0) {
            int h = secends / 60;
            int m = secends % 60;
            str = String.format("%02d'%02d\'\'",h,m);
        }
        return str;
    }

    public static QrDeviceInfo qrToDevice(String deviceinfo) {

        QrDeviceInfo qrDevice = null;
        try {
            if (!TextUtils.isEmpty(deviceinfo)) {
                // The pattern needs six colon-separated hex pairs at the very end of the text. The
                // name is everything before the match minus one separator character, so "Meter-1
                // AA:BB:CC:DD:EE:FF" gives the name "Meter-1". Text that is only an address makes
                // substring throw; the exception is caught and null is returned, the same as for
                // text with no match.
                Pattern pattern = Pattern
                        .compile("([0-9a-fA-F]{2})(([:][0-9a-fA-F]{2}){5})$");

                Matcher matcher = pattern.matcher(deviceinfo);
                if (matcher.find()) {
                    String mac = matcher.group();
                    String name = deviceinfo.substring(0,
                            deviceinfo.length() - mac.length() - 1);
                    qrDevice=new QrDeviceInfo(name, mac);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrDevice;
    }

    /**
     * Starts ConnectDeviceActivity with the parsed address and name in the deviceMac and
     * deviceName extras. A false result means the text did not parse and nothing was started.
     */
    public static boolean qrToConnectDevice(String devicetext,
                                            Context mContext) {
        QrDeviceInfo dev=qrToDevice(devicetext);
        if (dev!=null){
            Intent intent = new Intent(mContext, ConnectDeviceActivity.class);
            intent.putExtra("deviceMac",dev.getMac());
            intent.putExtra("deviceName",dev.getName());
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }
    ///电池电量
    public static int getBattery(Context context) {
        // Reads the current charge as a percentage from the system battery service.
        BatteryManager batteryManager = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
        int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return battery;
    }
    public static String temp2String(float temp) {
        DataUnitInfo mDataUnitInfo=ConversionUnit.Temp(temp);
       return mDataUnitInfo.getShowValue();
    }

    public static DataUnitInfo temp2StringObj(float temp) {
        return ConversionUnit.Temp(temp);
    }

    public static BobyTempType tempType(float temp) {
        // Below 32 is Low, 32 up to 35 is None, and 35 up to 37.3 is Normal. 37.3 through 42
        // inclusive is Abnormal, and anything above 42 is Hi. A NaN fails every comparison and
        // also ends up as Hi.
        BobyTempType  bobyTempType = BobyTempType.None;// 低温＜32,32-35偏低,35-37.3正常,37.3-42异常,＞42高温
        if (temp < 32) {
            bobyTempType = BobyTempType.Low;
        }
        else  if (temp >= 32  && temp < 35) {
            bobyTempType = BobyTempType.None;
        }
        else  if (temp >= 35  && temp < 37.3f) {
            bobyTempType = BobyTempType.Normal;
        }
        else  if (temp >= 37.3f  && temp <= 42.0f) {
            bobyTempType = BobyTempType.Abnormal;
        }
        else {
            bobyTempType = BobyTempType.Hi;
        }
        return bobyTempType;
    }

    public static String drink2String(float value, AlcoholTestType testType) {
        // Uses the unit configured in the SDK at the moment of the call, so the same value can
        // print with 0, 1 or 3 decimals depending on that setting.
        AlcoholUnit unit = ZensaTixBleSDK.getInstance().getDevDataConfig()
                .getDevAlcoholUnit();
        int point = getDrinkValuePointCount(value, unit,
                testType);
        return  OtherTools.value2Str(point, value);
    }

    public static int SyncBleType2StringID(SyncDataType dataType) {
        // Types with no case keep 0, so callers should check the result before using it as a
        // string id.
        int msg = 0;
        switch (dataType) {
            case Health:
                msg = R.string.daily;
                break;
            case Temp:
                msg = R.string.temp;
                break;
            case Alcohol:
                msg = R.string.alcohol;
                break;
            case EnvironmentalAlcohol:
                msg = R.string.environmentAlcohol;
                break;
            case Sleep:
                msg = R.string.sleep_title;
                break;
            case Sport:
                msg = R.string.sport;
                break;
            default:
                break;

        }
        return msg;
    }

    public static int getDrinkValuePointCount(float value, int unit,
                                       AlcoholTestType testType) {
        // Starts from the decimal count for the configured unit. It then forces 0 decimals when
        // unit is 1 and the configured unit is Mg100ml.
        AlcoholUnit aUnit =  ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit();
        int drinkPointCount = getDrinkValuePointCount(value, aUnit, testType);
        //默认是1位小数的单位mg/100ml,判断小的数值为0
        if(unit==1&& aUnit == AlcoholUnit.Mg100ml){
            drinkPointCount = 0;
        }
        return drinkPointCount;
    }

    public static int getDrinkValuePointCount(float value, int type) {
        // type is an index into AlcoholTestType.values(), so an index outside the enum throws
        // ArrayIndexOutOfBoundsException.
        return getDrinkValuePointCount(value,  ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit(),AlcoholTestType.values()[type]);
    }

    public static int getDrinkValuePointCount(float value, AlcoholTestType testType) {
        return getDrinkValuePointCount(value,  ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit(),testType);
    }

    public static int getDrinkValuePointCount(float value, AlcoholUnit devUnit, AlcoholTestType testType) {
        int point = 0;
        // Zero always gets 0 decimals. For Mg100ml, a null or non-Standard test type gets 1
        // decimal below 100 and 0 from 100 up, while Standard stays at 0. Every other unit gets 3
        // decimals. For example, 45.6 in Mg100ml with a non-Standard type shows as "45.6".
        if (value == 0) {
            point = 0;
        }
        else {
            if (devUnit == AlcoholUnit.Mg100ml) {
                if (testType == null||testType != AlcoholTestType.Standard){
                    if (value < 100){
                        point = 1;
                    }else{
                        point = 0;
                    }
                }
            } else {
                point = 3;
            }
        }
        return point;
    }

    public static boolean checkDeviceInfo(QrDeviceInfo deviceInfo) {
        // Accepts a device only when its name is non-empty and fits the rule for the current
        // build. When isElectricity and isRocarElectricity are both true, the name must contain
        // one marker. When only isElectricity is true, it must start with one of two prefixes;
        // otherwise it must start with a third prefix. A null device returns false.
        boolean ischeck = false;
        if (deviceInfo != null) {
            String deviceName = deviceInfo.getName();
            if (!TextUtils.isEmpty(deviceName)) {
                if (SystemActionHelp.isElectricity()) {
                    if (SystemActionHelp.isRocarElectricity()) {
                        if (deviceName.contains("M90E")) {
                            ischeck = true;
                        }
                    } else {
                        if (deviceName.startsWith("SLD-")|| deviceName.startsWith("DT-")) {
                            ischeck = true;
                        }
                    }
                } else {
                    if (deviceName.startsWith("Rocar-")) {
                        ischeck = true;
                    }
                }
            }
        }
        return ischeck;
    }

}
