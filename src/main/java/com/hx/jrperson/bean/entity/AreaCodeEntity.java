/*
 * Reply carrying one area code under data. getData() is null when the reply has none.
 */
package com.hx.jrperson.bean.entity;

/**
 * 根据省市区名称查到的areaCode
 */
public class AreaCodeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String areaCode;

        public String getAreaCode() {
            return areaCode;
        }
    }
}
