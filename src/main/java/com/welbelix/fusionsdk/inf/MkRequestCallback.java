package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 请求回调
 */
public interface MkRequestCallback {

    //处理网络请求返回结果
    boolean onRequestCallback(int requestType, boolean isNetworkSucc, String result);

    //通过实现该接口获取请求参数
    HashMap<String, Object> getDataMap(FsInitParams usInitParams) throws JSONException;
}
