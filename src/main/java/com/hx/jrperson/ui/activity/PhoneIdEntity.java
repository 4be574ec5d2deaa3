/*
 * Gson target for the phone-id reply; only data.model is mapped, and other JSON fields are
 * dropped.
 */
package com.hx.jrperson.ui.activity;

/**
 * 获取phoneId返回实体类
 */
public class PhoneIdEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String model;

        public String getModel() {
            return model;
        }
    }
}
