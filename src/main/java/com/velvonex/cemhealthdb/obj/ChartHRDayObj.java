/*
 * Lazily loads one user's heart-rate data for a time range: the raw heart-rate records and the
 * high and low alarm records. Each getter queries on its first call and caches the list in a
 * field. Later calls return that same list without touching the database, even if rows were added
 * since.
 */
package com.velvonex.cemhealthdb.obj;

import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.CemHealthDbTools;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;
import com.velvonex.cemhealthdb.tool.HealthTools;

import java.util.Date;
import java.util.List;

public class ChartHRDayObj {
    private List<HeathRateAlarmInfoDb> alarmHight;
    private List<HeathRateAlarmInfoDb> alarmLow;
    private List<DevHealthInfoDb> healthInfoDbList;
    private Date start;
    private Date end;
    private String userID;

    public ChartHRDayObj(Date start, Date end, String userID) {
        this.start = start;
        this.end = end;
        this.userID = userID;
    }

    public List<DevHealthInfoDb> getHealthInfoDbList() {
        // Null marks "not yet loaded", so if the query itself returns null, the next call queries
        // again.
        if (healthInfoDbList == null) {
            healthInfoDbList =
                    CemHealthDB.getInstance()
                            .selectHealthInfoDbType(userID, start, end, HealthTools.getTypeColumnName(CharDataType.HeartRate));

        }
        return healthInfoDbList;
    }


    /**
     * 获取心率高值集合
     */
    public List<HeathRateAlarmInfoDb> getAlarmHight() {
        if (alarmHight == null) {
            // The boolean picks the high-alarm set; getAlarmLow passes false for the low set.
            alarmHight = CemHealthDbTools.HrHightLowData(userID, start, end, true);

        }
        return alarmHight;
    }

    /**
     * 获取心率低值集合
     */
    public List<HeathRateAlarmInfoDb> getAlarmLow() {
        if (alarmLow == null) {
            alarmLow = CemHealthDbTools.HrHightLowData(userID, start, end, false);
        }
        return alarmLow;
    }
}
