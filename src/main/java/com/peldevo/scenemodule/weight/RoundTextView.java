/*
 * Adds nothing to TextView; only the layout-inflation constructor exists, so code must pass an
 * AttributeSet.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角文字按钮 (圆角由布局里的背景给出)
 */
public class RoundTextView extends TextView {

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
