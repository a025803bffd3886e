/*
 * Lists three detection modes: manual, automatic, and combined automatic-manual; the constructor
 * is private.
 */
package com.tencent.ocr.sdk.common;

public enum OcrModeType {
    /**
     * 手动模式
     */
    OCR_DETECT_MANUAL,
    /**
     * 自动模式
     */
    OCR_DETECT_AUTO,
    /**
     * 手动、自动检测模式
     */
    OCR_DETECT_AUTO_MANUAL;

    private OcrModeType() {
    }
}
