/*
 * Holds the eleven on/off options of an identity card recognition call: eight warning checks, two
 * crop outputs and a quality check. The fields have no initializers, so Java sets each to false,
 * and nothing is requested until a setter or direct assignment turns it on. When Gson serializes
 * the object, every flag is written under its capitalised key, false included, because primitives
 * are never null.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 身份证识别
 */
public class IdCard {
    /**
     * 是否进行边框溢出检测
     */
    @SerializedName("BorderCheckWarn")
    public boolean borderCheckWarn;
    /**
     * 是否进行身份证复印件检测
     */
    @SerializedName("CopyWarn")
    public boolean copyWarn;
    /**
     * 是否返回裁剪得到的身份证照片
     */
    @SerializedName("CropIdCard")
    public boolean cropIdCard;
    /**
     * 是否返回裁剪得到的人脸照片
     */
    @SerializedName("CropPortrait")
    public boolean cropPortrait;
    /**
     * 是否进行身份证 PS 检测
     */
    @SerializedName("DetectPsWarn")
    public boolean detectPsWarn;
    /**
     * 是否进行身份证有效日期合法性校验
     */
    @SerializedName("InvalidDateWarn")
    public boolean invalidDateWarn;
    /**
     * 是否进行多卡检测
     */
    @SerializedName("MultiCardDetect")
    public boolean multiCardDetect;
    /**
     * 默认为false，设置为true则对证件图片进行质量检测
     */
    @SerializedName("Quality")
    public boolean quality;
    /**
     * 是否进行身份证反光检测
     */
    @SerializedName("ReflectWarn")
    public boolean reflectWarn;
    /**
     * 是否进行身份证翻拍检测
     */
    @SerializedName("ReshootWarn")
    public boolean reshootWarn;
    /**
     * 是否进行临时身份证检测
     */
    @SerializedName("TempIdWarn")
    public boolean tempIdWarn;

    /**
     * Getters use the is prefix because the fields are boolean. They and the setters only read and
     * write the public fields, with no cross-checks between options.
     */
    public boolean isBorderCheckWarn() {
        return borderCheckWarn;
    }

    public boolean isCopyWarn() {
        return copyWarn;
    }

    public boolean isCropIdCard() {
        return cropIdCard;
    }

    public boolean isCropPortrait() {
        return cropPortrait;
    }

    public boolean isDetectPsWarn() {
        return detectPsWarn;
    }

    public boolean isInvalidDateWarn() {
        return invalidDateWarn;
    }

    public boolean isMultiCardDetect() {
        return multiCardDetect;
    }

    /**
     * The false default comes from the language default for an uninitialised boolean field, not
     * from an explicit initializer.
     */
    public boolean isQuality() {
        return quality;
    }

    public boolean isReflectWarn() {
        return reflectWarn;
    }

    public boolean isReshootWarn() {
        return reshootWarn;
    }

    public boolean isTempIdWarn() {
        return tempIdWarn;
    }

    /**
     * Each setter simply overwrites the field. Calling one twice keeps the last value, and no
     * option depends on another being set first.
     */
    public void setBorderCheckWarn(boolean borderCheckWarn) {
        this.borderCheckWarn = borderCheckWarn;
    }

    public void setCopyWarn(boolean copyWarn) {
        this.copyWarn = copyWarn;
    }

    public void setCropIdCard(boolean cropIdCard) {
        this.cropIdCard = cropIdCard;
    }

    public void setCropPortrait(boolean cropPortrait) {
        this.cropPortrait = cropPortrait;
    }

    public void setDetectPsWarn(boolean detectPsWarn) {
        this.detectPsWarn = detectPsWarn;
    }

    public void setInvalidDateWarn(boolean invalidDateWarn) {
        this.invalidDateWarn = invalidDateWarn;
    }

    public void setMultiCardDetect(boolean multiCardDetect) {
        this.multiCardDetect = multiCardDetect;
    }

    public void setQuality(boolean quality) {
        this.quality = quality;
    }

    public void setReflectWarn(boolean reflectWarn) {
        this.reflectWarn = reflectWarn;
    }

    public void setReshootWarn(boolean reshootWarn) {
        this.reshootWarn = reshootWarn;
    }

    /**
     * This is the last option. There is no toString here, so logging an IdCard prints only the
     * default Object text of class name and hash.
     */
    public void setTempIdWarn(boolean tempIdWarn) {
        this.tempIdWarn = tempIdWarn;
    }
}
