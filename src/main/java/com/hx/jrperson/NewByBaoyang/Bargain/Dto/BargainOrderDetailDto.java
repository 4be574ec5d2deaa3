/*
 * Reply shape for one order: a status code plus data.order, whose fields are all strings, amounts
 * included, so callers must parse them before any arithmetic. Only getters exist; nothing in these
 * classes sets a field.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * 装修订单详情 (deal/user/decorateOrder/info.service)
 */
public class BargainOrderDetailDto {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }
    }

    /**
     * OrderBean sits beside DataBean rather than inside it, and is reached through
     * getData().getOrder().
     */
    public static class OrderBean {
        private String orderStatusName;
        private String discountedAmount;//优惠后金额
        private String amountPaid;//已付
        private String thisPayment;//本次实付
        private String detailedAddress;
        private String back2;

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getDiscountedAmount() {
            return discountedAmount;
        }

        public String getAmountPaid() {
            return amountPaid;
        }

        public String getThisPayment() {
            return thisPayment;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public String getBack2() {
            return back2;
        }
    }
}
