/*
 * Service-list reply: data.rows, one RowsBean per service item. Each row has its own servicingId
 * and a parentId string, so a two-level list can be rebuilt by matching one against the other.
 */
package com.hx.jrperson.bean.entity;

import java.util.List;

/**
 * 服务项目列表(热门推荐与二级分类)
 */
public class ServicesParentEntity {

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
         * Unlike the order-detail beans, this one is not Serializable. isRecommend is a string, so
         * test it by text comparison.
         */
        public static class RowsBean {

            private String servicingId;
            private String servicingName;
            private String servicingLogo;
            private String servicingType;
            private String parentId;
            private String isRecommend;

            public String getServicingId() {
                return servicingId;
            }

            public String getServicingName() {
                return servicingName;
            }

            public String getServicingLogo() {
                return servicingLogo;
            }

            public String getServicingType() {
                return servicingType;
            }

            public String getParentId() {
                return parentId;
            }

            public String getIsRecommend() {
                return isRecommend;
            }
        }
    }
}
