/*
 * Empty marker interface; both the group and child record beans implement it.
 */
package com.norribex.health.obj;

public interface DataRecord {
}
