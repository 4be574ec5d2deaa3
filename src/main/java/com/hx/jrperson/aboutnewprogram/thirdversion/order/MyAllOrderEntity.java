/*
 * Parsed order-list response shared by the order lists: a code plus data.rows, one RowsBean per
 * order. OrderAdapterForAll reads every row field to draw each order and decide where a tap goes.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import java.util.List;

/**
 * 我的订单列表 (repair-*-list.service 与 待支付列表)
 */
public class MyAllOrderEntity {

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
            private String orderId;
            /**
             * OrderAdapterForAll compares it with a fixed type code to send decoration orders to
             * the bargain screens.
             */
            private String orderType;
            /**
             * Raw status code, where "WORK_DONE" selects the bargain pay screen; orderStatusName
             * is the label actually shown.
             */
            private String orderStatus;
            private String orderTypeItemName;
            private String orderStatusName;
            /**
             * Epoch milliseconds, shown as yyyy-MM-dd HH:mm.
             */
            private long appointTime;
            /**
             * Printed after ¥ using Java's float-to-string conversion, so 88 shows "¥88.0".
             */
            private float payableAmount;
            private String address;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderTypeItemName() {
                return orderTypeItemName;
            }

            public String getOrderStatusName() {
                return orderStatusName;
            }

            public long getAppointTime() {
                return appointTime;
            }

            public float getPayableAmount() {
                return payableAmount;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
