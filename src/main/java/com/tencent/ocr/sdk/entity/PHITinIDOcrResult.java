/*
 * Maps one recognized card into six TextDetectionResult fields plus the inherited OcrResult
 * members, matching JSON keys through @SerializedName. No field has a default, so a getter returns
 * null for any key the response left out. Setters replace a field outright with no checks.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class PHITinIDOcrResult extends OcrResult {

    /**
     * Compared with the shorter card result that reads Birthday, FullName, LicenseNumber and
     * HeadPortrait, this one also reads IssueDate and Address.
     */
    @SerializedName("IssueDate")
    public TextDetectionResult issueDate;

    @SerializedName("Birthday")
    public TextDetectionResult birthday;

    @SerializedName("FullName")
    public TextDetectionResult fullName;

    @SerializedName("LicenseNumber")
    public TextDetectionResult licenseNumber;

    @SerializedName("HeadPortrait")
    public TextDetectionResult headPortrait;

    /**
     * Address is a single TextDetectionResult, so its text and polygon come as one value rather
     * than as split parts.
     */
    @SerializedName("Address")
    public TextDetectionResult address;

    public TextDetectionResult getAddress() {
        return address;
    }

    public TextDetectionResult getBirthday() {
        return birthday;
    }

    public TextDetectionResult getFullName() {
        return fullName;
    }

    public TextDetectionResult getHeadPortrait() {
        return headPortrait;
    }

    public TextDetectionResult getIssueDate() {
        return issueDate;
    }

    public TextDetectionResult getLicenseNumber() {
        return licenseNumber;
    }

    public void setAddress(TextDetectionResult address) {
        this.address = address;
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

    public void setIssueDate(TextDetectionResult issueDate) {
        this.issueDate = issueDate;
    }

    public void setLicenseNumber(TextDetectionResult licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
