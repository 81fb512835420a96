/*
 * Holds one scheduled drink alarm: its kind, the reading that triggered it, when that reading was
 * taken and when it should be played. The manager orders its queue by execute time and compares
 * record times to drop older data.
 */
package com.norribex.health.soundplay;

public class DrinkVoiceTask {

    private float value;//值
    private DrinkVoiceType drinkVoiceType;
    private long executeTime;//计划开始执行的时间

    /**
     * Epoch ms of the reading. A queued task of the same type with a later record time makes newer
     * input of that type be ignored.
     */
    private long recordTime ;

    public DrinkVoiceTask(DrinkVoiceType drinkVoiceType, float value, long recordTime , long executeTime) {
        this.drinkVoiceType = drinkVoiceType;
        this.value = value;
        this.recordTime = recordTime ;
        this.executeTime = executeTime;
    }


    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public DrinkVoiceType getDrinkVoiceType() {
        return drinkVoiceType;
    }

    public void setDrinkVoiceType(DrinkVoiceType drinkVoiceType) {
        this.drinkVoiceType = drinkVoiceType;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
