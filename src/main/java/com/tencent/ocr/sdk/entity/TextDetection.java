/*
 * Pairs a recognized text string with an integer Confidence score, both mapped by @SerializedName.
 * A missing Confidence key leaves 0, which cannot be told apart from a real score of 0. toString
 * prints the text and then the score.
 */
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

public class TextDetection {

    @SerializedName("Confidence")
    public int confidence;

    @SerializedName("DetectedText")
    public String detectedText;

    public int getConfidence() {
        return confidence;
    }

    public String getDetectedText() {
        return detectedText;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setDetectedText(String detectedText) {
        this.detectedText = detectedText;
    }

    @Override
    public String toString() {
        return "TextDetection{" +
                "detectedText='" + detectedText + '\'' +
                ", confidence=" + confidence +
                '}';
    }
}
