/*
 * Dial mall reply shaped as a tree. The reply's data holds categories, each category holds its
 * dials, and each dial carries an id, name, icon, install file and remark. All three nested
 * classes are static and have getters only, so a caller walks getData, then getCategories, then
 * getDials.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * The dial mall.
 */
public class ResDialListData extends BaseServiceObj {
    private DialListData data;

    public DialListData getData() {
        return data;
    }

    /**
     * Middle level of the tree. The categories list has no initializer, so it stays null unless
     * something fills it.
     */
    public static class DialListData {
        private List<CategoriesBean> categories;

        public List<CategoriesBean> getCategories() {
            return categories;
        }
    }

    /**
     * One category: a code, a display name and the dials listed under it.
     */
    public static class CategoriesBean {
        private String categoryCode;
        private String categoryName;
        private List<DialsBean> dials;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<DialsBean> getDials() {
            return dials;
        }
    }

    /**
     * One dial. dialId is an int, so a missing id reads as 0.
     */
    public static class DialsBean {
        private int dialId;
        private String name;
        private String icon;
        private String installFile;
        private String remark;

        public int getDialId() {
            return dialId;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getInstallFile() {
            return installFile;
        }

        public String getRemark() {
            return remark;
        }
    }
}
