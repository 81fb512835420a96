/*
 * Bean holding a user's basic account details: mobile, email, password, country code, unit
 * preferences, and the linked third-party account IDs, nicknames and avatar URLs. Every field is a
 * String with a plain getter and setter, and nothing is validated, defaulted or derived, so a
 * field that was never set reads as null. The accessors for alcoholUnitType sit above its
 * declaration, which Java allows because field order inside a class does not affect access.
 */
package com.velvonex.httprequestlib.obj;

public class UserBaseInfo {


    private String weChatThirdPartId;// string N 微信用户del_status(删除状态：未删除=false,非法=true,仅用于修改微信信息)
    private String weChatNickname;//	string	N	微信昵称
    private String weChatHeadImgUrl;//	string	N	微信头像
    private String mobile;              //string	Y	用户手机
    private String password;            //string	N	密码  tel和email只传一个，传递弱密码
    private String qqThirdPartId;   //  string	N	QQ用户id（仅用于修改QQ信息）del_status(删除状态：未删除=false,非法=true)
    /**
     * Stored as given, so code that reads it must handle null and any value other than the two
     * listed.
     */
    private String unitType;// 单位： kg=kg  lb=lb



    /**
     * Set independently of mobile, and nothing in this bean makes only one of the two be filled.
     */
    private String email;


    private String countryCode;//	string	N	国家简写（80 86 86-HK等）
    private String qqNickname;// string N QQ昵称
    private String qqHeadImgUrl;// string N QQ头像
    /**
     * Free text like the other unit fields, so a value other than the two listed is kept
     * unchanged.
     */
    private String tempUnitType;//string	N	温度单位 摄氏度：C_degrees，华氏度：F_degrees
    private String codename;      //string N 孕期代号

    /**
     * Reads the field declared just below these accessors; Java resolves fields by name, not by
     * their order in the class.
     */
    public String getAlcoholUnitType() {
        return alcoholUnitType;
    }

    public void setAlcoholUnitType(String alcoholUnitType) {
        this.alcoholUnitType = alcoholUnitType;
    }

    /**
     * Has no fixed set of allowed values, unlike the two unit fields whose comments list them.
     */
    private String alcoholUnitType;//: string N 酒精单位

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQqThirdPartId() {
        return qqThirdPartId;
    }

    public void setQqThirdPartId(String qqThirdPartId) {
        this.qqThirdPartId = qqThirdPartId;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getWeChatThirdPartId() {
        return weChatThirdPartId;
    }

    public void setWeChatThirdPartId(String weChatThirdPartId) {
        this.weChatThirdPartId = weChatThirdPartId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public String getQqHeadImgUrl() {
        return qqHeadImgUrl;
    }

    public void setQqHeadImgUrl(String qqHeadImgUrl) {
        this.qqHeadImgUrl = qqHeadImgUrl;
    }

    public String getWeChatNickname() {
        return weChatNickname;
    }

    public void setWeChatNickname(String weChatNickname) {
        this.weChatNickname = weChatNickname;
    }

    public String getWeChatHeadImgUrl() {
        return weChatHeadImgUrl;
    }

    public void setWeChatHeadImgUrl(String weChatHeadImgUrl) {
        this.weChatHeadImgUrl = weChatHeadImgUrl;
    }

    public String getTempUnitType() {
        return tempUnitType;
    }

    public void setTempUnitType(String tempUnitType) {
        this.tempUnitType = tempUnitType;
    }


}
