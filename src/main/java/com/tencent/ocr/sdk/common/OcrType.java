package com.tencent.ocr.sdk.common;

/**
 * Each constant is mapped to a request action by OcrResultCache.applyOcrTypeAction. A constant
 * without a case there only logs an error and leaves the settings unchanged. Both ID card sides,
 * both HK card types and both residence permit sides share one action. Driver and vehicle licences
 * tell their sides apart by card type 0 or 1.
 */
public enum OcrType {

    /**
     * 身份证正面
     */
    IDCardOCR_FRONT,

    /**
     * 身份证反面
     */

    IDCardOCR_BACK,

    /**
     * 银行卡识别
     */
    BankCardOCR,

    /**
     * 名片识别
     */
    BusinessCardOCR,

    /**
     * VinOCR识别
     */
    VinOCR,

    /**
     * 香港身份证
     */

    IDCardOCR_HK03,

    /**
     * 港居民身份证
     */
    IDCardOCR_HK18,

    /**
     * 回乡证
     */
    Exit_Entry_HK_Macao_Card,

    /**
     * 通用卡证识别
     */
    COMMON_OCR,

    /**
     * 马来西亚护照
     */
    MLID_PASSPORT,

    /**
     * 港居民居住证
     */
    HMT_RESIDENT_PERMIT_OCR,

    /**
     * 港居民居住证反面
     */
    HMT_RESIDENT_PERMIT_OCR_BACK,

    /**
     * Vin 码识别
     */
    GENERAL_VIN,

    /**
     * 车牌识别
     */
    LicensePlateOCR,

    /**
     * 驾驶证正面
     */
    DriverLicenseOCR_FRONT,

    /**
     * 驾驶证反面
     */

    DriverLicenseOCR_BACK,

    /**
     * 行驶证正面
     */

    VehicleLicenseOCR_FRONT,

    /**
     * 行驶证反面
     */

    VehicleLicenseOCR_BACK,

    /**
     * 印尼身份证
     */

    IDCardOCR_INDONESIA,

    /**
     * 马来西亚身份证
     */

    IDCardOCR_ML,

    /**
     * 菲律宾驾驶证
     */

    DriverLicenseOCR_PHI,

    /**
     * 菲律宾投票证
     */

    VoteID_PHI,

    /**
     * 菲律宾税证
     */

    TinID_PHI,

    /**
     * 菲律宾社保证
     */

    SSSID_PHI,

    /**
     * 菲律宾umid证
     */

    UMID_PHI,

    /**
     * 泰国身份证
     */

    IDCardOCR_TH,

    /**
     * 韩国身份证
     */

    IDCardOCR_KOREA,

    /**
     * 韩国驾驶证
     */

    DriverLicenseOCR_KOREA,

    /**
     * 印尼驾驶证
     */

    DriverLicenseOCR_INDONESIA,


    /**
     * 马来西亚驾驶证
     */

    DriverLicenseOCR_ML,

    /**
     * 泰国驾驶证
     */
    DriverLicenseOCR_THAI,


    /**
     * 新加坡身份证
     */
    IDCardOCR_SINGAPORE,


    /**
     * 新加坡驾驶证
     */
    DriverLicenseOCR_SINGAPORE,


    /**
     * 日本身份证
     */
    IDCardOCR_JAPAN,


    /**
     * 日本驾驶证
     */
    DriverLicenseOCR_JAPAN,


    /**
     * 澳门身份证
     */

    IDCardOCR_MACAU,


    /**
     * 台湾身份证
     */
    IDCardOCR_TAIWAN
}
