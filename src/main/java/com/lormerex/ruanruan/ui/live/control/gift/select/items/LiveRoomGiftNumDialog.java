/*
 * Small pop-up listing gift counts to choose from. getInstance stores the counts in the arguments
 * and shows the dialog at once. initData loads them into the list, and a tap passes the tapped
 * count to the callback given through bindData. onStart sizes the window and pins it near the
 * bottom-end corner.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalFragmentDialog;
import com.base.commcon.widget.dlg.InputDialog;
import com.lormerex.ruanruan.R;
import com.lib.base.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomGiftNumDialog extends LocalFragmentDialog {

    public static LiveRoomGiftNumDialog getInstance(AppCompatActivity activity, List<Integer> mNumData) {
        LiveRoomGiftNumDialog dialog = new LiveRoomGiftNumDialog();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because the Bundle stores integer lists only as that type.
        bundle.putIntegerArrayList("values", new ArrayList<>(mNumData));
        dialog.setArguments(bundle);
        // Shown under the InputDialog class name as the fragment tag.
        dialog.show(activity.getSupportFragmentManager(), InputDialog.class.getName());
        return dialog;
    }

    private RecyclerView rvLiveRoomGiftSelectNum;

    private LiveRoomGiftSelectNumAdapter mAdapter;

    /**
     * Held strongly: the gift pages hand in anonymous callbacks that nothing else keeps.
     */
    private GiftSelectNumCallBack mCallback;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //去除dialog默认的padding
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//为获取屏幕宽、高
        // Width and height come from the getWidth and getHeight overrides below, dp104 by dp156.
        windowParams.width = getWidth();
        windowParams.height = getHeight();
        // With bottom-end gravity, x and y are offsets inward from that corner, so the dialog sits
        // dp53 from the end edge and dp53 above the bottom.
        windowParams.gravity = Gravity.BOTTOM | Gravity.END;
        windowParams.x = (int) getResources().getDimension(R.dimen.dp53);
        windowParams.y = (int) getResources().getDimension(R.dimen.dp53);
        // Zero dim leaves the content behind the dialog fully visible.
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }


    @Override
    protected void initView() {
        rvLiveRoomGiftSelectNum = mContentView.findViewById(R.id.recycler_view);
        rvLiveRoomGiftSelectNum.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LiveRoomGiftSelectNumAdapter(getContext());
        rvLiveRoomGiftSelectNum.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new BaseRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                // Checked at tap time, so bindData may be called any time after getInstance and
                // before a tap; without it taps do nothing.
                if (mCallback != null) {
                    // Passes the Integer count at the tapped row.
                    mCallback.selectNum(mAdapter.getData().get(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
        ArrayList<Integer> data = getArguments().getIntegerArrayList("values");
        mAdapter.notifyDataSetChanged(data);
    }


    public void bindData(GiftSelectNumCallBack callBack) {
        this.mCallback = callBack;
    }

    @Override
    protected int getHeight() {
        return (int) getContext().getResources().getDimension(R.dimen.dp156);
    }

    @Override
    protected int getWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dp104);
    }

    @Override
    protected int createStyle() {
        return R.style.b_commcon_dialog_scale;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_gift_num_select;
    }


    public interface GiftSelectNumCallBack {

        void selectNum(Integer num);

    }


}
