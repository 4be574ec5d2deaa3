package com.hx.jrperson.NewByBaoyang.MyBonus.DTO;

/**
 * A bonus record list; only its nested types are named by the screens.
 */
public class BonusRecordDto {

    public static class DataBean {

        public static class RowsBean {
        }
    }
}
