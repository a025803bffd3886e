/*
 * Holds a single public string value.
 */
package com.tencent.ocr.sdk.utils;

/**
 * 内部参数设置
 */
public class OcrSettings {

    public String value;

    public OcrSettings() {
    }
}
