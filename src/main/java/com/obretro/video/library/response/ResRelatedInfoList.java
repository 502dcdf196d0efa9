/*
 * Gson model of the related information for objects. Each entry names an object id and holds a
 * content list whose members are read by position rather than by key. Gson fills the fields by
 * name, so each must match its JSON key exactly as spelled, level1_iamge included. All values,
 * prices too, are kept as text, so no number conversion happens here.
 */
package com.obretro.video.library.response;

import java.util.List;

/**
 * 物体的关联信息 /application/relatedInfoList_C_TEST
 */
public class ResRelatedInfoList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int object_id;
        /**
         * Must reach Gson as a nested object; the tests read it straight through
         * getContent_info().
         */
        private ContentInfoBean content_info;

        public int getObject_id() {
            return object_id;
        }

        public ContentInfoBean getContent_info() {
            return content_info;
        }

        public static class ContentInfoBean {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * 第0条为品牌, 第1条为商品
             */
            public static class ContentBean {
                private String level1_title;
                private String level1_text;
                /**
                 * In the tests this holds an image URL on the server's own address.
                 */
                private String level1_iamge;
                private String level1_URL;
                /**
                 * Text with its currency sign, as the tests read it, so it is shown as is rather
                 * than computed on.
                 */
                private String level1_price;
                /**
                 * In the tests only the product entry fills this.
                 */
                private String level2_URL;

                public String getLevel1_title() {
                    return level1_title;
                }

                public String getLevel1_text() {
                    return level1_text;
                }

                public String getLevel1_iamge() {
                    return level1_iamge;
                }

                public String getLevel1_URL() {
                    return level1_URL;
                }

                public String getLevel1_price() {
                    return level1_price;
                }

                public String getLevel2_URL() {
                    return level2_URL;
                }
            }
        }
    }
}
