/*
 * Pairs a resource file with a numeric type, an ID and an optional version string. The name,
 * length, modification time and path getters query the file again on each call and return null or
 * 0 when the file is null.
 */
package com.velvonex.cemhealthble.db;

import java.io.File;

/**
 * 资源文件信息
 */
public class ResourcesFileInfo {
    /**
     * 资源的ID
     */
    private int fileID;
    /**
     * 资源的路径
     */
    private File file;
    /**
     * 资源的类型
     */
    private int fileType;
    /**
     * 资源的版本号
     */
    private String ver;

    /**
     * With this constructor ver stays null, so getVer returns null.
     */
    public ResourcesFileInfo(File file,int fileType,int fileID){
        this.file=file;
        this.fileType = fileType;
        this.fileID=fileID;
    }
    public ResourcesFileInfo(File file,int fileType,int fileID,String ver){
        this.file=file;
        this.fileType = fileType;
        this.fileID=fileID;
        this.ver=ver;
    }

    public int getFileID(){
        return fileID;
    }
    public File getFile(){
        return file;
    }
    public int getFileType(){
        return fileType;
    }
    public String getName(){
        return file!=null?file.getName():null;
    }
    public long getLength(){
        // File.length also returns 0 when the file does not exist, so 0 does not tell a missing
        // file from an empty one.
        return file!=null?file.length():0;
    }
    /**
     * Milliseconds since the epoch, or 0 when the file is null or missing.
     */
    public long getTime(){
        return file!=null?file.lastModified():0;
    }
    public String getFilePath(){
        return file!=null?file.getPath():null;
    }
    public String getVer(){
        return ver;
    }
}
