/*
 * Calls onLoadNextPage when a list with a LinearLayoutManager comes to rest with its last item
 * visible.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑到最后一行并停下时调用 onLoadNextPage (LinearLayoutManager)
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadNextPage(View view);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Checking for the idle state fires once per settled scroll, not per frame, and an empty
        // layout is skipped. With 20 items, a last visible position of 19 triggers the call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.getChildCount() > 0
                && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }
}
