/*
 * Values above 999.0 show the text keyToString gives for "maxReps", with R.string.maxReps passed
 * as well; 999.0 and anything lower go through format(0).
 */
package com.seltafen.fitness.modules.workout

import android.content.Context
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.ui.R

internal class ExTrackerRepsClosure(private val context: Context) : (Double) -> String {
    override fun invoke(value: Double): String {
        return if (value > 999.0) context.keyToString("maxReps", R.string.maxReps) else value.format(
            0
        )
    }
}
