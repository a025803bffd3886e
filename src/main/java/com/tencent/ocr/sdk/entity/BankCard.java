/*
 * Holds the switches for a bank card recognition call: three warning checks, two optional image
 * crops and a quality check, each off until a setter turns it on. When Gson serializes the object,
 * every flag is written under its capitalised key, false included, because primitive fields are
 * never null. The request therefore states each choice explicitly rather than relying on an
 * omitted key.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 银行卡识别
 */
public class BankCard {
    /**
     * 是否开启复印件告警
     */
    @SerializedName("EnableCopyCheck")
    public boolean enableCopyCheck = false;

    /**
     * 是否开启翻拍告警
     */
    @SerializedName("EnableReshootCheck")
    public boolean enableReshootCheck = false;

    /**
     * 是否开启边框不完整告警
     */
    @SerializedName("EnableBorderCheck")
    public boolean enableBorderCheck = false;

    /**
     * 设置是否返回银行卡的边框截图，默认false
     */
    @SerializedName("RetBorderCutImage")
    public boolean retBorderCutImage = false;

    /**
     * 设置是否返回银行卡号的图像，默认false
     */
    @SerializedName("RetCardNoImage")
    public boolean retCardNoImage = false;

    /**
     * 是否开启质量检测
     */
    @SerializedName("EnableQualityValue")
    public boolean enableQualityValue = false;

    /**
     * The getters and setters below mirror the public fields one to one and add no checks, so
     * writing a field directly has the same effect.
     */
    public boolean isEnableBorderCheck() {
        return enableBorderCheck;
    }

    public boolean isEnableCopyCheck() {
        return enableCopyCheck;
    }

    public boolean isEnableQualityValue() {
        return enableQualityValue;
    }

    public boolean isEnableReshootCheck() {
        return enableReshootCheck;
    }

    public boolean isRetBorderCutImage() {
        return retBorderCutImage;
    }

    public boolean isRetCardNoImage() {
        return retCardNoImage;
    }

    public void setEnableBorderCheck(boolean enableBorderCheck) {
        this.enableBorderCheck = enableBorderCheck;
    }

    public void setEnableCopyCheck(boolean enableCopyCheck) {
        this.enableCopyCheck = enableCopyCheck;
    }

    public void setEnableQualityValue(boolean enableQualityValue) {
        this.enableQualityValue = enableQualityValue;
    }

    public void setEnableReshootCheck(boolean enableReshootCheck) {
        this.enableReshootCheck = enableReshootCheck;
    }

    public void setRetBorderCutImage(boolean retBorderCutImage) {
        this.retBorderCutImage = retBorderCutImage;
    }

    public void setRetCardNoImage(boolean retCardNoImage) {
        this.retCardNoImage = retCardNoImage;
    }

    /**
     * Prints the copy, reshoot and border check flags. The two crop-image flags and the quality
     * flag are not in the text, so a log line from it does not show them.
     */
    @Override
    public String toString() {
        return "BankCard{" +
                "enableCopyCheck=" + enableCopyCheck +
                ", enableReshootCheck=" + enableReshootCheck +
                ", enableBorderCheck=" + enableBorderCheck +
                '}';
    }
}
