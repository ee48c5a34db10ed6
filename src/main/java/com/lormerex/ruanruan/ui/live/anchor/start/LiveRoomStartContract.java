/*
 * Defines the contract for the anchor's pre-live start screen. The presenter receives user actions
 * such as a typed title, a chosen cover or a family code. It answers by calling the view's display
 * operations, ending with the hand-off of a LiveInInfo once the room can open.
 */
package com.lormerex.ruanruan.ui.live.anchor.start;

import android.os.Bundle;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.share.provide.ShareChannelType;
import com.lormerex.ruanruan.data.bean.live.FamilyInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomStartContract {

    interface View extends IBaseView {

        void toLiveRoomAnchor(LiveInInfo liveInInfo);

        void showCover(String url);

        void hideCoverTips();

        void setTitle(String title);

        void showFamily();

        void hideFamily();

        boolean getUserAllowLocation();

        void locationClose();

        void showLocationHint();

        void hideLocationHint();

        void showLocation(String location);

        void showCoverStatue(boolean cover);

        void showCoverTips(String tips);

        void showFamilyHint(FamilyInfo familyInfo);

        void share(ShareChannelType type, String title, String desc, String url);

        void share(ShareChannelType type, String title, String desc, String url, String icon);

        void beautyShow();

        void beautyHide();

        void showSourDown();

        void showKeyBord(boolean show);
    }

    /**
     * Several actions are package-private abstract methods, so only code in this package, such as
     * the fragment here, can call them. share, joinFamily, beautyClick and comp are public.
     */
    abstract class Presenter extends BasePresenter<LiveRoomStartContract.View> {

        abstract void locationOpen();

        abstract void locationClose();

        abstract void coverSelected(MediaBean mediaBean);

        abstract void addFamily(String familyCode);

        abstract void titleRefresh();

        abstract void initData(Bundle bundle);

        abstract void start(String title);

        public abstract void share(ShareChannelType type);

        public abstract void joinFamily(long fid);

        public abstract void beautyClick();

        public abstract void comp(String title);
    }
}
