/*
 * Receives a Hong Kong identity card response: Chinese and English names, telex code, personal
 * details, document number and symbol, two issue dates, a forgery-check verdict and a warning code
 * list, on top of the inherited requestId. All eleven text fields default to "" and the warning
 * list to null. After parsing, a missing key therefore reads as empty text for the strings but as
 * null for the list. Values are stored exactly as returned; no date, number or flag is parsed or
 * checked here.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 香港身份证识别 - 网络请求结果
 */
public class HKIDCardOcrResult extends OcrResult {
    /**
     * 中文姓名
     */
    @SerializedName("CnName")
    public String cnName = "";

    /**
     * 英文姓名
     */
    @SerializedName("EnName")
    public String enName = "";

    /**
     * 电报码
     */
    @SerializedName("TelexCode")
    public String telexCode = "";

    /**
     * 性别
     */
    @SerializedName("Sex")
    public String sex = "";

    /**
     * 出生日期
     */
    @SerializedName("Birthday")
    public String birthday = "";

    /**
     * 有权久居
     */
    @SerializedName("Permanent")
    public String permanent = "";

    /**
     * 证件号码
     */
    @SerializedName("IdNum")
    public String idNum = "";

    /**
     * 证件符号
     */
    @SerializedName("Symbol")
    public String symbol = "";

    /**
     * 首次签发日期
     */
    @SerializedName("FirstIssueDate")
    public String firstIssueDate = "";

    /**
     * 最新换发日期
     */
    @SerializedName("CurrentIssueDate")
    public String currentIssueDate = "";

    /**
     * 疑似 PS 的结论
     */
    @SerializedName("FakeDetectResult")
    public String fakeDetectResult = "";

    /**
     * 告警码列表
     */
    @SerializedName("WarningCode")
    public List<Integer> warningCode;

    public String getBirthday() {
        return birthday;
    }

    public String getCnName() {
        return cnName;
    }

    /**
     * Both issue dates stay strings, so comparing the first and current issue needs parsing
     * outside this class.
     */
    public String getCurrentIssueDate() {
        return currentIssueDate;
    }

    public String getEnName() {
        return enName;
    }

    /**
     * Returned as the raw FakeDetectResult string. This class gives no meaning to its values, so
     * any mapping to a decision belongs to the caller.
     */
    public String getFakeDetectResult() {
        return fakeDetectResult;
    }

    public String getFirstIssueDate() {
        return firstIssueDate;
    }

    public String getIdNum() {
        return idNum;
    }

    /**
     * Permanent is kept as a string, not a boolean, so an absent key gives "" and no boolean
     * conversion happens here.
     */
    public String getPermanent() {
        return permanent;
    }

    public String getSex() {
        return sex;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTelexCode() {
        return telexCode;
    }

    /**
     * Null when the WarningCode key is absent; the list is returned without copying.
     */
    public List<Integer> getWarningCode() {
        return warningCode;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCurrentIssueDate(String currentIssueDate) {
        this.currentIssueDate = currentIssueDate;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFakeDetectResult(String fakeDetectResult) {
        this.fakeDetectResult = fakeDetectResult;
    }

    public void setFirstIssueDate(String firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setPermanent(String permanent) {
        this.permanent = permanent;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTelexCode(String telexCode) {
        this.telexCode = telexCode;
    }

    public void setWarningCode(List<Integer> warningCode) {
        this.warningCode = warningCode;
    }

    /**
     * Prints every declared field and the inherited requestId, so a logged result includes the
     * card holder's personal data, such as names and ID number.
     */
    @Override
    public String toString() {
        return "HKIDCardOcrResult{" +
                "cnName='" + cnName + '\'' +
                ", enName='" + enName + '\'' +
                ", telexCode='" + telexCode + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", permanent='" + permanent + '\'' +
                ", idNum='" + idNum + '\'' +
                ", symbol='" + symbol + '\'' +
                ", firstIssueDate='" + firstIssueDate + '\'' +
                ", currentIssueDate='" + currentIssueDate + '\'' +
                ", fakeDetectResult='" + fakeDetectResult + '\'' +
                ", warningCode=" + warningCode +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
