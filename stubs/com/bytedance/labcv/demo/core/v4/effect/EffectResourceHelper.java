/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): where the unpacked effect
 * resources live. */
package com.bytedance.labcv.demo.core.v4.effect;

import android.content.Context;

import java.io.File;

/**
 * Effect resources are unpacked by UnzipTask into files/resource; filters are in its Filter
 * folder.
 */
public class EffectResourceHelper implements EffectInterface.EffectResourceProvider {

    private final Context mContext;

    public EffectResourceHelper(Context context) {
        mContext = context;
    }

    @Override
    public String getFilterPath() {
        return new File(new File(mContext.getFilesDir(), "resource"), "Filter").getAbsolutePath();
    }
}
