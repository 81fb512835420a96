/*
 * Merges device records about to be stored with rows already held by CemHealthDB. Each
 * single-record method looks up a stored row by user ID, time and device ID, plus type for
 * temperature. It copies that row's id onto the incoming object and fills fields that arrive as
 * zero, negative or false from the stored row, changing the argument in place. The list overloads
 * return on a null list and otherwise run the single-record merge on each element in order.
 * copyDB2Path separately copies an app database file into another directory.
 */
package com.velvonex.cemhealthdb.tool;

import android.content.Context;

import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

public class DbDataTools {

    public static void possDevHealthInfoDb(List<DevHealthInfoDb> devHealthList)
    {
        if(devHealthList==null)
            return;
        for (DevHealthInfoDb db :devHealthList)
        {
            possDevHealthInfoDb(db);
        }
    }
    public static void possDevHealthInfoDb(DevHealthInfoDb db)
    {
        // When no stored row matches, db is left unchanged and gets no id.
        DevHealthInfoDb cpdb = CemHealthDB.getInstance().userHealthInfo(db.getUserID(),db.getTimestamp(),db.getDeviceID());
        if(cpdb!=null ) {
            // The merge runs only when the incoming offset does not exceed the stored one:
            // incoming 5 against stored 8 merges, while incoming 10 against stored 8 leaves db
            // untouched.
            if (db.getTimestampOffset() <= cpdb.getTimestampOffset())
            {
                db.setId(cpdb.getId());

                // Each metric counts as missing when 0 or below and then takes the stored value. A
                // positive incoming value wins: steps 0 against stored 1200 becomes 1200, while HR
                // 72 against stored 80 stays 72.
                if (db.getSteps() <= 0)
                    db.setSteps(cpdb.getSteps());
                if (db.getSleep() <= 0)
                    db.setSleep(cpdb.getSleep());
                if (db.getHR() <= 0)
                    db.setHR(cpdb.getHR());
                if (db.getSporttype() <= 0)
                    db.setSporttype(cpdb.getSporttype());
                if (db.getSpo() <= 0)
                    db.setSpo(cpdb.getSpo());
                if (db.getRestHR() <= 0)
                    db.setRestHR(cpdb.getRestHR());
                if (db.getBreathing() <= 0)
                    db.setBreathing(cpdb.getBreathing());
                if (db.getCalories() <= 0)
                    db.setCalories(cpdb.getCalories());
                if (db.getDistance() <= 0)
                    db.setDistance(cpdb.getDistance());
                if (db.getHrv() <= 0)
                    db.setHrv(cpdb.getHrv());
                // The offset is overwritten unconditionally, so after a merge it equals the stored
                // offset; in the 5 against 8 case it becomes 8.
                db.setTimestampOffset(cpdb.getTimestampOffset());
                if (db.getPressure() <= 0)
                    db.setPressure(cpdb.getPressure());

                // 同步时记录时间
                if (db.getSaveTime() == null)
                    db.setSaveTime(cpdb.getSaveTime());
            }
        }
    }
    public static void possHeathRateAlarmInfoD(HeathRateAlarmInfoDb db)
    {
        if(db==null)
            return;
        HeathRateAlarmInfoDb cpdb = CemHealthDB.getInstance().userHeathRateAlarmInfo(db.getUserID(),db.getStartTime(),db.getDeviceID());
        if(cpdb!=null )
        {
            // Unlike the health merge there is no offset check here; any match hands over the
            // stored id.
            db.setId(cpdb.getId());

            if(db.getHrThreshold()<=0)
                db.setHrThreshold(cpdb.getHrThreshold());
            // Flags are copied only when the incoming value is false, so a stored true survives an
            // incoming false: stored isUpload true with incoming false stays true.
            if(!db.getIsHrHighRemind())
                db.setIsHrHighRemind(cpdb.getIsHrHighRemind());
            if(db.getMaxHR()<=0)
                db.setMaxHR(cpdb.getMaxHR());
            if(db.getMinHR()<=0)
                db.setMinHR(cpdb.getMinHR());
            if(!db.getIsUpload())
                db.setIsUpload(cpdb.getIsUpload());
        }
    }

    public static void possAlcoholInfo(List<DevAlcoholInfoDb> devAlcoholList)
    {

        if(devAlcoholList==null)
            return;
        for (DevAlcoholInfoDb db :devAlcoholList)
        {
            possAlcoholInfo(db);
        }
    }

