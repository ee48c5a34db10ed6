/*
 * Shows one dynamic as a paged comment list, with three header views above the comments: the post
 * itself, the likers and the comment-count title. The presenter gets the fragment arguments in
 * initData and then drives the page through the contract methods. The fragment sends reply, more,
 * back and keyboard-overlay taps back to the presenter or handles them locally. A keyboard
 * listener shows an overlay while the keyboard is open, and tapping it hides the input. Report and
 * delete prompts confirm through a dialog before acting. onDestroyView releases the post header.
 */
package com.lormerex.ruanruan.ui.home.dynamic.details;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.dlg.DialogCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.tools.util.MLog;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicHeadMoreDialog;
import com.lormerex.ruanruan.ui.home.dynamic.head.DynamicHeadView;
import com.lormerex.ruanruan.ui.user.widget.ReportDialog;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lib.base.util.StringUtil;
import com.lormerex.ruanruan.ui.widget.CommonAdapterEmptyView;
import com.lib.base.widget.list.ClickImageView;

import java.util.List;

public class DynamicDetailsFragment extends BasePageRefreshFragment<DynamicDetailsContract.Presenter, DynamicDetailsContract.View> implements DynamicDetailsContract.View, View.OnClickListener  {
    private DynamicInputView mDynamicInputView;
    private TextView mBtnBack;
    private ClickImageView mBtnDynamicMore;

    private View hideKeyboardView;
    private DynamicDetailsLikeHeadView mDynamicDetailsFollowHeadView;
    private DynamiceCommentTitleHeadView mDynamiceCommentTitleHeadView;

    /**
     * The item is stored under its class name, the same key the activity uses, and initData hands
     * the whole arguments bundle to the presenter.
     */
    public static DynamicDetailsFragment getInstance( DynamicItemInfo  dynamicWrap) {
        Bundle args = new Bundle();
        args.putParcelable(DynamicItemInfo.class.getName(),dynamicWrap);
        DynamicDetailsFragment fragment = new DynamicDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private DynamicHeadView mDynamicHeadView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_details;
    }

    @Override
    protected DynamicDetailsContract.Presenter getPresenter() {
        return new DynamicDetailsPresenter();
    }

