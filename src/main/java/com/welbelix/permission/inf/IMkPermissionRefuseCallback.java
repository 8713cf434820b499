package com.welbelix.permission.inf;

import java.util.List;

/**
 * Receives the refused permissions, split into those that can still be requested and those that
 * can no longer be requested.
 */
public interface IMkPermissionRefuseCallback {
    /**
     * 引导用户去设置界面授权时触发的回调
     *
     * @param refusePermissions         拒绝的权限列表
     * @param forbiddenRequestPermissions 禁止再次申请的权限列表
     */
    void onShowSettingTip(List<String> refusePermissions, List<String> forbiddenRequestPermissions);

}
