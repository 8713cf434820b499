package com.welbelix.permission.inf;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface IMkPermissionCallback {
    /**
     * 授权的权限列表
     */
    void onGranted(List<String> grantedList);

    /**
     * 拒绝的权限列表
     */
    void onRefused(List<String> deniedList);

    /**
     * 全部权限均已授权
     */
    void onAllGranted();
}
