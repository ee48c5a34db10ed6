/*
 * Composes a post made of text plus either a grid of up to nine images or a single video. Clicks
 * are passed to the presenter, which calls back view methods such as showSelectImg,
 * showSelectVideo, showVideo, showImgs and compressVideoResouce. The grid adapter holds the chosen
 * images plus a trailing placeholder item flagged isAdd, and tapping it opens the picker for the
 * remaining slots. The grid and the video panel are toggled so that one is visible at a time.
 * Picker results arrive in onActivityResult: a single video goes to the presenter, while image
 * lists are merged into the grid here.
 */
package com.lormerex.ruanruan.ui.home.dynamic.pulish;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.live.play.PlayFragmentDialog;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.cfg.MediaConfig;
import com.base.commcon.media.photo.ui.MediaSelectActivity;
import com.base.commcon.util.MyKeyBoardUtil;
import com.base.commcon.util.Util;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.base.commcon.widget.dlg.HintDialog;
import com.base.commcon.widget.dlg.WaitDialog;
import com.base.image.glide.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lormerex.ruanruan.ui.home.dynamic.details.DynamicPulishImgsAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lib.base.widget.list.ClickImageView;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.List;

/**
 * View half of the publish screen's MVP pair; the base class builds the presenter from
 * getPresenter and binds it to getMvpView before the fragment uses mPresenter.
 */
public class DynamicPulishFragment extends LocalMVPFragment<DynamicPulishContract.Presenter, DynamicPulishContract.View> implements DynamicPulishContract.View, View.OnClickListener {
    private FrameLayout mVgVideo;
    private EditText mEtDynamicPushlishInput;
    private TextView mBtnCancel;
    private TextView mBtnDynamicPushlish;
    private TextView mTvDynamicPushlishTextNum;
    private ClickImageView mBtnDynamicPushlishVideo;
    private ClickImageView mBtnDynamicPushlishImgs;
    private RecyclerView mRecyclerView;
    private DynamicPulishImgsAdapter mDynamicSelectImgsAdapter;
    private AppCompatImageView mIvVideoCover;
    private AppCompatTextView mTvVideoTime;
    private ImageView mBtnVideoPlay;
    private TextView tipTv;
    private ImageView mIvDelVideo;
    private RelativeLayout root;
    public static DynamicPulishFragment getInstance() {
        return new DynamicPulishFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_publish;
    }

    /**
     * Each call creates a new presenter, so the base class is expected to call it once per
     * fragment.
     */
    @Override
    protected DynamicPulishContract.Presenter getPresenter() {
        return new DynamicPulishPresenter();
    }

