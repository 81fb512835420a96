/*
 * Keeps a user id, an integer level and an upload flag as plain settable fields with no checks;
 * the class carries @Deprecated, so the compiler warns wherever it is used.
 */
package com.velvonex.userdb;

@Deprecated
public class NearElectricitySettingDb {

    private String userId;
    private int electricityLevel;
    private boolean isUpload;

    public NearElectricitySettingDb(String userId,int electricityLevel,boolean isUpload){
        this.userId = userId;
        this.electricityLevel = electricityLevel;
        this.isUpload = isUpload;

    }

    /**
     * Leaves userId null, electricityLevel 0 and isUpload false until the setters run.
     */
    public NearElectricitySettingDb(){

    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getElectricityLevel() {
        return this.electricityLevel;
    }

    public void setElectricityLevel(int electricityLevel) {
        this.electricityLevel = electricityLevel;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
