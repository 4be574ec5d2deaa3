/*
 * One district, filled by Gson; toString gives the wheel its name.
 */
package com.hx.jrperson.views.citypicker.bean;

/** 区县 */
public class DistrictBean {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
