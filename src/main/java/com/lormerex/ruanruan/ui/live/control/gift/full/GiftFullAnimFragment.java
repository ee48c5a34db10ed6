/*
 * Plays full-screen gift and event animations through an AnimQueueHelp queue and lays a text
 * banner over each one. showAnim either merges a repeated showType 3 gift into the one playing or
 * into one still waiting, or queues the item on the UI thread. The queue reports through
 * animCallBack: onStart records the current item, starts its sound and inflates a banner picked by
 * showType and gift type. onFinish and onError stop the sound, clear the banner and drop the
 * current item and count view. mCurrSvgAnimInfo and mTvGiftNum are the state that showAnim and
 * these callbacks share.
 */
package com.lormerex.ruanruan.ui.live.control.gift.full;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.image.anim.AnimCallBack;
import com.base.image.anim.bean.BaseAnimInfo;
import com.base.image.anim.bean.SvgAnimInfo;
import com.base.image.anim.queue.AnimQueueHelp;
import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.gift.FullShowType;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.LocalSvgAnimInfo;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lormerex.ruanruan.ui.live.control.gift.side.num.GifSideNumView;
import com.lib.base.util.Util;
import com.lib.liblive.play.SoundPoolModel;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftFullAnimFragment extends LocalMVPFragment<GiftFullAnimContract.Presenter, GiftFullAnimContract.View>
                                  implements GiftFullAnimContract.View {

    /**
     * Banner container, emptied when each animation starts and when it ends.
     */
    private FrameLayout mVgGiftFullHint;
    /**
     * Container that AnimQueueHelp draws each animation into.
     */
    private FrameLayout mVgGiftFullAnim;

    /**
     * Count view of a gType 6 banner; null whenever no such banner is showing.
     */
    private GifSideNumView mTvGiftNum;
    /**
     * Item now playing: set in onStart, cleared in onFinish and onError, and read by showAnim to
     * merge repeats.
     */
    private LocalSvgAnimInfo mCurrSvgAnimInfo;
    private SoundPoolModel mSoundPoolModel;

    /**
     * Created in initData and nulled in onDestroy; the posted Runnables check it for null before
     * queueing.
     */
    private AnimQueueHelp mAnimQueueHelp;


    public static GiftFullAnimFragment getInstance() {
        return new GiftFullAnimFragment();
    }

    @Override
    protected GiftFullAnimContract.Presenter getPresenter() {
        return new GiftFullAnimPresenter();
    }

    @Override
    protected void initView() {
        mVgGiftFullAnim = mContentView.findViewById(R.id.vg_gift_full_anim);
        mVgGiftFullHint = mContentView.findViewById(R.id.vg_gift_full_hint);
    }

    @Override
    protected void initData() {
        // The queue and the sound player only exist after this runs.
        mAnimQueueHelp = new AnimQueueHelp(getContext());
        mSoundPoolModel = new SoundPoolModel();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling both after release makes later posted Runnables skip queueing, and makes
        // onFinish and onError skip the sound stop.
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
        try {
            // Only a LocalSvgAnimInfo can be merged; any other type throws here, the exception is
            // caught below, and the item is queued as it is.
            final LocalSvgAnimInfo localSvgAnimInfo = (LocalSvgAnimInfo) svgAnimInfo;
            //是否需要更新数量
            if (localSvgAnimInfo.showType == 3){
                //如果是正在显示的样式 则更新大的数量
                if (mCurrSvgAnimInfo != null && localSvgAnimInfo.giftInfo.gmpid == mCurrSvgAnimInfo.giftInfo.gmpid){
                    // Same gift id as the one playing: add gCount to the running total and drop
                    // the new animation. For example, count 10 plus gCount 5 shows 15.
                    // The count view is touched only on the UI thread. mTvGiftNum is set only for
                    // gType 6 hints, so the null check skips other hints.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCurrSvgAnimInfo != null && mCurrSvgAnimInfo.giftInfo != null
                                    && localSvgAnimInfo.giftInfo.gmpid == mCurrSvgAnimInfo.giftInfo.gmpid) {
                                mCurrSvgAnimInfo.count = mCurrSvgAnimInfo.count + localSvgAnimInfo.giftInfo.gCount;
                                MLog.d("lbh  " + mCurrSvgAnimInfo.giftInfo.gName + "     " + mCurrSvgAnimInfo.count + "     " + localSvgAnimInfo.giftInfo.gmpid );
                                if (mTvGiftNum != null){
                                    mTvGiftNum.setNum(mCurrSvgAnimInfo.count);
                                }
                            } else if (mAnimQueueHelp != null) {
                                // If the playing item ended before this ran, the new one is queued
                                // directly, without searching the waiting items for the same
                                // gmpid.
                                mAnimQueueHelp.addNode(mVgGiftFullAnim, svgAnimInfo, animCallBack);
                            }
                        }
                    });
                    // Returning here leaves the merge, or queueing if the animation has ended, to
                    // the UI thread.
                    return;
                }

                // The gift is not the one playing, so waiting items are searched: the first with
                // the same gmpid gets gCount added and the new item is dropped. A waiting count of
                // 3 plus a gCount of 2 becomes 5. The queue is a ConcurrentLinkedQueue, so this
                // loop may run off the UI thread while items are added or removed.
                if(!mAnimQueueHelp.getQueue().isEmpty()){
                    //其余的先找是否有相同的 礼物id 叠加上去
                    for (LocalSvgAnimInfo info : (ConcurrentLinkedQueue<LocalSvgAnimInfo>)mAnimQueueHelp.getQueue() ){
                        if (info.giftInfo.gmpid == localSvgAnimInfo.giftInfo.gmpid){
                            MLog.d("lbh add  " + info.giftInfo.gName + "     " + info.count + "     " + localSvgAnimInfo.giftInfo.gmpid);
                            info.count = info.count + localSvgAnimInfo.giftInfo.gCount;
                            return;
                        }
                    }

                }

            }
        } catch (Exception e) {
            // Any failure in the merge checks, such as a failed cast or a null giftInfo, is
            // printed, and the item falls through to normal queueing.
            e.printStackTrace();
        }

        // Reached by items that are not showType 3, by showType 3 items with no match, and by
        // items whose checks threw.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAnimQueueHelp != null) {
                    mAnimQueueHelp.addNode(mVgGiftFullAnim, svgAnimInfo, animCallBack);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_gift_full_anim;
    }

    @Override
    protected GiftFullAnimContract.View getMvpView() {
        return this;
    }

    /**
     * Passed with every addNode call in this fragment, so each queued animation reports its start,
     * end or failure here.
     */
    private AnimCallBack animCallBack = new AnimCallBack() {
        @Override
        public void onStart(BaseAnimInfo baseAnimInfo) {
            // Clears any leftover banner, then records the item so showAnim can merge repeats into
            // it.
            mVgGiftFullHint.removeAllViews();
            mCurrSvgAnimInfo = (LocalSvgAnimInfo) baseAnimInfo;
            // Sound plays when the audio file exists and the item does not mute it. isHide below
            // hides only the banner, after the sound has started.
            if (Util.isFileExits(mCurrSvgAnimInfo.audioPath) && !mCurrSvgAnimInfo.isAudioHide) {
                mSoundPoolModel.start(getContext(), mCurrSvgAnimInfo.audioPath);
            }

            // Hidden items leave the banner empty and keep its last visibility, which is GONE
            // after any onFinish or onError.
            if (mCurrSvgAnimInfo.isHide) {
                return;
            }
            mVgGiftFullHint.setVisibility(View.VISIBLE);
            // The banner is chosen in this order: NOB_UP, LV_UP, showType 1, then a pool-win
            // banner when poolWinnerInfo is set, else a gift banner by gType.
            if (mCurrSvgAnimInfo.showType == FullShowType.NOB_UP) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_float_nob_up, mVgGiftFullHint);
                // Looked up across the whole fragment view. Because of the removeAllViews above,
                // the hint container holds only the banner just inflated.
                ImageView iv_user_avater = mContentView.findViewById(R.id.iv_user_avater);
                TextView tv_content = mContentView.findViewById(R.id.tv_content);
                GlideManager.getImageLoad().loadCircleImage(getContext(), iv_user_avater, mCurrSvgAnimInfo.userInfo.avatar, R.mipmap.icon_user_avater);
                tv_content.setText(mCurrSvgAnimInfo.contentl);
            } else if (mCurrSvgAnimInfo.showType == FullShowType.LV_UP) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_float_lv_up, mVgGiftFullHint);
                ImageView iv_user_avater = mContentView.findViewById(R.id.user_avater);
                TextView tv_content = mContentView.findViewById(R.id.tv_content);
                GlideManager.getImageLoad().loadCircleImage(getContext(), iv_user_avater, mCurrSvgAnimInfo.userInfo.avatar, R.mipmap.icon_user_avater);
                // LV_UP text comes from zwf after UiUtil.analysisZwf, while NOB_UP shows contentl
                // unchanged.
                tv_content.setText(UiUtil.analysisZwf(getContext(), mCurrSvgAnimInfo.zwf));
            }
            else if (mCurrSvgAnimInfo.showType == 1) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_live_room_gift_full_zj_hint, mVgGiftFullHint);
                ImageView iv_user_avater = mContentView.findViewById(R.id.iv_user_avater);
                TextView tv_content = mContentView.findViewById(R.id.tv_content);
                GlideManager.getImageLoad().loadCircleImage(getContext(), iv_user_avater, mCurrSvgAnimInfo.userInfo.avatar, R.mipmap.icon_user_avater);
                // The user's name is put in front of contentl with no separator.
                tv_content.setText(mCurrSvgAnimInfo.userInfo.name + mCurrSvgAnimInfo.contentl);

            }  else {
                if (mCurrSvgAnimInfo.poolWinnerInfo != null) { //恭喜获得奖池奖励
                    LayoutInflater.from(getContext()).inflate(R.layout.view_live_room_gift_full_hint_4, mVgGiftFullHint);
                    TextView tv_content = mContentView.findViewById(R.id.tv_content);
                    // Pool-win text is passed through UiUtil.analysisZwf, like LV_UP.
                    tv_content.setText(UiUtil.analysisZwf(getContext(), mCurrSvgAnimInfo.poolWinnerInfo.msgE));

                } else {
                    GiftInfo giftInfo = mCurrSvgAnimInfo.giftInfo;
                    // With no giftInfo and no poolWinnerInfo, the container is made visible but
                    // stays empty.
                    if (giftInfo != null) {
                        // gType 6 banners show a count. mTvGiftNum is kept so showAnim can raise
                        // the count while this animation plays.
                        if (giftInfo.gType == 6) {
                            LayoutInflater.from(getContext()).inflate(R.layout.view_live_room_gift_full_hint, mVgGiftFullHint);
                            TextView tv_user_name = mContentView.findViewById(R.id.tv_user_name);
                            TextView tv_content = mContentView.findViewById(R.id.tv_content);
                            LinearLayout vg_gift_num = mContentView.findViewById(R.id.vg_gift_num);
                            mTvGiftNum = mContentView.findViewById(R.id.tv_gift_num);
                            vg_gift_num.setVisibility(View.VISIBLE);
                            mTvGiftNum.setNum(mCurrSvgAnimInfo.count);
                            tv_content.setText("从" + giftInfo.gName + "送出" + giftInfo.name);
                            tv_user_name.setText(mCurrSvgAnimInfo.userInfo.name);
                            tv_content.setText("从" + giftInfo.gName + "送出" + giftInfo.name);
                        } else {
                            LayoutInflater.from(getContext()).inflate(R.layout.view_live_room_gift_full_hint, mVgGiftFullHint);
                            TextView tv_user_name = mContentView.findViewById(R.id.tv_user_name);
                            TextView tv_content = mContentView.findViewById(R.id.tv_content);
                            tv_user_name.setText(mCurrSvgAnimInfo.userInfo.name);
                            tv_content.setText("送出" + giftInfo.name);
                        }
                    }


                }
            }

        }

        @Override
        public void onFinish() {
            // onFinish and onError tear down in the same way; the null check covers a callback
            // that arrives after onDestroy.
            if (mSoundPoolModel != null) {
                mSoundPoolModel.stop();
            }
            if (mVgGiftFullHint != null) {
                mVgGiftFullHint.removeAllViews();
                mVgGiftFullHint.setVisibility(View.GONE);
            }
            // Clearing both makes a later same-gift item queue as a new animation instead of
            // merging, and stops count updates to a banner that has been removed.
            mCurrSvgAnimInfo = null;
            mTvGiftNum = null;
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
            mCurrSvgAnimInfo = null;
            mTvGiftNum = null;
        }

        @Override
        public void onDrawFrame(int i) {

        }
    };

}
