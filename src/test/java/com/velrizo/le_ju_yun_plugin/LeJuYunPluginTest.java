/*
 * Talks to the plugin over its method channel through DartSide, as the Flutter side would, for
 * init, syncAccount, showSplash, rewardVideo, goTaskCenter and an unknown method. call sends a
 * method and waits until the reply is answered. opened takes the intent the plugin started from
 * dart.activity and builds that screen from it, because Robolectric only records a start. Each
 * test begins with cleared ad configuration and a new DartSide, which is closed afterwards.
 */
package com.velrizo.le_ju_yun_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.flower_seed_app.DartSide;
import com.peldevo.scenemodule.SceneTest;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.util.PreferencesUtils;
import com.velrizo.le_ju_yun_plugin.activity.SplashActivity;
import com.velrizo.le_ju_yun_plugin.activity.TaskCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeJuYunPluginTest extends SceneTest {
    private static final String CHANNEL = "le_ju_yun_plugin";
    private DartSide dart;

    @Before
    public void startApp() {
        // The ad fields are static, so they are cleared to make each test start as if init had
        // never run.
        AdConfigUtil.gdtInfo = null;
        AdConfigUtil.gdtAppId = AdConfigUtil.ksAppId = AdConfigUtil.ksScreenId = null;
        dart = new DartSide();
    }

    @After
    public void closeApp() {
        dart.close();
    }

    private Object call(String method, Object arguments) {
        DartSide.Reply reply = dart.send(CHANNEL, method, arguments);
        await(() -> reply.answered);
        return reply.value;
    }

    private Object syncAccount(String userId) {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("userId", userId);
        arguments.put("channelId", "ch1");
        return call("syncAccount", arguments);
    }

    /** The screen the last call opened, started as Android would. */
    private <T extends android.app.Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void appStartsAndInitRepliesTrue() {
        assertEquals(true, call("init", null));
        // init must fill the ad configuration; one of its values is checked here.
        assertEquals("YOUR_KS_SCREEN_ID", AdConfigUtil.ksScreenId);
    }

    @Test
    public void syncAccountAfterInitCreatesTheUserAndFailsWithTheServerDown() {
        call("init", null);
        assertEquals(true, syncAccount("flutter-user"));
        assertEquals("flutter-user", ConfigUtil.channel_user_id);
        // The sync stores an oaid of 36 characters and saves uid 1 in preferences for the first
        // user.
        assertEquals(36, ConfigUtil.oaid.length());
        assertEquals(1, PreferencesUtils.getIntSp(dart.activity, Constants.SP_UID));
        server.stop();
        assertEquals(false, syncAccount("other-user"));
    }

    @Test
    public void showSplashRepliesTrueWhenTheAdClosesAndFalseBeforeInit() {
        // Before init the splash screen still opens, and its reply is false once the main looper
        // has run.
        DartSide.Reply beforeInit = dart.send(CHANNEL, "showSplash", null);
        opened(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, beforeInit.value);

        call("init", null);
        DartSide.Reply reply = dart.send(CHANNEL, "showSplash", null);
        SplashActivity splash = opened(SplashActivity.class);
        // Three seconds of looper time let the splash ad close, which answers true and finishes
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(true, reply.value);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rewardVideoRepliesAfterTheRewardAndFailsBeforeInit() {
        Map<?, ?> beforeInit = (Map<?, ?>) call("rewardVideo", null);
        assertEquals(false, beforeInit.get("success"));
        assertEquals("观看视频失败", beforeInit.get("message"));

        call("init", null);
        DartSide.Reply reply = dart.send(CHANNEL, "rewardVideo", null);
        // Fifteen seconds of looper time pass before the reply is read, as a map of success and
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Map<?, ?> watched = (Map<?, ?>) reply.value;
        assertEquals(true, watched.get("success"));
        assertEquals("完成观看", watched.get("message"));
    }

    @Test
    public void goTaskCenterOpensTheSyncedUsersTasks() {
        call("init", null);
        syncAccount("flutter-user");
        // call rather than send, because goTaskCenter answers at once with null; the task screen
        // then shows the synced user's seven rows.
        DartSide.Reply reply = dart.call(CHANNEL, "goTaskCenter", null);
        assertTrue(reply.answered);
        assertNull(reply.value);
        RecyclerView tasks = opened(TaskCenterActivity.class).findViewById(R.id.rv_task_daily);
        await(() -> tasks.getAdapter().getItemCount() == 7);
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        // A method that the plugin does not handle is answered as not implemented.
        assertTrue(dart.call(CHANNEL, "logout", null).notImplemented);
    }
}
