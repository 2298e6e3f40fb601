/*
 * Shows a confirmation dialog with a title, a message and an OK button. showView supplies a fixed
 * success title plus the exchange code, and the package-private show does the layout work so
 * subclasses can pass other text.
 */
package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevo.scenemodule.R;

/**
 * 线下兑换成功: 显示兑换码
 */
public class DialogExchangeSuccess {

    private final Context context;

    public DialogExchangeSuccess(Context context) {
        this.context = context;
    }

    public void showView(String code) {
        show("兑换成功", "兑换码：" + code);
    }

    void show(String title, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exchange_success, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(msg);
        DialogWeight dialog = new DialogWeight(context, view, true);
        // The listener captures the dialog built just above, so OK dismisses exactly this dialog;
        // a tap outside also closes it.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
