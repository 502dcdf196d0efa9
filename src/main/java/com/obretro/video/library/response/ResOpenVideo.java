/*
 * Gson model of the open-video stats reply; it keeps only the view_id of each entry.
 */
package com.obretro.video.library.response;

import java.util.List;

/**
 * 打开视频统计 /stats/openVideo
 */
public class ResOpenVideo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int view_id;

        public int getView_id() {
            return view_id;
        }
    }
}
