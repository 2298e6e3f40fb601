/*
 * Routes a generic task click: only an http or https actionValue opens the header-less web page.
 * Any other value, including null, does nothing, and action is not read.
 */
package com.peldevo.taskcenter.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.URLUtil;

import com.peldevo.scenemodule.activity.NoHeaderWebActivity;

public class CommonClickUtils {
    /**
     * 其他任务的点击: actionValue 是网址时用网页打开
     */
    public static void itemCommonClick(Activity activity, int action, String actionValue) {
        if (URLUtil.isNetworkUrl(actionValue)) {
            Intent intent = new Intent(activity, NoHeaderWebActivity.class);
            intent.putExtra("url", actionValue);
            activity.startActivity(intent);
        }
    }
}
