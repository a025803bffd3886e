package com.tencent.ocr.sdk.common;

/**
 * Declares no methods. OcrSDKKitBase casts it to OcrSDKKit.OcrSDKKitListenerAdapter to report the
 * not-initialised failure.
 */
public interface OcrBaseImageListener {

}
