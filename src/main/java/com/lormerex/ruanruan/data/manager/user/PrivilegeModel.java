/*
 * Caches the signed-in user's rights and the gift label list fetched from the server. init must
 * supply the HttpTask before load, which sends both requests. The getters return whatever has
 * arrived so far, and the rights stay null until the first successful response.
 */
package com.lormerex.ruanruan.data.manager.user;

import com.alibaba.fastjson.TypeReference;
import com.base.net.http.HttpTask;
import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.user.UserRightsInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lib.base.util.SharedPreUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PrivilegeModel {
    private HttpTask mHttpTask;
    private UserRightsInfo mUserRightsInfo;
    private List<GiftLabelInfo> mGiftLabelInfos;

    public void init(HttpTask httpTask) {
        mHttpTask = httpTask;
    }

    public void load() {
        // Rights are replaced only on success. Errors are ignored, so a failed request leaves the
        // earlier value, or null.
        mHttpTask.startTaskThred(HttpManager.getInstance().userRights(), new Consumer<UserRightsInfo>() {
            @Override
            public void accept(UserRightsInfo userRightsInfo) throws Exception {
                mUserRightsInfo = userRightsInfo;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // The copy saved under "gifts" by an earlier load is read first, so getGiftLabelInfos has
        // data while the request is in flight.
        mGiftLabelInfos = SharedPreUtil.jsonToClass(LocalApplication.context(), "gifts", new TypeReference<List<GiftLabelInfo>>() {
        });
        mHttpTask.startTaskThred(HttpManager.getInstance().giftInfo(), new Consumer<List<GiftLabelInfo>>() {
            @Override
            public void accept(List<GiftLabelInfo> lianTags) throws Exception {
                // Only a non-empty list replaces the stored copy and the field, so an empty
                // response keeps the previous labels.
                if (!Util.isCollectionEmpty(lianTags)) {
                    SharedPreUtil.saveClass(LocalApplication.context(), "gifts", lianTags);
                    mGiftLabelInfos = lianTags;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    public UserRightsInfo getUserRightsInfo() {
        return mUserRightsInfo;
    }

    public List<GiftLabelInfo> getGiftLabelInfos() {
        return mGiftLabelInfos;
    }
}
