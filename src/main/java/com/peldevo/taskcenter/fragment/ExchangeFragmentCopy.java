/*
 * Shows a paged list of exchangeable products under two tabs, offline and online, loaded from one
 * endpoint that returns both kinds on every page. getExchangeList posts the current page number.
 * On success it keeps the response in productBean, advances page and calls showData. showData
 * merges that page's offline and online items into two de-duplicated lists, then copies the active
 * tab's list into goodsList, which is the list the adapter draws. The tab buttons only change
 * shopType and call showData again, so switching tabs never sends a request. The isLock flag
 * allows one list request at a time, and tapping an offline item goes through confirmDialog to
 * exchange, which posts the redemption and shows the returned code.
 */
package com.peldevo.taskcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Keeps all list, paging and dialog state in its own fields, which the request callbacks, the tab
 * listeners and showData all read and write.
 */
public class ExchangeFragmentCopy extends BaseFragment {

    private TextView exchange_type_offline, exchange_type_online;
    TextView exchange_history;
    private Context context;
    private FragmentActivity activity;
    private ProgressBar loading_progressbar;
    private SmartRefreshLayout refresh_layout;
    Productdapter exchangeAdapter;
    /**
     * This is the same list instance handed to the adapter, so it is cleared and refilled in
     * place; assigning a new list here would leave the adapter drawing the old one.
     */
    List<ProductMixedInfo> goodsList = new ArrayList<ProductMixedInfo>();
    private TextView tv_empty;
    /**
     * Together with onlineGoods, this collects every page received since the last page-1 response,
     * one list per tab; goodsList is rebuilt from one of the two.
     */
    List<ProductMixedInfo> offlineGoods = new ArrayList<ProductMixedInfo>();
    List<ProductMixedInfo> onlineGoods = new ArrayList<ProductMixedInfo>();
    /**
     * Holds only the latest response; showData reads it again on every tab switch.
     */
    ProductBean productBean = null;

    /**
     * Decides which collected list showData copies into goodsList and which history screen the
     * history label opens; the screen starts on the offline tab.
     */
    int shopType = ProductMixedInfo.ProductType.OFFLINE;

    /**
     * Default unit text, replaced by the server's unit when a response carries a usable one; it is
     * shown in the confirm dialog and passed to the history and purchase screens.
     */
    private String exchangeUnit = "ZX";

    @Override
    protected void initView(ViewGroup viewGroup, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_exchange, viewGroup);
        context = getContext();
        activity = getActivity();

        ImageView image_exchange_back = getViewById(R.id.image_exchange_back);
        image_exchange_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        exchange_type_offline = getViewById(R.id.exchange_type_offline);
        exchange_type_online = getViewById(R.id.exchange_type_online);
        exchange_history = getViewById(R.id.exchange_history);

        // Switching tabs sends no request: showData merges the stored last page again, and the
        // duplicate checks keep those items from being added twice, then it shows the other
        // collected list.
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

