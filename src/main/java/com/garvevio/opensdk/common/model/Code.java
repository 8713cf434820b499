package com.garvevio.opensdk.common.model;

/**
 * Error Code
 */
public class Code {
    // Success Code
    public static final int SUCCESS_CODE = 200;

    /**
     * HTTP-like codes share this class with SDK-specific codes. The values must stay in step with
     * what the server sends.
     */
    public static final int NOT_FOUND = 404;

    /**
     * Sent by LicenseChecker when the user does not hold a license.
     */
    public static final int NOT_PURCHASED = 10003;


    // App Init Error
    public static final int APP_INIT_ERROR = 1000;

    // Parse Error
    public static final int PARSE_ERROR = 1001;

    // Network Error
    public static final int NETWORD_ERROR = 1002;

    // Http Error
    public static final int HTTP_ERROR = 1003;

    // Timeout Error
    public static final int TIMEOUT_ERROR = 1006;

    // SSL Error
    public static final int SSL_ERROR = 1005;


    // URL Error
    public static final int ERR_URL = 502;

    // Timeout Error
    public static final int ERR_TIMEOUT = 501;

    // Encode Error
    public static final int ERR_ENCODE = 503;

    // IO Error
    public static final int ERR_IO = 504;

    // NO public Key
    public static final int NO_PUBLIC_KEY_ERROR = 1007;

    // CheckSign Exception
    public static final int CHECK_SIGN_ERROR = 1008;

    // Cancel Login
    public static final int LOGIN_CANCEL = 1009;

    // Service Not Available
    public static final int SERVICE_NOT_AVAILABLE = 1010;

    // 升级码
    public static final int ERROR_UPGRADE_CODE = 8000;

    // Token Disable
    public static final int ERROR_TOKEN_DISENABLE = 8001;


}
