/*
 * Reply shape: a status code and data.rows, each row holding the friend's phone as a string, a
 * creation time as a long and the points as a string, so points must be parsed before summing.
 * Only getters exist.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.DTO;

import java.util.List;

/**
 * Reply of /user/friendsPrize.service: the bonus points won through each friend.
 */
public class MybonusRecordDto {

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

        public static class RowsBean {
            private String fromPhone;
            private long createDate;
            private String bonusPoints;

            public String getFromPhone() {
                return fromPhone;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getBonusPoints() {
                return bonusPoints;
            }
        }
    }
}
