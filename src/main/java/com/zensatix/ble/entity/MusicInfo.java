/*
 * Holds the current track's artist, title and play status in public fields, with a getter and
 * setter for each.
 */
package com.zensatix.ble.entity;

/**
 * Track shown on the device (14 03); status 1 stopped, 2 paused, 3 playing.
 */
public class MusicInfo extends BaseInfo {
    public String artist;
    public String name;
    /**
     * Nothing keeps this within the three listed codes.
     */
    public int status;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
