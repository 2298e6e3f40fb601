/*
 * Shows a paged list of redeemable goods of two kinds, offline and online, which one list request
 * returns together. getExchangeList posts the current page. On success it resets the kept lists
 * when page is 1, stores the response, updates the unit and calls showData. showData merges new
 * items into offlineGoods and onlineGoods by id, then copies the selected kind into goodsList, the
 * list the adapter shows. The isLock flag keeps list requests to one at a time. Tapping an offline
 * item asks for confirmation and then posts an exchange request, while tapping an online item
 * opens BuyActivity with the item as JSON.
 */
package com.peldevo.taskcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.BuyActivity;
import com.peldevo.scenemodule.activity.ExchangeHistoryAct_ZKW;
import com.peldevo.scenemodule.activity.ExchangeOnlineHistoryActivity;
import com.peldevo.scenemodule.fragment.BaseFragment;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.adapter.Productdapter;
import com.peldevo.taskcenter.model.ExchangeCodeInfo;
import com.peldevo.taskcenter.model.ProductBean;
import com.peldevo.taskcenter.model.ProductMixedInfo;
import com.peldevo.taskcenter.weight.DialogExchangeSuccess;
import com.peldevo.taskcenter.weight.DialogWeight;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商品
 */
public class ExchangeFragment extends BaseFragment {

    private FragmentActivity activity;
    private Context context;
    TextView exchange_history;
    private TextView exchange_type_offline; //线下兑换按钮
    private TextView exchange_type_online;//线上兑换按钮
    private ProgressBar loading_progressbar;
    private TextView tv_empty;//空列表提示

    /**
     * The adapter is built on the goodsList instance itself, and goodsList is never reassigned,
     * only cleared and refilled, so notifyDataSetChanged is enough for the adapter to show its new
     * contents.
     */
    Productdapter exchangeAdapter;
    List<ProductMixedInfo> goodsList = new ArrayList<>();
    /**
     * offlineGoods and onlineGoods build up across pages and are cleared only when a successful
     * response for page 1 arrives.
     */
    List<ProductMixedInfo> offlineGoods = new ArrayList<>();  //线下商品列表
    List<ProductMixedInfo> onlineGoods = new ArrayList<>();  //线上商品列表

    DialogWeight myMainDialog;

    /**
     * Holds the last response body; showData reads it on every call, including type switches, and
     * re-merging it adds nothing because items are matched by id.
     */
    ProductBean productBean = null; //兑换商品
    /**
     * Chooses which kept list goodsList shows and which history screen exchange_history opens.
     */
    int shopType = ProductMixedInfo.ProductType.ONLINE;             //商品类型: 0 = 线下; 1 = 线上（默认）
    /**
     * Set true when a list request starts and back to false as the first step of onSuccess and
     * onError, so refresh, load-more and the empty-hint retry are all ignored while a request is
     * running.
     */
    private boolean isLock;
    /**
     * Replaced by the unit field of any response that StringUtilMy.stringAvalable accepts, then
     * passed to the adapter, BuyActivity, the online history screen and the confirm text.
     */
    private String exchangeUnit = "ZX"; //默认单位
    private SmartRefreshLayout refresh_layout;
    /**
     * Next page to request: starts at 1, is reset to 1 by a pull-to-refresh and grows only when a
     * response has status 1, so after two such loads it is 3.
     */
    private int page = 1;

