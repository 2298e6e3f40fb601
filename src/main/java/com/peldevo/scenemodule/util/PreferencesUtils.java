/*
 * Reads and writes integers in one private preferences file; a key never written reads as 0, and
 * apply saves writes asynchronously.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;

public class PreferencesUtils {
    private static final String SP_NAME = "scene_sp";

    public static int getIntSp(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putIntSp(Context context, String key, int value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
