/*
 * Adds the app's two Flutter plug-ins to an engine's plug-in registry so each can attach its
 * channels to that engine.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plug-ins with the engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.cc.aliyun_identityface_plugin.AliyunIdentityfacePlugin());
        flutterEngine.getPlugins().add(new com.velrizo.le_ju_yun_plugin.LeJuYunPlugin());
    }
}
