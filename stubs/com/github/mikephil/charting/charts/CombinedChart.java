// Stand-in for MPAndroidChart's CombinedChart: bars and lines in one chart, drawn in the order set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws bar sets before or after line sets, following the draw order. BUBBLE, CANDLE and SCATTER
 * entries in that order match no set here, and setDrawOrder ignores a null or empty array.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    protected DrawOrder[] mDrawOrder = new DrawOrder[]{
            DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER
    };

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) {
            return;
        }
        mDrawOrder = order;
    }

    public CombinedData getCombinedData() {
        return mData;
    }

    @Override
    protected List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> getDrawnDataSets() {
        List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> ordered = new ArrayList<>();
        for (DrawOrder order : mDrawOrder) {
            for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : mData.getDataSets()) {
                if ((order == DrawOrder.BAR && set instanceof IBarDataSet)
                        || (order == DrawOrder.LINE && set instanceof ILineDataSet)) {
                    ordered.add(set);
                }
            }
        }
        return ordered;
    }
}
