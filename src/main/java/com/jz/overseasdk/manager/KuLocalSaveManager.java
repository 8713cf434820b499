/*
 * In-memory singleton that holds SDK session state for the life of the process: the game activity,
 * init, pay and role parameters, the callback listener, extension maps, BI server parameters and
 * status flags. Nothing here is persisted; a new process starts from the field defaults. Other
 * classes share it as their common store: KuApplicationManager sets firstInstall and
 * lastReportTime at start-up, and BuglyHelper reads buglyInitSuccess. Getters that read from
 * usInitParams return fixed defaults until setUsInitParams receives a non-null value.
 */
package com.jz.overseasdk.manager;

import android.app.Activity;

import com.jz.overseasdk.info.KuApiLoginInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.listener.KuGameListener;

import java.util.HashMap;
import java.util.Map;

public class KuLocalSaveManager {

    private static KuLocalSaveManager instance;

    /**
     * Activity
     */
    private Activity gameActivity;

    /**
     * OverseaSDK 初始化参数
     */
    private KuInitInfo usInitParams = null;

    /**
     * OverseaSDK 支付参数
     */
    private KuPayInfo usPayParams = null;

    /**
     * 用户是否登出
     */
    private boolean logoutState = false;

    /**
     * 角色上报参数
     */
    private KuRoleInfo kuRoleInfo = null;

    /**
     * SDK回调监听
     */
    private KuGameListener gameSDKListener;

    /**
     * 游戏数据
     */
    private Map gameData = null;

    /**
     * 初始化SDK ID
     */
    private String sdkParamGameId;

    /**
     * 是否初始化BUGLY成功
     */
    private boolean buglyInitSuccess = false;

    /**
     * 支付扩展参数
     */
    private Map usPayExts = null;

    /**
     * 登录扩展参数
     */
    private Map usLoginExts = null;

    /**
     * 角色扩展参数
     */
    private Map usRoleExts = null;

    /**
     * Google广告ID
     */
    private String googleAdid = "";

    /**
     * facebook事件
     */
    private int facebookEvent = 1;

    /**
     * 渠道名
     */
    private String channelName = "";

    /**
     * 策略编号
     */
    private String strategyNo = "";

    /**
     * 广告平台需要上报的参数
     */
    private KuApiLoginInfo kuApiLoginInfo = new KuApiLoginInfo();

    /**
     * 判断SDK当前激活了哪个语言
     */
    private static String currentLanguage = "";

    /**
     * 扩展方法名
     */
    private String extendMethodName = "";

    /**
     * 是否是安装后的第一次打开
     */
    private boolean firstInstall;

    /**
     * Per-SDK status with three states: absent, true (finished) or false (failed).
     */
    private Map<String, Boolean> sdkInitStatus = new HashMap<>();

    /**
     * BI服务器参数 creative
     */
    private String biCreative = "";

    /**
     * BI服务器参数 snid
     */
    private int biSnid = 0;

    /**
     * BI服务器参数 gameid
     */
    private int biGameid = 0;

    /**
     * BI服务器参数 url
     */
    private String biUrl = "";

    /**
     * BI服务器参数 ip
     */
    private String biIp = "";

    /**
     * BI服务器参数 everytime
     */
    private int biEverytime = 0;

    /**
     * 最后一次上报的时间戳
     */
    private Long lastReportTime;

    /**
     * Private, so getInstance is the only way to obtain the shared object.
     */
    private KuLocalSaveManager() {
    }

