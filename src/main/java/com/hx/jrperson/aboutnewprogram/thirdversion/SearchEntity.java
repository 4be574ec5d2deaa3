/*
 * Parsed search-result response: data.rows lists the matching services, and message carries the
 * server's text. There is no code field.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchEntity {

    private DataBean data;
    private String message;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One result: id, name, type and parentId, all kept as strings, with no ids parsed into
         * numbers here.
         */
        public static class RowsBean {

            private String servicingId;
            private String servicingName;
            private String servicingType;
            private String parentId;

            public String getServicingId() {
                return servicingId;
            }

            public String getServicingName() {
                return servicingName;
            }

            public String getServicingType() {
                return servicingType;
            }

            public String getParentId() {
                return parentId;
            }
        }
    }
}
