package com.norribex.health.EventBusMessage;

/**
 * 后台服务请求界面申请权限
 */
public class EventRequestPermissionMessage {
    private int requestCode;
    private String[] permissions;

    public EventRequestPermissionMessage(int requestCode, String[] permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
