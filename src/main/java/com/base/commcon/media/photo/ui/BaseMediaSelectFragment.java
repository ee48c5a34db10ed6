/*
 * Base class for the picker's fragments. It keeps the shared callback in a weak reference, so a
 * fragment never keeps it alive, and declares hooks to redraw one item or the whole list.
 */
package com.base.commcon.media.photo.ui;

import com.base.commcon.media.photo.MediaSelectFragmentCallBack;
import com.base.commcon.widget.base.LocalFragment;

import java.lang.ref.WeakReference;

public abstract class BaseMediaSelectFragment extends LocalFragment {
    protected WeakReference<MediaSelectFragmentCallBack> mCallBack;

    public void setCallBack(MediaSelectFragmentCallBack mCallBack) {
        this.mCallBack = new WeakReference<>(mCallBack);
    }

    public abstract void updateItem(int position);

    public abstract void updateMediaList();
}
