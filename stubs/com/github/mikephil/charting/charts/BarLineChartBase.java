// Stand-in for MPAndroidChart's BarLineChartBase: a chart on x/y axes that keeps its axes and gesture flags and draws its bars and lines plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a two-axis chart plainly: each draw recomputes the axis ranges from the data, with bar
 * sets pulling their axis down to zero and widening the x range by half a bar at each end. It then
 * draws the visible sets in getDrawnDataSets order as filled rectangles or polylines with optional
 * circles, then x labels at granularity steps (at most 100) and evenly spaced y labels beside the
 * content rectangle. Offsets leave room for the longer of the minimum and maximum y labels and for
 * the x label height, unless setViewPortOffsets fixed them. On release, a tap selects the entry
 * nearest in x among the sets that allow highlighting and reports it to the listener, or calls
 * onNothingSelected when no entry qualifies. Unlike the library, the zoom, drag and scale flags
 * are only stored, fitScreen only redraws, no highlight is drawn, and grid, axis and limit lines
 * are never drawn.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled = false;
    private float mVisibleXRangeMinimum = 0f;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private boolean mCustomViewPortEnabled = false;
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return mAutoScaleMinMaxEnabled;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public float getVisibleXRangeMinimum() {
        return mVisibleXRangeMinimum;
    }

    public float getVisibleXRangeMaximum() {
        return mVisibleXRangeMaximum;
    }

    /** Nothing is zoomed in this stand-in, so fitting the screen only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** Fixed offsets in pixels in place of those worked out from the axes. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    public void resetViewPortOffsets() {
        mCustomViewPortEnabled = false;
        calculateOffsets();
    }

    /** The axis ranges are taken from the data before the offsets, which depend on the axis labels. */
    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            calcMinMax();
        }
        calculateOffsets();
    }

    /** Axis ranges come from the data where the code set none; bars start from zero and keep half a bar of room at the ends. */
    protected void calcMinMax() {
        if (mData == null) {
            return;
        }
        float halfBar = getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - halfBar, mData.getXMax() + halfBar);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getAxisDependency() != axis.getAxisDependency() || set.getEntryCount() == 0) {
                    continue;
                }
                min = Math.min(min, set instanceof IBarDataSet ? Math.min(0f, set.getYMin()) : set.getYMin());
                max = Math.max(max, set.getYMax());
            }
            if (min > max) {
                min = mData.getYMin();
                max = mData.getYMax();
            }
            axis.calculate(min, max);
        }
    }

    protected float getBarWidth() {
        if (mData instanceof BarData) {
            return ((BarData) mData).getBarWidth();
        }
        if (mData instanceof CombinedData && ((CombinedData) mData).getBarData() != null) {
            return ((CombinedData) mData).getBarData().getBarWidth();
        }
        return 0f;
    }

    @Override
    protected void calculateOffsets() {
        if (mCustomViewPortEnabled) {
            return;
        }
        float labelHeight = dp(mXAxis.getTextSize()) + mXAxis.getYOffset();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float left = getExtraLeftOffset() + axisLabelWidth(mAxisLeft);
        float right = getExtraRightOffset() + axisLabelWidth(mAxisRight);
        float top = getExtraTopOffset();
        float bottom = getExtraBottomOffset();
        if (xLabels && mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM) {
            top += labelHeight;
        }
        if (xLabels && mXAxis.getPosition() != XAxis.XAxisPosition.TOP) {
            bottom += labelHeight;
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float axisLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        String widest = axis.getFormattedLabel(axis.getAxisMaximum());
        String other = axis.getFormattedLabel(axis.getAxisMinimum());
        if (other.length() > widest.length()) {
            widest = other;
        }
        return mLabelPaint.measureText(widest) + axis.getXOffset() * 2f;
    }

    private float toPixelX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return c.left + (x - mXAxis.getAxisMinimum()) / (range == 0f ? 1f : range) * c.width();
    }

    private float toPixelY(float y, YAxis axis) {
        RectF c = mViewPortHandler.getContentRect();
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return c.bottom - (y - axis.getAxisMinimum()) / (range == 0f ? 1f : range) * c.height();
    }

    /** The data sets in the order they are drawn. */
    protected List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> getDrawnDataSets() {
        return new ArrayList<IBarLineScatterCandleBubbleDataSet<? extends Entry>>(mData.getDataSets());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            return;
        }
        calcMinMax();
        for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : getDrawnDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            YAxis axis = getAxis(set.getAxisDependency());
            if (set instanceof IBarDataSet) {
                drawBars(canvas, (IBarDataSet) set, axis);
            } else if (set instanceof ILineDataSet) {
                drawLine(canvas, (ILineDataSet) set, axis);
            }
        }
        drawXLabels(canvas);
        drawYLabels(canvas, mAxisLeft, mViewPortHandler.getContentRect().left - mAxisLeft.getXOffset(), Paint.Align.RIGHT);
        drawYLabels(canvas, mAxisRight, mViewPortHandler.getContentRect().right + mAxisRight.getXOffset(), Paint.Align.LEFT);
    }

    private void drawBars(Canvas canvas, IBarDataSet set, YAxis axis) {
        float halfBar = getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setShader(null);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float left = toPixelX(e.getX() - halfBar);
            float right = toPixelX(e.getX() + halfBar);
            float top = toPixelY(Math.max(e.getY(), 0f), axis);
            float bottom = toPixelY(Math.min(e.getY(), 0f), axis);
            if (set.isGradientEnabled()) {
                mRenderPaint.setShader(new LinearGradient(left, top, left, bottom,
                        set.getGradientStartColor(), set.getGradientEndColor(), Shader.TileMode.MIRROR));
            } else {
                mRenderPaint.setColor(set.getColor(i));
            }
            canvas.drawRect(left, top, right, bottom, mRenderPaint);
        }
        mRenderPaint.setShader(null);
    }

    private void drawLine(Canvas canvas, ILineDataSet set, YAxis axis) {
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(toPixelX(e.getX()), toPixelY(e.getY(), axis));
            } else {
                path.lineTo(toPixelX(e.getX()), toPixelY(e.getY(), axis));
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
        mRenderPaint.setColor(set.getColor());
        canvas.drawPath(path, mRenderPaint);
        if (!set.isDrawCirclesEnabled()) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY(), axis);
            mRenderPaint.setColor(set.getCircleColor(i));
            canvas.drawCircle(x, y, dp(set.getCircleRadius()), mRenderPaint);
            mRenderPaint.setColor(set.getCircleHoleColor());
            canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mRenderPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTypeface(mXAxis.getTypeface());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? c.top - mXAxis.getYOffset() : c.bottom + mXAxis.getYOffset() + mLabelPaint.getTextSize();
        float step = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        float first = (float) Math.ceil(mXAxis.getAxisMinimum() / step) * step;
        for (int i = 0; i < 100 && first + i * step <= mXAxis.getAxisMaximum(); i++) {
            float x = first + i * step;
            canvas.drawText(mXAxis.getFormattedLabel(x), toPixelX(x), y, mLabelPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelCount() < 1) {
            return;
        }
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTypeface(axis.getTypeface());
        mLabelPaint.setTextAlign(align);
        int count = axis.getLabelCount();
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        for (int i = 0; i < count; i++) {
            float value = count == 1 ? axis.getAxisMinimum() : axis.getAxisMinimum() + range * i / (count - 1);
            canvas.drawText(axis.getFormattedLabel(value), x, toPixelY(value, axis), mLabelPaint);
        }
    }

    /** A tap selects the entry nearest in x among the sets that allow highlighting, and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHighLightPerTapEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            selectNearest(event.getX());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectNearest(float pixelX) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        float xValue = mXAxis.getAxisMinimum() + (pixelX - c.left) / (c.width() == 0f ? 1f : c.width()) * range;
        Entry nearest = null;
        int nearestSet = -1;
        List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(e.getX() - xValue) < Math.abs(nearest.getX() - xValue)) {
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (mSelectionListener == null) {
            return;
        }
        if (nearest == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
        }
    }
}
