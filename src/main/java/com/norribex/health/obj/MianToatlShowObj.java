/*
 * Presentation wrapper around one MainTotalInfoDb record holding the latest steps, calories,
 * distance, alcohol, temperature, heart-rate, pressure, blood-oxygen and sleep values, each with
 * its time. Every getter and setter reads or writes straight through to the wrapped record, so
 * this object keeps no copy of its own. updataToBD is the only method with logic: it stamps the
 * update time and the BLE SDK's last device into the record, then saves it through
 * CemHealthDbTools only when the record has a user ID.
 */
package com.norribex.health.obj;

import android.text.TextUtils;

import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.CemHealthDbTools;
import com.velvonex.cemhealthdb.MainTotalInfoDb;

import java.util.Date;

public class MianToatlShowObj {
    /**
     * Never null after construction, so the delegating methods can call into it without checks.
     */
    private MainTotalInfoDb totalInfoDb;

    public MianToatlShowObj(MainTotalInfoDb totalInfoDb) {
        this.totalInfoDb = totalInfoDb;
        // A null argument is swapped for a fresh MainTotalInfoDb, so getters then return that
        // record's defaults instead of throwing.
        if (totalInfoDb == null)
            this.totalInfoDb = new MainTotalInfoDb();
    }

    /**
     * Reads the wrapped record directly; a setter call on this wrapper is visible here at once.
     */
    public Date getSportTime() {
        return totalInfoDb.getSportTime();
    }

    public void setSportTime(Date sportTime) {
        totalInfoDb.setSportTime(sportTime);
    }

    public long getSteps() {
        return totalInfoDb.getSteps();
    }

    public void setSteps(long steps) {
        totalInfoDb.setSteps(steps);
    }

    public long getCalories() {
        return totalInfoDb.getCalories();
    }

    public void setCalories(long calories) {
        totalInfoDb.setCalories(calories);
    }

    public long getDistance() {
        return totalInfoDb.getDistance();
    }

    public void setDistance(long distance) {
        totalInfoDb.setDistance(distance);
    }

    public Date getAlcoholTime() {
        return totalInfoDb.getAlcoholTime();
    }

    public void setAlcoholTime(Date alcoholTime) {
        totalInfoDb.setAlcoholTime(alcoholTime);
    }

    public float getAlcoholValue() {
        return totalInfoDb.getAlcoholValue();
    }

    public void setAlcoholValue(float alcoholValue) {
        totalInfoDb.setAlcoholValue(alcoholValue);
    }

    public long getPressure_pa() {
        return totalInfoDb.getPressure_pa();
    }

    public void setPressure_pa(long pressure_pa) {
        totalInfoDb.setPressure_pa(pressure_pa);
    }

    public int getTest_type() {
        return totalInfoDb.getTest_type();
    }

    public void setTest_type(int test_type) {
        totalInfoDb.setTest_type(test_type);
    }

    public Date getTempTime() {
        return totalInfoDb.getTempTime();
    }

    public void setTempTime(Date tempTime) {
        totalInfoDb.setTempTime(tempTime);
    }

    public float getTempValue() {
        return totalInfoDb.getTempValue();
    }

    public void setTempValue(float tempValue) {
        totalInfoDb.setTempValue(tempValue);
    }

    public Date getHrTime() {
        return totalInfoDb.getHrTime();
    }

    public void setHrTime(Date hrTime) {
        totalInfoDb.setHrTime(hrTime);
    }

    public int getHrValue() {
        return totalInfoDb.getHrValue();
    }

    public void setHrValue(int hrValue) {
        totalInfoDb.setHrValue(hrValue);
    }

    public Date getPressureTime() {
        return totalInfoDb.getPressureTime();
    }

    public void setPressureTime(Date pressureTime) {
        totalInfoDb.setPressureTime(pressureTime);
    }

    public int getPressureValue() {
        return totalInfoDb.getPressureValue();
    }

    public void setPressureValue(int pressureValue) {
        totalInfoDb.setPressureValue(pressureValue);
    }

    public Date getSpoTime() {
        return totalInfoDb.getSpoTime();
    }

    public void setSpoTime(Date spoTime) {
        totalInfoDb.setSpoTime(spoTime);
    }

    public int getSpoValue() {
        return totalInfoDb.getSpoValue();
    }

    public void setSpoValue(int spoValue) {
        totalInfoDb.setSpoValue(spoValue);
    }

    public Date getSleepTime() {
        return totalInfoDb.getSleepTime();
    }

    public void setSleepTime(Date sleepTime) {
        totalInfoDb.setSleepTime(sleepTime);
    }

    public int getSleepValue() {
        return totalInfoDb.getSleepValue();
    }

    public void setSleepValue(int sleepValue) {
        totalInfoDb.setSleepValue(sleepValue);
    }

    /**
     * Maps to the record's envAlcohol field; only the names of these wrapper methods carry the
     * Value suffix.
     */
    public void setEnvAlcoholValue(float envAlcoholValue){
        totalInfoDb.setEnvAlcohol(envAlcoholValue);
    }

    public float getEnvAlcoholValue(){
        return totalInfoDb.getEnvAlcohol();
    }

    public void setEnvAlcoholTime(Date envAlcoholTime){

        totalInfoDb.setEnvAlcoholTime(envAlcoholTime);
    }

    public Date getEnvAlcoholTime(){
        return totalInfoDb.getEnvAlcoholTime();
    }

    /**
     * Returns whatever the record holds: the loaded value, or the device written by the last
     * updataToBD call.
     */
    public String getMac() {
        return totalInfoDb.getMac();
    }

    /**
     * Changes the in-memory record before deciding whether to save, so the time and device are
     * updated even when no save happens.
     */
    public void updataToBD(){

        totalInfoDb.setUpdataTime(new Date());
        // Takes the last device from the BLE SDK's config at call time, overwriting any earlier
        // mac on the record.
        totalInfoDb.setMac(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        // TextUtils.isEmpty is true for both null and "", so a record with no user ID is never
        // saved.
        if(!TextUtils.isEmpty(totalInfoDb.getUserID()))
            CemHealthDbTools.installMainTotalInfo(totalInfoDb);
    }

    public String getDeviceId() {
        return totalInfoDb.getDeviceID();
    }

    /**
     * Output depends on MainTotalInfoDb's own toString.
     */
    @Override
    public String toString() {
        return "MianToatlShowObj{" +
                "totalInfoDb=" + totalInfoDb +
                '}';
    }
}
