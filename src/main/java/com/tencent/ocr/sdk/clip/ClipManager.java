package com.tencent.ocr.sdk.clip;

import android.net.Uri;

/**
 * State of the one crop in progress: the picked image and who hears the outcome.
 */
public class ClipManager {

    public ClipCallback callback;
    public boolean clipping;
    public Uri uri;

    public static final class Holder {
        public static final ClipManager INSTANCE = new ClipManager();
    }

    public void finish() {
        callback = null;
        clipping = false;
        uri = null;
    }
}
