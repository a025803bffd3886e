package com.tencent.ocr.sdk.fragment;

import android.app.Activity;

import com.tencent.ocr.sdk.CaptureRun;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.entity.OcrProcessResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {

    final List<String> events = new ArrayList<>();

    final ISDKKitResultListener listener = new ISDKKitResultListener() {
        @Override
        public void onProcessSucceed(String result, OcrProcessResult ocrProcessResult) {
            events.add("ok " + result);
        }

        @Override
        public void onProcessFailed(String errorCode, String errorMsg, OcrProcessResult ocrProcessResult) {
            events.add("fail " + errorCode);
        }
    };

    @Test
    public void cardSeenByTheCameraReachesTheListenerWithTheCloudResult() throws Exception {
        CaptureRun.cloud();
        Activity app = CaptureRun.app();
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().build());
        OcrSDKKit.getInstance().startProcessOcr(app, OcrType.IDCardOCR_FRONT, null, listener);
        Activity screen = CaptureRun.openScreen(app);
        CaptureRun.see(CaptureRun.card(1));
        CaptureRun.waitFor(() -> !events.isEmpty());
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("IdNum"));
        CaptureRun.idle();
        assertTrue(screen.isFinishing());
    }
}
