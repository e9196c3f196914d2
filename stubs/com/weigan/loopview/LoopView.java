// Stand-in for the weigan LoopView: a wheel picker showing its items around the selected one, moved by dragging or by tapping a row.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private List<String> items = new ArrayList<>();
    private int itemsVisibleCount = 9;
    private int position = 0;
    private float textSize;
    private float lineSpacingMultiplier = 2.0f;
    private int centerTextColor = 0xff313131;
    private int outerTextColor = 0xffafafaf;
    private int dividerColor = 0xffc5c5c5;
    private OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float dragOffset = 0f;
    private boolean dragging = false;

    public LoopView(Context context) {
        super(context);
        init();
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textSize = 16f * getResources().getDisplayMetrics().density;
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<String>();
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    /** The number of rows shown; an even count is made odd so that one row sits in the centre. */
    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) {
            count += 1;
        }
        itemsVisibleCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getItemsVisibleCount() {
        return itemsVisibleCount;
    }

    /** The row selected when the wheel is first shown. */
    public void setInitPosition(int initPosition) {
        position = initPosition;
        invalidate();
    }

    /** Moves the wheel to a row without telling the listener. */
    public void setCurrentPosition(int position) {
        this.position = position;
        dragOffset = 0f;
        invalidate();
    }

    public int getCurrentPosition() {
        return position;
    }

    /** The index of the centred row: a position outside the items reads as the nearest end. */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return position;
        }
        return Math.max(0, Math.min(items.size() - 1, position));
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The text size is given in dp. */
    public void setTextSize(float size) {
        if (size > 0f) {
            textSize = size * getResources().getDisplayMetrics().density;
            requestLayout();
            invalidate();
        }
    }

    public void setTypeface(Typeface typeface) {
        centerPaint.setTypeface(typeface);
        outerPaint.setTypeface(typeface);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    private float itemHeight() {
        if (getHeight() > 0) {
            return getHeight() / (float) itemsVisibleCount;
        }
        return textSize * (1f + lineSpacingMultiplier);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (textSize * (1f + lineSpacingMultiplier) * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0f, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, dividerPaint);
        canvas.drawLine(0f, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(centerTextColor);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(outerTextColor);
        float baseline = -(centerPaint.descent() + centerPaint.ascent()) / 2f;
        int selected = getSelectedItem();
        int half = itemsVisibleCount / 2 + 1;
        // Rows past either end of the items are left blank, so this wheel never wraps around,
        // unlike the library's LoopView, which loops by default and shows the first items again
        // after the last unless setNotLoop is called.
        for (int row = -half; row <= half; row++) {
            int index = selected + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + row * rowHeight + dragOffset;
            boolean centred = Math.abs(y - centerY) < rowHeight / 2f;
            canvas.drawText(items.get(index), centerX, y + baseline, centred ? centerPaint : outerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            // On release the wheel settles straight on the nearest row, and a fast swipe gets no
            // fling momentum here, unlike the library, whose wheel keeps scrolling after a fling
            // before it stops.
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    target = getSelectedItem() - Math.round(dragOffset / itemHeight());
                } else {
                    performClick();
                    target = getSelectedItem() + Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                select(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0f;
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void select(int target) {
        int index = Math.max(0, Math.min(items.size() - 1, target));
        boolean changed = index != getSelectedItem();
        position = index;
        dragOffset = 0f;
        dragging = false;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(index);
        }
    }
}
