/*
 * Plays full-screen SVG animations through an AnimQueueHelp, together with an optional audio clip
 * and a hint overlay. showAnim hops to the UI thread and adds a node to the queue, and every node
 * shares animCallBack. On start, the callback plays the node's audio and inflates a hint layout
 * chosen by showType into the hint container. On finish or error, it stops the sound and clears
 * the container. initData must run before showAnim has any effect. onDestroy releases the queue
 * and sound and nulls them, so later calls are dropped.
 */
package com.lormerex.ruanruan.ui.live.control.gift.full.cd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.anim.AnimCallBack;
import com.base.image.anim.bean.BaseAnimInfo;
import com.base.image.anim.bean.SvgAnimInfo;
import com.base.image.anim.queue.AnimQueueHelp;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPrizeInfo;
import com.lormerex.ruanruan.data.bean.gift.LocalSvgAnimInfo;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.Util;
import com.lib.liblive.play.SoundPoolModel;

public class GiftFullAnimCdFragment extends LocalMVPFragment<GiftFullAnimCdContract.Presenter, GiftFullAnimCdContract.View> implements GiftFullAnimCdContract.View {

    /**
     * Returns a fresh fragment with no arguments.
     */
    public static GiftFullAnimCdFragment getInstance() {
        return new GiftFullAnimCdFragment();
    }

    /**
     * The animation container hosts the queued SVG nodes; the hint container below holds the
     * inflated overlay text.
     */
    private FrameLayout mVgGiftFullAnim;
    private FrameLayout mVgGiftFullHint;
    /**
     * Created in initData and cleared in onDestroy; showAnim treats null as "not ready or already
     * destroyed".
     */
    private AnimQueueHelp mAnimQueueHelp;
    private SoundPoolModel mSoundPoolModel;

    @Override
    protected GiftFullAnimCdContract.Presenter getPresenter() {
        return new GiftFullAnimCdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_full_anim_cd;
    }

    @Override
    protected void initView() {
        mVgGiftFullAnim = mContentView.findViewById(R.id.vg_gift_full_cd_anim);
        mVgGiftFullHint = mContentView.findViewById(R.id.vg_gift_full_cd_hint);
    }

    @Override
    protected void initData() {
        // Until this runs, mAnimQueueHelp is null and showAnim silently drops every animation.
        mAnimQueueHelp = new AnimQueueHelp(getContext());
        mSoundPoolModel = new SoundPoolModel();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected GiftFullAnimCdContract.View getMvpView() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fields are nulled after release so that runnables already posted by showAnim, and late
        // callbacks, see null and skip work.
        if (mAnimQueueHelp != null) {
            mAnimQueueHelp.onDestory();
            mAnimQueueHelp = null;
        }
        if (mSoundPoolModel != null) {
            mSoundPoolModel.stop();
            mSoundPoolModel = null;
        }
    }

