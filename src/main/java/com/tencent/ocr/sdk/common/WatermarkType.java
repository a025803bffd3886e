package com.tencent.ocr.sdk.common;

/**
 * YT_SDK_WM_UNKNOWN is what OcrSdkCache holds until a type is set.
 */
public enum WatermarkType {
    YT_SDK_WM_UNKNOWN,
    YT_SDK_WM_OCR
}
