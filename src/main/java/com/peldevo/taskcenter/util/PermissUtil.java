/*
 * Asks AppOpsManager whether the usage-stats operation is allowed for this app's uid and package.
 * Only MODE_ALLOWED counts, so MODE_DEFAULT or MODE_IGNORED reads as not granted.
 */
package com.peldevo.taskcenter.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public class PermissUtil {
    /**
     * 是否允许本应用读取应用使用情况 (UsageStatsManager)
     */
    public static boolean isGrantedUsagePremission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
