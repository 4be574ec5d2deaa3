/*
 * Balance-payment reply reduced to code and message. Other reply fields have no field here and are
 * skipped.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

/**
 * 余额支付结果 (user/pay/order/repair.service)
 */
public class YueEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
