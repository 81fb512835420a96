/*
 * Data for one row of a device settings list. styleType chooses one of the four row styles named
 * by the constants below, and the other fields fill the title, hint, tv_status text and switch
 * state. Every field can be changed after construction. The no-argument constructor leaves the
 * strings null, switchEnable false and styleType 0, which matches none of the constants.
 */
package com.norribex.health.view.object;

public class DeviceSetItemObj {
    /**
     * The four allowed styleType values; nothing in this class checks that styleType is one of
     * them.
     */
    public static final int TitleJump = 1;//标题跳转
    public static final int HintSwitch = 2;//标题提示开关
    public static final int statusJump = 3;//标题状态跳转
    public static final int JustSwitch = 4;//仅开关


    private int styleType;
    private String title;
    private String hint;
    private String tv_status;
    private boolean switchEnable;

    /**
     * Stores all five values as given, with no null or range checks.
     */
    public DeviceSetItemObj(int styleType, String title, String hint, String tv_status, boolean switchEnable) {
        this.styleType = styleType;
        this.title = title;
        this.hint = hint;
        this.tv_status = tv_status;
        this.switchEnable = switchEnable;
    }

    public DeviceSetItemObj() {
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTv_status() {
        return tv_status;
    }

    public void setTv_status(String tv_status) {
        this.tv_status = tv_status;
    }

    public boolean isSwitchEnable() {
        return switchEnable;
    }

    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
    }
}
