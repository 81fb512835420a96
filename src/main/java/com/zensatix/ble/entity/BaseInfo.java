/*
 * Common Serializable parent of the entity classes, with serialVersionUID 1 and a fixed toString.
 */
package com.zensatix.ble.entity;

import java.io.Serializable;

public class BaseInfo implements Serializable {

    public static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "BaseInfo{}";
    }
}
