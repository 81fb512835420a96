/*
 * Converts raw readings into DataUnitInfo display values in the unit system the current user
 * chose, pairing the number with a unit label and, for some methods, a formatted string. Each
 * user-dependent method looks up the user record by the ID held in HealthNetConfig and branches on
 * its unit type, where "2" selects mile, inch and pound units and a temperature unit type of "4"
 * selects Fahrenheit. Alcohol readings arrive in mg/100ml; AlcoholUnitConversion picks the target
 * unit, by default from the BLE device config, and dispatches to one Alcohol2* method. The decimal
 * places of alcohol values come from OtherTools.getDrinkValuePointCount.
 */
package com.norribex.health.unit;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.BobyTempType;
import com.norribex.health.obj.DataUnitInfo;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserBaseInfoDB;

public class ConversionUnit {

    private static double ft = 3.280839895;// 1m 对应 3.280839895 ft

    /**
     * Miles per metre; DistanceMile applies it to metres, while SoprtPace and SoprtAvgSpeed scale
     * it by 1000 to get miles per kilometre (about 0.6214).
     */
    private static double mile = 0.00062137119223485;// 1m 对应  0.00062137119223485 mile

    /**
     * 温度转换
     *
     * @param temp °C
     * @return
     */
    public static DataUnitInfo Temp(float temp) {
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        float ttemp = temp;
        String unit = "°C";
        // The conversion keeps full float precision, e.g. 37 °C becomes 98.6 °F.
        if (user.getTempUnitType().equals("4")) {
            ttemp = temp * 1.8f + 32;
            unit = "°F";
        }
        String value = null;
        // The Lo/Hi range check uses the original Celsius input, so the thresholds in
        // OtherTools.tempType apply unchanged whichever unit is displayed; the numeric ttemp is
        // still returned when the text is "Lo" or "Hi".
        BobyTempType type = OtherTools.tempType(temp);
        switch (type) {
            default:
                int pointCount = 1;
                value = OtherTools.value2Str(pointCount, ttemp);
                break;
            case Low:
                value = "Lo";
                break;
            case Hi:
                value = "Hi";
                break;
        }
        return new DataUnitInfo(ttemp, unit, value);
    }

    /**
     * 公里转换单位
     *
     * @param Distance
     */
    public static DataUnitInfo DistanceMile(float Distance) {
        boolean isMile = false;
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        if (user != null && user.getUnitType().equals("2")) {
            isMile = true;
        }
        float ttemp = 0;
        String unit = "";
        if (isMile) {
            ttemp = (float) (Distance * mile);
            unit = MyApplication.getmContext().getString(R.string.sport_unit_1);
        } else {
            ttemp = Distance / 1000f;
            unit = MyApplication.getmContext().getString(R.string.distanceUnit);
        }
        return new DataUnitInfo(ttemp, unit);
    }

    /**
     * 公里转换单位
     *
     * @param Distance 公里
     */
    public static DataUnitInfo DistanceKm(float Distance) {
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        float value = Distance;
        String unit = "";
        if (user.getUnitType().equals("2")) {// mile
            // The value is divided by the miles-per-km factor, e.g. 10 becomes about 16.09.
            value = (float) (value / 0.62137119223485);
            unit = MyApplication.getmContext().getString(R.string.sport_unit_1);
        } else {
            unit = MyApplication.getmContext().getString(R.string.distanceUnit);
        }
        return new DataUnitInfo(value, unit);
    }

    /**
     * 配速 value单位  min/kt
     *
     * @param value  min/kt
     * @return
     */
    public static DataUnitInfo SoprtPace(float value) {
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        String unit = "";
        if (user.getUnitType().equals("2")) {// mile
            value = (float) (value / (mile * 1000));// 多乘1000公里转英里
            unit = MyApplication.getmContext().getString(R.string.sport_unit_1);
        } else {
            unit = MyApplication.getmContext().getString(R.string.distanceUnit);
        }
        return new DataUnitInfo(value, unit);
    }

