/*
 * Checks ActionReportUtil's report calls against the server. These cover the active report only
 * after a sync, the video count up to the task's limit and the logid each task report answers
 * with. They also cover failure for an unknown user or a stopped server. Each call gets an
 * Outcome, whose await waits through SceneTest.await until either callback has set value.
 */
package com.peldevo.taskcenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldevo.scenemodule.SceneTest;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.ReportListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionReportUtilTest extends SceneTest {

    /** Records what a report reached: the logid on success, "fail" otherwise. */
    static class Outcome implements ReportListener {
        String value;

        @Override
        public void reportSuccess(String response) {
            value = response;
        }

        @Override
        public void reportFail() {
            value = "fail";
        }

        String await() {
            SceneTest.await(() -> value != null);
            return value;
        }
    }

    @Test
    public void activeReportIsSentOnlyAfterASyncOfThisRun() {
        assertTrue(sync("user-a"));
        // With the channel user id cleared, the first active report goes unsent; the following
        // sync of user-b must not send it either, and only the call after that sync sets
        // hasReport.
        ConfigUtil.channel_user_id = "";
        ActionReportUtil.activeReport(activity);
        assertTrue(sync("user-b"));
        assertFalse(ActionReportUtil.hasReport);

        ActionReportUtil.activeReport(activity);
        await(() -> ActionReportUtil.hasReport);
    }

    @Test
    public void videoTimesCountUntilTheTaskIsDone() {
        assertTrue(sync("user-a"));
        // The video task takes three reports, each answered with an empty logid; the fourth is
        // refused because the task is done.
        for (int i = 0; i < 3; i++) {
            Outcome outcome = new Outcome();
            ActionReportUtil.updateVideoTimes(activity, 2, outcome);
            assertEquals("", outcome.await());
        }
        Outcome fourth = new Outcome();
        ActionReportUtil.updateVideoTimes(activity, 2, fourth);
        assertEquals("fail", fourth.await());
    }

    @Test
    public void taskReportsMarkTheNamedTaskAndReturnItsLogid() {
        assertTrue(sync("user-a"));
        Outcome cpd = new Outcome();
        ActionReportUtil.updateCPDState(activity, "http://renwu.example/index.php/zpzkw/pgy_award", "105", cpd);
        assertEquals("xz-105", cpd.await());

        // The laxin report is expected to answer with the logid preset here.
        TaskCenterItemEvent.logidStep2 = "lx-1";
        Outcome laxin = new Outcome();
        ActionReportUtil.updateLaxinState(activity, "com.demo.partner", laxin);
        assertEquals("lx-1", laxin.await());

        Outcome alive = new Outcome();
        ActionReportUtil.updateAliveState(activity, "com.demo.partner", alive);
        assertEquals("lh-107", alive.await());

        Outcome unknown = new Outcome();
        // A task id that the server does not know ends in reportFail.
        ActionReportUtil.updateCPDState(activity, "http://renwu.example/index.php/zpzkw/pgy_award", "999", unknown);
        assertEquals("fail", unknown.await());
    }

    @Test
    public void reportsOfAnUnknownUserOrWithTheServerDownFail() {
        // No sync has happened yet, so the server has no such user.
        Outcome unknownUser = new Outcome();
        ActionReportUtil.updateAliveState(activity, "com.demo.partner", unknownUser);
        assertEquals("fail", unknownUser.await());

        assertTrue(sync("user-a"));
        server.stop();
        Outcome down = new Outcome();
        ActionReportUtil.updateVideoTimes(activity, 2, down);
        assertEquals("fail", down.await());
    }
}
