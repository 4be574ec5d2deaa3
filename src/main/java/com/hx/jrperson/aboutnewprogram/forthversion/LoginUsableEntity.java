/*
 * Holds the parsed answer to whether an account is registered: data.model carries the flag as a
 * string, and data.phoneId is the phone id as returned.
 */
package com.hx.jrperson.aboutnewprogram.forthversion;

/**
 * 账号是否注册返回实体类
 */
public class LoginUsableEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** "true" 已注册 */
        private String model;
        private String phoneId;

        public String getModel() {
            return model;
        }

        public String getPhoneId() {
            return phoneId;
        }
    }
}
