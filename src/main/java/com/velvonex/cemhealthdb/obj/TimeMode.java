package com.velvonex.cemhealthdb.obj;

/**
 * How a span is split into buckets; Now is split like Day.
 */
public enum TimeMode {
    Day,   //日
    Week,  //周
    Mouth, //月
    Year,  //年
    Now,
    None,  //无
}
