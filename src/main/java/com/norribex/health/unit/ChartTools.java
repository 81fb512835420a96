/*
 * Splits a value range into consecutive bands for chart display. The constructor builds fixed band
 * tables for the Temp, Drink, BloodOxygen, Pressure and EnvironmentalAlcohol types.
 * convertChartDataInterval picks a table by CharDataType, and convertChartData finds the bands
 * holding the minimum and maximum and emits one clipped ChartIntervalDataObj per band between
 * them. Any other type, or a minimum above the maximum, yields an empty list.
 */
package com.norribex.health.unit;

import android.util.Log;
import android.util.Pair;

import com.norribex.health.obj.ChartIntervalDataObj;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.ArrayList;
import java.util.List;

public class ChartTools {
    private String TAG = "ChartTools";
    private Pair<Float, Float> tempLow, tempNo, tempNormal, tempAbnormal, tempHigh;
    private List<Pair<Float, Float>> tempInterval;

    private Pair<Float, Float> pressure1, pressure2, pressure3, pressure4;
    private List<Pair<Float, Float>> pressureInterval;

    private Pair<Float, Float> bloodoxygen1, bloodoxygen2, bloodoxygen3;
    private List<Pair<Float, Float>> bloodoxygenInterval;

    private Pair<Float, Float> drink1, drink2, drink3, drink4, drink5;
    private List<Pair<Float, Float>> drinkInterval;

    private Pair<Float, Float> envDrink1, envDrink2, envDrink3, envDrink4;
    private List<Pair<Float, Float>> envDrinkInterval;


    public ChartTools() {
        // Bands are closed at both ends, so a value in a gap between bands (e.g. 31.95 between
        // 31.9 and 32.0, or 6.05 between 6 and 6.1) or outside the table matches no band; a min or
        // max there produces an empty result.
        tempLow = new Pair<>(0f, 31.9f);
        tempNo = new Pair<>(32.0f, 34.9f);
        tempNormal = new Pair<>(35.0f, 37.2f);
        tempAbnormal = new Pair<>(37.3f, 42.0f);
        tempHigh = new Pair<>(42.1f, 100f);
        tempInterval = new ArrayList<>();

        // Pressure and blood oxygen bands start at 1, so a minimum of 0 or 0.5 gives no match and
        // an empty result.
        pressure1 = new Pair<>(1f, 29f);
        pressure2 = new Pair<>(30f, 59f);
        pressure3 = new Pair<>(60f, 79f);
        pressure4 = new Pair<>(80f, 99f);
        pressureInterval = new ArrayList<>();

        bloodoxygen1 = new Pair<>(1f, 69f);
        bloodoxygen2 = new Pair<>(70f, 90f);
        bloodoxygen3 = new Pair<>(91f, 100f);
        bloodoxygenInterval = new ArrayList<>();

        drink1 = new Pair<>(0f, 6f);
        drink2 = new Pair<>(6.1f, 12f);
        drink3 = new Pair<>(12.1f, 18f);
        drink4 = new Pair<>(18.1f, 70f);
        drink5 = new Pair<>(70.1f, 500f);
        drinkInterval = new ArrayList<>();


        // These bands also leave gaps, such as between 4.99 and 5.
        envDrink1 = new Pair<>(0f, 4.99f);
        envDrink2 = new Pair<>(5f, 19.99f);
        envDrink3 = new Pair<>(20f, 299.99f);
        envDrink4 = new Pair<>(300f, 999f);
        envDrinkInterval = new ArrayList<>();


        // List order must be ascending because convertChartData walks indexes from the minimum's
        // band up to the maximum's band.
        tempInterval.add(tempLow);//32度以下
        tempInterval.add(tempNo);//35度以下低体温
        tempInterval.add(tempNormal);//35度-37.2度 正常体温
        tempInterval.add(tempAbnormal);//37.3度-42度 异常体温
        tempInterval.add(tempHigh);//42度以上 高体温


        pressureInterval.add(pressure1);
        pressureInterval.add(pressure2);
        pressureInterval.add(pressure3);
        pressureInterval.add(pressure4);

        bloodoxygenInterval.add(bloodoxygen1);
        bloodoxygenInterval.add(bloodoxygen2);
        bloodoxygenInterval.add(bloodoxygen3);

        drinkInterval.add(drink1);
        drinkInterval.add(drink2);
        drinkInterval.add(drink3);
        drinkInterval.add(drink4);
        drinkInterval.add(drink5);

        envDrinkInterval.add(envDrink1);
        envDrinkInterval.add(envDrink2);
        envDrinkInterval.add(envDrink3);
        envDrinkInterval.add(envDrink4);

    }


