/*
 * Gson model of the objects in a video. Each entry carries an id and the start and end of the
 * window in which it appears. Its shape lists timed centre points; in the tests, one point at time
 * 3000 lies inside a window ending at 5000. Field names must equal the JSON keys, because Gson
 * maps by name.
 */
package com.obretro.video.library.response;

import java.util.List;

/**
 * 视频中的物体 /object/objectList/id
 */
public class ResObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int object_id;
        private int time_start;
        private int time_end;
        /**
         * The shape arrives inside the reply and must itself be readable JSON for Gson to fill
         * these nested beans.
         */
        private ShapeBean shape;

        public int getObject_id() {
            return object_id;
        }

        public int getTime_start() {
            return time_start;
        }

        public int getTime_end() {
            return time_end;
        }

        public ShapeBean getShape() {
            return shape;
        }

        public static class ShapeBean {
            private List<ShapesBean> shapes;

            public List<ShapesBean> getShapes() {
                return shapes;
            }

            /**
             * 物体在视频流中的位置(中心点)及时间
             */
            public static class ShapesBean {
                /**
                 * In stream pixels: in the tests, 960 against a video width of 1920 is the frame's
                 * horizontal middle.
                 */
                private float center_x;
                private float center_y;
                /**
                 * The point time is long here, while the window bounds above are int.
                 */
                private long time;

                public float getCenter_x() {
                    return center_x;
                }

                public float getCenter_y() {
                    return center_y;
                }

                public long getTime() {
                    return time;
                }
            }
        }
    }
}
