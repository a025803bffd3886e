/*
 * Keeps the listeners and per-run state of one OCR run in a single shared object, and turns
 * failures into listener callbacks. dispatchFailureWithResult picks the result kind from the back
 * image and the verify listener, then hands the result to dispatchFailure. dispatchFailure logs,
 * notifies each listener that is set, and finally calls reset. Because reset drops every listener,
 * a run must register its listeners again before a later failure can be reported.
 * applyOcrTypeAction writes the service action, the OCR type and, for licence sides, the card type
 * onto ocrSetting, which outlives reset.
 */
package com.tencent.ocr.sdk.common;

import android.text.TextUtils;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.OcrSetting;
import com.tencent.ocr.sdk.entity.VerifyAndOcrResult;
import com.tencent.ocr.sdk.utils.LogUtil;

import java.util.Set;

/**
 * Holds the listeners and state of one OCR run. Failures are dispatched to the listeners, and then
 * the per-run state is cleared. The shared Holder instance uses the raw type.
 */
public class OcrResultCache<T extends OcrResult> {

    /**
     * Neither reset nor any other code here touches this set, so its contents persist from one run
     * to the next.
     */
    public Set<String> requestKeys;
    public String pendingFrontImageBase64 = "";
    public String pendingBackImageBase64 = "";
    public long pollIntervalMillis = 3000L;
    /**
     * Exists before initWithConfig, so that a start before init reaches the kit's init checks.
     */
    public OcrSetting ocrSetting = new OcrSetting();
    public ISDKKitResultListener kitResultListener;
    public ISdkOcrEntityResultListener entityResultListener;
    public ISdkVerifyAndOcrResultListener verifyResultListener;
    /**
     * Starts at 0 and returns to 0 on each reset, so the count restarts for every run that ends
     * through reset.
     */
    public int pollTryCount = 0;
    public String lastRequestId = "";

    public String cardVerificationToken = "";

    /**
     * Stays null until a caller assigns it. Through the raw Holder instance it is not tied to any
     * particular T, and reset sets it back to null.
     */
    public Class<T> resultClass;

