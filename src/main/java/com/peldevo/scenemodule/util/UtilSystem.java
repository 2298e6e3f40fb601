/*
 * Exposes the running platform's API level and release name from Build.VERSION.
 */
package com.peldevo.scenemodule.util;

import android.os.Build;

public class UtilSystem {
    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRELEASE() {
        return Build.VERSION.RELEASE;
    }
}
