// Stand-in for MPAndroidChart's IBarDataSet: a data set drawn as bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    int getGradientStartColor();

    int getGradientEndColor();

    boolean isGradientEnabled();
}
