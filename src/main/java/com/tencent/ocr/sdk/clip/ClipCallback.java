package com.tencent.ocr.sdk.clip;

/**
 * Outcome of the crop screen.
 */
public interface ClipCallback {

    void onSuccess(String base64Data);

    void onError(String errorMsg);

    void onCancel();

    void showLoading();
}
