/*
 * Holds the detection thresholds for a capture run and is filled through the nested Builder.
 * builder() returns a fresh Builder, whose setters chain and whose build() copies all six values
 * into a new config. The defaults are the same in both classes: zero for the blur, area and count
 * thresholds, 4 for the edge padding and 0.05 for the shake score. The fields stay public and
 * writable after construction.
 */
package com.tencent.ocr.sdk.common;

/**
 * OCR 启动参数
 */
public class OcrStartupConfig {

    /**
     * A config made through build() takes its values from the builder, so these initialisers
     * matter only as declared defaults.
     */
    public float blurThreshold = 0F;
    public float targetAreaLowerRatio = 0F;
    public float targetAreaUpperRatio = 0F;
    public int validCountThreshold = 0;

    /**
     * 边缘探测时内部边缘区域
     */
    public int edgeDetectInnerPadding = 4;

    /**
     * 摇晃检查，默认0.05
     */
    public float shakeScore = 0.05f;

    public static Builder builder() {
        return new Builder();
    }


    public float getBlurThreshold() {
        return blurThreshold;
    }

    public float getTargetAreaLowerRatio() {
        return targetAreaLowerRatio;
    }

    public float getTargetAreaUpperRatio() {
        return targetAreaUpperRatio;
    }

    public int getValidCountThreshold() {
        return validCountThreshold;
    }

    public float getShakeScore() {
        return shakeScore;
    }

    public int getEdgeDetectInnerPadding() {
        return edgeDetectInnerPadding;
    }

    @Override
    public String toString() {
        return "OcrStartupConfig{" + "blurThreshold=" + blurThreshold + ", targetAreaLowerRatio="
                + targetAreaLowerRatio + ", targetAreaUpperRatio=" + targetAreaUpperRatio
                + ", validCountThreshold=" + validCountThreshold + ", edgeDetectInnerPadding="
                + edgeDetectInnerPadding + '}';
    }

    /**
     * Copies each value out of the builder, so later builder changes do not alter a config already
     * built. The builder must be non-null.
     */
    public OcrStartupConfig(Builder builder) {
        this.blurThreshold = builder.blurThreshold;
        this.targetAreaLowerRatio = builder.targetAreaLowerRatio;
        this.targetAreaUpperRatio = builder.targetAreaUpperRatio;
        this.validCountThreshold = builder.validCountThreshold;
        this.edgeDetectInnerPadding = builder.edgeDetectInnerPadding;
        this.shakeScore = builder.shakeScore;
    }


    /**
     * Starts from the same defaults as the config. One builder can produce several configs, for
     * example building once, changing only the shake score, and building again.
     */
    public static class Builder {

        /**
         * 模糊检查，默认0
         */
        public float blurThreshold = 0F;

        public float targetAreaLowerRatio = 0F;

        public float targetAreaUpperRatio = 0F;

        public int validCountThreshold = 0;

        /**
         * 边缘探测时内部边缘区域
         */
        public int edgeDetectInnerPadding = 4;

        /**
         * 摇晃检查，默认0.05
         */
        public float shakeScore = 0.05f;

        public Builder() {
        }

        /**
         * No range checks are made, so zero, negative or out-of-range values are stored as given.
         */
        public Builder setBlurThreshold(float blurThreshold) {
            this.blurThreshold = blurThreshold;
            return this;
        }

        public Builder setTargetAreaLowerRatio(float targetAreaLowerRatio) {
            this.targetAreaLowerRatio = targetAreaLowerRatio;
            return this;
        }

        public Builder setTargetAreaUpperRatio(float targetAreaUpperRatio) {
            this.targetAreaUpperRatio = targetAreaUpperRatio;
            return this;
        }

        public Builder setValidCountThreshold(int validCountThreshold) {
            this.validCountThreshold = validCountThreshold;
            return this;
        }

        public Builder setEdgeDetectInnerPadding(int edgeDetectInnerPadding) {
            this.edgeDetectInnerPadding = edgeDetectInnerPadding;
            return this;
        }

        public Builder setShakeScore(float shakeScore) {
            this.shakeScore = shakeScore;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values.
         */
        public OcrStartupConfig build() {
            return new OcrStartupConfig(this);
        }
    }
}
