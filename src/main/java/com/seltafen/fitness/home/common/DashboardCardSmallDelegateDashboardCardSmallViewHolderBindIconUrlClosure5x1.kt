/*
 * Returns the trainer's configured steps fallback image URL, or null if any link in that chain is
 * null.
 */
package com.seltafen.fitness.home.common

import com.seltafen.repository.core.TrainerRepository

internal object DashboardCardSmallDelegateDashboardCardSmallViewHolderBindIconUrlClosure5x1 : () -> String? {
    override fun invoke(): String? {
        return TrainerRepository.trainer?.trainer?.appConfig?.fallbackImages?.stepsImage
    }
}
