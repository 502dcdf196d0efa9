/*
 * Gson model of one video's record. Unlike the list replies, data here is a single object holding
 * the title, the poster image and the source address.
 */
package com.obretro.video.library.response;

/**
 * 视频信息 /media/videoList/id
 */
public class ResVideo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String media_name;      //        	视频标题
        private String poster;          //        	默认图标
        /**
         * The address is a server-side name; in VHttpTest a value like it is posted to get a
         * playable URL.
         */
        private String media_addr;      //        	视频源地址

        public String getMedia_name() {
            return media_name;
        }

        public String getPoster() {
            return poster;
        }

        public String getMedia_addr() {
            return media_addr;
        }
    }
}
