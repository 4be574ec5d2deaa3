/*
 * Models the address-list reply: a code and data holding rows, one RowsBean per saved address.
 * Both data and rows start non-null. A reply without them therefore gives an empty list from
 * getData().getRows() instead of a NullPointerException, unless the reply sends an explicit null.
 * Each row is Serializable and writes itself out as JSON through toString.
 */
package com.hx.jrperson.bean.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 地址列表 (user/address2.list): the user's service addresses. */
public class AddressListEntity {

    private int code;
    private DataBean data = new DataBean();

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows = new ArrayList<>();

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Serializable {
            private String id;
            private String name;
            private String sex;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String detail;
            private String building;
            /**
             * The flags come in three types: isDefault and isGps are booleans, isVip is a string
             * compared as text, and isAjd is an int.
             */
            private boolean isDefault;
            private boolean isGps;
            private String isVip;
            private int isAjd;
            private String vipEndDate;
            private String canChangeAddr;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getDetail() {
                return detail;
            }

            public String getBuilding() {
                return building;
            }

            /**
             * Gson maps JSON keys to fields, not getters, so the key stays "isDefault" even though
             * the getter drops the "get".
             */
            public boolean isDefault() {
                return isDefault;
            }

            public boolean isGps() {
                return isGps;
            }

            public String getIsVip() {
                return isVip;
            }

            public int getIsAjd() {
                return isAjd;
            }

            public String getVipEndDate() {
                return vipEndDate;
            }

            public String getCanChangeAddr() {
                return canChangeAddr;
            }

            /** The row as JSON, the form the list screens parse rows back from. */
            @Override
            public String toString() {
                // A new Gson on each call. Field names become keys, as in
                // {"id":"7","isDefault":true,…}. Gson leaves null fields out by default, so a row
                // without a building has no building key.
                return new Gson().toJson(this);
            }
        }
    }
}
