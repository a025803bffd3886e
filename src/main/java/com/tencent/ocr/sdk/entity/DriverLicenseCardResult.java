/*
 * Receives a driving licence recognition response: thirteen text fields for holder, licence and
 * issuer details, plus a warning code list and a warning message list, on top of the requestId
 * inherited from OcrResult. Every text field defaults to "", so a missing key reads as empty text,
 * while the two warning lists default to null. Dates are kept as the strings the service returns.
 * Nothing here parses or checks them, so comparing validity dates needs explicit parsing by the
 * caller.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 驾驶证识别 - 网络请求结果
 */
public class DriverLicenseCardResult extends OcrResult {
    /**
     * 姓名
     */
    @SerializedName("Name")
    public String name = "";

    /**
     * 性别
     */
    @SerializedName("Sex")
    public String sex = "";

    /**
     * 国籍
     */
    @SerializedName("Nationality")
    public String nationality = "";

    /**
     * 地址
     */
    @SerializedName("Address")
    public String address = "";

    /**
     * 出生日期
     */
    @SerializedName("DateOfBirth")
    public String dateOfBirth = "";

    /**
     * 初次领证日期
     */
    @SerializedName("DateOfFirstIssue")
    public String dateOfFirstIssue = "";

    /**
     * 准驾车型
     */
    @SerializedName("Class")
    public String classType = "";
    /**
     * 有效期限开始时间
     */
    @SerializedName("StartDate")
    public String startDate = "";
    /**
     * 有效期限結束時間
     */
    @SerializedName("EndDate")
    public String endDate = "";

    /**
     * 证号
     */
    @SerializedName("CardCode")
    public String cardCode = "";

    /**
     * 档号
     */
    @SerializedName("ArchivesCode")
    public String archivesCode = "";

    /**
     * 档案编号
     */
    @SerializedName("Record")
    public String record = "";

    /**
     * 发证单位
     */
    @SerializedName("IssuingAuthority")
    public String issuingAuthority = "";

    /**
     * 告警码列表
     */
    @SerializedName("RecognizeWarnCode")
    public List<Integer> recognizeWarnCode;

    /**
     * 告警信息列表
     */
    @SerializedName("RecognizeWarnMsg")
    public List<String> recognizeWarnMsg;

    public String getAddress() {
        return address;
    }

    public String getArchivesCode() {
        return archivesCode;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getClassType() {
        return classType;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfFirstIssue() {
        return dateOfFirstIssue;
    }

    /**
     * Together with getStartDate, this gives the validity period as two raw strings; no ordering
     * between them is checked here.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    /**
     * Null when the response has no RecognizeWarnCode key. The stored list is handed out as is, so
     * callers should check for null and avoid modifying it.
     */
    public List<Integer> getRecognizeWarnCode() {
        return recognizeWarnCode;
    }

    /**
     * Kept separately from the codes. This class does not match messages to codes or check that
     * both lists have the same length.
     */
    public List<String> getRecognizeWarnMsg() {
        return recognizeWarnMsg;
    }

    public String getRecord() {
        return record;
    }

    public String getSex() {
        return sex;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArchivesCode(String archivesCode) {
        this.archivesCode = archivesCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfFirstIssue(String dateOfFirstIssue) {
        this.dateOfFirstIssue = dateOfFirstIssue;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    /**
     * Setters only assign. Passing null replaces the "" default, and later toString calls print
     * the text null for that field.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setRecognizeWarnCode(List<Integer> recognizeWarnCode) {
        this.recognizeWarnCode = recognizeWarnCode;
    }

    public void setRecognizeWarnMsg(List<String> recognizeWarnMsg) {
        this.recognizeWarnMsg = recognizeWarnMsg;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Log output starts with the label DriverLicenseCard rather than the class name, so search
     * logs for that prefix. The text covers every declared field plus the inherited requestId.
     */
    @Override
    public String toString() {
        return "DriverLicenseCard{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", nationality='" + nationality + '\'' +
                ", address='" + address + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", dateOfFirstIssue='" + dateOfFirstIssue + '\'' +
                ", classType='" + classType + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", cardCode='" + cardCode + '\'' +
                ", archivesCode='" + archivesCode + '\'' +
                ", record='" + record + '\'' +
                ", issuingAuthority='" + issuingAuthority + '\'' +
                ", recognizeWarnCode=" + recognizeWarnCode +
                ", recognizeWarnMsg=" + recognizeWarnMsg +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
