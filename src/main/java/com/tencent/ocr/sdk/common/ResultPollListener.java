/*
 * Handles each reply to a result query in the async verify flow. Several cases end the run through
 * preSendAsynNetworkError with the cached request id and verification token: a failed connection,
 * an empty body, a missing Response or Status, or a JSON error. A Status of "3" or "PROCESSING"
 * sends control back to doWaitAndGetResult for another poll. Any other Status ends polling: the UI
 * closes, the raw Response goes to the verify listener and the result cache is reset.
 */
package com.tencent.ocr.sdk.common;

import android.text.TextUtils;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.ocr.sdk.entity.VerifyAndOcrResult;
import com.tencent.ocr.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPollListener implements IJsonDataListener {
    /**
     * Gives access to the kit and the original request, whose images are returned in every
     * outcome.
     */
    public final ResultPollTask resultPollTask;
    public ResultPollListener(ResultPollTask resultPollTask) {
        this.resultPollTask = resultPollTask;
    }
    @Override
    public void onFailed(String error) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(OcrSDKKit.TAG, "getResultError: " + error);
        }
        resultPollTask.ocrSDKKit.preSendAsynNetworkError(resultPollTask.request, "connect error", OcrResultCache.Holder.INSTANCE.lastRequestId,
                OcrResultCache.Holder.INSTANCE.cardVerificationToken);
    }

    @Override
    public void onSuccess(String result) {
        // Read from the cache first, so failures found before parsing still carry the apply
        // reply's token and id.
        String token = OcrResultCache.Holder.INSTANCE.cardVerificationToken;
        String requestID = OcrResultCache.Holder.INSTANCE.lastRequestId;

        if (TextUtils.isEmpty(result)) {
            resultPollTask.ocrSDKKit.preSendAsynNetworkError(resultPollTask.request, "result get empty", requestID, token);
            return;
        }
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(OcrSDKKit.TAG, "get onSuccess: " + result);
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("Response")) {
                JSONObject jsonObjectResponse = jsonObject.getJSONObject("Response");
                if (jsonObjectResponse.has("RequestId")) {
                    // A RequestId in the poll reply replaces the cached one for this result.
                    requestID = jsonObjectResponse.getString("RequestId");
                }
                if (jsonObjectResponse.has("Status")) {
                    // Status arrives as a string. Only "3" and "PROCESSING" count as still
                    // running; every other value is delivered as the final result for the listener
                    // to interpret.
                    String status = jsonObjectResponse.getString("Status");
                    // 仍在处理中则继续轮询
                    if (!"3".equals(status) && !"PROCESSING".equals(status)) {
                        {
                            if (LogUtil.Holder.INSTANCE.enabled) {
                                AiLog.error(OcrSDKKit.TAG, "doWaitAndGetResult success!");
                            }
                            //等待结束 通知UI刷新
                            OcrSDKKitBase.getInstance().closeAllUi();
                            VerifyAndOcrResult verifyAndOcrResult = new VerifyAndOcrResult();
                            verifyAndOcrResult.setVerificationToken(token);
                            verifyAndOcrResult.setRequestId(requestID);
                            verifyAndOcrResult.setImageBase64Str(resultPollTask.request.getImageBase64Front());
                            verifyAndOcrResult.setBackImageBase64Str(resultPollTask.request.getImageBase64Back());

                            String rawResult = jsonObjectResponse.toString();

                            if (OcrResultCache.Holder.INSTANCE.verifyResultListener != null) {
                                OcrResultCache.Holder.INSTANCE.verifyResultListener.onProcessSucceed(rawResult, verifyAndOcrResult);
                            }
                            // The cache is reset after delivery, which ends the run.
                            OcrResultCache.Holder.INSTANCE.reset();
                            return;
                        }
                    } else {
                        // Another poll step; doWaitAndGetResult enforces the try limit.
                        resultPollTask.ocrSDKKit.doWaitAndGetResult(resultPollTask.request);
                    }
                } else {
                    //非预期情况
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(OcrSDKKit.TAG, "result: " + result);
                    }
                    resultPollTask.ocrSDKKit.preSendAsynNetworkError(resultPollTask.request, "not have status", requestID, token);
                }
            } else {
                resultPollTask.ocrSDKKit.preSendAsynNetworkError(resultPollTask.request, "result get Response empty",
                        requestID, token);
            }
        } catch (JSONException e) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error(OcrSDKKit.TAG, "getResultError Json: " + e.getLocalizedMessage());
            }
            resultPollTask.ocrSDKKit.preSendAsynNetworkError(resultPollTask.request, "Json error!", requestID, token);
        }
    }
}
