package com.tencent.ocr.sdk.common;

/**
 * Receives the captured image of a single-side run, or its failure. OcrSDKKitBase casts it to
 * OcrSDKKit.OcrSDKKitListenerAdapter to report the not-initialised failure.
 */
public interface OcrBaseImageListener {

    void onProcessSucceed(String imageBase64);

    void onProcessFailed(String errorCode, String errorMsg);
}
