/*
 * Shared setup for tests of the exchange and coin screens, each starting with user-a synced. earn
 * and convert build account state through the same report and post calls the SDK uses, waiting on
 * the main looper for each reply. The static helpers open the store, tap rows, drag lists and read
 * the latest dialog, so tests drive the screens as a user would.
 */
package com.peldevo.scenemodule;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.peldevo.scenemodule.activity.ExchangeActivity;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportListener;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.TaskCenterItemEvent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedList;

import server.SceneServer;

/** Base of the exchange and coins screens' tests, each with a synced user: coins, requests, gestures. */
public abstract class ScreenTest extends SceneTest {

    @Before
    public void syncUser() {
        // JUnit runs the superclass's @Before first, so the server and activity already exist
        // here.
        assertTrue(sync("user-a"));
    }

    /** Three videos (30 coins); with tasks also the download, install and wake tasks claimed (120). */
    protected void earn(boolean tasks) {
        // An array holds the count so the anonymous listener can change it.
        int[] done = {0};
        ReportListener counted = new ReportListener() {
            @Override
            public void reportSuccess(String response) {
                done[0]++;
            }

            @Override
            public void reportFail() {
                fail("report refused");
            }
        };
        for (int i = 0; i < 3; i++) {
            // Each report is asynchronous; counted tallies the replies, and any refusal fails the
            // test.
            ActionReportUtil.updateVideoTimes(activity, 2, counted);
        }
        if (tasks) {
            // Sets a static TaskCenterItemEvent value before the task reports; it stays set after
            // the test ends.
            TaskCenterItemEvent.logidStep2 = "lx-1";
            ActionReportUtil.updateCPDState(activity, Constants.CPDTaskReport, "105", counted);
            ActionReportUtil.updateLaxinState(activity, "com.demo.partner", counted);
            ActionReportUtil.updateAliveState(activity, "com.demo.partner", counted);
        }
        // Three video reports, plus three task reports when tasks is set, gives six replies in
        // all.
        await(() -> done[0] == (tasks ? 6 : 3));
        // Claims task ids 105, 106 and 107 in turn, only when tasks is set; each post waits for
        // its reply.
        for (int id = 105; tasks && id <= 107; id++) {
            post(Constants.taskReceveCoinUrl, "task_id", "" + id);
        }
    }

    /** Posts the form to url as the SDK does (with b); the reply's data. */
    protected JsonElement post(String url, String... form) {
        // Starts from the SDK's base POST request and adds form pairs; an odd-length form makes
        // the last key throw ArrayIndexOutOfBoundsException.
        PostRequest<JsonObject> request = OkNetUtils.getBasePostRequest(activity, url);
        for (int i = 0; i < form.length; i += 2) {
            request.params(form[i], form[i + 1]);
        }
        JsonObject[] reply = {null};
        request.execute(new NormalTypeCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(Response<JsonObject> response) {
                reply[0] = response.body();
            }
        });
        // Only onSuccess is overridden, so a failed request never fills reply and the await fails
        // after 10 seconds.
        await(() -> reply[0] != null);
        // Returns only the data member, which is null if the reply has none.
        return reply[0].get("data");
    }

    /** Exchanges the offline product c01 (10 coins) n times; the codes, newest first. */
    protected LinkedList<String> convert(int n) {
        LinkedList<String> codes = new LinkedList<>();
        while (codes.size() < n) {
            // push adds at the head, so after three exchanges the latest code comes first.
            codes.push(post(Constants.get_ProductcodeUrl, "product_id", "c01", "product_price", "10").getAsJsonObject().get("code").getAsString());
        }
        return codes;
    }

    protected void restartServer() {
        // Stored in the field so stopServer stops this server. user-a is synced again against it,
        // and the sync result is not checked.
        server = SceneServer.start();
        System.setProperty("scene.server", server.url());
        sync("user-a");
    }

    /** The store's product list once loaded. */
    protected static RecyclerView store() {
        RecyclerView list = Robolectric.buildActivity(ExchangeActivity.class).setup().get().findViewById(R.id.recy_exchange_history);
        // Builds a new ExchangeActivity on each call and waits for its product list to load.
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps a product's button; the screen it started, if any. */
    protected static Intent tapProduct(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.btn_play).performClick();
        return next();
    }

    protected static Intent next() {
        // Reads the application's queue of started activities, so a start from any activity is
        // seen; returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Scrolls list to its start (dy > 0) or end, then drags a finger over its parent by dy pixels. */
    protected static void drag(RecyclerView list, int dy) {
        View view = (View) list.getParent();
        // Positive dy drags downward, so the list first goes to its top; negative dy goes to the
        // end.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Six events 20 ms apart: down at the centre, four moves of a quarter of dy each, then up
        // at the last spot. With dy 400, the finger passes 100, 200, 300 and 400 px down.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x, y + dy * Math.min(i, 4) / 4f, 0));
        }
        // Three seconds of looper time let any refresh or load started by the gesture finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling and idling lay the row out so its holder exists; an off-screen row would give
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View dialog() {
        // The decor view of the most recently shown dialog, from which text() can read its fields.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
