/*
 * Shows a small dropdown menu with no frame, placed near the bottom end of the screen, with three
 * entries: the user's own records, all records, and an explanation. getInstance stores the box
 * type in the arguments. initData reads the type back, recolors the menu for the senior type and
 * wires up the entries. Each tap opens LiveRoomBlindBoxExDialog with page 1, 2 or 3 and the same
 * type, then closes this menu.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.mh.MhType;

public class LiveRoomBlindBoxMoreDialog extends LocalFragmentDialog implements View.OnClickListener {


    /**
     * The type is written before show so that initData can read it under "bundle_type".
     */
    public static LiveRoomBlindBoxMoreDialog getInstance(FragmentManager fragment, int giftType) {
        LiveRoomBlindBoxMoreDialog dialog = new LiveRoomBlindBoxMoreDialog();
        Bundle args = new Bundle();
        args.putInt("bundle_type", giftType);
        dialog.setArguments(args);
        dialog.show(fragment, LiveRoomBlindBoxMoreDialog.class.getName());
        return dialog;
    }

    private LinearLayout mRootView;
    private View mVLine0;
    private View mVLine1;
    private TextView mBlindBoxMineRecord;
    private TextView mBlindBoxRecord;
    private TextView mBlindBoxExplain;

    /**
     * Set in initData and passed on to every dialog opened from onClick.
     */
    private int mhtype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate so the style applies before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dlg_defualt_no_anim);
    }

    @Override
    protected void initView() {

        mRootView = mContentView.findViewById(R.id.root_view);

        mVLine0 = mContentView.findViewById(R.id.v_line_0);
        mVLine1 = mContentView.findViewById(R.id.v_line_1);

        mBlindBoxMineRecord = mContentView.findViewById(R.id.blind_box_mine_record);
        mBlindBoxRecord = mContentView.findViewById(R.id.blind_box_record);
        mBlindBoxExplain = mContentView.findViewById(R.id.blind_box_explain);

    }

    @Override
    protected void initData() {

        mBlindBoxMineRecord.setOnClickListener(this);
        mBlindBoxRecord.setOnClickListener(this);
        mBlindBoxExplain.setOnClickListener(this);

        mhtype = getArguments().getInt("bundle_type");
        // Only MhType.SENIOR changes the look. Both separators get the text color with 0x3a alpha,
        // all three labels get the full color, and the root enters the selected state for its
        // background selector. Other types keep the layout's defaults.
        if (mhtype == MhType.SENIOR) {
            mVLine0.setBackgroundColor(Color.parseColor("#3aF37147"));
            mVLine1.setBackgroundColor(Color.parseColor("#3aF37147"));
            mBlindBoxMineRecord.setTextColor(Color.parseColor("#F37147"));
            mBlindBoxRecord.setTextColor(Color.parseColor("#F37147"));
            mBlindBoxExplain.setTextColor(Color.parseColor("#F37147"));
            mRootView.setSelected(true);
        }
    }


    @Override
    protected int getHeight() {
        return (int) getResources().getDimension(R.dimen.dp120);
    }

    @Override
    protected int getWidth() {
        return (int) getResources().getDimension(R.dimen.dp91);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_blind_box_more;
    }



    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With bottom and end gravity, x and y are offsets from the end and bottom edges, which
        // places the menu dp12 in from the side and dp440 up from the bottom.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.x = (int) getResources().getDimension(R.dimen.dp12);
        layoutParams.y = (int) getResources().getDimension(R.dimen.dp440);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.blind_box_mine_record) {

            // The new dialog goes on the parent fragment manager, the same one that holds this
            // menu, so dismissing the menu right afterwards does not remove it.
            LiveRoomBlindBoxExDialog.getInstance(getParentFragmentManager(), 1, mhtype);

            dismiss();


        } else if (view.getId() == R.id.blind_box_record) {

            LiveRoomBlindBoxExDialog.getInstance(getParentFragmentManager(), 2, mhtype);

            dismiss();

        } else if (view.getId() == R.id.blind_box_explain) {

            LiveRoomBlindBoxExDialog.getInstance(getParentFragmentManager(), 3, mhtype);

            dismiss();

        }

    }
}
