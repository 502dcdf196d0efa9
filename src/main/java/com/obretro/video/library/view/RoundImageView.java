/*
 * Clips the image's drawing to the largest circle centred in the view.
 */
package com.obretro.video.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * 圆形图片: 只显示图片中间的圆
 */
public class RoundImageView extends ImageView {

    private Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is a reused field, so it is reset before each draw; otherwise circles from
        // earlier sizes would pile up in the clip.
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
