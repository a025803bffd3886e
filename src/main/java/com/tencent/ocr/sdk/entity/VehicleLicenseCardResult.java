/*
 * Wraps one vehicle license recognition response. Gson fills the front and back sections and two
 * warning lists from the named JSON keys, while requestId comes from the OcrResult parent. These
 * four fields have no initialiser, unlike the front-info strings, so any key absent from the
 * response leaves its field null. Callers must check for that before use. toString prints the
 * nested sections through their own toString and the lists through List.toString.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleLicenseCardResult extends OcrResult {

    @SerializedName("FrontInfo")
    public VehicleFrontInfo vehicleFrontInfo;

    @SerializedName("BackInfo")
    public VehicleBackInfo vehicleBackInfo;

    /**
     * Codes and messages arrive as separate lists; nothing here pairs them or checks that they
     * have the same length.
     */
    @SerializedName("RecognizeWarnCode")
    public List<Integer> recognizeWarnCode;

    @SerializedName("RecognizeWarnMsg")
    public List<String> recognizeWarnMsg;

    public List<Integer> getRecognizeWarnCode() {
        return recognizeWarnCode;
    }

    public List<String> getRecognizeWarnMsg() {
        return recognizeWarnMsg;
    }

    public VehicleBackInfo getVehicleBackInfo() {
        return vehicleBackInfo;
    }

    public VehicleFrontInfo getVehicleFrontInfo() {
        return vehicleFrontInfo;
    }

    public void setRecognizeWarnCode(List<Integer> recognizeWarnCode) {
        this.recognizeWarnCode = recognizeWarnCode;
    }

    public void setRecognizeWarnMsg(List<String> recognizeWarnMsg) {
        this.recognizeWarnMsg = recognizeWarnMsg;
    }

    public void setVehicleBackInfo(VehicleBackInfo vehicleBackInfo) {
        this.vehicleBackInfo = vehicleBackInfo;
    }

    public void setVehicleFrontInfo(VehicleFrontInfo vehicleFrontInfo) {
        this.vehicleFrontInfo = vehicleFrontInfo;
    }

    @Override
    public String toString() {
        return "VehicleLicenseCardResult{" +
                "vehicleFrontInfo=" + vehicleFrontInfo +
                ", vehicleBackInfo=" + vehicleBackInfo +
                ", recognizeWarnCode=" + recognizeWarnCode +
                ", recognizeWarnMsg=" + recognizeWarnMsg +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
