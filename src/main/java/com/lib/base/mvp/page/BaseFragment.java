/*
 * Holds the inflated root in mContentView so subclasses can look up views from their hooks; the
 * hooks only run after onCreateView has returned that root.
 */
package com.lib.base.mvp.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment base. mContentView is inflated from getLayoutId; once the view exists, initView,
 * initData and initListener run.
 */
public abstract class BaseFragment extends Fragment {
    protected View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False, because the fragment system attaches the returned view to container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run again each time the view is re-created, for example after returning from
        // the back stack, so they must be safe to repeat.
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }
}
