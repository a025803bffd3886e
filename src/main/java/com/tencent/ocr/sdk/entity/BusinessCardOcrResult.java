/*
 * Wraps a business card response: a list of recognised entries, one BusinessCardItems each, plus
 * the inherited requestId.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 名片识别 - 网络请求结果
 */
public class BusinessCardOcrResult extends OcrResult {
    /**
     * 名片信息识别结果
     */
    @SerializedName("BusinessCardInfos")
    public List<BusinessCardItems> businessCardInfos;

    /**
     * Returns null, not an empty list, when the response has no BusinessCardInfos key. The list is
     * returned as stored, not copied.
     */
    public List<BusinessCardItems> getBusinessCardInfos() {
        return businessCardInfos;
    }

    public void setBusinessCardInfos(List<BusinessCardItems> businessCardInfos) {
        this.businessCardInfos = businessCardInfos;
    }

    @Override
    public String toString() {
        return "BusinessCardOcrResult{" +
                "businessCardInfos=" + businessCardInfos +
                ", requestId='" + requestId + '\'' +
                '}';
    }
}
