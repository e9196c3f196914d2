/*
 * Tracks each company's trainer document by path on top of FirestoreStateRepo: connectTrainer
 * observes the path and returns its flow, getTrainer reads the current value, and disconnect and
 * kill hand off to the base class.
 */
package com.seltafen.repository.platform.data.domain.trainer

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.FBCollection
import com.seltafen.repository.prefs.AppPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.KoinComponent
import org.koin.core.inject

class FDTrainerRepo : FirestoreStateRepo<FDTrainerWrap>(), IFDTrainerRepo, KoinComponent {

    private val prefs by inject<AppPreference>()

    override fun parse(id: String, path: String, map: Map<String, Any>?): FDTrainerWrap {
        (map?.get("color_theme") as? Map<String, Any>)?.let { colorConfig-> prefs.trainerThemeConfig = colorConfig }
        return FDTrainerWrap(id, path, FDTrainer.parse(map))
    }

    override fun getTrainer(cid: String) : FDTrainerWrap? {
        // Null if the path was never observed or its state is not a MutableStateFlow.
        return (stateMap[FBCollection.Companies.getDocPath(cid)] as? MutableStateFlow<FDTrainerWrap>)?.value
    }

    override suspend fun connectTrainer(cid: String): Flow<FDTrainerWrap?> {
        val path = FBCollection.Companies.getDocPath(cid)
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectTrainer(cid: String) {
        val path = FBCollection.Companies.getDocPath(cid)
        disconnectFlow(path)
    }

    override suspend fun killTrainerRepo() {
        killState()
    }
}
