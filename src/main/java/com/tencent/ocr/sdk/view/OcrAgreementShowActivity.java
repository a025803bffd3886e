/*
 * An agreement page with two buttons. Agree saves the flag and hands over to
 * OcrProcessHelper.startProcess. Decline takes the same path as back, which finishes the page and
 * reports a cancel error through the helper.
 */
package com.tencent.ocr.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.helper.OcrProcessHelper;
import com.tencent.ocr.sdk.manager.LanguageManager;

/**
 * The agreement page shown before process mode: agreeing stores the "protocol" flag and starts
 * the process from the app's activity; declining or back fails the run.
 */
public class OcrAgreementShowActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is swapped for the one LanguageManager returns, so the page's resources
        // load in that language.
        super.attachBaseContext(LanguageManager.SingletonHolder.INSTANCE.attachLanguageContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txy_ocr_activity_agreement);
        findViewById(R.id.txy_agreement_agree).setOnClickListener(v -> agree());
        findViewById(R.id.txy_agreement_decline).setOnClickListener(v -> onBackPressed());
    }

    final void agree() {
        getSharedPreferences("ocr_public_setting", Context.MODE_PRIVATE).edit().putBoolean("protocol", true).apply();
        finish();
        // This page is already finishing, so startProcess gets the activity held in activityRef
        // while it is still alive, and falls back to this page only when that reference is cleared
        // or empty.
        OcrProcessHelper helper = OcrProcessHelper.Holder.INSTANCE;
        Activity activity = helper.activityRef == null ? null : helper.activityRef.get();
        helper.startProcess(activity != null ? activity : this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OcrProcessHelper.Holder.INSTANCE.dispatchError("OcrSdk.UserCancelOcr", "agreement declined", false);
    }
}
