package com.hx.jrperson.NewByBaoyang.MyBonus.DTO;

import java.util.List;

/**
 * Reply of /user/awardedPoints.service: one row with the number of rewards and the points won.
 */
public class MybonusDto {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int num;
            private double awarded_points_total;

            public int getNum() {
                return num;
            }

            public double getAwarded_points_total() {
                return awarded_points_total;
            }
        }
    }
}
