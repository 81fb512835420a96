package com.norribex.health.EventBusMessage;

/**
 * 权限申请结果
 */
public class EventPermissionResultMessage {
    private String[] permissions;
    private int status;
    private int requestCode;

    public EventPermissionResultMessage(String[] permissions, int status, int requestCode) {
        this.permissions = permissions;
        this.status = status;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
