/*
 * Computes BMI as weight divided by height squared, returning 0.0 when either is zero, and passes
 * through the BMI list from ConfigUtils.
 */
package com.seltafen.fitness.modules.profile.utils

import com.seltafen.repository.data.config.BMIInfo
import com.seltafen.repository.util.ConfigUtils

object BMIUtils {
    fun calculateBMI(height: Double, weight: Float): Double {
        if (height != 0.0 && weight != 0F) {
            return (weight / (height * height))
        }
        return 0.0
    }

    fun getBMIConfigList(): List<BMIInfo>? = ConfigUtils.getBMIConfigList()
}
