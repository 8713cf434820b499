package com.welbelix.permission.inf;

/**
 * Called with the permissions about to be requested.
 */
public interface IPermissionsStartCallback {
    /**
     * 开始请求权限回调
     *
     * @param permissions 需要请求的权限列表
     */
    void startCallback(String[] permissions);
}
