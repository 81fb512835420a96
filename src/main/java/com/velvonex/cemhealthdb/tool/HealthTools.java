/*
 * Maps a CharDataType chart kind to storage: getTypeColumnName gives the greenDAO Property for
 * that kind and getTypeDBName the name of the table holding it. Both switch on the enum, so a null
 * type throws NullPointerException.
 */
package com.velvonex.cemhealthdb.tool;

import com.velvonex.cemhealthdb.daofile.DevAlcoholInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevEnvironmentalAlcoholDbDao;
import com.velvonex.cemhealthdb.daofile.DevHealthInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevTempInfoDbDao;
import com.velvonex.cemhealthdb.obj.CharDataType;

import org.greenrobot.greendao.Property;

public class HealthTools {

    public static Property getTypeColumnName(CharDataType type)
    {
        // Seven kinds, Sleep included, map to columns of DevHealthInfoDbDao, and the alcohol and
        // temperature kinds map to their own DAO columns. HeartRateLow, HeartRateHight, RunSoprt
        // and any unlisted kind get null here, although those three do have a table in
        // getTypeDBName.
        switch (type)
        {
            case Soprt:
                return DevHealthInfoDbDao.Properties.Steps;
            case Distance:
                return DevHealthInfoDbDao.Properties.Distance;
            case Calories:
                return DevHealthInfoDbDao.Properties.Calories;
            case HeartRate:
                return DevHealthInfoDbDao.Properties.HR;
            case BloodOxygen:
                return DevHealthInfoDbDao.Properties.Spo;
            case Pressure:
                return DevHealthInfoDbDao.Properties.Pressure;
            case Sleep:
                return DevHealthInfoDbDao.Properties.Sleep;
            case Drink:
                return DevAlcoholInfoDbDao.Properties.Alcohol;
            case Temp:
                return DevTempInfoDbDao.Properties.Temp;
            case EnvironmentalAlcohol:
                return DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue;
            default:
                return null;
        }
    }

    public static String getTypeDBName(CharDataType type)
    {
        // Six metric kinds share DEV_HEALTH_INFO_DB, and both heart-rate alarm kinds share
        // HEATH_RATE_ALARM_INFO_DB; unlisted kinds return null.
        switch (type)
        {
            case Soprt:
            case Distance:
            case Calories:
            case HeartRate:
            case BloodOxygen:
            case Pressure:
                return "DEV_HEALTH_INFO_DB";
            case Sleep:
                return "DEV_SLEEP_INFO_DB";
            case Drink:
                return "DEV_ALCOHOL_INFO_DB";
            case Temp:
                return "DEV_TEMP_INFO_DB";
            case EnvironmentalAlcohol:
                return "DEV_ENVIRONMENTAL_ALCOHOL_DB";
            case HeartRateLow:
            case HeartRateHight:
                return "HEATH_RATE_ALARM_INFO_DB";
            case RunSoprt:
                return "SPORT_TOTAL_INFO_DB";
            default:
                return null;
        }
    }
}
