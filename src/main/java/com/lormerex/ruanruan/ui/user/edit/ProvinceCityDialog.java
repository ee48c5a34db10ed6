/*
 * Two-column picker for a province and a city within it, each a scrolling list where the row just
 * below the first visible row is the chosen one. initData reads the starting pair from the
 * arguments, loads the province names and the matching city array, and puts each start value in
 * that slot. When the province list stops scrolling, the city list is replaced with the new
 * province's cities and reset to its first choice; when the city list stops, only the city
 * changes. The sure button passes the current pair to the callback and closes the dialog.
 */
package com.lormerex.ruanruan.ui.user.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.ui.user.widget.ProvinceCityAdapter;

import java.util.Arrays;
import java.util.List;

public class ProvinceCityDialog extends LocalFragmentDialog implements View.OnClickListener {

    private TextView mBtnCancel;
    private TextView mBtnSure;
    private RecyclerView mProvinceView;
    private RecyclerView mCityView;
    private ProvinceCityAdapter mProvinceAdapter;
    private ProvinceCityAdapter mCityAdapter;
    /**
     * Current choices. Both are overwritten from the arguments in initData and then by each
     * settled scroll, and they are what the sure button sends.
     */
    private String province = "北京";
    private String city = "北京";
    /** Held strongly: the presenter hands in an anonymous callback that nothing else keeps. */
    private CallBack mCallback;

    /**
     * Shows the dialog before returning it; the returned instance is the one to call setCallback
     * on.
     */
    public static ProvinceCityDialog getInstance(FragmentManager manager, String province, String city) {
        ProvinceCityDialog dialog = new ProvinceCityDialog();
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        bundle.putString("city", city);
        dialog.setArguments(bundle);
        dialog.show(manager, ProvinceCityDialog.class.getName());
        return dialog;
    }

    @Override
    protected int getHeight() {
        // Fixed height from the dp240 dimension resource, which getDimension returns in pixels,
        // truncated to int.
        return (int) getResources().getDimension(R.dimen.dp240);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_province_city;
    }

    @Override
    protected void initView() {
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel);
        mBtnSure = mContentView.findViewById(R.id.btn_sure);
        mProvinceView = mContentView.findViewById(R.id.rv_province);
        // Each list needs a LinearLayoutManager of its own, because the scroll listeners cast the
        // manager back to LinearLayoutManager to find the first visible position.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mProvinceView.setLayoutManager(manager);

