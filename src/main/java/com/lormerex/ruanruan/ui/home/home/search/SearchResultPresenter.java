/*
 * Pages search results for the current key, mKey. The key comes from the fragment's bundle or from
 * search, and each page request sends it with the page index and size.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lib.base.util.StringUtil;

import io.reactivex.Observable;

public class SearchResultPresenter extends SearchResultContract.Presenter{
    private String mKey;
    @Override
    public void itemClick(int position) {
        // The position indexes mDatas directly; a null entry is ignored.
        UserInfo data = (UserInfo) mDatas.get(position);
        if(data != null){
            // A user with an empty pull URL goes to the details screen; any non-empty URL opens
            // the live room with it.
            if(StringUtil.isEmpty(data.pullUrl)){
                mView.toUserDetails(data);
            }else{
                mView.toLiveRoom(data);
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        mKey = bundle.getString("key");
    }

    @Override
    protected Observable createHttpObservable(int pageIndex, int pageSize) {
        return HttpManager.getInstance().search(pageIndex,pageSize,mKey);
    }

    @Override
    public void search(String key) {
        // The key is stored before refresh, so the new search's first page request uses it.
        mKey = key;
        refresh();
    }
}
