/*
 * Counts down as minutes and seconds. start replaces any running CountDownTimer with a new one
 * that ticks each second; each tick rewrites the text and reports the remaining whole seconds to
 * the listener. The finish shows 00:00 and reports the end. The listener can be set before or
 * after start, since the callbacks read the field when they fire.
 */
package com.peldevo.taskcenter.weight.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件: 显示剩余的 分:秒, 每秒回调剩余秒数, 结束时回调 onEnd
 */
public class CountdownView extends TextView {
    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);

        /**
         * @param time 剩余秒数
         */
        void onPregress(int time);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    /**
     * 开始倒计时, 会取消上一次的倒计时
     *
     * @param millisecond 倒计时的毫秒数
     */
    public void start(long millisecond) {
        // Cancelling first keeps an earlier timer from also writing the text and firing onEnd.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,001 ms left shows 60 seconds and 1 ms left shows 1, not 0.
                int seconds = (int) ((millisUntilFinished + 999) / 1000);
                // 60 seconds formats as 01:00; 100 minutes or more grows past two digits, so 6000
                // s shows 100:00.
                setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onPregress(seconds);
                }
            }

            @Override
            public void onFinish() {
                setText("00:00");
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时, 不再回调
     */
    public void stop() {
        // After cancel neither onTick nor onFinish runs, so onEnd is not reported and the text
        // keeps its last value.
        if (timer != null) {
            timer.cancel();
        }
    }
}
