/*
 * Gson fills the four integer fields from the response keys X, Y, Width and Height, and toString
 * prints all four.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Where a business card item stands in the image.
 */
public class ItemCoord {

    @SerializedName("X")
    public int x;

    @SerializedName("Y")
    public int y;

    @SerializedName("Width")
    public int width;

    @SerializedName("Height")
    public int height;

    @Override
    public String toString() {
        return "ItemCoord{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
