/*
 * This test checks the sticker path end to end: a sticker registered on the local backend is
 * listed on the beauty dialog's sticker tab, downloaded, unzipped, and handed to the effect
 * engine. The test puts the sticker's zip into the backend store and adds the sticker to
 * CommonApi.stickers. It then taps the row's download button and waits for EffectHelper to log
 * setSticker with the unzipped effect folder. The sticker field links the test to tearDown, which
 * takes the sticker out of the shared list again.
 */
package com.lormerex.ruanruan.ui.live.control.beauty;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.download.DownloadInServiceHelper;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.beauty.MytzInfo;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.live.anchor.LiveRoomAnchorActivity;
import com.lib.base.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.CommonApi;
import backend.LocalBackend;

/** Job 33, stickers: the operator's sticker is listed, downloaded, unzipped and handed to the effect engine. */
@RunWith(RobolectricTestRunner.class)
public class StickerJobTest {

    /**
     * Assigned by the test and read by tearDown, so the shared sticker list is cleaned after the
     * test.
     */
    private MytzInfo sticker;

    @After
    public void tearDown() {
        synchronized (LiveKit.backend().store) {
            CommonApi.stickers.remove(sticker);
        }
        LiveKit.closeAll();
        // Unbinds the download service, which the sticker download uses, after each test.
        DownloadInServiceHelper.unBindDownloadService();
    }

    /** A sticker package: its config.json names the effect folder. */
    private static byte[] stickerPackage() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip holds two entries: config.json naming the folder "ears", and ears/content.json
        // containing "{}". After unzipping, the folder "ears" is the path expected in the log.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write("{\"file\":\"ears\"}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("ears/content.json"));
            zip.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void downloadedStickerReachesTheEffectEngine() throws Exception {
        LocalBackend b = LiveKit.backend();
        sticker = new MytzInfo();
        sticker.mytzid = 7001;
        sticker.name = "兔耳";
        sticker.version = 1;
        // The part of the URL after "file/" is the store key that the package is put under below.
        sticker.fileUrl = b.baseUrl() + "file/res/sticker7001.zip";
        // what an earlier run left of it (the app's files outlive a test run)
        Util.delFile(FileCfg.getBeautyStickers(sticker.name) + ".zip");
        Util.delAllFile(FileCfg.getBeautyStickers(sticker.name));
        synchronized (b.store) {
            b.store.files.put("res/sticker7001.zip", stickerPackage());
            CommonApi.stickers.add(sticker);
        }
        LiveRoomAnchorActivity a = LiveKit.anchor(LiveKit.signIn());
        // Waits until the sticker list has loaded before the beauty dialog opens, so the tab lists
        // the new sticker.
        LiveKit.waitFor(() -> DataManager.getInstance().getInitDataModel().getMytzInfos() != null);

        a.findViewById(R.id.btn_live_room_start_beauty).performClick();
        BeautyDialog dialog = LiveKit.shown(a, BeautyDialog.class);
        LiveKit.settle();
        LiveKit.findText(dialog.getDialog().getWindow().getDecorView(), "贴纸").performClick();
        LiveKit.settle();
        // "f3" is the ViewPager2 tag of the page with item id 3, the sticker page opened by the
        // tab click.
        RecyclerView list = dialog.getChildFragmentManager().findFragmentByTag("f3").getView().findViewById(R.id.recycler_view);
        // The row at adapter position 1 must be this sticker, as the name check confirms.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("兔耳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.view_item_beauty_stickers_down).performClick();

        String path = FileCfg.getBeautyStickers(sticker.name) + File.separatorChar + "ears";
        LiveKit.waitFor(() -> ShadowLog.getLogsForTag("EffectHelper").stream().anyMatch(l -> l.msg.equals("setSticker " + path)));
        // The unzipped content.json must hold the same "{}" that was zipped.
        assertEquals("{}", Util.readFileContent(path + "/content.json"));
        // The unpacked path is also kept as the selected sticker path in the init data model.
        assertEquals(path, DataManager.getInstance().getInitDataModel().getSelectPath());
    }
}
