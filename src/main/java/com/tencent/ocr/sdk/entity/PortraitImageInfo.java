/*
 * Pairs a portrait image string with the ItemCoord given under ImageCoordinates, both mapped by
 * @SerializedName; neither field has a default, so absent keys leave null.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class PortraitImageInfo {

    @SerializedName("ImageCoordinates")
    public ItemCoord imageCoordinates;

    @SerializedName("PortraitImage")
    public String portraitImage;

    public ItemCoord getImageCoordinates() {
        return imageCoordinates;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public void setImageCoordinates(ItemCoord imageCoordinates) {
        this.imageCoordinates = imageCoordinates;
    }

    public void setPortraitImage(String portraitImage) {
        this.portraitImage = portraitImage;
    }
}
