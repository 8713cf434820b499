/*
 * Shared constants for the fusion layer: server endpoints, network-retry dialog modes, storage
 * names, numeric request codes paired with the action names sent to the server, and package names
 * used for sharing.
 */
package com.welbelix.fusionsdk.constant;

public class MkConstant {
	public static final String FUSION_SDK_URL = "https://fusion-api.example";
	public static final String BI_TRSCKING_DOMESTIC_URL = ""; //国内记录领先云平台地址，一般这里不用修改为空即可
	public static final String BI_TRSCKING_FOREIGN_URL = ""; //国外记录领先云平台地址，一般这里不用修改为空即可
	/**
	 * Reconnect modes run from 0 to 2; FsInitParams defaults networkErrorReconnectType to 2, the
	 * OK-only mode.
	 */
	public static final int API_NERWORK_ERR_RECONN_NONE = 0;
	public static final int API_NERWORK_ERR_RECONN_OKCANCEL = 1;
	public static final int API_NERWORK_ERR_RECONN_ONLYOK = 2;

	public static final String SAVE_PATH = "MkGameSdk";
	/**
	 * DB_DIR is built from SAVE_PATH, so renaming SAVE_PATH moves the database folder as well.
	 */
	public static final String DB_DIR = SAVE_PATH + "/db";
	public static final String SHARED_PREFS = "bjhw_game_sdk_settings";
	public static final String URL_KEY = "url_key";

	/**
	 * Request codes run without gaps from 10000 to 10007; a new request should take the next free
	 * value so it does not clash with an existing one.
	 */
	public static final int REQUEST_FUSION_INIT = 10000;
	public static final int REQUEST_FUSION_LOGIN = 10001;
	public static final int REQUEST_FUSION_PAY = 10002;
	public static final int REQUEST_FUSION_SUBMIT_ROLE = 10003;
	public static final int REQUEST_BI_TRACKING_HEAT = 10004;
	public static final int REQUEST_FUSION_BI_DATA = 10005;
	public static final int REQUEST_FUSION_PAY_NOTIFY = 10006;
	public static final int REQUEST_FUSION_GET_CHANNELID = 10007;

	/**
	 * Action strings pair by name with the codes above; pay notify has no string here, and the
	 * heat-tracking code pairs with REQUEST_BI_STR_TRACKING_HEST.
	 */
	public static final String REQUEST_FUSION_STR_INIT = "init";
	public static final String REQUEST_FUSION_STR_LOGIN = "login";
	public static final String REQUEST_FUSION_STR_PAY = "createAndroidOrder";
	public static final String REQUEST_FUSION_STR_SUBMIT_ROLE = "reportRole";
	public static final String REQUEST_FUSION_STR_BI_DATA = "reportAction";
	public static final String REQUEST_FUSION_STR_GET_CHANNELID = "getChannelUid";
	public static final String REQUEST_BI_STR_TRACKING_HEST = "Beat";

	public static final String REQUEST_PARAMES = "parames";

	public static final String FUSIONSDK_VERSION = "1.8.2";
	public static final String STRING_FORMAT = "utf-8";

	public static final String MK_COMPONENTS_FILENAME = "mk_thirdcomponent_config";

	//封装qq分享所使用的packageName
	public static String QQPackageName = "com.tencent.mobileqq";
	//封装微信分享所使用的packageName
	public static String WXPackageName = "com.tencent.mm";
}
