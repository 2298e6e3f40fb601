/*
 * Holds the activity's window and two switches that both start off. setTintColor paints the status
 * bar, the navigation bar or both, depending on which switches were turned on before the call, so
 * a call with neither set changes nothing.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.view.Window;

/**
 * 给状态栏、导航栏着色: setTintColor 只作用于已开启的栏
 */
public class SystemBarTintManager {

    private final Window window;
    private boolean statusBarTint;
    private boolean navigationBarTint;

    public SystemBarTintManager(Activity activity) {
        window = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTint = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTint = enabled;
    }

    public void setTintColor(int color) {
        if (statusBarTint) {
            window.setStatusBarColor(color);
        }
        if (navigationBarTint) {
            window.setNavigationBarColor(color);
        }
    }
}
