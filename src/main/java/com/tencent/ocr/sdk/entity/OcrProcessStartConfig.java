package com.tencent.ocr.sdk.entity;

/**
 * What an app gives startOcrProcessMode: the OCR token from its own server, and whether the
 * agreement page is skipped.
 */
public class OcrProcessStartConfig {

    public String ocrToken;
    public boolean hiddenProtocolPage;

    public OcrProcessStartConfig(String ocrToken, boolean hiddenProtocolPage) {
        this.ocrToken = ocrToken;
        this.hiddenProtocolPage = hiddenProtocolPage;
    }

    public String getOcrToken() {
        return ocrToken;
    }

    public boolean isHiddenProtocolPage() {
        return hiddenProtocolPage;
    }
}
