// Stand-in for the ad networks behind ShowVideoUtil and ShowSplashUtil (Tencent GDT, Kuaishou,
// CSJ), which can't be had here. An app id becomes known through init; a request for an app id
// never initialised, or without a slot id, fails. Otherwise the ad is a plain view added to the
// container for the given time of the main looper: loaded, shown, then finished; a click on it
// reports the click. Every answer comes on the main thread.
package adnet;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class AdNetwork {
    private static final Set<String> apps = new HashSet<>();

    public interface Listener {
        void onLoaded();

        void onFailed(String message);

        void onShown();

        void onClicked();

        void onFinished();
    }

    public static void init(String appId) {
        if (appId != null) {
            apps.add(appId);
        }
    }

    public static void show(final ViewGroup container, String appId, String slotId, long showMillis, final Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!apps.contains(appId) || slotId == null || slotId.isEmpty()) {
            main.post(() -> listener.onFailed("ad not configured: app " + appId + ", slot " + slotId));
            return;
        }
        final TextView ad = new TextView(container.getContext());
        ad.setText("广告 " + slotId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(v -> listener.onClicked());
        main.post(() -> {
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onLoaded();
            listener.onShown();
        });
        main.postDelayed(() -> {
            container.removeView(ad);
            listener.onFinished();
        }, showMillis);
    }
}
