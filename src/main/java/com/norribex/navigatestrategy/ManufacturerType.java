/*
 * Device manufacturer constants; a caller's manufacturer string must match one name exactly.
 */
package com.norribex.navigatestrategy;

public enum ManufacturerType {
    HUAWEI,
    VIVO,
    OPPO,
    XIAOMI,
    MEIZU,
    SAMSUNG,
    LETV,
    SMARTISAN,
    LENOVO,
    COOLPAD,
    ZTE,
    ONEPLUS,
    REALME,
    OTHERS
}
