/*
 * Drives a multi-side OCR run through one shared singleton whose fields carry state between calls.
 * startProcess turns on token mode and opens the capture screen. When an image is captured,
 * sideListener is installed as the result listener. sideListener reads the server's
 * OcrProcessStatus: any value other than "Finished" moves to the next capture step, while
 * "Finished" closes the UI, clears state and reports success. Server failures leave the screen
 * open and count retries.
 */
package com.tencent.ocr.sdk.helper;

import android.app.Activity;

import com.tencent.ocr.sdk.common.DouSideStateEntity;
import com.tencent.ocr.sdk.common.DoubleSideConfig;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.ISdkOcrProcessModeListener;
import com.tencent.ocr.sdk.common.OcrResultCache;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrSDKKitBase;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.entity.OcrProcessModeError;
import com.tencent.ocr.sdk.entity.OcrProcessModeResult;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrProcessStartConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Runs process mode: each captured side goes to the cloud with the OCR token; the server either
 * asks for the next side, rejects the side (the user captures it again) or ends the process.
 */
public class OcrProcessHelper {

    public ISdkOcrProcessModeListener processModeListener;
    public WeakReference<Activity> activityRef;
    public OcrProcessStartConfig startConfig;
    public String ocrToken = "";
    /**
     * Counts rejected captures in a row; it is shown with the tip and is set back to 0 once the
     * server accepts a side.
     */
    public int failTimes;

    /**
     * The nested holder class is loaded only on first use of INSTANCE, so the JVM creates the
     * singleton lazily and only once.
     */
    public static final class Holder {
        public static final OcrProcessHelper INSTANCE = new OcrProcessHelper();
    }

    /**
     * Clears every per-run field; ocrToken goes back to "" rather than null.
     */
    public void reset() {
        processModeListener = null;
        activityRef = null;
        startConfig = null;
        ocrToken = "";
        failTimes = 0;
    }

    /**
     * Ends the run with a failure; with closeUi the capture screen closes first, and the token mode
     * is dropped even when no screen is open yet, so a later run does not inherit it.
     */
    public void dispatchError(String errorCode, String errorMsg, boolean closeUi) {
        // Copied first because reset() below nulls processModeListener.
        ISdkOcrProcessModeListener listener = processModeListener;
        if (closeUi) {
            OcrSdkCache.Holder.INSTANCE.keepUiOpen = false;
            OcrSDKKitBase.getInstance().closeAllUi();
            OcrSdkCache.Holder.INSTANCE.clear();
        }
        // Resetting before the callback means a listener that starts a new run from inside
        // onProcessFailed keeps its fresh state.
        reset();
        if (listener != null) {
            listener.onProcessFailed(new OcrProcessModeError(errorCode, errorMsg, ""));
        }
    }

    /**
     * Opens the capture screen in token mode.
     */
    public void startProcess(Activity activity) {
        DoubleSideConfig config = new DoubleSideConfig();
        config.setOcrTokenMode(true);
        // The token-mode config and the first-side state must be in place before the screen opens,
        // which reads them.
        OcrSdkCache.Holder.INSTANCE.doubleSideState.setDoubleSideConfig(config);
        OcrSdkCache.Holder.INSTANCE.updateDoubleSideState(DouSideStateEntity.CURRENT_FIRST_STATE);
        OcrResultCache.Holder.INSTANCE.applyOcrTypeAction(OcrType.COMMON_OCR);
        OcrSDKKitBase.getInstance().startProcessOcrBaseImage(activity, OcrType.COMMON_OCR, null, true,
                OcrSDKKit.getInstance().new OcrSDKKitListenerAdapter() {
                    @Override
                    public void onProcessSucceed(String imageBase64) {
                        // Installed before the image is passed on, so the server's answer for this
                        // side reaches sideListener.
                        OcrResultCache.Holder.INSTANCE.kitResultListener = sideListener;
                        super.onProcessSucceed(imageBase64);
                    }

                    @Override
                    public void onProcessFailed(String errorCode, String errorMsg) {
                        dispatchError(errorCode, errorMsg, true);
                    }
                });
    }

    /**
     * The server's answer to one side.
     */
    public final ISDKKitResultListener sideListener = new ISDKKitResultListener() {
        @Override
        public void onProcessSucceed(String result, OcrProcessResult ocrProcessResult) {
            String status;
            try {
                // Unparseable JSON or a missing key both give "", which is not "Finished", so the
                // run continues; only {"OcrProcessStatus":"Finished"} ends it.
                status = new JSONObject(result).optString("OcrProcessStatus");
            } catch (JSONException e) {
                status = "";
            }
            if (!"Finished".equals(status)) {
                failTimes = 0;
                OcrSDKKitBase.getInstance().ocrProcessModeToNextStep();
                return;
            }
            ISdkOcrProcessModeListener listener = processModeListener;
            // Cleared so that closeAllUi actually closes the screen left open between sides.
            OcrSdkCache.Holder.INSTANCE.keepUiOpen = false;
            OcrSDKKitBase.getInstance().closeAllUi();
            reset();
            if (listener != null) {
                listener.onProcessSucceed(new OcrProcessModeResult(ocrProcessResult.getRequestId(), result));
            }
        }

        @Override
        public void onProcessFailed(String errorCode, String errorMsg, OcrProcessResult ocrProcessResult) {
            // For example, a third rejection in a row passes failTimes = 3 to the tip update.
            failTimes++;
            OcrSDKKitBase.getInstance().updateTipsTxtAndColor(errorMsg, false, failTimes);
            // Restarts capture so the user retakes the same side; the run stays open and the
            // listener is not notified.
            OcrSDKKitBase.getInstance().realResetEngine();
        }
    };
}