    @Override
    protected DynamicDetailsContract.View getMvpView() {
        return this;
    }
    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this)
                .barColor(R.color.colorPrimary)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isOpen, int i) {
                             // The overlay is visible only while the keyboard is open, so a tap
                             // outside the input reaches onClick and hides the keyboard.
                             hideKeyboardView.setVisibility(isOpen? View.VISIBLE: View.GONE);
                    }
                })
        .init();

        mDynamicInputView= mContentView.findViewById(R.id.dynamic_input_view);
        mBtnBack= mContentView.findViewById(R.id.btn_back);
        mBtnDynamicMore= mContentView.findViewById(R.id.btn_dynamic_more);
        hideKeyboardView = mContentView.findViewById(R.id.view_dynamic_hide_keyboard);
        mDynamicHeadView = new DynamicHeadView(getContext());
        mDynamicDetailsFollowHeadView = new DynamicDetailsLikeHeadView(getContext());
        mDynamiceCommentTitleHeadView= new DynamiceCommentTitleHeadView(getContext());
        // The add order fixes the header order above the comments: post, then likers, then comment
        // title.
        mAdapter.addHeaderView(mDynamicHeadView);
        mAdapter.addHeaderView(mDynamicDetailsFollowHeadView);
        mAdapter.addHeaderView(mDynamiceCommentTitleHeadView);

    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.initData(getArguments());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnDynamicMore.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        hideKeyboardView.setOnClickListener(this);
        // Only the reply button is registered as a child click, so every child click here is a
        // reply.
        mAdapter.addChildClickViewIds(R.id.btn_comment_reply);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull android.view.View view, int position) {
                // The adapter's position is passed on unchanged, and the presenter resolves which
                // comment it means.
                mPresenter.replyCkick(position);
            }
        });
    }

    @Override
    public void showFollow(List<UserInfo> follows, int mTotal, long did) {
        mDynamicDetailsFollowHeadView.setDid(did);
        mDynamicDetailsFollowHeadView.setData(follows,mTotal);
    }

    @Override
    public void showInput(long did, String toTuid, DynamicInputView.InputCallback inputCallback, boolean b) {
         // The callback and target are set before the keyboard opens, so the input is bound to the
         // right dynamic and reply target when it appears.
         mDynamicInputView.setCallBack(inputCallback);
        mDynamicInputView.setData(did,toTuid);
        if(b)
            mDynamicInputView.showKeyBord();
    }

    @Override
    public void hideInput() {
        mDynamicInputView.hideKeyBord();
    }

    @Override
    public void showDetails( DynamicItemInfo info) {
        mDynamicHeadView.setData(info,0,1);
        // Playback starts only when the item has a non-empty video URL.
        if(info!=null && !StringUtil.isEmpty(info.vUrl))
            mDynamicHeadView.toPlay();

    }




    @Override
    public void onClick(android.view.View view) {
        int i = view.getId();
        // Each branch returns, so a tap triggers exactly one action.
        if(i == R.id.view_dynamic_hide_keyboard){
            hideInput();
            return;
        }
        if(i ==R.id.btn_back){
            // The input is hidden before the activity finishes.
            hideInput();
            getActivity().finish();
            return;
        }
        if(i == R.id.btn_dynamic_more){
            mPresenter.moreClick();
            return;
        }
    }

    @Override
    public void addItem(Object object) {
        // New items go to index 0 of the data, so a new comment appears at the top of the
        // comments, below the headers.
        mAdapter.addData(0,object);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // getDimension returns pixels as a float, and the cast truncates it.
        return new LiveItemDecoration((int) getContext().getResources().getDimension(R.dimen.dp23));
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new DynamicCommentAdapter();
    }

    @Override
    public void showLoadEmpty() {
        // The refresh ends with success false, and the adapter shows the empty-comment icon and
        // text in place of rows.
        mRefreshLayout.finishRefresh(false);
        mAdapter.setEmptyView(new CommonAdapterEmptyView(getContext(), R.mipmap.icon_listt_empty_comment,"暂无评论"));
    }
    private class LiveItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public LiveItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The first adapter position gets no offset. Every later row gets dp23 of top space
            // and dp16 on each side.
            if(position == 0)
                return;
            outRect.top = space;
            outRect.left =(int) getResources().getDimension(R.dimen.dp16);
            outRect.right = (int) getResources().getDimension(R.dimen.dp16);
        }
    }


    @Override
    public void showReport(long dtid) {
        // Confirming the prompt opens ReportDialog for this dynamic; cancelling does nothing.
        DynamicHeadMoreDialog.getInstance(getParentFragmentManager(), "举报").setCallBack(new DialogCallBack() {
            @Override
            public void sure() {
                ReportDialog.getInstance((AppCompatActivity) getContext(), dtid, 1);
            }

            @Override
            public void cancle() {

            }
        });
    }

    @Override
    public void showDelHint() {
        // Confirming the prompt asks the presenter to delete the dynamic; cancelling does nothing.
        DynamicHeadMoreDialog.getInstance(getParentFragmentManager(), "删除").setCallBack(new DialogCallBack() {
            @Override
            public void sure() {
                mPresenter.del();
            }

            @Override
            public void cancle() {

            }
        });
    }
    @Override
    public void finsh() {
        // getActivity returns null once the fragment is detached, and then nothing is closed.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void showComment(int total) {
        mDynamiceCommentTitleHeadView.setData(total);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.d("dev  onDestroyView");
        // The post header is released after the base teardown; the null check covers a view that
        // was never built.
        if(mDynamicHeadView !=null)
            mDynamicHeadView.destory();
    }
}
