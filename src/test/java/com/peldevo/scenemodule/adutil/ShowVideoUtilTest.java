/*
 * Exercises which ad network ShowVideoUtil chooses and which listener calls it makes, using the
 * SDK setup that initAds performs and a plain Activity as host. The ad view is added to the
 * activity's content frame. The tests advance the main looper, with idle() for the load and
 * idleFor 15 seconds for playback, and then compare the recorded events in order. A CSJ
 * probability of 0 leads to the Kuaishou screen slot, while a probability of 1, or no init at all,
 * ends in loadFail.
 */
package com.peldevo.scenemodule.adutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.peldevo.scenemodule.SceneUtil;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.model.GDTInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoUtilTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // AdConfigUtil's fields are static and outlive a test, so they are cleared here to make
        // each test start uninitialised; the no-init test depends on this.
        AdConfigUtil.gdtInfo = null;
        AdConfigUtil.gdtAppId = AdConfigUtil.ksAppId = AdConfigUtil.ksScreenId = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The SDK's init as the plug-in makes it. */
    public static void initAds() {
        GDTInfo info = new GDTInfo();
        info.setGDT_VideoId("gdt-video");
        info.setGDT_SplashId("gdt-splash");
        SceneUtil.initGDTConfig(info);
        SceneUtil.setCsjAdProbability(0);
        SceneUtil.initGDTAd(null, "gdt-app");
        SceneUtil.initKSSDK(null, "ks-app", "ks-screen");
    }

    /**
     * Each listener call appends its name to events, so a test can assert the exact sequence of
     * calls.
     */
    private ShowVideoUtil video() {
        ShowVideoUtil util = new ShowVideoUtil(activity);
        util.setVideoAdListener(new VideoAdListener() {
            public void loadSuccess() { events.add("loadSuccess"); }
            public void loadFail() { events.add("loadFail"); }
            public void onAdShow() { events.add("onAdShow"); }
            public void onAdClick() { events.add("onAdClick"); }
            public void videoComplete() { events.add("videoComplete"); }
            public void videoClose() { events.add("videoClose"); }
            public void videoReward() { events.add("videoReward"); }
        });
        return util;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void rewardVideoOfTheKuaishouSlotPlaysToTheReward() {
        initAds();
        video().showVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The Kuaishou path puts a text view labelled with the screen slot id into the content
        // frame.
        assertEquals("广告 ks-screen", ((android.widget.TextView) content().getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(List.of("loadSuccess", "onAdShow", "videoComplete", "videoReward", "videoClose"), events);
        // Once the ad has closed, its view is removed from the content frame again.
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void appTaskAdPlaysTheGdtVideoAndReportsTheClick() {
        initAds();
        // The argument ends up in adTypeParam, and the GDT video plays.
        video().showSuperDialogVideoAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AdConfigUtil.adTypeParam);
        // Clicking the ad view adds onAdClick between onAdShow and the completion events.
        content().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(List.of("loadSuccess", "onAdShow", "onAdClick", "videoComplete", "videoReward", "videoClose"), events);
    }

    @Test
    public void withoutInitOrForCsjTheVideoFailsToLoad() {
        video().showVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loadFail"), events);

        initAds();
        SceneUtil.setCsjAdProbability(1);
        video().showVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loadFail", "loadFail"), events);
    }
}
