/*
 * Receives one recognized card as nine String fields keyed by @SerializedName, adding them to what
 * OcrResult provides. Every field starts as an empty string, so a key missing from the response
 * reads as "". A getter returns null only after a setter, or an explicit null in the parsed input,
 * assigns it. There is no polygon data; each field is just the recognized text.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class THIDCardOcrResult extends OcrResult {

    @SerializedName("ID")
    public String id = "";

    /**
     * The name comes twice: ThaiName as one string and the English name split into EnFirstName and
     * EnLastName. Nothing here keeps the two consistent.
     */
    @SerializedName("ThaiName")
    public String thaiName = "";

    @SerializedName("EnFirstName")
    public String enFirstName = "";

    @SerializedName("EnLastName")
    public String enLastName = "";

    @SerializedName("Birthday")
    public String birthday = "";

    @SerializedName("Address")
    public String address = "";

    @SerializedName("IssueDate")
    public String issueDate = "";

    @SerializedName("ExpirationDate")
    public String expirationDate = "";

    /**
     * PortraitImage is typed as a String like the text fields, so whatever the response puts under
     * this key is kept as text.
     */
    @SerializedName("PortraitImage")
    public String portraitImage = "";

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEnFirstName() {
        return enFirstName;
    }

    public String getEnLastName() {
        return enLastName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getId() {
        return id;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public String getThaiName() {
        return thaiName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEnFirstName(String enFirstName) {
        this.enFirstName = enFirstName;
    }

    public void setEnLastName(String enLastName) {
        this.enLastName = enLastName;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setPortraitImage(String portraitImage) {
        this.portraitImage = portraitImage;
    }

    public void setThaiName(String thaiName) {
        this.thaiName = thaiName;
    }
}
