/*
 * Parsed wallet-record response: data.rows is the list RecordAdapter displays, and each entry has
 * a name, a signed amount and a creation time.
 */
package com.hx.jrperson.aboutnewprogram.mywollet;

import java.util.List;

/**
 * 钱包记录 (user/deal/order/recharge-list.service)
 */
public class RecordDetilClass {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String rechargeName;
            /**
             * Signed amount; RecordAdapter prints it with an explicit plus or minus.
             */
            private float amount;
            /**
             * Epoch milliseconds, passed straight to new Date in RecordAdapter.
             */
            private long createTime;

            public String getRechargeName() {
                return rechargeName;
            }

            public float getAmount() {
                return amount;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
