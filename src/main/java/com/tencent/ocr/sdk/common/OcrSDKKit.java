/*
 * Drives card capture and cloud recognition through one shared instance. Start methods store
 * listeners and settings in the OcrResultCache and OcrSdkCache singletons, check the OcrType
 * against the support lists, and then open a one- or two-sided capture through OcrSDKKitBase.
 * Captured Base64 images go one of two ways. sendSyncNetWork posts them once and guards the reply
 * with a 60 s Handler timeout. sendAysnNetWork applies for a verification token, then polls
 * through ResultPollTask and ResultPollListener until a final status or the try limit. Network
 * outcomes close the UI through closeAllUi and are delivered through the result cache's dispatch
 * methods or a stored listener. A separate process mode hands control to OcrProcessHelper after
 * token, mode and agreement checks.
 */
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.could.component.common.ai.utils.ThreadPoolUtil;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.entity.ApplyCardVerificationRequest;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrProcessStartConfig;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.OcrSetting;
import com.tencent.ocr.sdk.entity.VerifyAndOcrResult;
import com.tencent.ocr.sdk.helper.OcrProcessHelper;
import com.tencent.ocr.sdk.net.ApplyCardVerificationTask;
import com.tencent.ocr.sdk.net.NetWorkRequestTask;
import com.tencent.ocr.sdk.utils.LogUtil;
import com.tencent.ocr.sdk.utils.ResultOcrEntityUtil;
import com.tencent.ocr.sdk.view.OcrAgreementShowActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance itself holds only the state of the synchronous timeout. Other run state lives in
 * OcrResultCache and OcrSdkCache, which the start methods reset or release.
 */
public class OcrSDKKit {
    public static final String TAG = "OcrSDKKit";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object. Both
     * getInstance and clearInstance lock on OcrSDKKitBase.class, not on this class.
     */
    public static volatile OcrSDKKit instance = null;

    /**
     * Milliseconds (60,000) the sync request may take before mainHandler reports a timeout
     * failure. A reply that arrives later is dropped.
     */
    public static final int NET_WORK_RESULT_TIME_OUT = 60 * 1000;//接口等待时长，过了就不要了

    /**
     * The what code of the timeout message. netWorkSuccess removes every message with this code,
     * so any reply cancels a pending timeout.
     */
    public static final int UI_WAITING_EVENT_MESSAGE = 898998;//等待的消息 一个
    
    /**
     * Set by mainHandler when the timeout fires. Sync callbacks that then see it true return
     * without reporting, because the timeout has already reported. Volatile so a write from one
     * thread is seen by the other.
     */
    public volatile boolean isResultWaitingTimeout = false;
    /**
     * Set by netWorkSuccess on any reply, success or failure. The timeout message checks it, so a
     * message already taken from the queue does not report after a reply.
     */
    public volatile boolean isNetWorkReturn = false;

    /**
     * Types accepted by the startProcessOcr and startProcessOcrResultEntity paths. Any other type
     * fails with OcrSDK.CheckOcrType before capture starts.
     */
    public static final OcrType[] YouTu_OCR_Support =
            {OcrType.IDCardOCR_FRONT, OcrType.IDCardOCR_BACK, OcrType.BankCardOCR, OcrType.BusinessCardOCR,
                    OcrType.VinOCR, OcrType.IDCardOCR_HK03, OcrType.IDCardOCR_HK18, OcrType.Exit_Entry_HK_Macao_Card,
                    OcrType.COMMON_OCR, OcrType.MLID_PASSPORT, OcrType.HMT_RESIDENT_PERMIT_OCR,
                    OcrType.HMT_RESIDENT_PERMIT_OCR_BACK, OcrType.GENERAL_VIN, OcrType.LicensePlateOCR,
                    OcrType.DriverLicenseOCR_FRONT, OcrType.DriverLicenseOCR_BACK,
                    OcrType.VehicleLicenseOCR_FRONT,
                    OcrType.VehicleLicenseOCR_BACK,
                    OcrType.IDCardOCR_INDONESIA,
                    OcrType.IDCardOCR_ML,
                    OcrType.DriverLicenseOCR_PHI,
                    OcrType.VoteID_PHI,
                    OcrType.TinID_PHI,
                    OcrType.SSSID_PHI,
                    OcrType.UMID_PHI,
                    OcrType.IDCardOCR_TH,
                    OcrType.IDCardOCR_KOREA,
                    OcrType.DriverLicenseOCR_KOREA,
                    OcrType.IDCardOCR_MACAU};

    /**
     * Verify types that use the token-and-poll flow in sendAysnNetWork. For these,
     * startProcessVerifyAndOcr derives maxTryTimes from the wait time. The list shares no type
     * with YOUTU_Verify_OCR_Support, so each verify type follows exactly one network flow.
     */
    public static final OcrType[] JUMIO_Verify_OCR_Support =
            {
                    OcrType.DriverLicenseOCR_INDONESIA,
                    OcrType.IDCardOCR_HK03,
                    OcrType.IDCardOCR_HK18,
                    OcrType.IDCardOCR_TH,
                    OcrType.DriverLicenseOCR_THAI,
                    OcrType.IDCardOCR_ML,
                    OcrType.DriverLicenseOCR_ML,
                    OcrType.IDCardOCR_SINGAPORE,
                    OcrType.DriverLicenseOCR_SINGAPORE,
                    OcrType.VoteID_PHI,
                    OcrType.TinID_PHI,
                    OcrType.SSSID_PHI,
                    OcrType.UMID_PHI,
                    OcrType.DriverLicenseOCR_PHI,
                    OcrType.IDCardOCR_JAPAN,
                    OcrType.DriverLicenseOCR_JAPAN,
                    OcrType.IDCardOCR_TAIWAN,
            };

