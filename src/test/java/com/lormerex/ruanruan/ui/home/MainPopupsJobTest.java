/*
 * Checks the pop-ups that MainActivity shows after sign-in: the version-update dialog, the
 * teenager hint, the home pop-up ad and the member gift pack. Each test sets the static
 * CommonApi.app fields and ads, and sometimes stored files, before signing in; then it finds the
 * dialogs either among Robolectric's shown dialogs or as fragments by their class-name tags. The
 * update tests click through to the install intent, whose file bytes must match what the backend
 * served. Because CommonApi's fields are static, tearDown and the finally blocks put them back for
 * the next test.
 */
package com.lormerex.ruanruan.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixmelia.versionupdate.UpDateBaseDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.act.CLbPrizeInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.ui.act.lb.LbHyDialog;
import com.lormerex.ruanruan.ui.home.home.dialog.AdDialog;
import com.lormerex.ruanruan.ui.home.teenagers.TeenagersHintDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.CommonApi;
import backend.LocalBackend;
import backend.Store;

/** Job 10: the main shell's start-up pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class MainPopupsJobTest {

    /**
     * Restores version 1000 and clears the URL and notes, so later tests, such as the no-update
     * one, see no newer version.
     */
    @After
    public void tearDown() {
        HomeStart.close();
        CommonApi.app.version = 1000;
        CommonApi.app.appUrl = null;
        CommonApi.app.updateContent = null;
    }

    /** A newer version, a home pop-up ad and a member gift pack: each shows; the update downloads and installs. */
    @Test
    public void newerVersionOffersTheUpdateBesideAdHintAndGiftPack() throws Exception {
        LocalBackend b = HomeStart.backend();
        byte[] apk = "PK-new-version".getBytes("UTF-8");
        // The APK is served from the store under the path that appUrl names below; its bytes are
        // compared with the installed file at the end.
        b.store.files.put("app/ruanruan-1001.apk", apk);
        CommonApi.app.version = 1001;
        CommonApi.app.appUrl = b.baseUrl() + "file/app/ruanruan-1001.apk";
        CommonApi.app.updateContent = "1.0.1：修复问题";
        AdInfo popup = new AdInfo();
        popup.adPosition = 3;
        popup.imageUrl = b.baseUrl() + "file/ad.png";
        CommonApi.ads.add(popup);
        synchronized (b.store) {
            // The operator granted this account the member gift pack.
            Store.User me = b.store.newUser("13910000010");
            me.info.hylb = new YyLbInfo();
            me.info.hylb.name = "会员礼包";
            me.info.hylb.prizeList = new ArrayList<>(Collections.singletonList(new CLbPrizeInfo()));
        }
        try {
            HomeStart.signIn("13910000010");
            MainActivity main = HomeStart.main();
            HomeStart.await(() -> updateDialog() != null);
            Dialog update = updateDialog();
            assertEquals("1.0.1：修复问题", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
            // The other pop-ups are dialog fragments, so they are checked by the tags they were
            // shown under.
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(TeenagersHintDialog.class.getName()));
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(AdDialog.class.getName()));
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(LbHyDialog.class.getName()));

            update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
            // The download runs in the background, so peek waits without taking the intent, and
            // the next line then takes it.
            HomeStart.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
            Intent install = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent's data path must hold the same bytes the backend served, which
            // proves the downloaded file is the one opened.
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            CommonApi.ads.remove(popup);
        }
    }

    /** The running version offers no update, and the teenager hint shows once a day only. */
    @Test
    public void sameVersionOffersNoUpdateAndTheHintShowsOnceADay() {
        HomeStart.signIn("13910000019");
        MainActivity first = HomeStart.main();
        // Waiting for the version info to arrive makes the missing update dialog a real answer
        // rather than a check made too early.
        HomeStart.await(() -> DataManager.getInstance().getVersionModel().getInfo() != null);
        HomeStart.idle();
        assertNull(updateDialog());
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag(TeenagersHintDialog.class.getName()));
        // Ending the first MainActivity lets a second one start the same day, within the
        // once-a-day limit of the hint.
        HomeStart.close();

        MainActivity again = HomeStart.main();
        HomeStart.idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(TeenagersHintDialog.class.getName()));
    }

    /** A forced update offers only exit besides updating; a failed download offers a retry that installs. */
    @Test
    public void forcedUpdateWhoseDownloadFailsCanRetry() throws Exception {
        LocalBackend b = HomeStart.backend();
        // No file is stored at this URL yet, so the first download fails and brings up the failed
        // dialog.
        CommonApi.app.version = 1002;
        CommonApi.app.updateType = 1;
        CommonApi.app.appUrl = b.baseUrl() + "file/app/ruanruan-1002.apk";
        try {
            HomeStart.signIn("13910000020");
            MainActivity main = HomeStart.main();
            HomeStart.await(() -> updateDialog() != null);
            Dialog update = updateDialog();
            // A forced update hides cancel and shows exit, and the failed dialog below keeps the
            // same rule.
            assertEquals(View.GONE, update.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
            assertEquals(View.VISIBLE, update.findViewById(R.id.tv_dialog1_exit).getVisibility());

            update.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
            HomeStart.await(() -> failedDialog() != null);
            Dialog failed = failedDialog();
            assertEquals(View.GONE, failed.findViewById(R.id.versionchecklib_failed_dialog_cancel).getVisibility());
            assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_dialog_fail_exit).getVisibility());

            // The file is stored only now, so the retry is what succeeds and leads to the install
            // intent.
            b.store.files.put("app/ruanruan-1002.apk", new byte[]{1, 2, 3});
            failed.findViewById(R.id.versionchecklib_failed_dialog_retry).performClick();
            HomeStart.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
            assertEquals("application/vnd.android.package-archive", Shadows.shadowOf(main).getNextStartedActivity().getType());
        } finally {
            // updateType is reset here rather than in tearDown, since only this test changes it.
            CommonApi.app.updateType = 0;
        }
    }

    /**
     * Finds the download-failed dialog by its retry button, among the dialogs still showing.
     */
    private static Dialog failedDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.versionchecklib_failed_dialog_retry) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The version dialog on screen, if any. */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The exit view marks the version dialog's layout, so other shown dialogs are skipped,
            // including the failed one.
            if (dialog instanceof UpDateBaseDialog && dialog.isShowing() && dialog.findViewById(R.id.tv_dialog1_exit) != null) {
                return dialog;
            }
        }
        return null;
    }
}
