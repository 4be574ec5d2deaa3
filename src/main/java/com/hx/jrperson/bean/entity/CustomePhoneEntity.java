/*
 * Support-phone reply: code, message and data.customerPhone. getData() returns null when the reply
 * has no data object, so check it before reading the phone.
 */
package com.hx.jrperson.bean.entity;

/** 客服电话 */
public class CustomePhoneEntity {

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

        private String customerPhone;

        public String getCustomerPhone() {
            return customerPhone;
        }
    }
}
