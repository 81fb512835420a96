/*
 * Immutable pair of a permission's name and its explanation text, both set once by the constructor
 * and read through getters, with no checks on either value.
 */
package com.norribex.health.obj;

/**
 * 权限说明一项
 */
public class PermissionObj {
    private String permissionName;
    private String permissionDescription;

    public PermissionObj(String permissionName, String permissionDescription) {
        this.permissionName = permissionName;
        this.permissionDescription = permissionDescription;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getPermissionDescription() {
        return permissionDescription;
    }
}
