package com.peldevo.scenemodule.util;

import android.os.SystemClock;

public class Utils {

    private static long lastClickTime;

    /**
     * 防止连点: 距上次放行不到 1 秒的点击返回 false
     */
    public static boolean isTimeEnabled() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
