/*
 * Getter-only data holder for a VIP product entry; only checked has a setter, for marking a
 * selected entry.
 */
package com.hx.jrperson.news;

/** A VIP card (vip/product.list row), with the user's purchase of it if any. */
public class Vipbean {
    String vipProdId;
    /**
     * buyId and buyAjdId start as empty strings, so unless something assigns them, their getters
     * return an empty string rather than null.
     */
    String buyId = "";
    String buyAjdId = "";
    String desc;
    String productImg;
    float price;
    int monthNum;
    int isCanBuy;
    int isAjdCanBuy;
    int isRecommend;
    /**
     * transient keeps the selection flag out of Java serialization and out of Gson, which skips
     * transient fields by default.
     */
    transient boolean checked;

    public String getVipProdId() {
        return vipProdId;
    }

    public String getBuyId() {
        return buyId;
    }

    public String getBuyAjdId() {
        return buyAjdId;
    }

    public String getDesc() {
        return desc;
    }

    public String getProductImg() {
        return productImg;
    }

    public float getPrice() {
        return price;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public int getIsCanBuy() {
        return isCanBuy;
    }

    public int getIsAjdCanBuy() {
        return isAjdCanBuy;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
