/*
 * Exercises the Dynamics feed under Robolectric against a LocalBackend that is started fresh
 * before each test. Users sign in through UserManagerImp with the SMS code read back from the
 * backend's store. Posts are made either through the publish screen or directly with
 * HttpManager.dynamicRelease, and the feed, details screen, dialogs and media picker are then
 * driven with clicks. Each result is checked on both sides: in the app, through adapter data and
 * view state, and in the backend, through DynamicApi's posts and follows maps and the store's
 * files. waitFor is the shared way to sync: it idles the main looper until a condition holds,
 * because backend responses aren't ready after a single idle.
 */
package com.lormerex.ruanruan.ui.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.base.commcon.live.play.PlayFragmentPreDialog;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.dynamic.req.DynamicPulishReqInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.ui.home.dynamic.details.DynamicCommentAdapter;
import com.lormerex.ruanruan.ui.home.dynamic.details.DynamicDetailsActivity;
import com.lormerex.ruanruan.ui.home.dynamic.details.LikeDialog;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicHeadMoreDialog;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicItemAdapter;
import com.lormerex.ruanruan.ui.home.dynamic.item.DynamicFollowFragment;
import com.lormerex.ruanruan.ui.home.dynamic.pulish.DynamicPulishActivity;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.user.SmsCodeType;
import com.lormerex.ruanruan.data.cfg.FileCfg;
import com.lormerex.ruanruan.data.manager.source.SourceDataModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.ui.home.MainActivity;
import com.lormerex.ruanruan.ui.live.LiveKit;
import com.lormerex.ruanruan.ui.user.widget.ReportDialog;
import com.lormerex.ruanruan.ui.widget.imagePicker.BigPhotoActivity;
import com.lormerex.ruanruan.ui.widget.imagePicker.PlayDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import backend.DynamicApi;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import backend.LocalBackend;

