/*
 * Shows one user's profile data as a single-row vertical list, filled when the host activity
 * passes a UserInfo to setData.
 */
package com.lormerex.ruanruan.ui.user.detalis.ui;

import android.graphics.Color;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalFragment;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.user.detalis.ui.dapter.UserDetailsDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsDataFragment extends LocalFragment {
    public static UserDetailsDataFragment getInstance() {
        return new UserDetailsDataFragment();
    }


    private UserDetailsDataAdapter mAdapter;

    @Override
    protected void initView() {
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new UserDetailsDataAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(Color.parseColor("#181822"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    public void setData(UserInfo userInfo) {
        // The update runs 100 ms later on the calling thread's looper, so mAdapter, created in
        // initView, must exist by then; the user is wrapped in a one-element list because the
        // adapter takes a list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> list = new ArrayList<>();
                list.add(userInfo);
                mAdapter.setNewInstance(list);
            }
        }, 100);
    }
}
