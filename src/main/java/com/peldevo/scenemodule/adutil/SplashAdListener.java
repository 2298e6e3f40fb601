/*
 * Callbacks that ShowSplashUtil calls, one per AdNetwork event.
 */
package com.peldevo.scenemodule.adutil;

/**
 * 开屏广告回调
 */
public interface SplashAdListener {
    void loadSuccess();

    void loadFail();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
