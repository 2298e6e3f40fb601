/*
 * Base class for the task center tests. It syncs a user, opens TaskCenterActivity and reads a
 * row's views by task id, where ids 101 to 107 map to adapter positions 0 to 6. report sends one
 * report and waits until either callback answers, so later steps see the server's state. open must
 * run before coins, view, text, button, tap, usageAccess and installPartner, which use center or
 * list.
 */
package com.peldevo.taskcenter.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.SceneTest;
import com.peldevo.scenemodule.adutil.ShowVideoUtilTest;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;
import com.velrizo.le_ju_yun_plugin.activity.TaskCenterActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.Consumer;

/**
 * Opens the task center of a synced user and reads its rows: the server's tasks 101 to 107.
 */
public abstract class TaskCenterTest extends SceneTest {
    protected static final String PARTNER = "com.demo.partner";
    protected static final ComponentName PARTNER_MAIN = new ComponentName(PARTNER, PARTNER + ".MainActivity");
    protected ActivityController<TaskCenterActivity> controller;
    protected TaskCenterActivity center;
    private RecyclerView list;

    protected void syncUser() {
        assertTrue(sync("user-a"));
        // Both package fields are static and keep their values across tests, so they are cleared
        // for each user.
        TaskCenterItemEvent.laxinPkgInstalled = TaskCenterItemEvent.pullAlivePkg = "";
        ShowVideoUtilTest.initAds();
    }

    protected void open() {
        controller = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        center = controller.get();
        list = center.findViewById(R.id.rv_task_daily);
        // Seven rows means the task list has arrived; before that, reading a row by position would
        // find no holder.
        await(() -> list.getAdapter().getItemCount() == 7);
    }

    /** Sends a report and runs the main looper until it is answered. */
    protected static void report(Consumer<ReportListener> send) {
        boolean[] answered = {false};
        send.accept(new ReportListener() {
            @Override
            public void reportSuccess(String response) {
                answered[0] = true;
            }

            @Override
            public void reportFail() {
                answered[0] = true;
            }
        });
        // A failed report ends the wait too, so report itself never asserts the outcome; the
        // caller's assertions do.
        await(() -> answered[0]);
    }

    protected String coins() {
        return ((TextView) center.findViewById(R.id.tv_task_gold)).getText().toString();
    }

    protected <T extends View> T view(int taskId, int viewId) {
        // Scrolling and then idling lays the row out, because findViewHolderForAdapterPosition
        // gives null for rows that are not laid out; for example, task 107 is position 6.
        list.scrollToPosition(taskId - 101);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(taskId - 101).itemView.findViewById(viewId);
    }

    protected String text(int taskId, int viewId) {
        TextView view = view(taskId, viewId);
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // layout also yields "hidden".
        return view.isShown() ? view.getText().toString() : "hidden";
    }

    /** The task's button: its text, or "hidden" while the countdown shows. */
    protected String button(int taskId) {
        return text(taskId, R.id.btn_play);
    }

    protected void tap(int taskId) {
        view(taskId, R.id.btn_play).performClick();
    }

    /**
     * mode is an AppOpsManager MODE_ constant for this app's usage-stats op.
     */
    protected void usageAccess(int mode) {
        center.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                center.getPackageName(), mode);
    }

    /**
     * Registers PARTNER_MAIN with a main/launcher filter, so a launch intent for the partner
     * package resolves to it.
     */
    protected void installPartner() {
        ShadowPackageManager packages = shadowOf(center.getPackageManager());
        packages.addActivityIfNotPresent(PARTNER_MAIN);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(PARTNER_MAIN, launcher);
    }
}
