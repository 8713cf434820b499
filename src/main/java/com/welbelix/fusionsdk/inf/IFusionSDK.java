package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 集成SDK接口类
 */
public interface IFusionSDK extends IFusionActivitySDK {
    /**
     * 获取SDK的名字
     */
    String getSdkName();

    /**
     * 初始化接口
     *
     * @param activity
     * @param usInitParams
     * @param listener
     */
    void init(final Activity activity, final FsInitParams usInitParams, final FusionSDKListener listener);
    /**
     * 融合SDK用户登录接口
     *
     * @param activity
     */
    void login(Activity activity);


    /**
     * 融合SDK用户登出接口
     *
     * @param activity
     */
    void logout(Activity activity);

    /**
     * 融合SDK用户支付下单接口
     *
     * @param activity
     * @param payParams
     */
    void pay(Activity activity, FsPayParams payParams);

    /**
     * 融合SDK用户数据提交接口
     *
     * @param activity
     * @param state
     * @param extraParam 角色相关信息替换字段
     */
    void submitGameData(Activity activity, String state, String extraParam);

    /**
     * 融合SDK打点
     *
     * @param activity
     * @param type
     * @param extraData 打点数据
     */
    void sendBiData(final Activity activity, String type, String extraData);

    /**
     * 埋点上报接口
     *
     * @param activity
     * @param eventKey
     * @param eventValue
     */
    void trackEvent(Activity activity, String eventKey, String eventValue);

    /**
     * 上报异常数据
     *
     * @param activity
     * @param logType       上报类型
     * @param eventCategory 事件描述
     * @param errorInfo     事件内容
     */
    void reportExceptionData(final Activity activity, String logType, String eventCategory, String errorInfo);

    /**
     * 上报异常用户数据
     *
     * @param activity
     * @param userId        用户ID
     * @param exceptionMsg 异常信息
     */
    void reportExceptionUserData(final Activity activity, String userId, String exceptionMsg);

    /**
     * 获取当前登录用户信息
     */
    ChannelUserInfo getChannelUserInfo();


    /**
     * 显示浮标接口
     *
     * @param activity
     * @param isShow
     */
    void showFloatView(Activity activity, boolean isShow);

    /**
     * 显示SDK用户中心
     */
    void showUserCenter(final Activity activity, boolean isShow);

    /**
     * 是否显示用户中心
     *
     * @return
     */
    boolean isShowUserCenter();

    /**
     * 是否显示登出按钮
     *
     * @return
     */
    boolean isShowLogoutButton();

    /**
     * 是否显示退出对话框
     *
     * @return
     */
    boolean isShowExitDialog();

    /**
     * 退出
     *
     * @param activity
     */
    void exit(Activity activity);

    /**
     * 设置是否是横屏,为选项参数
     */
    void setIsLandScape(boolean isLandScape);

    /**
     * 扩展字段
     * 调用扩展方法
     *
     * @param methodName
     * @param params     参数按添加顺序传输
     */
    void callExtMethod(Activity activity, String methodName, Object... params);

    /**
     * 扩展字段
     * 判断是否支持扩展方法
     *
     * @param methodName
     * @return
     */
    boolean isSupportMethod(String methodName);

    /**
     * 扩展字段
     * 获取其余配置信息
     *
     * @param key
     * @return
     */
    String getExtrasConfig(String key);

    /**
     * 获取Android平台应用Application
     * @return
     */
    Application getApplication();

    /**
     * 获取Android平台上下文
     * @return
     */
    Context getApplicationContext();

    /**
     * Android平台上下文拦截注入
     * @param newBase
     * @return
     */
    Context attachBaseContext(Context newBase);
}
