package com.tencent.youtu.sdkkitframework.pub.framework;

/**
 * Plain stand-in for the native card detection framework. It judges a preview frame by its
 * brightness alone: a flat frame holds no card, a frame that is too dark or too bright fails the
 * check, and any other frame passes. The holder hands a passing frame on.
 */
public class f {

    /**
     * Framework working modes.
     */
    public enum c {
        YT_FW_UNKNOWN,
        YT_FW_OCR_TYPE
    }

    public static final int STATE_NO_CARD = 0;
    public static final int STATE_PASS = 1;
    public static final int STATE_NO_PASS = 2;

    /**
     * Judges the luma plane of an NV21 frame.
     */
    public static int judge(byte[] nv21, int width, int height) {
        int count = 0;
        long sum = 0;
        long squares = 0;
        for (int i = 0; i < width * height; i += 4) {
            int luma = nv21[i] & 0xff;
            sum += luma;
            squares += (long) luma * luma;
            count++;
        }
        double mean = (double) sum / count;
        double deviation = Math.sqrt(Math.max(0, (double) squares / count - mean * mean));
        if (deviation < 8) {
            return STATE_NO_CARD;
        }
        if (mean < 40 || mean > 225) {
            return STATE_NO_PASS;
        }
        return STATE_PASS;
    }
}
