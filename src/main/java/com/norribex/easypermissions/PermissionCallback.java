package com.norribex.easypermissions;

/**
 * 权限申请结果
 */
public interface PermissionCallback {
    /**
     * @param permissions 本次结果涉及的权限
     * @param result      {@link PermissionsHelper#PERMISSION_SUCCESS} / {@link PermissionsHelper#PERMISSION_FAILED} / {@link PermissionsHelper#PERMISSION_NEVERACCEPT}
     * @param requestCode 申请码
     */
    void permissionCallback(String[] permissions, int result, int requestCode);
}
