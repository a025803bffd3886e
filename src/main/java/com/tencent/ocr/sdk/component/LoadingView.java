/*
 * A RelativeLayout that inflates the loading layout and lets callers replace its text label.
 */
package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ocr.sdk.base.R;

public class LoadingView extends RelativeLayout {
    public LayoutInflater inflater;

    public TextView loadingText;

    public LoadingView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public final void initViews() {
        inflater.inflate(R.layout.txy_ocr_view_loading_dialog, this);
        loadingText = findViewById(R.id.loading_txt);
    }

// <editor-fold desc="对外接口">

    public void setLoadingText(String loadingStr) {
               // Only null is ignored, so an empty string does clear the label, unlike the
               // empty-text checks in the dialog setters.
               if (loadingText == null) {
            return;
        }
        if (loadingStr == null) {
            return;
        }

               loadingText.setText(loadingStr);
    }

// </editor-fold>
}
