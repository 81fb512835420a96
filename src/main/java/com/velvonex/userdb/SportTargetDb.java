/*
 * Stores one sport target for a user as mutable fields, with the integer codes for sport and
 * target kinds described beside their fields; nothing here validates those codes or the target
 * value.
 */
package com.velvonex.userdb;

public class SportTargetDb {

    /**
     * Defaults to true for instances from the no-argument constructor; the eight-argument
     * constructor replaces it. Field initializers run before any constructor body, so declaring
     * the other fields below the constructors changes nothing.
     */
    private boolean isUpload = true;

    public SportTargetDb() { }

    public SportTargetDb(Long id, String userId, int sportType, int targetType, float targetValue, int point, String unit, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        this.sportType = sportType;
        this.targetType = targetType;
        this.targetValue = targetValue;
        this.point = point;
        this.unit = unit;
        this.isUpload = isUpload;
    }

    //运动类型（0:跑步，1：骑行，2：游泳，3：走路）
    private int sportType;
    //目标达成动作类型（0：表示运动总步数，1：表示总卡路里消耗，2：表示总脂肪消耗
    //3：表示运动总距离，4：表示最长持续时间，5：表示不间断运动的元组次数）
    private int targetType;
    //目标值
    private float targetValue;
    //图标所在模板中的坐标点
    private int point;
    /**
     * Stored as given; nothing here ties it to targetType.
     */
    private String unit;

    /**
     * Boxed, so a target can carry null here while the primitive fields read 0.
     */
    private Long id;
    private String userId;

    public int getSportType() { return sportType; }
    public void setSportType(int sportType) { this.sportType = sportType; }
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public float getTargetValue() { return targetValue; }
    public void setTargetValue(float targetValue) { this.targetValue = targetValue; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