    /**
     * Creates the instance on the first call. Every later call returns that same object.
     */
    public static KuLocalSaveManager getInstance() {

        if (null == instance) {
            instance = new KuLocalSaveManager();
        }

        return instance;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public KuInitInfo getUsInitParams() {
        return usInitParams;
    }

    public void setUsInitParams(KuInitInfo usInitParams) {
        this.usInitParams = usInitParams;
    }

    public KuPayInfo getUsPayParams() {
        return usPayParams;
    }

    public void setUsPayParams(KuPayInfo usPayParams) {
        this.usPayParams = usPayParams;
    }

    public boolean isLogoutState() {
        return logoutState;
    }

    public void setLogoutState(boolean logoutState) {
        this.logoutState = logoutState;
    }

    public KuRoleInfo getKuRoleInfo() {
        return kuRoleInfo;
    }

    public void setKuRoleInfo(KuRoleInfo kuRoleInfo) {
        this.kuRoleInfo = kuRoleInfo;
    }

    public KuGameListener getGameSDKListener() {
        return gameSDKListener;
    }

    public void setGameSDKListener(KuGameListener gameSDKListener) {
        this.gameSDKListener = gameSDKListener;
    }

    /**
     * The fields are raw Maps, so the generic types on these getters and setters are not checked
     * when values are stored.
     */
    public Map<String, String> getGameData() {
        return gameData;
    }

    public void setGameData(Map<String, String> gameData) {
        this.gameData = gameData;
    }

    public String getSdkParamGameId() {
        return sdkParamGameId;
    }

    public void setSdkParamGameId(String sdkParamGameId) {
        this.sdkParamGameId = sdkParamGameId;
    }

    public boolean isBuglyInitSuccess() {
        return buglyInitSuccess;
    }

    public void setBuglyInitSuccess(boolean buglyInitSuccess) {
        this.buglyInitSuccess = buglyInitSuccess;
    }

    public Map<String, String> getUsPayExts() {
        return usPayExts;
    }

    public void setUsPayExts(Map<String, String> usPayExts) {
        this.usPayExts = usPayExts;
    }

    public Map<String, Object> getUsLoginExts() {
        return usLoginExts;
    }

    public void setUsLoginExts(Map<String, Object> usLoginExts) {
        this.usLoginExts = usLoginExts;
    }

    public Map<String, String> getUsRoleExts() {
        return usRoleExts;
    }

    public void setUsRoleExts(Map<String, String> usRoleExts) {
        this.usRoleExts = usRoleExts;
    }

    public String getGoogleADID() {
        return googleAdid;
    }

    public void setGoogleADID(String googleAdid) {
        this.googleAdid = googleAdid;
    }

    public int getFacebookEvent() {
        return facebookEvent;
    }

    public void setFacebookEvent(int facebookEvent) {
        this.facebookEvent = facebookEvent;
    }

    /**
     * Starts as a new KuApiLoginInfo, so this is non-null unless the setter is passed null.
     */
    public KuApiLoginInfo getKuApiLoginInfo() {
        return kuApiLoginInfo;
    }

    public void setKuApiLoginInfo(KuApiLoginInfo info) {
        this.kuApiLoginInfo = info;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getStrategyNo() {
        return strategyNo;
    }

    public void setStrategyNo(String strategyNo) {
        this.strategyNo = strategyNo;
    }

    /**
     * Returns 1 until non-null init params are set. After that it returns their logLevel.
     */
    public int getLogLevel() {
        if (null != usInitParams) {
            return usInitParams.logLevel;
        }
        return 1;
    }

    /**
     * Backed by a static field, unlike the other members.
     */
    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public String getExtendMethodName() {
        return extendMethodName;
    }

    public void setExtendMethodName(String extendMethodName) {
        this.extendMethodName = extendMethodName;
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }

    /**
     * Unknown and failed both return false. For example, after setSdkInitFailed("x") the result
     * for "x" is the same as for a name never recorded.
     */
    public boolean isSdkInitFinished(String sdk) {
        return Boolean.TRUE.equals(sdkInitStatus.get(sdk));
    }

    /**
     * Setting the same name again overwrites the earlier status.
     */
    public void setSdkInitFinished(String sdk) {
        sdkInitStatus.put(sdk, true);
    }

    public void setSdkInitFailed(String sdk) {
        sdkInitStatus.put(sdk, false);
    }

    /**
     * False until init params are set.
     */
    public boolean isShowSplash() {
        if (null != usInitParams) {
            return usInitParams.showSplash;
        }
        return false;
    }

    /**
     * False until init params are set.
     */
    public boolean isShowErrTip() {
        if (null != usInitParams) {
            return usInitParams.showErrTip;
        }
        return false;
    }

    /**
     * Always true, whatever the init params say.
     */
    public boolean isShowLoadingDialog() {
        return true;
    }

    public String getBiCreative() {
        return biCreative;
    }

    public void setBiCreative(String biCreative) {
        this.biCreative = biCreative;
    }

    public int getBiSnid() {
        return biSnid;
    }

    public void setBiSnid(int biSnid) {
        this.biSnid = biSnid;
    }

    public int getBiGameid() {
        return biGameid;
    }

    /**
     * The argument named biSubgameid is stored in biGameid, which is the value getBiGameid
     * returns.
     */
    public void setBiGameid(int biSubgameid) {
        this.biGameid = biSubgameid;
    }

    public String getBiUrl() {
        return biUrl;
    }

    public void setBiUrl(String biUrl) {
        this.biUrl = biUrl;
    }

    public String getBiIp() {
        return biIp;
    }

    public void setBiIp(String biIp) {
        this.biIp = biIp;
    }

    public int getBiEverytime() {
        return biEverytime;
    }

    public void setBiEverytime(int biEverytime) {
        this.biEverytime = biEverytime;
    }

    /**
     * A boxed Long that stays null until set. A caller that unboxes it before
     * KuApplicationManager.reportLaunch has run gets a NullPointerException.
     */
    public Long getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(Long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }
}
