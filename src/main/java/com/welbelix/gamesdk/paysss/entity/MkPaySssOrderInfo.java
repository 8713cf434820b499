/*
 * Serializable holder for one order's detail map; its keys and values must themselves be
 * serializable for the object to serialize.
 */
package com.welbelix.gamesdk.paysss.entity;

import java.io.Serializable;
import java.util.Map;

public class MkPaySssOrderInfo  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public Map<String, Object> orderInfoDetail = null;

	public Map<String, Object> getOrderInfoDetail() {
		return orderInfoDetail;
	}

	public void setOrderInfoDetail(Map<String, Object> orderInfoDetail) {
		this.orderInfoDetail = orderInfoDetail;
	}

	@Override
	public String toString() {
		return "MkPaySssOrderInfo [orderInfoDetail=" + orderInfoDetail.toString() + "]";
	}
	
}
