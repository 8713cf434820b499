package com.welbelix.fusionsdk.inf;

/**
 * FusionSDK启动Activity的实现接口
 */
public interface IFusionLaunchSDK {
    /**
     * 是否需要结束当前启动的activity
     */
    boolean isFinishCurActivity();

    /**
     * 获取需要改变的启动页背景色
     *
     */
    int getBackgroundColor();

    /**
     * 处理启动页完成后的回调
     *
     */
    void onSplashFinish();
}
