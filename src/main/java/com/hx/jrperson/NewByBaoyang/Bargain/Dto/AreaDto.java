/*
 * Reply shape with only data.model, a double read through getModel; no code or message is kept.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * 按面积报价 (acitvity/reduce.budgetQuotation)
 */
public class AreaDto {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double model;//报价

        public double getModel() {
            return model;
        }
    }
}
