// Stand-in for the Flutter engine: holds the plug-ins and the messenger that carries method calls
// between the Dart side and the plug-ins' channels. No Dart VM runs here.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine implements PluginRegistry {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private Activity activity;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public PluginRegistry getPlugins() {
        return this;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    @Override
    public void add(FlutterPlugin plugin) {
        // A repeated plugin is added again; Flutter's registry skips an already registered plugin
        // class.
        plugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, dartExecutor));
        if (activity != null) {
            attach(plugin);
        }
    }

    /**
     * Skips Flutter's detaching of plugins from any earlier activity.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        for (FlutterPlugin plugin : plugins) {
            attach(plugin);
        }
    }

    private void attach(FlutterPlugin plugin) {
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }
}
