/*
 * Weekdays from Monday to Sunday, so ordinal 0 is Monday and ordinal 6 is Sunday.
 */
package com.velvonex.cemhealthble.type;

public enum WeekType {
    //周
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday
}
