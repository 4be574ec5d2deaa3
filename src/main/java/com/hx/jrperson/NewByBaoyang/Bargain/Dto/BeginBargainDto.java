/*
 * Reply shape for starting or helping a bargain: code and message at the top, and under data.model
 * the original price as a string, the remaining and cut amounts as doubles and the coupon value as
 * an int. Only getters are provided.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * 发起砍价、帮好友砍价 (acitvity/reduce.bargin) 的返回
 */
public class BeginBargainDto {
    private int code;
    private String message;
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

    public static class DataBean {
        private ModelBean model;

        public ModelBean getModel() {
            return model;
        }
    }

    public static class ModelBean {
        private String remark3;//原价
        private double reduceTotalAmount;//本次砍价前还能砍的金额
        private double reduceAmount;//本次砍掉的金额
        /**
         * A whole number, unlike the two amounts, which may carry fractions.
         */
        private int couponValue;//帮砍得到的优惠券面值

        public String getRemark3() {
            return remark3;
        }

        public double getReduceTotalAmount() {
            return reduceTotalAmount;
        }

        public double getReduceAmount() {
            return reduceAmount;
        }

        public int getCouponValue() {
            return couponValue;
        }
    }
}
