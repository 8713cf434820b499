/*
 * Serializable payment parameters shaped like FsOrderInfo, but with cpOrderId, cpNotifyUrl and
 * cp3rdPaySdk fields in place of the bill number and key. Every field has a getter and setter.
 * Money is exposed raw, as rounded hundredths and as formatted text.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.MoneyUtil;

import java.io.Serializable;

public class FsPayParams implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike FsOrderInfo, the string fields here have no empty default, so they stay null until
	 * set.
	 */
	private double payMoney; 
	private String goodsName; 
	private String goodsDesc; 
	private String goodsId; 
	private String cpOrderId; 
	private String cpNotifyUrl; 
	private String cp3rdPaySdk; 
	private int payType = 0;
	private String cpExt; 
	private int isSandbox = 0; 
	private int exchangeGoldRate = 10; 


    public FsPayParams(){
        super();
    }


    /**
     * Leaves cpNotifyUrl and cp3rdPaySdk null, payType and isSandbox at 0, and goodsCount at 1;
     * only the setters change them.
     */
    public FsPayParams(double payMoney, String goodsName, String goodsDesc, String goodsId, String cpOrderId, String cpExt, int exchangeGoldRate) {
        super();
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.cpOrderId = cpOrderId;
        this.cpExt = cpExt;
        this.exchangeGoldRate = exchangeGoldRate;
    }


    public double getPayMoney() {
        return payMoney;
    }


    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }


    /**
     * Same rounding as FsOrderInfo: 12.5 becomes 1250, and 0.29 becomes 29, not the 28 a plain
     * cast would give.
     */
    public long getPayMoneyLong() {
        return Math.round(payMoney * 100);
    }


    public String getPayMoneyString() {
        return MoneyUtil.format(payMoney);
    }


    public String getGoodsName() {
        return goodsName;
    }


    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }


    public String getGoodsDesc() {
        return goodsDesc;
    }


    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }


    public String getGoodsId() {
        return goodsId;
    }


    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }


    public String getCpOrderId() {
        return cpOrderId;
    }


    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }


    public String getCpNotifyUrl() {
        return cpNotifyUrl;
    }


    public void setCpNotifyUrl(String cpNotifyUrl) {
        this.cpNotifyUrl = cpNotifyUrl;
    }


    public String getCp3rdPaySdk() {
        return cp3rdPaySdk;
    }


    public void setCp3rdPaySdk(String cp3rdPaySdk) {
        this.cp3rdPaySdk = cp3rdPaySdk;
    }


    public int getPayType() {
        return payType;
    }


    public void setPayType(int payType) {
        this.payType = payType;
    }


    public String getCpExt() {
        return cpExt;
    }


    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }


    public int getIsSandbox() {
        return isSandbox;
    }


    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }


    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }


    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }


    public int getGoodsCount() {
        return goodsCount;
    }


    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

	/**
	 * Declared last, but its initializer still runs before any constructor body, so goodsCount is
	 * 1 under both constructors unless a setter changes it.
	 */
	private int goodsCount = 1; 
}
