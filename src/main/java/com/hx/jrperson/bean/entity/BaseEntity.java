package com.hx.jrperson.bean.entity;

/** The code and message every reply carries. */
public class BaseEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
