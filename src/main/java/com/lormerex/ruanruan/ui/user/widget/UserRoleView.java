/*
 * Lays out one small icon per role id in a row and rebuilds its children on each setData.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.Util;

import java.util.List;

public class UserRoleView extends LinearLayout {

	public UserRoleView(Context context) {
		super(context);
	}

	public UserRoleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setData(List<Integer> list) {
		// When Util.isCollectionEmpty reports the list empty, the view is hidden and returns
		// before removeAllViews, so earlier icons stay in place but hidden.
		if(Util.isCollectionEmpty(list)) {
			setVisibility(View.GONE);
			return;
		} else {
			setVisibility(View.VISIBLE);
		}
		
		// Clearing first keeps repeated calls from stacking icons.
		removeAllViews();
		
		// Every icon shares one params object: 22dp square, vertically centred, with 2dp on each
		// side. For example, roles [1, 3] give two icons 4dp apart, in list order.
		LayoutParams params = new LayoutParams((int)getResources().getDimension(R.dimen.dp22), (int)getResources().getDimension(R.dimen.dp22));
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = (int) getResources().getDimension(R.dimen.dp2);
		params.rightMargin = (int) getResources().getDimension(R.dimen.dp2);
		
		for(int i=0; i<list.size(); i++) {
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(UiUtil.roleResId(list.get(i)));
			this.addView(iv, params);
		}
	}
}
