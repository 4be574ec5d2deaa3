package com.hx.jrperson.aboutnewprogram.thirdversion.order;

/**
 * 订单支付 (repair/pay.service): 余额支付时下单成功, 微信/支付宝时 data 里带 paymentInfo (见 PayActivity)
 */
public class PayOrderEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
