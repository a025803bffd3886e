package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the result entities that startProcessOcrResultEntity parses a response into.
 */
public class OcrResult {

    @SerializedName("RequestId")
    public String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
