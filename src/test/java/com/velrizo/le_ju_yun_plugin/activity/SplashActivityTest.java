/*
 * Checks the splash screen's answers to the listener set with setSplashListen, collected in
 * states. The answer is true once the ad has shown and closed, and false without ad configuration
 * or when the screen is left early. initSplash gives the GDT config a splash slot and initialises
 * the app id, both of which the ad needs before it can show.
 */
package com.velrizo.le_ju_yun_plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.peldevo.scenemodule.SceneUtil;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.model.GDTInfo;
import com.velrizo.le_ju_yun_plugin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final List<Boolean> states = new ArrayList<>();

    @Before
    public void setUp() {
        // The static ad configuration is cleared before each test, so a splash without initSplash
        // has no ad.
        AdConfigUtil.gdtInfo = null;
        AdConfigUtil.gdtAppId = null;
        SplashActivity.setSplashListen(states::add);
    }

    private static void initSplash() {
        GDTInfo info = new GDTInfo();
        info.setGDT_SplashId("gdt-splash");
        SceneUtil.initGDTConfig(info);
        SceneUtil.initGDTAd(null, "gdt-app");
    }

    @Test
    public void splashAdShowsThenClosesAndReportsTrue() {
        initSplash();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the ad view is in the container, but nothing has been answered yet.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.splash_fl)).getChildCount());
        assertTrue(states.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(true), states);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRotatedSplashAnswersAtItsAdsCloseAndOneLeftByBackAnswersFalseOnce() {
        initSplash();
        // recreate replaces the first activity with a new one, and the list still receives a
        // single true.
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(true), states);

        // The listener is set again for the second splash; back and destroy before the ad closes
        // must add exactly one false, and the later close adds nothing.
        SplashActivity.setSplashListen(states::add);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(true, false), states);
    }

    @Test
    public void splashWithoutInitReportsFalse() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), states);
        assertTrue(activity.isFinishing());
    }
}
