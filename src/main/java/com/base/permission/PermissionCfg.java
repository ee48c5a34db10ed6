/*
 * Maps Android permission strings to Chinese display labels, to one representative permission per
 * group, and to PermissionInfo entries that carry a label, an explanation and an icon. It also
 * checks which permissions are granted. showNames joins labels into one message.
 * createPermissionInfos first collapses each permission to its group representative with
 * filterPermission, then fills a PermissionInfo for it with createPermissionInfo. The two
 * hasPermission methods test grant state. All members are static and hold no state.
 */
package com.base.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限配置 , 这部分可以改成读取外部文件的形式
 */
public class PermissionCfg {

    /**
     * 根据输入的权限，返回权限组的名称
     *
     * @param permissions 需要显示的权限
     * @return 相对应的权限名拼接
     */
    public static String showNames(String... permissions) {
        // At least one permission must map to a known name. If the input is empty or all names are
        // unknown, permissionsName stays empty and substring(0, -1) throws. Each known name is
        // followed by "、" and names are not deduplicated, so READ_CONTACTS plus WRITE_CONTACTS puts the
        // group name in twice before trimming.
        String permissionsName = "";
        for (int i = 0; i < permissions.length; i++) {
            String name = showName(permissions[i]);
            if (!TextUtils.isEmpty(name)) {
                // For CAMERA and RECORD_AUDIO the string grows to "相机权限、麦克风权限、" before the
                // trailing separator is cut off.
                permissionsName += name + "、";
            }
        }
        return permissionsName.substring(0, permissionsName.length() - 1);
    }

    /**
     * Returns the short label of the permission's group, or an empty string for any unlisted
     * permission, which showNames then skips. These labels can differ from createPermissionInfo's,
     * as the phone group shows.
     */
    private static String showName(String permission) {
        String permissionName = "";
        // Switching on a String calls hashCode on it, so a null permission throws
        // NullPointerException instead of returning an empty label.
        switch (permission) {
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            // The voicemail permission is matched by its literal string, not a Manifest constant,
            // and must equal the permission name exactly for this case to match.
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                permissionName = "设备信息";
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                permissionName = "日历权限";
                break;
            case Manifest.permission.CAMERA:
                permissionName = "相机权限";
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                permissionName = "通讯录权限";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionName = "位置权限";
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionName = "麦克风权限";
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
                permissionName = "短信权限";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName = "存储权限";
                break;
            case Manifest.permission.BODY_SENSORS:
                permissionName = "传感器权限";
                break;
        }
        return permissionName;
    }

    /**
     * Builds one PermissionInfo per group representative. A null or empty list gives an empty
     * list, and a null element throws from the switch in filterPermission.
     */
    public static List<PermissionInfo> createPermissionInfos(List<String> permissions) {
        Set<PermissionInfo> permissionInfos = new HashSet<>();
        if (null != permissions && permissions.size() > 0) {
            for (int i = 0; i < permissions.size(); i++) {
                String permission = permissions.get(i);
                String filterPermission = filterPermission(permission);
                // filterPermission returns an empty string for permissions it does not know. The
                // original name is then kept, and its PermissionInfo gets only groupPermissionName
                // set.
                if (!TextUtils.isEmpty(filterPermission)) {
                    permission = filterPermission;
                }
                // For example, READ_CONTACTS and GET_ACCOUNTS both become GET_ACCOUNTS. Whether
                // the set keeps one entry for them depends on PermissionInfo's equals and
                // hashCode.
                permissionInfos.add(createPermissionInfo(permission));
            }
        }
        // Copied out of a HashSet, so the result's order is unspecified and need not follow the
        // input order.
        return new ArrayList<>(permissionInfos);
    }


    /**
     * Picks one fixed member of each group as its representative: READ_CALL_LOG or CALL_PHONE
     * becomes READ_PHONE_STATE, and RECEIVE_SMS becomes SEND_SMS. Each representative must stay
     * among the cases createPermissionInfo handles, or the info loses its label and text.
     */
    private static String filterPermission(String permission) {
        String permissionName = "";
        switch (permission) {

            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                permissionName = Manifest.permission.READ_PHONE_STATE;
                break;

            case Manifest.permission.CAMERA:
                permissionName = Manifest.permission.CAMERA;
                break;

            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.READ_CALENDAR:
                permissionName = Manifest.permission.WRITE_CALENDAR;
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                permissionName = Manifest.permission.GET_ACCOUNTS;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionName = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionName = Manifest.permission.RECORD_AUDIO;
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
                permissionName = Manifest.permission.SEND_SMS;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.BODY_SENSORS:
                permissionName = Manifest.permission.BODY_SENSORS;
                break;
        }
        return permissionName;
    }

