package com.lormerex.ruanruan.ui.live.control.gift;

import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.idle;
import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.views;
import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.waitFor;
import static com.lormerex.ruanruan.ui.live.control.gift.GiftRoom.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.util.List;
import android.widget.TextView;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.control.gift.select.LiveRoomGiftFragment;
import com.lormerex.ruanruan.ui.live.control.gift.select.bao.LiveRoomBaoItemView;
import com.lormerex.ruanruan.ui.live.control.gift.select.items.LiveRoomGiftItemView;
import com.lormerex.ruanruan.ui.webview.WebViewPayDialog;

import androidx.fragment.app.Fragment;

import org.robolectric.shadows.ShadowToast;

import backend.GiftApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        room.add(R.id.fragment_gift_select, LiveRoomGiftFragment.getInstance());
        View panel = room.activity.findViewById(R.id.fragment_gift_select);
        waitFor(() -> withText(panel, LiveRoomGiftItemView.class, "棒棒糖") != null);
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
        waitFor(() -> "500".contentEquals(balance.getText()));

        quick.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> "0".contentEquals(balance.getText()));
        assertEquals(0, room.viewer.info.diamond);
        quick.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> payDialog() != null);
        assertEquals(0, room.viewer.info.diamond);
        assertEquals(1000, room.anchor.info.charm);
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
