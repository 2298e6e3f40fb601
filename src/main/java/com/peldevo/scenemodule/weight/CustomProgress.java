/*
 * Builds and shows a title-less dialog that holds a spinner next to a message in a default
 * horizontal LinearLayout.
 */
package com.peldevo.scenemodule.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 转圈和一行提示
 */
public class CustomProgress extends Dialog {

    /**
     * Private, so instances come only from show, which sets the content before the dialog is
     * displayed.
     */
    private CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, String message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        // requestWindowFeature must run before setContentView, otherwise the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The dialog is shown at once; the caller keeps the returned dialog so it can dismiss it
        // later.
        dialog.show();
        return dialog;
    }
}
