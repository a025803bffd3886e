/*
 * Receives a licence plate response: the plate text, an integer confidence and the plate's
 * rectangle as an OcrRect, plus the inherited requestId. When a key is missing, the text stays "",
 * confidence stays 0 and the rectangle stays null. A confidence of 0 therefore cannot be told
 * apart from an absent one.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 车牌识别 - 网络请求结果
 */
public class CarLicensePlateResult extends OcrResult {
    /**
     * 车牌号
     */
    @SerializedName("Number")
    public String number = "";

    /**
     * 置信度
     */
    @SerializedName("Confidence")
    public int confidence = 0;

    /**
     * 车牌区域坐标
     */
    @SerializedName("Rect")
    public OcrRect rect;

    public int getConfidence() {
        return confidence;
    }

    public String getNumber() {
        return number;
    }

    public OcrRect getRect() {
        return rect;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRect(OcrRect rect) {
        this.rect = rect;
    }

    @Override
    public String toString() {
        return "CarLicensePlateResult{" +
                "number='" + number + '\'' +
                ", confidence=" + confidence +
                ", rect=" + rect +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
