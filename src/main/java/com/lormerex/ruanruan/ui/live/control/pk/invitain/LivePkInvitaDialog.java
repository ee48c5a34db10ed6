/*
 * Shows a paged list of users the host can invite to PK, with a search box, a switch that feeds
 * the presenter's noInvita, and a header of incoming invites with agree and refuse actions. User
 * input goes to LivePkInvitaPresenter, which drives the list through the inherited page-refresh
 * machinery and calls back into the View methods here. Each search key is handed to the presenter
 * before autoRefresh, so the reload uses it. Header updates and close are posted with
 * runOnUiThread, so they may be called off the main thread.
 */
package com.lormerex.ruanruan.ui.live.control.pk.invitain;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshFragmentDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lib.base.util.ScreenUtil;
import com.lib.base.widget.RecycleViewDivider;

import java.lang.ref.WeakReference;
import java.util.List;

public class LivePkInvitaDialog extends BasePageRefreshFragmentDialog<LivePkInvitaContract.Presenter, LivePkInvitaContract.View> implements LivePkInvitaContract.View, View.OnClickListener {

    private LivePkInvitaHeadView mInvitaHeadView;
    private AppCompatTextView mBtnBack;
    private SwitchMaterial mSwitchNoInvita;
    private EditText mEtSearchInputKey;
    private ImageView mBtnSearchCancel;
    private TextView mBtnSearch;
    /**
     * Held weakly, so the dialog does not keep the host alive. Only showWaitIng reads it, and it
     * is skipped if never set or already collected.
     */
    private WeakReference<LivePkInvitaCallBack> mCallBack;

