/*
 * Static probes of device state: charging, USB debugging, SIM state, Wi-Fi, whether a named class
 * loads, files at fixed paths and active tunnel interfaces. Most checks return a default, false or
 * SIM_STATE_UNKNOWN, when their source is unavailable instead of throwing.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备属性
 */
public class AttrUtil {
    public static boolean isCharging(Context context) {
        // Registering a null receiver for the sticky battery intent only returns the last
        // broadcast, so nothing stays registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging. With no intent the status is -1, which gives
        // false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * USB 调试是否打开
     */
    public static boolean isUsbMode(Context context) {
        // A missing setting reads as 0, which gives false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static int simState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    public static boolean isWifi(Context context) {
        // True only when PhoneUtils reports exactly "WIFI"; the comparison is case-sensitive.
        return "WIFI".equals(PhoneUtils.getNetworkType(context));
    }

    public static boolean xposedExist(Context context) {
        try {
            // Catching Throwable also covers linkage errors, not only ClassNotFoundException.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isRootPhone(Context context) {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            // Only existence is checked. The files are never run or read.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVpnUsed() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only interfaces that are up count, with names starting tun or ppp. Example: an
                // up tun0 returns true, while a down one is skipped.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // getNetworkInterfaces can throw SocketException. The error is printed and the method
            // returns false.
            e.printStackTrace();
        }
        return false;
    }
}
