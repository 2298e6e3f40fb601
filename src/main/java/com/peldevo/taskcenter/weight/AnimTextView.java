/*
 * Pulses its own text to draw the eye. doAnimScale starts an endless grow-and-shrink animation,
 * and stopAnimScale removes it.
 */
package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 可以循环缩放的按钮文字, 用来提示"点击领取"
 */
public class AnimTextView extends TextView {

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始循环缩放
     */
    public void doAnimScale() {
        // Grows from 100% to 110% on both axes, pivoting on the view's centre so the text swells
        // in place.
        ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        // REVERSE with INFINITE repeats gives a 500 ms grow followed by a 500 ms shrink, looping
        // until the animation is cleared.
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        startAnimation(scale);
    }

    /**
     * 停止缩放
     */
    public void stopAnimScale() {
        clearAnimation();
    }
}
