/*
 * Receives one recognized card as eight TextDetectionResult fields keyed by @SerializedName,
 * extending OcrResult. The name is split into GivenName, Surname and MiddleName with no combined
 * full-name field, so callers that need one must join the parts themselves. Fields have no
 * initializer, so any key the response omits yields null from its getter.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class PHIUMIDOcrResult extends OcrResult {

    @SerializedName("GivenName")
    public TextDetectionResult givenName;

    @SerializedName("Surname")
    public TextDetectionResult surname;

    @SerializedName("MiddleName")
    public TextDetectionResult middleName;

    /**
     * The JSON key is the upper-case CRN while the field and accessors use crn, getCrn and setCrn;
     * the annotation is what keeps them linked.
     */
    @SerializedName("CRN")
    public TextDetectionResult crn;

    @SerializedName("Sex")
    public TextDetectionResult sex;

    @SerializedName("Birthday")
    public TextDetectionResult birthday;

    @SerializedName("Address")
    public TextDetectionResult address;

    /**
     * Like the text fields, HeadPortrait is a TextDetectionResult, so its content is read through
     * value and polygon.
     */
    @SerializedName("HeadPortrait")
    public TextDetectionResult headPortrait;

    public TextDetectionResult getAddress() {
        return address;
    }

    public TextDetectionResult getBirthday() {
        return birthday;
    }

    public TextDetectionResult getCrn() {
        return crn;
    }

    public TextDetectionResult getGivenName() {
        return givenName;
    }

    public TextDetectionResult getHeadPortrait() {
        return headPortrait;
    }

    public TextDetectionResult getMiddleName() {
        return middleName;
    }

    public TextDetectionResult getSex() {
        return sex;
    }

    public TextDetectionResult getSurname() {
        return surname;
    }

    public void setAddress(TextDetectionResult address) {
        this.address = address;
    }

    public void setBirthday(TextDetectionResult birthday) {
        this.birthday = birthday;
    }

    public void setCrn(TextDetectionResult crn) {
        this.crn = crn;
    }

    public void setGivenName(TextDetectionResult givenName) {
        this.givenName = givenName;
    }

    public void setHeadPortrait(TextDetectionResult headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setMiddleName(TextDetectionResult middleName) {
        this.middleName = middleName;
    }

    public void setSex(TextDetectionResult sex) {
        this.sex = sex;
    }

    public void setSurname(TextDetectionResult surname) {
        this.surname = surname;
    }
}
