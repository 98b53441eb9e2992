/*
 * Draws twelve spokes around the centre and animates them with a Runnable that, while running is
 * true, advances step every 80 ms, redraws and posts itself again. start and stopAnima set the
 * flag and post or remove that Runnable. Detaching from the window removes the Runnable and
 * reattaching posts it again if the view is still running, so the loop stops while the view is off
 * screen.
 */
package com.gu8.hjttk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gu8.hjttk.R;

/**
 * Loading spinner: start() shows it and turns its twelve spokes, stopAnima() stops and hides it.
 * Before start() it draws nothing.
 */
public class LoadView extends View {
    private static final int SPOKES = 12;
    private static final long FRAME_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0..11 of the darkest spoke; it advances by one each frame and wraps back to 0.
     */
    private int step;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            step = (step + 1) % SPOKES;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.color_main_tab));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        setVisibility(VISIBLE);
        // Posting only when not already running keeps repeated start() calls from stacking loops
        // that would turn the spokes faster.
        if (!running) {
            running = true;
            postDelayed(turn, FRAME_MS);
        }
    }

    public void stopAnima() {
        running = false;
        // Removing the pending post matters when start() follows within 80 ms: otherwise the old
        // post and the new one would both run.
        removeCallbacks(turn);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(turn);
            postDelayed(turn, FRAME_MS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40dp square; resolveSize takes the parent's exact size or caps the square at
        // an AT_MOST limit.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            // not started yet (or stopped): nothing to show
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 6);
        for (int i = 0; i < SPOKES; i++) {
            // the spoke at step is the darkest, the ones behind it fade out
            paint.setAlpha(255 - ((step - i + SPOKES) % SPOKES) * 200 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            // Each spoke runs from 45% to 90% of the radius on the rotated canvas; save and
            // restore undo the rotation before the next spoke.
            canvas.drawLine(cx, cy - r * 0.9f, cx, cy - r * 0.45f, paint);
            canvas.restore();
        }
    }
}
