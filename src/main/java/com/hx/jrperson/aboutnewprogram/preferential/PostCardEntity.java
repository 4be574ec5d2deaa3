/*
 * Parsed coupon-list response: a code plus data.rows, one RowsBean per coupon.
 * PostCardDetilAdapter reads the id, name, value, status and end time; the two menu ids and
 * productType come alongside them.
 */
package com.hx.jrperson.aboutnewprogram.preferential;

import java.util.List;

/**
 * 优惠券列表 (user/wallet/coupon.service, usable-coupon.service)
 * couponStatus: YOUXIAO 有效, YIGUOQI 已过期, YISHIYONG 已使用
 */
public class PostCardEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * Sent as "id" in the sendPrice broadcast when this coupon is chosen.
             */
            private String userCouponId;
            private String couponName;
            /**
             * Face value; the adapter both shows and broadcasts it truncated to int.
             */
            private float couponValue;
            /**
             * The adapter compares it by exact string, and displays any unknown value as expired.
             */
            private String couponStatus;
            /**
             * Epoch milliseconds, formatted as yyyy-MM-dd after the 有效期至 label.
             */
            private long endTime;
            private String firstMenuId;
            private String secondMenuId;
            private String productType;

            public String getUserCouponId() {
                return userCouponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public float getCouponValue() {
                return couponValue;
            }

            public String getCouponStatus() {
                return couponStatus;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getFirstMenuId() {
                return firstMenuId;
            }

            public String getSecondMenuId() {
                return secondMenuId;
            }

            public String getProductType() {
                return productType;
            }
        }
    }
}
