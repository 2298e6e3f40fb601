/*
 * Shows online exchange orders in a RecyclerView. setDataList copies the caller's list and
 * refreshes, onCreateViewHolder inflates item_exchange_online, and onBindViewHolder fills one row
 * from an OnlineExchangeBean.Data. Tapping a row first reports its item to the optional
 * ItemClickListener, then opens or closes the row's detail section.
 */
package com.peldevo.taskcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.model.OnlineExchangeBean;
import com.peldevo.taskcenter.weight.SSpannableString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExchangeOnlineHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. Because setDataList copies into it, later changes to the
     * caller's list only show after setDataList is called again.
     */
    List<OnlineExchangeBean.Data> dataList = new ArrayList<>();
    Context context;
    SimpleDateFormat sdformat;
    ItemClickListener clickListener = null;

    public ExchangeOnlineHistoryAdapter(Context context) {
        this.context = context;
        // Formats the add dates after they are converted from seconds, using the default locale
        // and time zone.
        sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_exchange_online, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder vh = (ViewHolder) viewHolder;
        final OnlineExchangeBean.Data data = dataList.get(i);
        // Details are hidden on every bind, because a recycled view may still have them open from
        // the row it showed before.
        vh.order_more.setVisibility(View.GONE);
        // For a null element, nothing is reset, so the row keeps the text and click listener of
        // the recycled view.
        if (data != null) {
            vh.order_name.setText("商品：" + data.getProduct_name());
            // The title is built as one text: the product name followed by the amount in
            // full-width parentheses, colored with btn_red. For example, amount 500 gives
            // "商品：X（500ZX）".
            vh.order_name.setText(SSpannableString.getBuilder("", context)
                    .append("商品：" + data.getProduct_name())
                    .append("（" + data.getAmount() + "ZX）")
                    .setForegroundColor(context.getResources().getColor(R.color.btn_red))
                    .create());

            String showTxt = "订单状态：待发货";
            // Statuses 0, 1 and 2 each pick their own label and color. Any other value keeps the
            // "待发货" label, and the text color stays whatever this view had from its last binding.
            int status = data.getStatus();//0正常(待发货) 1已发货 2拒绝发货
            if (status == 0) {
                vh.order_price.setTextColor(context.getResources().getColor(R.color.gray_99));
                showTxt = "订单状态：待发货";
            } else if (status == 1) {
                vh.order_price.setTextColor(context.getResources().getColor(R.color.green_primary));
                showTxt = "订单状态：已发货";
            } else if (status == 2) {
                vh.order_price.setTextColor(context.getResources().getColor(R.color.btn_red));
                showTxt = "订单状态：拒绝发货";
            }
            vh.order_price.setText(showTxt);
            vh.order_time.setText(data.getEdittime());
            vh.online_branch.setText(data.getBranch());
            // adddate is in seconds. Multiplying by 1000L, in long arithmetic, gives the
            // milliseconds Date expects; for example, 1 becomes 1000.
            vh.online_time.setText(sdformat.format(new Date(data.getAdddate() * 1000L)));
            vh.online_name.setText(data.getName());
            vh.online_mobile.setText(data.getMobile());
            vh.online_address.setText(data.getAddress());
            if (TextUtils.isEmpty(data.getOrdernum())) {
                vh.online_ordernum.setText("未获取到发货信息");
            } else {
                vh.online_ordernum.setText(data.getOrdernum());
            }

            // The listener is replaced on each bind and captures this row's data. The external
            // callback runs before the toggle, and a null listener only skips the callback.
            vh.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(data);
                }
                if (vh.order_more.getVisibility() == View.GONE) {
                    vh.order_more.setVisibility(View.VISIBLE);
                } else if (vh.order_more.getVisibility() == View.VISIBLE) {
                    vh.order_more.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Replaces the current content. A null argument empties the list.
     */
    public void setDataList(List<OnlineExchangeBean.Data> datas) {
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
        // Uses a full refresh because the whole content has been replaced.
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface ItemClickListener {
        void onClick(OnlineExchangeBean.Data data);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each row view once, at creation, so binding does not search the view hierarchy
     * again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_name;
        TextView order_price;
        TextView order_time;

        LinearLayout order_more;
        TextView online_branch;
        TextView online_time;
        TextView online_name;
        TextView online_mobile;
        TextView online_address;
        TextView online_ordernum;

        private ViewHolder(View view) {
            super(view);
            order_name = view.findViewById(R.id.order_name);
            order_price = view.findViewById(R.id.order_price);
            order_time = view.findViewById(R.id.order_time);

            order_more = view.findViewById(R.id.order_more);
            online_branch = view.findViewById(R.id.online_branch);
            online_time = view.findViewById(R.id.online_time);
            online_name = view.findViewById(R.id.online_name);
            online_mobile = view.findViewById(R.id.online_mobile);
            online_address = view.findViewById(R.id.online_address);
            online_ordernum = view.findViewById(R.id.online_ordernum);
        }
    }


}
