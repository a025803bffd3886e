/*
 * Turns raw OCR JSON into typed results and delivers them to the entity-result listener cached in
 * OcrResultCache. A generic path parses the JSON straight into the given OcrResult subclass. A VIN
 * path parses it into a general text-detection result and searches the detected text for a valid
 * 17-character VIN. Either way, each path that reports success or failure then calls
 * OcrSdkCache.release and AiLog.release. When no listener is cached, nothing is parsed or
 * released.
 */
package com.tencent.ocr.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener;
import com.tencent.ocr.sdk.common.OcrResultCache;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.entity.GeneraResultEntry;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.TextDetection;
import com.tencent.ocr.sdk.entity.VinOcrResult;

import java.util.List;

/**
 * 通用tag_ocr结果特殊处理类
 */
public class ResultOcrEntityUtil {

    public static final String TAG = "ResultOcrEntityUtil";

    /**
     * 将GeneraResultEntry的结果写入OcrResult
     */
    public static VinOcrResult findVinOcrResult(List<TextDetection> textDetections, String requestId) {
        VinOcrResult vinOcrResult;
        // Scans detections in order and returns the first VIN found; a null list throws before the
        // loop.
        for (TextDetection textDetection : textDetections) {
            String text = textDetection.getDetectedText();
            // 可以满足适应17位vin码
            if (TextUtils.isEmpty(text) || text.length() < 17) {
                // Text shorter than 17 characters cannot contain a VIN.
                continue;
            }
            // Every character that is not an ASCII letter or digit becomes a space, so
            // "VIN:LSVAB123!" splits into "VIN" and "LSVAB123".
            text = text.replaceAll("[^a-zA-Z0-9]", " ");
            try {
                // Runs of separators give empty candidates, which fail the length check and are
                // skipped.
                String[] textArray = text.split(" ");
                for (String candidate : textArray) {
                    vinOcrResult = tryCreateVinOcrResult(candidate, requestId);
                    if (vinOcrResult != null) return vinOcrResult;
                }
            } catch (Exception e) {
                LogUtil.Holder.INSTANCE.error(TAG, "split fail e: " + e.getLocalizedMessage());
            }
        }
        return null;
    }

    /**
     * Trims the candidate and keeps only its last 17 characters, so a 19-character run
     * "XXLSVAB12345678901" is tested as "LSVAB12345678901".
     */
    public static VinOcrResult tryCreateVinOcrResult(String text,
                                                     String requestId) {
        text = text.trim();
        if (text.length() > 17) {
            int length = text.length();
            text = text.substring(length - 17, length);
        }

        if (checkIsVIN(text)) {
            VinOcrResult vinOcrResult = new VinOcrResult();
            vinOcrResult.setVin(text);
            vinOcrResult.setRequestId(requestId);
            return vinOcrResult;
        }
        return null;
    }

    public static boolean checkIsVIN(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return false;
        }
        if (vin.length() != 17) {
            return false;
        }
        String pattern = "^[A-HJ-NPR-Z\\d]{17}$";
        return vin.matches(pattern);
    }

    /**
     * Delivers a VIN found in a general OCR response, and fails when parsing yields null or no VIN
     * is found.
     */
    public static void doDecodeGeneraVinResult(String resultStr, String imageBase64) {
        ISdkOcrEntityResultListener entityResultListener = OcrResultCache.Holder.INSTANCE.entityResultListener;
        if (entityResultListener == null) {
            return;
        }

        GeneraResultEntry generaResultEntry;
        generaResultEntry = new Gson().fromJson(resultStr, GeneraResultEntry.class);
        // Gson returns null for empty input, reported with an empty request ID.
        if (generaResultEntry == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "generaResultEntry is null!");
            entityResultListener.onProcessFailed("FailedOperation.OcrFailed", "ocr failed!",
                    new OcrProcessResult("", imageBase64));
            OcrSdkCache.Holder.INSTANCE.release();
            AiLog.release();
            return;
        }
        long start = System.currentTimeMillis();
        VinOcrResult vinOcrResult =
                findVinOcrResult(generaResultEntry.getTextDetections(), generaResultEntry.getRequestId());
        // Uses android.util.Log directly, so this timing line ignores LogUtil's enabled flag.
        Log.e(TAG, "use : " + (System.currentTimeMillis() - start));
        // Both branches carry the response's request ID; only the success branch passes the
        // VinOcrResult.
        if (vinOcrResult != null) {
            OcrProcessResult processResult =
                    new OcrProcessResult(vinOcrResult.requestId, imageBase64);
            entityResultListener.onProcessSucceed(vinOcrResult, processResult);
            OcrSdkCache.Holder.INSTANCE.release();
            AiLog.release();
        } else {
            OcrProcessResult processResult =
                    new OcrProcessResult(generaResultEntry.getRequestId(), imageBase64);
            entityResultListener.onProcessFailed("FailedOperation.OcrFailed", "ocr failed!", processResult);
            OcrSdkCache.Holder.INSTANCE.release();
            AiLog.release();
        }
    }

    /**
     * Parses resultStr into tClass and reports it as a success carrying its own request ID.
     */
    public static <T extends OcrResult> void doDecodeResultString(Class<T> tClass, String resultStr, String imageBase64) {
        ISdkOcrEntityResultListener entityResultListener = OcrResultCache.Holder.INSTANCE.entityResultListener;
        if (entityResultListener == null) {
            return;
        }
        // An empty resultStr parses to null and is reported as a failure.
        T result = new Gson().fromJson(resultStr, tClass);
        if (result == null) {
            entityResultListener.onProcessFailed("FailedOperation.OcrFailed", "ocr failed!",
                    new OcrProcessResult("", imageBase64));
            OcrSdkCache.Holder.INSTANCE.release();
            AiLog.release();
            return;
        }
        OcrProcessResult processResult = new OcrProcessResult(result.requestId, imageBase64);
        entityResultListener.onProcessSucceed(result, processResult);
        OcrSdkCache.Holder.INSTANCE.release();
        AiLog.release();
    }
}
