/*
 * Lists six click targets, including None, as plain constants with no data.
 */
package com.norribex.health.enmutype;

public enum ActionBarClickType {

    Left, Right, None, LeftImage, LeftText, RightImage2
}
