package com.welbelix.permission.inf;

/**
 * Receives the system's request result as is; permissions and grantResults line up by index.
 */
public interface IPermissionsResultCallback {
    /**
     * 请求权限结果返回回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果 0:代表允许 -1:代表禁止
     */
    void resultCallback(int requestCode, String[] permissions, int[] grantResults);
}
