/*
 * An empty class with no state and no behaviour.
 */
package com.norribex.health.export;

public class ExportCsv {
}
