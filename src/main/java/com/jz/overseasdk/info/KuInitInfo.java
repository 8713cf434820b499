package com.jz.overseasdk.info;

import java.io.Serializable;

/**
 * Initialization options, read directly through public mutable fields.
 */
public class KuInitInfo implements Serializable {

    /**
     * 是否显示 ERROR 信息, true : 显示 false : 不显示
     */
    public boolean showErrTip = true;
    /**
     * The splash screen is off by default, while error tips default to on.
     */
    public boolean showSplash = false;
    /**
     * 网络错误重连接类型
     */
    public int networkErrorReconnectType = 2;

    /**
     * 日志输出等级
     */
    public int logLevel = 1;
}
