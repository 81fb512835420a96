/*
 * Holds a shared scheduled executor in a public static field.
 */
package com.zensatix.blelibrary.bleutil;

import java.util.concurrent.ScheduledExecutorService;

public class ScheduledExecutorUtil {
    public static ScheduledExecutorService executor;

}
