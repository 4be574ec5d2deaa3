/*
 * One service category made of three strings: id, name and logo. Unlike the reply beans it has
 * setters, so code can build entries itself before they are stored. Fields that are never set stay
 * null.
 */
package com.hx.jrperson.bean.entity;

/** 服务类型: one home category, as kept under the "10001" preference. */
public class CategoryEntity {

    private String servicingId;
    private String serviceName;
    private String serviceLogo;

    public String getServicingId() {
        return servicingId;
    }

    public void setServicingId(String servicingId) {
        this.servicingId = servicingId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }
}
