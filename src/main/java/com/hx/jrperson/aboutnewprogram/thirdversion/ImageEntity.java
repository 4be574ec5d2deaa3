/*
 * Parsed home-banner response: data.rows holds one entry per carousel slide, with its image,
 * target URL, title, and share title and text.
 */
package com.hx.jrperson.aboutnewprogram.thirdversion;

import java.util.List;

/**
 * 首页轮播图
 */
public class ImageEntity {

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

            /**
             * Kept exactly as returned; no host prefix is added here.
             */
            private String bannerImage;
            private String bannerUrl;
            private String bannerTitle;
            /**
             * The share fields are separate from bannerTitle, so a shared slide may carry
             * different text from the one displayed.
             */
            private String shareTitle;
            private String shareContent;

            public String getBannerImage() {
                return bannerImage;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getBannerTitle() {
                return bannerTitle;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareContent() {
                return shareContent;
            }
        }
    }
}
