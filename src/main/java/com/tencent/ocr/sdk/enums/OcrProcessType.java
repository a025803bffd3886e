/*
 * Lists the kinds of OCR process; ID_CARD is its one constant.
 */
package com.tencent.ocr.sdk.enums;

public enum OcrProcessType {
    /**
     * 身份证识别标识
     */
    ID_CARD;
}
