/*
 * Shows a coin-gain notice: showView inflates the notice layout, writes the amount with its unit,
 * and hands the view to DialogWeight, which closes when tapped outside.
 */
package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevo.scenemodule.R;

/**
 * 获得金币的提示弹窗
 */
public class DialogCoinNotice {
    private Context context;

    public DialogCoinNotice(Context context) {
        this.context = context;
    }

    /**
     * 显示获得的数量和单位
     */
    public void showView(int amount, String unit) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_notice, null);
        TextView tv_coin_num = view.findViewById(R.id.tv_coin_num);
        // An amount of 50 with unit u reads "+50" followed directly by u, with no space.
        tv_coin_num.setText("+" + amount + unit);
        new DialogWeight(context, view, true).show();
    }
}
