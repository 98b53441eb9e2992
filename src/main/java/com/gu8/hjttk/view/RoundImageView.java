/*
 * Clips an ImageView's drawing to a shape chosen by an int type: a circle centred in the view, or
 * a rectangle with 4 dp corners. setType stores a new type and redraws only when it differs.
 * onDraw rebuilds the one shared Path from the current size on every frame, so a size change needs
 * no extra hook.
 */
package com.gu8.hjttk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to rounded corners, or to a circle after setType(TYPE_CIRCLE).
 */
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * Any value other than TYPE_CIRCLE, not just TYPE_ROUND, takes the rounded-rectangle branch in
     * onDraw.
     */
    private int type = TYPE_ROUND;
    private final Path clip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        clip.reset();
        if (type == TYPE_CIRCLE) {
            // The radius is half the shorter side: a 200 by 100 view gets a circle centred at
            // (100, 50) with radius 50, and the left and right ends are cut off.
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            float radius = 4 * getResources().getDisplayMetrics().density;
            clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        }
        // save and restore confine the clip to this draw, so whatever is drawn after the image is
        // not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
