/*
 * Gson model of the application reply. data holds entries, each with a numeric id and a type kept
 * as text; the tests read id 7 and type "2".
 */
package com.obretro.video.library.response;

import java.util.List;

/**
 * 视频的应用 /application/allApplicationsList/id
 */
public class ResApplicationInfo {

    /**
     * Filled by Gson through reflection, so field names must match the JSON keys exactly.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int application_id;
        private String application_type;

        public int getApplication_id() {
            return application_id;
        }

        public String getApplication_type() {
            return application_type;
        }
    }
}
