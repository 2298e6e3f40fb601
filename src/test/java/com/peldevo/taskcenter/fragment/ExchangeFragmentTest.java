/*
 * Covers the exchange store that store() shows: the product list with its online and offline tabs,
 * paging and refreshing, the history buttons, and the offline exchange dialogs. The list starts
 * with ten products, a drag of -300 adds the remaining two, and a drag of 300 reloads the first
 * page. On the offline tab, History opens ExchangeHistoryAct_ZKW; on the online tab, it opens
 * ExchangeOnlineHistoryActivity with the coin unit. A refresh the server refuses leaves an empty
 * list, and an offline exchange ends in a code dialog or a not-enough-coins toast.
 */
package com.peldevo.taskcenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.ScreenTest;
import com.peldevo.scenemodule.activity.ExchangeHistoryAct_ZKW;
import com.peldevo.scenemodule.activity.ExchangeOnlineHistoryActivity;
import com.peldevo.scenemodule.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SceneServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest extends ScreenTest {

    @Test
    public void storeListsBothTypesPagesAndOpensTheHistories() {
        RecyclerView list = store();
        View screen = list.getRootView();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("纸巾一包", text(row(list, 0), R.id.tv_title));
        // Row 0 shows both the original and the current price, each with the coin unit.
        assertEquals("原价：15金币", text(row(list, 0), R.id.tv_old_price));
        assertEquals("现价：10金币", text(row(list, 0), R.id.tv_price));
        drag(list, -300);
        // Loading the second page brings the two remaining products, for twelve in all.
        await(() -> list.getAdapter().getItemCount() == 12);

        // the other tab shows every product loaded so far
        screen.findViewById(R.id.exchange_type_offline).performClick();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("视频会员一天", text(row(list, 0), R.id.tv_title));
        screen.findViewById(R.id.exchange_history).performClick();
        assertEquals(ExchangeHistoryAct_ZKW.class.getName(), next().getComponent().getClassName());

        screen.findViewById(R.id.exchange_type_online).performClick();
        screen.findViewById(R.id.exchange_history).performClick();
        Intent history = next();
        assertEquals(ExchangeOnlineHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("金币", history.getStringExtra("unit"));

        drag(list, 300);
        await(() -> list.getAdapter().getItemCount() == 10);
        // The back image finishes the activity that hosts the store.
        screen.findViewById(R.id.image_exchange_back).performClick();
        assertTrue(((Activity) list.getContext()).isFinishing());
    }

    @Test
    public void aRefusedRefreshEmptiesTheListAndTheTabsStillSwitch() {
        RecyclerView list = store();
        server.stop();
        server = SceneServer.start(); // knows no user, so it refuses the list
        // Pointing the scene.server property at the new server makes the refresh below go to it.
        System.setProperty("scene.server", server.url());
        drag(list, 300);
        await(() -> list.getAdapter().getItemCount() == 0);
        // No rows remain on screen, and the offline tab then shows its empty view.
        assertEquals(0, list.getChildCount());
        list.getRootView().findViewById(R.id.exchange_type_offline).performClick();
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void offlineExchangeConfirmsThenShowsTheCodeOrTheRefusal() {
        earn(false);
        RecyclerView list = store();
        list.getRootView().findViewById(R.id.exchange_type_offline).performClick();

        tapProduct(list, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否消耗10金币兑换?", text(dialog(), R.id.dialog_title));
        // Cancelling only dismisses the dialog: no other dialog follows it.
        confirm.findViewById(R.id.btn_left).performClick();
        assertFalse(confirm.isShowing());
        assertSame(confirm, ShadowDialog.getLatestDialog());

        tapProduct(list, 0);
        dialog().findViewById(R.id.btn_right).performClick();
        await(() -> dialog().findViewById(R.id.dialog_msg) != null);
        // The code in the dialog must match the one the server logged for this exchange, read from
        // the first log entry.
        String code = post(Constants.logsUrl).getAsJsonArray().get(0).getAsJsonObject().get("code").getAsString();
        assertEquals("兑换码：" + code, text(dialog(), R.id.dialog_msg));

        // Product 1 costs more than the coins that remain, so confirming ends in the
        // not-enough-coins toast.
        tapProduct(list, 1);
        dialog().findViewById(R.id.btn_right).performClick();
        await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
