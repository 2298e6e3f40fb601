/*
 * Callbacks that ShowVideoUtil calls; the last three all fire together when a video finishes.
 */
package com.peldevo.scenemodule.adutil;

/**
 * 激励视频回调
 */
public interface VideoAdListener {
    void loadSuccess();

    void loadFail();

    void onAdShow();

    void onAdClick();

    void videoComplete();

    void videoClose();

    void videoReward();
}
