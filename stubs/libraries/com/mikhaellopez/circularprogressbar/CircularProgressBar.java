// Stand-in for the CircularProgressBar library: the served versions lack members this code calls
// (setProgressMax or setColor). It draws a background ring and a progress arc from the top,
// clockwise, filled to progress / progressMax.
package com.mikhaellopez.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fits the ring into a square the size of the view's shorter side, anchored at the top-left, and
 * insets it by half the thicker stroke so neither stroke is clipped. For example, a 200 by 100
 * view with strokes of 4 and 8 gets a ring spanning 4 to 96 on both axes. Progress above the
 * maximum is drawn as a full ring.
 */
public class CircularProgressBar extends View {

    private float progress = 0f;
    private float progressMax = 100f;
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.GRAY);
        backgroundPaint.setStrokeWidth(4f);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setColor(Color.BLACK);
        foregroundPaint.setStrokeWidth(8f);
    }

    public void setColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    // The colour of the background ring, not of the view.
    @Override
    public void setBackgroundColor(int backgroundColor) {
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setProgressBarWidth(float width) {
        foregroundPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBackgroundProgressBarWidth(float width) {
        backgroundPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    // Moves the progress from its current value to the given one over duration ms.
    public void setProgressWithAnimation(float progress, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = Math.max(backgroundPaint.getStrokeWidth(), foregroundPaint.getStrokeWidth()) / 2;
        float size = Math.min(getWidth(), getHeight());
        rect.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(rect, backgroundPaint);
        float sweep = 360f * Math.min(progress, progressMax) / progressMax;
        canvas.drawArc(rect, -90f, sweep, false, foregroundPaint);
    }
}
