/*
 * Holds one parsed order-detail response as plain data: a numeric status code, a message, a time
 * string and an order payload. Every setter stores its argument as is, with no checks, and every
 * getter returns the stored value, so a list or bean passed in stays shared with whoever passed
 * it. The outer payload field and the nested DataBean's order and items fields use
 * OrderDetailEntity's nested bean types, not the OrderBean and ItemsBean declared further down, so
 * editing those nested classes does not change what these getters return. No method depends on
 * call order, and fields never set keep Java defaults: null for references and 0 for numbers.
 */
package com.hx.jrperson.bean.entity;

import com.hx.jrperson.aboutnewprogram.thirdversion.order.OrderDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID declared, so the JVM derives one from the class
 * shape, and adding, removing or retyping a field changes that identifier for previously written
 * streams.
 */
public class MyOrdorEntity implements Serializable{

    /**
     * Primitive int, so a response that never sets it reads as 0 rather than null; callers cannot
     * tell "absent" from an explicit 0.
     */
    private int code;
    /**
     * Typed as OrderDetailEntity.DataBean, not as the DataBean nested below, so whatever fills
     * this object must produce that outer type.
     */
    private OrderDetailEntity.DataBean data;
    /**
     * Kept as raw text; nothing here formats, trims or localises it.
     */
    private String message;
    /**
     * Stored as a String, not a date type, so any comparison or arithmetic on it needs parsing by
     * the caller, and ordering two such strings lexically only matches time order if both share
     * one fixed format.
     */
    private String time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same reference that was set, or null if setData was never called, so callers
     * should check before reaching into order or items.
     */
    public OrderDetailEntity.DataBean getData() {
        return data;
    }

    public void setData(OrderDetailEntity.DataBean data) {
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
     * Static nested class, so instances need no enclosing outer object and can be built and
     * serialized on their own.
     */
    public static class DataBean implements Serializable {

        /**
         * Declared as Object, so callers must test the runtime type before casting; null is the
         * default when nothing was set.
         */
        private Object worker;
        /**
         * Uses OrderDetailEntity's OrderBean type rather than the OrderBean declared inside this
         * class.
         */
        private OrderDetailEntity.DataBean.OrderBean order;
        /**
         * Element type is OrderDetailEntity's ItemsBean; the list reference is stored directly, so
         * later changes to the caller's list show up here too.
         */
        private List<OrderDetailEntity.DataBean.ItemsBean> items;

        public Object getWorker() {
            return worker;
        }

        public void setWorker(Object worker) {
            this.worker = worker;
        }

        public OrderDetailEntity.DataBean.OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderDetailEntity.DataBean.OrderBean order) {
            this.order = order;
        }

        /**
         * May return null when items were never set, which differs from an empty list; iterating
         * without a null check throws.
         */
        public List<OrderDetailEntity.DataBean.ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<OrderDetailEntity.DataBean.ItemsBean> items) {
            this.items = items;
        }

        /**
         * Flat holder for one order's fields; amounts are floats, identifiers and most timestamps
         * are Strings, and fields whose shape is not fixed are Objects.
         */
        public static class OrderBean implements Serializable{

            /**
             * A 32-bit float keeps about seven significant digits, so an amount such as 12345678.9
             * cannot be held exactly and reads back rounded.
             */
            private float payableAmount;
            /**
             * Paired with afterBalance; no code here derives one from the other or from the
             * amounts, so each must be set on its own.
             */
            private float beforeBalance;
            private float afterBalance;
            private String orderType;
            /**
             * Object-typed like several fields below, so its runtime class depends entirely on
             * what was assigned, and a cast without an instanceof test can throw
             * ClassCastException.
             */
            private Object createUserId;
            private Object orderComment;
            private Object customerComment;
            private String orderId;
            /**
             * Plain int with 0 as the unset value; kept separately from areaCode, and no code ties
             * the two together.
             */
            private int cityCode;
            /**
             * Status code and orderStatusName are stored independently, so setting one never
             * updates the other and the two can disagree.
             */
            private String orderStatus;
            private Object content;
            private String isDisable;
            private String orderStatusName;
            /**
             * Held as text while startTime, finishTime and similar fields are Objects, so reading
             * times from this bean needs a different handling path per field.
             */
            private String orderTime;
            private Object serverComment;
            private Object startTime;
            private String orderTypeItem;
            private Object workerId;
            private Object finishTime;
            private String address;
            private String updateDatetime;
            private String appointTime;
            /**
             * Any int is accepted; no range is enforced, so values outside whatever scale the
             * display expects pass through unchanged.
             */
            private int star;
            private Object tradeNo;
            private Object updateUserId;
            /**
             * Stored separately from payableAmount; nothing here computes one from the other, so a
             * discount or adjustment shows only as a difference between the two as set.
             */
            private float actualAmount;
            private Object acceptTime;
            private Object payPlatform;
            private Object payEndTime;
            private String userId;
            private Object commentTime;
            private String createDatetime;
            private Object dispatchTime;
            /**
             * Defaults to 0 when never set, the same as cityCode, so a zero here may mean either
             * an explicit code or no value.
             */
            private int areaCode;
            private int orderMode;
            private Object incomeWorker;
            /**
             * Plain int fields that default to 0; setX and setY accept any value without checks.
             */
            private int x;
            private int y;
            /**
             * Declared as int rather than boolean, so any integer is stored, not only 0 and 1, and
             * readers must decide how to treat other values.
             */
            private int adjustable;
            /**
             * Object-typed, so a caller testing payment state must check for null and for the
             * actual runtime type before comparing.
             */
            private Object payStatus;