/** Jobs 41-44 and 59: the Dynamics tab from a signed-in user, publishing with photos or a video, media picking. */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobTest {

    /**
     * Replaced in setUp before every test, so no state carries over through this field.
     */
    private LocalBackend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        // Runs the application's initAfterPer step, then grants both storage permissions up front
        // so the picker and file paths below can run without a prompt.
        LocalApplication.getInstance().initAfterPer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Closes this test's screens while its application still exists. */
    @After
    public void closeScreens() {
        // Runs after each test, while this test's application still exists.
        LiveKit.closeAll();
    }

    /** Signs in with an SMS code through the app's own login manager and waits until signed in. */
    private long signIn(String tel) throws Exception {
        // Order matters: a code has to exist in the backend's store before it can be used to log
        // in, and the uid is read only after the signed-in user's tel matches.
        UserManagerImp users = UserManagerImp.getInstance();
        users.smsCode(tel, SmsCodeType.LOGIN);
        waitFor(() -> backend.store.smsCodes.containsKey(tel));
        users.loginPhoneCode(tel, backend.store.smsCodes.get(tel));
        waitFor(() -> users.isLogin() && tel.equals(users.getUserInfo().tel));
        return users.getUid();
    }

    /**
     * Tries up to 100 rounds. Each round advances the main looper by 100 ms and sleeps 20 ms of
     * real time, so giving up takes about 2 s of sleeping and 10 s of looper time. If the
     * condition already holds, nothing is idled. The final assertTrue checks once more, so a
     * timeout is reported as an assertion failure.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void releasedPostWithTwoPhotosIsFirstInFeed() throws Exception {
        signIn("13700110001");
        MainActivity main = LiveKit.open(MainActivity.class, null);
        main.findViewById(R.id.btn_main_tab_dynamic).performClick();
        ShadowLooper.idleMainLooper();
        // Index 1 of mFragments is the Dynamics tab, the same index that feed() relies on.
        DynamicFragment tab = (DynamicFragment) main.mFragments.get(1);
        tab.getView().findViewById(R.id.btn_dynamic_add).performClick();
        DynamicPulishActivity pub = LiveKit.open(DynamicPulishActivity.class,
                shadowOf(main).getNextStartedActivity());
        ((EditText) pub.findViewById(R.id.et_dynamic_pushlish_input)).setText("两张照片");
        pub.findViewById(R.id.btn_dynamic_pushlish_imgs).performClick();
        ShadowLooper.idleMainLooper();
        // The publish screen starts the picker for a result, so the test answers that request
        // itself instead of driving the picker.
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(new MediaBean(MediaConfig.Type.Image, photo("a.jpg"), 1, "a.jpg"));
        picked.add(new MediaBean(MediaConfig.Type.Image, photo("b.jpg"), 1, "b.jpg"));
        // Result code 1002, with the picks in "MEDIA_SELECTED", stands in for the picker returning
        // two images.
        shadowOf(pub).receiveResult(pick, 1002, new Intent().putParcelableArrayListExtra("MEDIA_SELECTED", picked));
        pub.findViewById(R.id.btn_dynamic_pushlish).performClick();
        waitFor(pub::isFinishing);

        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        DynamicItemAdapter adapter = (DynamicItemAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        // Before trusting the first item, its dtid is noted, the adapter's data is cleared and the
        // tab is clicked again. The checks below then run against a fresh load from the backend
        // rather than a locally inserted row.
        long dtid = adapter.getData().get(0).dtid;
        adapter.getData().clear();
        main.findViewById(R.id.btn_main_tab_dynamic).performClick();
        waitFor(() -> adapter.getData().size() > 0);
        DynamicItemInfo first = adapter.getData().get(0);
        assertEquals(dtid, first.dtid);
        assertEquals("两张照片", first.cont);
        assertEquals(2, first.picList.size());
        for (String url : first.picList) {
            // Each picture URL is baseUrl() + "file/" + key, and the key must be in the backend's
            // files. For example, if baseUrl() is B, then B + "file/x.jpg" gives the key "x.jpg".
            assertTrue(backend.store.files.containsKey(url.substring(backend.baseUrl().length() + "file/".length())));
        }
        Banner<?, ?> banner = row(list, 0).findViewById(R.id.banner);
        // A ViewPager2's first child is its internal RecyclerView, which holds the banner's page
        // views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent big = shadowOf(main).getNextStartedActivity();
        assertEquals(first.picList, big.getStringArrayListExtra("imgs"));
        BigPhotoActivity photos = LiveKit.open(BigPhotoActivity.class, big);
        // The title ends in "/2" because there are two photos.
        assertTrue(((TextView) photos.findViewById(R.id.big_photo_titile_tv)).getText().toString().endsWith("/2"));
    }

    @Test
    public void likeFollowAndReportAnotherUsersPost() throws Exception {
        // The author posts first and then a second user signs in, so the post being liked,
        // followed and reported belongs to someone else.
        long author = signIn("13700110002");
        long dtid = release("作者的动态").dtid;
        signIn("13700110003");
        RecyclerView list = feed();
        View row = row(list, 0);
        assertEquals(dtid, ((DynamicItemAdapter) list.getAdapter()).getData().get(0).dtid);
        TextView like = row.findViewById(R.id.btn_dynamic_like);
        like.performClick();
        waitFor(like::isSelected);
        assertEquals("1", like.getText().toString());
        // The like is checked in the backend too: exactly one uid is in the post's likes.
        assertEquals(1, DynamicApi.posts.get(dtid).likes.size());

        row.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> row.findViewById(R.id.btn_follow).getVisibility() == View.GONE);
        // The follow button hides once the follow succeeds, and the backend's follows map for the
        // current uid must then contain the author.
        assertTrue(DynamicApi.follows.get(UserManagerImp.getInstance().getUid()).contains(author));
        MainActivity main = (MainActivity) row.getContext();
        // The author's room is opened only while the following page is checked; its header is
        // expected to show while the room is open. It is closed again afterwards, before the
        // report step.
        backend.store.room(backend.store.users.get(author)).open = true;
        ((ViewPager2) main.mFragments.get(1).getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        FragmentManager pages = main.mFragments.get(1).getChildFragmentManager();
        waitFor(() -> pages.getFragments().size() == 2 && pages.getFragments().get(1).getView() != null);
        DynamicFollowFragment follow = (DynamicFollowFragment) pages.getFragments().get(1);
        DynamicItemAdapter followed = (DynamicItemAdapter) ((RecyclerView) follow.getView().findViewById(R.id.recycler_view)).getAdapter();
        waitFor(() -> followed.getData().size() == 1 && followed.getData().get(0).dtid == dtid);
        waitFor(() -> followed.getHeaderLayout() != null && followed.getHeaderLayout().getChildAt(0).getVisibility() == View.VISIBLE);
        backend.store.room(backend.store.users.get(author)).open = false;

        row.findViewById(R.id.btn_dynamic_more).performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = main.getSupportFragmentManager();
        DialogFragment more = (DialogFragment) fm.findFragmentByTag(DynamicHeadMoreDialog.class.getName());
        // On another user's post this menu entry reports the post; on one's own post the same
        // entry deletes it (see the delete test).
        more.getDialog().findViewById(R.id.tv_more_del_report).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment report = (DialogFragment) fm.findFragmentByTag(ReportDialog.class.getName());
        report.getDialog().findViewById(R.id.tv_report_gg).performClick();
        waitFor(() -> !DynamicApi.posts.get(dtid).complaints.isEmpty());
        // The report dialog's choice is stored as a complaint whose value is "广告".
        assertEquals("广告", DynamicApi.posts.get(dtid).complaints.values().iterator().next());
    }

    @Test
    public void commentAppearsInDetailsAndLikersList() throws Exception {
        signIn("13700110004");
        long dtid = release("求评论").dtid;
        // Adds 16 likers directly in the backend, each a new user with a distinct tel: i = 3 gives
        // "13700110103" and i = 12 gives "137001101012".
        for (int i = 0; i < 16; i++) {
            DynamicApi.posts.get(dtid).likes.add(backend.store.newUser("1370011010" + i).info.uid);
        }
        RecyclerView list = feed();
        row(list, 0).performClick();
        DynamicDetailsActivity details = LiveKit.open(DynamicDetailsActivity.class,
                shadowOf((MainActivity) list.getContext()).getNextStartedActivity());
        // Writes a one-word filter file where the app looks for word-filter data. The finally
        // block deletes it so later tests aren't filtered.
        File words = new File(FileCfg.getSourcePath(SourceDataModel.TYPE_WORD_FILTER, 0), "words.json");
        words.getParentFile().mkdirs();
        Files.write(words.toPath(), "[\"违禁词\"]".getBytes(StandardCharsets.UTF_8));
        try {
            ((EditText) details.findViewById(R.id.et_comment_input)).setText("带违禁词的评论");
            details.findViewById(R.id.btn_comment_input).performClick();
            // A comment containing the filtered word is turned down with a toast, and nothing
            // reaches the backend.
            waitFor(() -> "您输入的评论有违规词汇，请重新修改".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(DynamicApi.posts.get(dtid).comments.isEmpty());
        } finally {
            words.delete();
        }
        ((EditText) details.findViewById(R.id.et_comment_input)).setText("第一条评论");
        details.findViewById(R.id.btn_comment_input).performClick();
        RecyclerView comments = details.findViewById(R.id.recycler_view);
        DynamicCommentAdapter adapter = (DynamicCommentAdapter) comments.getAdapter();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("第一条评论", adapter.getData().get(0).cont);
        assertEquals("第一条评论", DynamicApi.posts.get(dtid).comments.get(0).cont);

        // The liker view tagged with the Integer 15 is expected to read "16+", matching the 16
        // likes. Clicking it opens the likers dialog.
        waitFor(() -> details.getWindow().getDecorView().findViewWithTag(15) != null);
        View more = details.getWindow().getDecorView().findViewWithTag(15);
        assertEquals("16+", ((TextView) more).getText().toString());
        more.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment likers = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag(LikeDialog.class.getName());
        TextView likeNum = likers.getDialog().findViewById(R.id.tv_like_num);
        // The dialog's title carries the full count of 16.
        waitFor(() -> "点赞的人（16）".contentEquals(likeNum.getText()));
        // loaded, the list no longer shows "正在刷新..."
        SmartRefreshLayout refresh = likers.getDialog().findViewById(R.id.refresh_layout);
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void deletingOwnPostRemovesItFromFeed() throws Exception {
        signIn("13700110005");
        long dtid = release("要删除的动态").dtid;
        RecyclerView list = feed();
        DynamicItemAdapter adapter = (DynamicItemAdapter) list.getAdapter();
        assertEquals(dtid, adapter.getData().get(0).dtid);
        // On one's own post, the same "more" entry used for reporting deletes the post.
        row(list, 0).findViewById(R.id.btn_dynamic_more).performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = ((AppCompatActivity) list.getContext()).getSupportFragmentManager();
        ((DialogFragment) fm.findFragmentByTag(DynamicHeadMoreDialog.class.getName())).getDialog()
                .findViewById(R.id.tv_more_del_report).performClick();
        // Done when the list is empty or its first item is no longer the deleted post.
        waitFor(() -> adapter.getData().isEmpty() || adapter.getData().get(0).dtid != dtid);
        assertFalse(DynamicApi.posts.containsKey(dtid));
    }

    @Test
    public void publishWithoutTextGetsTheScreensMessage() throws Exception {
        signIn("13700110006");
        DynamicPulishActivity pub = LiveKit.open(DynamicPulishActivity.class, null);
        // The post count is recorded so the check below can show that nothing was created.
        int before = DynamicApi.posts.size();
        pub.findViewById(R.id.btn_dynamic_pushlish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入动态文字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, DynamicApi.posts.size());
        // With no text, the screen stays open so the user can type.
        assertFalse(pub.isFinishing());
    }

    @Test
    public void cancellingWithTypedTextAsksFirst() throws Exception {
        signIn("13700110011");
        DynamicPulishActivity pub = LiveKit.open(DynamicPulishActivity.class, null);
        ((EditText) pub.findViewById(R.id.et_dynamic_pushlish_input)).setText("还没发");
        pub.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // The screen isn't finished yet, because typed text makes cancelling ask for confirmation
        // first.
        assertFalse(pub.isFinishing());
        assertNotNull(LiveKit.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要放弃发布动态吗？"));
    }

    @Test
    public void pickerListsMediaStoreImagesAndReturnsThePicks() throws Exception {
        signIn("13700110007");
        // Registers TestMediaStore under the MediaStore authority, so the inserts below and the
        // picker's queries go to it.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        for (String name : new String[]{"c.jpg", "d.jpg"}) {
            ContentValues values = new ContentValues();
            // DATA points at a real JPEG written by photo().
            values.put(MediaStore.Images.Media.DATA, photo(name));
            values.put(MediaStore.Images.Media.SIZE, 2048);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        DynamicPulishActivity pub = LiveKit.open(DynamicPulishActivity.class, null);
        pub.findViewById(R.id.btn_dynamic_pushlish_imgs).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        MediaSelectActivity picker = LiveKit.open(MediaSelectActivity.class, pick);
        RecyclerView grid = picker.findViewById(R.id.rv_photo_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        row(grid, 0).findViewById(R.id.tv_photo_select_num).performClick();
        row(grid, 1).findViewById(R.id.tv_photo_select_num).performClick();
        picker.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1002, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<MediaBean> picked = result.getParcelableArrayListExtra("MEDIA_SELECTED");
        assertEquals(2, picked.size());
        // The names are compared as a sorted set, so the order of the picks doesn't matter.
        assertEquals("[c.jpg, d.jpg]", new TreeSet<>(Arrays.asList(picked.get(0).displayName, picked.get(1).displayName)).toString());
        shadowOf(pub).receiveResult(pick, 1002, result);
        ShadowLooper.idleMainLooper();
        // Expects three cells: the two picks plus one further cell.
        assertEquals(3, ((RecyclerView) pub.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** A media-store photo with no file path: the picker's loading error is handled, not thrown on the device. */
    @Test
    public void pickerSurvivesAMediaStoreImageWithoutAPath() throws Exception {
        signIn("13700110010");
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        // The row has no DATA column, which is the missing-path case.
        values.put(MediaStore.Images.Media.SIZE, 2048);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "e.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        List<Throwable> undeliverable = new CopyOnWriteArrayList<>();
        // The global RxJava error handler is swapped for one that collects errors, so an
        // undeliverable error is recorded instead of thrown. The finally block puts the previous
        // handler back for later tests.
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(undeliverable::add);
        try {
            DynamicPulishActivity pub = LiveKit.open(DynamicPulishActivity.class, null);
            pub.findViewById(R.id.btn_dynamic_pushlish_imgs).performClick();
            ShadowLooper.idleMainLooper();
            MediaSelectActivity picker = LiveKit.open(MediaSelectActivity.class,
                    shadowOf(pub).getNextStartedActivityForResult().intent);
            LiveKit.settle();
            // No error may have reached the global handler, and the picker must still be open.
            assertEquals("[]", undeliverable.toString());
            assertFalse(picker.isFinishing());
        } finally {
            RxJavaPlugins.setErrorHandler(handler);
        }
    }

    @Test
    public void publishVideoWithChosenCover() throws Exception {
        signIn("13700110008");
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        // Writes a few bytes to a real file so the path exists; duration, size and frames come
        // from the rows and shadows below.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, video.getPath());
        values.put(MediaStore.Video.Media.DURATION, 10000);
        values.put(MediaStore.Video.Media.SIZE, 8);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "v.mp4");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // Registers frames at 2, 4, 6, 8 and 10 s, five in all. Times are in microseconds, e.g. s
        // = 2 gives 2,000,000.
        for (int s = 2; s <= 10; s += 2) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), s * 1000_000L, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        }

        DynamicPulishActivity pub = LiveKit.open(DynamicPulishActivity.class, null);
        pub.findViewById(R.id.btn_dynamic_pushlish_video).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        MediaSelectActivity picker = LiveKit.open(MediaSelectActivity.class, pick);
        RecyclerView grid = picker.findViewById(R.id.rv_photo_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // a video cell shows its duration, not the selection-number badge
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.tv_photo_select_num).getVisibility());
        row(grid, 0).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) picker.getSupportFragmentManager().findFragmentByTag(PlayFragmentPreDialog.class.getName()))
                .getDialog().findViewById(R.id.pre_next_tv).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView covers = picker.findViewById(R.id.fragment_video_cover).findViewById(R.id.recycler_view);
        // Five covers are expected, one per frame registered above.
        waitFor(() -> covers.getAdapter().getItemCount() == 5);
        picker.findViewById(R.id.btn_comple).performClick();
        waitFor(picker::isFinishing);
        assertEquals(MediaConfig.RESULT_CODE, shadowOf(picker).getResultCode());
        shadowOf(pub).receiveResult(pick, MediaConfig.RESULT_CODE, shadowOf(picker).getResultIntent());

        int before = DynamicApi.posts.size();
        ((EditText) pub.findViewById(R.id.et_dynamic_pushlish_input)).setText("一段视频");
        pub.findViewById(R.id.btn_dynamic_pushlish).performClick();
        waitFor(pub::isFinishing);
        assertEquals(before + 1, DynamicApi.posts.size());
        // The entry at index before, just past the earlier count, is taken as the new post.
        DynamicApi.Post post = new ArrayList<>(DynamicApi.posts.values()).get(before);
        for (String url : new String[]{post.vUrl, post.vCover}) {
            // Both the video and its cover must have been uploaded to the backend's files, found
            // by the same URL-to-key rule as the photos.
            assertTrue(url, backend.store.files.containsKey(url.substring(backend.baseUrl().length() + "file/".length())));
        }
        View row = row(feed(), 0);
        waitFor(() -> row.findViewById(R.id.video_view).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.video_view).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(((MainActivity) row.getContext()).getSupportFragmentManager().findFragmentByTag(PlayDialog.class.getName()));
    }

    /** A video post below a text post starts playing once it is scrolled into view. */
    @Test
    public void aVideoPostScrolledIntoViewPlays() throws Exception {
        signIn("13700110009");
        // The video post is released first and the text post second, so the text post sits on top
        // and the video post is just below it.
        DynamicPulishReqInfo req = new DynamicPulishReqInfo();
        req.cont = "第二条是视频";
        req.vUrl = backend.baseUrl() + "file/feed-video.mp4";
        HttpManager.getInstance().dynamicRelease(req).blockingFirst();
        release("第一条只有文字");
        RecyclerView list = feed();
        // the user scrolls past the text post, and the video post comes to the top
        list.smoothScrollBy(0, row(list, 0).getBottom());
        // Playback is detected from the "TXVodPlayer" log entry "startPlay " followed by the
        // video's URL.
        waitFor(() -> ShadowLog.getLogsForTag("TXVodPlayer").stream().anyMatch(l -> ("startPlay " + req.vUrl).equals(l.msg)));
    }

    /**
     * Publishes a text-only post through HttpManager without any screen. blockingFirst waits for
     * the created post and returns it.
     */
    private DynamicItemInfo release(String cont) {
        DynamicPulishReqInfo req = new DynamicPulishReqInfo();
        req.cont = cont;
        return HttpManager.getInstance().dynamicRelease(req).blockingFirst();
    }

    /** Opens the Dynamics tab of the main screen and waits for the nearby feed to load. */
    private RecyclerView feed() throws Exception {
        // Opens a fresh MainActivity on each call, so a test that signs in again sees the feed as
        // the new user.
        MainActivity main = LiveKit.open(MainActivity.class, null);
        main.findViewById(R.id.btn_main_tab_dynamic).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.mFragments.get(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // Waits until a view holder is bound at that position, because rows are laid out after the
        // data arrives.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes a 40x30 JPEG at quality 90 into the cache directory and returns its path.
     * try-with-resources closes the stream before the path is used.
     */
    private String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
