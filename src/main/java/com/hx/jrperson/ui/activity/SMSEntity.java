/*
 * Gson target for the SMS-code reply, keeping only its integer code.
 */
package com.hx.jrperson.ui.activity;

/**
 * 发送短信验证码返回实体类
 */
public class SMSEntity {

    private int code;

    public int getCode() {
        return code;
    }
}
