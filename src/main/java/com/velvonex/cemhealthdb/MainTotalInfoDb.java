package com.velvonex.cemhealthdb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;

import java.util.Date;

@Entity
public class MainTotalInfoDb {
    @Index(unique = true)
    @Id()
    private Long id;
    private Date sportTime;
    private long steps;
    private long calories;
    private long distance;

    private Date alcoholTime;
    private float alcoholValue;

    private long pressure_pa;

    private int test_type;  //测量类型
    private Date tempTime;
    private float tempValue;

    private Date hrTime;
    private int hrValue;

    private Date pressureTime;
    private int pressureValue;

    private Date spoTime;
    private int spoValue;

    private Date sleepTime;
    private int sleepValue;

    private Date updataTime;


    private String mac;


    //环境测酒数据
    private float envAlcohol;//环境测酒浓度
    private Date envAlcoholTime;//环境测酒时间


    @NotNull
    private boolean isUpload;
    @NotNull
    private String userID;
    @NotNull
    private String DeviceID;


    @Generated(hash = 723114958)
    public MainTotalInfoDb(Long id, Date sportTime, long steps,
                           long calories, long distance, Date alcoholTime,
                           float alcoholValue, long pressure_pa, int test_type,
                           Date tempTime, float tempValue, Date hrTime, int hrValue,
                           Date pressureTime, int pressureValue, Date spoTime,
                           int spoValue, Date sleepTime, int sleepValue,
                           Date updataTime, String mac, float envAlcohol,
                           Date envAlcoholTime, boolean isUpload, @NotNull String userID,
                           @NotNull String DeviceID) {
        this.id = id;
        this.sportTime = sportTime;
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.alcoholTime = alcoholTime;
        this.alcoholValue = alcoholValue;
        this.pressure_pa = pressure_pa;
        this.test_type = test_type;
        this.tempTime = tempTime;
        this.tempValue = tempValue;
        this.hrTime = hrTime;
        this.hrValue = hrValue;
        this.pressureTime = pressureTime;
        this.pressureValue = pressureValue;
        this.spoTime = spoTime;
        this.spoValue = spoValue;
        this.sleepTime = sleepTime;
        this.sleepValue = sleepValue;
        this.updataTime = updataTime;
        this.mac = mac;
        this.envAlcohol = envAlcohol;
        this.envAlcoholTime = envAlcoholTime;
        this.isUpload = isUpload;
        this.userID = userID;
        this.DeviceID = DeviceID;
    }

    @Generated(hash = 319235374)
    public MainTotalInfoDb() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getSportTime() {
        return this.sportTime;
    }

    public void setSportTime(Date sportTime) {
        this.sportTime = sportTime;
    }

    public long getSteps() {
        return this.steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public long getCalories() {
        return this.calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public long getDistance() {
        return this.distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public Date getAlcoholTime() {
        return this.alcoholTime;
    }

    public void setAlcoholTime(Date alcoholTime) {
        this.alcoholTime = alcoholTime;
    }

    public float getAlcoholValue() {
        return this.alcoholValue;
    }

    public void setAlcoholValue(float alcoholValue) {
        this.alcoholValue = alcoholValue;
    }

    public Date getTempTime() {
        return this.tempTime;
    }

    public void setTempTime(Date tempTime) {
        this.tempTime = tempTime;
    }

    public float getTempValue() {
        return this.tempValue;
    }

    public void setTempValue(float tempValue) {
        this.tempValue = tempValue;
    }

    public Date getHrTime() {
        return this.hrTime;
    }

    public void setHrTime(Date hrTime) {
        this.hrTime = hrTime;
    }

    public int getHrValue() {
        return this.hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    public Date getPressureTime() {
        return this.pressureTime;
    }

    public void setPressureTime(Date pressureTime) {
        this.pressureTime = pressureTime;
    }

    public int getPressureValue() {
        return this.pressureValue;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }

    public Date getSpoTime() {
        return this.spoTime;
    }

    public void setSpoTime(Date spoTime) {
        this.spoTime = spoTime;
    }

    public int getSpoValue() {
        return this.spoValue;
    }

    public void setSpoValue(int spoValue) {
        this.spoValue = spoValue;
    }

    public Date getSleepTime() {
        return this.sleepTime;
    }

    public void setSleepTime(Date sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getSleepValue() {
        return this.sleepValue;
    }

    public void setSleepValue(int sleepValue) {
        this.sleepValue = sleepValue;
    }

    public Date getUpdataTime() {
        return this.updataTime;
    }

    public void setUpdataTime(Date updataTime) {
        this.updataTime = updataTime;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getPressure_pa() {
        return this.pressure_pa;
    }

    public void setPressure_pa(long pressure_pa) {
        this.pressure_pa = pressure_pa;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "MainTotalInfoDb{" +
                "id=" + id +
                ", sportTime=" + sportTime +
                ", steps=" + steps +
                ", calories=" + calories +
                ", distance=" + distance +
                ", alcoholTime=" + alcoholTime +
                ", alcoholValue=" + alcoholValue +
                ", pressure_pa=" + pressure_pa +
                ", tempTime=" + tempTime +
                ", tempValue=" + tempValue +
                ", hrTime=" + hrTime +
                ", hrValue=" + hrValue +
                ", pressureTime=" + pressureTime +
                ", pressureValue=" + pressureValue +
                ", spoTime=" + spoTime +
                ", spoValue=" + spoValue +
                ", sleepTime=" + sleepTime +
                ", sleepValue=" + sleepValue +
                ", updataTime=" + updataTime +
                ", mac='" + mac + '\'' +
                ", isUpload=" + isUpload +
                ", userID='" + userID + '\'' +
                '}';
    }

    public String getDeviceID() {
        return this.DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public int getTest_type() {
        return this.test_type;
    }

    public void setTest_type(int test_type) {
        this.test_type = test_type;
    }

    public float getEnvAlcohol() {
        return this.envAlcohol;
    }

    public void setEnvAlcohol(float envAlcohol) {
        this.envAlcohol = envAlcohol;
    }

    public Date getEnvAlcoholTime() {
        return this.envAlcoholTime;
    }

    public void setEnvAlcoholTime(Date envAlcoholTime) {
        this.envAlcoholTime = envAlcoholTime;
    }
}
