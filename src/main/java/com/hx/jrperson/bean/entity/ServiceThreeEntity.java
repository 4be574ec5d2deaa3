/*
 * Holds a product-listing response with the same envelope as the other service entity here: code,
 * message and time around a DataBean whose rows are RowsBean items. Each row joins service fields
 * (id, name, type, parent, price range) with product fields (product id, name, logo, type and
 * item) and pricing extras such as a privilege price, a VIP discount and price, and three cost
 * ratios. Everything is plain state behind getters and setters, with no validation or computation,
 * and every class implements Serializable so the full nested graph can go through Java
 * serialization.
 */
package com.hx.jrperson.bean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * As in the other entities, code starts at 0 and data, message and time start at null until set.
 */
public class ServiceThreeEntity implements Serializable {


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
     * Static nested and holding only the row list reference; setRows keeps the caller's list
     * object, so that list must itself be serializable for the whole response to serialize.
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
         * One product row. Prices, discounts and ratios use float and the start and end datetimes
         * use long, while createDatetime, updateDatetime and vipPrice are strings; code combining
         * them must convert between these types.
         */
        public static class RowsBean implements Serializable {

            /**
             * adjustable is an int here, where ServiceOneEntity keeps the matching flag as the
             * string isAdjustable, so the same check cannot be shared between the two row types
             * without conversion.
             */
            private int adjustable;
            /**
             * ajd has a getter but no setter; it keeps its null default unless filled by code that
             * writes the field directly.
             */
            private String ajd;
            private String createDatetime;
            private int dayNum;
            private String decription;
            private long endDatetime;
            private String isDisable;
            private String isMianyi;
            private String isRecommend;
            /**
             * The three ratios are floats with no range check; 0.3 is stored as the nearest float,
             * about 0.30000001, so exact equality tests on them can fail.
             */
            private float manHourRatio;
            private float manageRatio;
            private float materialRatio;
            private String memo;
            private String parentId;
            /**
             * priceMax and priceMin are floats, unlike the int bounds in ServiceOneEntity, so
             * fractional prices such as 19.5 survive here, but float rounding applies to any sums
             * of them.
             */
            private float priceMax;
            private float priceMin;
            private float privilegePrice;
            private String privilegeProductId;
            private String productId;
            private String productLogo;
            private String productName;
            private String productType;
            private String productTypeItem;
            private int recommendSort;
            private String servicingId;
            private String servicingName;
            private String servicingType;
            /**
             * startDatetime and endDatetime are longs that default to 0 when unset, so a 0 is best
             * read as missing rather than as a real time.
             */
            private long startDatetime;
            private String status;
            private String uniformDescription;
            private String unit;
            private String updateDatetime;
            /**
             * vipDiscount is a float while vipPrice is a string, so deriving one from the other
             * needs parsing and formatting.
             */
            private float vipDiscount;
            private String vipPrice;
            /**
             * Starts at 0 for every new row and changes only through setBeforCount; nothing in
             * this class reads or updates it.
             */
            private int beforCount = 0;

            public String getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(String vipPrice) {
                this.vipPrice = vipPrice;
            }

            public String getAjd() {
                return ajd;
            }

            public float getManHourRatio() {
                return manHourRatio;
            }

            public void setManHourRatio(float manHourRatio) {
                this.manHourRatio = manHourRatio;
            }

            public float getMaterialRatio() {
                return materialRatio;
            }

            public void setMaterialRatio(float materialRatio) {
                this.materialRatio = materialRatio;
            }

            public float getManageRatio() {
                return manageRatio;
            }

            public void setManageRatio(float manageRatio) {
                this.manageRatio = manageRatio;
            }

            /**
             * Two setPrivilegePrice overloads write the same field: Java picks this float one for
             * float arguments and the int one below for int arguments, which widens the value, so
             * setPrivilegePrice(12) and setPrivilegePrice(12f) both store 12.0.
             */
            public void setPrivilegePrice(float privilegePrice) {
                this.privilegePrice = privilegePrice;
            }

            public float getVipDiscount() {
                return vipDiscount;
            }

            public void setVipDiscount(float vipDiscount) {
                this.vipDiscount = vipDiscount;
            }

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

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public float getPrivilegePrice() {
                return privilegePrice;
            }

            /**
             * The int overload widens to float, and ints above 16,777,216 may not be stored
             * exactly; for example 16,777,217 becomes 16,777,216.0.
             */
            public void setPrivilegePrice(int privilegePrice) {
                this.privilegePrice = privilegePrice;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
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

            /**
             * dayNum defaults to 0 and has no bound; nothing here ties it to startDatetime and
             * endDatetime.
             */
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

            public String getProductLogo() {
                return productLogo;
            }

            public void setProductLogo(String productLogo) {
                this.productLogo = productLogo;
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

            public int getBeforCount() {
                return beforCount;
            }

            public void setBeforCount(int beforCount) {
                this.beforCount = beforCount;
            }

            public String getServicingName() {
                return servicingName;
            }

            public void setServicingName(String servicingName) {
                this.servicingName = servicingName;
            }

            public float getPriceMax() {
                return priceMax;
            }

            public void setPriceMax(float priceMax) {
                this.priceMax = priceMax;
            }

            public String getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(String updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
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

            public float getPriceMin() {
                return priceMin;
            }

            public void setPriceMin(float priceMin) {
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

            /**
             * Returns the raw int with no boolean view, so callers compare it against whatever
             * numbers their data source uses.
             */
            public int getAdjustable() {
                return adjustable;
            }

            public void setAdjustable(int adjustable) {
                this.adjustable = adjustable;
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
        }
    }


}
