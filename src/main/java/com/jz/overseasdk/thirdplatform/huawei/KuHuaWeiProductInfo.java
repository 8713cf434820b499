/*
 * A plain data holder for one purchasable item's catalogue entry: identity, display texts, price
 * as both a String and a long, and subscription details such as periods, special offer pricing,
 * free trial, group and level. Nothing in it computes or checks values. Every field is filled
 * through its setter and read back through its getter, so an instance is only as complete as the
 * code that populated it. Instances are collected into the list held by KuHuaWeiProductinfoList.
 */
package com.jz.overseasdk.thirdplatform.huawei;

public class KuHuaWeiProductInfo {

    private String productId;

    /**
     * Int fields other than offerUsedStatus start at 0 until a setter runs, so 0 here cannot be
     * told apart from "never set".
     */
    private int priceType;

    /**
     * Kept as a String for display, separate from microsPrice, which is the numeric form; the two
     * are not kept in step by this class.
     */
    private String price;

    /**
     * Numeric companion to price, stored as a long; the same split applies to
     * originalLocalPrice/originalMicroPrice and subSpecialPrice/subSpecialPriceMicros.
     */
    private long microsPrice;

    private String originalLocalPrice;

    private long originalMicroPrice;

    private String currency;

    private String productName;

    private String productDesc;

    private String subPeriod;

    /**
     * The only field with an explicit initial value: it starts at -1 rather than 0, so a reader
     * can tell "never set" (-1) apart from any value a setter stored.
     */
    private int offerUsedStatus = -1;

    private String subSpecialPrice;

    private long subSpecialPriceMicros;

    private String subSpecialPeriod;

    /**
     * A count stored as an int, paired with the subSpecialPeriod String it qualifies.
     */
    private int subSpecialPeriodCycles;

    private String subFreeTrialPeriod;

    private String subGroupId;

    private String subGroupTitle;

    /**
     * Numeric level stored as an int alongside the subGroupId/subGroupTitle strings; this class
     * does no ordering or comparison on it.
     */
    private int subProductLevel;

    private int status;

    public String getCurrency() {
        return currency;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public int getOfferUsedStatus() {
        return offerUsedStatus;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }

    public long getOriginalMicroPrice() {
        return originalMicroPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getStatus() {
        return status;
    }

    public String getSubFreeTrialPeriod() {
        return subFreeTrialPeriod;
    }

    public String getSubGroupId() {
        return subGroupId;
    }

    public String getSubGroupTitle() {
        return subGroupTitle;
    }

    public String getSubPeriod() {
        return subPeriod;
    }

    public int getSubProductLevel() {
        return subProductLevel;
    }

    public String getSubSpecialPeriod() {
        return subSpecialPeriod;
    }

    public int getSubSpecialPeriodCycles() {
        return subSpecialPeriodCycles;
    }

    public String getSubSpecialPrice() {
        return subSpecialPrice;
    }

    public long getSubSpecialPriceMicros() {
        return subSpecialPriceMicros;
    }

    /**
     * Setters store the argument as given, with no null, range or format checks; for example
     * setPrice(null) leaves price null and toString then shows price='null'.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMicrosPrice(long microsPrice) {
        this.microsPrice = microsPrice;
    }

    public void setOfferUsedStatus(int offerUsedStatus) {
        this.offerUsedStatus = offerUsedStatus;
    }

    public void setOriginalLocalPrice(String originalLocalPrice) {
        this.originalLocalPrice = originalLocalPrice;
    }

    public void setOriginalMicroPrice(long originalMicroPrice) {
        this.originalMicroPrice = originalMicroPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubFreeTrialPeriod(String subFreeTrialPeriod) {
        this.subFreeTrialPeriod = subFreeTrialPeriod;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    public void setSubGroupTitle(String subGroupTitle) {
        this.subGroupTitle = subGroupTitle;
    }

    public void setSubPeriod(String subPeriod) {
        this.subPeriod = subPeriod;
    }

    public void setSubProductLevel(int subProductLevel) {
        this.subProductLevel = subProductLevel;
    }

    public void setSubSpecialPeriod(String subSpecialPeriod) {
        this.subSpecialPeriod = subSpecialPeriod;
    }

    public void setSubSpecialPeriodCycles(int subSpecialPeriodCycles) {
        this.subSpecialPeriodCycles = subSpecialPeriodCycles;
    }

    public void setSubSpecialPrice(String subSpecialPrice) {
        this.subSpecialPrice = subSpecialPrice;
    }

    public void setSubSpecialPriceMicros(long subSpecialPriceMicros) {
        this.subSpecialPriceMicros = subSpecialPriceMicros;
    }

    @Override
    public String toString() {
        // Prints all twenty fields in declaration order; String fields are wrapped in single
        // quotes and numbers are not. A null String therefore appears as 'null' inside quotes,
        // e.g. productId='null', while an unset offerUsedStatus shows offerUsedStatus=-1.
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
