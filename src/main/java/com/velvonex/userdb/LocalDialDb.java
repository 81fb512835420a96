/*
 * Holds one dial record as plain mutable state: nothing is computed or checked, every getter
 * returns the stored field and every setter overwrites it. Instances come either empty from the
 * no-argument constructor or fully filled from the ten-argument one, and only the empty one relies
 * on the field defaults.
 */
package com.velvonex.userdb;

public class LocalDialDb {
    /**
     * Starts true, so an instance built with the no-argument constructor reports itself deletable;
     * the ten-argument constructor always overwrites it with its last parameter.
     */
    private boolean isAbleDelete = true;
    /**
     * Boxed, so it stays null until set, unlike the primitive fields, which start at false or 0.
     */
    private Long dialId;
    private String deviceId;
    private boolean isPreInstalled;
    private String name;
    private String details;
    private String dialImageUrl;
    private int dialLocalImage;
    private boolean isCollection;
    private String loadFileUrl;


    public LocalDialDb(){

    }
    /**
     * Parameters follow field order except isAbleDelete, which comes last; several adjacent
     * parameters share a type, so swapping two Strings or two booleans compiles without complaint.
     */
    public LocalDialDb(Long dialId, String deviceId, boolean isPreInstalled, String name, String details, String dialImageUrl, int dialLocalImage, boolean isCollection, String loadFileUrl,boolean isAbleDelete){
        this.dialId = dialId;
        this.deviceId = deviceId;
        this.isPreInstalled = isPreInstalled;
        this.name = name;
        this.details = details;
        this.dialImageUrl = dialImageUrl;
        this.dialLocalImage = dialLocalImage;
        this.isCollection = isCollection;
        this.loadFileUrl = loadFileUrl;
        this.isAbleDelete = isAbleDelete;
    }

    public Long getDialId() {
        return dialId;
    }

    public void setDialId(Long dialId) {
        this.dialId = dialId;
    }

    public boolean getIsPreInstalled() {
        return this.isPreInstalled;
    }

    public void setIsPreInstalled(boolean isPreInstalled) {
        this.isPreInstalled = isPreInstalled;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return this.details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDialImageUrl() {
        return this.dialImageUrl;
    }

    public void setDialImageUrl(String dialImageUrl) {
        this.dialImageUrl = dialImageUrl;
    }

    public int getDialLocalImage() {
        return this.dialLocalImage;
    }

    public void setDialLocalImage(int dialLocalImage) {
        this.dialLocalImage = dialLocalImage;
    }

    public boolean getIsCollection() {
        return this.isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public String getLoadFileUrl() {
        return this.loadFileUrl;
    }

    public void setLoadFileUrl(String loadFileUrl) {
        this.loadFileUrl = loadFileUrl;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean getIsAbleDelete() {
        return this.isAbleDelete;
    }

    public void setIsAbleDelete(boolean isAbleDelete) {
        this.isAbleDelete = isAbleDelete;
    }
}
