/*
 * Holds one service-listing response: a status code, a message and a time string wrap a DataBean
 * whose list of RowsBean entries each describe one service with its name, logo, type, parent id,
 * price bounds, unit, recommendation flag, sort key and timestamps kept as strings. The classes
 * are only fields with getters and setters, so nothing is checked or derived; whatever fills them
 * decides which values are present. Every level implements Serializable, so the whole nested graph
 * can pass through Java serialization as long as the list put into DataBean is itself
 * serializable.
 */
package com.hx.jrperson.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务类型1实体类
 */
public class ServiceOneEntity implements Serializable {

    private int code;
    private DataBean data;
    private String message;
    private String time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Static nested, so it keeps no reference to the outer response and can be created and
     * serialized on its own. rows stays null until setRows is called, and setRows stores the given
     * list reference, so later changes to that list show through getRows.
     */
    public static class DataBean implements Serializable {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One service entry. Flags such as isAdjustable, isMianyi, isRecommend and status are
         * strings rather than booleans, so checks on them must compare text, and an unset flag is
         * null rather than false.
         */
        public static class RowsBean implements Serializable {

            private String createDatetime;
            private String decription;
            private String isAdjustable;
            private String isMianyi;
            private String isRecommend;
            private String parentId;
            /**
             * Price bounds are whole ints; an absent value reads as 0, so a 0 here cannot be told
             * apart from a price that was never set.
             */
            private int priceMax;
            private int priceMin;
            /**
             * recommendSort also defaults to 0 when unset, so unset rows sort together with any
             * row that is really ranked 0.
             */
            private int recommendSort;
            private String servicingId;
            private String servicingLogo;
            private String servicingName;
            private String servicingType;
            private String status;
            private String uniformDescription;
            private String unit;
            private String updateDatetime;
            /**
             * workerIncomeRatio is kept as text; anything doing arithmetic with it has to parse it
             * first and deal with null or non-numeric strings.
             */
            private String workerIncomeRatio;

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getRecommendSort() {
                return recommendSort;
            }

            public void setRecommendSort(int recommendSort) {
                this.recommendSort = recommendSort;
            }

            public String getIsMianyi() {
                return isMianyi;
            }

            public void setIsMianyi(String isMianyi) {
                this.isMianyi = isMianyi;
            }

            public String getUniformDescription() {
                return uniformDescription;
            }

            public void setUniformDescription(String uniformDescription) {
                this.uniformDescription = uniformDescription;
            }

            public String getServicingName() {
                return servicingName;
            }

            public void setServicingName(String servicingName) {
                this.servicingName = servicingName;
            }

            public int getPriceMax() {
                return priceMax;
            }

            public void setPriceMax(int priceMax) {
                this.priceMax = priceMax;
            }

            public String getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(String updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public String getServicingType() {
                return servicingType;
            }

            public void setServicingType(String servicingType) {
                this.servicingType = servicingType;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public int getPriceMin() {
                return priceMin;
            }

            public void setPriceMin(int priceMin) {
                this.priceMin = priceMin;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getDecription() {
                return decription;
            }

            public void setDecription(String decription) {
                this.decription = decription;
            }

            public String getServicingId() {
                return servicingId;
            }

            public void setServicingId(String servicingId) {
                this.servicingId = servicingId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsAdjustable() {
                return isAdjustable;
            }

            public void setIsAdjustable(String isAdjustable) {
                this.isAdjustable = isAdjustable;
            }

            public String getWorkerIncomeRatio() {
                return workerIncomeRatio;
            }

            public void setWorkerIncomeRatio(String workerIncomeRatio) {
                this.workerIncomeRatio = workerIncomeRatio;
            }

            public String getServicingLogo() {
                return servicingLogo;
            }

            public void setServicingLogo(String servicingLogo) {
                this.servicingLogo = servicingLogo;
            }
        }
    }


}