    /**
     * 平均速度单位转换 value单位 km/h
     *
     * @param value  km/h
     * @return
     */
    public static DataUnitInfo SoprtAvgSpeed(float value) {
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        String unit = "";
        if (user.getUnitType().equals("2")) {// mile
            // Speed is distance per time, so it is multiplied instead: 10 km/h becomes about 6.21
            // mile/h.
            value = (float) (value * mile * 1000);
            unit = MyApplication.getmContext().getString(R.string.sport_unit_1) + "/" + MyApplication.getmContext().getString(R.string.hour);
        } else {
            unit = MyApplication.getmContext().getString(R.string.distanceUnit) + "/h";
        }
        return new DataUnitInfo(value, unit);
    }

    /**
     * 距离，单位固定为米
     *
     * @param Distance
     */
    public static DataUnitInfo Distanceft(float Distance) {
        float value = Distance;
        String unit = "";
        unit = "m";

        return new DataUnitInfo(value, unit);
    }


    /**
     * cm转inch(1inch)
     *
     * @param cm
     */
    public static DataUnitInfo DisCm2In(float cm) {
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        float value = cm;
        String unit = "";
        String sValue = "";
        if (user.getUnitType().equals("2")) {// inch
            // 170 cm becomes about 66.93, formatted with two decimals; the other branch leaves the
            // value unchanged and formats it with one decimal.
            value = (float) (value * 0.3937);
            unit = MyApplication.getmContext().getString(R.string.sport_unit_2);
            sValue = OtherTools.value2Str(2, value);
        } else {
            unit = MyApplication.getmContext().getString(R.string.unit_cadence);
            sValue = OtherTools.value2Str(1, value);
        }
        return new DataUnitInfo(value, unit, sValue);
    }


    /**
     * 千克转换位磅
     *
     * @param Distance
     */
    public static DataUnitInfo WeightKg2Pound(float Distance) {
        UserBaseInfoDB user = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        float value = Distance;
        String unit = "";
        String sValue = "";
        if (user.getUnitType().equals("2")) {// pound
            // 70 kg becomes about 154.32; both branches format the text with zero decimal places.
            value = (float) (value * 2.2046);
            unit = MyApplication.getmContext().getString(R.string.unit_pound);
            sValue = OtherTools.value2Str(0, value);
        } else {
            unit = MyApplication.getmContext().getString(R.string.userWeightUnit);
            sValue = OtherTools.value2Str(0, value);
        }
        return new DataUnitInfo(value, unit, sValue);
    }

    /**
     * 酒精测试转MG/L
     *
     * @param value
     * @return
     */
    public static DataUnitInfo Alcohol2mgL(float value, AlcoholTestType alcoholTestType) {
        // For example 50 mg/100ml gives 500 / 2200, about 0.227 mg/L.
        float result = value * 10.0F / 2200.0F;

        String sResult = OtherTools.value2Str(OtherTools.getDrinkValuePointCount(result, AlcoholUnit.MgL, alcoholTestType), result);
        return new DataUnitInfo(result, "mg/L", sResult);
    }

    /**
     * 酒精测试转g/L 1mg/100ml=0.01g/L
     *
     * @param value
     * @return
     */
    public static DataUnitInfo Alcohol2gL(float value, AlcoholTestType alcoholTestType) {
        // For example 80 mg/100ml gives 0.8 g/L.
        float result = value / 100f;
        String sResult = OtherTools.value2Str(OtherTools.getDrinkValuePointCount(result, AlcoholUnit.GL, alcoholTestType), result);
        return new DataUnitInfo(result, "g/L", sResult);
    }

    /**
     * 酒精测试转%BAC
     *
     * @param value
     * @return
     */
    public static DataUnitInfo Alcohol2bac100(float value, AlcoholTestType alcoholTestType) {
        // For example 80 mg/100ml gives 0.08 %BAC.
        float result = value / 1000f;
        String sResult = OtherTools.value2Str(OtherTools.getDrinkValuePointCount(result, AlcoholUnit.Bac100, alcoholTestType), result);
        return new DataUnitInfo(result, "%BAC", sResult);
    }

