/*
 * Models a reply with a code, message and time, plus a data object holding a list of rows whose
 * type declares no fields.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.DTO;

import java.util.List;

public class TestDto {

    private int code;
    private DataBean data;
    private String message;
    private long time;

    class RowsBean {
    }

    class DataBean {
        List<RowsBean> rows;
    }
}
