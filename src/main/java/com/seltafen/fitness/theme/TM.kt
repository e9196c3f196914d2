/*
 * Keeps the trainer and app theme configs read from AppPreference and rebuilds the theme objects
 * from them. The object's init runs on first access and ends in reset, which reloads both configs
 * from prefs, passes them to Theme.reset, then recreates the font, colour and gradient configs and
 * resets each appearance holder. Koin must be started before TM is first touched, because init
 * reads the injected prefs.
 */
package com.seltafen.fitness.theme

import com.seltafen.fitness.support.utils.dump
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject

object TM : KoinComponent {

    /**
     * Resolved from Koin on first read, which happens in init; NONE means the lazy value is not
     * synchronised.
     */
    private val prefs: AppPreference by inject(mode = LazyThreadSafetyMode.NONE)
    var appThemeConfig: ThemeConfig? = null

    var trainerThemeConfig: ThemeConfig? = null
        set(value) {
            field = value
        }

    var fontConfig = FontConfig()

    var colorConfig = ColorConfig()

    var gradientConfig = GradientConfig()

    init {
        prefs.trainerThemeConfig?.let { spec ->
            val themeConfig = ThemeConfig(spec, prefs.selectedThemeConfig)
            if (themeConfig != null) {
                trainerThemeConfig = themeConfig
            }
        }
        prefs.appThemeConfig?.let {
            // The cast only checks for a Map; a missing or non-map entry yields null.
            val colorSpec = it.get("colors") as? Map<String, String>
            val gradientSpec = it.get("gradient") as? Map<String, String>
            val themeConfig =
                if (colorSpec == null || gradientSpec == null) null else ThemeConfig(
                    colorSpec,
                    gradientSpec
                )
            if (themeConfig != null) {
                trainerThemeConfig = themeConfig
            }
        }
        reset()
    }

    fun reset() {
        // Cleared first so that, when the pref is gone, the trainer config ends up null.
        trainerThemeConfig = null
        dump("TM Reset called " + prefs.trainerThemeConfig)
        prefs.trainerThemeConfig?.let { spec ->
            val themeConfig = ThemeConfig(spec, prefs.selectedThemeConfig)
            if (themeConfig != null) {
                trainerThemeConfig = themeConfig
            }
        }
        // appThemeConfig is not cleared, so when the pref is missing or lacks "colors" or
        // "gradient", the previous value is kept.
        prefs.appThemeConfig?.let {
            val colorSpec = it.get("colors") as? Map<String, String>
            val gradientSpec = it.get("gradient") as? Map<String, String>
            val themeConfig =
                if (colorSpec == null || gradientSpec == null) null else ThemeConfig(
                    colorSpec,
                    gradientSpec
                )
            if (themeConfig != null) {
                appThemeConfig = themeConfig
            }
        }

        // Theme.reset receives the freshly loaded configs before the font, colour and gradient
        // configs and appearance holders are rebuilt.
        Theme.reset(trainerThemeConfig, appThemeConfig)
        fontConfig = FontConfig()
        colorConfig = ColorConfig()
        gradientConfig = GradientConfig()
        Appearance.reset()
        CalendarAppearance.reset()
        ButtonAppearance.reset()
        WorkoutAppearance.reset()
        Shadows.reset()
    }

    fun initialize() {
        // triggers init ensuring the class is loaded
    }
}
