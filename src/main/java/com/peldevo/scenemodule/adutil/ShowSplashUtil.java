/*
 * Shows a splash ad in the given container through AdNetwork, using the app id and splash slot
 * stored in AdConfigUtil. Each network event is forwarded to the SplashAdListener, so
 * setAdListener has to be called before loadSplashAd.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.widget.FrameLayout;

import com.peldevo.scenemodule.constant.AdConfigUtil;

import adnet.AdNetwork;

/**
 * 开屏广告: 广点通的开屏广告位, 展示在 container 里
 */
public class ShowSplashUtil {
    /**
     * Display time in milliseconds passed to AdNetwork.show, which is three seconds.
     */
    private static final long SPLASH_MILLIS = 3000;

    private final Activity activity;
    private final FrameLayout container;
    private SplashAdListener adListener;

    public ShowSplashUtil(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setAdListener(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadSplashAd() {
        // If initGDTConfig has not been called, the slot id passed on is null.
        String slotId = AdConfigUtil.gdtInfo == null ? null : AdConfigUtil.gdtInfo.getGDT_SplashId();
        AdNetwork.show(container, AdConfigUtil.gdtAppId, slotId, SPLASH_MILLIS, new AdNetwork.Listener() {
            @Override
            public void onLoaded() {
                adListener.loadSuccess();
            }

            @Override
            public void onFailed(String message) {
                adListener.loadFail();
            }

            @Override
            public void onShown() {
                adListener.onAdShow();
            }

            @Override
            public void onClicked() {
                adListener.onAdClick();
            }

            @Override
            public void onFinished() {
                // The network's finish event is reported as onAdClose, so the caller's close
                // handling runs when the ad is done.
                adListener.onAdClose();
            }
        });
    }
}
