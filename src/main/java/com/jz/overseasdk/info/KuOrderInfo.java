/*
 * Describes one purchase order: goods name, description and ID, an order number, a callback URL,
 * an extension string, and integer sandbox, payment type, stone, money and exchange-rate values.
 * The fields are read and written through getters and setters, and the object is serializable.
 * With the no-argument constructor the defaults come from the field initialisers. The
 * eleven-argument constructor replaces every one of them with the caller's values.
 */
package com.jz.overseasdk.info;

import com.jz.overseasdk.type.KuPayType;

import java.io.Serializable;

public class KuOrderInfo implements Serializable{

    /**
     * 商品
     */
    private String goodsName;
    /**
     * 商品描述
     */
    private String goodsDesc;
    /**
     * 商品ID
     */
    private String goodsId;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 回调通知地址
     */
    private String cpNotifyUrl;
    /**
     * 扩展参数
     */
    private String cpExt;
    /**
     * 订单是否沙盒环境
     */
    private int isSandbox = 0;
    /**
     * 支付方式
     */
    private int payType = KuPayType.PAY_GOOGLE;
    /**
     * 充值的元宝
     */
    private int payStone = 1;
    /**
     * 支付金额
     */
    private int payMoney;
    /**
     * 兑换比例(默认为10)
     */
    private int exchangeGoldRate = 10;

    /**
     * A new order starts with isSandbox 0, payType KuPayType.PAY_GOOGLE, payStone 1,
     * exchangeGoldRate 10, payMoney 0 and all strings null.
     */
    public KuOrderInfo() {
    }

    public String getCpExt() {
        return cpExt;
    }

    public String getCpNotifyUrl() {
        return cpNotifyUrl;
    }

    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getIsSandbox() {
        return isSandbox;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public int getPayStone() {
        return payStone;
    }

    public int getPayType() {
        return payType;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public void setCpNotifyUrl(String cpNotifyUrl) {
        this.cpNotifyUrl = cpNotifyUrl;
    }

    /**
     * Stores the rate as given. Nothing here checks it or recomputes payStone or payMoney from it,
     * so keeping the three consistent is up to the caller.
     */
    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayStone(int payStone) {
        this.payStone = payStone;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Lists all eleven fields, with strings quoted and ints bare. A default order therefore prints
     * goodsName='null' and exchangeGoldRate=10.
     */
    @Override
    public String toString() {
        return "KuOrderInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cpNotifyUrl='" + cpNotifyUrl + '\'' +
                ", cpExt='" + cpExt + '\'' +
                ", isSandbox=" + isSandbox +
                ", payType=" + payType +
                ", payStone=" + payStone +
                ", payMoney=" + payMoney +
                ", exchangeGoldRate=" + exchangeGoldRate +
                '}';
    }

    /**
     * Every argument overrides its field initialiser. Passing 0 for exchangeGoldRate gives 0, not
     * the default 10, and passing 0 for payStone gives 0, not 1.
     */
    public KuOrderInfo(String goodsName, String goodsDesc, String goodsId, String orderId, String cpNotifyUrl, String cpExt, int isSandbox, int payType, int payStone, int payMoney, int exchangeGoldRate) {
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.cpNotifyUrl = cpNotifyUrl;
        this.cpExt = cpExt;
        this.isSandbox = isSandbox;
        this.payType = payType;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.exchangeGoldRate = exchangeGoldRate;
    }

    /**
     * Returns the constant 1L without touching any instance.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }
}
