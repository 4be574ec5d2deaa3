/*
 * Reply shape for bargain records: a status code and data.rows, one RowsBean per row with its
 * amounts as doubles, its deadline as a long and its room, city and phone as strings, plus the
 * bargainer's nickname under userInfo. The classes only expose getters.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

import java.util.List;

/**
 * 砍价记录列表 (acitvity/reduce.list)，每次砍价一行，最新的在前
 */
public class BargainRecordListDto {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * getRows hands out the stored list itself, with no copy and no empty default.
     */
    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }
    }

    /**
     * Amounts are doubles while remark3 is a string, so comparing a cut with the original price
     * needs a parse first.
     */
    public static class RowsBean {
        private double reduceAmount;//本次砍掉的金额
        private double reduceTotalAmount;//本次砍价前还能砍的金额
        private long reduceDate;//砍价截止时间
        private String remark3;//原价
        private String roomArea;
        private String roomType;
        private String city;
        private String contractPhone;
        private UserInfoBean userInfo;//砍价人

        public double getReduceAmount() {
            return reduceAmount;
        }

        public double getReduceTotalAmount() {
            return reduceTotalAmount;
        }

        public long getReduceDate() {
            return reduceDate;
        }

        public String getRemark3() {
            return remark3;
        }

        public String getRoomArea() {
            return roomArea;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getCity() {
            return city;
        }

        public String getContractPhone() {
            return contractPhone;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
