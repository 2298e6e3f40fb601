/*
 * Taps rows of the daily task list and follows what each task type does, using TaskCenterTest's
 * helpers: syncUser and open to show the list, tap by task id, button and text to read a row, and
 * coins for the balance. Video tasks play for 15 seconds, pay 10 coins, then hide the button for a
 * 30-second cooldown. Web, scratch and idiom tasks start their screens for a result. App tasks
 * download the app, launch it or ask for usage access. Time moves on through idleFor on the main
 * looper, and server replies are awaited.
 */
package com.peldevo.taskcenter.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.NoHeaderWebActivity;
import com.peldevo.scenemodule.activity.PackageUsageAct;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.fragment.TaskCenterTest;
import com.peldevo.taskcenter.util.ActionReportUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskDailyAdapterTest extends TaskCenterTest {

    /**
     * Moves the main looper's clock on, running any timers due within the given seconds.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Takes the next activity started from center and returns its class name.
     */
    private String started() {
        return shadowOf(center).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachVideoViewPaysAndCoolsDownUntilTheLastViewEndsTheTask() {
        syncUser();
        open();
        // Three views complete task 101. Each view pays 10 coins, so after view n the balance is
        // 10n (20 after the second) and the progress text reads n.
        for (int view = 1; view <= 3; view++) {
            Dialog before = ShadowDialog.getLatestDialog();
            tap(101);
            idleFor(15);
            // A new reward dialog, rather than the one left from the previous round, shows the
            // view was paid.
            await(() -> ShadowDialog.getLatestDialog() != before);
            assertEquals("+10金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_num)).getText().toString());
            assertEquals("" + view, text(101, R.id.leto_tv_progress));
            int total = 10 * view;
            await(() -> coins().equals("" + total));
            // Between views the button is hidden and 30 more seconds bring it back; the third view
            // ends the task instead.
            if (view < 3) {
                assertEquals("hidden", button(101));
                idleFor(30);
                assertEquals("去完成", button(101));
            }
        }
        assertEquals("已完成", button(101));
    }

    @Test
    public void aVideoRowBoundAgainCountsOnAndItsHolderBoundToAnotherRowForgetsTheCountdown() {
        syncUser();
        open();
        RecyclerView list = center.findViewById(R.id.rv_task_daily);
        tap(101);
        idleFor(15);
        await(() -> coins().equals("10"));
        // By the time row 0 is bound again, 20 seconds of the 30-second cooldown have passed.
        // Eleven more make 31, so the button coming back shows the rebind kept the running
        // countdown; a restart would have needed 30 more seconds.
        idleFor(20);
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        idleFor(11);
        assertEquals("去完成", button(101));

        tap(101);
        idleFor(15);
        await(() -> coins().equals("20"));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The same holder is now bound to row 6. Thirty-one seconds later it still shows row 6's
        // try-for-10-seconds text, so the old countdown no longer writes into it.
        list.getAdapter().bindViewHolder(holder, 6);
        idleFor(31);
        assertEquals("试玩10秒", ((TextView) holder.itemView.findViewById(R.id.btn_play)).getText().toString());
    }

    @Test
    public void webAndIdiomTasksOpenTheirScreensAndTheListReloadsOnReturn() {
        syncUser();
        open();
        tap(102);
        // Waiting on hasReport lets the tap's report finish before the started intent is read.
        await(() -> ActionReportUtil.hasReport);
        Intent web = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(NoHeaderWebActivity.class.getName(), web.getComponent().getClassName());
        // The web URL must carry a b parameter made of word characters and dashes.
        assertTrue(web.getStringExtra("url").matches("https://tasks\\.example/index\\.php/h5/task\\?b=[\\w-]+"));
        tap(103);
        assertTrue(shadowOf(center).getNextStartedActivityForResult().intent.getStringExtra("url")
                .matches("http://renwu\\.example/index\\.php/guaka\\?backshow=1&b=[\\w-]+"));
        tap(104);
        IntentForResult idiom = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(IdiomGameActivity.class.getName(), idiom.intent.getComponent().getClassName());
        // The idiom task's row sits at position 3, which the game returns when it exits.
        assertEquals(3, idiom.intent.getIntExtra("position", 0));

        // meanwhile the server has made task 105 claimable: the return reloads the list
        report(l -> ActionReportUtil.updateCPDState(activity, "http://renwu.example/index.php/zpzkw/pgy_award", "105", l));
        shadowOf(center).receiveResult(idiom.intent, Constants.RESULT_TASK, null);
        await(() -> button(105).equals("点击领取"));
    }

    @Test
    public void appTasksDownloadOrOpenTheAppAndAskForUsageAccessFirst() throws Exception {
        syncUser();
        open();
        // FileProvider keeps an earlier test's files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Without the partner app installed, tapping 105 starts an ACTION_VIEW intent for the
        // download; the test waits for it because it comes after an asynchronous step.
        tap(105);
        await(() -> shadowOf(center.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(center).getNextStartedActivity().getAction());

        installPartner();
        // With the app installed, the tap launches it and hides the button, and 15 seconds later
        // the reward can be claimed.
        tap(105);
        assertEquals(PARTNER_MAIN, shadowOf(center).getNextStartedActivity().getComponent());
        assertEquals("hidden", button(105));
        idleFor(15);
        await(() -> button(105).equals("点击领取"));

        // While usage access is ignored, tasks 106 and 107 both send the user to PackageUsageAct
        // first.
        usageAccess(AppOpsManager.MODE_IGNORED);
        tap(106);
        assertEquals(PackageUsageAct.class.getName(), started());
        tap(107);
        assertEquals(PackageUsageAct.class.getName(), started());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        tap(107);
        assertEquals(PARTNER_MAIN, shadowOf(center).getNextStartedActivity().getComponent());
        // Once access is allowed, 106 shows a dialog whose begin button adds a view to the content
        // frame; clicking that last child starts MyService.
        tap(106);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_begin_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = center.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(MyService.class.getName(), shadowOf(center.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
