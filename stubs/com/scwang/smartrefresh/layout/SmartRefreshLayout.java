// Stand-in for SmartRefreshLayout 1.x (1.x is not served, and a 1.x-named subclass of the served 2.x
// would make the callers' lambdas ambiguous between the two listener types): a FrameLayout around
// one content view. A finger pulled down by 48dp with the content at its top calls the refresh
// listener; pulled up with the content at its end, the load-more listener (on unless
// setEnableLoadMore(false)). No header, footer or animation; finishRefresh/finishLoadMore end the
// state so that the next pull fires again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean busy;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout finishRefresh() {
        busy = false;
        return this;
    }

    /** The delay is that of 1.x's closing animation, which the stand-in does not have. */
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh();
    }

    public RefreshLayout finishLoadMore() {
        return finishRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            pulled(ev.getY() - downY);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void pulled(float dy) {
        View content = getChildAt(0);
        float min = 48 * getResources().getDisplayMetrics().density;
        if (busy || content == null) {
            return;
        }
        if (dy > min && refreshListener != null && !content.canScrollVertically(-1)) {
            busy = true;
            refreshListener.onRefresh(this);
        } else if (dy < -min && enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1)) {
            busy = true;
            loadMoreListener.onLoadMore(this);
        }
    }
}
