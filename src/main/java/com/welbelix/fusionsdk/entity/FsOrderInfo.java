/*
 * Serializable order data that is handed to the adapter's pay call. Goods details are set through
 * the full constructor, and setters cover only some fields. Money is held as a double and exposed
 * three ways: the raw value, hundredths rounded into a long, and formatted text.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.MoneyUtil;

import java.io.Serializable;

public class FsOrderInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private double payMoney; /**このフィールドは支払い金額を提供しなけばいけません*/
	private String goodsName; /**サーバー上のゲーム商品名を提供しなけばいけません*/
	private String goodsDesc; /**サーバー上のゲーム商品明細を提供しなけばいけません*/
	private String goodsId = ""; /**選択的な対象\n支払い用のゲーム商品固有IDを記入してください*/
	private int goodsCount = 1; /**購入数を記入してください*/
	private String fsBillNo = ""; /**MikeOrderId*/
	private String fsNotifyUrl = "";
	private int payType = 0;
	private String cpExt = ""; /**CPのextraを記入してください*/
	private int isSandbox = 0; /**サンドボックスモード（0：サンドボックスモードを使用しない、1：サンドボックスモードを使用。）*/
	private int exchangeGoldRate = 10; /**通貨単位とゲーム内通貨の換算レートを入力してください*/
	private String privateKey = ""; /**SDKよりprivateKeyを記入してください*/

	public FsOrderInfo(){
		super();
	}
	
	
	/**
	 * Assigns every field. The no-arg constructor instead leaves the defaults: count 1, rate 10,
	 * sandbox 0, and empty strings for id, bill number, notify URL, extra and key.
	 */
	public FsOrderInfo(double payMoney, String goodsName, String goodsDesc, String goodsId, int goodsCount, String fsBillNo, String fsNotifyUrl, String cpExt, int isSandbox, int exchangeGoldRate, String privateKey, int payType) {
		super();
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.goodsCount = goodsCount;
		this.fsBillNo = fsBillNo;
		this.fsNotifyUrl = fsNotifyUrl;
		this.cpExt = cpExt;
		this.isSandbox = isSandbox;
		this.exchangeGoldRate = exchangeGoldRate;
		this.privateKey = privateKey;
		this.payType = payType;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPrivateKey() {
		return privateKey;
	}


	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}


	
	public double getPayMoney() {
		return payMoney;
	}
	
	/**
	 * Scales to hundredths and rounds instead of truncating. In double, 0.29 * 100 is
	 * 28.999999999999996, which a cast would turn into 28; Math.round gives 29.
	 */
	public long getPayMoneyLong() {
		return Math.round(payMoney * 100);
	}
	
	/**
	 * Formatting is left to MoneyUtil; this class adds nothing to its output.
	 */
	public String getPayMoneyString() {
		return MoneyUtil.format(payMoney);
	}
	
	
	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * Puts the in-game currency amount before the goods name: payMoney 6.0 at rate 10 gives "60"
	 * followed by the name. The int cast truncates, so 0.99 at rate 10 gives 9.
	 */
	public String getGoodsFullName(){
		return (int)(payMoney * exchangeGoldRate) + goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}


	public String getGoodsId() {
		return goodsId;
	}


	
	/**
	 * Returns fsBillNo; the getter name differs from the field name.
	 */
	public String getUsBillNo() {
		return fsBillNo;
	}

	
	public String getUsNotifyUrl() {
		return fsNotifyUrl;
	}

	

	
	public String getCpExt() {
		return cpExt;
	}
	
	public void setCpExt(String extra) {
		this.cpExt = extra;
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



	@Override
	public String toString() {
		return "UsOrderInfo [payMoney=" + payMoney + ", goodsName=" + goodsName
				+ ", goodsDesc=" + goodsDesc + ", goodsId=" + goodsId
				+ ", goodsCount=" + goodsCount + ", fsBillNo=" + fsBillNo + ", fsNotifyUrl="
				+ fsNotifyUrl + ", cpExt=" + cpExt + ", exchangeGoldRate=" + exchangeGoldRate
				+ ", privateKey=" + privateKey + "]";
	}	
}
