package com.lormerex.ruanruan.ui.live.control.chat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.chat.ChatTypeInfo;

import java.util.List;

/**
 * Follows the newest chat message while the user stays at the bottom. Once the user scrolls up, it
 * stops following and counts the unseen messages in a tip instead.
 */
public class ChatListFragment extends LocalMVPFragment<ChatListContract.Presenter, ChatListContract.View>
        implements ChatListContract.View, View.OnClickListener {

    private RecyclerView mLiveRoomChatList;
    private TextView mLiveRoomChatListNext;
    private ChatListAdapter mAdapter;
    /**
     * Number of messages added while following was paused. It resets to 0 when a downward scroll
     * reaches the last row.
     */
    private int mCount;
    private RelativeLayout mVgLiveRoomChatList;
    /**
     * Starts true so messages arriving before any user scroll are followed.
     */
    private boolean isScroll = true;

    public static ChatListFragment getInstance() {
        return new ChatListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_chat_list;
    }

    @Override
    protected ChatListContract.Presenter getPresenter() {
        return new ChatListPresenter();
    }

    @Override
    protected ChatListContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        super.initView();
        mVgLiveRoomChatList = mContentView.findViewById(R.id.vg_live_room_chat_list);
        mLiveRoomChatList = mContentView.findViewById(R.id.live_room_chat_list);
        mLiveRoomChatListNext = mContentView.findViewById(R.id.live_room_chat_list_next);
    }

    @Override
    protected void initData() {
        SmoothScrollLayoutManager smoothScrollLayoutManager = new SmoothScrollLayoutManager(getContext());
        mLiveRoomChatList.setLayoutManager(smoothScrollLayoutManager);
        mAdapter = new ChatListAdapter(getActivity());
        mLiveRoomChatList.setAdapter(mAdapter);
        mLiveRoomChatList.addItemDecoration(new ItemDecoration((int) getResources().getDimension(R.dimen.dp3)));
        mLiveRoomChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Holds the last visible position despite its name. It stays 0 if the layout
                    // manager is not linear.
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                // With 20 rows, a downward scroll showing row 19 resumes following. An upward
                // scroll whose last visible row is 18 or lower pauses it.
                int totalItemCount = layoutManager.getItemCount();
                // 滑到底部时恢复自动滚动，向上滑动时暂停自动滚动
                if (firstVisibleItem >= totalItemCount - 1 && dy > 0) {
                    mLiveRoomChatListNext.setVisibility(View.GONE);
                    mCount = 0;
                    isScroll = true;
                } else if (firstVisibleItem <= totalItemCount - 2 && dy < 0) {
                    isScroll = false;
                }
            }
        });
        // Runs after the adapter is attached, because the add and init callbacks do nothing while
        // mAdapter is null.
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mLiveRoomChatListNext.setOnClickListener(this);
    }

    @Override
    public void addItem(ChatTypeInfo chatTypeInfo) {
        // Adapter and views are only touched on the UI thread, whichever thread the presenter
        // calls from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAdapter) {
                    mAdapter.addDataNotifyDataSetChanged(chatTypeInfo);
                    if (isScroll) {
                        mLiveRoomChatListNext.setVisibility(View.GONE);
                        // count - 1 is the row just appended.
                        mLiveRoomChatList.smoothScrollToPosition(mAdapter.getCount() - 1);
                    } else {
                        ++mCount;
                        mLiveRoomChatListNext.setVisibility(View.VISIBLE);
                        mLiveRoomChatListNext.setText(mCount + "条新消息");
                    }
                }
            }
        });
    }

    @Override
    public void addBatchItem(List<ChatTypeInfo> chatTypeInfos) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAdapter) {
                    mAdapter.addBatchDataNotifyDataSetChanged(chatTypeInfos);
                    if (isScroll) {
                        mLiveRoomChatListNext.setVisibility(View.GONE);
                        // Guards an empty batch on an empty list, which would otherwise target
                        // position -1.
                        if (mAdapter.getCount() > 0) {
                            mLiveRoomChatList.smoothScrollToPosition(mAdapter.getCount() - 1);
                        }
                    } else {
                        // Every row of the batch counts as unseen, e.g. 3 pending plus a batch of
                        // 5 shows 8.
                        mCount += chatTypeInfos.size();
                        mLiveRoomChatListNext.setVisibility(View.VISIBLE);
                        mLiveRoomChatListNext.setText(mCount + "条新消息");
                    }
                }
            }
        });
    }

    @Override
    public void initItem(List<ChatTypeInfo> chatTypeInfos) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAdapter) {
                    // Appends rather than replaces, and ignores isScroll so the first load always
                    // scrolls. The target index is the last row only when the list was empty
                    // beforehand.
                    mAdapter.addBatchDataNotifyDataSetChanged(chatTypeInfos);
                    if (!chatTypeInfos.isEmpty()) {
                        mLiveRoomChatList.smoothScrollToPosition(chatTypeInfos.size() - 1);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_room_chat_list_next:
                // Jumps without animation, unlike the smooth follow used for new messages.
                mLiveRoomChatList.scrollToPosition(mAdapter.getCount() - 1);
                mLiveRoomChatListNext.setVisibility(View.GONE);
                isScroll = true;
                break;
            case R.id.test:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLiveRoomChatList.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.dp400);
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp400);
                mLiveRoomChatList.setLayoutParams(layoutParams);
                break;
        }
    }

    /**
     * Adds space above every row; initData passes 3dp.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            outRect.top = space;
        }

    }

    private class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public SmoothScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // LayoutManager.startSmoothScroll stops a running scroller, so the slower scroller
            // started below replaces the default one that super starts.
            super.smoothScrollToPosition(recyclerView, state, position);

            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

                // 调节自动滑动速度
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: one inch of travel takes one second at any density,
                    // e.g. 480 px at 480 dpi is about 2.08 ms per pixel.
                    return 1000f / displayMetrics.densityDpi;
                }
            };

            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
