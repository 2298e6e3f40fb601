/*
 * Exchange screen for one product. It reads the product JSON and an optional unit from the intent,
 * shows the product with its prices, and loads the user's address from the server into both the
 * address field and the shared cache key "address". onResume re-reads that cache key, so an
 * address stored there while the screen is away is picked up on return. Buying needs both a
 * product and an address; a confirm dialog then posts the exchange, and on status 1 the user's
 * coin totals are refreshed into AdConfigUtil statics and a success dialog is shown.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.AddressBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.ProductOnlineBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.model.MineGoldBean;
import com.peldevo.taskcenter.util.SCacheManager;
import com.peldevo.taskcenter.weight.DialogOnlineExchangeSuccess;
import com.peldevo.taskcenter.weight.DialogWeight;
import com.lzy.okgo.model.Response;

public class BuyActivity extends BaseActivity {

    /**
     * The view fields are bound in initView from R.layout.activity_buy.
     */
    ImageView buy_back;
    RelativeLayout buy_address_layout;
    TextView buy_address_detail;
    TextView buy_address_name_and_phone;
    ImageView buy_product_image;
    TextView buy_product_name;
    TextView buy_product_old_amount;
    TextView buy_product_amount;
    TextView buy_product_amount_finally;
    Button buy_product;

    /**
     * Null until initView parses the "product" extra; while it stays null, the buy button refuses
     * to proceed.
     */
    ProductOnlineBean.Data product = null;
    /**
     * Filled from the address response or from the cache in onResume; exchange reads its id.
     */
    AddressBean.Data address = null;
    Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setStatusBar() {
        // Called by the base onCreate before initView, so the transparent status bar is set before
        // any views are bound.
        setStatusBarFullTransparent();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Suffix added to every price; example: act_amount 100 with the default unit shows "现价：100ZX".
     */
    private String exchangeUnit = "ZX";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clears an address cached by an earlier visit, so onResume sees only an address stored
        // after this screen opened.
        SCacheManager.getInstance().remove("address");
        activity = this;

        Intent intent = getIntent();
        // hasExtra guards against replacing the default unit with null when the extra is absent.
        if (intent.hasExtra("unit")) {
            exchangeUnit = intent.getStringExtra("unit");
        }

        product = GsonUtils.fromJson(getIntent().getStringExtra("product"), ProductOnlineBean.Data.class);
        buy_back = getViewById(R.id.buy_back);
        buy_address_layout = getViewById(R.id.buy_address_layout);
        buy_address_detail = getViewById(R.id.buy_address_detail);
        buy_address_name_and_phone = getViewById(R.id.buy_address_name_and_phone);
        buy_product_image = getViewById(R.id.buy_product_image);
        buy_product_name = getViewById(R.id.buy_product_name);
        buy_product_old_amount = getViewById(R.id.buy_product_old_amount);
        buy_product_amount = getViewById(R.id.buy_product_amount);
        buy_product_amount_finally = getViewById(R.id.buy_product_amount_finally);
        buy_product = getViewById(R.id.buy_product);

        buy_back.setOnClickListener(v -> onBackPressed());
        // Opens address selection; onResume then reloads the address if the cache holds one.
        buy_address_layout.setOnClickListener(v -> startActivity(new Intent(activity,AddressActivity.class)));
        buy_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the product before the address, so a failed product load is reported
                // first.
                if (product == null) {
                    ToastUtils.show(activity, "商品加载失败，请重试~");
                    return;
                }
                if (address == null) {
                    ToastUtils.show(activity, "请选择收货地址！");
                    return;
                }
                confirmDialog();
            }
        });
        showProductInfo();
    }


    void showProductInfo() {
        if (product == null) {
            return;
        }
        LogUtil.e("pic:" + product.getPic());
        Glide.with(activity).load(product.getPic()).into(buy_product_image);
        buy_product_name.setText(product.getName());
        buy_product_amount.setText("现价：" + product.getAct_amount() + exchangeUnit);
        buy_product_old_amount.setText("原价：" + product.getShow_amount() + exchangeUnit);
        // ORs in the strike-through flag, keeping the paint's other flags intact.
        buy_product_old_amount.getPaint().setFlags(buy_product_old_amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        buy_product_amount_finally.setText("合计：" + product.getAct_amount() + exchangeUnit);
    }

    public void showAddress() {
        // A missing product is also shown as an unconfigured address.
        if (product == null || address == null) {
            buy_address_detail.setText("[未配置收货地址，点击进行配置]");
            buy_address_name_and_phone.setVisibility(View.GONE);
            return;
        }
        buy_address_detail.setText(address.getAddress());
        buy_address_name_and_phone.setVisibility(View.VISIBLE);
        buy_address_name_and_phone.setText(address.getName() + "  " + address.getMobile());
    }

    @Override
    protected void setListener() {

    }

    /**
     * Held in a field so either dialog button can dismiss the same instance and drop the
     * reference.
     */
    DialogWeight myMainDialog;

    public void confirmDialog() {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_new, null);
        TextView btnLeft = dialogView.findViewById(R.id.btn_left);
        TextView btnRight = dialogView.findViewById(R.id.btn_right);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);

        try {
            dialogTitle.setText(String.format("是否消耗%s兑换?", product.getAct_amount() + exchangeUnit));
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback title without the amount if building the first title throws.
            dialogTitle.setText(String.format("是否消耗%s兑换?", exchangeUnit));
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so it is not left open while
                // loading.
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                exchange();
            }
        });
        myMainDialog = new DialogWeight(activity, dialogView, true);
        myMainDialog.show();
    }

    /**
     * Assumes non-null address and product, which the buy button checks first; the loading dialog
     * is closed in both callbacks.
     */
    public void exchange() {

        showDialog(activity);

        OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/channeldhzkw/get_product")
                .params("address_id", address.getId())
                .params("product_id", product.getId())
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        hindDialog();
                        try {
                            NormalCallBack normalCallBack = response.body();
                            if (normalCallBack != null) {
                                // Status 1 means success; any other status shows the server's
                                // message, and a null body shows nothing.
                                if (normalCallBack.getStatus() == 1) {
                                    getMineGold();
                                    new DialogOnlineExchangeSuccess(activity).showView("兑换成功！");
                                } else {
                                    Toast.makeText(activity, "" + normalCallBack.getMsg(), Toast
                                            .LENGTH_SHORT).show();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                        hindDialog();
                    }
                });
    }


    /**
     * Copies credits and today's coins into AdConfigUtil statics; failures only print a stack
     * trace and leave the old values.
     */
    private void getMineGold() {
        OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/Mycenter/mycenter")
                .execute(new NormalTypeCallback<MineGoldBean>(MineGoldBean.class) {
                    @Override
                    public void onSuccess(Response<MineGoldBean> response) {
                        try {
                            MineGoldBean mineGoldBean = response.body();
                            if (mineGoldBean != null) {
                                if (mineGoldBean.getStatus() == 1) {
                                    MineGoldBean.DataBean data = mineGoldBean.getData();
                                    if (data != null) {
                                        AdConfigUtil.myGoldAllNum = data.getCredits();
                                        AdConfigUtil.myGoldTodayNum = data.getTodaycoin();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<MineGoldBean> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is the source here; the first onResume usually finds nothing, because initView
        // just cleared the key and the address request is still in flight.
        if (SCacheManager.getInstance().exist("address")) {
            address = (AddressBean.Data) SCacheManager.getInstance().get("address");
            showAddress();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Runs last in the base onCreate; a successful response sets the field, caches it for
        // later onResume calls, and refreshes the display.
        OkNetUtils.getBasePostRequest(activity, "https://api.example/index.php/channeldhzkw/address")
                .execute(new NormalTypeCallback<AddressBean>(AddressBean.class) {
                    @Override
                    public void onSuccess(Response<AddressBean> response) {
                        try {
                            AddressBean addressBean = response.body();
                            if (addressBean != null) {
                                if (addressBean.getStatus() == 1) {
                                    address = addressBean.getData();
                                    SCacheManager.getInstance().add("address", address);
                                    showAddress();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the body is null, the status is not 1, or parsing throws.
                        ToastUtils.show(activity, "服务开小差了，请重试~");
                    }

                    @Override
                    public void onError(Response<AddressBean> response) {
                        super.onError(response);
                        ToastUtils.show(activity, "服务开小差了，请重试~");
                    }
                });
    }
}
