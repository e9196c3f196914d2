/*
 * Profile helpers built on the injected Application: a local path for profile images, and a
 * two-way mapping between unit-system values and their localized labels.
 */
package com.seltafen.fitness.modules.profile.utils

import android.app.Application
import android.os.Environment
import com.seltafen.fitness.modules.profile.enums.UnitSystemEnum
import com.seltafen.fitness.ui.R
import java.io.File
import org.koin.core.KoinComponent
import org.koin.core.inject

object UserProfileUtils : KoinComponent {

    val app: Application by inject()

    /**
     * Builds a path in a profileImage folder under the app's external Pictures directory, creating
     * the folder if needed; the file itself is not created.
     */
    fun getLocalFilePath(fileName: String): String {
        val filePath = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
                File.separator + "profileImage"

        val dirFile = File(filePath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        return File(dirFile, fileName).absolutePath

    }

    fun getDisplayTextForSelectedUnit(selectedUnitScheme: String): String {
        // Unknown schemes display with the metric label.
        val displayTextResId = when (selectedUnitScheme) {
            UnitSystemEnum.METRIC.value -> R.string.metric
            UnitSystemEnum.IMPERIAL_UK.value -> R.string.imperial
            UnitSystemEnum.IMPERIAL_US.value -> R.string.imperialUS
            UnitSystemEnum.CUSTOM.value -> R.string.customUnit
            else -> R.string.metric
        }
        return app.resources.getString(displayTextResId)
    }

    fun getUnitForSelectedDisplayText(displayUnit: String): String {

        // A label matching none of the four strings maps back to metric; the matching compares
        // against strings from the current locale's resources.
        var unit = UnitSystemEnum.METRIC.value
        when (displayUnit) {
            app.resources.getString(R.string.metric) -> {
                unit = UnitSystemEnum.METRIC.value
            }
            app.resources.getString(R.string.imperial) -> {
                unit = UnitSystemEnum.IMPERIAL_UK.value
            }
            app.resources.getString(R.string.imperialUS) -> {
                unit = UnitSystemEnum.IMPERIAL_US.value
            }
            app.resources.getString(R.string.customUnit) -> {
                unit = UnitSystemEnum.CUSTOM.value
            }
        }

        return unit
    }
}
