/*
 * Lets the user pick a cover frame for a selected video. The fragment is created with the video's
 * MediaBean in its arguments, and initData passes that bundle to the presenter, which later
 * returns a list of frame bitmaps through showBitmaps. Those bitmaps fill a horizontal strip.
 * Tapping one tells the presenter the index and highlights it in the adapter, while showPreView
 * puts a bitmap into the large preview. The complete button calls the presenter's comlp, and back
 * forwards a MediaBean to a weakly held callback. The back button posts an event and pops this
 * fragment off the back stack.
 */
package com.base.commcon.media.photo.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.R;
import com.base.commcon.media.photo.MediaSelectVideoCallBack;
import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.contract.VideoCoverChooseContract;
import com.base.commcon.media.photo.presenter.VideoCoverChoosePresenter;
import com.base.commcon.media.photo.ui.adapter.VideoCoverChooseAdapter;
import com.base.commcon.widget.base.LocalMVPFragment;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoCoverChooseFragment extends LocalMVPFragment<VideoCoverChooseContract.Presenter, VideoCoverChooseContract.View> implements VideoCoverChooseContract.View, View.OnClickListener {

    private AppCompatTextView mBtnBack;
    private ImageView mIvVideoCoverPreview;
    private TextView mBtnComple;

    /**
     * Held weakly, so this fragment does not keep the receiver alive; if the receiver has been
     * collected, the chosen result is dropped without notice.
     */
    private WeakReference<MediaSelectVideoCallBack> mCallBack;
    private VideoCoverChooseAdapter mAdapter;

    /**
     * Stores the selected video under the "MEDIA_SELECTED" key. initData forwards the whole
     * arguments bundle to the presenter, so any lookup there needs this same key.
     */
    public static VideoCoverChooseFragment getInstance(MediaBean selectList) {
        VideoCoverChooseFragment fragment = new VideoCoverChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MEDIA_SELECTED", selectList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            // The event goes out before the pop, while this fragment is still attached to its
            // activity.
            EventBus.getDefault().post(new ShowPreVideoDialog());
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (i == R.id.btn_comple) {
            mPresenter.comlp();
        }
    }

    @Override
    protected VideoCoverChooseContract.Presenter getPresenter() {
        return new VideoCoverChoosePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_cover_choose;
    }

    @Override
    protected void initView() {
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mIvVideoCoverPreview = mContentView.findViewById(R.id.iv_video_cover_preview);
        mBtnComple = mContentView.findViewById(R.id.btn_comple);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each item gets the dp5 dimension on both sides, so neighbours sit twice that apart and
        // the strip has a single margin at each end.
        recyclerView.addItemDecoration(new MItemDecoration((int) getResources().getDimension(com.base.commcon.R.dimen.dp5)));
        mAdapter = new VideoCoverChooseAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                // Presenter and adapter get the same index, but the adapter only stores it, so the
                // full redraw is what moves the highlight off the previously chosen frame.
                mPresenter.select(position);
                mAdapter.setSelect(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mBtnComple.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void showBitmaps(final List<Bitmap> mCoverBitmaps) {
        // View work is posted to the main thread so the presenter can deliver the bitmaps from any
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWait();
                // Defaults the choice to the first frame in both presenter and adapter before the
                // list is shown, so a cover is selected even if the user taps none.
                mPresenter.select(0);
                mAdapter.setSelect(0);
                mAdapter.notifyDataSetChanged(mCoverBitmaps);
            }
        });
    }

    @Override
    public void showPreView(Bitmap bitmap) {
        mIvVideoCoverPreview.setImageBitmap(bitmap);
    }

    @Override
    public void back(final MediaBean bean) {
        // Delivery is posted to the main thread; nothing happens if setCallBack was never called
        // or its receiver is gone.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().selectCallBack(bean);
                }
            }
        });
    }

    public void setCallBack(MediaSelectVideoCallBack mediaSelectVideoCallBack) {
        mCallBack = new WeakReference<>(mediaSelectVideoCallBack);
    }

    @Override
    protected VideoCoverChooseContract.View getMvpView() {
        return this;
    }

    /**
     * Spacing rule for the cover strip: only left and right offsets are set, so top and bottom
     * stay zero.
     */
    private class MItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public MItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
        }
    }
}
