/*
 * Resolves the gradient for each area (workout, activity, water, meal, measurement) from the
 * trainer's theme first, then the app config's theme, then an empty GradientColor. Each getter
 * recomputes its lookup on every read, reading the maps, Theme.style and Theme.commonGradient
 * live.
 */
package com.seltafen.fitness.theme

import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.IAppConfigRepo
import com.seltafen.repository.platform.data.domain.config.theme.GradientColor
import com.seltafen.repository.platform.data.domain.trainer.TrainerManager

class GradientConfig {
    val none = GradientColor()

    /**
     * In the dark style a key gets the suffix Dark, so wo becomes woDark.
     */
    private fun getKey(key: String) = if (Theme.style == Theme.Style.Dark) key + "Dark" else key

    companion object {
        val app get() = (Repo.get() as IAppConfigRepo).getAppConfig()?.theme()?.gradients?.map

        val trainer get() = TrainerManager.getTrainer()?.theme()?.gradients?.map
    }

    /**
     * When Theme.commonGradient is set the trainer map is asked for common, but the app fallback
     * still uses the area's own key.
     */
    val workout get() = trainer?.get(if (Theme.commonGradient) getKey("common") else getKey("wo")) ?: app?.get(getKey("wo"))
    ?: GradientColor()

    val activity
        get() = trainer?.get(
            if (Theme.commonGradient) getKey("common") else getKey(
                "healthKit"
            )
        ) ?: app?.get(getKey("healthKit")) ?: GradientColor()

    val water get() = trainer?.get(if (Theme.commonGradient) getKey("common") else getKey("water")) ?: app?.get(getKey("water")) ?: GradientColor()

    val meal get() = trainer?.get(if (Theme.commonGradient) getKey("common") else getKey("ml")) ?: app?.get(getKey("ml")) ?: GradientColor()

    val measurement
        get() = trainer?.get(
            if (Theme.commonGradient) getKey("common") else getKey(
                "measurement"
            )
        ) ?: app?.get(getKey("measurement")) ?: GradientColor()
}
