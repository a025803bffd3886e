/*
 * Models a text recognition response as its own request ID plus a list of TextDetection entries.
 * Unlike the other result types, it does not extend OcrResult and declares requestId itself.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneraResultEntry {
    /**
     * 单次请求的ID
     */
    @SerializedName("RequestId")
    public String requestId;

    /**
     * 识别内容
     */
    @SerializedName("TextDetections")
    public List<TextDetection> textDetections;

    public String getRequestId() {
        return requestId;
    }

    /**
     * Null when the response has no TextDetections key, since no empty list is set up front.
     */
    public List<TextDetection> getTextDetections() {
        return textDetections;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTextDetections(List<TextDetection> textDetections) {
        this.textDetections = textDetections;
    }

    @Override
    public String toString() {
        return "GeneraResultEntry{" +
                "requestId='" + requestId + '\'' +
                ", textDetections=" + textDetections +
                '}';
    }
}
