/*
 * Checks that a service started for a synced user records the first package the system reports as
 * added and then stops itself. It also checks that the install counts on the server, because the
 * user's task 106 can then be claimed. claimInstallTask posts the claim and waits through await
 * until the callback has filled a one-slot array.
 */
package com.peldevo.taskcenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.SceneTest;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest extends SceneTest {

    @Test
    public void theNextInstalledPackageIsKeptReportedAndTheServiceStops() {
        assertTrue(sync("user-a"));
        // Cleared so that the assertion below can only pass if the broadcast handler writes the
        // package name; logidStep2 is preset for the report that the install triggers.
        TaskCenterItemEvent.laxinPkgInstalled = "";
        TaskCenterItemEvent.logidStep2 = "lx-1";
        MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.partner")));
        // The broadcast is delivered on the main looper, so the looper is idled before the static
        // field and the stop state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.demo.partner", TaskCenterItemEvent.laxinPkgInstalled);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // await calls the claim again until it returns true, so a claim the server refuses at
        // first does not end the test.
        await(this::claimInstallTask);
    }

    /** Claims the user's install task (106): the server allows it once the install is reported. */
    private boolean claimInstallTask() {
        // A one-element array lets the anonymous callback hand the reply back, because the
        // callback cannot assign a local variable.
        NormalCallBack[] reply = new NormalCallBack[1];
        OkNetUtils.getBasePostRequest(activity, Constants.taskReceveCoinUrl).params("task_id", 106)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        reply[0] = response.body();
                    }
                });
        await(() -> reply[0] != null);
        return reply[0].getStatus() == 1;
    }
}
