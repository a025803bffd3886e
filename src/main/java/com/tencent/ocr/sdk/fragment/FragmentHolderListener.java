/*
 * Receives HolderListener callbacks and turns them into fragment changes: mask colour, auto-detect
 * and timeout flags, focus requests, frame sending, error reports and tip text. It reads and
 * writes the fragment's autoError, autoState, focusing, cameraHolder and maskView fields. Timeout
 * start and end are reported to the cached OcrEventListener as a one-entry map. While autoError is
 * true, the pass colour, frame sending and tip updates are all skipped.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.YuvImage;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.DoubleSideConfig;
import com.tencent.ocr.sdk.common.OcrEventListener;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.holder.HolderListener;
import com.tencent.ocr.sdk.utils.LogUtil;
import com.tencent.ocr.sdk.utils.OcrEventParam;

import java.util.HashMap;

class FragmentHolderListener implements HolderListener {

    private final BaseFragment fragment;

    public FragmentHolderListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Detection events each set one mask colour state: card not found sets 0, check pass sets 1,
     * check no pass sets 2. A pass is skipped while autoError is true.
     */
    @Override
    public void eventCardNotFound() {
        fragment.maskView.applyColorState(0);
    }

    @Override
    public void eventCheckNoPass() {
        fragment.maskView.applyColorState(2);
    }

    @Override
    public void eventCheckPass() {
        if (!fragment.autoError) {
            fragment.maskView.applyColorState(1);
        }
    }

    @Override
    public void eventTimeoutBegin() {

        // A non-zero autoState is reset with resetAutoDetect(false) before the timeout flag is
        // cleared. The listener then receives the status "start".
        if (fragment.autoState != 0) {
            BaseFragment.resetAutoDetect(fragment, false);
        }

        BaseFragment.setTimeoutActive(fragment, false);

        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.debug("BaseFragment", "eventTimeoutBegin!");
        }

        // A new map is built for each event and is delivered only when an event listener is
        // cached; otherwise it is dropped.
        HashMap<String, Object> params = new HashMap<>();
        params.put(OcrEventParam.OCR_KEY_EVENT_TIME_OUT_STATUS, "start");
        OcrEventListener eventListener = OcrSdkCache.Holder.INSTANCE.eventListener;
        if (eventListener != null) {
            eventListener.onEventParamMap(params);
        }
    }

    @Override
    public void onAutoStateTimeout() {
        // Acts only when autoState is 1; in other states the timeout is ignored.
        if (fragment.autoState == 1) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error("BaseFragment", "Auto State error, time out!");
            }
            fragment.onAutoStateTimeout();
        }
    }

    @Override
    public void logMessage(String tag, String msg) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.debug(tag, "logMessage：" + msg);
        }
    }

    @Override
    public void needAskForFocus() {
        // Focus is requested only when a camera holder exists and no focus is running. focusing is
        // set to true before doFocus, so a request arriving meanwhile is logged and skipped.
        // Nothing in this class clears the flag again.
        if (fragment.cameraHolder == null || fragment.focusing) {
            Log.d("BaseFragment", "cameraHolder is null or is Focusing!");
        } else {
            Log.d("BaseFragment", "action doFocus");
            BaseFragment.setFocusing(fragment, true);
            fragment.cameraHolder.doFocus(true);
        }
    }

    @Override
    public void onEventAutoDetectTimeout() {
        // Unlike eventTimeoutBegin, here the fragment is told first and the "end" status is sent
        // afterwards.
        fragment.onAutoDetectTimeout();
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.debug("BaseFragment", "eventTimeoutEnd!");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(OcrEventParam.OCR_KEY_EVENT_TIME_OUT_STATUS, "end");
        OcrEventListener eventListener = OcrSdkCache.Holder.INSTANCE.eventListener;
        if (eventListener != null) {
            eventListener.onEventParamMap(params);
        }
    }

    @Override
    public void sendYouTuErrorMsg(int errorCode, String errorMessage) {
        // timeout error code
        if (4194304 == errorCode) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.debug("BaseFragment", "timeout error, no need callback!");
            }
            return;
        }

        fragment.resetState();
        fragment.showError("OcrSdk.InnerOcrError", fragment.getString(R.string.txt_inner_sdk_ocr));
    }

    @Override
    public void sendYouTuFrameYuvImage(YuvImage nv21Image) {
        // Frames are dropped while autoError is true; otherwise each frame goes to sendFrame.
        if (fragment.autoError) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error("BaseFragment", "is auto error， do not need send image!");
            }
            return;
        }

        fragment.sendFrame(nv21Image);
    }

    @Override
    public void updateUiTips(final String tipResName) {
        // The package name comes from the activity first and the fallback context second. If
        // neither is available, the empty name ends the method with the tip left unchanged.
        String packageName = "";
        Activity activity = fragment.getActivity();
        if (activity != null) {
            packageName = activity.getPackageName();
        } else {
            Context context = fragment.getFallbackContext();
            if (context != null) {
                packageName = context.getPackageName();
            }
        }

        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // getIdentifier returns 0 when no string resource of that name exists, and that 0 is
        // passed on to mapMessageId as it is.
        int stringResourceId = fragment.getResources().getIdentifier(tipResName, "string", packageName);

        DoubleSideConfig doubleSideConfig = OcrSdkCache.Holder.INSTANCE.getDoubleSideConfig();
        // In OCR token mode the success tip is suppressed entirely, so the mask keeps its previous
        // text.
        if (doubleSideConfig != null && doubleSideConfig.isOcrTokenMode()) {
            if (stringResourceId == R.string.ocr_auto_succeed) {
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error("[ocr-log]", "skip success!");
                }
                return;
            }
        }


        // mapMessageId may return a different id, and all later checks, including the no-card
        // test, use the mapped id.
        int resId = BaseFragment.mapMessageId(fragment, stringResourceId);

        String maskTip;
        if (!fragment.autoError) {
            // Text comes from the cached activity context when there is one, otherwise from the
            // fragment's own resources.
            Context context = OcrSdkCache.Holder.INSTANCE.getActivityContext();
            if (context != null) {
                maskTip = context.getString(resId);
            } else {
                maskTip = fragment.getResources().getString(resId);
            }

            // For the no-card tip, a non-empty custom tip replaces the text outright. Otherwise a
            // card name is appended to the resource text. The name is "Card" when no activity
            // context is cached, the result of getCardName when that is non-empty, and a fixed
            // fallback string when it is empty.
            if (resId == R.string.ocr_no_card) {
                CustomConfigUi customConfigUi = OcrSdkCache.Holder.INSTANCE.customConfigUi;
                if (customConfigUi != null && !TextUtils.isEmpty(customConfigUi.getNoCardTips())) {
                    maskTip = customConfigUi.getNoCardTips();
                } else {
                    OcrType ocrType = OcrSdkCache.Holder.INSTANCE.getOcrType();
                    Context cardContext = OcrSdkCache.Holder.INSTANCE.getActivityContext();
                    String cardName;
                    if (cardContext == null) {
                        cardName = "Card";
                    } else {
                        cardName = CloudApiClient.getCardName(cardContext, ocrType);
                        if (TextUtils.isEmpty(cardName)) {
                            cardName = "\u8bc1\u4ef6";
                        }
                    }
                    maskTip += cardName;
                }
            }
            fragment.maskView.setMaskTips(maskTip);
        }
    }
}
