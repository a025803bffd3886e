/*
 * Receives a residence permit recognition response: holder name, sex, birth date, address, ID
 * number, validity, issuing authority, visa and pass numbers, a numeric card type and portrait
 * image details, plus the inherited requestId. The nine strings default to "" and the portrait to
 * null. cardType starts at -1, which keeps a missing CardType key distinguishable from a returned
 * 0.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class HmtResidentPermitOcrResult extends OcrResult {
    /**
     * 姓名
     */
    @SerializedName("Name")
    public String name = "";

    /**
     * 性别
     */
    @SerializedName("Sex")
    public String sex = "";

    /**
     * 出生日期
     */
    @SerializedName("Birth")
    public String birth = "";

    /**
     * 地址
     */
    @SerializedName("Address")
    public String address = "";

    /**
     * 身份证号码
     */
    @SerializedName("IdCardNo")
    public String idCardNo = "";

    /**
     * 卡类型
     */
    @SerializedName("CardType")
    public int cardType = -1;

    /**
     * 有效期
     */
    @SerializedName("ValidDate")
    public String validDate = "";

    /**
     * 签发机关
     */
    @SerializedName("Authority")
    public String authority = "";

    /**
     * 签证号
     */
    @SerializedName("VisaNum")
    public String visaNum = "";

    /**
     * 通行证号码
     */
    @SerializedName("PassNo")
    public String passNo = "";

    /**
     * 人像照
     */
    @SerializedName("PortraitImageInfo")
    public PortraitImageInfo portraitImageInfo;

    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    public String getBirth() {
        return birth;
    }

    /**
     * Returns -1 when the response carried no CardType. Any other number is whatever the service
     * sent, with no range check here.
     */
    public int getCardType() {
        return cardType;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getName() {
        return name;
    }

    public String getPassNo() {
        return passNo;
    }

    /**
     * Null when PortraitImageInfo is absent, so check for null before reading its fields.
     */
    public PortraitImageInfo getPortraitImageInfo() {
        return portraitImageInfo;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Validity is one raw string here, not split into start and end dates.
     */
    public String getValidDate() {
        return validDate;
    }

    public String getVisaNum() {
        return visaNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Accepts any int, including -1, which afterwards cannot be told apart from a missing
     * CardType.
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassNo(String passNo) {
        this.passNo = passNo;
    }

    public void setPortraitImageInfo(PortraitImageInfo portraitImageInfo) {
        this.portraitImageInfo = portraitImageInfo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setVisaNum(String visaNum) {
        this.visaNum = visaNum;
    }

    /**
     * Leaves out portraitImageInfo, so logged text carries no portrait data. The label CardType
     * keeps the capital C used in the JSON key.
     */
    @Override
    public String toString() {
        return "HmtResidentPermitOcrResult{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", birth='" + birth + '\'' +
                ", address='" + address + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", CardType=" + cardType +
                ", validDate='" + validDate + '\'' +
                ", authority='" + authority + '\'' +
                ", visaNum='" + visaNum + '\'' +
                ", passNo='" + passNo + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
