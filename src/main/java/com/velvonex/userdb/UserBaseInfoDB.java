/*
 * Holds a user's account data as plain String fields with getters and setters: a mobile number, a
 * password, two groups of third-party id, nickname and head image link, emial, countryCode,
 * codename and three unit preferences. Only the three unit preferences have defaults; every other
 * field starts null. Nothing is validated, trimmed or derived, so what a caller stores is exactly
 * what later reads return.
 */
package com.velvonex.userdb;

public class UserBaseInfoDB {

    /**
     * The three unit preferences are String codes, not numbers, so comparisons need equals on "1",
     * "3", "5" and so on. These defaults apply only to the no-argument constructor, while the full
     * constructor stores whatever it is given, including null.
     */
    private String unitType = "1";//1--公制（就是米制或mks制） 2--英制 3-英亩
    private String tempUnitType = "3";//温度单位 3--C 4--F
    private String alcoholUnitType = "5";//酒精单位 5--mg/100ml 6--mg/dl
    private String userId;
    //手机号
    private String mobile;
    //密码
    private String password;
    private String qqThirdPartId;
    private String qqNickname;
    private String qqHeadImgUrl;

    private String weChatThirdPartId;
    private String weChatNickname;
    private String weChatHeadImgUrl;

    private String emial;

    //国家码
    private String countryCode;
    /**
     * Stored separately from countryCode and never derived from it here.
     */
    private String codename;

    public UserBaseInfoDB() {
    }

    /**
     * Argument order differs from field order: the three unit codes sit between the qq group and
     * the weChat group. All fifteen parameters are Strings, so a shifted argument compiles and
     * silently lands in the wrong field.
     */
    public UserBaseInfoDB(String userId, String mobile, String password, String qqThirdPartId, String qqNickname, String qqHeadImgUrl,
                          String unitType, String tempUnitType, String alcoholUnitType, String weChatThirdPartId, String weChatNickname,
                          String weChatHeadImgUrl, String emial, String countryCode, String codename) {
        this.userId = userId;
        this.mobile = mobile;
        this.password = password;
        this.qqThirdPartId = qqThirdPartId;
        this.qqNickname = qqNickname;
        this.qqHeadImgUrl = qqHeadImgUrl;
        // Overwrites the field default, so passing null here leaves unitType null rather than "1";
        // the same holds for the two lines after it.
        this.unitType = unitType;
        this.tempUnitType = tempUnitType;
        this.alcoholUnitType = alcoholUnitType;
        this.weChatThirdPartId = weChatThirdPartId;
        this.weChatNickname = weChatNickname;
        this.weChatHeadImgUrl = weChatHeadImgUrl;
        this.emial = emial;
        this.countryCode = countryCode;
        this.codename = codename;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQqThirdPartId() {
        return this.qqThirdPartId;
    }

    public void setQqThirdPartId(String qqThirdPartId) {
        this.qqThirdPartId = qqThirdPartId;
    }

    public String getQqNickname() {
        return this.qqNickname;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public String getQqHeadImgUrl() {
        return this.qqHeadImgUrl;
    }

    public void setQqHeadImgUrl(String qqHeadImgUrl) {
        this.qqHeadImgUrl = qqHeadImgUrl;
    }

    public String getUnitType() {
        return this.unitType;
    }

    /**
     * Accepts any String; there is no check against the codes listed on the field.
     */
    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getTempUnitType() {
        return this.tempUnitType;
    }

    public void setTempUnitType(String tempUnitType) {
        this.tempUnitType = tempUnitType;
    }

    public String getAlcoholUnitType() {
        return this.alcoholUnitType;
    }

    public void setAlcoholUnitType(String alcoholUnitType) {
        this.alcoholUnitType = alcoholUnitType;
    }

    public String getWeChatThirdPartId() {
        return this.weChatThirdPartId;
    }

    public void setWeChatThirdPartId(String weChatThirdPartId) {
        this.weChatThirdPartId = weChatThirdPartId;
    }

    public String getWeChatNickname() {
        return this.weChatNickname;
    }

    public void setWeChatNickname(String weChatNickname) {
        this.weChatNickname = weChatNickname;
    }

    public String getWeChatHeadImgUrl() {
        return this.weChatHeadImgUrl;
    }

    public void setWeChatHeadImgUrl(String weChatHeadImgUrl) {
        this.weChatHeadImgUrl = weChatHeadImgUrl;
    }

    public String getEmial() {
        return this.emial;
    }

    public void setEmial(String emial) {
        this.emial = emial;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }
}
