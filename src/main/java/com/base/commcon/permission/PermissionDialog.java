/*
 * Shows a bottom-anchored dialog that explains each permission still to be requested, then hands
 * the request to PermissionsHelp. getInstance treats the list returned by
 * PermissionCfg.hasPermission as the permissions to request. It stores that list and the caller's
 * callback through bindData, and shows the dialog only when the list is non-empty. initData builds
 * one row per PermissionInfo and sizes the window height from the row count, while onStart sets
 * the width, gravity and background. Either button starts the request, and the result is relayed
 * to the caller's callback.
 */
package com.base.commcon.permission;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.base.commcon.R;
import com.base.permission.PermissionCallback;
import com.base.permission.PermissionCfg;
import com.base.permission.PermissionInfo;
import com.base.permission.PermissionsHelp;
import com.lib.base.mvp.page.BaseFragmentDialog;
import com.lib.base.util.Util;
import com.lib.base.widget.list.ClickImageView;

import java.util.List;

public class PermissionDialog extends BaseFragmentDialog implements OnClickListener {

	private ClickImageView ivClose;
	private LinearLayout vgPermissionItem ;
	private TextView btnConfirm ;

	/**
	 * Window height in pixels, built up in initData from a base height plus one step per row.
	 */
	private int mHeight ;
	/**
	 * Permission names passed to PermissionsHelp; null if the dialog was created without going
	 * through bindData.
	 */
	private List<String> mReqList ;
	/**
	 * Display entries derived from mReqList, one list row each.
	 */
	private List<PermissionInfo> mShowList ;
	// Held strongly: callers hand in anonymous callbacks that nothing else keeps.
	private PermissionCallback mCallBack;

	/**
	 * Returns null without showing anything when no permission needs requesting, so callers must
	 * handle a null result.
	 */
	public static PermissionDialog getInstance(AppCompatActivity mActivity, PermissionCallback callback, String... perms) {
		List<String> mReqList = PermissionCfg.hasPermission(
				mActivity.getApplicationContext(), perms);
		if (mReqList.size() != 0) {
			PermissionDialog mDialog = new PermissionDialog();
			// Data is bound before show so the lists are already in place when the dialog builds
			// its content.
			mDialog.bindData(callback, mReqList);
			mDialog.show(mActivity.getSupportFragmentManager(),
					PermissionDialog.class.getName());
			// Non-cancelable: back presses and outside touches do not dismiss it, so the user
			// leaves only through the close or confirm button.
			mDialog.setCancelable(false);
			return mDialog;
		}
		return null;

	}

	private void bindData(PermissionCallback callback, List<String> mReqList) {
		mCallBack = callback;
		this.mReqList = mReqList;
		mShowList = PermissionCfg.createPermissionInfos(this.mReqList);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dlg_permission;
	}

	@Override
	protected void initView() {
		ivClose = mContentView.findViewById(R.id.iv_close) ;
		vgPermissionItem = mContentView.findViewById(R.id.vg_permission_item) ;
		btnConfirm = mContentView.findViewById(R.id.btn_confirm) ;
	}

	@Override
	protected void initData() {
		// Base height that the rows add to.
		mHeight = (int)getResources().getDimension(R.dimen.dp196);
		if(!Util.isCollectionEmpty(mShowList)) {
			// One params object is shared by every row: 80dp high, with an 8dp top margin and 22dp
			// side margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.dp80));
			params.topMargin = (int)getResources().getDimension(R.dimen.dp8) ;
			params.leftMargin = (int)getResources().getDimension(R.dimen.dp22) ;
			params.rightMargin = (int)getResources().getDimension(R.dimen.dp22) ;

			for(int i=0;i<mShowList.size();i++) {
				// Each row adds 88dp, which is its 80dp height plus the 8dp top margin. With two
				// rows the window is 196 + 176 = 372dp in pixels. The compound assignment
				// truncates the float sum to int on each step.
				mHeight += getResources().getDimension(R.dimen.dp88);
				vgPermissionItem.addView(childView(mShowList.get(i)), params) ;
			}
		}
		// Only the height is set here; width and position are set in onStart.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.height = mHeight ;
		window.setAttributes(params);

		ivClose.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	private View childView(PermissionInfo info) {
		// Inflated without a parent so the row takes the LayoutParams passed to addView.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_permission, null, false) ;
		TextView tvPermissionName = view.findViewById(R.id.tv_permission_name) ;
		TextView tvPermissionContent = view.findViewById(R.id.tv_permission_content) ;
		ImageView ivPermission = view.findViewById(R.id.iv_permission) ;
		ivPermission.setImageResource(info.resId);
		tvPermissionName.setText(info.showPermissionName);
		tvPermissionContent.setText(info.explain);
		return view ;
	}

	@Override
	public void onClick(View view) {
		// Close and confirm behave the same way: both start the request and dismiss, so closing
		// does not skip the request.
		int id = view.getId();
		if (id == R.id.btn_confirm) {
			requestPermission();
			dismiss();
			return ;
		}
		if (id == R.id.iv_close) {
			requestPermission();
			dismiss();
		}
	}

	private void requestPermission () {
		if (mReqList == null) {
			dismiss();
			return;
		}
		String [] perms = mReqList.toArray(new String[mReqList.size()]);
		PermissionsHelp help = new PermissionsHelp();
		// Request code 101; each result is forwarded to the caller's callback when one was given.
		help.requestPermission(getActivity(), 101,
				new PermissionCallback() {

					@Override
					public void success() {
						if(mCallBack!=null){
							mCallBack.success();
						}
					}

					@Override
					public void denyPermission(String[] denyPermission) {
						if(mCallBack!=null){
							mCallBack.denyPermission(denyPermission);
						}
					}

					@Override
					public void denyNotRemindPermission(String[] permissions) {
						if(mCallBack!=null){
							mCallBack.denyNotRemindPermission(permissions);
						}
					}
				},
				perms);
		// Dismissed right after starting the request; the result arrives later through the
		// callback above.
		dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// A transparent background means only the layout's own drawing shows, with no default
		// dialog frame colour.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics dm = new DisplayMetrics();
		Activity activity = getActivity();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Full width and anchored to the bottom edge; a dimAmount of 0 leaves the screen behind
		// undimmed.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		params.dimAmount = 0.0f;
		window.setAttributes(params);
	}
}
