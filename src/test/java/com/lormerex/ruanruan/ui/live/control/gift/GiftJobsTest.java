package com.lormerex.ruanruan.ui.live.control.gift;

import static com.lormerex.ruanruan.ui.live.LiveKit.findText;
import static com.lormerex.ruanruan.ui.live.LiveKit.settle;
import static com.lormerex.ruanruan.ui.live.LiveKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.mh.MhLogInfo;
import com.lormerex.ruanruan.data.bean.resource.ResoureResInfo;
import com.lormerex.ruanruan.data.bean.webview.WebAddPaymentInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgType;
import com.lormerex.ruanruan.data.manager.im.data.MsgWrapperInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.act.lb.LbHyDialog;
import com.lormerex.ruanruan.ui.act.lb.LbYyDialog;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxAlchemyFragment;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxAlchemySuccessDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxExDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxFragment;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxGiftNoEnoughDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxMoreDialog;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxRewardDialog;
import com.lormerex.ruanruan.ui.live.control.gift.select.bao.LiveRoomBaoItemView;
import com.lormerex.ruanruan.ui.live.control.gift.select.items.LiveRoomGiftItemView;
import com.lormerex.ruanruan.ui.live.control.gift.select.items.LiveRoomGiftNumDialog;
import com.lormerex.ruanruan.ui.live.control.gift.send.LiveRoomGiftSendFragment;
import com.lormerex.ruanruan.ui.live.control.set.LiveRoomSetDialog;
import com.lormerex.ruanruan.ui.live.user.LiveRoomUserViewPagerActivity;
import com.lormerex.ruanruan.ui.user.detalis.ui.UserDetailsActivity;
import com.lormerex.ruanruan.ui.webview.WebViewDialog;
import com.lormerex.ruanruan.ui.webview.WebViewFragment;
import com.lormerex.ruanruan.ui.webview.WebViewPayDialog;
import com.netease.nimlib.sdk.NimLocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.CommonApi;
import backend.GiftApi;
import backend.LiveApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    private Store.User anchor;
    private Store.User me;
    private LiveRoomUserViewPagerActivity room;

    @After
    public void tearDown() {
        LiveKit.closeAll();
    }

    /** A signed-in viewer (me, its diamonds at the stand-in's start balance) and an anchor on air. */
    private void signIn() throws Exception {
        anchor = LiveKit.onAir("一起聊天");
        me = LiveKit.signIn();
    }

    /** The viewer enters the anchor's room from the home list; its balance and gifts are loaded. */
    private void watch() {
        room = LiveKit.watch(anchor);
        waitFor(() -> LiveRoomDataManager.getInstance().getDataModel().getMoney() > 0
                && !Util.isCollectionEmpty(LiveRoomDataManager.getInstance().getGiftDataModel().getGiftLabelInfos()));
    }

    /** The room footer's gift button opens the gift panel, as the viewer taps it. */
    private View openGiftPanel() {
        room.findViewById(R.id.btn_foot_gift).performClick();
        View panel = room.findViewById(R.id.fragment_gift_select);
        waitFor(() -> item(panel, LiveRoomGiftItemView.class, "棒棒糖") != null);
        return panel;
    }

    /** Picks a gift of the panel and sends it with the panel's send button. */
    private static void send(View panel, String gift) {
        item(panel, LiveRoomGiftItemView.class, gift).performClick();
        settle();
        panel.findViewById(R.id.btn_confirm).performClick();
    }

    /** Job 25: a gift within the balance is sent, debited, and reaches the room with its effect. */
    @Test
    public void sendsAPaidGiftThatReachesTheRoom() throws Exception {
        signIn();
        watch();
        // the start-up downloads of the gift effects are done
        waitFor(() -> CommonApi.resources.stream().allMatch((ResoureResInfo res) ->
                SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(res.rType, res.rCode) != null));
        View panel = openGiftPanel();
        assertEquals("1000", ((TextView) panel.findViewById(R.id.tv_user_money)).getText().toString());

        List<View> fullHints = added(room.findViewById(R.id.vg_gift_full_hint));
        send(panel, "跑车");
        waitFor(() -> me.info.diamond == 500);
        // the combo panel lifts the act panel by dp120 from where the layout put it
        View act = room.findViewById(R.id.fragment_act);
        waitFor(() -> find(LiveRoomGiftSendFragment.class) != null);
        assertEquals(act.getTop() - room.getResources().getDimension(R.dimen.dp120), act.getY(), 1);
        // The gift message goes out through the IM chat room and comes back to the room's
        // handlers: the side banner and the full-screen effect (with its sound) show it.
        waitFor(() -> findText(room.findViewById(R.id.fragment_gift_side), "送 跑车") != null);
        waitFor(() -> fullHints.stream().anyMatch(v -> findText(v, "送出跑车") != null));
    }

    /** A full-screen effect whose file is missing is skipped: its hint goes and the next gift's effect shows. */
    @Test
    public void aMissingEffectFileDoesNotStallTheNextFullScreenGift() throws Exception {
        signIn();
        watch();
        waitFor(() -> CommonApi.resources.stream().allMatch((ResoureResInfo res) ->
                SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(res.rType, res.rCode) != null));
        // 跑车's effect package: resource type 6, code = the gift's id 2
        File svga = new File(SourceManager.getInstance().getSourceDataModell().getResourcePath(6, 2));
        File aside = new File(svga.getPath() + ".aside");
        ViewGroup hint = room.findViewById(R.id.vg_gift_full_hint);
        List<View> fullHints = added(hint);
        try {
            assertTrue(svga.renameTo(aside));
            send(openGiftPanel(), "跑车");
            waitFor(() -> me.info.diamond == 500);
            waitFor(() -> !fullHints.isEmpty() && hint.getVisibility() == View.GONE);
        } finally {
            aside.renameTo(svga);
        }
        // sent again from the quick bar, the effect file back in place
        fullHints.clear();
        View quick = room.findViewById(R.id.fragment_gift_send);
        waitFor(() -> quick.findViewById(R.id.iv_gift) != null);
        quick.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> me.info.diamond == 0);
        waitFor(() -> fullHints.stream().anyMatch(v -> findText(v, "送出跑车") != null));
    }

    /** The user's own page counts the diamonds sent: none for a new account, then what it sends. */
    @Test
    public void theUsersPageCountsTheDiamondsSent() throws Exception {
        signIn();
        assertEquals("0", sentOnOwnPage());
        watch();
        send(openGiftPanel(), "跑车");
        waitFor(() -> me.info.diamond == 500);
        assertEquals("500", sentOnOwnPage());
    }

    /** The sent-diamonds figure of the user's page, opened as a tap on the user's avatar opens it. */
    private String sentOnOwnPage() {
        UserDetailsActivity page = LiveKit.open(UserDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("tuid", me.info.uid));
        TextView sent = page.findViewById(R.id.tv_user_send);
        waitFor(() -> sent.getText().length() > 0);
        return sent.getText().toString();
    }

    /** Job 25, short of diamonds: the client check opens the recharge page and nothing is sent. */
    @Test
    public void aGiftOverTheBalanceOpensTheRechargeDialog() throws Exception {
        signIn();
        watch();
        send(openGiftPanel(), "城堡");
        settle();
        assertEquals("您的余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(WebViewPayDialog.class));
        assertEquals(1000, me.info.diamond);
        assertEquals(0, anchor.info.charm);
    }

    /**
     * Job 25, combo sending past the balance: the quick bar sends without a client check, the
     * server refuses with code 11 and the room opens the recharge page; nothing more is debited.
     */
    @Test
    public void comboSendingPastTheBalanceIsRefusedByTheServer() throws Exception {
        signIn();
        watch();
        send(openGiftPanel(), "跑车");
        waitFor(() -> me.info.diamond == 500);
        View quick = room.findViewById(R.id.fragment_gift_send);
        waitFor(() -> quick.findViewById(R.id.iv_gift) != null);
        TextView balance = quick.findViewById(R.id.tv_user_diamond);

        quick.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> "0".contentEquals(balance.getText()));
        quick.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> find(WebViewPayDialog.class) != null);
        assertEquals(0, me.info.diamond);
        assertEquals(1000, anchor.info.charm);
    }

    /**
     * Job 25, counts and the luck pool: a count picked in the count dialog is charged count x
     * price, and a pool gift feeds the luck pool its description pane shows.
     */
    @Test
    public void aPickedCountIsChargedAndPoolGiftsFeedTheLuckPool() throws Exception {
        Map<Integer, Integer> odds = noLuck();
        try {
            signIn();
            watch();
            View panel = openGiftPanel();
            long pool = GiftApi.pool.diamond;
            item(panel, LiveRoomGiftItemView.class, "幸运星").performClick();
            View pond = room.findViewById(R.id.desc_luck_pond);
            waitFor(() -> String.valueOf(pool).contentEquals(((TextView) pond.findViewById(R.id.tv_gift_price)).getText()));

            panel.findViewById(R.id.btn_gift_select_num).performClick();
            waitFor(() -> find(LiveRoomGiftNumDialog.class) != null && find(LiveRoomGiftNumDialog.class).getView() != null);
            settle();
            RecyclerView counts = find(LiveRoomGiftNumDialog.class).getView().findViewById(R.id.recycler_view);
            // a garbage collection while the counts are open loses no choice
            System.gc();
            for (int i = 0; i < counts.getChildCount(); i++) {
                if (findText(counts.getChildAt(i), "10") != null) {
                    counts.getChildAt(i).performClick();
                }
            }
            settle();
            assertEquals("10", ((TextView) panel.findViewById(R.id.btn_gift_select_num)).getText().toString());
            panel.findViewById(R.id.btn_confirm).performClick();
            waitFor(() -> me.info.diamond == 1000 - 10 * 20);
            assertEquals(pool + 20, GiftApi.pool.diamond);
        } finally {
            GiftApi.luckOdds.putAll(odds);
        }
    }

    /** Takes the luck gifts' odds away (a test's setting); returns them to be put back. */
    private static Map<Integer, Integer> noLuck() {
        LiveKit.backend(); // its operator settings are made when it starts
        Map<Integer, Integer> odds = new LinkedHashMap<>(GiftApi.luckOdds);
        GiftApi.luckOdds.clear();
        return odds;
    }

    /**
     * Job 25, a luck gift that wins (the test sets the odds to a sure ten times): the winnings
     * are paid to the sender, and the room's gift banner shows them.
     */
    @Test
    public void aLuckGiftThatWinsPaysTheSenderAndTheBannerShowsIt() throws Exception {
        Map<Integer, Integer> odds = noLuck();
        GiftApi.luckOdds.put(10, 1000);
        try {
            signIn();
            watch();
            send(openGiftPanel(), "幸运星");
            waitFor(() -> me.info.diamond == 1000 - 20 + 200);
            View side = room.findViewById(R.id.fragment_gift_side);
            waitFor(() -> findText(side, "送 幸运星") != null);
            waitFor(() -> views(side, TextView.class).stream().anyMatch(t ->
                    t.getId() == R.id.tv_gift_side_prize_num_small && "200".contentEquals(t.getText())));
            // the gift panel, opened again, shows the balance with the winnings
            View panel = openGiftPanel();
            waitFor(() -> "1180".contentEquals(((TextView) panel.findViewById(R.id.tv_user_money)).getText()));
        } finally {
            GiftApi.luckOdds.clear();
            GiftApi.luckOdds.putAll(odds);
        }
    }

    /** Job 26: a backpack gift card is sent (no diamonds spent) and its count drops. */
    @Test
    public void aBackpackGiftCardIsUsedAndItsCountDrops() throws Exception {
        signIn();
        synchronized (LiveKit.backend().store) {
            GiftApi.addCard(me, 1, 5); // an operator's reward: five candy cards
        }
        watch();
        View panel = openGiftPanel();
        panel.findViewById(R.id.btn_gift_knapsack_select).performClick();
        waitFor(() -> item(panel, LiveRoomBaoItemView.class, "棒棒糖") != null);
        LiveRoomBaoItemView card = item(panel, LiveRoomBaoItemView.class, "棒棒糖");
        TextView count = card.findViewById(R.id.tv_live_room_knapsack_num);
        assertEquals("5", count.getText().toString());

        card.performClick();
        settle();
        room.findViewById(R.id.vg_live_room_gift_knapsack).findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "4".contentEquals(count.getText()));
        assertEquals(4, GiftApi.backpack(me).get(1L).gs);
        assertEquals(1000, me.info.diamond);
        assertEquals(2, anchor.info.charm);
    }

    /** Job 26, props: a recommendation card (djType 1) goes through api/Privilege/SendTjk. */
    @Test
    public void aBackpackPropIsUsedUp() throws Exception {
        signIn();
        synchronized (LiveKit.backend().store) {
            GiftApi.addCard(me, GiftApi.TJK_GID, 1);
        }
        watch();
        View panel = openGiftPanel();
        panel.findViewById(R.id.btn_gift_knapsack_select).performClick();
        waitFor(() -> item(panel, LiveRoomBaoItemView.class, "推荐卡") != null);
        item(panel, LiveRoomBaoItemView.class, "推荐卡").performClick();
        settle();
        room.findViewById(R.id.vg_live_room_gift_knapsack).findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !GiftApi.backpack(me).containsKey(GiftApi.TJK_GID));
        assertEquals(1000, me.info.diamond);
    }

    /**
     * Job 28: from the room's "more" panel the blind box opens; with no card the app offers cards,
     * which are bought (balance checked, diamonds debited); the draw returns the stand-in's prize,
     * which the reward dialog shows, the records list and the backpack keep.
     */
    @Test
    public void aBlindBoxDrawWithEnoughBalanceIsShownAndLogged() throws Exception {
        signIn();
        watch();
        openBlindBox();
        waitFor(() -> findText(find(LiveRoomBlindBoxFragment.class).getView(), "拆1次") != null);
        openOneBox();
        waitFor(() -> find(LiveRoomBlindBoxGiftNoEnoughDialog.class) != null);
        find(LiveRoomBlindBoxGiftNoEnoughDialog.class).getView().findViewById(R.id.btn_hint_item_0).performClick();
        waitFor(() -> me.info.diamond == 990 && find(LiveRoomBlindBoxDialog.class) == null);

        openBlindBox();
        // the dialog reloads the box data: one card now
        waitFor(() -> LiveRoomDataManager.getInstance().getMhDataModel().getMhCardCount(1) == 1);
        openOneBox();
        waitFor(() -> find(LiveRoomBlindBoxRewardDialog.class) != null);

        MhLogInfo log = GiftApi.drawLog.get(0);
        assertEquals(me.info.name, log.uName);
        View reward = find(LiveRoomBlindBoxRewardDialog.class).getView();
        waitFor(() -> findText(reward, log.name) != null);
        assertEquals(1, GiftApi.backpack(me).get(GiftApi.boxes.get(1).prizeGifts.get(log.mhplid)).gs);
        assertEquals(990, me.info.diamond);

        // the draw is in the player's own records
        reward.findViewById(R.id.btn_submit).performClick();
        find(LiveRoomBlindBoxDialog.class).getView().findViewById(R.id.btn_blind_box_more).performClick();
        waitFor(() -> find(LiveRoomBlindBoxMoreDialog.class) != null);
        find(LiveRoomBlindBoxMoreDialog.class).getView().findViewById(R.id.blind_box_mine_record).performClick();
        waitFor(() -> find(LiveRoomBlindBoxExDialog.class) != null
                && findText(find(LiveRoomBlindBoxExDialog.class).getView(), "获得方式：普通盲盒") != null);
    }

    /**
     * Job 28, the alchemy furnace: ten candy cards make one lucky star; the page offers as many
     * as the cards allow, and the exchange takes the cards and gives the stars.
     */
    @Test
    public void theAlchemyFurnaceTurnsCardsIntoAnotherGift() throws Exception {
        signIn();
        synchronized (LiveKit.backend().store) {
            GiftApi.addCard(me, 1, 25);
        }
        watch();
        openBlindBox();
        find(LiveRoomBlindBoxFragment.class).getView().findViewById(R.id.iv_blind_box_alchemy).performClick();
        waitFor(() -> find(LiveRoomBlindBoxAlchemyFragment.class) != null
                && findText(find(LiveRoomBlindBoxAlchemyFragment.class).getView(), "拥有25个") != null);
        View page = find(LiveRoomBlindBoxAlchemyFragment.class).getView();
        assertNotNull(findText(page, "可兑换2个"));

        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> find(LiveRoomBlindBoxAlchemySuccessDialog.class) != null);
        waitFor(() -> findText(page, "拥有5个") != null);
        assertEquals(5, GiftApi.backpack(me).get(1L).gs);
        assertEquals(2, GiftApi.backpack(me).get(3L).gs);
    }

    /** Job 28, the senior tab: its own box art is the one that plays. */
    @Test
    public void theSeniorBlindBoxPlaysItsOwnAnimation() throws Exception {
        signIn();
        watch();
        openBlindBox();
        View dialog = find(LiveRoomBlindBoxDialog.class).getView();
        dialog.findViewById(R.id.btn_blind_box_choose_type_senior).performClick();
        View senior = dialog.findViewById(R.id.fragment_blind_box_senior);
        waitFor(() -> senior.findViewById(R.id.iv_blind_box_left) != null);
        settle();
        ImageView left = senior.findViewById(R.id.iv_blind_box_left);
        assertTrue(((AnimationDrawable) left.getDrawable()).isRunning());
    }

    /** Job 28 gate: with the operator's luckyLottery switch off, the "more" panel has no blind box. */
    @Test
    public void theBlindBoxIsOffWhileItsSwitchIsOff() throws Exception {
        CommonApi.switches.luckyLottery = false;
        try {
            signIn();
            watch();
            room.findViewById(R.id.btn_foot_more).performClick();
            View more = LiveKit.shown(room, LiveRoomSetDialog.class).getDialog().getWindow().getDecorView();
            assertNotNull(more.findViewById(R.id.tv_live_room_set_clear_screen));
            assertNull(more.findViewById(R.id.tv_live_room_set_turntable));
        } finally {
            CommonApi.switches.luckyLottery = true;
        }
    }

    private void openBlindBox() {
        room.findViewById(R.id.btn_foot_more).performClick();
        LiveKit.shown(room, LiveRoomSetDialog.class).getDialog().findViewById(R.id.tv_live_room_set_turntable).performClick();
        waitFor(() -> find(LiveRoomBlindBoxFragment.class) != null && find(LiveRoomBlindBoxFragment.class).getView() != null);
    }

    private void openOneBox() {
        View fragment = find(LiveRoomBlindBoxFragment.class).getView();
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
        // a new app process starts with the pack not yet offered
        java.lang.reflect.Field offered = LbYyDialog.class.getDeclaredField("isShow");
        offered.setAccessible(true);
        offered.setBoolean(null, false);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn();
        watch();
        LiveKit.advance(10_000);
        waitFor(() -> find(LbYyDialog.class) != null);
        View offer = find(LbYyDialog.class).getView();
        assertEquals(GiftApi.oneYuanPack.name, ((TextView) offer.findViewById(R.id.tv_name)).getText().toString());

        offer.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> find(WebViewDialog.class) != null && find(find(WebViewDialog.class).getChildFragmentManager(), WebViewFragment.class) != null);
        WebViewFragment packPage = find(find(WebViewDialog.class).getChildFragmentManager(), WebViewFragment.class);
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
    public void theMainScreenOffersTheMemberPack() throws Exception {
        me = LiveKit.signIn();
        synchronized (LiveKit.backend().store) {
            GiftApi.offerMemberPack(me);
        }
        UserManagerImp.getInstance().autoLogin();
        waitFor(() -> UserManagerImp.getInstance().getUserInfo().hylb != null);
        LiveKit.shown(LiveKit.open(MainActivity.class, null), LbHyDialog.class);
    }

    /**
     * Job 57: the recharge page opened from the gift panel gets an order and calls addPayment
     * with WeChat; the WeChat step answers unpaid, the page is told 0 and no balance is raised.
     * The page's popBack then closes the dialog and leaves the room.
     */
    @Test
    public void aWeChatPaymentAnswersUnpaidAndThePageIsToldSo() throws Exception {
        signIn();
        watch();
        openGiftPanel().findViewById(R.id.btn_pay).performClick();
        waitFor(() -> find(WebViewPayDialog.class) != null
                && find(find(WebViewPayDialog.class).getChildFragmentManager(), WebViewFragment.class) != null
                && find(find(WebViewPayDialog.class).getChildFragmentManager(), WebViewFragment.class).getView() != null);
        WebViewFragment pay = find(find(WebViewPayDialog.class).getChildFragmentManager(), WebViewFragment.class);
        assertEquals(DataManager.getInstance().getInitDataModel().getLARechargeUrl(), pay.getArguments().getString("url"));
        BridgeWebView page = views(pay.getView(), BridgeWebView.class).get(0);

        WebAddPaymentInfo order;
        synchronized (LiveKit.backend().store) {
            order = GiftApi.order(me, 0, 6f, 1); // the page's server sells 60 diamonds
        }
        JSONObject call = new JSONObject().put("name", "addPayment").put("param",
                new JSONObject().put("doid", order.doid).put("payType", order.payType).put("payData", order.payData));
        pageCalls(page, call.toString(), "js_1");
        waitFor(() -> String.valueOf(Shadows.shadowOf(page).getLastEvaluatedJavascript()).contains("_reply(\"js_1\",\"0\")"));
        assertEquals(1000, me.info.diamond);
        assertEquals(false, GiftApi.orders.get(order.doid).paid);

        // the page's popBack with no history closes the dialog only, not the room
        pageCalls(page, "{\"name\":\"popBack\",\"param\":{}}", "js_2");
        waitFor(() -> find(WebViewPayDialog.class) == null);
        assertFalse(room.isFinishing());
    }

    /** Acts as the page's script: calls the app's JSInvoker handler through the bridge's JS port. */
    private static void pageCalls(BridgeWebView page, String data, String callbackId) throws Exception {
        Object port = Shadows.shadowOf(page).getJavascriptInterface("__bridge");
        Method send = port.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(port, "JSInvoker", data, callbackId);
        settle();
    }

    /**
     * Job 25, gifts seen in the room: a gift that comes again while its side banner fades out is
     * shown once that banner is gone, also while the other two banners are busy.
     */
    @Test
    public void aGiftThatComesAgainWhileItsBannerFadesIsShown() throws Exception {
        signIn();
        watch();
        Store.User first = LiveKit.other();
        GiftsTaken taken = new GiftsTaken();
        EventBus.getDefault().register(taken);
        // frames come only as the clock moves, so the banners' times are the test's own
        ShadowChoreographer.setPaused(true);
        try {
            pushCandy(first, taken);
            LiveKit.advance(2000);
            pushCandy(LiveKit.other(), taken);
            pushCandy(LiveKit.other(), taken);
            View banner = room.findViewById(R.id.live_room_gift_side_item_0);
            waitFor(() -> banner.getAlpha() < 1);
            pushCandy(first, taken);
            waitFor(() -> banner.getAlpha() == 1 && banner.findViewById(R.id.root_view).isShown());
        } finally {
            EventBus.getDefault().unregister(taken);
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Another viewer's candy reaches the room's IM; returns once the room's handlers took it. */
    private void pushCandy(Store.User sender, GiftsTaken taken) throws Exception {
        int before = taken.count.get();
        MsgInfo gift = new MsgInfo();
        gift.sUser = LiveApi.publicInfo(sender);
        gift.rUser = LiveApi.publicInfo(anchor);
        gift.gift = new GiftInfo();
        gift.gift.gid = 1;
        gift.gift.name = "棒棒糖";
        gift.gift.gCount = 1;
        NimLocalServer.pushRoomMessage(LiveKit.backend().store.room(anchor).imRoomId, sender.info.yxUid,
                JsonUtil.objectToString(new MsgWrapperInfo(0, MsgType.LIVE_ROOM_SEND_GIFT, gift)));
        for (int tries = 0; tries < 400 && taken.count.get() == before; tries++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Counts the room's gift messages once the room's own handlers have had them. */
    public static class GiftsTaken {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = -1)
        public void taken(Event.SendGift event) {
            count.incrementAndGet();
        }
    }

    /** The first fragment of the type in the room, nested in its fragments and dialogs too. */
    private <T extends Fragment> T find(Class<T> type) {
        return find(room.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Every view of the type under root, in tree order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The first item view of the type under root that shows exactly this text. */
    private static <T extends View> T item(View root, Class<T> type, String text) {
        for (T v : views(root, type)) {
            for (TextView t : views(v, TextView.class)) {
                if (text.contentEquals(t.getText())) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Records every view added to the group from now on (they keep their text once removed). */
    private static List<View> added(ViewGroup group) {
        List<View> added = new ArrayList<>();
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }
}
