/*
 * One province and its cities, filled by Gson from city.json; toString supplies the name that the
 * province wheel shows.
 */
package com.hx.jrperson.views.citypicker.bean;

import java.util.ArrayList;

/** 省份 and its cities */
public class ProvinceBean {

    private String name;
    private ArrayList<CityBean> cityList;

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