    /**
     * Shows the dialog at once, tagged with its class name, without attaching an arguments bundle.
     * Callers that need the wait notification must call setLivePkInvitaCallBack on the returned
     * instance.
     */
    public static LivePkInvitaDialog getInstance(FragmentManager mFragmentManager) {
        LivePkInvitaDialog dialog = new LivePkInvitaDialog();
        dialog.show(mFragmentManager, LivePkInvitaDialog.class.getName());
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            dismiss();
        } else if (id == R.id.btn_search_cancel) {
            // Emptying the box fires the TextWatcher, which resets the key to "" and refreshes, so
            // cancel needs no reload of its own.
            mEtSearchInputKey.setText("");
        } else if (id == R.id.btn_search) {
            mPresenter.search(mEtSearchInputKey.getText().toString());
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getHeight() {
        // Takes 70% of the current screen height, truncated; for example, 2400 px gives 1680.
        double height = ScreenUtil.getCurrentScreenHeight(getContext());
        return (int)(height * 0.7);
    }

    @Override
    protected void initView() {
        super.initView();
        mInvitaHeadView = mContentView.findViewById(R.id.pk_invita_head);
        mBtnBack = mContentView.findViewById(R.id.btn_back);
        mSwitchNoInvita = mContentView.findViewById(R.id.switch_no_invita);
        mEtSearchInputKey = mContentView.findViewById(R.id.et_search_input_key);
        mBtnSearchCancel = mContentView.findViewById(R.id.btn_search_cancel);
        mBtnSearch = mContentView.findViewById(R.id.btn_search);
        // Adds a dp01-thick divider in line_0ff8f8f8 between rows. The empty view is installed
        // here so showLoadEmpty and showFinishRefresh can toggle it later.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayout.HORIZONTAL,(int) getContext().getResources().getDimension(R.dimen.dp01),
                getContext().getResources().getColor(R.color.line_0ff8f8f8)));
        mAdapter.setEmptyView(R.layout.view_pk_invita_empty);
    }

    /**
     * Passes agree and refuse taps from header rows straight to the presenter by sender uid. Each
     * row copies this callback when it is created, so it must be on the head view before rows are
     * added.
     */
    private LivePkInvitaItemView.CallBack mCallback = new LivePkInvitaItemView.CallBack() {
        @Override
        public void refuseClick(long uid) {
            mPresenter.refuseClick(uid);
        }

        @Override
        public void agreeClick(long uid) {
            mPresenter.agreeClick(uid);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        mInvitaHeadView.setCallback(mCallback);
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnSearchCancel.setOnClickListener(this);
        // The adapter reports child taps only for registered ids; position is the adapter position
        // given to invitaClick.
        mAdapter.addChildClickViewIds(R.id.btn_invita);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btn_invita) {
                    mPresenter.invitaClick(position);
                }
            }
        });
        // This also fires when showNoInvita changes the checked state, so the presenter gets
        // noInvita for its own update too.
        mSwitchNoInvita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.noInvita(isChecked);
            }
        });
        mEtSearchInputKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Consumes only the IME search action; returning false leaves other editor actions
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.search(mEtSearchInputKey.getText().toString());
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });

        mEtSearchInputKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only reveals the cancel button and never reloads. A search runs from the
                // button or the IME action, except that emptying the box resets to an empty key
                // and refreshes at once.
                if (!s.toString().equals("")) {
                    mBtnSearchCancel.setVisibility(View.VISIBLE);
                } else {
                    mPresenter.search("");
                    mRefreshLayout.autoRefresh();
                    mBtnSearchCancel.setVisibility(View.GONE);
                }
            }
        });

        // Initialises the presenter before the first search, so the first load uses an empty key.
        mPresenter.initData(getArguments());
        mPresenter.search("");
        mRefreshLayout.autoRefresh();
    }

    /**
     * Pads every row by space on the left and right and by topSpace above and below. With the dp16
     * and dp10 values from createItemDecoration, neighbouring rows end up 2 × dp10 apart. Float
     * dimensions are truncated to int.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int topSpace;

        public ItemDecoration(float space, float topSpace) {
            this.space = (int) space;
            this.topSpace = (int) topSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = topSpace;
            outRect.bottom = topSpace;
            outRect.left = space;
            outRect.right = space;
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new LivePkInvitaAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemDecoration(getResources().getDimension(R.dimen.dp16), getResources().getDimension(R.dimen.dp10));
    }

    @Override
    protected LivePkInvitaContract.Presenter getPresenter() {
        return new LivePkInvitaPresenter();
    }

    @Override
    protected void resume() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_invita;
    }

    @Override
    protected LivePkInvitaContract.View getMvpView() {
        return this;
    }

    @Override
    public void showLoadEmpty() {
        super.showLoadEmpty();
        // The empty layout is shown only on an empty result and hidden again after each refresh
        // finishes, so it never stays over loaded rows.
        mAdapter.getEmptyLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void showFinishRefresh(boolean isEmpty) {
        super.showFinishRefresh(isEmpty);
        mAdapter.getEmptyLayout().setVisibility(View.GONE);

    }

    @Override
    public void showItems(List data) {
        super.showItems(data);
    }

    @Override
    public void showNoInvita(boolean isSet) {
        mSwitchNoInvita.setChecked(isSet);
    }

    @Override
    public void showWaitIng() {
        // The host is notified before dismiss, while the dialog is still attached.
        if (mCallBack != null && mCallBack.get() != null) {
            mCallBack.get().pkInvitaCallBack();
        }
        dismiss();
    }

    @Override
    public void addInvitaHeadView(MsgInfo info) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInvitaHeadView.setVisibility(View.VISIBLE);
                mInvitaHeadView.addInfo(info);
            }
        });
    }

    @Override
    public void delInvitaHeadView(long uid) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInvitaHeadView.remove(uid);
                // When the last header invite disappears, the empty layout appears only if the
                // list itself has no items.
                if (mInvitaHeadView.getChildCount() == 0) {
                    if (mAdapter.getData().size() > 0) {
                        return;
                    }
                    showLoadEmpty();
                }
            }
        });
    }

    @Override
    public void addBatchInvitaHeadView(List<MsgInfo> info) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes the batch replace the header contents instead of adding to
                // them. Duplicate uids inside the batch still merge through addInfo.
                mInvitaHeadView.removeAllViews();
                mInvitaHeadView.addBatchInfo(info);
            }
        });
    }

    @Override
    public void close() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void showKeyEmpty() {
        // With an empty key the header of incoming invites stays visible; with a key, showKey
        // hides it so only search results remain.
        mRefreshLayout.setVisibility(View.VISIBLE);
        mInvitaHeadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKey() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mInvitaHeadView.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier callback; the caller must keep its own strong reference or the callback
     * may be lost.
     */
    public void setLivePkInvitaCallBack(LivePkInvitaCallBack callBack) {
        mCallBack = new WeakReference<>(callBack);
    }

    public interface LivePkInvitaCallBack {
        void pkInvitaCallBack();
    }
}
