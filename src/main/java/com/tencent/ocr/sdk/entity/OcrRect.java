/*
 * Gson fills the four integer fields from the response keys X, Y, Width and Height, and toString
 * prints all four.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Where a licence plate stands in the image.
 */
public class OcrRect {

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
        return "OcrRect{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
