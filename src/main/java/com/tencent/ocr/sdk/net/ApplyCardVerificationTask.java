/*
 * Background task that serializes a card-verification request with Gson and posts it as the
 * "ApplyCardVerification" action through CloudApiClient. Whatever is reported on the call goes to
 * the listener given at construction.
 */
package com.tencent.ocr.sdk.net;

import com.google.gson.Gson;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.entity.ApplyCardVerificationRequest;

/**
 * 拉取秘钥任务对象封装
 */
public final class ApplyCardVerificationTask implements Runnable {

    public final ApplyCardVerificationRequest request;
    public final IJsonDataListener listener;

    public ApplyCardVerificationTask(ApplyCardVerificationRequest request,
                                     IJsonDataListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A new Gson instance is made on each run; the request's fields become the JSON body.
        String reqBody = new Gson().toJson(request);
        CloudApiClient.postAction(reqBody, "ApplyCardVerification", "faceid.tencentcloudapi.com", listener);
    }
}
