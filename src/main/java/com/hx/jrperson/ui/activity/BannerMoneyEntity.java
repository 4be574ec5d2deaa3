/*
 * Holds a reply with an integer code and a data object whose only field is the string model, read
 * through getters only.
 */
package com.hx.jrperson.ui.activity;

/** 活动价格 (product/banner/prices): the price of the winter offer. */
public class BannerMoneyEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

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
