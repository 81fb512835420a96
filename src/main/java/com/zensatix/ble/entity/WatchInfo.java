/*
 * Describes one watch face on the device: its id, its name, and two flags for whether it came
 * preinstalled and whether it may be removed.
 */
package com.zensatix.ble.entity;

/**
 * 表盘信息
 *
 *
 */
public class WatchInfo extends BaseInfo {

    /**
     * 表盘 id
     *表盘总数最大 255
     */
    public long watchId;

    /**
     * 表盘名称
     * 字符串英文+数字
     * 最大字符 20('\0')
     */
    public String name;

    /**
     * 是否预装
     * 1 表示预置
     * 0 自定义动态添加
     */
    public boolean isPreInstalled;

    /**
     * 是否可删除
     * 1 表示可删除
     * 0 不可删除
     */
    public boolean isAbleDelete = true;

    public String getName() {
        return name;
    }

    public long getWatchId() {
        return watchId;
    }

    /**
     * The field starts true while isPreInstalled starts false, so a new object reads as a
     * removable, added face until set; the documented 1 and 0 map to true and false.
     */
    public boolean isAbleDelete() {
        return isAbleDelete;
    }

    public boolean isPreInstalled() {
        return isPreInstalled;
    }

    public void setAbleDelete(boolean ableDelete) {
        isAbleDelete = ableDelete;
    }

    /**
     * Stores the name as given; the 20-character limit in the field comment is not checked here.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPreInstalled(boolean preInstalled) {
        isPreInstalled = preInstalled;
    }

    public void setWatchId(long watchId) {
        this.watchId = watchId;
    }

    @Override
    public String toString() {
        return "WatchInfo{" +
                "watchId=" + watchId +
                ", name='" + name + '\'' +
                ", isPreInstalled=" + isPreInstalled +
                ", isAbleDelete=" + isAbleDelete +
                '}';
    }
}
