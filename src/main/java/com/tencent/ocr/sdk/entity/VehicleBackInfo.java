/*
 * Holds ten String fields mapped from JSON keys by @SerializedName. Unlike the card results, it
 * does not extend OcrResult, so it inherits no requestId. Each field starts as an empty string, so
 * a missing key reads as empty. Getters, setters and toString only read or assign the fields, with
 * no checks.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class VehicleBackInfo {

    @SerializedName("PlateNo")
    public String plateNo = "";

    @SerializedName("FileNo")
    public String fileNo = "";

    @SerializedName("AllowNum")
    public String allowNum = "";

    /**
     * TotalMass, CurbWeight, LoadQuality and TotalQuasiMass are kept exactly as received. Any
     * units or number format stay inside the string, and the caller must parse them before doing
     * arithmetic.
     */
    @SerializedName("TotalMass")
    public String totalMass = "";

    @SerializedName("CurbWeight")
    public String curbWeight = "";

    @SerializedName("LoadQuality")
    public String loadQuality = "";

    /**
     * ExternalSize stays a single string; nothing here splits it into separate measurements.
     */
    @SerializedName("ExternalSize")
    public String externalSize = "";

    @SerializedName("Marks")
    public String marks = "";

    @SerializedName("Record")
    public String record = "";

    @SerializedName("TotalQuasiMass")
    public String totalQuasiMass = "";

    public String getAllowNum() {
        return allowNum;
    }

    public String getCurbWeight() {
        return curbWeight;
    }

    public String getExternalSize() {
        return externalSize;
    }

    public String getFileNo() {
        return fileNo;
    }

    public String getLoadQuality() {
        return loadQuality;
    }

    public String getMarks() {
        return marks;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getRecord() {
        return record;
    }

    public String getTotalMass() {
        return totalMass;
    }

    public String getTotalQuasiMass() {
        return totalQuasiMass;
    }

    public void setAllowNum(String allowNum) {
        this.allowNum = allowNum;
    }

    public void setCurbWeight(String curbWeight) {
        this.curbWeight = curbWeight;
    }

    public void setExternalSize(String externalSize) {
        this.externalSize = externalSize;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public void setLoadQuality(String loadQuality) {
        this.loadQuality = loadQuality;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    /**
     * Setters store whatever they get, including null, which replaces the empty default.
     */
    public void setTotalMass(String totalMass) {
        this.totalMass = totalMass;
    }

    public void setTotalQuasiMass(String totalQuasiMass) {
        this.totalQuasiMass = totalQuasiMass;
    }

    /**
     * Lists every field in declaration order in single quotes, so a field set to null shows as
     * 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "VehicleBackInfo{" +
                "plateNo='" + plateNo + '\'' +
                ", fileNo='" + fileNo + '\'' +
                ", allowNum='" + allowNum + '\'' +
                ", totalMass='" + totalMass + '\'' +
                ", curbWeight='" + curbWeight + '\'' +
                ", loadQuality='" + loadQuality + '\'' +
                ", externalSize='" + externalSize + '\'' +
                ", marks='" + marks + '\'' +
                ", record='" + record + '\'' +
                ", totalQuasiMass='" + totalQuasiMass + '\'' +
                '}';
    }
}
