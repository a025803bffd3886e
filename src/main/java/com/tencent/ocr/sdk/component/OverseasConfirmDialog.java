/*
 * A consent dialog whose confirm button stays disabled until the user ticks its check box.
 * Confirming stores overseas_pro_confirm = true in the txy_comoon_share_data preferences,
 * dismisses the dialog and then calls ConfirmListener.confirmOk; the back key cancels the dialog
 * and calls cancel. isConfirmed reads the same preference, so callers can tell whether consent was
 * already given. Tapping the HTML tips text opens a documentation page through a view intent.
 */
package com.tencent.ocr.sdk.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.utils.LogUtil;

public class OverseasConfirmDialog extends Dialog {
    public Button confirmButton;
    public ConfirmListener listener;

    public OverseasConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.PermissionDialogStyle);
        this.listener = listener;
        initViews(context);
    }

    /**
     * A null context counts as not confirmed; otherwise the stored flag is returned, which is
     * false if it was never written.
     */
    public final boolean isConfirmed(Context context) {

        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("txy_comoon_share_data", Context.MODE_PRIVATE);
            return preferences.getBoolean("overseas_pro_confirm", false);
        }

        return false;
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        setContentView(inflater.inflate(R.layout.txy_ocr_dialog_ocr_confirm_layout, null));
        // Touches outside do not dismiss the dialog, so the only exits are the confirm button and
        // the back key, and each one notifies the listener.
        setCanceledOnTouchOutside(false);
        confirmButton = findViewById(R.id.txy_ocr_dialog_confirm_button);
        // The button and the check box both start in the off state, so they agree before the user
        // changes anything.
        confirmButton.setEnabled(false);
        CheckBox checkBox = findViewById(R.id.txy_ocr_dialog_confirm_checked_box);
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if (confirmButton == null) {
                    return;
                }
                if (checked) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.debug("OcrConfirmDialog", "confirmBtn selected!");
                }
                Context context = OverseasConfirmDialog.this.getContext();
                if (context != null) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("txy_comoon_share_data", Context.MODE_PRIVATE).edit();
                    // apply writes to disk asynchronously, but the in-memory preferences update at
                    // once, so an isConfirmed call right afterwards sees true.
                    editor.putBoolean("overseas_pro_confirm", true).apply();
                }
                // Dismissing before notifying means the dialog is already closing when confirmOk
                // runs.
                OverseasConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.confirmOk();
                }

            }
        });


        TextView contentText = findViewById(R.id.txy_ocr_dialog_confirm_tv);
        String txt = context.getString(R.string.txy_ocr_pro_confirm_tips);
        // The overload of Html.fromHtml that takes flags exists only from API 24; older releases
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentText.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentText.setText(Html.fromHtml(txt));
        }
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlString = "https://www.docs.example/zh/document/product/1005/50444?!editLang=en";
                Uri uri = Uri.parse(urlString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Starts the view intent with the context passed to the constructor.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog, since it is still cancelable, and the listener's cancel runs
        // afterwards.
        super.onBackPressed();
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.debug("OcrConfirmDialog", "use cancel!");
        }
        if (listener != null) {
            listener.cancel();
        }
    }


    public interface ConfirmListener {
        abstract void confirmOk();
        abstract void cancel();
    }
}
