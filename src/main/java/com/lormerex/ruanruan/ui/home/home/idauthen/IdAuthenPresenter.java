/*
 * The concrete presenter that IdAuthenActivity creates in getPresenter. It holds a single
 * MediaBean field.
 */
package com.lormerex.ruanruan.ui.home.home.idauthen;

import com.base.commcon.media.photo.bean.MediaBean;

public class IdAuthenPresenter extends IdAuthenContract.Presenter {

    private MediaBean mVideoMediaInfo;

}
