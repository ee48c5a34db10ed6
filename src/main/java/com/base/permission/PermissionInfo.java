package com.base.permission;

/**
 * One permission group as shown in the permission explanation dialog. Two infos are equal when
 * they name the same group, so a set keeps one entry per group.
 */
public class PermissionInfo {
    /** The group's representative permission, e.g. Manifest.permission.CAMERA. */
    public String groupPermissionName;
    /** Name shown to the user. */
    public CharSequence showPermissionName;
    /** Why the app needs it. */
    public CharSequence explain;
    /** Icon, 0 if none. */
    public int resId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionInfo)) {
            return false;
        }
        String other = ((PermissionInfo) o).groupPermissionName;
        return groupPermissionName == null ? other == null : groupPermissionName.equals(other);
    }

    @Override
    public int hashCode() {
        return groupPermissionName == null ? 0 : groupPermissionName.hashCode();
    }
}
