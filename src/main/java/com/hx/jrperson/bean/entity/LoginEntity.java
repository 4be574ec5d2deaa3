/*
 * Login reply: code, message, the token and userId, and two levels held as ints. A level missing
 * from the reply reads as 0, not null.
 */
package com.hx.jrperson.bean.entity;

/**
 * 登录返回实体类
 */
public class LoginEntity {

    private int code;
    private String message;
    private String token;
    private String userId;
    private int vipLevel;
    private int ajdLevel;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getAjdLevel() {
        return ajdLevel;
    }
}
