/*
 * Reply shape for the running bargain: code and message, then data.user with the starter's
 * nickname and data.dataInfo with city, room type and area as strings, the amounts as doubles and
 * the deadline as a long. The nested types only expose getters, each reached by chaining getData()
 * first.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * 正在进行的砍价 (acitvity/reduce.info)
 */
public class DownTimeDto {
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

    /**
     * user and dataInfo are separate objects under data, so a caller reads getData().getUser() and
     * getData().getDataInfo() independently.
     */
    public static class DataBean {
        private UserBean user;//发起人
        private DataInfoBean dataInfo;

        public UserBean getUser() {
            return user;
        }

        public DataInfoBean getDataInfo() {
            return dataInfo;
        }
    }

    public static class UserBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }

    public static class DataInfoBean {
        private String city;
        private String roomType;
        private String roomArea;
        private double reduceAmount;//已砍掉的金额
        private double reduceTotalAmount;//最多能砍的金额
        private long reduceDate;//截止时间

        public String getCity() {
            return city;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getRoomArea() {
            return roomArea;
        }

        public double getReduceAmount() {
            return reduceAmount;
        }

        public double getReduceTotalAmount() {
            return reduceTotalAmount;
        }

        public long getReduceDate() {
            return reduceDate;
        }
    }
}
