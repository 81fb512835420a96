/*
 * Describes one watch face for listing and management: id, type, name, details, remote and local
 * images, install file, and flags for preinstalled, installed, favourite, edit button and
 * deletable. The full constructor fills the fields of a remotely described face. The short
 * constructor covers a face shown from a local image, with only a type, name, local image and
 * install state. Both this class and the nested DialType are Serializable.
 */
package com.norribex.health.obj;

import java.io.Serializable;

/*** 表盘信息 */
public class DialInfo implements Serializable {

    private long dialId;//表盘id
    private boolean isPreInstalled;//是否为设备上默认表盘
    private DialType dialType;//表盘类型
    private String name;//表盘名称
    private String details;//表盘详情说明
    private String dialImageUrl;//表盘图片URL
    private int dialLocalImage;//本地图片
    private boolean isInstall;//设备是否已经安装
    private boolean isCollection;//是否收藏
    private String installFile;//安装文件地址
    private boolean showEdit; //是否显示编辑按钮
    /**
     * Defaults to true, so a face built with the short constructor counts as deletable unless
     * setAbleDelete(false) is called.
     */
    private boolean isAbleDelete = true;//是否可删除(默认可以删除)

    /**
     * showEdit is not a parameter here and stays false until setShowEdit is called.
     */
    public DialInfo(long dialId, boolean isPreInstalled, DialType dialType, String name, String details, String dialImageUrl, boolean isInstall, boolean isCollection,String installFile,boolean isAbleDelete) {
        this.dialId = dialId;
        this.isPreInstalled = isPreInstalled;
        this.dialType = dialType;
        this.name = name;
        this.details = details;
        this.dialImageUrl = dialImageUrl;
        this.dialLocalImage = dialLocalImage;
        this.isInstall = isInstall;
        this.isCollection = isCollection;
        this.installFile = installFile;
        this.isAbleDelete = isAbleDelete;
    }

    /**
     * Short form for a face shown from a local image. The id stays 0, the text fields and install
     * file stay null, the preinstalled, favourite and edit flags stay false, and deletable keeps
     * its true default.
     */
    public DialInfo(DialInfo.DialType dialType, String name, int dailLocalImage, boolean isInstall) {
        this.dialType = dialType;
        this.name = name;
        this.dialLocalImage = dailLocalImage;
        this.isInstall = isInstall;
    }

    public boolean isAbleDelete() {
        return isAbleDelete;
    }

    public void setAbleDelete(boolean ableDelete) {
        isAbleDelete = ableDelete;
    }

    public long getDialId() {
        return dialId;
    }

    public void setDialId(long dialId) {
        this.dialId = dialId;
    }

    public boolean isPreInstalled() {
        return isPreInstalled;
    }

    public void setPreInstalled(boolean preInstalled) {
        isPreInstalled = preInstalled;
    }

    public DialType getDialType() {
        return dialType;
    }

    public void setDialType(DialType dialType) {
        this.dialType = dialType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDialImageUrl() {
        return dialImageUrl;
    }

    public void setDialImageUrl(String dialImageUrl) {
        this.dialImageUrl = dialImageUrl;
    }

    public int getDialLocalImage() {
        return dialLocalImage;
    }

    public void setDialLocalImage(int dialLocalImage) {
        this.dialLocalImage = dialLocalImage;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getInstallFile() {
        return installFile;
    }

    public void setInstallFile(String installFile) {
        this.installFile = installFile;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /** 表盘类型 */
    public static class DialType implements Serializable {
        public static final String TopType = "0";

        private String type;//类型代号
        private String typeName;//类型名称

        /**
         * Holds a type code string and its display name; both can be replaced later through the
         * setters.
         */
        public DialType(String type, String typeName) {
            this.type = type;
            this.typeName = typeName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
