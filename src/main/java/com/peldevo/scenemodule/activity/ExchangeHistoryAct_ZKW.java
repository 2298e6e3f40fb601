/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more. initView
 * wires the views and listeners, and processLogic then requests the first page. getExchangeList is
 * the only place requests are sent, and the isLock flag lets only one request run at a time. Each
 * callback clears the lock, ends the refresh or load-more animation, adds rows and advances page
 * on success, then switches between the list and the empty/retry text based on how many rows are
 * held in total.
 */
package com.peldevo.scenemodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StatusBarUtils;
import com.peldevo.taskcenter.adapter.ProductExchangeAdapter;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 成功兑换的记录
 */

public class ExchangeHistoryAct_ZKW extends BaseActivity {

    /**
     * Rows gathered across pages; handed to the adapter at construction and after that only
     * cleared or appended, never reassigned.
     */
    List<ExchangeHistoryInfo.DataInfo> exchangeHisList = new ArrayList<>();
    ProductExchangeAdapter exchangeAdapter;

    private SmartRefreshLayout refresh_layout;
    private ProgressBar loading_progressbar;
    private TextView tv_empty;

    /**
     * True while a request is running; set in getExchangeList and cleared in both callbacks, so a
     * refresh, load-more or retry started meanwhile is dropped.
     */
    private boolean isLock;
    /**
     * Next page to request; reset to 1 on refresh and increased only when a successful response
     * carries at least one row, so an empty or failed page is asked for again next time.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_his;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarFullTransparent();
        initStatusBar();

        ImageView back_btn = getViewById(R.id.back_iv);
        refresh_layout = getViewById(R.id.refresh_layout);
        loading_progressbar = getViewById(R.id.loading_progressbar);
        tv_empty = getViewById(R.id.tv_empty);
        // Starts in the loading state; the first response, success or error, hides the spinner.
        loading_progressbar.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);

        RecyclerView recyler_view = getViewById(R.id.recy_exchange_history);
        recyler_view.setHasFixedSize(true);
        recyler_view.setNestedScrollingEnabled(false);
        recyler_view.setLayoutManager(new LinearLayoutManager(mContext));
        exchangeAdapter = new ProductExchangeAdapter(mContext, exchangeHisList);
        recyler_view.setAdapter(exchangeAdapter);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtil.e("onRefresh");
                // While a request is running, getExchangeList would return without ending the
                // refresh, so the animation is ended here with no delay instead.
                if (!isLock) {
                    getExchangeList(true);
                } else {
                    refresh_layout.finishRefresh(0);
                }
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtil.e("onLoadMore");
                getExchangeList(false);
            }
        });

        // Retry shows the spinner and re-requests the current page as a load-more, so rows already
        // held are kept and page is unchanged.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_progressbar.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                if (!isLock) {
                    getExchangeList(false);
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // First load passes isNew false: page is already 1 and the list is empty, so the result
        // matches a refresh, except that finishLoadMore is called instead of finishRefresh.
        getExchangeList(false);
    }

    @Override
    protected void setListener() {
    }

    /**
     * Sizes the placeholder view to the status bar height so content starts below the transparent
     * bar; any failure, including params that are not LinearLayout.LayoutParams, is printed and
     * the layout height is left as it was.
     */
    private void initStatusBar() {
        try {
            StatusBarUtils.statusBarLightMode(mContext);
            int statusBarHeight = getStatusHeight(mContext);
            View statusbarView = getViewById(R.id.statusbar_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusbarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusbarView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isNew true means refresh. Example: after two successful pages page is 3; a refresh sets it
     * to 1, requests page 1, and on success clears the list, appends the rows and moves page to 2.
     */
    private void getExchangeList(boolean isNew) {
        if (isLock) {
            return;
        } else {
            isLock = true;
            // page is reset before the request, but the list is cleared only on success, so a
            // failed refresh leaves the old rows on screen while page is already 1.
            if (isNew) {
                page = 1;
            }
        }

        PostRequest<ExchangeHistoryInfo> postRequest = (PostRequest<ExchangeHistoryInfo>) OkNetUtils.getBasePostRequest(this, "https://service.example/index.php/channeldhzkw/logs");
        postRequest.params("page", page);
        postRequest.execute(new NormalTypeCallback<ExchangeHistoryInfo>(ExchangeHistoryInfo.class) {
            @Override
            public void onSuccess(Response<ExchangeHistoryInfo> response) {
                try {
                    isLock = false;
                    loading_progressbar.setVisibility(View.GONE);
                    // Clearing is done only after a response arrives, so a refresh never empties
                    // the screen in advance.
                    if (isNew) {
                        exchangeHisList.clear();
                        refresh_layout.finishRefresh(0);
                    } else {
                        refresh_layout.finishLoadMore();
                    }

                    ExchangeHistoryInfo exchangeHistoryInfo = response.body();
                    if (exchangeHistoryInfo != null) {
                        // Status 1 is treated as success; any other status only changes the empty
                        // text to a retry prompt.
                        if (exchangeHistoryInfo.getStatus() == 1) {
                            List<ExchangeHistoryInfo.DataInfo> tempList = exchangeHistoryInfo.getData();
                            // A null or empty page leaves page where it was and only sets the
                            // no-records text, which is shown only if no rows are held at all.
                            if (tempList == null || tempList.size() <= 0) {
                                tv_empty.setText("暂无兑换记录");
                            } else {
                                page++;
                                exchangeHisList.addAll(tempList);
                            }
                        } else {
                            tv_empty.setText("点击重试");
                        }
                    }

                    // Visibility follows the total row count, not this page: with 20 rows held and
                    // an empty load-more, the list stays visible and the text set above stays
                    // hidden.
                    if (exchangeHisList.size() > 0) {
                        refresh_layout.setVisibility(View.VISIBLE);
                        exchangeAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        refresh_layout.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ExchangeHistoryInfo> response) {
                super.onError(response);
                // The error text is set first; page and the held rows are left unchanged, so the
                // next retry or load-more asks for the same page.
                tv_empty.setText("检查网络稍后重试");

                try {
                    isLock = false;
                    loading_progressbar.setVisibility(View.GONE);
                    if (isNew) {
                        refresh_layout.finishRefresh(0);
                    } else {
                        refresh_layout.finishLoadMore();
                    }

                    if (exchangeHisList.size() > 0) {
                        refresh_layout.setVisibility(View.VISIBLE);
                        exchangeAdapter.notifyDataSetChanged();
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        refresh_layout.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
