package com.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限请求帮组类
 */

public class PermissionsHelp {

    /**
     * 申请权限
     *
     * @param activity    当前页面的activity
     * @param permission  需要申请的权限
     * @param requestCode 请求码
     * @see Activity#requestPermissions(String[], int)
     */
    public void requestPermission(Activity activity, String permission, int requestCode,PermissionCallback callback) {
        // Launches PermissionsActivity. requestCode only labels that launch; the outcome arrives
        // through the callback.
        PermissionsActivity.startActivityForResult(activity, requestCode, callback,permission);
    }

    /**
     * 申请权限
     *
     * @param activity    当前页面的activity
     * @param requestCode 请求码
     * @param permissions 需要申请的权限列表
     * @see Activity#requestPermissions(String[], int)
     */
    public void requestPermission(Activity activity,int requestCode,PermissionCallback callback,String... permissions) {
        PermissionsActivity.startActivityForResult(activity, requestCode, callback,permissions);
    }

    /**
     * 用户权限处理,
     * 如果全部获取, 返回false
     * 如果权限缺失, 返回true
     *
     */
    public boolean checkPermissions(Activity activity,String... permissions) {
        // Stops at the first missing permission. An empty array returns false, as if all were
        // granted.
        for (String permission : permissions) {
            if (lackPermission(activity,permission)) {
                return true;
            }
        }
        return false;
    }

    //判断是否缺少权限
    private boolean lackPermission(Activity activity,String permission) {
        // Only PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED;
    }
}
