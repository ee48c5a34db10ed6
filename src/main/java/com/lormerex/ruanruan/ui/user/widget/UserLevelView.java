/*
 * Shows a numeric level as white text over a background image chosen by that level, taken from
 * either the anchor or the user artwork of the SourceDataModel.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.image.glide.GlideManager;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.manager.source.SourceDataModel;
import com.lormerex.ruanruan.data.manager.source.SourceManager;

public class UserLevelView extends FrameLayout {

	private ImageView mBg;
	private TextView mContent;

	public UserLevelView(Context context) {
		super(context);
		init();
	}

	public UserLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Both children fill the view. The text is centred inside what remains after a dp12 left inset
	 * and a dp2 right inset, so its centre sits right of the view's centre. setTextSize(12) is in
	 * sp.
	 */
	private void init() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mBg = new ImageView(getContext());
		addView(mBg, params);

		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		textParams.leftMargin = (int) getResources().getDimension(R.dimen.dp12);
		textParams.rightMargin = (int) getResources().getDimension(R.dimen.dp2);
		mContent = new TextView(getContext());
		mContent.setGravity(Gravity.CENTER);
		mContent.setSingleLine();
		mContent.setTextColor(Color.parseColor("#ffffffff"));
		mContent.setTextSize(12);
		addView(mContent, textParams);
	}

	/**
	 * Level 0 hides the view, but the text and the image are still set. icon_anchor_level_0 is
	 * passed as the default image for both anchor and user levels.
	 */
	public void setData(int lv, boolean anchor) {
		setVisibility(lv == 0 ? View.GONE : View.VISIBLE);
		mContent.setText(String.valueOf(lv));
		SourceDataModel model = SourceManager.getInstance().getSourceDataModell();
		String res = anchor ? model.getAnchorLvResId(lv) : model.getUserLvResId(lv);
		GlideManager.getImageLoad().loadImage(getContext(), mBg, res, R.mipmap.icon_anchor_level_0);
	}
}
