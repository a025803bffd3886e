/*
 * Describes one recognised entry on a business card: a category name, the recognised text and its
 * position as an ItemCoord, filled by Gson from the Name, Value and ItemCoord keys.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 名片内容
 */
public class BusinessCardItems {
    /**
     * 该名片信息识别的类别
     */
    @SerializedName("Name")
    public String name = "";

    @SerializedName("Value")
    public String value = "";

    /**
     * Null when the response gives no ItemCoord, unlike the two strings, which fall back to "".
     */
    @SerializedName("ItemCoord")
    public ItemCoord itemCoord;

    public ItemCoord getItemCoord() {
        return itemCoord;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setItemCoord(ItemCoord itemCoord) {
        this.itemCoord = itemCoord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BusinessCardItems{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", itemCoord=" + itemCoord +
                '}';
    }
}
