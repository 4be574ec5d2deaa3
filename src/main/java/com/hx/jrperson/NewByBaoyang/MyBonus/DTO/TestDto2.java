/*
 * Reply shape that mirrors MybonusRecordDto row for row, except that each row carries money as a
 * string instead of bonus points, and the top level adds a message besides the code. Rows are read
 * through getData().getRows(), and the amount needs parsing before any arithmetic.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.DTO;

import java.util.List;

/**
 * Reply of /user/userInvitationRecordList.service: the friends invited with the given phone.
 */
public class TestDto2 {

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

        public static class RowsBean {
            private String fromPhone;
            private long createDate;
            private String money;

            public String getFromPhone() {
                return fromPhone;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
