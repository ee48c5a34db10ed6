/*
 * Shows an empty-list placeholder: an image, an optional message and, for the location case, a
 * settings button that asks for fine location permission. Each constructor inflates the layout
 * into this frame and looks up the three views before setting the image and text. Tapping the
 * button requests the permission through the host Activity. A grant calls the
 * EmptyLocationListener, a denial shows a toast, and a permanent denial opens the app's system
 * settings page for a result.
 */
package com.lormerex.ruanruan.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.permission.PermissionCallback;
import com.base.permission.PermissionsHelp;
import com.lormerex.ruanruan.R;
import com.lib.base.util.StringUtil;

/**
 * 自定义列表空数据展示，包括文案
 */

public class CommonAdapterEmptyView extends FrameLayout {

    public CommonAdapterEmptyView(Context context,int emptyIvResId) {
        super(context);
        init(context);
        emptyIv.setImageResource(emptyIvResId);
    }


    public CommonAdapterEmptyView(Context context, int emptyIvResId,String msg) {
        super(context);
        init(context);
        emptyIv.setImageResource(emptyIvResId);
        // A blank message keeps whatever text the layout defines.
        if (!StringUtil.isBlank(msg)) {
            emptyTextView.setText(msg);
        }
    }

    public CommonAdapterEmptyView(Context context, int emptyIvResId, String msg, String locationmsg, EmptyLocationListener locationListener) {
        super(context);
        // Only this constructor sets locationListener; the other two leave it null.
        this.locationListener = locationListener;
        init(context);
        emptyIv.setImageResource(emptyIvResId);
        if (!StringUtil.isBlank(msg)) {
            emptyTextView.setText(msg);
        }
        // locationmsg must not be null; only an exact match with this text recolors the message
        // and shows the settings button.
        if(locationmsg.equals("附近页面无定位权限")) {
            emptyTextView.setTextColor(Color.parseColor("#4F847F"));
            locationSetTv.setVisibility(VISIBLE);
        }
    }

    private ImageView emptyIv;
    private TextView emptyTextView;
    private TextView locationSetTv;
    private Context mContext;
    private EmptyLocationListener locationListener;

    /**
     * The layout is attached to this view, so root is this frame itself.
     */
    private void init(Context context) {
        this.mContext = context;
        View root = LayoutInflater.from(mContext).inflate(R.layout.common_adapter_empty_layout, this);
        emptyIv = root.findViewById(R.id.common_adapter_empty_icon_iv);
        emptyTextView = root.findViewById(R.id.common_adapter_empty_tv);
        locationSetTv = root.findViewById(R.id.common_adapter_empty_location_setting_tv);

        initListener();
    }

    private void initListener() {
        locationSetTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsHelp mPermissionsHelp = new PermissionsHelp();
                // mContext must be an Activity, because both the request and the settings screen
                // run through it; 101 is the request code for both.
                mPermissionsHelp.requestPermission((Activity) mContext, 101, new PermissionCallback() {
                    @Override
                    public void success() { locationListener.success(); }

                    @Override
                    public void denyPermission(String[] permission) {
                        Toast.makeText(getContext(), "申请权限失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void denyNotRemindPermission(String[] permission) {
                        Toast.makeText(getContext(), "请通过相关权限", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Builds an intent for the app's details page in system settings; the
                        // older branch targets the settings app's own activity by class name.
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
                        }
                        ((Activity)mContext).startActivityForResult(intent,101);
                    }

                }, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
    }

    public interface EmptyLocationListener{
        void success();
    }
}
