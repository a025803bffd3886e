/*
 * Holds the settings for a capture-and-recognition session. They are assembled with the nested
 * Builder and then read through getters. A caller gets a Builder from newBuilder, optionally
 * passing credentials, chains setters that each return the same Builder, and calls build, which
 * passes the Builder to the constructor to copy every setting across. Some setters normalise input
 * on the way in: the timeout and the clip range are clamped, the compression limit is scaled down,
 * and the mode enum becomes an int. After build the fields stay public and two setters remain, so
 * values can still change.
 */
package com.tencent.ocr.sdk.common;

import android.graphics.Point;

import com.tencent.could.aicamare.enums.CameraZoom;

public class OcrSDKConfig {



    /**
     * The Builder constructor reassigns every field below, so these initializers never reach a
     * built config. The effective defaults are the Builder's. For example, autoTimeout is 0 here
     * but 20000 in the Builder.
     */
    public int autoTimeout;
    public String licenseFile = "";
    public boolean openGzip = false;
    public  int modeType;
    public LanguageStyle languageStyle = LanguageStyle.SIMPLIFIED_CHINESE;//简体中文
    public String languageCode = "";
    public boolean isUseSystemClip= false;
    public boolean isOpenClipImage = true;
    public int defaultClipImageRange = 95;
    public boolean disableSystemRecordScreen = false;
    public OcrCompressLevel compressLevel=OcrCompressLevel.DEFAULT_LEVEL;
    /**
     * Holds the value already divided by 1.3 in Builder.setMinCompressUpperLimitKb, not the number
     * the caller passed in.
     */
    public int minCompressUpperLimitKb= MIN_COMPRESS_MAX;
    /**
     * Null unless the Builder's setMinCompressSize supplied a Point.
     */
    public Point minCompressSize=null;
    public boolean isOpenLog = true;
    public boolean canCancelWaiting = false;
    public CameraZoom zoomLevel = CameraZoom.ZOOM_1X;
    public boolean enableReflectDetail = false;
    public boolean retBorderCutImage = false;//是否返回切边图
    public boolean retCardNoImage = false;//是否返回CardNo图像
    public boolean enableQualityValue = false;
    public boolean supportOnlyAlbumMode = false;
    public boolean openDebugLog = false;
    public boolean showPrivacyPolicyDialog = true;
    public Point minCropSize=null;

    /**
     * The default limit in both classes. It equals what setMinCompressUpperLimitKb stores for an
     * input of 200, since (int)(200/1.3f) is 153.
     */
    public static final int MIN_COMPRESS_MAX=153;

    /**
     * Upper bound enforced only inside Builder.setAutoTimeout. A value written straight into the
     * public field is not checked.
     */
    public static final int MAX_AUTO_TIME_OUT=180000;

    /**
     * Lower bound applied by Builder.setAutoTimeout. Any request below it is raised to 5000.
     */
    public static final int MIN_AUTO_TIME_OUT=5000;

    public Point getMinCompressSize() {
        return minCompressSize;
    }

    public boolean isOpenLog() {
        return isOpenLog;
    }

    public boolean isCanCancelWaiting() {
        return canCancelWaiting;
    }

    /**
     * Reads a credential field declared further down. Only the three-argument Builder constructor
     * sets these, so after newBuilder() with no arguments they are null.
     */
    public String getSecretId() {
        return secretId;
    }

    public OcrCompressLevel getCompressLevel() {
        return compressLevel;
    }

    public boolean isDisableSystemRecordScreen() {
        return disableSystemRecordScreen;
    }

