/*
 * Sport categories, with None for no type; Sleep is included too.
 */
package com.velvonex.cemhealthdb.obj;

public enum SportTypeEnum {
    None, Run, Walk, Cycling, Sleep,
}
