/*
 * Reuses the exchange success dialog but takes showView's argument as the title rather than a
 * code, with a fixed message pointing to the online exchange records.
 */
package com.peldevo.taskcenter.weight;

import android.content.Context;

/**
 * 线上兑换成功: 标题为给定文字, 发货信息在兑换记录里看
 */
public class DialogOnlineExchangeSuccess extends DialogExchangeSuccess {

    public DialogOnlineExchangeSuccess(Context context) {
        super(context);
    }

    @Override
    public void showView(String title) {
        show(title, "发货信息请在线上兑换记录中查看");
    }
}
