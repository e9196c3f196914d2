package com.seltafen.fitness.ui.progress

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels a chart's x axis with the day labels of its entries: the x value is the entry's index in
 * labels; an index outside the list gets no label.
 */
class DayAxisValueFormatter(private val labels: List<String>) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return labels.getOrNull(value.toInt()) ?: ""
    }
}
