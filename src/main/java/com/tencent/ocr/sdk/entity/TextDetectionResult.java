/*
 * Couples recognized text in value with its Polygon of Coord points; value starts empty, while
 * polygon has no default and stays null if its key is absent.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextDetectionResult {

    @SerializedName("Value")
    public String value = "";

    @SerializedName("Polygon")
    public List<Coord> polygon;

    public List<Coord> getPolygon() {
        return polygon;
    }

    public String getValue() {
        return value;
    }

    public void setPolygon(List<Coord> polygon) {
        this.polygon = polygon;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns only value, so concatenating a result into a string shows the bare text.
     */
    @Override
    public String toString() {
        return this.value;
    }
}
