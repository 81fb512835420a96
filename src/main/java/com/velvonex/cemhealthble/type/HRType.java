/*
 * Heart rate kinds with codes -1 for None, 0 for Static and 1 for Dynamic.
 */
package com.velvonex.cemhealthble.type;

public enum HRType {
    None(-1),
    Static(0),
    Dynamic(1);

    int value;

    HRType(int value) {
        this.value = value;
    }

    /**
     * Codes 0 and 1 return Static and Dynamic; any other value, including -1, returns None.
     */
    public static HRType valueOf(int type) {
        switch (type) {
            case 0:
                return Static;
            case 1:
                return Dynamic;
            default:
                return None;
        }
    }

    public int getValue() {
        return value;
    }
}
