package com.welbelix.permission.constant;

/**
 * Request codes must stay distinct from each other and from any handlerRequestCode chosen by
 * callers, since results are routed by comparing codes.
 */
public class PermissionConstant {

    public static String SDK_VERSION = "2.0.3";

    // 请求码
    public static int REQUEST_MULTI_PERMISSION_CODE = 20000;

    // 请求第二次权限申请码
    public static int REQUEST_SECOND_PERMISSION_CODE = 30000;

    // 安装权限请求码 (8.0以上)
    public static int REQUEST_INSTALL_PACKAGES_CODE = 40000;

    // 悬浮窗请求码 (兼容6.0以上权限需求)
    public static int REQUEST_SYSTEM_ALERT_WINDOW_CODE = 50000;


    // 自动请求码(申请AndroidManifest.xml申明的权限)
    public static int AUTO_REQUEST_CODE = 1;

    // 自己请求码(注意: 需要进行Android6.0以上权限适配, 即AndroidManifest.xml 与 申请的权限一致)
    public static int SELF_REQUEST_CODE = 2;
}
