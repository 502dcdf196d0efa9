/*
 * Shows a tip badge: a frame with the "tip_img.png" background and a round, center-cropped icon
 * near its top, sized from the background width. The caller stores a position (xc, yc), a start,
 * end and single time, and an object id on it, none of which this class reads itself. The icon
 * image is fetched by Glide only when showIconUrl runs, after setIconUrl.
 */
package com.obretro.video.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obretro.video.library.utils.DrawableUtils;

public class SeckbarMessageView extends FrameLayout {

	private int xc;
	private int yc;
	private int time;

	//控件变量
	private RoundImageView icon;

	//数据变量
	private int object_id;
	private String iconUrl;
	private Context context;
	private int startTime;
	private int endTime;

	/**
	 * These 30-pixel defaults stay when the layout-inflation constructor is used or when the
	 * sizing constructor gets a non-positive value.
	 */
	private int bgWidth=30;
	private int bgHeight=30;

	public int getObject_id() {
		return object_id;
	}

	public void setObject_id(int object_id) {
		this.object_id = object_id;
	}

	public SeckbarMessageView(Context context,int width,int height) {
		super(context);
		// Only positive sizes replace the defaults, so passing 0 keeps 30.
		if(0 < width) {
			this.bgWidth = width;
		}
		if(0 < height) {
			this.bgHeight = height;
		}
		init(context);
	}

	public SeckbarMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public void init(Context context) {
		this.context = context;
		this.setBackground(DrawableUtils.getDrawable(context,"tip_img.png"));
		initIcon(context);
	}


	private void initIcon(Context context) {
		icon = new RoundImageView(context);
		// The icon is square and both sides come from bgWidth: a width of 80 gives 80 - 80/8 = 70,
		// leaving 10 pixels of background.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bgWidth-(bgWidth/8),bgWidth-(bgWidth/8));
		layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		// Half the leftover goes above the icon, e.g. 5 pixels for a width of 80.
		layoutParams.topMargin=(bgWidth/8)/2;
		icon.setLayoutParams(layoutParams);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(icon,layoutParams);
	}

	//getter
	public int getXc() {
		return xc;
	}

	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void showIconUrl(){
		// Uses the context saved by init and the last URL set; bringToFront keeps the icon above
		// any other child.
		Glide.with(context).load(iconUrl).into(icon);
		icon.bringToFront();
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

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

}
