/*
 * Puts an accessibility delegate on a view so click requests that come through the accessibility
 * framework are refused, while touch clicks still reach the view.
 */
package com.peldevo.scenemodule.util;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 防作弊
 */
public class SecurityUtil {

    /**
     * 忽略不是手指点出的点击(如无障碍服务发出的点击)
     */
    public static void setNoSimulateClick(View view) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    // Returning false reports the click as not performed and skips the default
                    // handling.
                    return false;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }
}
