// Stand-in for the dinuscxj CircleProgressBar: a ProgressBar drawn as a ring, its progress arc shading from the start to the end colour over a background ring.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Draws a centred ring: a full background circle, then a 4dp round-capped arc from the top
 * sweeping progress/max of 360 degrees, shaded by a sweep gradient from start to end colour, and
 * the colour setters redraw. Unlike the library, this stub reads none of its own XML attributes,
 * so colours come only from the defaults and the setters.
 */
public class CircleProgressBar extends ProgressBar {

    private int progressStartColor = Color.parseColor("#fff2a670");
    private int progressEndColor = Color.parseColor("#fff2a670");
    private int progressBackgroundColor = Color.parseColor("#ffe3e3e5");
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float stroke = 4f * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgressStartColor() {
        return progressStartColor;
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public int getProgressEndColor() {
        return progressEndColor;
    }

    public void setProgressEndColor(int color) {
        progressEndColor = color;
        invalidate();
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        backgroundPaint.setColor(progressBackgroundColor);
        canvas.drawArc(bounds, 0f, 360f, false, backgroundPaint);
        progressPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(),
                new int[]{progressStartColor, progressEndColor}, null));
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0f;
        canvas.save();
        canvas.rotate(-90f, bounds.centerX(), bounds.centerY());
        canvas.drawArc(bounds, 0f, sweep, false, progressPaint);
        canvas.restore();
    }
}
