/*
 * Holds one selectable prompt voice file: its display name and path, plus its size and time as
 * preformatted strings that are only returned and never parsed here.
 */
package com.norribex.health.obj;

/**
 * 可选的提示语音文件
 */
public class VoiceFileBean {
    private String name;
    private String filePath;
    private String fileSize;
    private String time;

    public VoiceFileBean(String name, String filePath, String fileSize, String time) {
        this.name = name;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getTime() {
        return time;
    }
}
