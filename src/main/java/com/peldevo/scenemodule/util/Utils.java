/*
 * Opens the header-less web page as a request owned by a fragment, and throttles clicks through
 * one shared timestamp.
 */
package com.peldevo.scenemodule.util;

import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.peldevo.scenemodule.activity.NoHeaderWebActivity;
import com.peldevo.scenemodule.constant.Constants;

public class Utils {

    /**
     * Static, so any two callers share it: a click passed in one place blocks clicks everywhere
     * for one second. It starts at 0.
     */
    private static long lastClickTime;

    /**
     * 打开无标题栏的网页, 离开时 fragment 的 onActivityResult 收到 Constants.RESULT_TASK 和 type, position
     * flag: 调用方都传 false, 未使用
     */
    public static void gotoNoHeaderWebActivityParam(Fragment fragment, String url, boolean flag, int type, int position) {
        Intent intent = new Intent(fragment.getContext(), NoHeaderWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        // Started from the fragment, so the result reaches that fragment's onActivityResult under
        // REQUEST_TASK.
        fragment.startActivityForResult(intent, Constants.REQUEST_TASK);
    }

    /**
     * 防止连点: 距上次放行不到 1 秒的点击返回 false
     */
    public static boolean isTimeEnabled() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes, so changing the clock cannot reopen the gate
        // early.
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
