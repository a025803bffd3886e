package com.tencent.ocr.sdk.component;

import android.app.Dialog;
import android.content.Context;

public class CommonDialog extends Dialog {

    /**
     * Not set by the constructor, so it is null until assigned.
     */
    public CommonDialogView dialogView;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


}
