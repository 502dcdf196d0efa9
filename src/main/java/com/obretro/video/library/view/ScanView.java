/*
 * Draws an orange filled circle that is always 20 dp square, whatever size the parent offers. It
 * also carries the data of the object it marks: centre, time, time window, object id, show type,
 * and a list of timed positions. These values are only stored and handed back; drawing uses
 * nothing but the view's own size. Placing the view belongs to its parent; in SltVideoViewTest it
 * is found as a child of SltVideoView and tapped there.
 */
package com.obretro.video.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.obretro.video.library.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 物体标记: 20dp 的圆点, 放在物体当前的中心点上
 */
public class ScanView extends View {

    private int xc;
    private int yc;
    private long time;
    private int timeStart;
    private int timeEnd;
    private int object_id;
    private int show_type;
    /**
     * Never null, and the getter returns this same list, so callers fill it in place.
     */
    private ArrayList<PolygonBean> polygon = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanView(Context context) {
        super(context);
        paint.setColor(Color.rgb(255, 170, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so at density 2 the marker measures 40 by 40 px even in a
        // smaller slot.
        int size = DisplayUtil.dip2px(getContext(), 20);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a square size, half the width is the radius that fills the view edge to edge.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, paint);
    }

    public int getXc() {
        return xc;
    }

    public void setXc(int xc) {
        this.xc = xc;
    }

    public int getYc() {
        return yc;
    }

    public void setYc(int yc) {
        this.yc = yc;
    }

    /**
     * Stored only; there is no getter, and nothing in this class reads the value.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public ArrayList<PolygonBean> getPolygon() {
        return polygon;
    }

    /**
     * 物体在视频流中某一时间的位置
     */
    public static class PolygonBean {
        private float x;
        private float y;
        /**
         * An int, while ResObject's point time is a long, so a value carried between them needs a
         * cast.
         */
        private int time;

        public PolygonBean(float x, float y, int time) {
            this.x = x;
            this.y = y;
            this.time = time;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getTime() {
            return time;
        }
    }
}
