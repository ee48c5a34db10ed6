package com.lormerex.ruanruan.ui.live.anchor;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.live.LiveKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import backend.LiveApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class BroadcastJobTest {

    @After
    public void tearDown() {
        LiveKit.closeAll();
    }


    /** From the centre button to a running broadcast. */
    static LiveRoomAnchorActivity goLive(Store.User me, String title) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent next = LiveKit.goLive();
        assertEquals(LiveRoomAnchorActivity.class.getName(), next.getComponent().getClassName());
        LiveRoomAnchorActivity anchor = LiveKit.open(LiveRoomAnchorActivity.class, next);
        LiveKit.settle();
        ((EditText) anchor.findViewById(R.id.et_live_room_start_title)).setText(title);
        anchor.findViewById(R.id.btn_live_room_start).performClick();
        Store.Room room = LiveKit.backend().store.room(me);
        LiveKit.waitFor(() -> room.open);
        LiveKit.waitFor(() -> anchor.findViewById(R.id.btn_close) != null);
        return anchor;
    }

    @Test
    public void openedBroadcastPushesToTheDecodedUrl() throws Exception {
        Store.User me = LiveKit.signIn();
        LiveApi.realNameVerified.add(me.info.uid);
        goLive(me, "周末闲聊");
        Store.Room room = LiveKit.backend().store.room(me);
        assertEquals("周末闲聊", room.title);
        LiveKit.waitFor(() -> ShadowLog.getLogsForTag("TXLivePusher").stream().anyMatch(l -> l.msg.equals("startPusher " + room.pushUrl)));
    }
}
