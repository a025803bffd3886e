/*
 * Gson fills x and y from a response's "X" and "Y" keys; toString serves logging.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One point of a text polygon.
 */
public class Coord {

    @SerializedName("X")
    public int x;

    @SerializedName("Y")
    public int y;

    @Override
    public String toString() {
        return "Coord{x=" + x + ", y=" + y + '}';
    }
}
