/*
 * Lists online and offline products in one RecyclerView. Each ProductMixedInfo's type decides
 * which inner product supplies the title, prices and image URL. Prices get the exchangeUnit
 * suffix, and images load through GlideLoadUtils. Tapping a row's btn_play reports the item and
 * its position to the optional ClickCallBackListener. The caller's list is held by reference.
 */
package com.peldevo.taskcenter.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.model.ProductMixedInfo;
import com.peldevo.taskcenter.util.GlideLoadUtils;

import java.util.List;

/**
 * 商品列表
 */
public class Productdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<ProductMixedInfo> productList;
    private Activity context;

    public Productdapter(Activity context, List<ProductMixedInfo> productList) {
        this.context = context;
        this.productList = productList;
    }


    /**
     * This suffix is appended to every price. A new value only affects rows bound afterwards
     * unless the caller refreshes the adapter.
     */
    private String exchangeUnit = "ZX";

    public void setExchangeUnit(String exchangeUnit) {
        this.exchangeUnit = exchangeUnit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = LayoutInflater.from(this.context).inflate(R.layout.item_pruduct, viewGroup, false);
        return new ViewHolder0(view);
    }

    //点击监听接口
    public ClickCallBackListener callBackListener;

    public void setCallBackListener(ClickCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }


    /**
     * Receives the tapped item and the position captured when the row was bound.
     */
    public interface ClickCallBackListener {
        void clickProduct(ProductMixedInfo item,int pos);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        final ProductMixedInfo mEntity = productList.get(pos);
        ViewHolder0 holder = (ViewHolder0) viewHolder;
        //1代表线上商品，其余为线下商品
        if (mEntity.getType() == ProductMixedInfo.ProductType.ONLINE){
            holder.tv_title.setText(mEntity.getOnlineProduct().getName());
            holder.tv_old_price.setVisibility(View.VISIBLE);
            holder.tv_old_price.setText("原价：" + mEntity.getOnlineProduct().getShow_amount()+exchangeUnit);
            // The strike flag is OR-ed onto the existing paint flags, so other flags survive and
            // repeated binds leave it set.
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //字体中间加横线
            holder.tv_price.setText("现价：" + mEntity.getOnlineProduct().getAct_amount()+exchangeUnit);

            String imageUrl = mEntity.getOnlineProduct().getPic();
            // When the URL fails stringAvalable, no load is started and the recycled ImageView is
            // cleared of its previous row's image.
            if (StringUtilMy.stringAvalable(imageUrl)) {
                try {
                    // An exception thrown while starting the load is caught and logged, so one bad
                    // row does not stop binding.
                    GlideLoadUtils.getInstance().glideLoad(context, imageUrl, holder.img_product);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                Glide.with(context).clear(holder.img_product);
            }
        }else{
            holder.tv_title.setText(mEntity.getOfflineProduct().getProduct_name());
            // INVISIBLE rather than GONE keeps the space the old price takes, so the row layout
            // does not shift between the two product types.
            holder.tv_old_price.setVisibility(View.INVISIBLE);
            holder.tv_old_price.getPaint().setFlags(holder.tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //字体中间加横线
            holder.tv_price.setText("现价：" + mEntity.getOfflineProduct().getProduct_price()+exchangeUnit);

            String imageUrl = mEntity.getOfflineProduct().getProduct_img();
            if (StringUtilMy.stringAvalable(imageUrl)) {
                try {
                    GlideLoadUtils.getInstance().glideLoad(context, imageUrl, holder.img_product);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                // Clears the image a recycled view may still hold from an earlier row when there
                // is no usable URL.
                Glide.with(context).clear(holder.img_product);
            }
        }

        // pos is captured at bind time. If items move without a rebind, the callback receives the
        // older position.
        holder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null)
                    callBackListener.clickProduct(mEntity,pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    private class ViewHolder0 extends RecyclerView.ViewHolder {
        private ImageView img_product;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_old_price;
        private TextView btn_play;

        private ViewHolder0(View view) {
            super(view);
            img_product = view.findViewById(R.id.img_product);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
            tv_old_price = view.findViewById(R.id.tv_old_price);
            btn_play = view.findViewById(R.id.btn_play);
        }
    }

}