    public List<ChartIntervalDataObj> convertChartDataInterval(float minValue, float maxValue, CharDataType type) {
        List<ChartIntervalDataObj> result = new ArrayList<>();
        // Equal bounds are allowed and produce a single band whose min and max both equal that
        // value.
        if (minValue > maxValue) {
            Log.e(TAG, "error:minValue cannot be greater than maxValue");
            return result;
        }
        // Types without a table fall through and leave the result empty.
        switch (type) {
            case Temp:
                convertChartData(minValue, maxValue, tempInterval, result);
                break;
            case Drink:
                convertChartData(minValue, maxValue, drinkInterval, result);
                break;
            case BloodOxygen:
                convertChartData(minValue, maxValue, bloodoxygenInterval, result);
                break;
            case Pressure:
                convertChartData(minValue, maxValue, pressureInterval, result);
                break;
            case EnvironmentalAlcohol:
                convertChartData(minValue, maxValue, envDrinkInterval, result);
                break;
        }

        for (ChartIntervalDataObj intervalDataObj : result) {
            Log.d(TAG, "convertChart:chartIntervalDataObj:" + intervalDataObj.toString());
        }
        return result;
    }

    private void convertChartData(float minValue, float maxValue, List<Pair<Float, Float>> intervalData, List<ChartIntervalDataObj> result) {
        // Records the index of the band containing each bound and stops once both are found; none
        // of the tables have overlapping bands, so each bound matches at most one band.
        int minIndex = -1, maxIndex = -1;
        int intervalCount = intervalData.size();
        for (int i = 0; i < intervalCount; i++) {
            Pair<Float, Float> interval = intervalData.get(i);
            if (minValue >= interval.first && minValue <= interval.second) {
                minIndex = i;
            }

            if (maxValue >= interval.first && maxValue <= interval.second) {
                maxIndex = i;
            }
            if (minIndex != -1 && maxIndex != -1) {
                break;
            }
        }
        Log.d(TAG, "convertChartTemp:minValue:" + minValue + ",maxValue:" + maxValue + ",minIndex:" + minIndex + ",maxIndex:" + maxIndex);
        // The passed list is cleared first, so it holds only this call's bands.
        result.clear();
        // Temp from 36 to 38.5 gives minIndex 2 and maxIndex 3, count 1, and produces [36, 37.2]
        // and [37.3, 38.5].
        if (minIndex != -1 && maxIndex != -1) {
            int count = maxIndex - minIndex;
            for (int i = 0; i <= count; i++) {
                ChartIntervalDataObj chartDrinkIntervalDataObj = new ChartIntervalDataObj();
                Pair<Float, Float> tempData = intervalData.get(minIndex + i);
                // With both bounds in one band, clamping to the band leaves the caller's own
                // range, e.g. 36 to 37 gives [36, 37].
                if (count == 0) {
                    chartDrinkIntervalDataObj.setMinValue(minValue > tempData.first ? minValue : tempData.first);
                    chartDrinkIntervalDataObj.setMaxValue(maxValue > tempData.second ? tempData.second : maxValue);
                    result.add(chartDrinkIntervalDataObj);
                    break;
                }
                // The first band keeps the caller's min and the band top, the last keeps the band
                // bottom and the caller's max, and middle bands are copied whole; Temp from 30 to
                // 40 gives [30, 31.9], [32, 34.9], [35, 37.2] and [37.3, 40].
                if (i == 0) {
                    chartDrinkIntervalDataObj.setMinValue(minValue);
                    chartDrinkIntervalDataObj.setMaxValue(tempData.second);
                } else if (i == count) {
                    chartDrinkIntervalDataObj.setMinValue(tempData.first);
                    chartDrinkIntervalDataObj.setMaxValue(maxValue);
                } else {
                    chartDrinkIntervalDataObj.setMinValue(tempData.first);
                    chartDrinkIntervalDataObj.setMaxValue(tempData.second);
                }
                result.add(chartDrinkIntervalDataObj);
            }
        }
    }
}
