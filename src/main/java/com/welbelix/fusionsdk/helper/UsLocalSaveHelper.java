/*
 * Holds in-memory session state shared across the SDK in one lazily created instance. The state
 * covers the application objects, init params, listener, payment, order and role info, login
 * results, extension maps and per-SDK init flags. Other helpers write into it and readers
 * elsewhere pick the values up: SdkGoogleADIDHelper stores the gaid and SDKAdapterHelper stores
 * the adapter callback. Most members are plain field accessors that keep references exactly as
 * given. A few derive values: getUsGameRoleInfo falls back to an empty role, isShowErrTip and
 * getLogLevel use defaults until init params are set, getSdkName and getGameID defer to
 * FusionConfigParamsHelper, and isSdkInitFinished treats unknown names as false.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地存储帮助类（仅做用户数据存储）
 */
public class UsLocalSaveHelper {

    private Application fsApplication;//全局Application
    private Context fsApplicationContext;//上下文
    private IAdapterHelperCallback adapterHelperCallback;//代理回调
    private FsInitParams fsInitParams = null;//初始化信息
    private FusionSDKListener fsListener;//回调
    private FsPayParams fsPayParams = null;//支付信息
    /**
     * Starts false and changes only through setLogoutState.
     */
    private boolean isLogoutState = false;//是否登出状态 默认不登出
    private GameRoleInfo usGameRoleInfo = null;//用户游戏角色信息
    /**
     * Null until setGameData is called, and getGameData returns that null as is.
     */
    private Map<String, String> gameData = null;//透传信息
    private String fsRealRequestUrl = "";//请求地址
    private String currentLanguage = "";//当前配置语言
    private boolean isBuglyInitSuccess = false;//bugly 是否初始化
    /**
     * Each name is in one of three states: absent, true or false. isSdkInitFinished treats absent
     * and false alike.
     */
    private Map<String, Boolean> sdkInitMap = new HashMap<>();//第三方SDK初始化标记
    /**
     * The three extension maps start null; setters keep the caller's map reference and getters
     * hand back that same map.
     */
    private Map<String, String> fsPayExts = null;
    private Map<String, Object> fsLoginExts = null;
    private Map<String, String> fsRoleExts = null;
    //订单信息
    private FsOrderInfo usOrderInfo;

    /**
     * Created on the first getInstance call; the private constructor leaves no other way to get
     * one.
     */
    private static UsLocalSaveHelper _instance;

    /**
     * SDK登陆返回列表
     */
    private int accountID = 0;//用户UID
    private String accountName = "";//用户名
    private String fusionToken = "";//SDK中心登录凭证
    private String accessToken = "";//渠道SDK登陆凭证
    private String sdkAdapterUid = "";//渠道UID
    private String biCreative = "";//拉手素材id
    private String channelName = "";//渠道号
    /**
     * Stored as an int with 0 as the default, and read back as an int by isReview.
     */
    private int isReview = 0;//是否上架
    /**
     * Empty until SdkGoogleADIDHelper writes the fetched id, or "unknown" if fetching failed.
     */
    private String gaid = "";//谷歌广告ID

    /**
     * Kept apart from fsPayParams and usGameRoleInfo; getCsGameRoleInfo returns null when unset,
     * with no fallback.
     */
    private FsPayParams csFsPayParams = null;//游戏自定义订单信息
    private GameRoleInfo csGameRoleInfo = null;//游戏自定义角色信息
    private boolean isInvadeFsPay = false;//是否入侵支付页 默认不入侵

    /**
     * Starts as a fresh object, so getSdkUserLoginRet returns non-null unless null is set
     * explicitly.
     */
    private ApiLoginAccount sdkUserLoginRet = new ApiLoginAccount();//通道登录返回

    private UsLocalSaveHelper() {
    }

    public static UsLocalSaveHelper getInstance() {
        if (_instance == null)
            _instance = new UsLocalSaveHelper();
        return _instance;
    }

    public Application getFsApplication() {
        return fsApplication;
    }

    public void setFsApplication(Application fusionApplication) {
        this.fsApplication = fusionApplication;
    }

    public Context getFsApplicationContext() {
        return fsApplicationContext;
    }

    public void setFsApplicationContext(Context fusionApplicationContext) {
        this.fsApplicationContext = fusionApplicationContext;
    }

    public FsOrderInfo getUsOrderInfo() {
        return usOrderInfo;
    }

    public void setUsOrderInfo(FsOrderInfo usOrderInfo) {
        this.usOrderInfo = usOrderInfo;
    }

    public GameRoleInfo getUsGameRoleInfo() {

        // The fallback is not saved into the field, so each call while unset asks
        // GameRoleInfo.getInstance again, and changes to the returned object are not kept here.
        if (this.usGameRoleInfo == null)
            return GameRoleInfo.getInstance("", "");

        return this.usGameRoleInfo;
    }

    public void setUsGameRoleInfo(GameRoleInfo usGameRoleInfo) {
        this.usGameRoleInfo = usGameRoleInfo;
    }

