package com.peldevo.scenemodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.SyncCompleteListener;
import com.peldevo.taskcenter.util.ActionReportUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.SceneServer;

/**
 * Base of the SDK's tests: a fresh server replacement behind the scene.server setting, an
 * activity, and no synced user.
 */
public abstract class SceneTest {
    protected SceneServer server;
    protected Activity activity;

    @Before
    public void startServer() {
        server = SceneServer.start();
        System.setProperty("scene.server", server.url());
        ConfigUtil.channel_id = ConfigUtil.channel_user_id = ConfigUtil.oaid = "";
        ActionReportUtil.hasReport = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("scene.server");
    }

    /** Runs the main looper until done says so; requests are answered on other threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Syncs a user of channel "ch1"; returns whether the server took it. */
    protected boolean sync(String userId) {
        Boolean[] result = new Boolean[1];
        SceneUtil.syncAccount(activity, "ch1", userId, "oaid-1", new SyncCompleteListener() {
            @Override
            public void syscSuccess() {
                result[0] = true;
            }

            @Override
            public void syscFail() {
                result[0] = false;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }
}
