/*
 * Parsed user-detail response: data carries the nickName, phone and userImage strings, and the
 * class has no status code field.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

/** 用户信息 (user/detail.service). */
public class InfoEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String phone;
        private String userImage;

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserImage() {
            return userImage;
        }
    }
}
