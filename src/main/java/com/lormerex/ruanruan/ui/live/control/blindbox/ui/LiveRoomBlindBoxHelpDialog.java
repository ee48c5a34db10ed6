/*
 * Shows a small dialog with no frame and no animation near the bottom of the screen, holding the
 * blind box description text. getInstance shows it immediately with no arguments. initData reads
 * the text from the shared LiveRoomDataManager instance, so that data must be loaded before the
 * dialog is shown.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;

public class LiveRoomBlindBoxHelpDialog extends LocalFragmentDialog {

    private AppCompatTextView mTvContent;

    public static LiveRoomBlindBoxHelpDialog getInstance(FragmentManager fragment) {
        LiveRoomBlindBoxHelpDialog dialog = new LiveRoomBlindBoxHelpDialog();
        dialog.show(fragment, LiveRoomBlindBoxHelpDialog.class.getName());
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dlg_defualt_no_anim);
    }

    @Override
    protected void initView() {
        mTvContent = mContentView.findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // Reads the description once, when the view is filled; a null data model here would throw.
        mTvContent.setText(LiveRoomDataManager.getInstance().getMhDataModel().getMhBjzDesc());
    }


    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp74);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp320);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box_help;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With bottom gravity, y is measured from the bottom edge, so the dialog sits dp170 above
        // the bottom.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.y = (int) getResources().getDimension(R.dimen.dp170);
        window.setAttributes(layoutParams);
    }
}
