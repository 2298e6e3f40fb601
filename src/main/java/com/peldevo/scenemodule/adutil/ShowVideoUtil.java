/*
 * Plays reward video ads over the activity's content view through AdNetwork, taking app and slot
 * ids from AdConfigUtil. showVideoAd chooses by csjAdProbability. showSuperDialogVideoAd first
 * records the ad type for reporting, then either uses the gdt ids or falls back to showVideoAd.
 * Every AdNetwork event goes straight to the listener, so it must be set before playing.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.peldevo.scenemodule.constant.AdConfigUtil;

import adnet.AdNetwork;

/**
 * 激励视频: showVideoAd 按 setCsjAdProbability 的选择播快手或头条的视频,
 * showSuperDialogVideoAd 播任务指定类型的视频 (1 为广点通)
 */
public class ShowVideoUtil {
    /**
     * Play time in milliseconds passed to AdNetwork.show, which is fifteen seconds.
     */
    private static final long VIDEO_MILLIS = 15000;
    /**
     * 快手头条都展示时轮流
     */
    private static int playCount;

    private final Activity activity;
    private VideoAdListener videoAdListener;

    public ShowVideoUtil(Activity activity) {
        this.activity = activity;
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void showVideoAd() {
        int probability = AdConfigUtil.csjAdProbability;
        // With probability 2 the post-increment makes calls alternate: count 0 plays the ks ids,
        // count 1 takes the else branch, and count 2 plays ks again. Probability 1 or any other
        // value always takes the else branch.
        if (probability == 0 || (probability == 2 && playCount++ % 2 == 0)) {
            play(AdConfigUtil.ksAppId, AdConfigUtil.ksScreenId);
        } else {
            // SceneUtil 没有头条的初始化, 头条没有应用和广告位 id, 请求失败
            play(null, null);
        }
    }

    public void showSuperDialogVideoAd(int adType) {
        // Recorded before playing, so it holds the latest requested type even when the play fails.
        AdConfigUtil.adTypeParam = adType;
        if (adType == 1) {
            play(AdConfigUtil.gdtAppId, AdConfigUtil.gdtInfo == null ? null : AdConfigUtil.gdtInfo.getGDT_VideoId());
        } else {
            showVideoAd();
        }
    }

    private void play(String appId, String slotId) {
        // The ad is drawn into the activity's android.R.id.content view, not into a container the
        // caller supplies.
        ViewGroup container = activity.findViewById(android.R.id.content);
        AdNetwork.show(container, appId, slotId, VIDEO_MILLIS, new AdNetwork.Listener() {
            @Override
            public void onLoaded() {
                videoAdListener.loadSuccess();
            }

            @Override
            public void onFailed(String message) {
                videoAdListener.loadFail();
            }

            @Override
            public void onShown() {
                videoAdListener.onAdShow();
            }

            @Override
            public void onClicked() {
                videoAdListener.onAdClick();
            }

            @Override
            public void onFinished() {
                // A finished video fires complete, then reward, then close, so listeners can grant
                // the reward before they tear down on close.
                videoAdListener.videoComplete();
                videoAdListener.videoReward();
                videoAdListener.videoClose();
            }
        });
    }
}
