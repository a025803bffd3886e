/*
 * Holds one recognized permit as eight plain String fields keyed by @SerializedName, plus the
 * members inherited from OcrResult. Unlike the results built on TextDetectionResult, these fields
 * carry only the text with no polygon. Each field starts as an empty string, so a key missing from
 * the response reads as "" rather than null. toString joins every field and the inherited
 * requestId into one line.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class PermitOcrResult extends OcrResult{

    @SerializedName("Name")
    public String name = "";

    @SerializedName("EnglishName")
    public String englishName = "";

    @SerializedName("Number")
    public String number = "";

    @SerializedName("Sex")
    public String sex = "";

    @SerializedName("ValidDate")
    public String validDate = "";

    @SerializedName("IssueAuthority")
    public String issueAuthority = "";

    @SerializedName("IssueAddress")
    public String issueAddress = "";

    @SerializedName("Birthday")
    public String birthday = "";

    public String getBirthday() {
        return birthday;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getIssueAddress() {
        return issueAddress;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSex() {
        return sex;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Setters accept null, which replaces the "" default, so getters can still return null after a
     * setter call.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setIssueAddress(String issueAddress) {
        this.issueAddress = issueAddress;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Each value is wrapped in single quotes, so an empty field shows as '' and a null one as
     * 'null'; requestId comes from OcrResult.
     */
    @Override
    public String toString() {
        return "PermitOcrResult{" +
                "name='" + name + '\'' +
                ", englishName='" + englishName + '\'' +
                ", number='" + number + '\'' +
                ", sex='" + sex + '\'' +
                ", validDate='" + validDate + '\'' +
                ", issueAuthority='" + issueAuthority + '\'' +
                ", issueAddress='" + issueAddress + '\'' +
                ", birthday='" + birthday + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
