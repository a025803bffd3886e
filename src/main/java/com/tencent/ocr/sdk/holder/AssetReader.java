/*
 * Reads a whole asset into a String. readAsset does not use frameworkType, which starts as
 * f.c.YT_FW_UNKNOWN.
 */
package com.tencent.ocr.sdk.holder;

import android.content.Context;

import com.tencent.youtu.sdkkitframework.pub.framework.f;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the SDK's files from the app's assets and keeps the detection framework's working mode.
 */
public class AssetReader {

    public f.c frameworkType = f.c.YT_FW_UNKNOWN;

    /**
     * Copies the asset in 4096-byte chunks until read returns -1 and only then decodes all bytes
     * as UTF-8, so a character split across two chunks still decodes whole. An IOException from
     * opening or reading reaches the caller, and the stream is closed either way.
     */
    public String readAsset(Context context, String path) throws IOException {
        try (InputStream input = context.getAssets().open(path)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toString("UTF-8");
        }
    }
}
