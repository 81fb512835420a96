/*
 * Device binding state, None, Bind or UBind, as plain constants.
 */
package com.velvonex.cemhealthble.type;

public enum DevBindType {
    None,
    Bind,
    UBind
}
