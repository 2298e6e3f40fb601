/*
 * Runs the whole app once under Robolectric and prints each reply in the order a Dart client would
 * make the calls. It starts the server replacement and points scene.server at it, then exercises
 * the identity plug-in. Next come the scene plug-in's init, account sync, splash, reward video and
 * task center. Each screen a call starts is opened, and the main looper runs long enough for it to
 * finish. The userId, channelId and certifyId properties override the defaults.
 */
package com.example.flower_seed_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.identity.platform.api.IdentityPlatform;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.SceneTest;
import com.velrizo.le_ju_yun_plugin.activity.SplashActivity;
import com.velrizo.le_ju_yun_plugin.activity.TaskCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import server.SceneServer;

/**
 * The README's start: runs the app against the server replacement as its Dart side would, and
 * prints each reply and each screen a call opens.
 * mvn -B test -Dtest=AppExample [-DuserId=...] [-DchannelId=...] [-DcertifyId=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    private static final String IDENTITY = "aliyun_identityface_plugin";
    private static final String SCENE = "le_ju_yun_plugin";
    private DartSide dart;

    @Test
    public void run() {
        SceneServer server = SceneServer.start();
        // Set before DartSide starts MainActivity, so the setting is in place when the app starts.
        System.setProperty("scene.server", server.url());
        System.out.println("server replacement at " + server.url());
        dart = new DartSide();
        String certifyId = System.getProperty("certifyId", "certify-0001");
        print(IDENTITY, "init", dart.call(IDENTITY, "init", null));
        print(IDENTITY, "getMetaInfo", dart.call(IDENTITY, "getMetaInfo", null));
        // The first faceVerify runs with nobody seen and the second after seePerson, so the output
        // shows a failure, then a success for the same id.
        print(IDENTITY, "faceVerify " + certifyId, dart.call(IDENTITY, "faceVerify", certifyId));
        IdentityPlatform.getInstance().seePerson("张三", "110101199001011234");
        print(IDENTITY, "faceVerify " + certifyId + " (a person in front of the camera)", dart.call(IDENTITY, "faceVerify", certifyId));
        print(IDENTITY, "faceVerify with an empty certify id", dart.call(IDENTITY, "faceVerify", ""));
        print(IDENTITY, "scan (unknown method)", dart.call(IDENTITY, "scan", null));

        // Scene calls use send plus answer because their replies come from other threads; answer
        // runs the looper until the reply is in.
        print(SCENE, "init", answer(dart.send(SCENE, "init", null)));
        HashMap<String, Object> account = new HashMap<>();
        account.put("userId", System.getProperty("userId", "flutter-user-1"));
        account.put("channelId", System.getProperty("channelId", "channel-1"));
        print(SCENE, "syncAccount " + account, answer(dart.send(SCENE, "syncAccount", account)));

        // send returns before the splash is over. open starts the SplashActivity the call asked
        // for, and three seconds of looper time pass before the reply is printed.
        DartSide.Reply splash = dart.send(SCENE, "showSplash", null);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print(SCENE, "showSplash", splash);

        DartSide.Reply video = dart.send(SCENE, "rewardVideo", null);
        // The first idle runs the call itself; the next 15 seconds of looper time let the video
        // end before its reply is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  the reward video plays in MainActivity for 15 s");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        print(SCENE, "rewardVideo", video);

        print(SCENE, "goTaskCenter", dart.call(SCENE, "goTaskCenter", null));
        // goTaskCenter answers at once; open then builds the TaskCenterActivity it started and
        // takes the daily task list from it.
        RecyclerView tasks = open().findViewById(R.id.rv_task_daily);
        // Waits until the task list has loaded at least one row.
        SceneTest.await(() -> tasks.getAdapter().getItemCount() > 0);
        for (int i = 0; i < tasks.getAdapter().getItemCount(); i++) {
            // Scrolling each row into view and idling makes the list create and bind its holder,
            // so rows below the fold do not come back null.
            tasks.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = tasks.findViewHolderForAdapterPosition(i).itemView;
            System.out.println("  task: " + text(row, R.id.task_title) + " +" + text(row, R.id.coin) + " [" + text(row, R.id.btn_play) + "]");
        }
        print(SCENE, "logout (unknown method)", dart.call(SCENE, "logout", null));
        dart.close();
        server.stop();
    }

    /** Starts the screen the last call asked for, as Android would, and says which it is. */
    private Activity open() {
        // Takes the latest activity start recorded on MainActivity; if the last call started none,
        // this is null and the next line throws.
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        System.out.println("  opens " + name);
        // Any name other than SplashActivity is built as TaskCenterActivity, the two screens the
        // calls above open.
        Class<? extends Activity> screen = name.equals(SplashActivity.class.getName()) ? SplashActivity.class : TaskCenterActivity.class;
        // setup takes the screen through create, start and resume with the recorded intent, as a
        // real launch would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static DartSide.Reply answer(DartSide.Reply reply) {
        // Fails with "timed out" after 10 seconds without a reply.
        SceneTest.await(() -> reply.answered);
        return reply;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void print(String channel, String call, DartSide.Reply reply) {
        // A reply prints as its value, as "error" with its code, or as "not implemented".
        System.out.println("[" + channel + "] " + call + " -> " + reply);
    }
}
