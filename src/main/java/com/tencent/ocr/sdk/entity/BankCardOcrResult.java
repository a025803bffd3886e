/*
 * Receives the parsed bank card recognition response: card text fields, a warning code list, two
 * optional Base64 images and a quality score. These sit on top of whatever OcrResult supplies,
 * including the requestId used in toString. Text fields default to "" and the images to null.
 * After Gson parsing, an absent key therefore leaves an empty string for text but null for the
 * images and the warning list, so callers need a null check on those before use.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 银行卡识别 - 网络请求结果
 */
public class BankCardOcrResult extends OcrResult {
    /**
     * 从银行卡上识别出来的开户行
     */
    @SerializedName("BankInfo")
    public String bankInfo = "";
    /**
     * 识别出银行卡有效期
     */
    @SerializedName("ValidDate")
    public String validDate = "";
    /**
     * 识别出银行卡号
     */
    @SerializedName("CardNo")
    public String cardNo = "";
    /**
     * 识别出银行卡类型
     */
    @SerializedName("CardType")
    public String cardType = "";
    /**
     * 识别出银行卡名字
     */
    @SerializedName("CardName")
    public String cardName = "";

    /**
     * 告警码列表
     */
    @SerializedName("WarningCode")
    public List<Integer> warningCode;

    /**
     * 从银行卡上截取到的边框
     */
    @SerializedName("BorderCutImage")
    public String borderCutImage = null;

    /**
     * 从银行卡上截取到的卡号图像
     */
    @SerializedName("CardNoImage")
    public String cardNoImage = null;

    /**
     * 图像质量
     */
    @SerializedName("QualityValue")
    public int qualityValue = 0;

    public String getBankInfo() {
        return bankInfo;
    }

    public String getBorderCutImage() {
        return borderCutImage;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardNoImage() {
        return cardNoImage;
    }

    public String getCardType() {
        return cardType;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Returns the list Gson built, or null when the response had no WarningCode key. The field is
     * returned directly rather than copied, so a change the caller makes to the list shows up in
     * this object.
     */
    public List<Integer> getWarningCode() {
        return warningCode;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    public void setBorderCutImage(String borderCutImage) {
        this.borderCutImage = borderCutImage;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardNoImage(String cardNoImage) {
        this.cardNoImage = cardNoImage;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setWarningCode(List<Integer> warningCode) {
        this.warningCode = warningCode;
    }

    /**
     * Builds a log line from the text fields, the warning codes and the inherited requestId. The
     * two Base64 images and qualityValue are left out, which also keeps possibly large image
     * strings out of the output.
     */
    @Override
    public String toString() {
        return "BankCardOcrResult{" +
                "bankInfo='" + bankInfo + '\'' +
                ", validDate='" + validDate + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardName='" + cardName + '\'' +
                ", warningCode=" + warningCode +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
