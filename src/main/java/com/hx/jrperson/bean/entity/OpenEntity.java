/*
 * Says whether service is open in a city through data.model. A reply without data leaves getData()
 * null.
 */
package com.hx.jrperson.bean.entity;

/**
 * 城市是否开通服务
 */
public class OpenEntity {

    private DataBean data;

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
