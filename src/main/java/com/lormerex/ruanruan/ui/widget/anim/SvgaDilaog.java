/*
 * Full-screen dialog that plays one SVGA file, whose url is passed as an argument. It closes
 * itself when playback finishes, when the file cannot be opened or parsed, or when the close
 * button is tapped. initData hands the view and this dialog, acting as the SVGACallback, to
 * SvagHelp, and onDestroyView stops the animation.
 */
package com.lormerex.ruanruan.ui.widget.anim;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lib.base.util.ScreenUtil;
import com.lib.base.widget.list.ClickImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

public class SvgaDilaog extends LocalFragmentDialog implements SVGACallback, View.OnClickListener {

    private ClickImageView mBtnClose;
    private SVGAImageView mSvgaAnim;
    private SvagHelp mSvgaHelp;

    /**
     * Stores url in the arguments Bundle, which the framework restores when it recreates the
     * fragment. The dialog is shown before it is returned.
     */
    public static SvgaDilaog getInstance(FragmentManager fragmentManager, String url) {
        SvgaDilaog fragment = new SvgaDilaog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, SvgaDilaog.class.getName());
        return fragment;
    }

    public SvgaDilaog() {
    }

    @Override
    protected int getHeight() {
        return ScreenUtil.getCurrentScreenHeight(getContext());
    }

    @Override
    protected void initView() {
        mSvgaAnim = mContentView.findViewById(R.id.svga_anim);
        mBtnClose = mContentView.findViewById(R.id.btn_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_svga;
    }

    @Override
    protected void initData() {
        // Arguments exist only when the dialog was built through getInstance. A url that cannot be
        // opened still ends in onFinished and dismissal.
        String url = getArguments().getString("url");
        mSvgaHelp = new SvagHelp();
        mSvgaHelp.startFromFile(getContext(), mSvgaAnim, url, this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    protected int createStyle() {
        return R.style.b_commcon_dialog_wait;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mSvgaHelp is set only in initData, so this skips stopping when setup never reached that
        // step.
        if (mSvgaHelp != null) {
            mSvgaAnim.stopAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // A dim amount of zero keeps the screen behind the dialog undarkened.
        params.dimAmount = 0;
        window.setAttributes(params);
    }

    @Override
    public void onFinished() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double progress) {

    }
}
