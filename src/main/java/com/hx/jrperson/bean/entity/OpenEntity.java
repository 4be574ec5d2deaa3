package com.hx.jrperson.bean.entity;

/**
 * 城市是否开通服务
 */
public class OpenEntity {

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

        private boolean model;

        public boolean isModel() {
            return model;
        }
    }
}