            public float getPayableAmount() {
                return payableAmount;
            }

            public void setPayableAmount(float payableAmount) {
                this.payableAmount = payableAmount;
            }

            public float getBeforeBalance() {
                return beforeBalance;
            }

            public void setBeforeBalance(float beforeBalance) {
                this.beforeBalance = beforeBalance;
            }

            public float getAfterBalance() {
                return afterBalance;
            }

            public void setAfterBalance(float afterBalance) {
                this.afterBalance = afterBalance;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public Object getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(Object createUserId) {
                this.createUserId = createUserId;
            }

            public Object getOrderComment() {
                return orderComment;
            }

            public void setOrderComment(Object orderComment) {
                this.orderComment = orderComment;
            }

            public Object getCustomerComment() {
                return customerComment;
            }

            public void setCustomerComment(Object customerComment) {
                this.customerComment = customerComment;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getCityCode() {
                return cityCode;
            }

            public void setCityCode(int cityCode) {
                this.cityCode = cityCode;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getContent() {
                return content;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public String getIsDisable() {
                return isDisable;
            }

            public void setIsDisable(String isDisable) {
                this.isDisable = isDisable;
            }

            public String getOrderStatusName() {
                return orderStatusName;
            }

            public void setOrderStatusName(String orderStatusName) {
                this.orderStatusName = orderStatusName;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public Object getServerComment() {
                return serverComment;
            }

            public void setServerComment(Object serverComment) {
                this.serverComment = serverComment;
            }

            public Object getStartTime() {
                return startTime;
            }

            public void setStartTime(Object startTime) {
                this.startTime = startTime;
            }

            public String getOrderTypeItem() {
                return orderTypeItem;
            }

            public void setOrderTypeItem(String orderTypeItem) {
                this.orderTypeItem = orderTypeItem;
            }

            public Object getWorkerId() {
                return workerId;
            }

            public void setWorkerId(Object workerId) {
                this.workerId = workerId;
            }

            public Object getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(Object finishTime) {
                this.finishTime = finishTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(String updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public String getAppointTime() {
                return appointTime;
            }

            public void setAppointTime(String appointTime) {
                this.appointTime = appointTime;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public Object getTradeNo() {
                return tradeNo;
            }

            public void setTradeNo(Object tradeNo) {
                this.tradeNo = tradeNo;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public float getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(float actualAmount) {
                this.actualAmount = actualAmount;
            }

            public Object getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(Object acceptTime) {
                this.acceptTime = acceptTime;
            }

            public Object getPayPlatform() {
                return payPlatform;
            }

            public void setPayPlatform(Object payPlatform) {
                this.payPlatform = payPlatform;
            }

            public Object getPayEndTime() {
                return payEndTime;
            }

            public void setPayEndTime(Object payEndTime) {
                this.payEndTime = payEndTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public Object getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(Object commentTime) {
                this.commentTime = commentTime;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public Object getDispatchTime() {
                return dispatchTime;
            }

            public void setDispatchTime(Object dispatchTime) {
                this.dispatchTime = dispatchTime;
            }

            public int getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(int areaCode) {
                this.areaCode = areaCode;
            }

            public int getOrderMode() {
                return orderMode;
            }

            public void setOrderMode(int orderMode) {
                this.orderMode = orderMode;
            }

            public Object getIncomeWorker() {
                return incomeWorker;
            }

            public void setIncomeWorker(Object incomeWorker) {
                this.incomeWorker = incomeWorker;
            }

            public int getX() {
                return x;
            }

            public void setX(int x) {
                this.x = x;
            }

            public int getY() {
                return y;
            }

            public void setY(int y) {
                this.y = y;
            }

            public int getAdjustable() {
                return adjustable;
            }

            public void setAdjustable(int adjustable) {
                this.adjustable = adjustable;
            }

            public Object getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(Object payStatus) {
                this.payStatus = payStatus;
            }
        }

        /**
         * One line of an order; unlike the other nested classes it does not declare Serializable.
         */
        public static class ItemsBean {

            private String orderBillId;
            /**
             * Unit price, quantity and totalPrice are independent: setting unitPrice to 10 and
             * productNum to 3 leaves totalPrice at whatever was set, not 30.
             */
            private float unitPrice;
            private Object createUserId;
            private String updateDatetime;
            private String productId;
            private String orderId;
            /**
             * Float like unitPrice, so a product computed elsewhere, such as 0.1 times 3, may
             * differ slightly from a value stored here.
             */
            private float totalPrice;
            private Object updateUserId;
            /**
             * Kept apart from totalPrice; no code here keeps the two equal or derives one from the
             * other.
             */
            private float actualAmount;
            private Object content;
            private String productName;
            private String createDatetime;
            /**
             * Free-form String; no set of allowed values is checked on assignment.
             */
            private String status;

            /**
             * Primitive int, so an item whose quantity was never set reports 0, and negative
             * values are stored without complaint.
             */
            private int productNum;

            public String getOrderBillId() {
                return orderBillId;
            }

            public void setOrderBillId(String orderBillId) {
                this.orderBillId = orderBillId;
            }

            public float getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(float unitPrice) {
                this.unitPrice = unitPrice;
            }

            public Object getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(Object createUserId) {
                this.createUserId = createUserId;
            }

            public String getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(String updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public float getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(float totalPrice) {
                this.totalPrice = totalPrice;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public float getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(float actualAmount) {
                this.actualAmount = actualAmount;
            }

            public Object getContent() {
                return content;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns the raw stored count, 0 if setProductNum was never called.
             */
            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }
        }
    }
}