    @Override
    protected void setListener() {

    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_exchange, container);
        context = getContext();
        activity = getActivity();
        getViewById(R.id.image_exchange_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        exchange_type_offline = getViewById(R.id.exchange_type_offline);
        exchange_type_online = getViewById(R.id.exchange_type_online);
        exchange_history = getViewById(R.id.exchange_history);

        // With the default ONLINE type the label starts as the online history text.
        if (shopType == ProductMixedInfo.ProductType.ONLINE) { //线上
            exchange_history.setText("线上兑换记录 >");
        } else if (shopType == ProductMixedInfo.ProductType.OFFLINE) { //线下
            exchange_history.setText("线下兑换记录 >");
        }
        // Switching type sends no request; showData only refilters goods already loaded for both
        // kinds.
        exchange_type_offline.setOnClickListener(view -> {
            shopType = ProductMixedInfo.ProductType.OFFLINE;
            exchange_type_offline.setBackgroundResource(R.drawable.shop_type_bg);
            exchange_type_online.setBackground(null);
            exchange_history.setText("线下兑换记录 >");
            showData();
        });

        exchange_type_online.setOnClickListener(view -> {
            shopType = ProductMixedInfo.ProductType.ONLINE;
            exchange_type_offline.setBackground(null);
            exchange_type_online.setBackgroundResource(R.drawable.shop_type_bg);
            exchange_history.setText("线上兑换记录 >");
            showData();
        });
        // Offline history is opened with no extras; online history receives the current unit.
        exchange_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//兑换历史
                if (shopType == ProductMixedInfo.ProductType.OFFLINE) {
                    startActivity(new Intent(activity, ExchangeHistoryAct_ZKW.class));
                } else {
                    Intent intent = new Intent(activity, ExchangeOnlineHistoryActivity.class);
                    intent.putExtra("unit", "" + exchangeUnit);
                    startActivity(intent);
                }
            }
        });
        //加载中界面
        refresh_layout = getViewById(R.id.refresh_layout);
        loading_progressbar = getViewById(R.id.loading_progressbar);
        tv_empty = getViewById(R.id.tv_empty);
        // The progress bar stays visible until the first response, success or error, hides it.
        loading_progressbar.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);
        //商品列表
        RecyclerView recy_exchange_history = getViewById(R.id.recy_exchange_history);
        recy_exchange_history.setHasFixedSize(true);
        recy_exchange_history.setNestedScrollingEnabled(false);
        recy_exchange_history.setLayoutManager(new LinearLayoutManager(activity));
        // 商品列表适配器
        exchangeAdapter = new Productdapter(activity, goodsList);
        // Offline items go through the confirm dialog and the exchange request here; online items
        // are handed to BuyActivity with the product JSON and the unit.
        exchangeAdapter.setCallBackListener(new Productdapter.ClickCallBackListener() { //商品兑换
            @Override
            public void clickProduct(ProductMixedInfo dataInfo, int position) {
                if (dataInfo.getType() == ProductMixedInfo.ProductType.OFFLINE) { //线下兑换
                    confirmDialog(dataInfo.getOfflineProduct()); //兑换商品
                } else { //线上兑换
                    Intent intent = new Intent(activity, BuyActivity.class);
                    intent.putExtra("product", GsonUtils.toJson(dataInfo.getOnlineProduct())); //商品json
                    intent.putExtra("unit", exchangeUnit); //单位
                    startActivity(intent);
                }
            }
        });
        recy_exchange_history.setAdapter(exchangeAdapter);
        // While a request is running, the pull header is closed at once with finishRefresh(0),
        // since no new request will end it.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtil.e("onRefresh");
                //刷新商品列表
                if (!isLock) {
                    getExchangeList(true);
                } else {
                    refresh_layout.finishRefresh(0);
                }
            }
        });
        refresh_layout.setEnableLoadMore(true);
        // Same rule for load-more: when locked, the footer is closed immediately instead of
        // starting a second request.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtil.e("onLoadMore");
                if (!isLock) {
                    getExchangeList(false);
                } else {
                    refresh_layout.finishLoadMore();
                }
            }
        });
        // Retry asks for the current value of page without resetting it, and the progress bar is
        // shown before the call.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading_progressbar.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                if (!isLock) {
                    getExchangeList(false);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first load passes isRefresh false, but page is still 1, so onSuccess still takes its
        // clearing branch.
        getExchangeList(false);
    }

    /**
     * 查询兑换列表
     *
     * @param isRefresh true-下拉刷新
     */
    private void getExchangeList(final boolean isRefresh) {
        // A call made while another request is running returns here, before page is touched.
        if (isLock) { //锁定
            return;
        }
        isLock = true;
        if (isRefresh) {
            // A refresh only resets the counter; the old items stay on screen until the response
            // arrives and the page-1 branch clears them.
            page = 1;
        }
        LogUtil.e("offline list...");
        LogUtil.e("page===" + page);
        //获取兑换商品列表
        PostRequest<ProductBean> productBeanPostRequest = ((PostRequest<ProductBean>) OkNetUtils.getBasePostRequest(activity, "http://api.example/index.php/channeldhzkw/products_online")).params("page", page);
        productBeanPostRequest.execute(new NormalTypeCallback<ProductBean>(ProductBean.class) {
            @Override
            public void onSuccess(Response<ProductBean> response) {
                try {
                    isLock = false;
                    loading_progressbar.setVisibility(View.GONE);
                    // Reset versus append is decided by page, not by isRefresh, so the first load
                    // and a refresh both clear the kept lists.
                    if (page == 1) {
                        goodsList.clear();
                        offlineGoods.clear(); //离线
                        onlineGoods.clear(); //在线
                        // The adapter is told right after the clear, before showData fills
                        // goodsList again.
                        exchangeAdapter.notifyDataSetChanged();
                        refresh_layout.finishRefresh(0);
                    } else {
                        refresh_layout.finishLoadMore();
                    }
                    //ProductBean是请求返回的json实体类经过gson解析得到响应结果的Java 实体类，其中的数据获取后存储在对应的实例中
                    productBean = response.body();
                    if (productBean != null) {
                        ProductBean.Data data = productBean.getData();
                        // The unit is taken even when the status is not 1.
                        if (data != null && StringUtilMy.stringAvalable(data.getUnit())) {
                            exchangeUnit = data.getUnit();
                            if (exchangeAdapter != null) {
                                exchangeAdapter.setExchangeUnit(exchangeUnit); //设置兑换单位
                            }
                        }
                        // Only status 1 advances page and redraws; with another status on page 1
                        // the lists stay cleared while the empty hint keeps its old visibility.
                        if (productBean.getStatus() == 1) { //请求结果
                            page++;
                            showData();
                        }
                    }
                } catch (Exception e) {
                    // The lock was released as the first step of the try block, so an exception
                    // later in the handler does not block further loads.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ProductBean> response) {
                super.onError(response);
                try {
                    isLock = false;
                    loading_progressbar.setVisibility(View.GONE);
                    // Unlike onSuccess, this chooses which animation to end from isRefresh.
                    if (isRefresh) {
                        refresh_layout.finishRefresh(0);
                    } else {
                        refresh_layout.finishLoadMore();
                    }
                    // Items already loaded stay listed and page is unchanged, so the next
                    // load-more asks for the same page again.
                    refresh_layout.setVisibility(View.VISIBLE);
                    exchangeAdapter.notifyDataSetChanged(); //更新界面
                    tv_empty.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 离线商品和在线商品数据处理
     */
    private void showData() {
        // With no stored response, for example a type switch before any success, no merging
        // happens and only the filter below runs on what is kept.
        if (productBean != null && productBean.getData() != null) {
            { //线下商品: 两类都保存, 切换类型时显示已加载各页的商品
                // Offline items count as duplicates when their Product_id is equal by equals to
                // one already kept.
                List<ProductBean.Offline> offline = productBean.getData().getOffline();
                if (null != offline && offline.size() > 0) {
                    for (ProductBean.Offline dataInfo : offline) {
                        ProductMixedInfo info = new ProductMixedInfo();
                        info.setType(ProductMixedInfo.ProductType.OFFLINE);
                        info.setOfflineProduct(dataInfo);
                        info.setOnlineProduct(null);
                        boolean isSame = false;
                        // A linear scan, so merging n new items into m kept ones takes up to n×m
                        // comparisons; the first match stops the scan.
                        for (int i = 0; i < offlineGoods.size(); i++) {
                            if (dataInfo.getProduct_id().equals(offlineGoods.get(i).getOfflineProduct().getProduct_id())) {
                                isSame = true;
                                break;
                            }
                        }
                        // Items keep the order in which they were first seen across pages.
                        if (!isSame) { //不匹配就添加
                            offlineGoods.add(info);
                        }
                    }
                }
            }
            { //在线商品
                // Online items are matched by getId compared with ==.
                List<ProductBean.Online> online = productBean.getData().getOnline();
                if (null != online && online.size() > 0) {
                    for (ProductBean.Online dataInfo : online) {
                        ProductMixedInfo info = new ProductMixedInfo();
                        info.setType(ProductMixedInfo.ProductType.ONLINE);
                        info.setOnlineProduct(dataInfo);
                        info.setOfflineProduct(null);
                        boolean isSame = false;
                        for (int i = 0; i < onlineGoods.size(); i++) {
                            if (dataInfo.getId() == (onlineGoods.get(i).getOnlineProduct().getId())) {
                                isSame = true;
                                break;
                            }
                        }
                        if (!isSame) { //不匹配就添加
                            onlineGoods.add(info);
                        }
                    }
                }
            }
        }
        // goodsList is rebuilt from scratch from the kept list of the selected type on every call.
        goodsList.clear();
        if (shopType == ProductMixedInfo.ProductType.OFFLINE) {
            goodsList.addAll(offlineGoods); //离线商品
        } else {
            goodsList.addAll(onlineGoods); //在线商品
        }
        refresh_layout.setVisibility(View.VISIBLE);
        // Both branches notify the adapter; they differ only in whether the empty hint is shown.
        if (goodsList.size() > 0) {
            exchangeAdapter.notifyDataSetChanged(); //更新列表
            tv_empty.setVisibility(View.GONE);
        } else { //无数据
            exchangeAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    //兑换对话框 confirm
    public void confirmDialog(ProductBean.Offline dataInfo) {
        // The layout is inflated with no parent because DialogWeight hosts it.
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_new,null);
        TextView confirm_cancel = layout.findViewById(R.id.btn_left);
        TextView confirm_ok = layout.findViewById(R.id.btn_right);
        TextView dialog_title = layout.findViewById(R.id.dialog_title);
        try {
            // Price and unit are joined as text, so a price of 100 with unit ZX gives
            // "是否消耗100ZX兑换?"; if building it throws, only the unit is shown.
            dialog_title.setText(String.format("是否消耗%s兑换?", dataInfo.getProduct_price() + exchangeUnit));
        } catch (Exception e) {
            e.printStackTrace();
            dialog_title.setText(String.format("是否消耗%s兑换?",  exchangeUnit));
        }
        //点击cancel后
        confirm_cancel.setOnClickListener(new View.OnClickListener() {
            // Each button dismisses and clears myMainDialog, so the field refers only to a dialog
            // that is open.
            @Override
            public void onClick(View v) {
                if (null != myMainDialog) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
            }
        });


        //点击ok后
        confirm_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is closed before exchange opens its loading dialog.
                if (null != myMainDialog) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                exchange(dataInfo);
            }
        });
        myMainDialog = new DialogWeight(activity, layout, true);
        myMainDialog.show();
    }


    // 确定兑换
    public void exchange(ProductBean.Offline dataInfo) {
        // The loading dialog is hidden in both onSuccess and onError.
        showDialog(activity); //loading对话框
        // The chosen item's price and id are posted; the goods list is not reloaded after an
        // exchange.
        PostRequest<ExchangeCodeInfo> codeInfoPostRequest = ((PostRequest<ExchangeCodeInfo>) OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/channeldhzkw/convert")).params("product_price", dataInfo.getProduct_price()).
                params("product_id", dataInfo.getProduct_id());
        codeInfoPostRequest.execute(new NormalTypeCallback<ExchangeCodeInfo>(ExchangeCodeInfo.class) {
            @Override
            public void onSuccess(Response<ExchangeCodeInfo> response) {
                hindDialog();
                try {
                    ExchangeCodeInfo codeInfo = response.body();
                    if (codeInfo != null) {
                        // Status 1 shows the returned code in DialogExchangeSuccess; any other
                        // status shows the server message as a toast, where "" + turns a null
                        // message into the text "null".
                        if (codeInfo.getStatus() == 1) {//兑换成功
                            ExchangeCodeInfo.DataBean data = codeInfo.getData();
                            if (data != null) {
                                new DialogExchangeSuccess(activity).showView("" + data.getCode());
                            }
                        } else {
                            Toast.makeText(activity, "" + codeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ExchangeCodeInfo> response) {
                super.onError(response);
                // A failed exchange only closes the loading dialog; no message is shown here.
                hindDialog();
            }
        });
    }


}