    public int getAccountID() {
        return accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSdkAdapterUid(){return sdkAdapterUid;}

    public void setSdkAdapterUid(String adapterUid){
        this.sdkAdapterUid = adapterUid;
    }

    public String getBiCreative(){return biCreative;}

    public void setBiCreative(String biCreative){
        this.biCreative = biCreative;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Map<String, String> getGameData() {
        return gameData;
    }

    public void setGameData(Map<String, String> gameData) {
        this.gameData = gameData;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getFusionToken() {
        return fusionToken;
    }

    public void setFusionToken(String fusionToken) {
        this.fusionToken = fusionToken;
    }

    /**
     * 设置sdk名称初始化标记成功
     * @param sdkName -sdk名称
     */
    public void setSdkInitFinished(String sdkName) {
        // Repeated calls for one name overwrite each other, so the latest success or failure wins.
        sdkInitMap.put(sdkName, true);
    }

    /**
     * 设置sdk名称初始化标记失败
     * @param sdkName -sdk名称
     */
    public void setSdkInitFailed(String sdkName) {
        sdkInitMap.put(sdkName, false);
    }

    /**
     * 判断sdk是否初始化完成
     * @param sdkName -sdk名称
     * @return -true | false
     */
    public boolean isSdkInitFinished(String sdkName) {
        // Boolean.TRUE.equals avoids unboxing a null. A name never set gives get() returning null,
        // and the method returns false.
        return Boolean.TRUE.equals(sdkInitMap.get(sdkName));
    }

    public Map<String, String> getUsPayExts() {
        return fsPayExts;
    }

    public void setUsPayExts(Map<String, String> fsPayExts) {
        this.fsPayExts = fsPayExts;
    }

    public Map<String, Object> getUsLoginExts() {
        return fsLoginExts;
    }

    public void setUsLoginExts(Map<String, Object> fsLoginExts) {
        this.fsLoginExts = fsLoginExts;
    }

    public Map<String, String> getUsRoleExts() {
        return fsRoleExts;
    }

    public void setUsRoleExts(Map<String, String> fsRoleExts) {
        this.fsRoleExts = fsRoleExts;
    }

    public boolean isShowErrTip() {
        // Before setUsInitParams is called this reports false.
        return fsInitParams != null ? fsInitParams.showErrTip : false;
    }

    public int getLogLevel(){
        // Before init params are set the level is 1; afterwards it is whatever the params carry.
        return fsInitParams != null ? fsInitParams.logLevel : 1;
    }

    /**
     * Not cached here; each call reads from FusionConfigParamsHelper again.
     */
    public String getSdkName(){return FusionConfigParamsHelper.getInstance().getSDKName();}

    public int getGameID(){return FusionConfigParamsHelper.getInstance().getGameID();}

    //get/set---------------------->
    public FsInitParams getUsInitParams() {
        return fsInitParams;
    }

    public void setUsInitParams(FsInitParams fsInitParams) {
        this.fsInitParams = fsInitParams;
    }

    public FsPayParams getUsPayParams() {
        return fsPayParams;
    }

    public void setUsPayParams(FsPayParams fsPayParams) {
        this.fsPayParams = fsPayParams;
    }

    public FusionSDKListener getUsListener() {
        return fsListener;
    }

    public void setUsListener(FusionSDKListener fsListener) {
        this.fsListener = fsListener;
    }

    public ApiLoginAccount getSdkUserLoginRet() {
        return sdkUserLoginRet;
    }

    public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
        this.sdkUserLoginRet = sdkUserLoginRet;
    }

    public boolean isLogoutState() {
        return isLogoutState;
    }

    public void setLogoutState(boolean logoutState) {
        isLogoutState = logoutState;
    }

    public String getFsRealRequestUrl() {
        return fsRealRequestUrl;
    }

    public void setFsRealRequestUrl(String fsRealRequestUrl) {
        this.fsRealRequestUrl = fsRealRequestUrl;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public IAdapterHelperCallback getAdapterHelperCallback() {
        return adapterHelperCallback;
    }

    public void setAdapterHelperCallback(IAdapterHelperCallback adapterHelperCallback) {
        this.adapterHelperCallback = adapterHelperCallback;
    }

    public boolean isBuglyInitSuccess() {
        return isBuglyInitSuccess;
    }

    public void setBuglyInitSuccess(boolean buglyInitSuccess) {
        isBuglyInitSuccess = buglyInitSuccess;
    }

    /**
     * Despite the is-prefix this returns the stored int, so callers compare it with a number
     * rather than test it as a boolean.
     */
    public int isReview() {
        return isReview;
    }

    public void setReview(int review) {
        this.isReview = review;
    }

    public String getGaid() {
        return gaid;
    }

    /**
     * Called by SdkGoogleADIDHelper from its worker thread, not the main thread.
     */
    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public FsPayParams getCsFsPayParams() {
        return csFsPayParams;
    }

    public void setCsFsPayParams(FsPayParams csFsPayParams) {
        this.csFsPayParams = csFsPayParams;
    }

    public GameRoleInfo getCsGameRoleInfo() {
        return csGameRoleInfo;
    }

    public void setCsGameRoleInfo(GameRoleInfo csGameRoleInfo) {
        this.csGameRoleInfo = csGameRoleInfo;
    }

    public boolean isInvadeFsPay() {
        return isInvadeFsPay;
    }

    public void setInvadeFsPay(boolean invadeFsPay) {
        isInvadeFsPay = invadeFsPay;
    }

    /**
     * Returns true in every case and reads no stored state.
     */
    public boolean isShowLoadingDialog(){
        return true;
    }
}
