/*
 * Plain data holder for a list response: an envelope with code, message and time, plus a data part
 * holding a list of rows. Each row carries names, a logo path, two int prices, string flags, a
 * sort number, a day count and several datetimes stored as long values. Getters and setters only
 * store and return fields; nothing validates or converts. The row getters match the names the
 * adapter calls on its own row type, such as getProductLogo, getPrivilegePrice and
 * getStartDatetime, so the two shapes line up wherever the adapter reads them.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import java.util.List;

public class PreviewEntity {

    /**
     * No value of code is treated specially in this class; any meaning is applied by callers.
     */
    private int code;
    private DataBean data;
    private String message;
    /**
     * A long, so millisecond-sized values fit; it reads 0 when never set.
     */
    private long time;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public static class DataBean {
        /**
         * Null until set or mapped; callers that copy rows with addAll need a non-null list, while
         * an empty one is valid.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * Datetimes are longs; a Date built from one, as the adapter does for startDatetime,
             * reads it as milliseconds since 1970 UTC.
             */
            private long createDatetime;
            /**
             * dayNum is an int count with no link to the datetimes; nothing checks that it matches
             * endDatetime minus startDatetime.
             */
            private int dayNum;
            private long endDatetime;
            /**
             * Flags are strings, so any text is accepted and callers must compare against the
             * exact values stored.
             */
            private String isDisable;
            private String isRecommend;
            private String memo;
            /**
             * Both prices are whole ints; the adapter shows privilegePrice as the current price
             * and priceMin after an original-price label, for example 99 and 150.
             */
            private int priceMin;
            private int privilegePrice;
            private String privilegeProductId;
            private String productId;
            private String productName;
            private String productType;

            /**
             * The productLogo accessors sit above the field's declaration; member order has no
             * effect in Java or on reflective mapping.
             */
            public String getProductLogo() {
                return productLogo;
            }

            public void setProductLogo(String productLogo) {
                this.productLogo = productLogo;
            }

            /**
             * A path rather than a full URL: the adapter prefixes a fixed image host to the
             * same-named field of its rows before loading it.
             */
            private String productLogo;
            private String productTypeItem;
            /**
             * recommendSort is only stored; no ordering of rows is applied here.
             */
            private int recommendSort;
            /**
             * No check that startDatetime comes before endDatetime.
             */
            private long startDatetime;
            private long updateDatetime;

            public long getStartDatetime() {
                return startDatetime;
            }

            public void setStartDatetime(long startDatetime) {
                this.startDatetime = startDatetime;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public long getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(long updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public int getPrivilegePrice() {
                return privilegePrice;
            }

            public void setPrivilegePrice(int privilegePrice) {
                this.privilegePrice = privilegePrice;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public long getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(long createDatetime) {
                this.createDatetime = createDatetime;
            }

            public int getPriceMin() {
                return priceMin;
            }

            public void setPriceMin(int priceMin) {
                this.priceMin = priceMin;
            }

            public String getIsDisable() {
                return isDisable;
            }

            public void setIsDisable(String isDisable) {
                this.isDisable = isDisable;
            }

            public int getRecommendSort() {
                return recommendSort;
            }

            public void setRecommendSort(int recommendSort) {
                this.recommendSort = recommendSort;
            }

            public String getProductTypeItem() {
                return productTypeItem;
            }

            public void setProductTypeItem(String productTypeItem) {
                this.productTypeItem = productTypeItem;
            }

            public String getPrivilegeProductId() {
                return privilegeProductId;
            }

            public void setPrivilegeProductId(String privilegeProductId) {
                this.privilegeProductId = privilegeProductId;
            }

            public int getDayNum() {
                return dayNum;
            }

            public void setDayNum(int dayNum) {
                this.dayNum = dayNum;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public long getEndDatetime() {
                return endDatetime;
            }

            public void setEndDatetime(long endDatetime) {
                this.endDatetime = endDatetime;
            }
        }
    }
}
