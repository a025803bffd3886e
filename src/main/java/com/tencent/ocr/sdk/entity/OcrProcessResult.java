package com.tencent.ocr.sdk.entity;

/**
 * What a run hands its listener beside the result: the request id and the image that was sent.
 */
public class OcrProcessResult {

    public String requestId;
    public String imageBase64Str;

    public OcrProcessResult(String requestId, String imageBase64Str) {
        this.requestId = requestId;
        this.imageBase64Str = imageBase64Str;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }
}
