package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.ExploreWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.model.explorehome.ExploreSchedule

/**
 * The trainer's explore documents (companies/{cid}/explore/{type}), one per explore tab type.
 */
object ExploreRepository : BaseFireStoreRepository<ExploreWrap>() {

    /**
     * Explore schedules (programs) already read, for looking up a program of the user's plan.
     */
    val cachedExploreSchedules: MutableList<ExploreSchedule> = mutableListOf()

    override fun list(remotePath: String): LiveData<Resource<List<ExploreWrap>>> {
        TODO("Not yet implemented")
    }

    /**
     * The path of the explore document of a tab type; empty without a trainer.
     */
    fun getCollectionOf(type: String): String =
        TrainerRepository.getTrainer()?.documentOfCollection(TrainerWrap.SubCollections.EXPLORE, type) ?: ""
}
