/*
 * Sets up the capture window from OcrSdkCache's custom UI and config, then adds BaseFragment,
 * which does the capture itself. The theme has to be set before super.onCreate, and the window
 * flags are applied after it. The fragment is added only on a fresh start.
 */
package com.tencent.ocr.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.manager.LanguageManager;

/**
 * The portrait capture screen: hosts BaseFragment in the language, theme and window options of
 * the run.
 */
public class OcrDetectActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource this screen loads resolves in the language that LanguageManager's context
        // gives.
        super.attachBaseContext(LanguageManager.SingletonHolder.INSTANCE.attachLanguageContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CustomConfigUi ui = OcrSdkCache.Holder.INSTANCE.customConfigUi;
        if (ui != null) {
            int theme = ui.isLandscape() ? ui.getLandscapeThemeResId() : ui.getPortraitThemeResId();
            // INIT_INT_VALUE means no theme was set, and then the manifest's theme stays.
            if (theme != CustomConfigUi.INIT_INT_VALUE) {
                setTheme(theme);
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        OcrSDKConfig config = OcrSdkCache.Holder.INSTANCE.config;
        if (config != null && config.isDisableSystemRecordScreen()) {
            // FLAG_SECURE keeps the capture out of screenshots and screen recordings.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (ui != null) {
            if (ui.isShowStatusBar()) {
                // Clearing FLAG_FULLSCREEN lets the status bar show above the capture screen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (ui.getStatusBarColor() != CustomConfigUi.INIT_INT_VALUE) {
                window.setStatusBarColor(ui.getStatusBarColor());
            }
            if (ui.isUseDeepColorStatusBarIcon()) {
                // The light status bar flag draws dark icons, for use on a light bar colour.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // After recreation the fragment manager restores BaseFragment itself, and adding another
        // would stack a second capture screen.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new BaseFragment()).commit();
        }
    }
}
