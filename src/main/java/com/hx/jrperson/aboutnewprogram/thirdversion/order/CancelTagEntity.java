/*
 * Parsed cancel-reason wordbook: data.rows holds one entry per reason, and commentValue is the
 * text AddCancelAdapter puts in each row.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion.order;

import java.util.List;

/**
 * 取消订单的原因标签 (cancel-comment-tag.wordbook)
 */
public class CancelTagEntity {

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
            private String commentValue;

            public String getCommentValue() {
                return commentValue;
            }
        }
    }
}
