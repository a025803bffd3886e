/*
 * Holds the single option of a business card call, the image type to return, under the key
 * RetImageType; it stays null until set.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class BusinessCard {
    /**
     * 设置返回的图像类型
     */
    @SerializedName("RetImageType")
    public String retImageType;

    public String getRetImageType() {
        return retImageType;
    }

    public void setRetImageType(String retImageType) {
        this.retImageType = retImageType;
    }
}
