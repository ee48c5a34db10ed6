/*
 * Shows five runtime permissions with whether each is granted, and lets the user tap a denied one
 * to ask for it. initData fills three parallel lists holding the permission constant, title and
 * description. Each onResume turns those lists into PermissionBean rows, checks each grant with
 * PermissionCfg, and refreshes the PremissionSetAdapter that initView handed the shared list.
 * Tapping a denied row goes through clickRequest, which either requests the permission through
 * PermissionsHelp or opens the system app-details screen. A successful request flips that row's
 * flag in place.
 */
package com.lormerex.ruanruan.ui.home.set;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commcon.widget.base.LocalFragment;
import com.base.permission.PermissionCallback;
import com.base.permission.PermissionCfg;
import com.base.permission.PermissionsHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lormerex.ruanruan.R;
import com.lormerex.ruanruan.data.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

public class PermissionAppFragment extends LocalFragment implements View.OnClickListener {
    private TextView mBtnBack;
    /**
     * Given list in initView; after the fragment changes list it calls notifyDataSetChanged or
     * notifyItemChanged so the rows redraw.
     */
    private PremissionSetAdapter mAdapter;

    /**
     * Rows shown by the adapter, rebuilt from scratch on every resume, so row positions follow the
     * order of manifestStrs.
     */
    private List<PermissionBean> list = new ArrayList<>();

    public static PermissionAppFragment getInstance() {
        return new PermissionAppFragment();
    }

    @Override
    protected void initView() {
        mBtnBack = (TextView) mContentView.findViewById(R.id.btn_back);

        RecyclerView mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PremissionSetAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewInstance(list);
    }

    /**
     * The three lists are read together by index in onResume, so they must keep the same length
     * and order: entry 0 of each describes storage and entry 4 the microphone, and a missing entry
     * in names or intros would throw there.
     */
    private List<String> manifestStrs = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> intros = new ArrayList<>();

    @Override
    protected void initData() {
        mBtnBack.setText("权限设置");

        manifestStrs.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        manifestStrs.add(Manifest.permission.READ_PHONE_STATE);
        manifestStrs.add(Manifest.permission.ACCESS_FINE_LOCATION);
        manifestStrs.add(Manifest.permission.CAMERA);
        manifestStrs.add(Manifest.permission.RECORD_AUDIO);

        names.add("存储权限");
        names.add("电话权限");
        names.add("位置信息");
        names.add("相机权限");
        names.add("麦克风权限");

        intros.add("访问您的相册权限，以便您能正常使用照片上传，图片保存等服务。");
        intros.add("需要访问您的电话权限，以便为您提供更好的手机型号适配。");
        intros.add("需要获取您的位置信息，以便为您提供周边主播信息等服务。");
        intros.add("需要获取您的相机权限，以便您能正常的开启直播，扫码等服务。");
        intros.add("需要获取您的麦克风权限，以便您能正常的开启直播功能等服务。");

        // Granted rows ignore taps; only a denied row passes its permission string on to
        // clickRequest.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!mAdapter.getData().get(position).hasPermission) {
                    clickRequest(mAdapter.getData().get(position).manifestStr);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the loop keeps exactly one row per permission however often the fragment
        // resumes.
        list.clear();
        for (int i = 0; i < manifestStrs.size(); i++) {
            PermissionBean bean = new PermissionBean();
            bean.manifestStr = manifestStrs.get(i);
            bean.name = names.get(i);
            bean.intro = intros.get(i);
            // Checked again on every resume, so a permission the user changed in system settings
            // shows its new state on return to this screen.
            bean.hasPermission = PermissionCfg.hasPermission(getContext(), manifestStrs.get(i));
            list.add(bean);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void clickRequest(String permission) {
        // When the system says a rationale should be shown, the permission is requested directly;
        // otherwise the user is sent to this app's details page in system settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            requestPermission(permission);
        } else {
            //无法直接弹出权限请求时（如用户选择了“不再提醒”），跳转到应用详情页让用户手动设置权限
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and above use the application-details settings action with a package: URI; the
            // other branch targets the older settings activity by class name and passes the
            // package as an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
            }
            getContext().startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void requestPermission(String permission) {
        //请求权限
        new PermissionsHelp().requestPermission(getActivity(), 101, new PermissionCallback() {
            @Override
            public void success() {
                // Every row whose permission matches is marked granted and redrawn alone with
                // itself as payload, so the change shows without waiting for the next onResume.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).manifestStr.equals(permission)) {
                        list.get(i).hasPermission = true;
                        mAdapter.notifyItemChanged(i, list.get(i));
                    }
                }
            }

            @Override
            public void denyPermission(String[] permissions) {

            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {
            }
        }, permission);
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            // Pops this page off the back stack that SetFragment pushed it onto, returning to the
            // settings list.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission_app;
    }
}
