/*
 * Declares the trainer lookup and lifecycle, keyed by company id; getTrainer is synchronous and
 * the others suspend.
 */
package com.seltafen.repository.platform.data.domain.trainer

import kotlinx.coroutines.flow.Flow

interface IFDTrainerRepo {
    fun getTrainer(cid : String) : FDTrainerWrap?
    suspend fun connectTrainer(cid : String) : Flow<FDTrainerWrap?>
    suspend fun disconnectTrainer(cid: String)
    suspend fun killTrainerRepo()
}
