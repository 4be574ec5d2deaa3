/*
 * Holds the order-detail reply: a status code and message, then data with the order, the assigned
 * worker, the coupons and the line items. There are only getters and no setters, so the values
 * arrive by reflection, such as the Gson parse in OkHttpClientManager. Every class in the tree
 * implements Serializable. Java serialization of the outer object walks each non-transient field,
 * so a new nested field of a type that isn't serializable would make writing the whole object
 * fail.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情 (repair-detail.service)
 */
public class OrderDetailEntity implements Serializable {

    private int code;
    private String message;
    /**
     * No default is assigned, unlike in AddressListEntity, so this stays null when the reply
     * carries no data object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private OrderBean order;
        private WorkerBean worker;
        /**
         * Both lists are null, not empty, when the reply leaves them out. An empty JSON array
         * gives an empty list.
         */
        private List<CouponsBean> coupons;
        private List<ItemsBean> items;

        public OrderBean getOrder() {
            return order;
        }

        public WorkerBean getWorker() {
            return worker;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class OrderBean implements Serializable {
            /**
             * orderStatus is the raw value and orderStatusName is already display text. Compare
             * against the first and show the second.
             */
            private String orderStatus;
            private String orderStatusName;
            private String orderType;
            private String orderTypeItemName;
            /**
             * Kept as a float, so a value such as 0.1 is stored approximately. Format it with
             * fixed decimals for display rather than comparing it for equality.
             */
            private float payableAmount;
            /**
             * Kept as a long and not turned into a date here. How it is read as a time is up to
             * the caller.
             */
            private long appointTime;
            private String address;

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderStatusName() {
                return orderStatusName;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getOrderTypeItemName() {
                return orderTypeItemName;
            }

            public float getPayableAmount() {
                return payableAmount;
            }

            public long getAppointTime() {
                return appointTime;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * All six fields are strings, numbers such as empNo included, so leading zeros survive
         * parsing.
         */
        public static class WorkerBean implements Serializable {
            private String x;
            private String y;
            private String empImage;
            private String empName;
            private String empNo;
            private String phone;

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public String getEmpImage() {
                return empImage;
            }

            public String getEmpName() {
                return empName;
            }

            public String getEmpNo() {
                return empNo;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class CouponsBean implements Serializable {
            private String couponId;
            private String userCouponId;
            private String couponStatus;
            /**
             * A float, like payableAmount, so subtracting it from that amount carries the same
             * rounding.
             */
            private float couponValue;

            public String getCouponId() {
                return couponId;
            }

            public String getUserCouponId() {
                return userCouponId;
            }

            public String getCouponStatus() {
                return couponStatus;
            }

            public float getCouponValue() {
                return couponValue;
            }
        }

        /**
         * No unit price is kept. Derive it as totalPrice / productNum, guarding a productNum of 0;
         * for example, 3 items totalling 45.0 give 15.0.
         */
        public static class ItemsBean implements Serializable {
            private String productName;
            private int productNum;
            private float totalPrice;

            public String getProductName() {
                return productName;
            }

            public int getProductNum() {
                return productNum;
            }

            public float getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
