/*
 * Holds one city as Gson fills it from the picker's JSON: its id, name and list of districts.
 */
package com.hx.jrperson.views.citypicker.bean;

import java.util.ArrayList;

/** 城市 and its districts */
public class CityBean {

    private String id;
    private String name;
    private ArrayList<DistrictBean> districtList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
