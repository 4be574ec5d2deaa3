/*
 * Parsed hot-search response: a code, a message and data.rows.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import java.util.List;

/**
 * 热门搜索标签
 */
public class HotTagEntity {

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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One tag: the text shown as hotSearchValue, paired with its productType string.
         */
        public static class RowsBean {

            private String hotSearchValue;
            private String productType;

            public String getHotSearchValue() {
                return hotSearchValue;
            }

            public String getProductType() {
                return productType;
            }
        }
    }
}
