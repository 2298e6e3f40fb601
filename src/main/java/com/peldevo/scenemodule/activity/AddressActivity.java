/*
 * Form screen that checks three text fields, posts them with the common parameters and waits on a
 * loading dialog. BaseActivity provides the layout through getLayoutId, the view lookups in
 * initView and the dialog helpers. A rejected or failed request keeps the screen open with a
 * toast, so the user can fix the input and save again.
 */
package com.peldevo.scenemodule.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.AddressBean;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.peldevo.taskcenter.util.SCacheManager;

/**
 * 填写收货地址: 保存成功后放进 SCacheManager 的 "address" 并关闭, BuyActivity.onResume 读取
 */
public class AddressActivity extends BaseActivity {

    EditText address_name;
    EditText address_mobile;
    EditText address_detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        address_name = getViewById(R.id.address_name);
        address_mobile = getViewById(R.id.address_mobile);
        address_detail = getViewById(R.id.address_detail);
        getViewById(R.id.address_back).setOnClickListener(v -> onBackPressed());
        getViewById(R.id.address_save).setOnClickListener(v -> saveAddress());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * All three fields are trimmed first, so input made only of spaces counts as empty and no
     * request is sent.
     */
    void saveAddress() {
        String name = address_name.getText().toString().trim();
        String mobile = address_mobile.getText().toString().trim();
        String address = address_detail.getText().toString().trim();
        if (name.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
            ToastUtils.show(mContext, "请填写完整的收货信息");
            return;
        }
        // The dialog shown here is closed by hindDialog as the first step of both the success and
        // the error callback.
        showDialog(mContext);
        OkNetUtils.getBasePostRequest(mContext, Constants.addressSetUrl)
                .params("name", name)
                .params("mobile", mobile)
                .params("address", address)
                .execute(new NormalTypeCallback<AddressBean>(AddressBean.class) {
                    @Override
                    public void onSuccess(Response<AddressBean> response) {
                        hindDialog();
                        AddressBean addressBean = response.body();
                        if (addressBean.getStatus() == 1) {
                            // What gets cached is the Data object from the reply, not the typed
                            // strings, so the id assigned by the server goes with it.
                            SCacheManager.getInstance().add("address", addressBean.getData());
                            finish();
                        } else {
                            // With any other status the server's msg is shown and the form keeps
                            // its values for another try.
                            ToastUtils.show(mContext, addressBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<AddressBean> response) {
                        hindDialog();
                        ToastUtils.show(mContext, "服务开小差了，请重试~");
                    }
                });
    }
}