    @Override
    protected DynamicPulishContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        // All views are looked up in mContentView, so the layout from getLayoutId must already be
        // inflated when initView runs.
        mVgVideo = mContentView.findViewById(R.id.vg_video);
        mIvDelVideo = mContentView.findViewById(R.id.iv_del_video);
        mIvVideoCover = mContentView.findViewById(R.id.iv_video_cover);
        mBtnVideoPlay = mContentView.findViewById(R.id.btn_video_play);
        mTvVideoTime = mContentView.findViewById(R.id.tv_video_time);
        mEtDynamicPushlishInput = mContentView.findViewById(R.id.et_dynamic_pushlish_input);
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mBtnDynamicPushlish = mContentView.findViewById(R.id.btn_dynamic_pushlish);
        mTvDynamicPushlishTextNum =  mContentView.findViewById(R.id.tv_dynamic_pushlish_text_num);
        tipTv = mContentView.findViewById(R.id.dynamic_pushlish_tip_tv);
        mBtnDynamicPushlishVideo = mContentView.findViewById(R.id.btn_dynamic_pushlish_video);
        mBtnDynamicPushlishImgs = mContentView.findViewById(R.id.btn_dynamic_pushlish_imgs);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        // Three-column grid; the decoration adds spacing around each thumbnail using the dp7
        // dimension converted to pixels.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new ItemDecoration((int)getResources().getDimension(R.dimen.dp7)));
        mDynamicSelectImgsAdapter = new DynamicPulishImgsAdapter();
        mRecyclerView.setAdapter(mDynamicSelectImgsAdapter);
    }

    @Override
    protected void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnDynamicPushlish.setOnClickListener(this);
        mBtnDynamicPushlishVideo.setOnClickListener(this);
        mIvDelVideo.setOnClickListener(this);
        mBtnDynamicPushlishImgs.setOnClickListener(this);
        mVgVideo.setOnClickListener(this);
        // Only afterTextChanged does work: it refreshes the counter against the fixed figure 140,
        // so 12 typed characters display as 12/140.
        mEtDynamicPushlishInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvDynamicPushlishTextNum.setText(s.length()+"/"+140);
            }
        });
        // Child views must be registered by id before the adapter reports their clicks to the
        // listener below.
        mDynamicSelectImgsAdapter.addChildClickViewIds(R.id.iv_dynamic_select_img_del,R.id.iv_dynamic_select_img_add_fl);
        mDynamicSelectImgsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_dynamic_select_img_del:
                        // The tapped item is removed first. If a single item is then left, it is
                        // removed too, so deleting the last image beside the placeholder empties
                        // the grid. If more items are left, a placeholder is appended when none
                        // exists; for example, deleting one of nine images leaves eight and brings
                        // the add cell back.
                        mDynamicSelectImgsAdapter.removeAt(position);
                        if (mDynamicSelectImgsAdapter.getData().size() == 1) {
                            mDynamicSelectImgsAdapter.removeAt(0);
                        } else if (mDynamicSelectImgsAdapter.getData().size() > 1) {
                            boolean isHasAdd = false;
                            for (MediaBean mediaBean : mDynamicSelectImgsAdapter.getData()) {
                                if (mediaBean.isAdd) {
                                    isHasAdd = true;
                                    break;
                                }
                            }
                            if (!isHasAdd) {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.isAdd = true;
                                mDynamicSelectImgsAdapter.addData(mediaBean);
                            }
                        }

                        break;
                    case R.id.iv_dynamic_select_img_add_fl:
                        // Counts real images so the picker is capped at the free slots, e.g. four
                        // images already chosen allow 9 - 4 = 5 more.
                        int num = 0;
                        for (MediaBean mediaBean : mDynamicSelectImgsAdapter.getData()) {
                            if (!mediaBean.isAdd) {
                                num++;
                            }
                        }
                        MediaSelectActivity.getInstance(DynamicPulishFragment.this, MediaConfig.Type.Image.getIntValue(), false, 9-num, null);
                        break;
                    default:
                        break;
                }
            }
        });

        // While the soft keyboard is up, the video and image buttons and the tip are hidden to
        // leave room for typing, and they come back when it closes.
        ImmersionBar.with(this).barColor(R.color.colorPrimary)
        .fitsSystemWindows(true).keyboardEnable(true).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                if (isPopup) {
                    mBtnDynamicPushlishVideo.setVisibility(View.GONE);
                    mBtnDynamicPushlishImgs.setVisibility(View.GONE);
                    tipTv.setVisibility(View.GONE);
                } else {
                    mBtnDynamicPushlishVideo.setVisibility(View.VISIBLE);
                    mBtnDynamicPushlishImgs.setVisibility(View.VISIBLE);
                    tipTv.setVisibility(View.VISIBLE);
                }
            }
        }).init();
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id. Cancel hides the keyboard before handing the trimmed
        // text to the presenter.
        if (v.getId() == R.id.btn_cancel) {
            MyKeyBoardUtil.hideSoftInput(getActivity());
            mPresenter.cancel(mEtDynamicPushlishInput.getText().toString().trim());

        } else if (v.getId() == R.id.btn_dynamic_pushlish) {
            mPresenter.pulish(mEtDynamicPushlishInput.getText().toString().trim());
        } else if (v.getId() == R.id.btn_dynamic_pushlish_video) {
            mPresenter.toSelectVideo();
        } else if (v.getId() == R.id.btn_dynamic_pushlish_imgs) {
            mPresenter.toSelectImgs();
        } else if (v.getId() == R.id.iv_del_video) {
            // Removing the video first asks for confirmation; presenter.delVideo runs only from
            // the confirm button.
            HintDialog.showDialog(getContext()).binData("确定要移除当前添加的视频？", "取消", "确定", new HintDialog.HintCallBack() {
                @Override
                public void sure() {
                    mPresenter.delVideo();
                }

                @Override
                public void cancle() {
                }
            });
        } else if (v.getId() == R.id.vg_video) {
            mPresenter.playVideo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode rather than requestCode: RESULT_CODE carries one
        // selected media item, which the presenter handles, and RESULT_LIST_CODE carries a list of
        // images. In both branches data is read without a null check.
        if (resultCode == MediaConfig.RESULT_CODE) {
            MediaBean mediaBean = data.getParcelableExtra(MediaConfig.MEDIA_SELECTED);
            mPresenter.selectVideo(mediaBean);
        } else if (resultCode == MediaConfig.RESULT_LIST_CODE) {
            List<MediaBean> mediaBeans = data.getParcelableArrayListExtra(MediaConfig.MEDIA_SELECTED);
            // Any image result switches the screen to the grid and hides the video panel.
            mRecyclerView.setVisibility(View.VISIBLE);
            mVgVideo.setVisibility(View.GONE);
            if (mediaBeans != null && mediaBeans.size() > 0) {
                // When the grid already holds more than one item, the last item is taken off
                // before the new images are appended, and the placeholder is re-added unless there
                // are exactly nine images. For example, three images plus the placeholder,
                // followed by picking two more, becomes five images plus the placeholder.
                if (mDynamicSelectImgsAdapter.getData() != null && mDynamicSelectImgsAdapter.getData().size() > 1) {
                    mDynamicSelectImgsAdapter.removeAt(mDynamicSelectImgsAdapter.getData().size()-1);
                    mDynamicSelectImgsAdapter.addData(mediaBeans);
                    int num = 0;
                    for (MediaBean mediaBean : mDynamicSelectImgsAdapter.getData()) {
                        if (!mediaBean.isAdd) {
                            num++;
                        }
                    }

                    if (num != 9) {
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.isAdd = true;
                        mDynamicSelectImgsAdapter.addData(mediaBean);
                    }

                } else if (mediaBeans.size() == 9) {
                    mDynamicSelectImgsAdapter.setNewInstance(mediaBeans);
                } else {
                    mDynamicSelectImgsAdapter.setNewInstance(mediaBeans);
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.isAdd = true;
                    mDynamicSelectImgsAdapter.addData(mediaBean);
                }
            }
        }
    }

    @Override
    public void showVideo(MediaBean videoBean) {
        mRecyclerView.setVisibility(View.GONE);
        mVgVideo.setVisibility(View.VISIBLE);
        if (videoBean != null) {
            GlideManager.getImageLoad().loadRoundImage(getContext(), mIvVideoCover, videoBean.thumbPath, (int)getResources().getDimension(R.dimen.dp12));
            mTvVideoTime.setText(Util.getHHmmss(videoBean.duration));
        }
    }

    @Override
    public void showImgs(List<MediaBean> medias) {
        // An empty or null list leaves the screen unchanged. Otherwise the grid replaces the video
        // panel, with an add cell whenever there is room.
        if (medias != null && medias.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mVgVideo.setVisibility(View.GONE);
            mDynamicSelectImgsAdapter.setNewInstance(medias);
            if (medias.size() < 9) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.isAdd = true;
                mDynamicSelectImgsAdapter.addData(mediaBean);
            }
        }
    }

    @Override
    public void showCancelHint() {
        // Asks before discarding the draft, and only the confirm button closes the host activity.
        HintDialog.showDialog(getContext()).binData("确定要放弃发布动态吗？", "取消", "确定", new HintDialog.HintCallBack() {
            @Override
            public void sure() {
                getActivity().finish();
            }

            @Override
            public void cancle() {

            }
        });
    }

    @Override
    public void finsh() {
        getActivity().finish();
    }

    @Override
    public void showSelectImg(boolean isReveal, int num) {
        if (isReveal) {
            HintDialog.showDialog(getContext()).binData("添加照片后，视频内容将被替换？", "取消", "确定", new HintDialog.HintCallBack() {
                @Override
                public void sure() {
                    MediaSelectActivity.getInstance(DynamicPulishFragment.this, MediaConfig.Type.Image.getIntValue(), false, num, null);
                }

                @Override
                public void cancle() {

                }
            });
           return;
        }
        MediaSelectActivity.getInstance(this, MediaConfig.Type.Image.getIntValue(), false, num, null);

    }

    @Override
    public void showSelectVideo(boolean isReveal) {
        // Same flow as image selection, but the picker is set to the video type with a limit of
        // one item, and the prompt warns that the images will be replaced.
        if (isReveal) {
            HintDialog.showDialog(getContext()).binData("添加视频后，照片内容将被替换？", "取消", "确定", new HintDialog.HintCallBack() {
                @Override
                public void sure() {
                    MediaSelectActivity.getInstance(DynamicPulishFragment.this, MediaConfig.Type.Video.getIntValue(), true, 1, null);
                }

                @Override
                public void cancle() {

                }
            });
            return;
        }

        MediaSelectActivity.getInstance(this, MediaConfig.Type.Video.getIntValue(), true, 1, null);
    }

    @Override
    public void toPlayVideo(String videoPath) {
        // Playback runs in a dialog attached to this fragment's child fragment manager.
        PlayFragmentDialog.getInstance(getChildFragmentManager(), videoPath);
    }

    @Override
    public void showSuccess() {
        showToast("发布成功");
        finsh();
    }

    @Override
    public void compressVideoResouce(String url,String path) {
        // Transcodes the video at url into path. The source's width and height are read first, and
        // the retriever is released in the finally block even when setDataSource throws.
        PLShortVideoTranscoder plShortVideoTranscoder = new PLShortVideoTranscoder(getActivity(), url, path);

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        String rotation;
        String keyWidth;
        try {
            media.setDataSource(url);
            // Under the names as they stand, rotation receives the video height and keyWidth the
            // width; transcode takes keyWidth first and rotation second.
            rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            keyWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
        // Preset 6 selects 2500 * 1000 = 2,500,000 from the bitrate table. On success the output
        // path goes to presenter.videoSucess and on failure presenter.videoError runs. Cancelling
        // only dismisses the wait dialog, and progress is just logged.
        plShortVideoTranscoder.transcode(Integer.parseInt(keyWidth), Integer.parseInt(rotation), getEncodingBitrateLevel(6), false,
                new PLVideoSaveListener() {
                    @Override
                    public void onSaveVideoSuccess(String s) {
                        mPresenter.videoSucess(s);
                    }

                    @Override
                    public void onSaveVideoFailed(int errorCode) {
                        mPresenter.videoError();
                    }

                    @Override
                    public void onSaveVideoCanceled() {
                        dismissWait();
                    }

                    @Override
                    public void onProgressUpdate(float percentage) {
                        MLog.d("percentage="+percentage);
                    }
                });
    }

    @Override
    public DynamicPulishImgsAdapter getAdapter() {
        return mDynamicSelectImgsAdapter;
    }

    @Override
    public void delVideo() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mVgVideo.setVisibility(View.GONE);
    }

    /**
     * Reads the item index from the clicked view's tag, which must be an Integer for the cast to
     * succeed, and passes it to presenter.delImg.
     */
    private View.OnClickListener mDelImgClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.delImg((int)v.getTag());
        }
    };

    /**
     * Gives every grid cell a left offset of space and a top offset of twice space. With the dp7
     * dimension that is 7dp on the left and 14dp on top, in pixels.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private float space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = (int) space;

            outRect.left = (int) space;
            outRect.top = (int) (space * 2);
        }
    }

    @Override
    public void showWait() {
        // Posted to the UI thread so it can be called from any thread. A previous wait dialog is
        // dismissed first, so only one is on screen.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
                mWaitDialog = WaitDialog.showDialog(getActivity(), false);
            }
        });
    }

    /**
     * Bitrates in bits per second, selected by index from 0 to 8; index 0 is 500,000 and index 8
     * is 8,000,000.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = new int[]{
            500 * 1000,
            800 * 1000,
            1000 * 1000,
            1200 * 1000,
            1600 * 1000,
            2000 * 1000,
            2500 * 1000,
            4000 * 1000,
            8000 * 1000
    };

    /**
     * preset must lie from 0 to 8, otherwise the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getEncodingBitrateLevel(int preset) {
        return ENCODING_BITRATE_LEVEL_ARRAY[preset];
    }

    public void toHideView(boolean isHidden) {

    }
}
