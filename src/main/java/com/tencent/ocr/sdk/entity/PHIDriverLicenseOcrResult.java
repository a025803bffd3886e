/*
 * Carries one recognized driver license as parsed by Gson, adding its fields to those inherited
 * from OcrResult. Each field is a TextDetectionResult keyed by the capitalized name in
 * @SerializedName, so the recognized text and its polygon travel together. No field has an
 * initializer, so a key absent from the response leaves its field null and any getter here may
 * return null. Callers should check for null before reading value or polygon. Getters and setters
 * only read and write the public fields.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class PHIDriverLicenseOcrResult extends OcrResult {

    @SerializedName("AgencyCode")
    public TextDetectionResult agencyCode;

    @SerializedName("Birthday")
    public TextDetectionResult birthday;

    @SerializedName("ExpiresDate")
    public TextDetectionResult expiresDate;

    /**
     * FirstName, LastName, MiddleName and Name arrive as separate keys, so a response may fill the
     * full name, the parts, or both; nothing here derives one from the others.
     */
    @SerializedName("FirstName")
    public TextDetectionResult firstName;

    @SerializedName("LastName")
    public TextDetectionResult lastName;

    @SerializedName("LicenseNo")
    public TextDetectionResult licenseNo;

    @SerializedName("MiddleName")
    public TextDetectionResult middleName;

    @SerializedName("Name")
    public TextDetectionResult name;

    @SerializedName("Sex")
    public TextDetectionResult sex;

    @SerializedName("Address")
    public TextDetectionResult address;

    @SerializedName("Nationality")
    public TextDetectionResult nationality;

    /**
     * HeadPortrait uses the same TextDetectionResult type as the text fields, so whatever the
     * response puts under this key lands in value as a string.
     */
    @SerializedName("HeadPortrait")
    public TextDetectionResult headPortrait;

    public TextDetectionResult getAddress() {
        return address;
    }

    public TextDetectionResult getAgencyCode() {
        return agencyCode;
    }

    public TextDetectionResult getBirthday() {
        return birthday;
    }

    public TextDetectionResult getExpiresDate() {
        return expiresDate;
    }

    public TextDetectionResult getFirstName() {
        return firstName;
    }

    public TextDetectionResult getHeadPortrait() {
        return headPortrait;
    }

    public TextDetectionResult getLastName() {
        return lastName;
    }

    public TextDetectionResult getLicenseNo() {
        return licenseNo;
    }

    public TextDetectionResult getMiddleName() {
        return middleName;
    }

    public TextDetectionResult getName() {
        return name;
    }

    public TextDetectionResult getNationality() {
        return nationality;
    }

    public TextDetectionResult getSex() {
        return sex;
    }

    public void setAddress(TextDetectionResult address) {
        this.address = address;
    }

    public void setAgencyCode(TextDetectionResult agencyCode) {
        this.agencyCode = agencyCode;
    }

    public void setBirthday(TextDetectionResult birthday) {
        this.birthday = birthday;
    }

    public void setExpiresDate(TextDetectionResult expiresDate) {
        this.expiresDate = expiresDate;
    }

    public void setFirstName(TextDetectionResult firstName) {
        this.firstName = firstName;
    }

    public void setHeadPortrait(TextDetectionResult headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setLastName(TextDetectionResult lastName) {
        this.lastName = lastName;
    }

    public void setLicenseNo(TextDetectionResult licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setMiddleName(TextDetectionResult middleName) {
        this.middleName = middleName;
    }

    /**
     * Replaces only name; firstName, middleName and lastName keep their own values.
     */
    public void setName(TextDetectionResult name) {
        this.name = name;
    }

    public void setNationality(TextDetectionResult nationality) {
        this.nationality = nationality;
    }

    public void setSex(TextDetectionResult sex) {
        this.sex = sex;
    }
}
