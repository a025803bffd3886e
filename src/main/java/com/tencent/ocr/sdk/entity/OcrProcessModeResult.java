package com.tencent.ocr.sdk.entity;

/**
 * The end of a process mode run: the server's last request id and response.
 */
public class OcrProcessModeResult {

    public String requestId;
    public String response;

    public OcrProcessModeResult(String requestId, String response) {
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public String toString() {
        return "OcrProcessModeResult{requestId='" + requestId + "', response=" + response + '}';
    }
}
