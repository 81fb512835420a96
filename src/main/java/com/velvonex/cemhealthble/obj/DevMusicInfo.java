/*
 * Holds the artist, track name and MusicType play status to send to the watch; every field is null
 * until set.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.MusicType;

/**
 * The phone's current track for the watch's music screen.
 */
public class DevMusicInfo {
    private String artist;
    private String name;
    /**
     * Null until setStatus is called, so readers must not assume a state.
     */
    private MusicType status;

    public String getArtist() {
        return artist;
    }

    public String getName() {
        return name;
    }

    public MusicType getStatus() {
        return status;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(MusicType status) {
        this.status = status;
    }
}
