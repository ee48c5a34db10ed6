/*
 * Abstract base that binds a live-room fragment's presenter type to its view type on top of
 * LocalMVPFragment.
 */
package com.lormerex.ruanruan.ui.live.user;

import com.base.commcon.widget.base.LocalMVPFragment;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public abstract class BaseLiveRoomFragment<P extends BasePresenter<V>, V extends IBaseView> extends LocalMVPFragment<P, V> {
}
