package com.lib.base.mvp.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.base.application.ActivitysManager;

/**
 * Activity base. onCreate runs doSomethingBeforesetContentView, sets the layout of getLayoutId,
 * runs doSomethingBeforeInitView, then initView, initData and initListener. Each activity is kept
 * on the ActivitysManager stack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitysManager.getActivitysManager().addActivity(this);
        doSomethingBeforesetContentView();
        setContentView(getLayoutId());
        doSomethingBeforeInitView();
        bindPresenter();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivitysManager.getActivitysManager().removeActivity(this);
    }

    /**
     * Binds the presenter of the MVP variant before the view hooks run.
     */
    void bindPresenter() {
    }

    protected void doSomethingBeforesetContentView() {
    }

    protected void doSomethingBeforeInitView() {
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }
}
