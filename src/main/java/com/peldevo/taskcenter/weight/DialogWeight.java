/*
 * A plain Dialog whose whole content is the given view.
 */
package com.peldevo.taskcenter.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 显示给定 View 的对话框; cancelOutside: 点外面是否关闭
 */
public class DialogWeight extends Dialog {

    public DialogWeight(Context context, View view, boolean cancelOutside) {
        super(context);
        // The no-title feature must be requested before setContentView; Android throws if it is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(cancelOutside);
    }
}
