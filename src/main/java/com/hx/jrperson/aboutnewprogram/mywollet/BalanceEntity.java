/*
 * Parsed balance response: a status code, plus data.model with two float balances, the usable
 * amount and the amount given by operations.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

/**
 * 账户余额 (user/account/balance.service): 可用余额 + 运营赠送余额
 */
public class BalanceEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ModelBean model;

        public ModelBean getModel() {
            return model;
        }

        public static class ModelBean {
            /**
             * Floats, so amounts are binary approximations; format them before display rather than
             * printing them raw.
             */
            private float accountUsable;
            private float yunyingBalance;

            public float getAccountUsable() {
                return accountUsable;
            }

            public float getYunyingBalance() {
                return yunyingBalance;
            }
        }
    }
}