    /**
     * 酒精测试转‰BAC
     *
     * @param value
     * @return
     */
    public static DataUnitInfo Alcohol2bac1000(float value, AlcoholTestType alcoholTestType) {
        // Same arithmetic as Alcohol2gL: 80 mg/100ml gives 0.8 ‰BAC; only the label and the
        // point-count unit differ.
        float result = value / 100f;
        String sResult = OtherTools.value2Str(OtherTools.getDrinkValuePointCount(result, AlcoholUnit.Bac1000, alcoholTestType), result);
        return new DataUnitInfo(result, "‰BAC", sResult);
    }

    /**
     * 将MG/100ml转换成当前单位
     *
     * @param value
     * @return
     */
    public static DataUnitInfo AlcoholUnitConversion(float value, AlcoholTestType alcoholTestType) {
        // The target unit is read from the BLE device data config each call, so a change on the
        // device takes effect immediately.
        return AlcoholUnitConversion(value, ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit(), alcoholTestType);
    }

    /**
     * 将MG/100ml转换成当前单位
     *
     * @param value
     * @param alcoholUnitType
     * @return
     */
    public static DataUnitInfo AlcoholUnitConversion(float value, int alcoholUnitType) {
        // The int is used as an ordinal into AlcoholTestType.values(), not as a unit; an index
        // outside that array throws ArrayIndexOutOfBoundsException. The unit still comes from the
        // device config.
        return AlcoholUnitConversion(value, ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit(), com.velvonex.cemhealthble.type.AlcoholTestType.values()[alcoholUnitType]);
    }

    /**
     * Converts a reading taken as a Daily test. When the device unit is Mg100ml it is swapped to
     * Mg100ml2, so the text gets a fixed two decimals instead of the point count chosen by
     * getDrinkValuePointCount.
     */
    public static DataUnitInfo AlcoholUnitConversionEnv(float value) {
        AlcoholUnit unit = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit();
        if (unit == AlcoholUnit.Mg100ml) {
            unit = AlcoholUnit.Mg100ml2;
        }
        return AlcoholUnitConversion(value, unit, AlcoholTestType.Daily);
    }

    public static DataUnitInfo AlcoholUnitConversion(float value, AlcoholUnit aaUnit, AlcoholTestType alcoholTestType) {
        // A null unit falls back to mg/100ml and is then handled by the default branch.
        if (aaUnit == null) {
            aaUnit = AlcoholUnit.Mg100ml;
        }
        DataUnitInfo dataUnit = null;
        switch (aaUnit) {
            case MgL:
                dataUnit = ConversionUnit.Alcohol2mgL(value, alcoholTestType);
                break;
            case GL:
                dataUnit = ConversionUnit.Alcohol2gL(value, alcoholTestType);
                break;
            case Bac100:
                dataUnit = ConversionUnit.Alcohol2bac100(value, alcoholTestType);
                break;
            case Bac1000:
                dataUnit = ConversionUnit.Alcohol2bac1000(value, alcoholTestType);
                break;
            case Mg100ml2:
                dataUnit = new DataUnitInfo(value, "mg/100ml", OtherTools.value2Str(2, value));
                break;
            default:
                // For Standard tests the mg/100ml value is truncated toward zero before
                // formatting, e.g. 45.7 becomes 45, and the truncated number is also the stored
                // value.
                if (alcoholTestType != null && alcoholTestType == AlcoholTestType.Standard) {
                    value = (int) value;
                }
                dataUnit = new DataUnitInfo(value, "mg/100ml", OtherTools.value2Str(OtherTools.getDrinkValuePointCount(value, aaUnit, alcoholTestType), value));
                break;
        }
        return dataUnit;
    }


}
