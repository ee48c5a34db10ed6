/*
 * Gets share content from a WebShareDataInfo passed in the arguments or, when there is none, from
 * a server share request for the current live room. It hands the content to the view and
 * afterwards sends the IM message carried in ShareDataInfo to the listed targets.
 */
package com.lormerex.ruanruan.ui.live.control.set.share;

import android.os.Bundle;

import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.share.ShareDataInfo;
import com.lormerex.ruanruan.data.bean.share.ShareInfo;
import com.lormerex.ruanruan.data.bean.webview.WebShareDataInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lib.base.util.JsonUtil;

import io.reactivex.functions.Consumer;

public class LiveRoomSharePresenter extends LiveRoomShareContract.Presenter {

    private WebShareDataInfo mWebShareInfo;
    private ShareDataInfo mShareDataInfo;

    @Override
    public void share(final ShareChannelType _type) {
        // No web info: a request with the room's lid and luid runs on each share tap; errors are
        // only printed, so the view gets nothing.
        if (null == mWebShareInfo) {
            LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
            mHttpTask.startTaskThred(HttpManager.getInstance().share(liveInfo.lid, liveInfo.luid, 1), new Consumer<ShareDataInfo>() {
                @Override
                public void accept(ShareDataInfo info) throws Exception {
                    // Saved before mView.share, because the dialog calls shareSucces from inside
                    // that call and needs imMsg set.
                    mShareDataInfo = info;
                    ShareInfo shareInfo = info.sInfo;
                    mView.share(_type, shareInfo.title, shareInfo.content, shareInfo.pic, shareInfo.shareUrl);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        } else {
            ShareInfo shareInfo = mWebShareInfo.data;
            mView.share(_type, shareInfo.title, shareInfo.content, shareInfo.pic, shareInfo.shareUrl);
        }
    }

    @Override
    public void initData(Bundle _bundle) {
        try {
            // Either entry may be absent and then stays null; a non-null web info makes share()
            // skip the server request.
            mShareDataInfo = _bundle.getParcelable(ShareDataInfo.class.getName());
            mWebShareInfo = _bundle.getParcelable(WebShareDataInfo.class.getName());
        } catch (Exception _E) {
            _E.printStackTrace();
        }
    }

    @Override
    public void shareSucces() {
        // Sends only when share data exists and carries imMsg; msg is turned into JSON and sent in
        // one batch to the tSIDs targets.
        if (null != mShareDataInfo) {
            HttpMsgWrapperResInfo imMsgInfo = mShareDataInfo.imMsg;
            if (null != imMsgInfo) {
                IMManager.getInstance().sendRoomMsgAllBatch(imMsgInfo.tSIDs, JsonUtil.objectToString(imMsgInfo.msg));
            }
        }
    }
}
