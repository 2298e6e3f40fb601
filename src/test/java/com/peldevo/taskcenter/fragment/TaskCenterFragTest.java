/*
 * Drives the task center screen opened by TaskCenterTest against the server. The tests check the
 * daily rows and buttons, that a claim pays once and that a refused claim changes nothing. They
 * also check that ten seconds of foreground use of the partner app make task 107 claimable on
 * return. Each test sends its reports with report before the screen reads them, so the server
 * already holds them.
 */
package com.peldevo.taskcenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.activity.ExchangeActivity;
import com.peldevo.scenemodule.activity.MyGoldActivity;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.taskcenter.util.ActionReportUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterFragTest extends TaskCenterTest {

    @Test
    public void theDailyTasksAndTheCoinsAreShownAndTheCoinScreensOpen() {
        syncUser();
        // A single video report before opening, so row 101 shows a progress of 1 out of 3 and its
        // button stays hidden.
        report(l -> ActionReportUtil.updateVideoTimes(activity, 2, l));
        open();
        // The coin total is filled in asynchronously, so the test waits for it before it reads any
        // row.
        await(() -> coins().equals("10"));
        assertEquals("看视频领金币", text(101, R.id.task_title));
        assertEquals("10", text(101, R.id.coin));
        assertEquals("每看完一个视频得10金币", text(101, R.id.task_desc));
        assertEquals("1", text(101, R.id.leto_tv_progress));
        assertEquals("3", text(101, R.id.leto_tv_total_progress));
        assertEquals("hidden", button(101));
        assertEquals("去完成", button(105));
        assertEquals("hidden", text(105, R.id.leto_tv_progress));
        assertEquals("去完成", button(106));
        assertEquals("试玩10秒", button(107));
        // a holder recycled from a row without progress shows the video task's
        RecyclerView list = center.findViewById(R.id.rv_task_daily);
        // Position 4 is task 105 (105 − 101), whose progress is hidden; rebinding that holder to
        // position 0 must make the progress layout visible again.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(4);
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.leto_progress_layout).getVisibility());

        // a click that no finger made is ignored
        view(102, R.id.btn_play).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        assertNull(shadowOf(center).getNextStartedActivity());
        // hasReport staying false shows that no report went out for the ignored click either.
        assertFalse(ActionReportUtil.hasReport);

        center.findViewById(R.id.tv_task_gold_detail).performClick();
        Intent gold = shadowOf(center).getNextStartedActivity();
        assertEquals(MyGoldActivity.class.getName(), gold.getComponent().getClassName());
        assertEquals("金币", gold.getStringExtra("unit"));
        center.findViewById(R.id.tv_task_exchange).performClick();
        assertEquals(ExchangeActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        // back at the front, the coins and the tasks are the server's
        report(l -> ActionReportUtil.updateCPDState(activity, "http://renwu.example/index.php/zpzkw/pgy_award", "105", l));
        report(l -> ActionReportUtil.updateVideoTimes(activity, 2, l));
        controller.pause().resume();
        await(() -> coins().equals("20") && button(105).equals("点击领取"));
    }

    @Test
    public void aClaimPaysTheTaskOnceAndARefusalLeavesItAsItWas() {
        syncUser();
        // Tasks 105 and 107 are reported before opening, so both rows offer a claim while the
        // total is still 0.
        report(l -> ActionReportUtil.updateCPDState(activity, "http://renwu.example/index.php/zpzkw/pgy_award", "105", l));
        report(l -> ActionReportUtil.updateAliveState(activity, PARTNER, l));
        open();
        await(() -> coins().equals("0"));
        assertEquals("点击领取", button(105));
        // Claiming 105 opens the reward dialog and updates the button and the total to 50 in
        // place.
        tap(105);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("+50金币", ((TextView) notice.findViewById(R.id.tv_coin_num)).getText().toString());
        assertEquals("已完成", button(105));
        assertEquals("50", coins());

        // task 107 is claimed elsewhere first
        boolean[] claimed = {false};
        // The claim goes straight to the server with the request the row uses, so the row still
        // offers 107 while the server has already paid it.
        OkNetUtils.getBasePostRequest(activity, Constants.taskReceveCoinUrl).params("task_id", 107)
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        claimed[0] = true;
                    }
                });
        await(() -> claimed[0]);
        tap(107);
        // The refusal shows as a toast; the row, the total and the last dialog stay unchanged, so
        // no second reward dialog was opened.
        await(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点击领取", button(107));
        assertEquals("50", coins());
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backFromTenSecondsInTheWokenAppTheTaskIsReportedAndClaimable() {
        syncUser();
        open();
        // Usage access is granted and the partner gets a launcher activity, so tapping 107 can
        // start it.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        installPartner();
        tap(107);
        assertEquals(PARTNER_MAIN, shadowOf(center).getNextStartedActivity().getComponent());
        // Stopping the screen models leaving for the partner app; the usage record then gives the
        // partner ten seconds in the foreground, ending now.
        controller.pause().stop();
        long now = System.currentTimeMillis();
        shadowOf(center.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(PARTNER).setFirstTimeStamp(now - 10000)
                        .setLastTimeStamp(now).setTotalTimeInForeground(10000).build());
        controller.restart().resume();
        await(() -> button(107).equals("点击领取"));
    }
}
