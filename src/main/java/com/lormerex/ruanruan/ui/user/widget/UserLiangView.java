/*
 * Shows a liang number as bold text over a badge image looked up from the UserPowerInfo's rType
 * and rCode. The view is hidden when there is no such info.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.source.SourceManager;

public class UserLiangView extends FrameLayout {

	private ImageView mBg;
	private TextView mContent;

	public UserLiangView(Context context) {
		super(context);
		init();
	}

	public UserLiangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserLiangView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * The image fills the view. The text fills it too, but centred inside a dp16 left inset and a
	 * dp6 right inset, in bold 12sp with color FFD7A9.
	 */
	private void init() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mBg = new ImageView(getContext());
		addView(mBg, params);

		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		textParams.leftMargin = (int) getResources().getDimension(R.dimen.dp16);
		textParams.rightMargin = (int) getResources().getDimension(R.dimen.dp6);
		mContent = new TextView(getContext());
		mContent.setGravity(Gravity.CENTER);
		mContent.setTypeface(null, Typeface.BOLD); 
		mContent.setSingleLine();
		mContent.setTextColor(Color.parseColor("#FFD7A9"));
		mContent.setTextSize(12);
		addView(mContent, textParams);
	}

	/**
	 * A null info hides the badge and returns before the text is touched. Otherwise lv is shown
	 * over the badge of the info's type, or over the bundled icon_user_liang when it has none.
	 */
	public void setData(long lv, UserPowerInfo info) {
		if(info == null) {
			setVisibility(View.GONE);
			return;
		} else {
			// Visibility has to be restored here because an earlier call with null info may have
			// hidden the view.
			setVisibility(View.VISIBLE);
		}
		
		// lv is a long and is printed as-is, so 8888 shows "8888" with no padding or grouping.
		mContent.setText(String.valueOf(lv));
		// The badge path is looked up anew on every call rather than kept in this view.
		GlideManager.getImageLoad().loadImage(getContext(), mBg,
				SourceManager.getInstance().getSourceDataModell().getLiangRes(info.rType, info.rCode), R.mipmap.icon_user_liang);
	}
}
