/*
 * Receives a permission request's outcome: all granted, denied, or denied with no further
 * prompting.
 */
package com.base.permission;

/**
 * 权限结果回调接口
 */

public interface PermissionCallback {

     void success();

     void denyPermission(String[] permissions);

     void denyNotRemindPermission(String[] permissions);

}
