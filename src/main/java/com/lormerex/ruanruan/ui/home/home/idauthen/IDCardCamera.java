package com.lormerex.ruanruan.ui.home.home.idauthen;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Opens the ID card camera screen (IdAuthenActivity) for a result on behalf of a fragment. The
 * screen answers with RESULT_CODE and the picture's path under IMAGE_PATH.
 */
public class IDCardCamera {

    public static final int RESULT_CODE = 17;
    public static final String IMAGE_PATH = "image_path";
    private static final int REQUEST_CODE = 18;

    private final WeakReference<Fragment> mFragment;

    private IDCardCamera(Fragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    public static IDCardCamera create(Fragment fragment) {
        return new IDCardCamera(fragment);
    }

    /**
     * @param type 1 for the front side of the card, 2 for the back; passed on as the "front" extra.
     *             Does nothing once the fragment is gone or detached.
     */
    public void openCamera(int type) {
        Fragment fragment = mFragment.get();
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), IdAuthenActivity.class);
        intent.putExtra("front", type);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
