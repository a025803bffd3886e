/*
 * Holds the RetImage flag that buildRequestBody sends for MLIDCardOCR; Gson maps the same key.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Request settings of MLIDCardOCR.
 */
public class MlIdCard {

    @SerializedName("RetImage")
    public boolean mlRetImage;

    public boolean isMlRetImage() {
        return mlRetImage;
    }

    public void setMlRetImage(boolean mlRetImage) {
        this.mlRetImage = mlRetImage;
    }
}
