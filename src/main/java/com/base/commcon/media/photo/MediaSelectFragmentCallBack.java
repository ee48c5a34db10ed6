/*
 * Lets a media selection fragment report taps and selection changes to its host, and ask the host
 * for its current selection and single-pick mode.
 */
package com.base.commcon.media.photo;

import com.base.commcon.media.photo.bean.MediaBean;
import com.base.commcon.media.photo.ui.BaseMediaSelectFragment;

import java.util.List;

public interface MediaSelectFragmentCallBack {
    void itemClick(BaseMediaSelectFragment fragment, int position, MediaBean mediaBean);
    void selected(BaseMediaSelectFragment fragment, int position, MediaBean mediaBean);

    List<MediaBean> getCurrMediaBeans();
    boolean isSingle();
}
