/*
 * ORs the light-status-bar flag into the decor view's current system UI flags, keeping the others,
 * so status bar icons draw dark.
 */
package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * 状态栏亮色模式: 深色图标和文字
     */
    public static void statusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
