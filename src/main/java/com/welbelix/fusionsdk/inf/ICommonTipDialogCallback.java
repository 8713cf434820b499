package com.welbelix.fusionsdk.inf;

/**
 * 提示确认框回调接口
 */
public interface ICommonTipDialogCallback {
    /**
     * 确定回调方法
     */
    void onConfirm();

    /**
     * 取消回调方法
     */
    void onCancel();
}