    /**
     * Verify types that use the one-shot sendSyncNetWork flow. sendSyncNetWork also checks this
     * list when it chooses to answer with a VerifyAndOcrResult.
     */
    public static final OcrType[] YOUTU_Verify_OCR_Support =
            {
                    OcrType.IDCardOCR_MACAU,
                    OcrType.IDCardOCR_INDONESIA,
            };
    
    /**
     * Verify types captured front and then back; other verify types take one side. Example:
     * IDCardOCR_TH is in JUMIO_Verify_OCR_Support but not here, so it goes through
     * startSingleSideCard.
     */
    public static final OcrType[] Verify_Need_Back_Card =
            {
                    OcrType.IDCardOCR_HK03,
                    OcrType.IDCardOCR_HK18,
                    OcrType.DriverLicenseOCR_THAI,
                    OcrType.IDCardOCR_ML,
                    OcrType.DriverLicenseOCR_ML,
                    OcrType.IDCardOCR_SINGAPORE,
                    OcrType.DriverLicenseOCR_SINGAPORE,
                    OcrType.VoteID_PHI,
                    OcrType.TinID_PHI,
                    OcrType.SSSID_PHI,
                    OcrType.IDCardOCR_TAIWAN,
                    OcrType.IDCardOCR_MACAU,
                    OcrType.UMID_PHI,
                    OcrType.IDCardOCR_JAPAN,
            };
   
    /**
     * Loads the native library when the singleton is first built. System.loadLibrary throws
     * UnsatisfiedLinkError if the library cannot be found, and getInstance passes that error on.
     */
    public OcrSDKKit() {
        System.loadLibrary("YTImageRefinerPub");
    }

    /**
     * Drops the shared instance, so the next getInstance builds a new one with a new mainHandler.
     * The unlocked null check only skips taking the lock.
     */
    public static void clearInstance() {
        if (instance == null) {
            return;
        }
        synchronized (OcrSDKKitBase.class) {
            instance = null;
        }
    }

