/*
 * Checks two task-center helpers: opening a web task from a fragment and getting its result back,
 * and finding and launching another installed app. The web test hosts a TaskFragment in a
 * FragmentActivity and reads the intent Utils started for a result. It builds NoHeaderWebActivity
 * from that intent, then feeds the web screen's result back through the host after finish. AppUtil
 * runs against Robolectric's package manager, where the partner app exists only once its main
 * activity and a launcher filter are registered.
 */
package com.peldevo.scenemodule.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.NoHeaderWebActivity;
import com.peldevo.scenemodule.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {

    /** Stands where the task center's fragment will: keeps the result it is given. */
    public static class TaskFragment extends Fragment {
        /**
         * Each field keeps the last value onActivityResult received; the defaults of zero and null
         * mean no result has arrived.
         */
        int requestCode;
        int resultCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Test
    public void webTaskOpensTheWebScreenAndReturnsTypeAndPosition() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        TaskFragment fragment = new TaskFragment();
        // commitNow attaches the fragment at once, and a fragment must be attached before it can
        // start an activity for a result.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "task").commitNow();
        String url = "https://tasks.example/index.php/h5/task?b=abc";
        Utils.gotoNoHeaderWebActivityParam(fragment, url, false, 1, 3);

        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        NoHeaderWebActivity web = Robolectric.buildActivity(NoHeaderWebActivity.class, sent.intent).setup().get();
        assertNull(web.getActionBar());
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        web.finish();
        // Delivering the result against the started intent lets the host route it to the fragment
        // that asked, which then sees REQUEST_TASK and the web screen's type and position.
        shadowOf(host).receiveResult(sent.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals(Constants.REQUEST_TASK, fragment.requestCode);
        assertEquals(Constants.RESULT_TASK, fragment.resultCode);
        assertEquals(1, fragment.data.getIntExtra("type", 0));
        assertEquals(3, fragment.data.getIntExtra("position", 0));
    }

    @Test
    public void anInstalledAppIsFoundAndItsLaunchActivityStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AppUtil.isInstall(app, "com.demo.partner"));

        ComponentName main = new ComponentName("com.demo.partner", "com.demo.partner.MainActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Both the activity and a MAIN/LAUNCHER filter are registered; after that, isInstall turns
        // true and launchApp starts this activity.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        assertTrue(AppUtil.isInstall(app, "com.demo.partner"));

        AppUtil.launchApp(app, "com.demo.partner", "");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
