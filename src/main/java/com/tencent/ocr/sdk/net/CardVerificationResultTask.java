/*
 * Background task that posts a "GetCardVerificationResult" action through CloudApiClient, with a
 * one-field JSON body carrying the verification token, and passes the listener through.
 */
package com.tencent.ocr.sdk.net;

import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.ocr.sdk.clip.CloudApiClient;

/**
 * 结果拉取任务对象封装
 */
public final class CardVerificationResultTask implements Runnable {

    public final String token;
    public final IJsonDataListener listener;

    public CardVerificationResultTask(String token, IJsonDataListener listener) {
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The token is placed into the JSON text as is, so it must hold no quote or backslash; a
        // null token becomes the text "null" inside the quotes.
        String reqBody = String.format("{\"CardVerificationToken\":\"%s\"}", token);
        CloudApiClient.postAction(reqBody, "GetCardVerificationResult",
                "faceid.tencentcloudapi.com", listener);
    }
}
