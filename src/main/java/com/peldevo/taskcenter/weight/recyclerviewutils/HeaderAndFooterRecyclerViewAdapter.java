/*
 * Wraps another adapter and adds one footer row after its rows. Counts, view types, holders and
 * binding go to the inner adapter for positions below its count, and the footer view fills the
 * final position when set. A whole-data change in the inner adapter becomes a full refresh of the
 * wrapper.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 包装一个 Adapter, 在它的行后面加一个尾部 View (加载更多的状态); 被包装的 Adapter 刷新时一起刷新
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE marks the footer's view type, so onCreateViewHolder can tell it apart from
     * the inner adapter's row types.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private View footerView;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Only onChanged is forwarded; item-level inner notifications such as inserts or removals
        // do not reach the wrapper.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return innerAdapter;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 10 inner rows and a footer, the count is 11 and the footer sits at position 10.
        return innerAdapter.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < innerAdapter.getItemCount() ? innerAdapter.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The same footer view backs each footer holder; the empty anonymous subclass exists
            // because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position gets no bind call; its content is changed directly through the view.
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
