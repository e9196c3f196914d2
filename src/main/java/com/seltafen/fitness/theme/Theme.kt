/*
 * Holds app-wide theme state in Theme's companion object, which reset refills from a trainer
 * ThemeConfig and which callers read directly, so all readers see the latest reset. Int extensions
 * change ARGB colours through ColorUtils, and the Companion.current() extensions return properties
 * of TM.
 */
package com.seltafen.fitness.theme

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.seltafen.fitness.support.utils.DeviceUtil
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.KoinComponent
import org.koin.core.inject

const val FORM_HEADER_HEIGHT_OFFSET = 10f

/**
 * The alpha fraction 0..1 is scaled to 0..255 and truncated, so 0.5 gives 127.
 */
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).toInt())

/**
 * An amount of 0 keeps the colour and 1 gives pure white; darker does the same toward black.
 */
fun Int.lighter(amount: Float): Int = mix(Color.WHITE, amount)

fun Int.darker(amount: Float): Int = mix(Color.BLACK, amount)

fun Int.mix(color: Int, amount: Float): Int = ColorUtils.blendARGB(this, color, amount)

fun FontConfig.Companion.current(): FontConfig = TM.fontConfig

fun ColorConfig.Companion.current(): ColorConfig = TM.colorConfig

fun GradientConfig.Companion.current(): GradientConfig = TM.gradientConfig

class Theme : KoinComponent {

    val prefs: AppPreference by inject()

    enum class Style {
        Light,
        Dark
    }

    companion object {
        var style = Style.Light
        var sepWidth = 2
        val tintColorOpacity = 0.08f
        var template: ThemeConfig.Template = ThemeConfig.Template.Default
        var layout: ThemeConfig.Layout = ThemeConfig.Layout()
        var commonGradient = false
        var commonTint = false
        val overlayOpacity = 0.8f
        val overlayOpacityLight = 0.5f
        val overlayOpacityExtraLight = 0.3f
        val mainSectionPadding = 44f
        val mainScrollEdgesPadding = 30f
        var toolbarImage: String? = null
        var workoutTheme: Style = Style.Dark

        val sepWidthThick: Int
            get() {
                // A scale up to 2.0 gives 1, and anything above it gives 2.
                return if (DeviceUtil.deviceDensityQualifier.scale <= 2.0) 1 else 2
            }
        val sepWidthSuperThick: Int
            get() {
                val scale = DeviceUtil.deviceDensityQualifier.scale
                // Exact float matches: below 2 gives 2, exactly 2 gives 3, exactly 3 gives 4, and
                // any other scale such as 2.625 gives 6.
                return when {
                    scale < 2f -> 2
                    scale == 2f -> 3
                    scale == 3f -> 4
                    else -> 6
                }
            }

        /**
         * A null trainerConfig or null fields restore defaults, with workoutTheme set to Light;
         * only the exact string dark selects Dark.
         */
        fun reset(trainerConfig: ThemeConfig?, platformConfig: ThemeConfig?) {
            style = if (trainerConfig?.appearance == "dark") Style.Dark else Style.Light
            commonTint = trainerConfig?.commonTint ?: false
            commonGradient = trainerConfig?.commonGradient ?: false
            template = trainerConfig?.template ?: ThemeConfig.Template.Default
            layout = trainerConfig?.layout ?: ThemeConfig.Layout()
            // Reads style, so it must run after style is set.
            toolbarImage = if (style == Style.Dark) {
                trainerConfig?.images?.toolbarImageDark
            } else {
                trainerConfig?.images?.toolbarImage
            }

            workoutTheme = if (trainerConfig?.woAppreance == "dark") Style.Dark else Style.Light
        }

    }
}
