/*
 * Reads and changes the footer state of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter holding a LoadingFooter. The full setter creates the footer
 * on demand and attaches a click handler only for the network-error state. The short setter and
 * the getter work only on a footer already present.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置、读取列表尾部 (LoadingFooter) 的状态; 列表的 Adapter 须是 HeaderAndFooterRecyclerViewAdapter
 */
public class RecyclerViewStateUtils {

    /**
     * 设置尾部状态, 没有尾部时先加上; 不足一页 (pageSize) 时不显示尾部
     *
     * @param errorListener NetWorkError 时点击尾部的回调
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Short lists get no footer: with pageSize 20 and 12 rows, the call returns without change
        // and leaves any existing footer as it was.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        // A new footer is attached once and reused afterwards; setFooterView refreshes the whole
        // list.
        if (footer == null) {
            footer = new LoadingFooter(activity);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        // Clearing the listener in other states keeps an old retry handler from firing on a
        // Loading or TheEnd footer.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }

    /**
     * 只改已有尾部的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        // Without a footer, the state reads as Normal.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        // Throws ClassCastException if the adapter or its footer is of another type.
        return (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
    }
}
