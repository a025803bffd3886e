/*
 * Holds settings whose public fields map to JSON keys through Gson's @SerializedName. Field
 * initializers supply the values that any key left out of the input keeps. Each field can be
 * reached directly or through a getter and setter pair that read and write the same field with no
 * checks, so a change made one way is seen the other way. The three nested card objects are
 * created eagerly, so callers can read them without a null check unless something replaces them
 * with null.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * OCR配置
 */
public class OcrSetting {

    @SerializedName("app_id")
    public String appId = "YOUR_APP_ID";

    @SerializedName("user_id")
    public String userId = "YOUR_USER_ID";

    @SerializedName("secret_id")
    public String secretId = "";

    @SerializedName("secret_key")
    public String secretKey = "";

    @SerializedName("temp_token")
    public String tempToken = "";

    /**
     * The JSON keys mix naming styles: "ocrType" and "cardType" are camel case while most others
     * are snake case. The key string, not the field name, must match the input.
     */
    @SerializedName("ocrType")
    public String ocrType = "";

    /**
     * Has no initializer, so it stays null until set; cardType likewise stays 0.
     */
    @SerializedName("action")
    public String action;

    /**
     * Measured in milliseconds, so 20000 is 20 seconds.
     */
    @SerializedName("auto_timeout_ms")
    public int autoTimeoutMs = 20000;

    @SerializedName("cardType")
    public int cardType;

    @SerializedName("mode_type")
    public int modeType = 2;

    @SerializedName("result_api_url")
    public String resultApiUrl = "https://ocr.tencentcloudapi.com";

    @SerializedName("resource_online")
    public boolean resourceOnline = false;

    /**
     * The preview size defaults to 1920 by 1080; width and height are independent fields with no
     * check that they form a supported pair.
     */
    @SerializedName("camera_pre_width")
    public int cameraPreWidth = 1920;

    @SerializedName("camera_pre_height")
    public int cameraPreHeight = 1080;

    /**
     * Created here so getIdCard, getBankCard, getBusinessCard and getMlIdCard return an object
     * even when the input omits these keys.
     */
    @SerializedName("id_card")
    public IdCard idCard = new IdCard();

    @SerializedName("bank_card")
    public BankCard bankCard = new BankCard();

    @SerializedName("business_card")
    public BusinessCard businessCard = new BusinessCard();

    @SerializedName("ML_id_card")
    public MlIdCard mlIdCard = new MlIdCard();

    public String getAction() {
        return action;
    }

    public int getAutoTimeoutMs() {
        return autoTimeoutMs;
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    public BusinessCard getBusinessCard() {
        return businessCard;
    }

    public int getCameraPreHeight() {
        return cameraPreHeight;
    }

    public int getCameraPreWidth() {
        return cameraPreWidth;
    }

    public int getCardType() {
        return cardType;
    }

    public IdCard getIdCard() {
        return idCard;
    }

    public MlIdCard getMlIdCard() {
        return mlIdCard;
    }

    public int getModeType() {
        return modeType;
    }

    public String getOcrType() {
        return ocrType;
    }

    public String getResultApiUrl() {
        return resultApiUrl;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getTempToken() {
        return tempToken;
    }

    public boolean isResourceOnline() {
        return resourceOnline;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Stores the value as given with no range check, so a zero or negative timeout passes through
     * unchanged.
     */
    public void setAutoTimeoutMs(int autoTimeoutMs) {
        this.autoTimeoutMs = autoTimeoutMs;
    }

    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    public void setBusinessCard(BusinessCard businessCard) {
        this.businessCard = businessCard;
    }

    public void setCameraPreHeight(int cameraPreHeight) {
        this.cameraPreHeight = cameraPreHeight;
    }

    public void setCameraPreWidth(int cameraPreWidth) {
        this.cameraPreWidth = cameraPreWidth;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setIdCard(IdCard idCard) {
        this.idCard = idCard;
    }

    public void setMlIdCard(MlIdCard mlIdCard) {
        this.mlIdCard = mlIdCard;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setOcrType(String ocrType) {
        this.ocrType = ocrType;
    }

    public void setResourceOnline(boolean resourceOnline) {
        this.resourceOnline = resourceOnline;
    }

    public void setResultApiUrl(String resultApiUrl) {
        this.resultApiUrl = resultApiUrl;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }
}
