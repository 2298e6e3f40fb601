/*
 * A centered list-end row showing one of four loading states. setState stores the state and swaps
 * in its label from a table indexed by the enum's ordinal.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表尾部: 显示加载更多的状态
 */
public class LoadingFooter extends TextView {

    public enum State {
        /**
         * TEXTS is read by ordinal, so adding or moving a constant needs the same change in TEXTS.
         */
        Normal, TheEnd, Loading, NetWorkError
    }

    // 与 State 的顺序一一对应
    private static final String[] TEXTS = {"上拉加载更多", "没有更多了", "加载中...", "网络不给力，点击重试"};

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp of vertical padding in pixels, which is 36 px at density 3.0.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // RecyclerView.LayoutParams lets the footer sit directly in the list as a full-width row.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        setText(TEXTS[state.ordinal()]);
    }
}
