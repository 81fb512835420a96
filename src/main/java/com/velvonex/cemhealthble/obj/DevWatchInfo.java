/*
 * Describes one watch face on the device: its id, its name, and whether it came preinstalled and
 * whether it can be deleted. It can be built in one step with the four-argument constructor, or
 * built empty and filled through setters.
 */
package com.velvonex.cemhealthble.obj;

public class DevWatchInfo {
    /** 表盘ID */
    private long watchId;
    /** 表盘名称 */
    private String name;
    /** 是否是预装表盘 */
    private boolean isPreInstalled;
    /** 是否能被删除 */
    private boolean isAbleDelete;

    public DevWatchInfo(long watchId, String name, boolean isPreInstalled, boolean isAbleDelete) {
        this.watchId = watchId;
        this.name = name;
        this.isPreInstalled = isPreInstalled;
        this.isAbleDelete = isAbleDelete;
    }

    /**
     * Leaves watchId at 0, name null and both flags false until the setters run.
     */
    public DevWatchInfo() {
    }

    public void setWatchId(long watchId) {
        this.watchId = watchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The setter drops the "is" prefix, but it pairs with isPreInstalled().
     */
    public void setPreInstalled(boolean preInstalled) {
        isPreInstalled = preInstalled;
    }

    public long getWatchId() {
        return watchId;
    }

    public String getName() {
        return name;
    }

    public boolean isPreInstalled() {
        return isPreInstalled;
    }

    public boolean isAbleDelete() {
        return isAbleDelete;
    }

    public void setAbleDelete(boolean isAbleDelete) {
        this.isAbleDelete = isAbleDelete;
    }
}