    public static void possAlcoholInfo(DevAlcoholInfoDb db)
    {
        // Alcohol rows match on user ID, getTime() and device ID; any match supplies the id.
        DevAlcoholInfoDb cpdb = CemHealthDB.getInstance().userAlcoholInfo(db.getUserID(),db.getTime(),db.getDeviceID());
        if(cpdb!=null )
        {
            db.setId(cpdb.getId());

            if(db.getTestType()<=0)
                db.setTestType(cpdb.getTestType());
            if(db.getHr()<=0)
                db.setHr(cpdb.getHr());
            if(db.getSpo()<=0)
                db.setSpo(cpdb.getSpo());
            if(db.getPressure_pa()<=0)
                db.setPressure_pa(cpdb.getPressure_pa());
            if(db.getAlcohol()<=0)
                db.setAlcohol(cpdb.getAlcohol());
            if(!db.getIsUpload())
                db.setIsUpload(cpdb.getIsUpload());
        }
    }

    public static void possEnvironmentalAlcoholInfo(List<DevEnvironmentalAlcoholDb> devEAlcoholList)
    {

        if(devEAlcoholList==null)
            return;
        for (DevEnvironmentalAlcoholDb db :devEAlcoholList)
        {
            possEnvironmentalAlcoholInfo(db);
        }
    }

    public static void possEnvironmentalAlcoholInfo(DevEnvironmentalAlcoholDb db)
    {
        DevEnvironmentalAlcoholDb cpdb = CemHealthDB.getInstance().userEnvironmentalAlcoholInfo(db.getUserID(),db.getTime(),db.getDeviceID());
        if(cpdb!=null )
        {
            db.setId(cpdb.getId());
            // The MAC is replaced by the stored one whatever the incoming record held; only the
            // alcohol value and upload flag use the fill-if-missing rule.
            db.setMac(cpdb.getMac());
            if(db.getAlcoholValue()<=0)
                db.setAlcoholValue(cpdb.getAlcoholValue());
            if(!db.getIsUpload())
                db.setIsUpload(cpdb.getIsUpload());
        }
    }


    public static void possDevTempInfo(List<DevTempInfoDb> devTempList)
    {
        if(devTempList==null)
            return;
        for (DevTempInfoDb db :devTempList)
        {
            possDevTempInfo(db);
        }
    }

    public static void possDevTempInfo(DevTempInfoDb db)
    {
        // Type is part of the lookup key, so readings at the same time with different types
        // resolve to separate stored rows.
        DevTempInfoDb cpdb = CemHealthDB.getInstance().userDevTempInfo(db.getUserID(),db.getTime(),db.getType(),db.getDeviceID());
        if(cpdb!=null )
        {
            db.setId(cpdb.getId());

            if(db.getTemp()<=0)
                db.setTemp(cpdb.getTemp());
            if(db.getHr()<=0)
                db.setHr(cpdb.getHr());
            if(!db.getIsUpload())
                db.setIsUpload(cpdb.getIsUpload());
        }
    }


    public static void possSleepInfo(List<DevSleepInfoDb> devSleepList)
    {
        if(devSleepList==null)
            return;
        for (DevSleepInfoDb info :devSleepList)
        {
            possSleepInfo(info);
        }
    }

    public static void possSleepInfo(DevSleepInfoDb db)
    {
        // Null entries reaching here from the list overload are skipped without effect.
        if(db==null)
            return;
        DevSleepInfoDb cpdb = CemHealthDB.getInstance().userDevSleepInfo(db.getUserID(),db.getStartTime(),db.getDeviceID());
        if(cpdb!=null )
        {
            db.setId(cpdb.getId());

            // Offset time and sleep type take the stored value when 0 or below.
            if(db.getOffsetTime()<=0)
                db.setOffsetTime(cpdb.getOffsetTime());
            if(db.getSleepType()<=0)
                db.setSleepType(cpdb.getSleepType());
            if(!db.getIsUpload())
                db.setIsUpload(cpdb.getIsUpload());
        }
    }


    /**
     * Copies the database file called name from the app's database directory to devPath/name.
     * Returns false when the source does not exist or any exception occurs, such as a missing
     * target directory, and true after the copy.
     */
    public static boolean copyDB2Path(Context ctx,String name,String devPath)
    {
        try {
            File db = ctx.getDatabasePath(name);
            File dbold = new File(devPath,name);
            if(!db.exists())
                return false;
            // try-with-resources closes both channels even when the transfer throws; opening the
            // output stream truncates any existing file at the target.
            try (FileChannel src = new FileInputStream(db).getChannel();
                 FileChannel dst = new FileOutputStream(dbold).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }
        }
        catch (Exception ex)
        {
            return false;
        }
        return true;
    }
}
