/*
 * Hosts the search screen: an input box, a close/search button whose label sets its mode, a clear
 * button, and a container that switches between the history and result fragments. A search from
 * the keyboard or the button goes to SearchPresenter, which calls back showSearchResult. That call
 * swaps in the result fragment and puts the button in search mode. The clear button returns to
 * history mode. A touch outside the focused text field hides the soft keyboard.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.commcon.util.UiUtil;
import com.base.commcon.widget.base.LocalMVPActivity;
import com.lormerex.ruanruan.R;

public class SearchActivity extends LocalMVPActivity<SearchContract.Presenter, SearchContract.View> implements SearchContract.View, View.OnClickListener {

    private TextView btnSearchClose;
    private EditText etSearchInputKey;
    private ImageView btnSearchCancel;

    private SearchHistoryrFragment mSearchHistoryrFragment;
    private SearchResultFragment mSearchResultFragment;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchContract.Presenter getPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected SearchContract.View getMvpView() {
        return this;
    }

    @Override
    protected void initView() {
        btnSearchClose = findViewById(R.id.btn_search_close);
        etSearchInputKey = findViewById(R.id.et_search_input_key);
        btnSearchCancel = findViewById(R.id.btn_search_cancel);

        etSearchInputKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves their default handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        mPresenter.search(etSearchInputKey.getText().toString());
                        // Hides the keyboard after submitting so the results are not covered.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearchInputKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is set up first, then the history fragment is placed as the container's
        // starting content.
        mPresenter.initData();

        mSearchHistoryrFragment = SearchHistoryrFragment.getInstance();
        UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment_search, mSearchHistoryrFragment, null);
    }

    @Override
    protected void initListener() {
        btnSearchClose.setOnClickListener(this);
        btnSearchCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The close button's label acts as a mode switch. "搜索" makes it submit the current text,
        // and "取消" makes it close the screen. showSearchResult and the clear branch set the label;
        // any other label does nothing.
        switch (v.getId()) {
            case R.id.btn_search_cancel:
                // Returning to history mode resets the label, hides the clear button, empties the
                // input and puts the history fragment back in place of the results.
                btnSearchClose.setText("取消");
                btnSearchCancel.setVisibility(View.GONE);
                etSearchInputKey.setText("");
                UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment_search, mSearchHistoryrFragment, mSearchResultFragment);
                break;
            case R.id.btn_search_close:


                if (btnSearchClose.getText().toString().equals("搜索")) {
                    mPresenter.search(etSearchInputKey.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchInputKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                } else if (btnSearchClose.getText().toString().equals("取消")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void showSearchResult(String key) {

        // The result fragment is created once, with the first key, and reused; later keys reach it
        // through setSearchKey instead of a new instance.
        if (mSearchResultFragment == null) {
            mSearchResultFragment = SearchResultFragment.getInstance(key);
        }
        // The fragment is switched in only when not already visible, so repeated searches keep the
        // same fragment on screen.
        if(!mSearchResultFragment.isVisible()) {
            UiUtil.toFragment(getSupportFragmentManager(), R.id.fragment_search, mSearchResultFragment,mSearchHistoryrFragment);
        }
        // If the fragment's presenter is not set yet, this call has no effect, and the key stored
        // in its arguments is used when it initialises.
        mSearchResultFragment.setSearchKey(key);
        btnSearchClose.setText("搜索");
        btnSearchCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, and the event always goes on to super, so the touch still
        // reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // isShouldHideInput returns false for a null view, so v is not dereferenced when
            // nothing has focus.
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据event的XY坐标点，判断触摸点是否在输入框上面，主要是为了防止点击输入框也收起键盘
     *
     * @param view  view
     * @param event 事件
     * @return boolean
     */
    private boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取View位置坐标
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            // Example: a field at left 40, top 200, sized 300 by 80, spans x 40 to 340 and y 200
            // to 280. A touch at (50, 300) lies below it and returns true. A touch exactly on an
            // edge, such as x 40, also counts as outside, because the comparisons are strict.
            int right = left + view.getWidth();
            // 触摸点不在当前View内时返回true
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token windowToken
     */
    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has a null token, and in that case nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
