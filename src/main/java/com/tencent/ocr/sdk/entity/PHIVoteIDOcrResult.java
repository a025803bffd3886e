/*
 * Parses one recognized card into nine TextDetectionResult fields on top of OcrResult, each bound
 * to a capitalized JSON key by @SerializedName. Only first and last names are kept, with no
 * middle-name field. No initializer sets any field, so getters return null for keys missing from
 * the response. The accessors only read or assign the public fields.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class PHIVoteIDOcrResult extends OcrResult {

    @SerializedName("LastName")
    public TextDetectionResult lastName;

    @SerializedName("FirstName")
    public TextDetectionResult firstName;

    /**
     * PrecinctNo, VIN and CivilStatus are kept as text with a polygon, like every other field; no
     * numeric parsing or validation happens here.
     */
    @SerializedName("PrecinctNo")
    public TextDetectionResult precinctNo;

    @SerializedName("Citizenship")
    public TextDetectionResult citizenship;

    /**
     * The key is the upper-case VIN while the Java names are vin, getVin and setVin. Gson skips
     * keys it cannot match, so changing this annotation string would leave the field null without
     * an error.
     */
    @SerializedName("VIN")
    public TextDetectionResult vin;

    @SerializedName("CivilStatus")
    public TextDetectionResult civilStatus;

    @SerializedName("Birthday")
    public TextDetectionResult birthday;

    @SerializedName("Address")
    public TextDetectionResult address;

    @SerializedName("HeadPortrait")
    public TextDetectionResult headPortrait;

    public TextDetectionResult getAddress() {
        return address;
    }

    public TextDetectionResult getBirthday() {
        return birthday;
    }

    public TextDetectionResult getCitizenship() {
        return citizenship;
    }

    public TextDetectionResult getCivilStatus() {
        return civilStatus;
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

    public TextDetectionResult getPrecinctNo() {
        return precinctNo;
    }

    public TextDetectionResult getVin() {
        return vin;
    }

    public void setAddress(TextDetectionResult address) {
        this.address = address;
    }

    public void setBirthday(TextDetectionResult birthday) {
        this.birthday = birthday;
    }

    public void setCitizenship(TextDetectionResult citizenship) {
        this.citizenship = citizenship;
    }

    public void setCivilStatus(TextDetectionResult civilStatus) {
        this.civilStatus = civilStatus;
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

    public void setPrecinctNo(TextDetectionResult precinctNo) {
        this.precinctNo = precinctNo;
    }

    public void setVin(TextDetectionResult vin) {
        this.vin = vin;
    }
}
