package com.tencent.ocr.sdk.entity;

/**
 * The VIN that ResultOcrEntityUtil finds in a GENERAL_VIN response.
 */
public class VinOcrResult extends OcrResult {

    public String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        return "VinOcrResult{vin='" + vin + "', requestId='" + requestId + "'}";
    }
}
