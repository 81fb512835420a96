/*
 * Holds one shared home summary object for the app, in a static singleton created eagerly; the
 * summary is built from the database on first read and can be replaced through the setter.
 */
package com.norribex.health;

import com.norribex.health.obj.MianToatlShowObj;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.httprequestlib.config.HealthNetConfig;

public class MainDataInstance {
    private static final MainDataInstance mainDataInstance = new MainDataInstance();

    public static MainDataInstance getInstance() {
        return mainDataInstance;
    }

    private MianToatlShowObj healthTotalInfo;

    /**
     * Reloads from the database for the current user id whenever the cached value is null, so
     * setting null makes the next read reload.
     */
    public MianToatlShowObj getHealthTotalInfo() {
        if (healthTotalInfo == null) {
            healthTotalInfo = new MianToatlShowObj(CemHealthDB.getInstance().selectMainTotalInfo(HealthNetConfig.getInstance().getUserID()));
        }
        return healthTotalInfo;
    }

    public void setHealthTotalInfo(MianToatlShowObj healthTotalInfo) {
        this.healthTotalInfo = healthTotalInfo;
    }
}
