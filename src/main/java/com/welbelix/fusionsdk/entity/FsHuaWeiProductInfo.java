/*
 * Plain data holder for one store product's details, kept in lists by FsList. Every field has a
 * matching getter and setter that move the value in or out with no checks or conversion. Prices
 * arrive both as display text and as whole micro-units, and nothing here keeps the two in step.
 */
package com.welbelix.fusionsdk.entity;

public class FsHuaWeiProductInfo {
	/**
	 * Fields left unset stay null for strings and 0 for numbers, except offerUsedStatus.
	 */
	private String productId; //商品id
	private int priceType;    //商品类別
	private String price; //商品价格，含币种缩写，示例：US$6,HK$6。
	/**
	 * To turn micro-units into an amount, divide by 1,000,000: 5990000 is 5.99. A long holds sums
	 * far beyond int, whose limit of 2147483647 micros is only about 2147.48 units.
	 */
	private long microsPrice;   //以微为单位的商品价格。如果priceType为0，取值为0；如果priceType不为0，取值为实际金额*10^6
	private String originalLocalPrice; //商品原价，含币种缩写
	private long originalMicroPrice; //以微为单位的商品原价，如果priceType为0，取值为0；
	private String currency; //商品币种
	private String productName; //商品名称
	private String productDesc; //商品描述
	private String subPeriod; //续期类商品周期，如subPeriod=1M/2W/9D 分别表示，1月/2周/9天，
	/**
	 * The -1 default lies outside the 0 and 1 the comment names, so a reader can tell a field that
	 * was never set from an unused offer.
	 */
	private int offerUsedStatus = -1;  //用户是否可使用试用期商品本次购买的优惠：subPeriod不为0时，返回该字段，有单独购买凭证时，0为未使用该优惠，1为已使用该优惠
	private String subSpecialPrice; //如果存在周期性优惠，subSpecialPrice的值为特殊价格，如果为0，代表免费；若不存在，取值为0。
	/**
	 * A free special price and a missing offer both show 0 here, so 0 alone cannot tell them
	 * apart; subSpecialPeriod has to be checked as well.
	 */
	private long subSpecialPriceMicros; //如果存在周期性优惠，subSpecialPrice的值以微为单位，如果为0，取值为0，代表免费；若不存在，取值为0。
	private String subSpecialPeriod; //如果存在周期性优惠，subSpecialPeriod的值为周期性商品优惠期，示例：1M/2W/9D 分别表示，1月/2周/9天。不存在，取值为0。
	private int subSpecialPeriodCycles; //如果存在周期性优惠，subSpecialPeriodCycles的值为周期性商品优惠期，为国内版本续费失败重试设置，暂不适用海外版本，取值为0。
	/**
	 * Stored as given, like the other period strings; no parsing of the duration happens in this
	 * class.
	 */
	private String subFreeTrialPeriod; //试用期
	private String subGroupId;
	private String subGroupTitle;
	private int subProductLevel;
	/**
	 * Kept as a raw int; this class defines no constants for its values.
	 */
	private int status; //商品状态 参考SubProductInfo.SubGoodsStatus目录


	/**
	 * None of the accessors below have side effects, and setting one price field leaves the
	 * related text or micro field untouched.
	 */
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getMicrosPrice() {
		return microsPrice;
	}

	public void setMicrosPrice(long microsPrice) {
		this.microsPrice = microsPrice;
	}

	public String getOriginalLocalPrice() {
		return originalLocalPrice;
	}

	public void setOriginalLocalPrice(String originalLocalPrice) {
		this.originalLocalPrice = originalLocalPrice;
	}

	public long getOriginalMicroPrice() {
		return originalMicroPrice;
	}

	public void setOriginalMicroPrice(long originalMicroPrice) {
		this.originalMicroPrice = originalMicroPrice;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getSubPeriod() {
		return subPeriod;
	}

	public void setSubPeriod(String subPeriod) {
		this.subPeriod = subPeriod;
	}

	public int getOfferUsedStatus() {
		return offerUsedStatus;
	}

	public void setOfferUsedStatus(int offerUsedStatus) {
		this.offerUsedStatus = offerUsedStatus;
	}

	public String getSubSpecialPrice() {
		return subSpecialPrice;
	}

	public void setSubSpecialPrice(String subSpecialPrice) {
		this.subSpecialPrice = subSpecialPrice;
	}

	public long getSubSpecialPriceMicros() {
		return subSpecialPriceMicros;
	}

	public void setSubSpecialPriceMicros(long subSpecialPriceMicros) {
		this.subSpecialPriceMicros = subSpecialPriceMicros;
	}

	public String getSubSpecialPeriod() {
		return subSpecialPeriod;
	}

	public void setSubSpecialPeriod(String subSpecialPeriod) {
		this.subSpecialPeriod = subSpecialPeriod;
	}

	public int getSubSpecialPeriodCycles() {
		return subSpecialPeriodCycles;
	}

	public void setSubSpecialPeriodCycles(int subSpecialPeriodCycles) {
		this.subSpecialPeriodCycles = subSpecialPeriodCycles;
	}

	public String getSubFreeTrialPeriod() {
		return subFreeTrialPeriod;
	}

	public void setSubFreeTrialPeriod(String subFreeTrialPeriod) {
		this.subFreeTrialPeriod = subFreeTrialPeriod;
	}

	public String getSubGroupId() {
		return subGroupId;
	}

	public void setSubGroupId(String subGroupId) {
		this.subGroupId = subGroupId;
	}

	public String getSubGroupTitle() {
		return subGroupTitle;
	}

	public void setSubGroupTitle(String subGroupTitle) {
		this.subGroupTitle = subGroupTitle;
	}

	public int getSubProductLevel() {
		return subProductLevel;
	}

	public void setSubProductLevel(int subProductLevel) {
		this.subProductLevel = subProductLevel;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Builds a one-line dump of every field for logging. String fields are quoted and nulls print
	 * as null.
	 */
	@Override
	public String toString() {
		return "KuHuaWeiProductInfo{" +
				"productId='" + productId + '\'' +
				", priceType=" + priceType +
				", price='" + price + '\'' +
				", microsPrice=" + microsPrice +
				", originalLocalPrice='" + originalLocalPrice + '\'' +
				", originalMicroPrice=" + originalMicroPrice +
				", currency='" + currency + '\'' +
				", productName='" + productName + '\'' +
				", productDesc='" + productDesc + '\'' +
				", subPeriod='" + subPeriod + '\'' +
				", offerUsedStatus=" + offerUsedStatus +
				", subSpecialPrice='" + subSpecialPrice + '\'' +
				", subSpecialPriceMicros=" + subSpecialPriceMicros +
				", subSpecialPeriod='" + subSpecialPeriod + '\'' +
				", subSpecialPeriodCycles=" + subSpecialPeriodCycles +
				", subFreeTrialPeriod='" + subFreeTrialPeriod + '\'' +
				", subGroupId='" + subGroupId + '\'' +
				", subGroupTitle='" + subGroupTitle + '\'' +
				", subProductLevel=" + subProductLevel +
				", status=" + status +
				'}';
	}
}
