/*
 * Initializer for HomePagerFragment's lazy todayId, returning todayId().
 */
package com.seltafen.fitness.ui.home.cardView

import com.seltafen.fitness.support.helper.todayId

internal object HomePagerFragmentTodayIdClosure2 : () -> String {
    override fun invoke(): String {
        return todayId()
    }
}