    /**
     * The inner null check stops two threads that both saw null from creating two instances.
     */
    public static OcrSDKKit getInstance() {
        if (instance == null) {
            synchronized (OcrSDKKitBase.class) {
                if (instance == null) {
                    instance = new OcrSDKKit();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates to OcrSDKKitBase; this class keeps no version of its own.
     */
    public final String getVersion() {
        return OcrSDKKitBase.getInstance().getVersion();
    }
    
    /**
     * Copies sdkConfig into the cached OcrSetting that later network requests read, then
     * initialises OcrSDKKitBase. The result cache is reset first. A new OcrSetting is created only
     * when the cache holds none after that reset.
     */
    public void initWithConfig(Context context, OcrSDKConfig sdkConfig) {
        OcrResultCache.Holder.INSTANCE.reset();
        if (OcrResultCache.Holder.INSTANCE.ocrSetting == null) {
            OcrResultCache.Holder.INSTANCE.ocrSetting = new OcrSetting();
        }

        // Credentials stored for later requests. updateFederationToken can replace them later
        // without running init again.
        OcrResultCache.Holder.INSTANCE.ocrSetting.setSecretId(sdkConfig.getSecretId());
        OcrResultCache.Holder.INSTANCE.ocrSetting.setSecretKey(sdkConfig.getSecretKey());
        OcrResultCache.Holder.INSTANCE.ocrSetting.setTempToken(sdkConfig.getTempToken());

        OcrResultCache.Holder.INSTANCE.ocrSetting.setAutoTimeoutMs(sdkConfig.getAutoTimeout());
        OcrResultCache.Holder.INSTANCE.ocrSetting.setModeType(sdkConfig.getModeType());

        // ID card flags are copied one to one from sdkConfig.
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setCropIdCard(sdkConfig.isCropIdCard());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setCopyWarn(sdkConfig.isCopyWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setBorderCheckWarn(sdkConfig.isBorderCheckWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setReshootWarn(sdkConfig.isReshootWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setDetectPsWarn(sdkConfig.isDetectPsWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setTempIdWarn(sdkConfig.isTempIdWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setInvalidDateWarn(sdkConfig.isInvalidDateWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setQuality(sdkConfig.isQuality());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setCropPortrait(sdkConfig.isCropPortrait());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setMultiCardDetect(sdkConfig.isMultiCardDetect());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getIdCard().setReflectWarn(sdkConfig.isReflectWarn());
        
        // Bank card checks reuse the ID card's border, copy and reshoot flags, so one switch in
        // sdkConfig controls both card kinds.
        OcrResultCache.Holder.INSTANCE.ocrSetting.getBankCard().setEnableBorderCheck(sdkConfig.isBorderCheckWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getBankCard().setEnableCopyCheck(sdkConfig.isCopyWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getBankCard().setEnableReshootCheck(sdkConfig.isReshootWarn());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getBankCard().setRetCardNoImage(sdkConfig.isRetCardNoImage());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getBankCard().setRetBorderCutImage(sdkConfig.isRetBorderCutImage());
        OcrResultCache.Holder.INSTANCE.ocrSetting.getBankCard().setEnableQualityValue(sdkConfig.isEnableQualityValue());
        
        OcrResultCache.Holder.INSTANCE.ocrSetting.getBusinessCard().setRetImageType(sdkConfig.getRetImageType());

        OcrResultCache.Holder.INSTANCE.ocrSetting.getMlIdCard().setMlRetImage(sdkConfig.getRetImage());
        // Base initialisation runs last, after the cache already holds the new setting.
        OcrSDKKitBase.getInstance().initWithConfig(context, sdkConfig);
    }

    public void release() {
        OcrSDKKitBase.getInstance().release();
    }


    /**
     * Stored in OcrSdkCache rather than on this instance, so it outlives clearInstance.
     */
    public void setOcrEventListener(OcrEventListener listener) {
        OcrSdkCache.Holder.INSTANCE.eventListener = listener;
    }
    

    /**
     * Starts the token-based process mode. Helper state is reset, and the listener, activity and
     * config are stored before validation, so the errors dispatched below find the new listener in
     * place. Each failed check dispatches OcrSdk.ParamError and returns. The activity is held
     * through a WeakReference so the helper does not keep it alive.
     */
    public void startOcrProcessMode(Activity activity,
                                    OcrProcessStartConfig startConfig,
                                    ISdkOcrProcessModeListener listener) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(TAG, "startOcrProcessMode");
        }

        OcrProcessHelper.Holder.INSTANCE.reset();
        OcrProcessHelper.Holder.INSTANCE.processModeListener = listener;
        OcrProcessHelper.Holder.INSTANCE.activityRef = new WeakReference<>(activity);
        OcrProcessHelper.Holder.INSTANCE.startConfig = startConfig;
        if (startConfig == null) {
            OcrProcessHelper.Holder.INSTANCE
                    .dispatchError("OcrSdk.ParamError", "startConfig is null", false);
            return;
        }
        if (TextUtils.isEmpty(startConfig.getOcrToken())) {
            OcrProcessHelper.Holder.INSTANCE
                    .dispatchError("OcrSdk.ParamError", "input ocrToken is empty!", false);
            return;
        }
        OcrSDKConfig cachedConfig = OcrSdkCache.Holder.INSTANCE.config;
        // A null cached config passes this check. Only a config whose mode type is not 1 is
        // rejected.
        if (cachedConfig != null && cachedConfig.getModeType() != 1) {
            String errorCode = "OcrSdk.ParamError";
            String errorMsg = "please use OCR_DETECT_AUTO in init";
            OcrProcessHelper.Holder.INSTANCE.dispatchError(errorCode, errorMsg,  false);
            return;
        }
        // Marks the double-side state as being at the first side before the process starts.
        OcrSdkCache.Holder.INSTANCE.updateDoubleSideState(DouSideStateEntity.CURRENT_FIRST_STATE);
        OcrProcessHelper.Holder.INSTANCE.ocrToken = startConfig.getOcrToken();
        // A hidden agreement page skips straight to the process without reading the saved flag.
        if (OcrProcessHelper.Holder.INSTANCE.startConfig.isHiddenProtocolPage()) {
            OcrProcessHelper.Holder.INSTANCE.startProcess(activity);
            return;
        }

        // The boolean "protocol" in the private ocr_public_setting preferences records that the
        // agreement was read. Its default of false makes a first use show the page.
        SharedPreferences preferences = activity.getSharedPreferences("ocr_public_setting", Context.MODE_PRIVATE);
        boolean hasRead = preferences.getBoolean("protocol", false);
        if (hasRead) {
            OcrProcessHelper.Holder.INSTANCE.startProcess(activity);
            return;
        }

        // On this path only the agreement page opens; startProcess is not called here.
        Intent intent = new Intent(activity, OcrAgreementShowActivity.class);
        activity.startActivity(intent);

    }


    /**
     * Reports a sync failure with code FailedOperation.OcrFailed, no request id and both images.
     * It prefixes the message, so "waiting time out!" becomes "net connect error: waiting time
     * out!".
     */
    private void sendErrorNetInfo(String errorMsg, String frontImageBase64, String backImageBase64) {
        OcrResultCache.Holder.INSTANCE.dispatchFailureWithResult("FailedOperation.OcrFailed",
                "net connect error: " + errorMsg, "", frontImageBase64, backImageBase64);
    }

    /**
     * Shared tail of the four startProcessOcr variants: it rejects types outside
     * YouTu_OCR_Support, then opens a single-side capture.
     */
    private void startLocalProcessOcr(Activity activity, OcrType ocrType, OcrStartupConfig sdkStartConfig,
                                      CustomConfigUi customConfigUi) {
        if (!CloudApiClient.contains(ocrType, YouTu_OCR_Support)) {
            String errorCode = "OcrSDK.CheckOcrType";
            String errorMsg = "this mode not support ocrType: " + ocrType;
            OcrResultCache.Holder.INSTANCE.dispatchFailureWithResult(errorCode, errorMsg, "", "", "");
            
            return;
        }

        // False makes OcrSDKKitListenerAdapter send the captured image through sendSyncNetWork.
        OcrSdkCache.Holder.INSTANCE.asyncVerify = false;
        // Passes the type to the result cache before capture starts.
        OcrResultCache.Holder.INSTANCE.applyOcrTypeAction(ocrType);
        startSingleSideCard(activity, ocrType, sdkStartConfig, customConfigUi);
    }

    /**
     * Opens a one-side capture. Failures reported here carry an empty OcrProcessResult, or an
     * empty VerifyAndOcrResult when a verify listener is set.
     */
    private void startSingleSideCard(Activity activity, OcrType ocrType,
                                     OcrStartupConfig sdkStartConfig,
                                     CustomConfigUi customConfigUi) {
        // Clears the busy flag on OcrSdkCache before the new capture opens.
        OcrSdkCache.Holder.INSTANCE.busy = false;

        // Only failures are overridden here. A success goes to the adapter's onProcessSucceed,
        // which sends the image to the network.
        OcrBaseImageListener baseImageListener = new OcrSDKKitListenerAdapter() {
            @Override
            public void onProcessFailed(String errorCode, String errorMsg) {
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "onProcessFailed! errorCode: " + errorCode + " message:" + errorMsg);
                }
                OcrResultCache.Holder.INSTANCE.dispatchFailureWithResult(errorCode, errorMsg, "", "", "");
            }
        };

        // The overload without a startup config is used when none is given.
        if (sdkStartConfig == null) {
            OcrSDKKitBase.getInstance().startProcessOcrBaseImage(activity, ocrType, customConfigUi, false, baseImageListener);
        } else {
            OcrSDKKitBase.getInstance().startProcessOcrBaseImage(activity, ocrType, sdkStartConfig, customConfigUi, false,
                    baseImageListener);
        }
    }

    /**
     * One polling step. It fails when pollTryCount exceeds maxTryTimes; otherwise it increments
     * the count and schedules a ResultPollTask after pollIntervalMillis. ResultPollListener calls
     * it again while the status is still processing. Example: with maxTryTimes 3 and a count
     * starting at 0, the counts 1 to 4 each schedule a poll, and the fifth call sees 4 and fails
     * with "waiting timeout".
     */
    final void doWaitAndGetResult(final ApplyCardVerificationRequest request) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(OcrSDKKit.TAG, "want doWaitAndGetResult!");
        }
        //未知时长的等待
        OcrSDKKitBase.getInstance().updateProgressWaitingDialogData();

        int maxTry = OcrSdkCache.Holder.INSTANCE.maxTryTimes;
        int currentTryTimes = OcrResultCache.Holder.INSTANCE.pollTryCount;
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(OcrSDKKit.TAG, "mMaxRetryTimes:" + maxTry + " " +
                    "==== currentTryTimes:" + currentTryTimes);
        }

        // The comparison is strictly greater, so a count equal to the maximum still polls once
        // more.
        if (currentTryTimes > maxTry) {
            // The failure keeps the request id and token from the apply reply so the caller can
            // still refer to the verification.
            preSendAsynNetworkError(request, "waiting timeout", OcrResultCache.Holder.INSTANCE.lastRequestId,
                    OcrResultCache.Holder.INSTANCE.cardVerificationToken);
            return;
        }
        currentTryTimes += 1;
        OcrResultCache.Holder.INSTANCE.pollTryCount = currentTryTimes;

        // 延时后查询一次结果
        Runnable resultRunnable = new ResultPollTask(this,request);
        // The server's poll interval once sendAysnNetWork has stored it.
        long delayTime = OcrResultCache.Holder.INSTANCE.pollIntervalMillis;
        // The delay applies only to the start; ResultPollTask moves the query itself onto the
        // thread pool.
        OcrSDKKitBase.getInstance().runOnUiThreadDelay(resultRunnable, delayTime);
    }

    /**
     * verifyToken is passed on as the result's verification token.
     */
    final void preSendAsynNetworkError(ApplyCardVerificationRequest request, String error, String requestID, String verifyToken) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(TAG, "AsynNetworkError: " + error);
        }
        // Every failure sent through here shares the code FailedOperation.OcrFailed; only the
        // message differs.
        preSendAsynNetworkErrorWithErrorCode("FailedOperation.OcrFailed", request, error, requestID, verifyToken);
    }

    /**
     * Closes the UI before building the result, then returns both images from the request together
     * with the request id and token. The caller therefore receives what was sent.
     */
    private void preSendAsynNetworkErrorWithErrorCode(String errorCode, ApplyCardVerificationRequest request,
                                                      String error, String requestID, String verifyToken) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(TAG, "ERROR CODE: " + errorCode);
        }
        OcrSDKKitBase.getInstance().closeAllUi();
        VerifyAndOcrResult verifyAndOcrResult = new VerifyAndOcrResult();
        verifyAndOcrResult.setImageBase64Str(request.getImageBase64Front());
        verifyAndOcrResult.setBackImageBase64Str(request.getImageBase64Back());
        verifyAndOcrResult.setRequestId(requestID);
        verifyAndOcrResult.setVerificationToken(verifyToken);

        sendAsynNetworkErrorCallback(errorCode, error, verifyAndOcrResult);
    }

    private void sendAsynNetworkErrorCallback(String errorCode, String error, VerifyAndOcrResult result) {
        OcrResultCache.Holder.INSTANCE.dispatchFailure(errorCode, error, result);
    }

    /**
     * Async verify flow. It builds an apply request from the images plus a nationality and card
     * type derived from OcrSdkCache.initialOcrType, and sends it on the thread pool. A reply with
     * CardVerificationToken stores the token and the polling limits, then starts
     * doWaitAndGetResult. Every other outcome ends in preSendAsynNetworkError.
     */
    public final void sendAysnNetWork(String frontImageBase64, String backImageBase64) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.debug(TAG, "do sendAysnNetWork");
        }
        final ApplyCardVerificationRequest request = new ApplyCardVerificationRequest();
        request.setImageBase64Front(frontImageBase64);
        request.setImageBase64Back(backImageBase64);

