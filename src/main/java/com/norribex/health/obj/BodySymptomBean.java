/*
 * Holds one selectable symptom entry: an id, a display name, a remote image address and a local
 * image resource id. It also keeps a selection flag that starts false unless the full constructor
 * or setSelected changes it.
 */
package com.norribex.health.obj;

/**
 * 症状 item bean
 */
public class BodySymptomBean {
    private int symptomId;
    private String symptomName;
    private String remoteImgUrl;
    private int localImgRes;
    private boolean isSelected = false;

    /**
     * The no-argument constructor leaves the id and image resource at 0, the strings null and the
     * flag false, so the setters must fill them in before use.
     */
    public BodySymptomBean(){}

    public BodySymptomBean(int symptomId, String symptomName, String remoteImgUrl, int localImgRes, boolean isSelected) {
        this.symptomId = symptomId;
        this.symptomName = symptomName;
        this.remoteImgUrl = remoteImgUrl;
        this.localImgRes = localImgRes;
        this.isSelected = isSelected;
    }

    public int getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(int symptomId) {
        this.symptomId = symptomId;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public String getRemoteImgUrl() {
        return remoteImgUrl;
    }

    public void setRemoteImgUrl(String remoteImgUrl) {
        this.remoteImgUrl = remoteImgUrl;
    }

    public int getLocalImgRes() {
        return localImgRes;
    }

    public void setLocalImgRes(int localImgRes) {
        this.localImgRes = localImgRes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
