/*
 * Plain data holder for one service package: Gson fills it by field name from each element of the
 * reply's data.rows array, and the list adapter reads it through the getters to fill one row. All
 * fields are Strings except priceMax, priceMin and workerIncomeRatio, which are floats.
 */
package com.hx.jrperson.newtao;

import java.io.Serializable;

/**
 * The fields are package-private and carry no Gson annotations, so each JSON key must equal a
 * field name exactly, spelling included. A key that matches no field is ignored, and a field with
 * no key keeps its default: null, or 0.0 for the floats.
 */
public class TaoBean implements Serializable {

    String servicingId;
    String servicingName;
    String servicingType;
    String orderType;
    String orderTypeItem;
    String isAdjustable;
    String unit;
    /**
     * This is a relative image path that the adapter appends to a fixed image host URL. A null
     * value is concatenated as the text "null".
     */
    String servicingLogo;
    String status;
    /**
     * All three row layouts show this as their description text, and Gson fills it only from a key
     * spelled the same way.
     */
    String decription;
    String uniformDescription;
    String parentId;
    String isRecommend;
    String recommendSort;
    String memo;
    /**
     * The rows show this with a market-price prefix in a TextViewDel, while priceMin is shown bare
     * as the selling price. A missing key leaves 0.0, which the row displays as "0.0".
     */
    float priceMax;
    float priceMin;
    float workerIncomeRatio;

    public float getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(float priceMin) {
        this.priceMin = priceMin;
    }

    public float getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(float priceMax) {
        this.priceMax = priceMax;
    }

    public float getWorkerIncomeRatio() {
        return workerIncomeRatio;
    }

    public void setWorkerIncomeRatio(float workerIncomeRatio) {
        this.workerIncomeRatio = workerIncomeRatio;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeItem() {
        return orderTypeItem;
    }

    public void setOrderTypeItem(String orderTypeItem) {
        this.orderTypeItem = orderTypeItem;
    }

    public String getIsAdjustable() {
        return isAdjustable;
    }

    public void setIsAdjustable(String isAdjustable) {
        this.isAdjustable = isAdjustable;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getServicingLogo() {
        return servicingLogo;
    }

    public void setServicingLogo(String servicingLogo) {
        this.servicingLogo = servicingLogo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getUniformDescription() {
        return uniformDescription;
    }

    public void setUniformDescription(String uniformDescription) {
        this.uniformDescription = uniformDescription;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getRecommendSort() {
        return recommendSort;
    }

    public void setRecommendSort(String recommendSort) {
        this.recommendSort = recommendSort;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
