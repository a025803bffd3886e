/*
 * Carries the input of a card verification call: Base64 text for the front and back images, plus
 * nationality and card type, each mapped by Gson to a capitalised JSON key. Every field starts as
 * an empty string, so an unset field is written as "" when Gson serializes it, because Gson by
 * default leaves out only null fields.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 身份证核验-Request
 */
public class ApplyCardVerificationRequest {
    /**
     * 身份证照片正面base64值
     */
    @SerializedName("ImageBase64Front")
    public String imageBase64Front = "";

    /**
     * 身份证照片反面base64值
     */
    @SerializedName("ImageBase64Back")
    public String imageBase64Back = "";

    /**
     * Free-form text: no setter here validates or trims this value or the card type.
     */
    @SerializedName("Nationality")
    public String nationality = "";

    @SerializedName("CardType")
    public String cardType = "";

    public String getCardType() {
        return cardType;
    }

    public String getImageBase64Back() {
        return imageBase64Back;
    }

    public String getImageBase64Front() {
        return imageBase64Front;
    }

    public String getNationality() {
        return nationality;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setImageBase64Back(String imageBase64Back) {
        this.imageBase64Back = imageBase64Back;
    }

    public void setImageBase64Front(String imageBase64Front) {
        this.imageBase64Front = imageBase64Front;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