        OcrType initialOcrType = OcrSdkCache.Holder.INSTANCE.initialOcrType;

        // 按 OcrType 转换国家编码
        String nationality;
        // Unlisted types send "AUTO".
        switch (initialOcrType) {
            case IDCardOCR_HK03:
            case IDCardOCR_HK18:
                nationality = "HKG";
                break;
            case Exit_Entry_HK_Macao_Card:
                nationality = "CHN";
                break;
            case IDCardOCR_INDONESIA:
            case DriverLicenseOCR_INDONESIA:
                nationality = "IDN";
                break;
            case IDCardOCR_ML:
            case DriverLicenseOCR_ML:
                nationality = "MYS";
                break;
            case VoteID_PHI:
            case TinID_PHI:
            case SSSID_PHI:
            case UMID_PHI:
                nationality = "PHL";
                break;
            case IDCardOCR_TH:
            case DriverLicenseOCR_THAI:
                nationality = "THA";
                break;
            case IDCardOCR_SINGAPORE:
            case DriverLicenseOCR_SINGAPORE:
                nationality = "SGP";
                break;
            case IDCardOCR_JAPAN:
            case DriverLicenseOCR_JAPAN:
                nationality = "JPN";
                break;
            // Example: DriverLicenseOCR_PHI has no case in this switch, so it sends AUTO here,
            // while the next switch gives it DRIVING_LICENSE.
            default:
                nationality = "AUTO";
        }
        request.setNationality(nationality);

