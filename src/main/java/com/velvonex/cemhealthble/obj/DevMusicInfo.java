package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.MusicType;

/**
 * The phone's current track for the watch's music screen.
 */
public class DevMusicInfo {
    private String artist;
    private String name;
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
}
