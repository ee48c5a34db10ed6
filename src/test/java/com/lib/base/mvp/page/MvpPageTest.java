/*
 * Drives a LocalMVPActivity subclass through Robolectric's lifecycle, recording each hook and
 * presenter call into the static calls list. It checks their order and that the presenter receives
 * the activity itself as its view. A second test binds HeightAdapter to a RecyclerView inside that
 * activity and checks one row's text and its click position.
 */
package com.lib.base.mvp.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalMVPActivity;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;
import com.lormerex.ruanruan.ui.user.edit.HeightAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The page bases run their hooks in order, bind the presenter to the page, and lists hand clicks on. */
@RunWith(RobolectricTestRunner.class)
public class MvpPageTest {

    /**
     * These fields are static because Robolectric creates the activity and the activity creates
     * the presenter, leaving the test no other handle to read them through.
     */
    static final List<String> calls = new ArrayList<>();
    static PageView bound;

    interface PageView extends IBaseView {
    }

    /**
     * Each override records its call before calling super, so the list shows when the base classes
     * invoke it.
     */
    static class PagePresenter extends BasePresenter<PageView> {
        @Override
        public void setView(PageView view) {
            calls.add("setView");
            bound = view;
            super.setView(view);
        }

        @Override
        public void subscribe() {
            calls.add("subscribe");
            super.subscribe();
        }

        @Override
        public void unsubscribe() {
            calls.add("unsubscribe");
            super.unsubscribe();
        }
    }

    /**
     * The class must be public and static so Robolectric can instantiate it by reflection.
     */
    public static class Page extends LocalMVPActivity<PagePresenter, PageView> implements PageView {
        @Override
        protected void doSomethingBeforesetContentView() {
            calls.add("beforeContent");
            super.doSomethingBeforesetContentView();
        }

        @Override
        protected int getLayoutId() {
            // This framework layout contains android.R.id.text1. initView looks that view up to
            // show the content view is already set when initView runs.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected PagePresenter getPresenter() {
            return new PagePresenter();
        }

        @Override
        protected void initView() {
            super.initView();
            calls.add("initView:" + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }
    }

    @Test
    public void activityRunsHooksInOrderAndBindsPresenter() {
        calls.clear();
        // setup runs the activity through creation, start and resume, so every hook has fired by
        // the time it returns.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        assertEquals(Arrays.asList("beforeContent", "setView", "subscribe", "initView:true", "initData",
                "initListener"), calls);
        // The presenter was given the activity instance itself, not some other view.
        assertSame(page, bound);
        controller.destroy();
        // Destroying the activity ends with the presenter's unsubscribe as the last recorded call.
        assertEquals("unsubscribe", calls.get(calls.size() - 1));
    }

    @Test
    public void adapterItemClickReachesListener() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        HeightAdapter adapter = new HeightAdapter(page);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClick((view, position) -> clicked.add(position));
        // This overload of notifyDataSetChanged takes the data list.
        adapter.notifyDataSetChanged(new ArrayList<>(Arrays.asList("160", "170", "180")));
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);
        // Measuring and laying out by hand creates the view holders without waiting for a frame. A
        // spec of 0 means UNSPECIFIED.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        // The row at position 1 shows "170" with a "cm" suffix.
        assertEquals("170cm", ((TextView) holder.itemView.findViewById(com.lormerex.ruanruan.R.id.tv_province_city)).getText().toString());
        holder.itemView.performClick();
        // The click reports the adapter position 1.
        assertEquals(Arrays.asList(1), clicked);
    }
}
