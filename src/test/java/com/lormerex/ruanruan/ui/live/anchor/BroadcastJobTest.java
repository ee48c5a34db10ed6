package com.lormerex.ruanruan.ui.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.base.commcon.util.DesUtil;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.home.start.LiveRoomStartDialog;
import com.lormerex.ruanruan.ui.live.LiveKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import backend.LiveApi;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class BroadcastJobTest {

    /** From the centre button to a running broadcast. */
    static LiveRoomAnchorActivity goLive(Store.User me, String title) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_star_live).performClick();
        LiveKit.settle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(LiveRoomStartDialog.class.getName());
        dialog.getDialog().findViewById(R.id.btn_home_live_room_start).performClick();
        LiveKit.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomAnchorActivity.class.getName(), next.getComponent().getClassName());
        LiveRoomAnchorActivity anchor = Robolectric.buildActivity(LiveRoomAnchorActivity.class, next).setup().get();
        LiveKit.settle();
        ((EditText) anchor.findViewById(R.id.et_live_room_start_title)).setText(title);
        anchor.findViewById(R.id.btn_live_room_start).performClick();
        Store.Room room = LiveKit.backend().store.room(me);
        LiveKit.waitFor(() -> room.open);
        LiveKit.advance(5000);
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
