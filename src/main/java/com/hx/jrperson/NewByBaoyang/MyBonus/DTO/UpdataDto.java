/*
 * Reply shape with only data, holding version, updateUrl and upgradeDescription as strings; there
 * is no status code field to check.
 */
package com.hx.jrperson.NewByBaoyang.MyBonus.DTO;

/**
 * Reply of /wordbook/android-version.open: the newest version, its download address and notes.
 */
public class UpdataDto {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String updateUrl;
        private String upgradeDescription;

        public String getVersion() {
            return version;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getUpgradeDescription() {
            return upgradeDescription;
        }
    }
}
