/*
 * Holds a VIP coupon list response: a code, a numeric time and a message wrap a DataMapBean whose
 * rows are ActivitylistBean entries, each describing one coupon offer with its product, menu ids,
 * prices, stock, coupon value and validity times. The accessors do not follow the field names: the
 * outer data field is reached through getDataMap and setDataMap, and the inner rows field through
 * getActivitylist and setActivitylist. Unlike the service entities beside it, none of these
 * classes implements Serializable, so Java serialization rejects them as they stand.
 */
package com.hx.jrperson.bean.entity;

import java.util.List;

/**
 * time is a long here, whereas the service entities keep it as a string, so code reading both
 * envelopes cannot treat the field the same way.
 */
public class VipListEntity {

    private int code;
    private long time;
    private String message;
    private DataMapBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Any tool that binds by field name sees data and rows, while one that goes by JavaBeans
     * getter and setter names sees dataMap and activitylist; renaming either side changes which
     * names it matches.
     */
    public DataMapBean getDataMap() {
        return data;
    }

    public void setDataMap(DataMapBean dataMap) {
        this.data = dataMap;
    }

    /**
     * Static nested and holding one list reference; setActivitylist keeps the passed list itself,
     * so later edits to that list are visible through getActivitylist, which returns null until
     * set.
     */
    public static class DataMapBean {
        private List<ActivitylistBean> rows;

        public List<ActivitylistBean> getActivitylist() {
            return rows;
        }

        public void setActivitylist(List<ActivitylistBean> activitylist) {
            this.rows = activitylist;
        }

        /**
         * Its fields have no access modifier, so other classes in this package can read and write
         * them directly without the accessors.
         */
        public static class ActivitylistBean {

            String firstMenuId;
            String secondMenuId;
            /**
             * Validity has two pairs of times, vipCouponStartTime with vipCouponEndTime and
             * couponStartTime with couponEndTime, all strings with no ordering enforced between
             * start and end.
             */
            String vipCouponStartTime;
            /**
             * originalPrice, priceGap and currentPrice are all strings; comparing or subtracting
             * them needs parsing, and a missing value is null rather than 0.
             */
            String originalPrice;
            String priceGap;
            String currentPrice;
            /**
             * vipCouponStock and surplusStock are also text, so stock checks must parse them
             * first.
             */
            String vipCouponStock;
            String couponValue;
            String productName;
            String vipCouponEndTime;
            String createDatetime;
            String areaCode;
            /**
             * minConditionAmount is text too, and nothing here relates it to couponValue or the
             * prices.
             */
            String minConditionAmount;
            String surplusStock;
            String vipCouponName;
            String vipCouponId;
            String productType;
            String couponEndTime;
            String couponStartTime;

            public String getFirstMenuId() {
                return firstMenuId;
            }

            public void setFirstMenuId(String firstMenuId) {
                this.firstMenuId = firstMenuId;
            }

            public String getSecondMenuId() {
                return secondMenuId;
            }

            public void setSecondMenuId(String secondMenuId) {
                this.secondMenuId = secondMenuId;
            }

            public String getVipCouponStartTime() {
                return vipCouponStartTime;
            }

            public void setVipCouponStartTime(String vipCouponStartTime) {
                this.vipCouponStartTime = vipCouponStartTime;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPriceGap() {
                return priceGap;
            }

            public void setPriceGap(String priceGap) {
                this.priceGap = priceGap;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(String currentPrice) {
                this.currentPrice = currentPrice;
            }

            public String getVipCouponStock() {
                return vipCouponStock;
            }

            public void setVipCouponStock(String vipCouponStock) {
                this.vipCouponStock = vipCouponStock;
            }

            public String getCouponValue() {
                return couponValue;
            }

            public void setCouponValue(String couponValue) {
                this.couponValue = couponValue;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getVipCouponEndTime() {
                return vipCouponEndTime;
            }

            public void setVipCouponEndTime(String vipCouponEndTime) {
                this.vipCouponEndTime = vipCouponEndTime;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getMinConditionAmount() {
                return minConditionAmount;
            }

            public void setMinConditionAmount(String minConditionAmount) {
                this.minConditionAmount = minConditionAmount;
            }

            public String getSurplusStock() {
                return surplusStock;
            }

            public void setSurplusStock(String surplusStock) {
                this.surplusStock = surplusStock;
            }

            public String getVipCouponName() {
                return vipCouponName;
            }

            public void setVipCouponName(String vipCouponName) {
                this.vipCouponName = vipCouponName;
            }

            public String getVipCouponId() {
                return vipCouponId;
            }

            public void setVipCouponId(String vipCouponId) {
                this.vipCouponId = vipCouponId;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getCouponEndTime() {
                return couponEndTime;
            }

            public void setCouponEndTime(String couponEndTime) {
                this.couponEndTime = couponEndTime;
            }

            public String getCouponStartTime() {
                return couponStartTime;
            }

            public void setCouponStartTime(String couponStartTime) {
                this.couponStartTime = couponStartTime;
            }
        }
    }
}
