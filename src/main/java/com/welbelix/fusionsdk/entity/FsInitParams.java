package com.welbelix.fusionsdk.entity;

import java.io.Serializable;

/**
 * Init options; the defaults are the OK-only reconnect mode and full logging.
 */
public class FsInitParams implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 联网出现错误时的再连接方式，默认类型：MkConstant.API_NERWORK_ERR_RECONN_ONLYOK
	 * API_NERWORK_ERR_RECONN_NONE：无再连接对话框，
	 * API_NERWORK_ERR_RECONN_OKCANCEL：点击确定返回false
	 * API_NERWORK_ERR_RECONN_ONLYOK: 点击确定返回true
	 * 网络错误的code，根据 不同的网络错误类型，开发可以自行定制networkErrorReconnectType参数。
	 */
	public int networkErrorReconnectType = 2;
	/**
	 * 日志显示等级；默认LOG_VERBOSE
	 * LOG_OFF : -1(关闭显示)
	 * LOG_VERBOSE : 1(显示全部信息)
	 * LOG_INFO : 2(显示较重要的信息)
	 * LOG_WARNING : 4(警告信息，少数错误)
	 * LOG_ERROR : 8(错误信息）
	 */
	public int logLevel = 1;
	public boolean showErrTip = true;
	public boolean showSubmitDataTipDialog = true;
}
