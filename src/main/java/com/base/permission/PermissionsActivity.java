/*
 * Runs a runtime permission request on its own screen and reports the result through a
 * PermissionCallback. Callers start it with the static startActivityForResult, which stores the
 * permissions under a package-based extra key and keeps the callback in a static field. onResume
 * then either reports success at once when nothing is missing or asks the system.
 * onRequestPermissionsResult reports the outcome and finishes. Because the callback is static,
 * only one request's callback is held at a time.
 */
package com.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends Activity {

    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码

    private static String extra_permission;  //权限参数

    private boolean isRequireCheck; // 是否需要系统权限检测

    private static PermissionCallback callback;//请求权限回调接口

    /**
     * 启动当前权限申请页面
     *
     * @param activity    当前页面的activity
     * @param requestCode 请求码
     * @param permissions 需要申请的权限列表
     */
    public static void startActivityForResult(Activity activity, int requestCode, PermissionCallback permissionCallback, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        extra_permission = activity.getApplicationContext().getPackageName() + ".permission.extra_permission";
        intent.putExtra(extra_permission, permissions);
        // Overwrites the callback of any earlier request that has not finished yet.
        callback = permissionCallback;
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent() && getIntent().hasExtra(extra_permission)) {
            extra_permission = getApplicationContext().getPackageName() + ".permission.extra_permission";
            setContentView(R.layout.b_permission_activity);
            // Activity创建后触发权限申请
            isRequireCheck = true;
        } else {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            // checkPermissions returns true when at least one permission is missing, so the system
            // dialog appears only then; otherwise success is reported without prompting.
            if (new PermissionsHelp().checkPermissions(this,permissions)) {
                requestPermissions(permissions);
            } else {
                if (callback != null) {
                    callback.success();
                }
                finish();
            }
        } else {
            // The resume right after a permissions result skips the check once, then re-arms the
            // flag for later resumes.
            isRequireCheck = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep the caller's callback, and whatever it
        // references, alive after this screen is gone.
        callback = null;
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(extra_permission);
    }

    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 请求权限结果
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty arrays, which are reported as a denial.
        isRequireCheck = false;
        boolean hasAllGranted = grantResults.length > 0;
        List<String> deniedPermissionList = new ArrayList<>();
        List<String> deniedNoRemindPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                hasAllGranted = false;
                deniedPermissionList.add(permissions[i]);
                // shouldShowRequestPermissionRationale is false for a denied permission the system
                // will no longer prompt for.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    deniedNoRemindPermissionList.add(permissions[i]);
                }

            }
        }
        if (null != callback) {
            if (hasAllGranted) {
                callback.success();
            } else {
                // Permissions denied with no further prompting take precedence. If CAMERA is
                // denied that way and RECORD_AUDIO is denied normally, only
                // denyNotRemindPermission([CAMERA]) is called and RECORD_AUDIO is not reported.
                if(deniedNoRemindPermissionList.size()>0){
                    callback.denyNotRemindPermission(deniedNoRemindPermissionList.toArray(new String[deniedNoRemindPermissionList.size()]));
                }else{
                    callback.denyPermission(deniedPermissionList.toArray(new String[deniedPermissionList.size()]));
                }
            }
        }

        // Finishes even when no callback is registered, in which case the result is lost.
        finish();
    }
}
