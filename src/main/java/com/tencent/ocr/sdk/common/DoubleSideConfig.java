/*
 * Holds the settings for a two-image run: a startup config and a recognition type for each image,
 * plus two flags. Both types default to OcrType.COMMON_OCR and both configs stay null until set.
 * Fields are public, and each accessor reads or writes one of them.
 */
package com.tencent.ocr.sdk.common;

public class DoubleSideConfig {


    /**
     * 第一张配置
     */
   public OcrStartupConfig firstConfig ;

    /**
     * 第二张配置
     */
   public OcrStartupConfig secondConfig ;

    public OcrStartupConfig getFirstConfig() {
        return firstConfig;
    }

    public OcrStartupConfig getSecondConfig() {
        return secondConfig;
    }

    /**
     * 第一张图片的识别类型，默认通用识别
     */
   public OcrType firstType = OcrType.COMMON_OCR ;

    /**
     * 第二张图片的识别类型
     */
    public OcrType secondType = OcrType.COMMON_OCR ;

   /**
    * Defaults to false; setOcrTokenMode writes this field.
    */
   public boolean isOcrTokenMode = false ;


    public  boolean   isShowDialog = true ;



    public OcrType getFirstType() {
        return firstType;
    }

    public OcrType getSecondType() {
        return secondType;
    }

    public boolean isOcrTokenMode() {
        return isOcrTokenMode;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }


    /**
     * Stored without a copy or null check; the second config is set separately and may stay null.
     */
    public void setFirstConfig(OcrStartupConfig firstConfig) {
        this.firstConfig = firstConfig;
    }

    public void setSecondConfig(OcrStartupConfig secondConfig) {
        this.secondConfig = secondConfig;
    }

    public void setFirstType(OcrType firstType) {
        this.firstType = firstType;
    }

    public void setSecondType(OcrType secondType) {
        this.secondType = secondType;
    }

    public void setOcrTokenMode(boolean ocrTokenMode) {
        isOcrTokenMode = ocrTokenMode;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}
