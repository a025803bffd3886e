/*
 * Robolectric tests of picking a card image from the album on the capture screen. They cover
 * whether the picked image is sent whole or through the crop screen, how a deleted file, a
 * cancelled crop and a non-image file are handled, and the album-only mode. Each test starts the
 * SDK through start and answers the screen's ACTION_PICK request with pick. The outcome is read
 * from events and from the body the cloud side last received.
 */
package com.tencent.ocr.sdk.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.tencent.ocr.sdk.CaptureRun;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlbumClipTest {

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    /**
     * Gets one line per finished run from listener, so its size counts the runs that have ended.
     */
    final List<String> events = new ArrayList<>();

    final ISDKKitResultListener listener = CaptureRun.recorder(events);

    @Test
    public void pickedImagesReachTheListenerWithTheCloudResultWholeOrCropped() throws Exception {
        // With clipping off, the picked image goes straight to recognition, and sentSize shows it
        // arrives at its full 640x400.
        Activity screen = start(CaptureRun.config().setOpenClipImage(false));
        screen.findViewById(R.id.txy_ocr_album).performClick();
        pick(screen, jpeg(CaptureRun.card(1)));
        CaptureRun.waitFor(() -> events.size() == 1);
        assertTrue(events.get(0), events.get(0).contains("IdNum"));
        assertEquals("640x400", sentSize());

        // A clip range of 50 opens the crop screen. Its frame keeps the image's 1.6 aspect ratio
        // within 0.02, and the confirmed crop is sent as 320x200, half of each side.
        screen = start(CaptureRun.config().setDefaultClipImageRange(50));
        screen.findViewById(R.id.txy_ocr_album).performClick();
        pick(screen, jpeg(CaptureRun.card(2)));
        Activity clip = CaptureRun.openScreen(screen);
        ViewGroup.LayoutParams frame = clip.findViewById(R.id.txy_clip_frame).getLayoutParams();
        assertEquals(640 / 400f, frame.width / (float) frame.height, 0.02f);
        clip.findViewById(R.id.txy_clip_confirm).performClick();
        CaptureRun.waitFor(() -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).contains("IdNum"));
        assertEquals("320x200", sentSize());
        CaptureRun.idle();
        // After the result, both the crop screen and the capture screen finish.
        assertTrue(clip.isFinishing() && screen.isFinishing());
    }

    @Test
    public void backingOutOfTheCropOrAnUnreadableCropKeepsTheCaptureScreenAtWork() throws Exception {
        Activity screen = start(CaptureRun.config());
        screen.findViewById(R.id.txy_ocr_album).performClick();
        File photo = new File(jpeg(CaptureRun.card(3)).getPath());
        pick(screen, Uri.fromFile(photo));
        // Deleting the photo after it is picked but before the crop screen is created leaves that
        // screen nothing to read. It finishes at once, the loading dialog is hidden and the
        // select-image error toast is shown.
        assertTrue(photo.delete());
        assertTrue(CaptureRun.openScreen(screen).isFinishing());
        CaptureRun.idle();
        assertFalse(CaptureRun.fragment().loadingDialog.isShowing());
        assertEquals(screen.getString(R.string.txt_select_image_error), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.txy_ocr_album).performClick();
        pick(screen, jpeg(CaptureRun.card(4)));
        CaptureRun.openScreen(screen).findViewById(R.id.txy_clip_back).performClick();
        CaptureRun.idle();
        assertEquals(screen.getString(R.string.txy_clip_cancel), ShadowToast.getTextOfLatestToast());
        // Backing out of the crop only shows the cancel toast and sends no result. The capture
        // screen keeps running, so a camera frame of a card still ends in a recognised result.
        assertTrue(events.isEmpty());
        assertFalse(screen.isFinishing() || CaptureRun.fragment().loadingDialog.isShowing());
        CaptureRun.see(CaptureRun.card(5));
        CaptureRun.waitFor(() -> events.size() == 1);
        assertTrue(events.get(0), events.get(0).contains("IdNum"));
    }

    @Test
    public void albumOnlyModeOpensTheAlbumAtOnceAndAFileThatIsNoImageFails() throws Exception {
        // Album-only mode requests the picker by itself, so pick finds the ACTION_PICK request
        // without a tap on the album button.
        Activity screen = start(CaptureRun.config().setSupportOnlyAlbumMode(true));
        // As on a device: Robolectric's bitmaps otherwise decode any data as a 100x100 image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = temp.newFile();
        Files.write(text.toPath(), "no image".getBytes());
        pick(screen, Uri.fromFile(text));
        // A file that decodes to no image ends the run with the clip error and closes the capture
        // screen.
        assertEquals("[fail OcrSdk.InnerOcrErrorClipError]", events.toString());
        assertTrue(screen.isFinishing());
    }

    private Activity start(OcrSDKConfig.Builder config) throws Exception {
        // CaptureRun.cloud() is called first so that the CloudApiStandIn exists before the SDK
        // makes any request.
        CaptureRun.cloud();
        Activity app = CaptureRun.app();
        OcrSDKKit.getInstance().initWithConfig(app, config.build());
        OcrSDKKit.getInstance().startProcessOcr(app, OcrType.IDCardOCR_FRONT, null, listener);
        return CaptureRun.openScreen(app);
    }

    /**
     * The system's picker returns uri to the album request that the capture screen made.
     */
    private static void pick(Activity screen, Uri uri) {
        // Takes the activity the screen last started for a result, checks that it is the picker,
        // and returns RESULT_OK with uri as the data. idle then runs what the screen posted in
        // response.
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        CaptureRun.idle();
    }

    private Uri jpeg(Bitmap image) throws Exception {
        File file = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes image as a JPEG at quality 95 to a new temp file and returns its file URI.
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    private static String sentSize() throws Exception {
        // Decodes ImageBase64 from the last IDCardOCR body the cloud side received and returns the
        // image size as width x height.
        String body = CaptureRun.cloud().lastBody("IDCardOCR");
        byte[] data = Base64.decode(JsonParser.parseString(body).getAsJsonObject().get("ImageBase64").getAsString(), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
        return image.getWidth() + "x" + image.getHeight();
    }
}
