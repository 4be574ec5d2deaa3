/*
 * Parsed search-history response: a code plus data.rows. Each row names a product and gives its
 * type, type item and servicing type as strings.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import java.util.List;

/**
 * 搜索历史
 */
public class HistroyEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One history record; all four fields are kept as the plain strings the server sent.
         */
        public static class RowsBean {

            private String productName;
            private String productType;
            private String productTypeItem;
            private String servicingType;

            public String getProductName() {
                return productName;
            }

            public String getProductType() {
                return productType;
            }

            public String getProductTypeItem() {
                return productTypeItem;
            }

            public String getServicingType() {
                return servicingType;
            }
        }
    }
}