        mCityView = mContentView.findViewById(R.id.rv_city);
        LinearLayoutManager cityManager = new LinearLayoutManager(getContext());
        cityManager.setOrientation(RecyclerView.VERTICAL);
        mCityView.setLayoutManager(cityManager);
    }

    @Override
    protected void initData() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        province = getArguments().getString("province");
        city = getArguments().getString("city");
        mProvinceAdapter = new ProvinceCityAdapter(getContext());
        mProvinceView.setAdapter(mProvinceAdapter);
        mProvinceView.addOnScrollListener(new ProvinceScrollListener());
        initAdapter(Arrays.asList(getResources().getStringArray(R.array.province)), province, mProvinceView, mProvinceAdapter);
        mCityAdapter = new ProvinceCityAdapter(getContext());
        mCityView.setAdapter(mCityAdapter);
        mCityView.addOnScrollListener(new CityScrollListener());
        // The city list depends on the province read from the arguments; getCity returns null for
        // a name outside its chain.
        initAdapter(getCity(province), city, mCityView, mCityAdapter);
    }

    /**
     * Puts the item matching the given value second from the top: it scrolls to the row above the
     * match, marks the match selected, then pushes the list so that binding sees the new index.
     * Example: if the value is at index 8, the list scrolls to 7 and row 8 is selected. Callers
     * pass the province here as well as the city.
     */
    private void initAdapter(List<String> list, String city, RecyclerView view, ProvinceCityAdapter adapter) {
        // String.valueOf turns a null value into "null", which is then looked up like any other
        // name.
        int index = list.indexOf(String.valueOf(city)) - 1;
        view.scrollToPosition(index);
        adapter.setSelect(index + 1);
        adapter.notifyDataSetChanged(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                if (mCallback != null) {
                    mCallback.proviceCityCallBack(province, city);
                }
                dismiss();
                break;
        }
    }

    /**
     * Maps a province name to its city string array by exact equals; any other name falls through
     * to null, and a null p throws on the first equals. 陕西 uses the shanxis array, which is
     * separate from the shanxi array used by 山西.
     */
    private List<String> getCity(String p) {
        if (p.equals("北京")) {
            return Arrays.asList(getResources().getStringArray(R.array.beijing));
        } else if (p.equals("天津")) {
            return Arrays.asList(getResources().getStringArray(R.array.tianjing));
        } else if (p.equals("河北")) {
            return Arrays.asList(getResources().getStringArray(R.array.hebei));
        } else if (p.equals("山西")) {
            return Arrays.asList(getResources().getStringArray(R.array.shanxi));
        } else if (p.equals("内蒙古")) {
            return Arrays.asList(getResources().getStringArray(R.array.neimenggu));
        } else if (p.equals("辽宁")) {
            return Arrays.asList(getResources().getStringArray(R.array.liaoning));
        } else if (p.equals("吉林")) {
            return Arrays.asList(getResources().getStringArray(R.array.jilin));
        } else if (p.equals("黑龙江")) {
            return Arrays.asList(getResources().getStringArray(R.array.heilongjiang));
        } else if (p.equals("上海")) {
            return Arrays.asList(getResources().getStringArray(R.array.shanghai));
        } else if (p.equals("江苏")) {
            return Arrays.asList(getResources().getStringArray(R.array.jiangsu));
        } else if (p.equals("浙江")) {
            return Arrays.asList(getResources().getStringArray(R.array.zhejiang));
        } else if (p.equals("安徽")) {
            return Arrays.asList(getResources().getStringArray(R.array.anhui));
        } else if (p.equals("福建")) {
            return Arrays.asList(getResources().getStringArray(R.array.fujian));
        } else if (p.equals("江西")) {
            return Arrays.asList(getResources().getStringArray(R.array.jiangxi));
        } else if (p.equals("山东")) {
            return Arrays.asList(getResources().getStringArray(R.array.shandong));
        } else if (p.equals("河南")) {
            return Arrays.asList(getResources().getStringArray(R.array.henan));
        } else if (p.equals("湖北")) {
            return Arrays.asList(getResources().getStringArray(R.array.hubei));
        } else if (p.equals("湖南")) {
            return Arrays.asList(getResources().getStringArray(R.array.hunan));
        } else if (p.equals("广东")) {
            return Arrays.asList(getResources().getStringArray(R.array.guangdong));
        } else if (p.equals("广西")) {
            return Arrays.asList(getResources().getStringArray(R.array.guangxi));
        } else if (p.equals("海南")) {
            return Arrays.asList(getResources().getStringArray(R.array.hainan));
        } else if (p.equals("重庆")) {
            return Arrays.asList(getResources().getStringArray(R.array.chongqing));
        } else if (p.equals("四川")) {
            return Arrays.asList(getResources().getStringArray(R.array.sichuan));
        } else if (p.equals("贵州")) {
            return Arrays.asList(getResources().getStringArray(R.array.guzhou));
        } else if (p.equals("云南")) {
            return Arrays.asList(getResources().getStringArray(R.array.yunnan));
        } else if (p.equals("西藏")) {
            return Arrays.asList(getResources().getStringArray(R.array.xizang));
        } else if (p.equals("陕西")) {
            return Arrays.asList(getResources().getStringArray(R.array.shanxis));
        } else if (p.equals("甘肃")) {
            return Arrays.asList(getResources().getStringArray(R.array.gansu));
        } else if (p.equals("青海")) {
            return Arrays.asList(getResources().getStringArray(R.array.qinghai));
        } else if (p.equals("宁夏")) {
            return Arrays.asList(getResources().getStringArray(R.array.ningxia));
        } else if (p.equals("新疆")) {
            return Arrays.asList(getResources().getStringArray(R.array.xinjiang));
        } else if (p.equals("台湾")) {
            return Arrays.asList(getResources().getStringArray(R.array.taiwan));
        } else if (p.equals("香港")) {
            return Arrays.asList(getResources().getStringArray(R.array.xianggang));
        } else if (p.equals("澳门")) {
            return Arrays.asList(getResources().getStringArray(R.array.aomen));
        }
        return null;
    }

    /**
     * Replaces any earlier callback, so only the last one set receives the sure click.
     */
    public void setCallback(CallBack callback) {
        mCallback = callback;
    }

    private class ProvinceScrollListener extends RecyclerView.OnScrollListener {

        /**
         * First visible position, refreshed on every scroll step and read once scrolling stops.
         */
        private int lastVisibleItem;

        public ProvinceScrollListener() {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Snaps the first visible row back to the top so that the chosen row sits under
                // it; the chosen province is the next row.
                mProvinceView.scrollToPosition(lastVisibleItem);
                province = mProvinceAdapter.getData().get(lastVisibleItem + 1);

                mProvinceAdapter.setSelect(lastVisibleItem + 1);
                mProvinceAdapter.notifyDataSetChanged(mProvinceAdapter.getData());

                // The new province's cities must be swapped in before city is read, because the
                // old list may differ. The city becomes entry 1 and the list scrolls to 0, which
                // gives the same one-row-above layout that initAdapter uses.
                mCityAdapter.notifyDataSetChanged(getCity(province));
                city = mCityAdapter.getData().get(1);
                mCityView.scrollToPosition(0);
                mCityAdapter.setSelect(1);
                mCityAdapter.notifyDataSetChanged(mCityAdapter.getData());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
        }
    }

    private class CityScrollListener extends RecyclerView.OnScrollListener {

        private int lastVisibleItem;

        public CityScrollListener() {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Same snap as the province list, but only the city changes; the province list and
                // its selection are left alone.
                mCityView.scrollToPosition(lastVisibleItem);
                city = mCityAdapter.getData().get(lastVisibleItem + 1);

                mCityAdapter.setSelect(lastVisibleItem + 1);
                mCityAdapter.notifyDataSetChanged(mCityAdapter.getData());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
        }
    }

    /**
     * Receives the confirmed province and city when the sure button is clicked.
     */
    public interface CallBack{

        void proviceCityCallBack(String province, String city);
    }
}
