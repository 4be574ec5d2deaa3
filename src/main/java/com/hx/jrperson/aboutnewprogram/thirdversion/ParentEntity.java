/*
 * Plain data holder for a response envelope: a numeric code, a message, a long time and a data
 * part whose single model object describes one service item with prices, flags, a ratio and
 * timestamps. Nothing here parses, validates or computes; each getter returns the field as last
 * set and each setter overwrites it. The nested static classes can be built on their own, so a
 * mapper can fill the outer object, then DataBean, then ModelBean from matching nested objects.
 * Unlike PreviewEntity, the datetime fields here are strings rather than long values.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

public class ParentEntity {

    private int code;
    /**
     * Null until setData is called or a data key is mapped; getData returns it as is, so callers
     * must check it before reaching getModel.
     */
    private DataBean data;
    private String message;
    /**
     * A long, so a value the size of a millisecond timestamp (about 1.7e12) fits where an int (max
     * about 2.1e9) would overflow; it reads 0 when never set.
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

        private ModelBean model;

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        public static class ModelBean {

            /**
             * Both datetimes are kept as raw strings; no format is parsed or checked, so comparing
             * them orders by text, not by time.
             */
            private String createDatetime;
            /**
             * Field names act as the keys a reflective mapper such as Gson would match, so
             * renaming decription or any other field changes which key fills it.
             */
            private String decription;
            /**
             * The is-flags are strings, not booleans; any text is accepted, and callers must
             * compare against whatever exact values are stored.
             */
            private String isAdjustable;
            private String isDisable;
            private String isMianyi;
            private String isRecommend;
            private String parentId;
            /**
             * priceMin and priceMax are ints with no check that min is at most max; an unset price
             * reads as 0, which cannot be told apart from a real zero.
             */
            private int priceMax;
            private int priceMin;
            private int recommendSort;
            private String servicingId;
            private String servicingName;
            private String servicingType;
            private String status;
            private String uniformDescription;
            private String unit;
            private String updateDatetime;
            /**
             * Stored as a double with no range check, so 0.3 and 30 are both accepted as given.
             */
            private double workerIncomeRatio;

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getDecription() {
                return decription;
            }

            public void setDecription(String decription) {
                this.decription = decription;
            }

            public String getIsAdjustable() {
                return isAdjustable;
            }

            public void setIsAdjustable(String isAdjustable) {
                this.isAdjustable = isAdjustable;
            }

            public String getIsDisable() {
                return isDisable;
            }

            public void setIsDisable(String isDisable) {
                this.isDisable = isDisable;
            }

            public String getIsMianyi() {
                return isMianyi;
            }

            public void setIsMianyi(String isMianyi) {
                this.isMianyi = isMianyi;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public int getPriceMax() {
                return priceMax;
            }

            public void setPriceMax(int priceMax) {
                this.priceMax = priceMax;
            }

            public int getPriceMin() {
                return priceMin;
            }

            public void setPriceMin(int priceMin) {
                this.priceMin = priceMin;
            }

            public int getRecommendSort() {
                return recommendSort;
            }

            public void setRecommendSort(int recommendSort) {
                this.recommendSort = recommendSort;
            }

            public String getServicingId() {
                return servicingId;
            }

            public void setServicingId(String servicingId) {
                this.servicingId = servicingId;
            }

            public String getServicingName() {
                return servicingName;
            }

            public void setServicingName(String servicingName) {
                this.servicingName = servicingName;
            }

            public String getServicingType() {
                return servicingType;
            }

            public void setServicingType(String servicingType) {
                this.servicingType = servicingType;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUniformDescription() {
                return uniformDescription;
            }

            public void setUniformDescription(String uniformDescription) {
                this.uniformDescription = uniformDescription;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(String updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public double getWorkerIncomeRatio() {
                return workerIncomeRatio;
            }

            public void setWorkerIncomeRatio(double workerIncomeRatio) {
                this.workerIncomeRatio = workerIncomeRatio;
            }
        }
    }
}
