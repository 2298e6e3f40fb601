/*
 * Package-manager and telephony helpers for the version code, the SIM operator, checking whether
 * an app is installed and launching another app.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class AppUtil {
    public static int getVersionCode(Context context) {
        try {
            // Any failure gives 0 instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * SIM 运营商代码, 无 SIM 时为空
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives an empty string, the same as the no-SIM case.
        return tm == null ? "" : tm.getSimOperator();
    }

    /**
     * 是否安装了该应用
     */
    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开应用的启动页; param: 调用方都传空串, 未使用
     */
    public static void launchApp(Context context, String packageName, String param) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null for an app that is not installed or has no
        // launcher activity, and then nothing starts.
        if (intent != null) {
            // NEW_TASK is needed when context is not an Activity, for example an Application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