    @Override
    public void showAnim(final SvgAnimInfo svgAnimInfo) {
        // A null activity means the fragment is detached, so the animation is discarded.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Callers may invoke showAnim from any thread, so the queue and views are only touched
        // inside this UI-thread runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAnimQueueHelp == null) {
                    return;
                }
                // Every node uses the same animCallBack, which drives the hint overlay and sound
                // for that node.
                mAnimQueueHelp.addNode(mVgGiftFullAnim, svgAnimInfo, animCallBack);
            }
        });
    }

    private AnimCallBack animCallBack = new AnimCallBack() {
        @Override
        public void onStart(BaseAnimInfo baseAnimInfo) {
            // The cast assumes each node is a LocalSvgAnimInfo; any failure here, or a null field
            // in the branches below, is caught and printed.
            try {
                LocalSvgAnimInfo info = (LocalSvgAnimInfo) baseAnimInfo;
                // Audio depends only on the file existing and isAudioHide, not on isHide. So a
                // hidden gift can still play its sound, because the isHide return comes after this
                // block.
                if (Util.isFileExits(info.audioPath)) {
                    if (!info.isAudioHide) {
                        mSoundPoolModel.start(getContext(), info.audioPath);
                    }
                }
                // With isHide set, the hint container stays hidden and nothing is inflated.
                if (info.isHide) {
                    return;
                }
                mVgGiftFullHint.setVisibility(View.VISIBLE);
                // showType 12 shows the pool winner's avatar and the msgE text.
                if (info.showType == 12) {
                    LayoutInflater.from(GiftFullAnimCdFragment.this.getContext()).inflate(R.layout.view_live_room_gift_full_hint_2, mVgGiftFullHint);
                    // The lookup runs over the whole fragment view, which includes the layout just
                    // inflated into the hint container.
                    ImageView user_avater = mContentView.findViewById(R.id.user_avater);
                    TextView tv_content = mContentView.findViewById(R.id.tv_content);

                    GlideManager.getImageLoad().loadCircleImage(GiftFullAnimCdFragment.this.getContext(), user_avater, info.poolWinnerInfo.avatar, R.mipmap.icon_user_avater);
                    tv_content.setText(UiUtil.analysisZwf(GiftFullAnimCdFragment.this.getContext(), info.poolWinnerInfo.msgE));
                }else if (info.showType == 13) {
                    LayoutInflater.from(GiftFullAnimCdFragment.this.getContext()).inflate(R.layout.view_float_luck_777, mVgGiftFullHint);
                    TextView tv_content = mContentView.findViewById(R.id.tv_content);

                    tv_content.setText(UiUtil.analysisZwf(GiftFullAnimCdFragment.this.getContext(), info.poolWinnerInfo.msgS));
                } else if (info.showType == 14) {
                    // showType 14 shows a fixed pool icon with liveUserPoolWinnerInfo.msg. The
                    // inner try logs failures without leaving the outer block.
                    try {
                        LayoutInflater.from(GiftFullAnimCdFragment.this.getContext()).inflate(R.layout.view_live_room_gift_full_hint_1, mVgGiftFullHint);
                        ImageView user_avater = mContentView.findViewById(R.id.user_avater);
                        TextView tv_content = mContentView.findViewById(R.id.tv_content);

                        user_avater.setImageResource(R.mipmap.icon_live_room_gift_select_desc_luck_pond);
                        tv_content.setText(UiUtil.analysisZwf(GiftFullAnimCdFragment.this.getContext(), info.liveUserPoolWinnerInfo.msg));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (info.showType == 15) {
                    // For showType 15, the gift's gType chooses the layout. gType 6 uses the "from
                    // box, sent gift" text, gType 4 or 5 uses the prize layout, and anything else
                    // falls through to the generic layout below.
                    GiftInfo giftInfo = info.giftInfo;
                    if (giftInfo != null) {
                        if (giftInfo.gType == 6) {
                            LayoutInflater.from(GiftFullAnimCdFragment.this.getContext()).inflate(R.layout.view_live_room_gift_full_hint, mVgGiftFullHint);
                            TextView tv_user_name = mContentView.findViewById(R.id.tv_user_name);
                            TextView tv_content = mContentView.findViewById(R.id.tv_content);
                            tv_user_name.setText(info.userInfo.name);
                            // For example, gName "A" and name "B" produce the text "从A送出B".
                            tv_content.setText("从" + giftInfo.gName + "送出" + giftInfo.name);
                            return;
                        } else if (giftInfo.gType == 4 || giftInfo.gType == 5) {
                            GiftPrizeInfo mPrizeInfo = info.mPrizeInfo;
                            LayoutInflater.from(GiftFullAnimCdFragment.this.getContext()).inflate(R.layout.view_live_room_gift_full_hint_3, mVgGiftFullHint);
                            ImageView user_avater = mContentView.findViewById(R.id.user_avater);
                            TextView tv_content = mContentView.findViewById(R.id.tv_content);
                            // The prize layout shows the gift picture, with the default gift icon
                            // as the placeholder, and the prize's zwf text.
                            GlideManager.getImageLoad().loadCircleImage(GiftFullAnimCdFragment.this.getContext(), user_avater, info.giftInfo.pic, R.mipmap.icon_gift_def);
                            tv_content.setText(UiUtil.analysisZwf(GiftFullAnimCdFragment.this.getContext(), info.mPrizeInfo.zwf));
                            return;
                        }
                    }

                    // This is the fallback for any showType 15 gift that matched neither special
                    // gType.
                    LayoutInflater.from(GiftFullAnimCdFragment.this.getContext()).inflate(R.layout.view_live_room_gift_full_hint, mVgGiftFullHint);
                    TextView tv_user_name = mContentView.findViewById(R.id.tv_user_name);
                    TextView tv_content = mContentView.findViewById(R.id.tv_content);
                    tv_user_name.setText(info.userInfo.name);
                    tv_content.setText("送出" + giftInfo.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDrawFrame(int i) {

        }

        @Override
        public void onFinish() {
            // The null checks matter because a callback can arrive after onDestroy has nulled
            // these fields.
            if (mSoundPoolModel != null) {
                mSoundPoolModel.stop();
            }
            if (mVgGiftFullHint != null) {
                // Clearing and hiding the hint container means the next node's onStart inflates
                // into an empty container.
                mVgGiftFullHint.removeAllViews();
                mVgGiftFullHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError() {
            if (mSoundPoolModel != null) {
                mSoundPoolModel.stop();
            }
            if (mVgGiftFullHint != null) {
                mVgGiftFullHint.removeAllViews();
                mVgGiftFullHint.setVisibility(View.GONE);
            }
        }
    };
}
