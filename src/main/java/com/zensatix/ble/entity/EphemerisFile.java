/*
 * Describes one ephemeris file by name, length, timestamp, type and local path, and is marked
 * deprecated. Its fields are private, unlike the other entities here, so callers go through the
 * getters and setters or the five-argument constructor.
 */
package com.zensatix.ble.entity;

@Deprecated
public class EphemerisFile extends BaseInfo {
    /**
     * 星历文件名称
     */
    private String file_name;
    /**
     * 星历文件长度
     */
    private long file_lenght;
    /**
     * 星历文件时间（时间戳）
     */
    private long time;
    /**
     * 星历类型
     */
    private int ephemeris_type;
    /**
     * 星历文件路径
     */
    private String filePath;

    /**
     * Leaves both strings null and the numbers at 0 until the setters fill them.
     */
    public EphemerisFile() {
    }



    /**
     * Sets every field in one call; the arguments are stored as passed, with no check that the
     * length matches the file at filePath.
     */
    public EphemerisFile(String file_name, long file_lenght, long time, int ephemeris_type, String filePath) {
        this.file_name = file_name;
        this.file_lenght = file_lenght;
        this.time = time;
        this.ephemeris_type = ephemeris_type;
        this.filePath = filePath;
    }
    public int getEphemeris_type() {
        return ephemeris_type;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFile_lenght() {
        return file_lenght;
    }

    public String getFile_name() {
        return file_name;
    }

    public long getTime() {
        return time;
    }

    public void setEphemeris_type(int ephemeris_type) {
        this.ephemeris_type = ephemeris_type;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFile_lenght(long file_lenght) {
        this.file_lenght = file_lenght;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
