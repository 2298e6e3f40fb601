/*
 * Keeps one process-wide in-memory map from string keys to arbitrary objects, reached through
 * getInstance; init stores a Context and empties the map, and add, get, exist and remove work on
 * the map directly.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 内存缓存单实例
 */
public class SCacheManager {
    private volatile Map<String, Object> caches = new HashMap<>();
    private Context context;


    private static SCacheManager cacheManager;

    public static SCacheManager getInstance() {
        if (cacheManager == null) {
            synchronized (SCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new SCacheManager();
                }
            }
        }
        return cacheManager;
    }


    public void init(Context context) {
        this.context = context;
        caches.clear();
    }


    public void add(String key, Object obj) {
        caches.put(key, obj);
    }

    public boolean exist(String key) {
        return caches.containsKey(key);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; exist tells the
     * two apart.
     */
    public Object get(String key) {
        if (caches.containsKey(key)) {
            return caches.get(key);
        } else {
            return null;
        }
    }

    public void remove(String key) {
        if (caches.containsKey(key)) {
            caches.remove(key);
        }
    }
}
