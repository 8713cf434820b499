/*
 * Carries the details of a payment request: goods name, description and ID, the partner's order
 * ID, a callback URL, an extension string, sandbox flag, payment type, stone count, amount,
 * exchange rate and currency code. State is private and is handled only by getters and setters.
 * There is no all-arguments constructor, so callers build an empty object and set what they need.
 * The object is serializable, shares the integer defaults of KuOrderInfo, and adds a currency that
 * starts as "USD".
 */
package com.jz.overseasdk.info;

import com.jz.overseasdk.type.KuPayType;

import java.io.Serializable;

public class KuPayInfo implements Serializable {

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
     * 合作商订单ID
     */
    private String cpOrderId;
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
     * 支付货币类型
     */
    private String currency = "USD";

    /**
     * Starts with isSandbox 0, payType KuPayType.PAY_GOOGLE, payStone 1, exchangeGoldRate 10,
     * currency "USD", payMoney 0, and the six remaining strings null.
     */
    public KuPayInfo() {
    }

    public String getCpExt() {
        return cpExt;
    }

    public String getCpNotifyUrl() {
        return cpNotifyUrl;
    }

    public String getCpOrderId() {
        return cpOrderId;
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

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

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

    /**
     * payMoney is an int, and no unit conversion happens here. Whatever the caller stores is
     * returned unchanged by getPayMoney.
     */
    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayStone(int payStone) {
        this.payStone = payStone;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * The code is stored without validation. Passing null replaces "USD" with null rather than
     * restoring the default.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Prints all twelve fields with currency last. For a fresh object the text ends with
     * exchangeGoldRate=10, currency='USD'.
     */
    @Override
    public String toString() {
        return "KuPayInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", cpNotifyUrl='" + cpNotifyUrl + '\'' +
                ", cpExt='" + cpExt + '\'' +
                ", isSandbox=" + isSandbox +
                ", payType=" + payType +
                ", payStone=" + payStone +
                ", payMoney=" + payMoney +
                ", exchangeGoldRate=" + exchangeGoldRate +
                ", currency='" + currency + '\'' +
                '}';
    }

    /**
     * Returns the constant 1L and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }
}