        // 按 OcrType 确定证件类型
        String cardType;
        // The sets differ, so a type can have a fixed country but "AUTO" card type, or the reverse.
        switch (initialOcrType) {
            case IDCardOCR_HK03:
            case IDCardOCR_HK18:
            case Exit_Entry_HK_Macao_Card:
            case IDCardOCR_INDONESIA:
            case IDCardOCR_ML:
            case VoteID_PHI:
            case TinID_PHI:
            case SSSID_PHI:
            case UMID_PHI:
            case IDCardOCR_TH:
            case IDCardOCR_SINGAPORE:
            case IDCardOCR_JAPAN:
            // IDCardOCR_MACAU gets ID_CARD here but AUTO as its nationality above.
            case IDCardOCR_MACAU:
                cardType = "ID_CARD";
                break;
            case DriverLicenseOCR_PHI:
            case DriverLicenseOCR_INDONESIA:
            case DriverLicenseOCR_ML:
            case DriverLicenseOCR_THAI:
            case DriverLicenseOCR_SINGAPORE:
            case DriverLicenseOCR_JAPAN:
                cardType = "DRIVING_LICENSE";
                break;
            default:
                cardType = "AUTO";
        }
        request.setCardType(cardType);

        IJsonDataListener providerTaskListener = new IJsonDataListener() {
            @Override
            public void onFailed(String error) {
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "ApplyError: " + error);
                }
                // Connection failures carry no request id or token, because no reply was parsed.
                preSendAsynNetworkError(request, "connect error!", "", "");
            }

            @Override
            public void onSuccess(String result) {

                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "Apply onSuccess: " + result);
                }
                // An empty body is reported as a failure instead of being parsed.
                if (TextUtils.isEmpty(result)) {
                    preSendAsynNetworkError(request, "response is empty!", "", "");
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.has("Response")) {//含有response字段
                        JSONObject jsonObjectResponse = jsonObject.getJSONObject("Response");
                        // Defaults to empty and is cached even when the token is missing. The poll
                        // and try-limit failures later read it from the cache.
                        String requestID = "";
                        if (jsonObjectResponse.has("RequestId")) {
                            requestID = jsonObjectResponse.getString("RequestId");
                        }
                        OcrResultCache.Holder.INSTANCE.lastRequestId = requestID;

                        if (jsonObjectResponse.has("CardVerificationToken")) {//含有正确的字段
                            // ResultPollTask and the error paths read the token from here.
                            OcrResultCache.Holder.INSTANCE.cardVerificationToken = jsonObjectResponse.getString("CardVerificationToken");
                            if (jsonObjectResponse.has("AsyncCardVerificationMaxPollingTimes")) {//获取尝试次数
                                // At least 3 tries: a server value of 1 becomes 3, and 5 stays 5.
                                // The waiting dialog is then told the new limit.
                                int tryTime = jsonObjectResponse.getInt("AsyncCardVerificationMaxPollingTimes");
                                tryTime = tryTime < 3 ? 3 : tryTime;
                                OcrSdkCache.Holder.INSTANCE.maxTryTimes = tryTime;
                                //这里确定时长信息之后，更新界面
                                OcrSDKKitBase.getInstance().updateProgressWaitingMaxRetryTimes(OcrSdkCache.Holder.INSTANCE.maxTryTimes);
                            }

                            if (jsonObjectResponse.has("AsyncCardVerificationPollingWaitTime")) {//获取到间隔时长
                                // The server sends seconds, so 2 becomes 2000 ms. Without this
                                // field, pollIntervalMillis keeps whatever value the cache already
                                // held.
                                int waitTime = jsonObjectResponse.getInt("AsyncCardVerificationPollingWaitTime") * 1000;
                                OcrResultCache.Holder.INSTANCE.pollIntervalMillis = waitTime;
                            }

                            // Polling starts from the cache's current pollTryCount; this method
                            // does not reset it.
                            doWaitAndGetResult(request);
                        } else {
                            preSendAsynNetworkError(request, "do not have CardVerificationToken", requestID, "");
                        }
                    } else {
                        preSendAsynNetworkError(request, "response is not hava Response!", "", "");
                    }
                } catch (JSONException e) {
                    // getJSONObject, getString and getInt throw JSONException on a wrong type.
                    // Those cases end here with an empty id and token, even if they were already
                    // cached.
                    preSendAsynNetworkError(request, "response is json is error!", "", "");
                }
            }
        };
        // 上传图片并获取结果
        ThreadPoolUtil.getInstance().addWork(new ApplyCardVerificationTask(request, providerTaskListener));
    }

    /**
     * Arms the 60 s timeout. The images are stored for the timeout failure.
     */
    private void startWaitingResultTimeOut(final String frontImageBase64, final String backImageBase64) {
        // Both flags are cleared before the message is posted, so a true left over from an earlier
        // request cannot suppress this request's outcome.
        isResultWaitingTimeout = false;
        isNetWorkReturn = false;
        OcrResultCache.Holder.INSTANCE.pendingFrontImageBase64 = frontImageBase64;
        OcrResultCache.Holder.INSTANCE.pendingBackImageBase64 = backImageBase64;
        if (mainHandler != null) {
            Message message = mainHandler.obtainMessage();
            message.what = UI_WAITING_EVENT_MESSAGE;
            mainHandler.sendMessageDelayed(message, NET_WORK_RESULT_TIME_OUT);
        }
    }

    /**
     * Called first by both sync callbacks. It marks that a reply came in and removes the pending
     * timeout message, so the timeout can no longer report.
     */
    private void netWorkSuccess() {

        isNetWorkReturn = true;

        if (mainHandler != null) {
            //防止多次来  就移除之前发出的消息
            mainHandler.removeMessages(OcrSDKKit.UI_WAITING_EVENT_MESSAGE);
        }
    }

    /**
     * Bound to the looper of the thread that built this instance, so the timeout message is
     * handled on that thread.
     */
    public Handler mainHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the timeout message is acted on; other what codes stop after super.
            if (msg.what == OcrSDKKit.UI_WAITING_EVENT_MESSAGE) {
                // A reply that came in after the message was dequeued but before this check wins,
                // and the timeout is dropped.
                if (isNetWorkReturn == true) {
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(TAG, "net get result do not need this!");
                    }
                    return;
                }
                // The flag is set before the in-flight request is stopped, so the stopped
                // request's failure and any late reply are ignored.
                isResultWaitingTimeout = true;
                TXCHttp.stopCurrentRequest();
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "waiting time out!");
                }
                // The images come from the cache because the request's own arguments cannot be
                // reached from the handler.
                OcrSDKKitBase.getInstance().closeAllUi();
                sendErrorNetInfo("waiting time out!", OcrResultCache.Holder.INSTANCE.pendingFrontImageBase64,
                        OcrResultCache.Holder.INSTANCE.pendingBackImageBase64);
            }
        }
    };

    /**
     * Sync flow. It arms the 60 s timeout, then posts the images with the cached setting's action
     * on the thread pool. A failure, an empty body, a server Error or a JSON error is reported
     * through the result cache. A success goes to the verify listener, the kit listener or the
     * entity decoder, chosen below.
     */
    public final void sendSyncNetWork(final String frontImageBase64, final String backImageBase64) {

        startWaitingResultTimeOut(frontImageBase64, backImageBase64);

        IJsonDataListener providerTaskListener = new IJsonDataListener() {
            @Override
            public void onFailed(String error) {
                // Even a failure cancels the timer first, so the timeout cannot report as well.
                netWorkSuccess();
                // After a timeout the failure has already been reported, so this one is dropped.
                if (isResultWaitingTimeout) {
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(TAG, "isTimeOut!");
                    }
                    return;
                }
                // On a user cancel, the current HTTP request is also stopped before the error is
                // reported.
                if ("OcrSdk.UserCancelOcr".equals(error)) {
                    TXCHttp.stopCurrentRequest();
                }

                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "onFailed error:" + error);
                }
                OcrSDKKitBase.getInstance().closeAllUi();
                sendErrorNetInfo(error, frontImageBase64, backImageBase64);
            }

            @Override
            public void onSuccess(String result) {
                netWorkSuccess();
                if (isResultWaitingTimeout) {
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(TAG, "waiting isTimeOut!");
                    }
                    return;
                }
                if (result == null || result.isEmpty()) {
                    OcrSDKKitBase.getInstance().closeAllUi();
                    sendErrorNetInfo("response is empty!", frontImageBase64, backImageBase64);
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Response and RequestId are both required. If either is missing,
                    // getJSONObject or getString throws and the catch reports code 400.
                    jsonObject = jsonObject.getJSONObject("Response");
                    String requestID = jsonObject.getString("RequestId");

                    // A server Error object is passed on with its own Code and Message plus the
                    // request id.
                    if (jsonObject.has("Error")) {
                        JSONObject jsonObjectError = jsonObject.getJSONObject("Error");
                        String errorCode = jsonObjectError.getString("Code");
                        String errorMessage = jsonObjectError.getString("Message");
                        OcrSDKKitBase.getInstance().closeAllUi();
                        OcrResultCache.Holder.INSTANCE.dispatchFailureWithResult(errorCode, errorMessage, requestID, frontImageBase64,
                                backImageBase64);

                    } else {
                        //特殊处理，只有一个本地和双检支持的同步类型
                        OcrSDKKitBase.getInstance().closeAllUi();
                        // The VerifyAndOcrResult reply is chosen only for a YOUTU verify type that
                        // has a back image or a verify listener. A capture with no back image and
                        // no verify listener falls through to the kit or entity reply.
                        if (CloudApiClient.contains(OcrSdkCache.Holder.INSTANCE.getOcrType(), YOUTU_Verify_OCR_Support) &&
                                (!TextUtils.isEmpty(backImageBase64) || OcrResultCache.Holder.INSTANCE.verifyResultListener != null)) {
                            VerifyAndOcrResult verifyAndOcrResult = new VerifyAndOcrResult();
                            verifyAndOcrResult.setRequestId(requestID);
                            verifyAndOcrResult.setImageBase64Str(frontImageBase64);
                            verifyAndOcrResult.setBackImageBase64Str(backImageBase64);

                            // The listener receives the Response object as a string, not the whole
                            // body.
                            String rawResult = jsonObject.toString();

                            if (OcrResultCache.Holder.INSTANCE.verifyResultListener != null) {
                                OcrResultCache.Holder.INSTANCE.verifyResultListener.onProcessSucceed(rawResult, verifyAndOcrResult);
                            }
                            // The cache is reset after delivery, before any next run.
                            OcrResultCache.Holder.INSTANCE.reset();
                        } else {
                            String rawResult = jsonObject.toString();

                            // A kit listener set by startProcessOcr takes priority over entity
                            // decoding.
                            if (OcrResultCache.Holder.INSTANCE.kitResultListener != null) {
                                OcrResultCache.Holder.INSTANCE.kitResultListener.onProcessSucceed(rawResult,
                                        new OcrProcessResult(requestID, frontImageBase64));
                                OcrResultCache.Holder.INSTANCE.reset();
                            } else {
                                // GENERAL_VIN has its own decoder; every other type is decoded
                                // with the stored resultClass.
                                if (OcrSdkCache.Holder.INSTANCE.getOcrType() == OcrType.GENERAL_VIN) {
                                    ResultOcrEntityUtil.doDecodeGeneraVinResult(rawResult,
                                            frontImageBase64);
                                } else {
                                    ResultOcrEntityUtil.doDecodeResultString(OcrResultCache.Holder.INSTANCE.resultClass, rawResult,
                                            frontImageBase64);
                                }
                                OcrResultCache.Holder.INSTANCE.reset();
                            }
                        }
                        
                    }

                } catch (JSONException e) {
                    OcrSDKKitBase.getInstance().closeAllUi();
                    // Parse failures use code 400 with the exception text and the front image
                    // only.
                    OcrResultCache.Holder.INSTANCE.dispatchFailureWithResult("400", e.getMessage(), "", frontImageBase64, "");
                }
            }
        };
        // 上传图片并获取结果
        JsonObject images = new JsonObject();
        // The request body is a JSON object. BackImageBase64 is added only for a non-empty back
        // image.
        images.addProperty("ImageBase64", frontImageBase64);
        if (!TextUtils.isEmpty(backImageBase64)) {
            images.addProperty("BackImageBase64", backImageBase64);
        }
        // The action is read from the cached OcrSetting at send time.
        ThreadPoolUtil.getInstance().addWork(new NetWorkRequestTask(OcrResultCache.Holder.INSTANCE.ocrSetting.getAction(),
                images.toString(), providerTaskListener));
    }

    /**
     * Delivers the raw JSON result to listener. Only one of the two listeners is set per run, so
     * the entity listener is cleared.
     */
    public void startProcessOcr(Activity activity, OcrType ocrType, CustomConfigUi customConfigUi,
                                ISDKKitResultListener listener) {
        OcrResultCache.Holder.INSTANCE.reset();
        OcrResultCache.Holder.INSTANCE.kitResultListener = listener;
        OcrResultCache.Holder.INSTANCE.entityResultListener = null;
        startLocalProcessOcr(activity, ocrType, null, customConfigUi);
    }

    /**
     * Decodes the result into resultClass for the entity listener. The kit listener is cleared
     * because sendSyncNetWork would otherwise prefer it.
     */
    public <T extends OcrResult> void startProcessOcrResultEntity(Activity activity, OcrType ocrType,
                                                                  CustomConfigUi customConfigUi,
                                                                  Class<T> resultClass, ISdkOcrEntityResultListener<T> listener) {
        OcrResultCache.Holder.INSTANCE.reset();
        OcrResultCache.Holder.INSTANCE.kitResultListener = null;
        OcrResultCache.Holder.INSTANCE.entityResultListener = listener;
        OcrResultCache.Holder.INSTANCE.resultClass = resultClass;
        startLocalProcessOcr(activity, ocrType, null, customConfigUi);
    }

    /**
     * Same as the overload above, except that sdkStartConfig is passed on to the capture.
     */
    public void startProcessOcr(Activity activity, OcrType ocrType, OcrStartupConfig sdkStartConfig, CustomConfigUi customConfigUi,
                                ISDKKitResultListener listener) {
        OcrResultCache.Holder.INSTANCE.reset();
        OcrResultCache.Holder.INSTANCE.kitResultListener = listener;
        OcrResultCache.Holder.INSTANCE.entityResultListener = null;
        startLocalProcessOcr(activity, ocrType, sdkStartConfig, customConfigUi);
    }

    /**
     * Same as the entity overload above, except that sdkStartConfig is passed on to the capture.
     */
    public <T extends OcrResult> void startProcessOcrResultEntity(Activity activity, OcrType ocrType,
                                                                  OcrStartupConfig sdkStartConfig,
                                                                  CustomConfigUi customConfigUi,
                                                                  Class<T> resultClass, ISdkOcrEntityResultListener<T> listener) {
        OcrResultCache.Holder.INSTANCE.reset();
        OcrResultCache.Holder.INSTANCE.kitResultListener = null;
        OcrResultCache.Holder.INSTANCE.entityResultListener = listener;
        OcrResultCache.Holder.INSTANCE.resultClass = resultClass;
        startLocalProcessOcr(activity, ocrType, sdkStartConfig, customConfigUi);
    }
   
    /**
     * Verify flow. It releases OcrSdkCache, stores the verify listener and rejects types that are
     * in neither verify list. It then sets asyncVerify and the try limit from the list the type is
     * in. Finally it opens a one-side capture or, for Verify_Need_Back_Card types, a two-side
     * capture whose second side uses COMMON_OCR.
     */
    public void startProcessVerifyAndOcr(final Activity activity, final OcrType ocrType,
                                         AsynStartConfig startConfig, ISdkVerifyAndOcrResultListener listener) {
        // The cache is released first, and the flags and limits below are written after it.
        OcrSdkCache.Holder.INSTANCE.release();
        OcrResultCache.Holder.INSTANCE.verifyResultListener = listener;

        if (!CloudApiClient.contains(ocrType, JUMIO_Verify_OCR_Support) &&
                !CloudApiClient.contains(ocrType, YOUTU_Verify_OCR_Support)) {
            String errorCode = "OcrSDK.CheckOcrType";
            String errorMsg = "this mode not support ocrType: " + ocrType;
            OcrResultCache.Holder.INSTANCE.dispatchFailure(errorCode, errorMsg, new VerifyAndOcrResult("", ""));
            return;
        }

        if (CloudApiClient.contains(ocrType, JUMIO_Verify_OCR_Support)) {
            OcrSdkCache.Holder.INSTANCE.asyncVerify = true;
            long maxWaitTime = 30 * 1000;
            if (startConfig != null) {
                maxWaitTime = startConfig.getAsynWaitingMaxTime();
            }
            // The wait time is divided by 3000 and the result is kept at 3 or more. Example: the
            // default 30000 ms gives 10. 5000 ms gives 1, which is raised to 3. 0 gives 0, then 2,
            // then 3.
            int maxRetryTime = (int) (maxWaitTime / 3000);
            maxRetryTime = maxRetryTime > 0 ? maxRetryTime : 2;
            maxRetryTime = maxRetryTime < 3 ? 3 : maxRetryTime;
            OcrSdkCache.Holder.INSTANCE.maxTryTimes = maxRetryTime;
        } else {
            OcrSdkCache.Holder.INSTANCE.asyncVerify = false;
        }

        CustomConfigUi customConfigUi = null;
        if (startConfig != null) {
            customConfigUi = startConfig.getCustomConfigUi();
        }

        OcrResultCache.Holder.INSTANCE.applyOcrTypeAction(ocrType);

        // Single-side verify types send through OcrSDKKitListenerAdapter, which routes by
        // asyncVerify.
        if (!CloudApiClient.contains(ocrType, Verify_Need_Back_Card)) {
            startSingleSideCard(activity, ocrType, null, customConfigUi);
            return;
        }

        DoubleSideConfig doubleSideConfig = new DoubleSideConfig();
        doubleSideConfig.setFirstType(ocrType);
        doubleSideConfig.setSecondType(OcrType.COMMON_OCR);

        // sendAysnNetWork reads this to choose the nationality and card type.
        OcrSdkCache.Holder.INSTANCE.initialOcrType = ocrType;
        ISDKDoubleSideListener doubleSideListener = new ISDKDoubleSideListener() {
            @Override
            public void onProcessFailed(Map<String, String> resultMap) {
                // The failure code and message come from the result map under the listener's
                // constants, and an empty VerifyAndOcrResult is sent.
                String errorCode = resultMap.get(ON_FAIL_TXY_ERROR_CODE);
                String errorMsg = resultMap.get(ON_FAIL_TXY_ERROR_MSG);

                OcrResultCache.Holder.INSTANCE.dispatchFailure(errorCode, errorMsg, new VerifyAndOcrResult("", ""));
            }

            @Override
            public void onProcessSucceed(Map<String, String> resultMap) {
                // The waiting dialog is shown before either send starts.
                OcrSDKKitBase.getInstance().showWaitingDialog();
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(OcrSDKKit.TAG, "want send asyn network!");
                }
                String frontImageBase64 = resultMap.get(ON_SUCCESS_TXY_FIRST_IMAGE);
                String backImageBase64 = resultMap.get(ON_SUCCESS_TXY_SECOND_IMAGE);

                // The two verify lists share no type, so exactly one of these branches runs.
                if (CloudApiClient.contains(ocrType, JUMIO_Verify_OCR_Support)) {
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(OcrSDKKit.TAG, "use jumio want send aysn network!");
                    }
                    sendAysnNetWork(frontImageBase64, backImageBase64);
                }
                
                if (CloudApiClient.contains(ocrType, YOUTU_Verify_OCR_Support)) {
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(OcrSDKKit.TAG, "use youtu want send sync network!");
                    }
                    // Stored before sending, because sendSyncNetWork checks OcrSdkCache.getOcrType
                    // when the reply arrives.
                    OcrSdkCache.Holder.INSTANCE.ocrType = ocrType;
                    sendSyncNetWork(frontImageBase64, backImageBase64);
                }
            }
        };
        OcrSDKKitBase.getInstance().startDoubleSideOcr(activity, doubleSideConfig, customConfigUi, false, doubleSideListener);
    }

    /**
     * A single-side run's listener: the captured image goes to the cloud API, through
     * sendAysnNetWork for an async verify type (OcrSdkCache.asyncVerify) and sendSyncNetWork otherwise.
     */
    public abstract class OcrSDKKitListenerAdapter implements OcrBaseImageListener {
        /**
         * For one side the back image is empty, so sendSyncNetWork adds no BackImageBase64.
         */
        @Override
        public void onProcessSucceed(String imageBase64) {
            if (OcrSdkCache.Holder.INSTANCE.asyncVerify) {
                sendAysnNetWork(imageBase64, "");
            } else {
                sendSyncNetWork(imageBase64, "");
            }
        }
    }

    /**
     * Updates the cached credentials until the next initWithConfig. Only logs when no OcrSetting
     * is cached.
     */
    public void updateFederationToken(String secretId, String secretKey, String federationToken) {
        // The cached OcrSetting is updated in place; settingLocal and resultCache.ocrSetting are
        // the same object.
        OcrResultCache resultCache = OcrResultCache.Holder.INSTANCE;
        OcrSetting settingLocal = resultCache.ocrSetting;
        if (settingLocal != null) {
            settingLocal.setSecretId(secretId);
            resultCache.ocrSetting.setSecretKey(secretKey);
            resultCache.ocrSetting.setTempToken(federationToken);
        } else if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error("CommonPublicCache", "");
        }
    }

}