        // The offline tab opens its history screen with no extras, while the online history screen
        // also receives the current unit.
        exchange_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopType == ProductMixedInfo.ProductType.OFFLINE) {
                    startActivity(new Intent(activity, ExchangeHistoryAct_ZKW.class));
                } else {
                    Intent intent = new Intent(activity, ExchangeOnlineHistoryActivity.class);
                    intent.putExtra("unit", "" + exchangeUnit);
                    startActivity(intent);
                }
            }
        });

        refresh_layout = getViewById(R.id.refresh_layout);
        loading_progressbar = getViewById(R.id.loading_progressbar);
        tv_empty = getViewById(R.id.tv_empty);

        // The spinner stays visible until the first response, and either callback hides it.
        loading_progressbar.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.GONE);

        RecyclerView recy_exchange_history = getViewById(R.id.recy_exchange_history);
        recy_exchange_history.setHasFixedSize(true);
        recy_exchange_history.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recy_exchange_history.setLayoutManager(linearLayoutManager);
        exchangeAdapter = new Productdapter(activity, goodsList);
        // Offline items need a confirmation before redeeming, while online items open the purchase
        // screen with the product serialized to JSON and the current unit.
        exchangeAdapter.setCallBackListener((info, position) -> {
            if (info.getType() == ProductMixedInfo.ProductType.OFFLINE) {
                confirmDialog(info.getOfflineProduct());
            } else {
                Intent intent = new Intent(activity, BuyActivity.class);
                intent.putExtra("product", GsonUtils.toJson(info.getOnlineProduct()));
                intent.putExtra("unit", exchangeUnit);
                startActivity(intent);
            }
        });
        recy_exchange_history.setAdapter(exchangeAdapter);

        // Pull-to-refresh restarts from page 1; if a request is already running, the animation is
        // closed at once instead of starting a second request.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtil.e("onRefresh");
                if (!isLock) {
                    getExchangeList(true);
                } else {
                    refresh_layout.finishRefresh(0);
                }
            }
        });

        refresh_layout.setEnableLoadMore(true);
        // Load-more asks for the current value of page, and a held lock closes the footer straight
        // away.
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

        // Retrying from the empty text reuses the current page number; if the lock is held,
        // nothing is sent and the spinner stays until the running request's callback hides it.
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
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first load asks for page 1, since page starts at 1.
        getExchangeList(false);
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Set when a list request starts and cleared at the top of both callbacks, so a failure later
     * in a handler cannot leave loading blocked.
     */
    private boolean isLock;
    /**
     * The next 1-based page to request; refresh resets it to 1, and it advances only after a
     * status-1 response.
     */
    private int page = 1;

    /**
     * For example, two load-mores after the first load ask for pages 2 and 3, and a refresh then
     * asks for page 1, which clears the lists when it arrives.
     */
    private void getExchangeList(final boolean isOnRefresh) {
        if (isLock) {
            return;
        }
        isLock = true;
        if (isOnRefresh) {
            page = 1;
        }
        LogUtil.e("offline list...");
        LogUtil.e("page===" + page);

        //线上接口
        String url = "http://api.example/index.php/channeldhzkw/products_online";

        // One request returns that page's offline and online items together.
        PostRequest<ProductBean> request = OkNetUtils.getBasePostRequest(activity, url)
                .params("page", page);

        request.execute(new NormalTypeCallback<ProductBean>(ProductBean.class) {
            @Override
            public void onSuccess(Response<ProductBean> response) {
                try {
                    isLock = false;
                    loading_progressbar.setVisibility(View.GONE);
                    // Page 1 means a first load or a refresh, so all three lists are emptied
                    // before merging and the new results replace the old ones instead of appending
                    // to them.
                    if (page == 1) {
                        goodsList.clear();
                        offlineGoods.clear();
                        onlineGoods.clear();
                        exchangeAdapter.notifyDataSetChanged();
                        refresh_layout.finishRefresh(0);
                    } else {
                        refresh_layout.finishLoadMore();
                    }
                    productBean = response.body();
                    if (productBean != null) {
                        ProductBean.Data data = productBean.getData();
                        if (data != null) {
                            // A unit that stringAvalable rejects keeps the previous one, and the
                            // adapter gets the new unit so its rows show it.
                            if (StringUtilMy.stringAvalable(data.getUnit())) {
                                exchangeUnit = data.getUnit();
                                if (exchangeAdapter != null) {
                                    exchangeAdapter.setExchangeUnit(exchangeUnit);
                                }
                            }
                        }
                        // Any other status leaves page unchanged and skips showData, so the next
                        // load-more asks for the same page again and goodsList stays as it was,
                        // empty after a page-1 clear.
                        if (productBean.getStatus() == 1) {
                            page++;
                            showData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ProductBean> response) {
                // page is not touched here, so the next attempt asks for the same page; the
                // animation closed depends on whether this call was a refresh.
                super.onError(response);
                try {
                    isLock = false;
                    loading_progressbar.setVisibility(View.GONE);
                    if (isOnRefresh) {
                        refresh_layout.finishRefresh(0);
                    } else {
                        refresh_layout.finishLoadMore();
                    }
                    refresh_layout.setVisibility(View.VISIBLE);
                    exchangeAdapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showData() {
        // Before any response arrives, merging is skipped, but goodsList is still rebuilt from the
        // collected lists below.
        if (productBean != null && productBean.getData() != null) {
            { // both types are kept, so a tab switch shows every page loaded so far
                List<ProductBean.Offline> offlineGoodsList = productBean.getData().getOffline();
                if (offlineGoodsList != null && offlineGoodsList.size() > 0) {
                    for (int j = 0; j < offlineGoodsList.size(); j++) {
                        ProductBean.Offline offlineInfo = offlineGoodsList.get(j);
                        ProductMixedInfo mixedInfo = new ProductMixedInfo();
                        mixedInfo.setType(ProductMixedInfo.ProductType.OFFLINE);
                        mixedInfo.setOfflineProduct(offlineInfo);
                        mixedInfo.setOnlineProduct(null);

                        // skip products already collected from earlier pages
                        boolean isExist = false;
                        // Compares by product id: if earlier pages held A and B and this page
                        // returns B and C, only C is added, giving A, B, C.
                        for (int k = 0; k < offlineGoods.size(); k++) {
                            ProductMixedInfo existingInfo = offlineGoods.get(k);
                            if (offlineInfo.getProduct_id().equals(existingInfo.getOfflineProduct().getProduct_id())) {
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            offlineGoods.add(mixedInfo);
                        }
                    }
                }
            }
            {
                List<ProductBean.Online> onlineGoodsList = productBean.getData().getOnline();
                if (onlineGoodsList != null && onlineGoodsList.size() > 0) {
                    for (int j = 0; j < onlineGoodsList.size(); j++) {
                        ProductBean.Online onlineInfo = onlineGoodsList.get(j);
                        ProductMixedInfo mixedInfo = new ProductMixedInfo();
                        mixedInfo.setType(ProductMixedInfo.ProductType.ONLINE);
                        mixedInfo.setOnlineProduct(onlineInfo);
                        mixedInfo.setOfflineProduct(null);

                        // skip products already collected from earlier pages
                        boolean isExist = false;
                        // Online items are matched on getId with ==, the same check the offline
                        // loop makes on product ids.
                        for (int k = 0; k < onlineGoods.size(); k++) {
                            ProductMixedInfo existingInfo = onlineGoods.get(k);
                            if (onlineInfo.getId() == existingInfo.getOnlineProduct().getId()) {
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            onlineGoods.add(mixedInfo);
                        }
                    }
                }
            }
        }
        // goodsList is rebuilt from the active tab each time, so it never mixes the two kinds of
        // product.
        goodsList.clear();
        if (shopType == ProductMixedInfo.ProductType.OFFLINE) {
            goodsList.addAll(offlineGoods);
        } else {
            goodsList.addAll(onlineGoods);
        }
        refresh_layout.setVisibility(View.VISIBLE);
        // The empty text appears only when the active tab has no items at all, which also makes it
        // the retry button.
        if (goodsList.size() > 0) {
            exchangeAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.GONE);
        } else {
            exchangeAdapter.notifyDataSetChanged();
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    public void confirmDialog(ProductBean.Offline dataInfo) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_new, null);
        TextView btnLeft = view.findViewById(R.id.btn_left);
        TextView btnRight = view.findViewById(R.id.btn_right);
        TextView dialog_title = view.findViewById(R.id.dialog_title);
        try {
            // The price and unit are joined straight into the placeholder, so a price of 100 with
            // unit ZX reads 100ZX; if that throws, the title shows the unit alone.
            dialog_title.setText(String.format("是否消耗%s兑换?", dataInfo.getProduct_price() + exchangeUnit));
        } catch (Exception e) {
            e.printStackTrace();
            dialog_title.setText(String.format("是否消耗%s兑换?", exchangeUnit));
        }

        // Cancel only closes the dialog and clears the field that holds it.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
            }
        });
        // Confirm closes the dialog before starting the exchange, so the dialog is gone while the
        // request runs.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                exchange(dataInfo);
            }
        });
        // Kept in a field so both button handlers can dismiss this instance.
        myMainDialog = new DialogWeight(activity, view, true);
        myMainDialog.show();
    }

    DialogWeight myMainDialog;

    /**
     * Sends the chosen product's price and id, and on success shows the returned exchange code.
     */
    public void exchange(ProductBean.Offline offline) {
        showDialog(activity);
        String url = "https://api.example/index.php/channeldhzkw/convert";

        PostRequest<ExchangeCodeInfo> request = OkNetUtils.getBasePostRequest(activity, url)
                .params("product_price", offline.getProduct_price())
                .params("product_id", offline.getProduct_id());

        request.execute(new NormalTypeCallback<ExchangeCodeInfo>(ExchangeCodeInfo.class) {
            @Override
            public void onSuccess(Response<ExchangeCodeInfo> response) {
                // Both callbacks call hindDialog first, so whatever showDialog opened is closed
                // whatever the outcome.
                hindDialog();
                try {
                    ExchangeCodeInfo exchangeCodeInfo = response.body();
                    if (exchangeCodeInfo != null) {
                        // Status 1 with data shows the code in a success dialog, any other status
                        // shows the server message as a toast, and a null body only closes the
                        // dialog.
                        if (exchangeCodeInfo.getStatus() == 1) {
                            ExchangeCodeInfo.DataBean data = exchangeCodeInfo.getData();
                            if (data != null) {
                                new DialogExchangeSuccess(activity).showView("" + data.getCode());
                            }
                        } else {
                            Toast.makeText(activity, "" + exchangeCodeInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ExchangeCodeInfo> response) {
                super.onError(response);
                hindDialog();
            }
        });
    }
}
