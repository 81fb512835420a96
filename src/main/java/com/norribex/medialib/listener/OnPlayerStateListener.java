/*
 * Callbacks through which the audio player reports start, pause, completion and playback progress.
 */
package com.norribex.medialib.listener;

public interface OnPlayerStateListener {

    void onPlayStart();

    void onPlayPause();

    void onPlayCompleted();

    void onPlaying(int currentPosition, int progress);

}
