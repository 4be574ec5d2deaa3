/*
 * Holds one coupon record as plain text fields with getters and setters, and implements
 * Serializable so it can be passed inside Intent or Bundle extras.
 */
package com.hx.jrperson.news;

import java.io.Serializable;

public class JtBean implements Serializable{
    /**
     * Fields are package-private, so classes in this package can read or set them directly without
     * the accessors.
     */
    String couponProdId;
    String prodId;
    String couponName;
    String couponType;
    /**
     * Amounts, counts and days below are all Strings, so any arithmetic or comparison needs
     * parsing first, and the caller must handle a null or non-numeric value.
     */
    String minConditionAmount;
    String couponValue ;
    String productType ;
    String couponNum;
    String productNum ;
    String couponDays ;
    String couponContent ;
    /**
     * Kept as text like the other fields; nothing here checks its value.
     */
    String ifVipCanUse ;
    /**
     * Also plain text; no date format is enforced.
     */
    String overdueDate ;

    /**
     * The accessors only store and return a value, with no validation or trimming, so a null
     * passes straight through.
     */
    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public String getCouponProdId() {
        return couponProdId;
    }

    public void setCouponProdId(String couponProdId) {
        this.couponProdId = couponProdId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getMinConditionAmount() {
        return minConditionAmount;
    }

    public void setMinConditionAmount(String minConditionAmount) {
        this.minConditionAmount = minConditionAmount;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getCouponDays() {
        return couponDays;
    }

    public void setCouponDays(String couponDays) {
        this.couponDays = couponDays;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public String getIfVipCanUse() {
        return ifVipCanUse;
    }

    public void setIfVipCanUse(String ifVipCanUse) {
        this.ifVipCanUse = ifVipCanUse;
    }
}
