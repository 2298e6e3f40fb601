/*
 * Drives the coin screens under Robolectric against the test server held in server: buying a
 * product, entering a delivery address, the offline and online exchange histories, and the coin
 * balance with its earnings list. Each test seeds the server through the base class's post helpers
 * and opens a screen with open or buildActivity. The screens load over the network and fill their
 * views later, so the tests poll the views with await. The lists first show ten rows; a drag of
 * -300 asks for the next page and a drag of 300 reloads the first.
 */
package com.peldevo.scenemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.ScreenTest;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.taskcenter.util.SCacheManager;
import com.peldevo.taskcenter.weight.recyclerviewutils.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The buy and address screens, both exchange histories and my coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinScreensTest extends ScreenTest {

    /**
     * Each screen gets the "unit" extra set to the coin word before setup, so onCreate already
     * sees it. The decor view is returned so callers can look up any view of the window by id.
     */
    private static <T extends Activity> View open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.putExtra("unit", "金币")).setup().get().getWindow().getDecorView();
    }

    /**
     * Buying takes two clicks: the buy button raises the dialog that dialog() returns, and that
     * dialog's right button confirms.
     */
    private static void buyAndConfirm(View buy) {
        buy.findViewById(R.id.buy_product).performClick();
        dialog().findViewById(R.id.btn_right).performClick();
    }

    /**
     * Stores an address on the server directly rather than through AddressActivity and returns the
     * id the server assigns. The online-history test passes that id as address_id when it places
     * an order.
     */
    private String saveAddress() {
        return post(Constants.addressSetUrl, "name", "李四", "mobile", "13800000000", "address", "上海").getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void addressIsEnteredOnItsScreenAndShownOnReturn() {
        // Waiting until SCacheManager holds an "address" entry shows the address lookup has
        // finished, so the placeholder check below doesn't race it; a missing address must raise
        // no toast.
        ActivityController<BuyActivity> buy = Robolectric.buildActivity(BuyActivity.class, tapProduct(store(), 0)).setup();
        await(() -> SCacheManager.getInstance().exist("address"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("[未配置收货地址，点击进行配置]", text(buy.get().getWindow().getDecorView(), R.id.buy_address_detail));
        // With no address, buying is refused with the select-an-address toast.
        buy.get().findViewById(R.id.buy_product).performClick();
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());

        buy.get().findViewById(R.id.buy_address_layout).performClick();
        // The tap on the address row started AddressActivity; next() hands back that intent so the
        // screen can be built here.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, next()).setup().get();
        ((TextView) address.findViewById(R.id.address_name)).setText("李四");
        ((TextView) address.findViewById(R.id.address_mobile)).setText("13800000000");
        // Saving while the detail field is blank only toasts and leaves the screen open; all three
        // fields must be filled.
        address.findViewById(R.id.address_save).performClick();
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());
        ((TextView) address.findViewById(R.id.address_detail)).setText("上海");
        address.findViewById(R.id.address_save).performClick();
        await(address::isFinishing);
        // Pausing and resuming the buy screen makes it read the saved address again, shown as name
        // and mobile joined by two spaces.
        buy.pause().resume();
        assertEquals("李四  13800000000", text(buy.get().getWindow().getDecorView(), R.id.buy_address_name_and_phone));
    }

    @Test
    public void buySpendsTheCoinsOrToastsTheRefusal() {
        earn(false);
        // The static balance is zeroed so the await below can only pass once the purchase has
        // written the new balance of 20.
        AdConfigUtil.myGoldAllNum = 0;
        saveAddress();
        View buy = open(BuyActivity.class, tapProduct(store(), 0));
        assertEquals("纸巾一包", text(buy, R.id.buy_product_name));
        assertEquals("合计：10金币", text(buy, R.id.buy_product_amount_finally));
        // Buy is pressed only after the saved address has arrived; otherwise the address toast
        // would fire instead.
        await(() -> text(buy, R.id.buy_address_detail).equals("上海"));
        buyAndConfirm(buy);
        await(() -> AdConfigUtil.myGoldAllNum == 20);
        assertEquals("兑换成功！", text(dialog(), R.id.dialog_title));

        // Product 1 costs more than the coins left after the first purchase, so confirming ends in
        // the not-enough-coins toast.
        View dearer = open(BuyActivity.class, tapProduct(store(), 1));
        await(() -> text(dearer, R.id.buy_address_detail).equals("上海"));
        buyAndConfirm(dearer);
        await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineHistoryListsTheCodesNewestFirstAndPages() {
        earn(true);
        // convert returns the codes of 15 exchanges. The first page holds ten of them, and row 0
        // must show the first returned code.
        var codes = convert(15);
        View his = open(ExchangeHistoryAct_ZKW.class, new Intent());
        RecyclerView list = his.findViewById(R.id.recy_exchange_history);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("视频会员一天", text(row(list, 0), R.id.item_tv_id));
        assertEquals(codes.get(0), text(row(list, 0), R.id.item_tv_code));
        // Dragging up loads the second page of five, giving 15 rows; dragging down reloads just
        // the first ten.
        drag(list, -300);
        await(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(codes.get(14), text(row(list, 14), R.id.item_tv_code));
        drag(list, 300);
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void offlineHistorySaysWhenFailedOrEmptyAndATapRetries() {
        // With the server stopped, the first load fails and the empty view carries the
        // network-error text.
        server.stop();
        TextView empty = open(ExchangeHistoryAct_ZKW.class, new Intent()).findViewById(R.id.tv_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("检查网络稍后重试", empty.getText().toString());
        restartServer();
        // Tapping the empty view retries. The restarted server has no exchanges, so the same view
        // stays visible with the no-records text.
        empty.performClick();
        await(() -> "暂无兑换记录".contentEquals(empty.getText()) && empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void onlineHistoryListsTheOrdersAndOpensTheirDetails() {
        View his = open(ExchangeOnlineHistoryActivity.class, new Intent());
        // The tips view is shown while the order list is empty.
        View tips = his.findViewById(R.id.exchange_tips);
        await(() -> tips.getVisibility() == View.VISIBLE);

        earn(false);
        // The order is placed directly on the server after the screen is open, so only the refresh
        // drag below can bring it in.
        post(Constants.getProductsUrl, "address_id", saveAddress(), "product_id", "1");
        RecyclerView list = his.findViewById(R.id.listView);
        drag(list, 300);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tips.getVisibility());
        View order = row(list, 0);
        assertEquals("商品：纸巾一包（10ZX）", text(order, R.id.order_name));
        assertEquals("订单状态：待发货", text(order, R.id.order_price));
        // A pending order's status is drawn in gray_99.
        assertEquals(his.getContext().getColor(R.color.gray_99), ((TextView) order.findViewById(R.id.order_price)).getCurrentTextColor());
        // Tapping a row expands its details, which show the no-shipping-info text; a second tap
        // collapses them again.
        order.performClick();
        assertEquals("未获取到发货信息", text(order, R.id.online_ordernum));
        assertEquals(View.VISIBLE, order.findViewById(R.id.order_more).getVisibility());
        order.performClick();
        assertEquals(View.GONE, order.findViewById(R.id.order_more).getVisibility());
    }

    @Test
    public void myCoinsShowsTheBalanceAndTheEarningsTenAPageToTheEnd() {
        earn(true);
        // Six idiom answers are posted so that the earnings run past the first page of ten.
        for (int i = 0; i < 6; i++) {
            post(Constants.SUBMIT_ANSWER_IDIOM_URL, "id", "1", "answer", "蛇");
        }
        convert(14);
        View gold = open(MyGoldActivity.class, new Intent());
        RecyclerView list = gold.findViewById(R.id.record_rv);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("70", text(gold, R.id.my_gold_tv));
        drag(list, -300);
        // the twelve earnings and the footer: the spending is in the balance only
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("+50金币 ", text(row(list, 8), R.id.item_gold_tv));
        drag(list, -300);
        // The footer is the adapter's last item; it reads no-more once the second drag finds no
        // further page.
        TextView footer = (TextView) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView();
        await(() -> "没有更多了".contentEquals(footer.getText()));
    }

    @Test
    public void myCoinsShowsTheEmptyViewWhenEmptyOrFailedAndATapLoadsAgain() {
        View gold = open(MyGoldActivity.class, new Intent());
        View empty = gold.findViewById(R.id.empty_vs);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // With the server stopped, a tap hides the empty view at once while the reload runs, and
        // the failed reload shows it again.
        server.stop();
        empty.performClick();
        assertEquals(View.GONE, empty.getVisibility());
        await(() -> empty.getVisibility() == View.VISIBLE);

        restartServer();
        earn(false);
        empty.performClick();
        RecyclerView list = gold.findViewById(R.id.record_rv);
        // After a successful reload, the list holds three rows and the empty view is hidden.
        await(() -> list.getAdapter().getItemCount() == 3 && empty.getVisibility() == View.GONE);
    }
}