    /**
     * 分发失败结果
     *
     * @param errorCode errorCode
     * @param errorMsg errorMsg
     * @param processResult processResult
     */
    public void dispatchFailure(String errorCode, String errorMsg, OcrProcessResult processResult) {
        // The message string is built on every call but is written to the log only when logging is
        // enabled.
        String message = "errorCode:" + errorCode + " message:" + errorMsg;
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(TAG, message);
        }
        // More than one listener can be notified for the same failure. The kit and entity
        // listeners each get the base result object.
        if (kitResultListener != null) {
            kitResultListener.onProcessFailed(errorCode, errorMsg, processResult);
        }
        if (entityResultListener != null) {
            entityResultListener.onProcessFailed(errorCode, errorMsg, processResult);
        }
        // The instanceof check means a plain single-side OcrProcessResult never reaches the verify
        // listener, even when one is registered.
        if (verifyResultListener != null && processResult instanceof VerifyAndOcrResult) {
            //分发 Verify And Ocr结果
            verifyResultListener.onProcessFailed(errorCode, errorMsg, ((VerifyAndOcrResult) processResult));
        }
        // Runs after every callback has returned, so a second dispatch in the same run finds no
        // listeners. If a listener throws, this reset is skipped and the state of the run remains.
        reset();
    }

    public void dispatchFailureWithResult(String errorCode, String errorMsg, String requestId,
            String frontImageBase64, String backImageBase64) {
        // TextUtils.isEmpty treats null and "" alike. A back image or a verify listener produces
        // a VerifyAndOcrResult, the one kind the verify listener receives; else it is a
        // single-side OcrProcessResult.
        if (TextUtils.isEmpty(backImageBase64) && verifyResultListener == null) {
            // 单面
            dispatchFailure(errorCode, errorMsg, new OcrProcessResult(requestId, frontImageBase64));
        } else {
            //双面
            VerifyAndOcrResult result = new VerifyAndOcrResult();
            // For example, with an empty back image but a verify listener set, this branch still
            // runs, and the result carries the front image and an empty back image.
            result.setRequestId(requestId);
            result.setImageBase64Str(frontImageBase64);
            result.setBackImageBase64Str(backImageBase64);
            dispatchFailure(errorCode, errorMsg, result);
        }
    }

    /**
     * Every caller going through INSTANCE shares one set of listeners and fields, so two
     * overlapping runs overwrite each other's listeners and pending images.
     */
    public static final class Holder {

        /**
         * Created the first time Holder is accessed.
         */
        public static final OcrResultCache INSTANCE = new OcrResultCache();
    }


    /**
     * Clears the listeners, result class, pending images, request id, token and poll try count.
     * requestKeys, ocrSetting and pollIntervalMillis survive a reset.
     */
    public void reset() {
        if (resultClass != null) {
            resultClass = null;
        }
        if (kitResultListener != null) {
            kitResultListener = null;
        }

        if (entityResultListener != null) {
            entityResultListener = null;
        }

        // A null pending image stays null; only non-null values are reset to "".
        if (pendingFrontImageBase64 != null) {
            pendingFrontImageBase64 = "";
        }

        if (pendingBackImageBase64 != null) {
            pendingBackImageBase64 = "";
        }

        if (verifyResultListener != null) {
            verifyResultListener = null;
        }

        // Unlike the other fields, these three are reassigned without a null check.
        this.pollTryCount = 0;
        lastRequestId = "";
        cardVerificationToken = "";
    }


    /**
     * type must be non-null, or a NullPointerException follows.
     */
    public void applyOcrTypeAction(OcrType type) {
        // Only the fields named in the matching case are written. Fields from an earlier call stay
        // on the shared ocrSetting until another case overwrites them.
        switch (type) {

            // For these regional cards, the action and the OCR type are set to the same string.
            case IDCardOCR_ML:
                ocrSetting.setAction("MLIDCardOCR");
                ocrSetting.setOcrType("MLIDCardOCR");
                break;


            case IDCardOCR_TH:
                ocrSetting.setAction("RecognizeThaiIDCardOCR");
                ocrSetting.setOcrType("RecognizeThaiIDCardOCR");
                break;

            case IDCardOCR_INDONESIA:
                ocrSetting.setAction("RecognizeIndonesiaIDCardOCR");
                ocrSetting.setOcrType("RecognizeIndonesiaIDCardOCR");
                break;

            case DriverLicenseOCR_KOREA:
                ocrSetting.setAction("RecognizeKoreanDrivingLicenseOCR");
                ocrSetting.setOcrType("RecognizeKoreanDrivingLicenseOCR");
                break;

            case DriverLicenseOCR_PHI:
                ocrSetting.setAction("RecognizePhilippinesDrivingLicenseOCR");
                ocrSetting.setOcrType("RecognizePhilippinesDrivingLicenseOCR");
                break;

            case VoteID_PHI:
                ocrSetting.setAction("RecognizePhilippinesVoteIDOCR");
                ocrSetting.setOcrType("RecognizePhilippinesVoteIDOCR");
                break;

            case TinID_PHI:
                ocrSetting.setAction("RecognizePhilippinesTinIDOCR");
                ocrSetting.setOcrType("RecognizePhilippinesTinIDOCR");
                break;

            case SSSID_PHI:
                ocrSetting.setAction("RecognizePhilippinesSssIDOCR");
                ocrSetting.setOcrType("RecognizePhilippinesSssIDOCR");
                break;

            case UMID_PHI:
                ocrSetting.setAction("RecognizePhilippinesUMIDOCR");
                ocrSetting.setOcrType("RecognizePhilippinesUMIDOCR");
                break;

            case IDCardOCR_KOREA:
                //韩国身份证
                ocrSetting.setAction("RecognizeKoreanIDCardOCR");
                ocrSetting.setOcrType("RecognizeKoreanIDCardOCR");
                break;

            case IDCardOCR_MACAU:
                ocrSetting.setAction("RecognizeMacaoIDCardOCR");
                ocrSetting.setOcrType("RecognizeMacaoIDCardOCR");
                break;
            // The front side gives card type 0 and the back side 1. For example,
            // DriverLicenseOCR_BACK sets the action DriverLicenseOCR, the OCR type driver_license
            // and the card type 1.
            case DriverLicenseOCR_FRONT:
            case DriverLicenseOCR_BACK:
                ocrSetting.setAction("DriverLicenseOCR");
                ocrSetting.setOcrType("driver_license");
                ocrSetting.setCardType(type == OcrType.DriverLicenseOCR_FRONT ? 0 : 1);
                break;

            case VehicleLicenseOCR_BACK:
            case VehicleLicenseOCR_FRONT:
                ocrSetting.setAction("VehicleLicenseOCR");
                ocrSetting.setOcrType("vehicle_license");
                ocrSetting.setCardType(type == OcrType.VehicleLicenseOCR_FRONT ? 0 : 1);
                break;
            // This case and those below it never set the card type, so a value left by an earlier
            // licence run remains on ocrSetting, which reset does not clear.
            case BankCardOCR:
                ocrSetting.setAction("BankCardOCR");
                ocrSetting.setOcrType("bank_card");
                break;
            case BusinessCardOCR:
                ocrSetting.setAction("BusinessCardOCR");
                ocrSetting.setOcrType("business_card");
                break;
            case LicensePlateOCR:
                ocrSetting.setAction("LicensePlateOCR");
                ocrSetting.setOcrType("car_card");
                break;
            case VinOCR:
                ocrSetting.setAction("VinOCR");
                ocrSetting.setOcrType("vin");
                break;
            case COMMON_OCR:
                ocrSetting.setAction("CommonCardOCR");
                ocrSetting.setOcrType("CommonCardOCR");
                break;
            case GENERAL_VIN:
                ocrSetting.setAction("GeneralAccurateOCR");
                ocrSetting.setOcrType("GeneralAccurateOCR");
                break;
            // Both sides of the mainland ID card map to the same action, and the side is not
            // recorded here.
            case IDCardOCR_BACK:
            case IDCardOCR_FRONT:
                ocrSetting.setAction("IDCardOCR");
                ocrSetting.setOcrType("id_card");
                break;
            // Both HK card variants share one action and OCR type.
            case IDCardOCR_HK03:
            case IDCardOCR_HK18:
                ocrSetting.setOcrType("HKIDCardOCR");
                ocrSetting.setAction("HKIDCardOCR");
                break;
            case MLID_PASSPORT:
                ocrSetting.setAction("MLIDPassportOCR");
                ocrSetting.setOcrType("MLIDPassportOCR");
                break;
            case Exit_Entry_HK_Macao_Card:
                ocrSetting.setAction("PermitOCR");
                ocrSetting.setOcrType("PermitOCR");
                break;
            // The front and back of the resident permit map to the same action and OCR type.
            case HMT_RESIDENT_PERMIT_OCR:
            case HMT_RESIDENT_PERMIT_OCR_BACK:
                ocrSetting.setAction("HmtResidentPermitOCR");
                ocrSetting.setOcrType("HmtResidentPermitOCR");
                break;


            // Reached by types with no case above, such as DriverLicenseOCR_INDONESIA or
            // IDCardOCR_JAPAN. The previous action and OCR type stay in effect.
            default:
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "Do not support ocr type");
                }
                break;
        }
    }

    /**
     * Log tag shared by the failure log and the unsupported-type message.
     */
    private static final String TAG = "CommonPublicCache";

}
