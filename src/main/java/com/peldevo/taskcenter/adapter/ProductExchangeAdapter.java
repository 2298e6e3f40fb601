/*
 * Shows exchange history entries in a RecyclerView, one layout_productexchange_title row per
 * DataInfo with its product name, code and edit time. The caller's list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.peldevo.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;

import java.util.List;

/**
 * 兑换信息的适配器-
 */
public class ProductExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<ExchangeHistoryInfo.DataInfo> orderList;
    private Context context;

    public ProductExchangeAdapter(Context context, List<ExchangeHistoryInfo.DataInfo> orderList) {
        this.context = context;
        // The list must not be null, because getItemCount and onBindViewHolder use it directly.
        this.orderList = orderList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        view = LayoutInflater.from(this.context).inflate(R.layout.layout_productexchange_title, viewGroup, false);
        return new ViewHolder0(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ExchangeHistoryInfo.DataInfo mEntity = orderList.get(i);
        ViewHolder0 holder = (ViewHolder0) viewHolder;
        // Concatenating with "" turns a null value into the text "null" rather than passing null
        // to setText; a code of 42 becomes "42".
        holder.item_tv_id.setText("" + mEntity.getProduct_name());
        holder.item_tv_code.setText("" + mEntity.getCode());
        holder.item_tv_time.setText("" + mEntity.getEdittime());
        // The divider is hidden on every row.
        holder.item_devider.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    private class ViewHolder0 extends RecyclerView.ViewHolder{
        private TextView item_tv_id;
        private TextView item_tv_code;
        private TextView item_tv_time;
        private View item_devider;

        private ViewHolder0(View view) {
            super(view);
            item_tv_id=view.findViewById(R.id.item_tv_id);
            item_tv_code=view.findViewById(R.id.item_tv_code);
            item_tv_time=view.findViewById(R.id.item_tv_time);
            item_devider=view.findViewById(R.id.item_devider);
        }
    }

}
