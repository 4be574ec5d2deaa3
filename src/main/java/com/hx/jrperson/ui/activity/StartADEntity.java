/*
 * Gson model for the start-advert reply. data.rows holds a list of rows, and each row carries the
 * advert image, link, title, share texts and show, auto-close and open-link settings. All fields
 * are plain strings with getters only.
 */
package com.hx.jrperson.ui.activity;

import java.util.List;

/** 开屏广告: the start advert's settings ("Y"/"N" flags). */
public class StartADEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }
    }

    /**
     * Element type of DataBean.rows. Its settings are kept as strings, so callers compare text
     * rather than booleans.
     */
    public static class RowsBean {

        private String isShow;
        private String adImage;
        private String adUrl;
        private String adTitle;
        private String isAutoClose;
        private String isOpenUrl;
        private String shareTitle;
        private String shareContent;

        public String getIsShow() {
            return isShow;
        }

        public String getAdImage() {
            return adImage;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public String getIsAutoClose() {
            return isAutoClose;
        }

        public String getIsOpenUrl() {
            return isOpenUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }
    }
}
