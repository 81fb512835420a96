/*
 * Gender choices, including Unknown, as plain constants with no codes.
 */
package com.velvonex.cemhealthble.type;

/***
 * 性别。
 */
public enum EnumGender {
    Man, Woman, Unknown
}
