/*
 * Error-level logging under a single tag, silent unless the other module's isShow flag is on.
 */
package com.peldevo.scenemodule.util;

import android.util.Log;

/**
 * 日志工具, 由 walkadsdk 的 LogUtil.isShow 控制
 */
public class LogUtil {
    private static final String TAG = "scenemodule";

    public static void e(String msg) {
        if (com.peldevo.walkadsdk.util.LogUtil.isShow) {
            // Adding an empty string turns a null msg into the text "null" instead of passing null
            // to Log.
            Log.e(TAG, "" + msg);
        }
    }
}
