/*
 * Decides whether a new heart-rate, blood-oxygen or drink reading should queue a spoken drink
 * alert. An alert is allowed only inside a window that starts at an alcohol reading and lasts the
 * user's configured number of hours plus ten seconds. Readings that qualify are handed to the
 * voice timer manager together with the end of that window.
 */
package com.norribex.health.help;

import android.content.Context;

import com.norribex.health.obj.BaseDataVlaue;
import com.norribex.health.soundplay.DrinkVoiceTimerManager;
import com.norribex.health.soundplay.DrinkVoiceType;
import com.norribex.health.soundplay.SportVoicePlay;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.Health2BbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.HealthDrinkVoiceDb;

public class DrinkVoiceHelp {
    private static final DrinkVoiceHelp instance = new DrinkVoiceHelp();
    private SportVoicePlay voicePlay;
    private Context context;

    private DrinkVoiceHelp() {

    }

    public static DrinkVoiceHelp getInstance() {
        return instance;
    }

    /**
     * Must run before playDrinkVoice, which passes the stored context to the voice timer manager.
     */
    public static void init(Context context) {
        instance.context = context;
        instance.voicePlay = SportVoicePlay.with(context);
    }

    public void playDrinkVoice(BaseDataVlaue baseDataVlaue, CharDataType type, boolean isGoTv) {
        long dataTimeEx = baseDataVlaue.getTime().getTime();
        long nowTimeEx = System.currentTimeMillis();

        // The user's settings row supplies frameValue, the window length in hours, and the upper
        // alcohol limit used for drink readings.
        HealthDrinkVoiceDb db = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
        int frameValue = db.getVoiceFrameValue();

        if (type == CharDataType.HeartRate) {
            DevAlcoholInfoDb lastAlcohol = DbData2ChartTools.LastAlcoholGtValue(5);
            if (null != lastAlcohol) {
                long alcoholTime = lastAlcohol.getTime().getTime();
                // The window ends at alcoholTime plus frameValue hours plus 10 s. With frameValue
                // 2 that is alcoholTime + 7,200,000 + 10,000 ms. The 1000L makes the product long.
                long canPlayTimeEx = alcoholTime + frameValue * 60 * 60 * 1000L + 10 * 1000;
                if (nowTimeEx < canPlayTimeEx) {
                    // The heart-rate value is a state: 1 queues a high-rate alert, -1 queues a
                    // low-rate alert, and any other value queues nothing.
                    int heartRateState = (int) baseDataVlaue.getValue();
                    if (heartRateState == 1) {
                        DrinkVoiceTimerManager.getInstance(context).addVoiceData(baseDataVlaue.getTime().getTime(), canPlayTimeEx, heartRateState, DrinkVoiceType.DrinkHRHeight, isGoTv);
                    } else if (heartRateState == -1) {
                        DrinkVoiceTimerManager.getInstance(context).addVoiceData(baseDataVlaue.getTime().getTime(), canPlayTimeEx, heartRateState, DrinkVoiceType.DrinkHRLow, isGoTv);
                    }
                }
            }

        } else if (type == CharDataType.BloodOxygen) {
            int oxygenValue = (int) baseDataVlaue.getValue();
            // Only oxygen below 90 is considered, and then only within the window of the record
            // returned by LastAlcoholGtValue(5).
            if (oxygenValue < 90) {
                DevAlcoholInfoDb lastAlcohol = DbData2ChartTools.LastAlcoholGtValue(5);
                if (null != lastAlcohol) {
                    long alcoholTime = lastAlcohol.getTime().getTime();
                    long canPlayTimeEx = alcoholTime + frameValue * 60 * 60 * 1000L + 10 * 1000;
                    if (nowTimeEx < canPlayTimeEx) {
                        DrinkVoiceTimerManager.getInstance(context).addVoiceData(baseDataVlaue.getTime().getTime(), canPlayTimeEx, oxygenValue, DrinkVoiceType.DrinkBloodLow, isGoTv);
                    }
                }
            }
        } else if (type == CharDataType.Drink) {
            // For a drink reading, the window is measured from this reading's own time rather than
            // from a stored alcohol record.
            long canPlayTimeEx = frameValue * 60 * 60 * 1000L + dataTimeEx + 10 * 1000;
            if (nowTimeEx < canPlayTimeEx) {
                DevAlcoholInfoDb lastAlcoholInfo = Health2BbTools.lastAlcoholInfo();
                double alcohol = lastAlcoholInfo.getAlcohol();
                // Above the limit, the alert is queued with the latest stored alcohol value. At or
                // below the limit, any pending high-alcohol tasks are cleared instead.
                if (alcohol > db.getAlcoholLimitUpValue()) {
                    DrinkVoiceTimerManager.getInstance(context).addVoiceData(dataTimeEx, canPlayTimeEx, (float) alcohol, DrinkVoiceType.DrinkAlcoholHeight, isGoTv);
                } else {
                    DrinkVoiceTimerManager.getInstance(context).clearTypeTask(DrinkVoiceType.DrinkAlcoholHeight);
                }
            }
        }


    }
}
