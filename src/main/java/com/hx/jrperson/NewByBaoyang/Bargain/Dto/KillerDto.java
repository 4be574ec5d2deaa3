/*
 * Holds the display data for one entry: a logo URL, a name, a count kept as a string and a
 * message, set through the four-argument constructor and changed through setters.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

public class KillerDto {
    private String logoUrl;
    private String killerName;
    private String count;
    private String reducePhone;
    private String msg;

    /**
     * Sets every field except reducePhone, and no setter exists for it, so getReducePhone returns
     * null for objects built here.
     */
    public KillerDto(String logoUrl, String killerName,  String count,String msg) {
        this.logoUrl = logoUrl;
        this.killerName = killerName;
        this.count = count;
        this.msg = msg;

    }

    public String getReducePhone() {
        return reducePhone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getKillerName() {
        return killerName;
    }

    public void setKillerName(String killerName) {
        this.killerName = killerName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "KillerDto{" +
                "logoUrl='" + logoUrl + '\'' +
                ", killerName='" + killerName + '\'' +
                ", count=" + count +
                '}';
    }
}
