/*
 * Keeps one shared AppConfig, built lazily on first request, and reads and writes the
 * background-run tip flag through the inherited boolean helpers under one fixed key.
 */
package com.norribex.health.config;

import com.velvonex.httprequestlib.config.BaseConfig;

public class AppConfig extends BaseConfig {

    private static final String BACKGROUND_RUN_TIP = "backgroundRunTip";



    private static AppConfig instance_ins;

    /**
     * Being synchronized stops two threads from both seeing null and each building its own
     * instance.
     */
    public static synchronized AppConfig getInstance() {
        if (null == instance_ins)
            instance_ins = new AppConfig();
        return instance_ins;
    }


    public boolean getBackgroundRunTip(){
        return readBoolean(BACKGROUND_RUN_TIP,true);
    }

    public void setBackgroundRunTip(boolean is)
    {
        saveBoolean(BACKGROUND_RUN_TIP,is);
    }


}
