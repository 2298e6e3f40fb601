/*
 * Static helpers that read device and app facts: model and brand from Build, the connection kind
 * from ConnectivityManager, the Android ID from secure settings and a channel string from the
 * manifest meta-data. They share no state and can be called in any order.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class PhoneUtils {
    /**
     * 去掉空格的机型, 最多 20 个字符
     */
    public static String modelSub() {
        // String.valueOf turns a null model into the text "null", and spaces are removed before
        // the 20-character cut, so "AB 12 CD" becomes "AB12CD".
        String model = String.valueOf(Build.MODEL).replace(" ", "");
        return model.length() > 20 ? model.substring(0, 20) : model;
    }

    /**
     * 网络类型: WIFI, MOBILE 或 NONE
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network and a network that is not yet connected all give
        // NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * 应用无权读取 IMEI (Android 10 起), 所以为空
     */
    public static String getImei(Context context) {
        return "";
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 渠道: manifest 里 meta-data "CHANNEL" 的值
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the manifest has no meta-data, when the key is absent or when the
            // lookup throws.
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (Exception e) {
            return null;
        }
    }
}
