/*
 * Callbacks through which the recorder reports start, finish and elapsed recording time.
 */
package com.norribex.medialib.listener;

public interface OnRecordStateListener {

    void onRecordStart();

    void onRecordFinished();

    void onRecordIng(int maxRecordTime, int recordTime);
}