    /**
     * 根据权限配置生成相应的权限信息类 这里可以换成读取配置文件的形式
     * @param groupPermissionName 权限组的名称
     * @return 权限信息实体类
     */
    private static PermissionInfo createPermissionInfo(String groupPermissionName) {
        // Fills the label, explanation and icon from the group the name belongs to. Names outside
        // every case leave those three fields as PermissionInfo initializes them.
        PermissionInfo permissionInfo = new PermissionInfo();
        permissionInfo.groupPermissionName = groupPermissionName;
        // Every member of each group is listed, not just the representatives, so the result does
        // not depend on which member filterPermission picks.
        switch (permissionInfo.groupPermissionName) {
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case "com.android.voicemail.permission.ADD_VOICEMAIL":
                permissionInfo.showPermissionName = "设备信息权限";
                permissionInfo.explain = "需要访问您的设备信息权限，以便为您提供更好的手机型号适配。如拒绝此权限将无法购买1元礼包或参与某些指定活动。";
                permissionInfo.resId = R.mipmap.icon_premission_telephone;
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                permissionInfo.showPermissionName = "日历权限";
                permissionInfo.explain = "允许程序进行日历操作";
                // The calendar group sets no icon, so resId keeps PermissionInfo's initial value;
                // the SMS group below does the same.
                break;
            case Manifest.permission.CAMERA:
                permissionInfo.showPermissionName = "相机权限";
                permissionInfo.explain = "需要获取你的相机权限，以便您能正常的开启直播，扫码等服务";
                permissionInfo.resId = R.mipmap.icon_premission_camera;
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                permissionInfo.showPermissionName = "通讯录权限";
                permissionInfo.explain = "允许程序使用通讯录";
                permissionInfo.resId = R.mipmap.icon_premission_telephone;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionInfo.showPermissionName = "位置权限";
                permissionInfo.explain = "需要获取您的位置信息，以便你提供周边主播信息的等服务";
                permissionInfo.resId = R.mipmap.icon_premission_position;
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionInfo.showPermissionName = "麦克风权限";
                permissionInfo.explain = "需要获取您的麦克风权限，以便您能正常的开启直播功能等服务";
                permissionInfo.resId = R.mipmap.icon_premission_audio;
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
                permissionInfo.showPermissionName = "短信权限";
                permissionInfo.explain = "需要访问您的短信权限，以便您能快捷使用短信服务";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionInfo.showPermissionName = "存储权限";
                permissionInfo.explain = "需要访问您的存储权限，以便您能正常使用照片上传，图片保存等服务";
                permissionInfo.resId = R.mipmap.icon_premission_storage;
                break;
            case Manifest.permission.BODY_SENSORS:
                permissionInfo.showPermissionName = "传感器权限";
                permissionInfo.explain = "允许程序使用传感器";
                permissionInfo.resId = R.mipmap.icon_premission_telephone;
                break;
        }
        return permissionInfo;
    }


    /**
     * 校验权限
     *
     * @param context     调用接口的context
     * @param permissions 输入的需要校验的权限
     * @return 未通过校验的权限
     */
    public static List<String> hasPermission(Context context, String[] permissions) {
        // Keeps input order and duplicates, adding each entry that is not granted once per
        // occurrence. A null or empty array gives an empty list.
        List<String> needRequestPermissionList = new ArrayList<>();
        if (null != permissions && permissions.length > 0) {
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    needRequestPermissionList.add(permission);
                }
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 校验是否有权限
     *
     * @param context    调用接口的context
     * @param permission 需要校验的权限
     * @return 是否拥有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Below Android 6.0 (API 23) permissions are granted at install, so every permission
        // counts as granted. The short-circuit also keeps checkSelfPermission, which exists only
        // from API 23, from being called on older devices.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
