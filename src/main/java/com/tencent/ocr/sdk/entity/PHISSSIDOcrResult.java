/*
 * Holds four fields read from one recognized card, each a TextDetectionResult mapped by
 * @SerializedName on top of what OcrResult supplies. With no initializers, any key missing from
 * the response leaves its field null, so every getter can return null.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class PHISSSIDOcrResult extends OcrResult {

    @SerializedName("Birthday")
    public TextDetectionResult birthday;

    @SerializedName("FullName")
    public TextDetectionResult fullName;

    /**
     * The JSON key is LicenseNumber; renaming the field keeps the mapping, but editing the
     * annotation breaks it.
     */
    @SerializedName("LicenseNumber")
    public TextDetectionResult licenseNumber;

    @SerializedName("HeadPortrait")
    public TextDetectionResult headPortrait;

    public TextDetectionResult getBirthday() {
        return birthday;
    }

    public TextDetectionResult getFullName() {
        return fullName;
    }

    public TextDetectionResult getHeadPortrait() {
        return headPortrait;
    }

    public TextDetectionResult getLicenseNumber() {
        return licenseNumber;
    }

    public void setBirthday(TextDetectionResult birthday) {
        this.birthday = birthday;
    }

    public void setFullName(TextDetectionResult fullName) {
        this.fullName = fullName;
    }

    public void setHeadPortrait(TextDetectionResult headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setLicenseNumber(TextDetectionResult licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
