/*
 * Process-wide holder for one list of product details, created lazily on the first getInstance
 * call.
 */
package com.welbelix.fusionsdk.entity;

import java.util.List;

//保存商品信息列表的单例
public class FsList<E> {
	private List<FsHuaWeiProductInfo> productInfoList;
	private static FsList _instance;

	public static FsList getInstance() {
		if (_instance == null) {
			_instance = new FsList();
		}
		return _instance;
	}
	/**
	 * Returns null until setProductInfoList runs. The setter keeps the caller's list reference, so
	 * later edits to that list show here.
	 */
	public List<FsHuaWeiProductInfo> getProductInfoList(){
		return productInfoList;
	}
	public void setProductInfoList(List<FsHuaWeiProductInfo> productInfoList){
		this.productInfoList=productInfoList;
	}
}
