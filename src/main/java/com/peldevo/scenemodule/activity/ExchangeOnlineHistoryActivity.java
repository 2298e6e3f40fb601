/*
 * Lists online exchange records fetched page by page from the logs_online endpoint. initView reads
 * an optional "unit" extra, wires the back button and refresh listeners and turns load-more off;
 * processLogic then loads page 1. loadData posts the current page. On success it clears the held
 * rows when page is 1, appends the response rows, advances page, passes the whole list to the
 * adapter and shows the tips view only when nothing is held. On failure it shows a toast and the
 * tips view.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.adapter.ExchangeOnlineHistoryAdapter;
import com.peldevo.taskcenter.model.OnlineExchangeBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExchangeOnlineHistoryActivity extends BaseActivity {
    /**
     * Set to this in initView and used as the context for the layout manager, adapter, requests
     * and toasts.
     */
    Activity activity = null;
    SmartRefreshLayout refresh_layout;
    RecyclerView listView;
    ImageView address_back;
    TextView exchange_tips;
    List<OnlineExchangeBean.Data> dataList = new ArrayList<>();
    ExchangeOnlineHistoryAdapter adapter;
    /**
     * Next page to send; set to 1 by a refresh and increased after each status-1 response.
     */
    int page = 1;
    private String exchangeUnit = "ZX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_online_history;
    }

    @Override
    public void setStatusBar() {
        setStatusBarFullTransparent();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("unit")) {
            exchangeUnit = intent.getStringExtra("unit");
        }

        activity = this;
        refresh_layout = getViewById(R.id.refresh_layout);
        listView = getViewById(R.id.listView);
        address_back = getViewById(R.id.address_back);
        exchange_tips = getViewById(R.id.exchange_tips);
        address_back.setOnClickListener(view -> onBackPressed());

        refresh_layout.setOnRefreshListener(refreshLayout -> loadData(true));
        refresh_layout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        // Load-more is off, so the initial load and pull-to-refresh are what call loadData; the
        // load-more listener passes false so it would not reset page.
        refresh_layout.setEnableLoadMore(false);

        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ExchangeOnlineHistoryAdapter(activity);
        adapter.setClickListener(data -> {

        });

        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    /**
     * There is no guard against overlapping calls, and page is read when the request is built.
     * Example: a refresh sets page to 1, the response brings 5 rows, the list is cleared and
     * refilled with them, and page becomes 2.
     */
    void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }

        LogUtil.e("page=" + page);
        PostRequest<OnlineExchangeBean> postRequest = (PostRequest<OnlineExchangeBean>) OkNetUtils.getBasePostRequest(activity, "https://service.example/index.php/channeldhzkw/logs_online");
        postRequest.params("page", page);
        postRequest.execute(new NormalTypeCallback<OnlineExchangeBean>(OnlineExchangeBean.class) {
            @Override
            public void onSuccess(Response<OnlineExchangeBean> response) {
                refresh_layout.finishRefresh();
                // The clear depends on page at response time rather than on isRefresh, so both the
                // first load and any refresh replace the list.
                if (page == 1) {
                    dataList.clear();
                }

                try {
                    OnlineExchangeBean onlineExchangeBean = response.body();
                    if (onlineExchangeBean != null &&
                            onlineExchangeBean.getStatus() == 1) {
                        // page advances on every status-1 response, even one whose data is empty.
                        page++;
                        if (onlineExchangeBean.getData() != null && onlineExchangeBean.getData().size() > 0) {
                            dataList.addAll(onlineExchangeBean.getData());
                        }

                        // The whole accumulated list is handed over each time, not just the new
                        // rows.
                        adapter.setDataList(dataList);
                        if (dataList.size() > 0) {
                            exchange_tips.setVisibility(View.GONE);
                        } else {
                            exchange_tips.setVisibility(View.VISIBLE);
                        }

                        // Returning here skips the toast below, which is therefore reached only
                        // for a null body, a status other than 1, or an exception.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ToastUtils.show(activity, "服务开小差了2，请重试~");
                exchange_tips.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Response<OnlineExchangeBean> response) {
                super.onError(response);
                // The refresh is ended on error too; the held rows and page stay as they were.
                refresh_layout.finishRefresh();
                LogUtil.e(response.message());
                ToastUtils.show(activity, "服务开小差了1，请重试~");
                exchange_tips.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadData(true);
    }
}
