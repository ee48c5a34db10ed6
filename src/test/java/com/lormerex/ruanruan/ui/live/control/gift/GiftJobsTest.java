package com.lormerex.ruanruan.ui.live.control.gift;

import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.idle;
import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.views;
import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.waitFor;
import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhLogInfo;
import com.lormerex.ruanruan.data.bean.webview.WebAddPaymentInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.act.lb.LbHyDialog;
import com.lormerex.ruanruan.ui.act.lb.LbYyDialog;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxExDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxFragment;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxGiftNoEnoughDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxMoreDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxRewardDialog;
import com.lormerex.ruanruan.ui.live.control.gift.select.LiveRoomGiftFragment;
import com.lormerex.ruanruan.ui.live.control.gift.select.bao.LiveRoomBaoItemView;
import com.lormerex.ruanruan.ui.live.control.gift.select.items.LiveRoomGiftItemView;
import com.lormerex.ruanruan.ui.live.control.gift.select.items.LiveRoomGiftNumDialog;
import com.lormerex.ruanruan.ui.live.control.set.LiveRoomSetDialog;
import com.lormerex.ruanruan.ui.webview.WebViewDialog;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.webview.WebViewPayDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import backend.CommonApi;
import backend.GiftApi;

@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    private final GiftRoom room = new GiftRoom();

    @After
    public void tearDown() {
        room.close();
    }

    /** Job 25: a gift within the balance is sent, debited, and reaches the room with its effect. */
    @Test
    public void sendsAPaidGiftThatReachesTheRoom() {
        room.signIn().enter();
        View panel = openGiftPanel();
        TextView money = panel.findViewById(R.id.tv_user_money);
        assertEquals("1000", money.getText().toString());

        withText(panel, LiveRoomGiftItemView.class, "跑车").performClick();
        idle(100);
        List<View> fullHints = GiftRoom.added(room.activity.findViewById(R.id.vg_gift_full_hint));
        panel.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> room.viewer.info.diamond == 500);

        // The gift message goes out through the IM chat room and comes back to the room's
        // handlers: the side banner and the full-screen effect (with its sound) show it.
        View side = room.activity.findViewById(R.id.fragment_gift_side);
        waitFor(() -> withText(side, View.class, "送 跑车") != null);
        waitFor(() -> withText(fullHints, View.class, "送出跑车") != null);
    }

    /** Job 25, short of diamonds: the client check opens the recharge page and nothing is sent. */
    @Test
    public void aGiftOverTheBalanceOpensTheRechargeDialog() {
        room.signIn().enter();
        View panel = openGiftPanel();
        withText(panel, LiveRoomGiftItemView.class, "城堡").performClick();
        idle(100);
        panel.findViewById(R.id.btn_confirm).performClick();
        idle(300);

        assertEquals("您的余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertNotNull(payDialog());
        assertEquals(1000, room.viewer.info.diamond);
        assertEquals(0, room.anchor.info.charm);
    }

    /**
     * Job 25, combo sending past the balance: the quick bar sends without a client check, the
     * server refuses with code 11 and the room opens the recharge page; nothing more is debited.
     */
    @Test
    public void comboSendingPastTheBalanceIsRefusedByTheServer() {
        room.signIn().enter();
        View panel = openGiftPanel();
        withText(panel, LiveRoomGiftItemView.class, "跑车").performClick();
        idle(100);
        panel.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> room.viewer.info.diamond == 500);
        View quick = room.activity.findViewById(R.id.fragment_gift_send);
        waitFor(() -> quick.findViewById(R.id.iv_gift) != null);
        TextView balance = quick.findViewById(R.id.tv_user_diamond);

        quick.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> "0".contentEquals(balance.getText()));
        assertEquals(0, room.viewer.info.diamond);
        quick.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> payDialog() != null);
        assertEquals(0, room.viewer.info.diamond);
        assertEquals(1000, room.anchor.info.charm);
    }

    /**
     * Job 25, counts and the luck pool: a count picked in the count dialog is charged count x
     * price, and a pool gift feeds the luck pool its description pane shows.
     */
    @Test
    public void aPickedCountIsChargedAndPoolGiftsFeedTheLuckPool() {
        room.signIn().enter();
        View panel = openGiftPanel();
        long pool = GiftApi.pool.diamond;
        withText(panel, LiveRoomGiftItemView.class, "幸运星").performClick();
        View pond = room.activity.findViewById(R.id.desc_luck_pond);
        waitFor(() -> String.valueOf(pool).contentEquals(((TextView) pond.findViewById(R.id.tv_gift_price)).getText()));

        panel.findViewById(R.id.btn_gift_select_num).performClick();
        waitFor(() -> room.find(LiveRoomGiftNumDialog.class) != null);
        idle(100);
        RecyclerView counts = room.find(LiveRoomGiftNumDialog.class).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < counts.getChildCount(); i++) {
            if (withText(counts.getChildAt(i), TextView.class, "10") != null) {
                counts.getChildAt(i).performClick();
            }
        }
        idle(100);
        assertEquals("10", ((TextView) panel.findViewById(R.id.btn_gift_select_num)).getText().toString());
        panel.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> room.viewer.info.diamond == 1000 - 10 * 20);
        assertEquals(pool + 20, GiftApi.pool.diamond);
    }

    /** Job 26: a backpack gift card is sent (no diamonds spent) and its count drops. */
    @Test
    public void aBackpackGiftCardIsUsedAndItsCountDrops() throws Exception {
        room.signIn();
        synchronized (room.backend.store) {
            GiftApi.addCard(room.viewer, 1, 5); // an operator's reward: five candy cards
        }
        room.enter();
        View panel = openGiftPanel();
        panel.findViewById(R.id.btn_gift_knapsack_select).performClick();
        waitFor(() -> withText(panel, LiveRoomBaoItemView.class, "棒棒糖") != null);
        LiveRoomBaoItemView card = withText(panel, LiveRoomBaoItemView.class, "棒棒糖");
        TextView count = card.findViewById(R.id.tv_live_room_knapsack_num);
        assertEquals("5", count.getText().toString());

        card.performClick();
        idle(100);
        View page = room.activity.findViewById(R.id.vg_live_room_gift_knapsack);
        page.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "4".contentEquals(count.getText()));
        assertEquals(4, GiftApi.backpack(room.viewer).get(1L).gs);
        assertEquals(1000, room.viewer.info.diamond);
        assertEquals(2, room.anchor.info.charm);
    }

    /** Job 26, props: a recommendation card (djType 1) goes through api/Privilege/SendTjk. */
    @Test
    public void aBackpackPropIsUsedUp() throws Exception {
        room.signIn();
        synchronized (room.backend.store) {
            GiftApi.addCard(room.viewer, GiftApi.TJK_GID, 1);
        }
        room.enter();
        View panel = openGiftPanel();
        panel.findViewById(R.id.btn_gift_knapsack_select).performClick();
        waitFor(() -> withText(panel, LiveRoomBaoItemView.class, "推荐卡") != null);
        withText(panel, LiveRoomBaoItemView.class, "推荐卡").performClick();
        idle(100);
        room.activity.findViewById(R.id.vg_live_room_gift_knapsack).findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !GiftApi.backpack(room.viewer).containsKey(GiftApi.TJK_GID));
        assertEquals(1000, room.viewer.info.diamond);
    }

    /**
     * Job 28: from the room's "more" panel the blind box opens; with no card the app offers cards,
     * which are bought (balance checked, diamonds debited); the draw returns the stand-in's prize,
     * which the reward dialog shows, the records list and the backpack keep.
     */
    @Test
    public void aBlindBoxDrawWithEnoughBalanceIsShownAndLogged() {
        room.signIn().enter();
        openBlindBox();
        waitFor(() -> withText(room.find(LiveRoomBlindBoxFragment.class).getView(), View.class, "拆1次") != null);
        openOneBox();
        waitFor(() -> room.find(LiveRoomBlindBoxGiftNoEnoughDialog.class) != null);
        room.find(LiveRoomBlindBoxGiftNoEnoughDialog.class).getView().findViewById(R.id.btn_hint_item_0).performClick();
        waitFor(() -> room.viewer.info.diamond == 990 && room.find(LiveRoomBlindBoxDialog.class) == null);

        openBlindBox();
        // the dialog reloads the box data: one card now
        waitFor(() -> LiveRoomDataManager.getInstance().getMhDataModel().getMhCardCount(1) == 1);
        openOneBox();
        waitFor(() -> room.find(LiveRoomBlindBoxRewardDialog.class) != null);

        MhLogInfo log = GiftApi.drawLog.get(0);
        assertEquals(room.viewer.info.name, log.uName);
        View reward = room.find(LiveRoomBlindBoxRewardDialog.class).getView();
        waitFor(() -> withText(reward, View.class, log.name) != null);
        assertEquals(1, GiftApi.backpack(room.viewer).get(prizeGid(log)).gs);
        assertEquals(990, room.viewer.info.diamond);

        // the draw is in the player's own records
        reward.findViewById(R.id.btn_submit).performClick();
        room.find(LiveRoomBlindBoxDialog.class).getView().findViewById(R.id.btn_blind_box_more).performClick();
        waitFor(() -> room.find(LiveRoomBlindBoxMoreDialog.class) != null);
        room.find(LiveRoomBlindBoxMoreDialog.class).getView().findViewById(R.id.blind_box_mine_record).performClick();
        waitFor(() -> room.find(LiveRoomBlindBoxExDialog.class) != null
                && withText(room.find(LiveRoomBlindBoxExDialog.class).getView(), View.class, "获得方式：普通盲盒") != null);
    }

    private static long prizeGid(MhLogInfo log) {
        return GiftApi.boxes.get(1).prizeGifts.get(log.mhplid);
    }

    /** Job 28 gate: with the operator's luckyLottery switch off, the "more" panel has no blind box. */
    @Test
    public void theBlindBoxIsOffWhileItsSwitchIsOff() {
        CommonApi.switches.luckyLottery = false;
        try {
            room.signIn().enter();
            room.activity.findViewById(R.id.btn_foot_more).performClick();
            waitFor(() -> room.find(LiveRoomSetDialog.class) != null && room.find(LiveRoomSetDialog.class).getView() != null);
            View more = room.find(LiveRoomSetDialog.class).getView();
            assertNotNull(more.findViewById(R.id.tv_live_room_set_clear_screen));
            assertNull(more.findViewById(R.id.tv_live_room_set_turntable));
        } finally {
            CommonApi.switches.luckyLottery = true;
        }
    }

    private void openBlindBox() {
        room.activity.findViewById(R.id.btn_foot_more).performClick();
        waitFor(() -> room.find(LiveRoomSetDialog.class) != null);
        room.find(LiveRoomSetDialog.class).getView().findViewById(R.id.tv_live_room_set_turntable).performClick();
        waitFor(() -> room.find(LiveRoomBlindBoxFragment.class) != null && room.find(LiveRoomBlindBoxFragment.class).getView() != null);
    }

    private void openOneBox() {
        View fragment = room.find(LiveRoomBlindBoxFragment.class).getView();
        for (View v : views(fragment.findViewById(R.id.blind_box_open_view), View.class)) {
            if (Integer.valueOf(1).equals(v.getTag())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no open button");
    }

    /**
     * Job 27: ten seconds into a room the viewer is offered the one-yuan pack (api/Lb/YyLbInfo);
     * buying it opens the pack's pay page, a web dialog that may call addPayment.
     */
    @Test
    public void theOneYuanPackIsOfferedAndBuyingItOpensThePayPage() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        room.signIn().enter();
        idle(10_000);
        waitFor(() -> room.find(LbYyDialog.class) != null);
        View offer = room.find(LbYyDialog.class).getView();
        assertEquals(GiftApi.oneYuanPack.name, ((TextView) offer.findViewById(R.id.tv_name)).getText().toString());

        offer.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> GiftRoom.find(room.find(WebViewDialog.class), WebViewFragment.class) != null);
        WebViewFragment packPage = GiftRoom.find(room.find(WebViewDialog.class), WebViewFragment.class);
        assertEquals(DataManager.getInstance().getInitDataModel().getYyRechargeUrl(), packPage.getArguments().getString("url"));

        // The pack page orders the pack (api/Lb/LbBuy, the same signed form the app builds) and
        // pays with WeChat: unpaid, so the offer does not turn into "bought".
        WebAddPaymentInfo order = HttpManager.getInstance().lbBuy(GiftApi.oneYuanPack.lbid, 1).blockingFirst();
        pageCalls(views(packPage.getView(), BridgeWebView.class).get(0), new JSONObject().put("name", "addPayment")
                .put("param", new JSONObject().put("payType", order.payType).put("payData", order.payData)).toString(), "js_1");
        assertEquals(GiftApi.oneYuanPack.name, ((TextView) offer.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(false, GiftApi.orders.get(order.doid).paid);
    }

    /** Member pack: a member's profile carries the pack, and the main screen offers it on start. */
    @Test
    public void theMainScreenOffersTheMemberPack() {
        room.signIn();
        synchronized (room.backend.store) {
            GiftApi.offerMemberPack(room.viewer);
        }
        UserManagerImp.getInstance().autoLogin();
        waitFor(() -> UserManagerImp.getInstance().getUserInfo().hylb != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(LbHyDialog.class.getName()) != null);
    }

    /**
     * Job 57: the recharge page opened from the gift panel gets an order and calls addPayment
     * with WeChat; the WeChat step answers unpaid, the page is told 0 and no balance is raised.
     */
    @Test
    public void aWeChatPaymentAnswersUnpaidAndThePageIsToldSo() throws Exception {
        room.signIn().enter();
        View panel = openGiftPanel();
        panel.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> GiftRoom.find(payDialog(), WebViewFragment.class) != null
                && GiftRoom.find(payDialog(), WebViewFragment.class).getView() != null);
        WebViewFragment pay = GiftRoom.find(payDialog(), WebViewFragment.class);
        assertEquals(DataManager.getInstance().getInitDataModel().getLARechargeUrl(), pay.getArguments().getString("url"));
        BridgeWebView page = views(pay.getView(), BridgeWebView.class).get(0);

        WebAddPaymentInfo order;
        synchronized (room.backend.store) {
            order = GiftApi.order(room.viewer, 0, 6f, 1); // the page's server sells 60 diamonds
        }
        JSONObject call = new JSONObject().put("name", "addPayment").put("param",
                new JSONObject().put("doid", order.doid).put("payType", order.payType).put("payData", order.payData));
        pageCalls(page, call.toString(), "js_1");
        waitFor(() -> String.valueOf(Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("_reply(\"js_1\",\"0\")"));
        assertEquals(1000, room.viewer.info.diamond);
        assertEquals(false, GiftApi.orders.get(order.doid).paid);
    }

    /** Acts as the page's script: calls the app's JSInvoker handler through the bridge's JS port. */
    private static void pageCalls(BridgeWebView page, String data, String callbackId) throws Exception {
        Object port = Shadows.shadowOf(page).getJavascriptInterface("__bridge");
        Method send = port.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(port, "JSInvoker", data, callbackId);
        idle(100);
    }

    private View openGiftPanel() {
        room.add(R.id.fragment_gift_select, LiveRoomGiftFragment.getInstance());
        View panel = room.activity.findViewById(R.id.fragment_gift_select);
        waitFor(() -> withText(panel, LiveRoomGiftItemView.class, "棒棒糖") != null);
        return panel;
    }

    private WebViewPayDialog payDialog() {
        for (Fragment f : room.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewPayDialog) {
                return (WebViewPayDialog) f;
            }
        }
        return null;
    }
}