    /**
     * Returns the scaled limit, so a caller that asked for 200 reads back 153.
     */
    public int getMinCompressUpperLimitKb() {
        return minCompressUpperLimitKb;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getTempToken() {
        return tempToken;
    }

    public boolean isOpenClipImage() {
        return isOpenClipImage;
    }

    /**
     * Copied from the Builder by reference, with no validation at any step.
     */
    public String secretId;
    public String secretKey;
    public String tempToken;

    /**
     * Changes the licence path after build with no check. Code that already read the old value
     * keeps it.
     */
    public void setLicenseFile(String licenseFile) {
        this.licenseFile = licenseFile;
    }


    /**
     * Stores the raw int with no mapping or range check. Builder.setModeType, by contrast, only
     * ever writes 0, 1 or 2.
     */
    public void setOcrAutoModeType(int modeType) {
        this.modeType = modeType;
    }

    public boolean isOpenGzip() {
        return openGzip;
    }
    public LanguageStyle getLanguageStyle() {
        return languageStyle;
    }
    public String getLicenseFile() {
        return licenseFile;
    }

    public boolean isUseSystemClip() {
        return isUseSystemClip;
    }
     
    public boolean isSupportOnlyAlbumMode() {
        return supportOnlyAlbumMode;
    }

    public Point getMinCropSize() {
        return minCropSize;
    }

    /**
     * Lies within [5000, 180000] when it was set through Builder.setAutoTimeout. Otherwise it is
     * the Builder default of 20000.
     */
    public int getAutoTimeout() {
        return autoTimeout;
    }

    public boolean isOpenDebugLog() {
        return openDebugLog;
    }
    /**
     * 0, 1 or 2 when set through the Builder (manual, auto, and auto-manual respectively),
     * defaulting to 2. setOcrAutoModeType can store any int.
     */
    public int getModeType() {
        return modeType;
    }

    /**
     * These detection and warning flags have no initializer in the Builder either, so each one is
     * false unless its setter was called.
     */
    public boolean cropIdCard;
    public boolean cropPortrait;
    public boolean copyWarn;
    public boolean borderCheckWarn;
    public boolean reshootWarn;
    public boolean detectPsWarn;
    public boolean tempIdWarn;
    public boolean invalidDateWarn;
    public boolean quality;
    public boolean multiCardDetect;
    public boolean reflectWarn;
    /**
     * The Builder default is the empty string, but setRetImageType accepts null and passes it
     * through unchanged.
     */
    public String retImageType;
    public boolean retImage;


    //是否显示隐私政策对话框
    public boolean isShowPrivacyPolicyDialog() {
        return showPrivacyPolicyDialog;
    }

    /**
     * Always in [1, 100] when set through the Builder setter, which clamps its input.
     */
    public int getDefaultClipImageRange() {
        return defaultClipImageRange;
    }


    public boolean isEnableReflectDetail() {
        return enableReflectDetail;
    }

    public boolean isRetBorderCutImage() {
        return retBorderCutImage;
    }

    public boolean isRetCardNoImage() {
        return retCardNoImage;
    }

    public boolean isEnableQualityValue() {
        return enableQualityValue;
    }

    public CameraZoom getZoomLevel() {
        return zoomLevel;
    }

    public boolean isCropIdCard() {
        return cropIdCard;
    }

    public boolean isCropPortrait() {
        return cropPortrait;
    }

    public boolean isCopyWarn() {
        return copyWarn;
    }

    public boolean isBorderCheckWarn() {
        return borderCheckWarn;
    }

    public boolean isReshootWarn() {
        return reshootWarn;
    }

    public boolean isDetectPsWarn() {
        return detectPsWarn;
    }

    public boolean isTempIdWarn() {
        return tempIdWarn;
    }

    public boolean isInvalidDateWarn() {
        return invalidDateWarn;
    }

    public boolean isQuality() {
        return quality;
    }

    public boolean isMultiCardDetect() {
        return multiCardDetect;
    }

    public boolean isReflectWarn() {
        return reflectWarn;
    }

    public String getRetImageType() {
        return retImageType;
    }

    public boolean getRetImage() {
        return retImage;
    }


    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Copies each Builder field once; the Builder itself is not kept. Later setter calls on the
     * same Builder therefore do not affect this config, though the two Point fields share their
     * objects with the Builder.
     */
    public OcrSDKConfig(Builder builder) {
        modeType = builder.modeType;
        autoTimeout = builder.autoTimeout;
        licenseFile=builder.licenseFile;
        openGzip=builder.openGzip;
        languageStyle=builder.languageStyle;
        languageCode = builder.languageCode;
        isUseSystemClip= builder.isUseSystemClip;
        isOpenClipImage= builder.isOpenClipImage;
        disableSystemRecordScreen= builder.disableSystemRecordScreen;
        compressLevel= builder.compressLevel;
        minCompressUpperLimitKb= builder.minCompressUpperLimitKb;
        minCompressSize= builder.minCompressSize;
        cropIdCard = builder.cropIdCard;
        cropPortrait = builder.cropPortrait;
        copyWarn = builder.copyWarn;
        borderCheckWarn = builder.borderCheckWarn;
        reshootWarn = builder.reshootWarn;
        detectPsWarn = builder.detectPsWarn;
        tempIdWarn = builder.tempIdWarn;
        invalidDateWarn = builder.invalidDateWarn;
        quality = builder.quality;
        retImageType = builder.retImageType;
        multiCardDetect = builder.multiCardDetect;
        reflectWarn = builder.reflectWarn;
        retImage = builder.retImage;
        secretId = builder.secretId;
        secretKey = builder.secretKey;
        tempToken = builder.tempToken;
        isOpenLog = builder.isOpenLog;
        canCancelWaiting = builder.canCancelWaiting;
        zoomLevel = builder.zoomLevel;
        retBorderCutImage = builder.retBorderCutImage;
        retCardNoImage = builder.retCardNoImage;
        enableQualityValue = builder.enableQualityValue;
        supportOnlyAlbumMode = builder.supportOnlyAlbumMode;
        openDebugLog = builder.openDebugLog;
        showPrivacyPolicyDialog = builder.showPrivacyPolicyDialog;
        minCropSize = builder.minCropSize;
        defaultClipImageRange = builder.defaultClipImageRange;
        enableReflectDetail = builder.enableReflectDetail;
    }

    /**
     * A Builder without credentials, starting with ocrType IDCardOCR_FRONT and modeType 2.
     */
    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Seeds the Builder with the three credential strings, which the config later exposes through
     * getSecretId, getSecretKey and getTempToken.
     */
    public static Builder newBuilder(String secretId, String secretKey, String tempToken){
        return new Builder(secretId, secretKey, tempToken);
    }
    /**
     * Collects settings before build. Each setter returns this so calls can be chained. The fields
     * are public too, and assigning them directly skips the clamping and scaling that the setters
     * apply.
     */
    public static final class Builder {
        /**
         * 2 is the value setModeType writes for OCR_DETECT_AUTO_MANUAL, so the default behaves as
         * auto-manual.
         */
        public int modeType = 2;
        public String licenseFile = "";
        public boolean openGzip = false;
        public LanguageStyle languageStyle = LanguageStyle.SIMPLIFIED_CHINESE;//简体中文
        public String languageCode = "";
        public boolean isUseSystemClip= false;
        public boolean isOpenClipImage = true;
        public boolean disableSystemRecordScreen= false;
        public OcrCompressLevel compressLevel=OcrCompressLevel.DEFAULT_LEVEL;
        /**
         * Unscaled default: 153 is copied as-is, whereas any value set through the setter is
         * divided by 1.3.
         */
        public int minCompressUpperLimitKb=MIN_COMPRESS_MAX;
        public Point minCompressSize=null;
        public boolean retBorderCutImage = false;
        public boolean retCardNoImage = false;
        public boolean enableQualityValue = false;
        public boolean supportOnlyAlbumMode = false;
        public boolean openDebugLog = false;
        public boolean showPrivacyPolicyDialog = true;
        public Point minCropSize=null;
        public int defaultClipImageRange = 95;
        public boolean enableReflectDetail = false;

        /**
         * Only this constructor assigns a default ocrType. The credential constructor leaves it
         * null until setOcrType is called.
         */
        public Builder() {
            ocrType = OcrType.IDCardOCR_FRONT;
        }

        /**
         * The default already lies inside the [MIN_AUTO_TIME_OUT, MAX_AUTO_TIME_OUT] range that
         * setAutoTimeout enforces.
         */
        public int autoTimeout = 20000;
        public boolean cropIdCard;
        public boolean cropPortrait;
        public boolean copyWarn;
        public boolean borderCheckWarn;
        public boolean reshootWarn;
        public boolean detectPsWarn;
        public boolean tempIdWarn;
        public boolean invalidDateWarn;
        public boolean quality;
        public boolean multiCardDetect;
        public boolean reflectWarn;
        public String retImageType = "";
        public boolean retImage = false;
        public OcrType ocrType;
        public  boolean isOpenLog = true;
        public boolean canCancelWaiting = false;
        public String secretId;
        public String secretKey;
        public String tempToken;

        public CameraZoom zoomLevel = CameraZoom.ZOOM_1X;

        /**
         * 裁剪比例范围，取值[1,100]，默认为95
         */
        public Builder setDefaultClipImageRange(int defaultClipImageRange) {

            // Clamps to [1, 100]. For example, 0 becomes 1, 150 becomes 100, and 60 is kept.
            if (defaultClipImageRange < 1) {
                defaultClipImageRange = 1;
            }
            if (defaultClipImageRange > 100) {
                defaultClipImageRange = 100;
            }
            this.defaultClipImageRange = defaultClipImageRange;
            return this;
        }

        public Builder setEnableReflectDetail(boolean enableReflectDetail) {
            this.enableReflectDetail = enableReflectDetail;
            return this;
        }

        public Builder setCompressLevel(OcrCompressLevel compressLevel) {
            this.compressLevel = compressLevel;
            return this;
        }

        public Builder setMinCompressUpperLimitKb(int minCompressUpperLimitKb) {
            // Negative input is raised to 0 first, so the stored value is never negative. The
            // result is then divided by 1.3 and truncated, for example 500 gives (int)384.6 = 384.
            if(minCompressUpperLimitKb<0){
                minCompressUpperLimitKb=0;
            }
            this.minCompressUpperLimitKb = (int)(minCompressUpperLimitKb/1.3f);
            return this;
        }

        /**
         * Keeps the caller's Point object itself, so mutating it later also changes what build
         * copies.
         */
        public Builder setMinCompressSize(Point minCompressSize) {
            this.minCompressSize = minCompressSize;
            return this;
        }

        public Builder setCanCancelWaiting(boolean canCancelWaiting) {
            this.canCancelWaiting = canCancelWaiting;
            return this;
        }

        public Builder setZoomLevel(CameraZoom zoomLevel) {
            this.zoomLevel = zoomLevel;
            return this;
        }

        public Builder isOpenLog(boolean isOpenLog) {
            this.isOpenLog = isOpenLog;
            return this;
        }

        public Builder setInvalidDateWarn(boolean invalidDateWarn) {
            this.invalidDateWarn = invalidDateWarn;
            return this;
        }

        public Builder setQuality(boolean quality) {
            this.quality = quality;
            return this;
        }

        /**
         * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws a
         * NullPointerException. setReflectWarn behaves the same way.
         */
        public Builder setMultiCardDetect(Boolean multiCardDetect) {
            this.multiCardDetect = multiCardDetect;
            return this;
        }

        public Builder setReflectWarn(Boolean reflectWarn) {
            this.reflectWarn = reflectWarn;
            return this;
        }

        public Builder setRetImageType(String retImageType) {
            this.retImageType = retImageType;
            return this;
        }

        public Builder isRetImage(boolean retImage) {
            this.retImage = retImage;
            return this;
        }

        /**
         * Clamps into [5000, 180000]. For example, 1000 becomes 5000, 300000 becomes 180000, and
         * 60000 is kept.
         */
        public Builder setAutoTimeout(int timeout){
            if(timeout > MAX_AUTO_TIME_OUT){
                this.autoTimeout = MAX_AUTO_TIME_OUT;
            }else if(timeout < MIN_AUTO_TIME_OUT){
                this.autoTimeout = MIN_AUTO_TIME_OUT;
            }else{
                this.autoTimeout = timeout;
            }
            return this;
        }
        /**
         * The chosen type stays on the Builder; the constructor copies no ocrType field into the
         * config.
         */
        public Builder setOcrType(OcrType ocrType) {
            this.ocrType = ocrType;
            return this;
        }

        public Builder setLicenseFile(String licenseFile) {
            this.licenseFile = licenseFile;
            return this;
        }


        public Builder setMinCropSize(Point minCropSize) {
            this.minCropSize = minCropSize;
            return this;
        }

        /**
         * Sets the field that the config exposes through isOpenGzip, despite the Zip naming of
         * this setter.
         */
        public Builder setOpenZip(boolean openZip) {
            this.openGzip = openZip;
            return this;
        }
        public Builder setLanguageStyle(LanguageStyle languageStyle) {
            this.languageStyle = languageStyle;
            return this;
        }
        public Builder setLanguageCode(String code) {
            this.languageCode = code;
            return this;
        }
         
        public Builder setIsUseSystemClip(boolean isUseSystemClip) {
            this.isUseSystemClip = isUseSystemClip;
            return this;
        }

        /**
         * Clipping is on by default, so this setter is needed only to turn it off.
         */
        public Builder setOpenClipImage(boolean clipImage) {
            isOpenClipImage = clipImage;
            return this;
        }

        public Builder setSupportOnlyAlbumMode(boolean supportOnlyAlbumMode) {
            this.supportOnlyAlbumMode = supportOnlyAlbumMode;
            return this;
        }

        public Builder setDisableSystemRecordScreen(boolean disableSystemRecordScreen) {
            this.disableSystemRecordScreen = disableSystemRecordScreen;
            return this;
        }

        public Builder setRetBorderCutImage(boolean retBorderCutImage) {
            this.retBorderCutImage = retBorderCutImage;
            return this;
        }

        public Builder setRetCardNoImage(boolean retCardNoImage) {
            this.retCardNoImage = retCardNoImage;
            return this;
        }

        public Builder setEnableQualityValue(boolean enableQualityValue) {
            this.enableQualityValue = enableQualityValue;
            return this;
        }

        public Builder setOpenDebugLog(boolean openDebugLog) {
            this.openDebugLog = openDebugLog;
            return this;
        }

        public Builder setShowPrivacyPolicyDialog(boolean showPrivacyPolicyDialog) {
            this.showPrivacyPolicyDialog = showPrivacyPolicyDialog;
            return this;
        }

        /**
         * Maps the enum to an int: AUTO_MANUAL to 2, MANUAL to 0, AUTO to 1. A null or any other
         * value matches none of the checks and leaves the previous modeType unchanged.
         */
        public Builder setModeType(OcrModeType type) {
            if(type == OcrModeType.OCR_DETECT_AUTO_MANUAL){
                modeType=  2;
            }
            if(type == OcrModeType.OCR_DETECT_MANUAL){
                modeType=  0;
            }
            if(type == OcrModeType.OCR_DETECT_AUTO){
                modeType=  1;
            }
            return this;
        }

        public Builder setCropIdCard(boolean cropIdCard) {
            this.cropIdCard = cropIdCard;
            return this;
        }

        public Builder setCropPortrait(boolean cropPortrait) {
            this.cropPortrait = cropPortrait;
            return this;
        }

        public Builder setCopyWarn(boolean copyWarn) {
            this.copyWarn = copyWarn;
            return this;
        }

        public Builder setBorderCheckWarn(boolean borderCheckWarn) {
            this.borderCheckWarn = borderCheckWarn;
            return this;
        }

        public Builder setReshootWarn(boolean reshootWarn) {
            this.reshootWarn = reshootWarn;
            return this;
        }

        public Builder setDetectPsWarn(boolean detectPsWarn) {
            this.detectPsWarn = detectPsWarn;
            return this;
        }

        public Builder setTempIdWarn(boolean tempIdWarn) {
            this.tempIdWarn = tempIdWarn;
            return this;
        }
        /**
         * Stores the credentials without checking them. Because this constructor does not chain to
         * the no-argument one, ocrType is not given its IDCardOCR_FRONT default here.
         */
        public Builder(String secretId, String secretKey, String tempToken) {
            this.secretId = secretId;
            this.secretKey = secretKey;
            this.tempToken = tempToken;

        }
        /**
         * Each call creates a new config from the Builder's current fields, so one Builder can
         * produce several configs, each reflecting the settings made up to that point.
         */
        public OcrSDKConfig build() {
            return new OcrSDKConfig(this);
        }
    }
}
