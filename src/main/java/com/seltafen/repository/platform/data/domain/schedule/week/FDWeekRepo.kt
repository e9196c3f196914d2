/*
 * Caches each week document of a plan as a state flow keyed by the path from
 * `FBCollection.Week.getDocPath`. `connectWeekWrap` starts observing that path and then hands back
 * its flow, `getWeekWrap` reads the current value without subscribing, and `disconnectWeekWrap`
 * and `killWeekRepo` release one flow or all of the state.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FDWeekRepo : FirestoreStateRepo<FDWeekWrap>(), IFDWeekRepo {
    /**
     * When `FDWeek.parse` gives null, an empty `FDWeek` is used instead, so this method never
     * returns null.
     */
    override fun parse(id: String, path: String, map: Map<String, Any>?): FDWeekWrap? {
        val week = FDWeek.parse(map) ?: FDWeek()
        return FDWeekWrap(id, path, week)
    }

    override fun getWeekWrap(planId: String, weekId: String): FDWeekWrap? {
        val docPath = FBCollection.Week.getDocPath(planId, weekId)
        // Returns null when no flow has been registered for this path yet.
        return (stateMap[docPath] as MutableStateFlow<FDWeekWrap>?)?.value
    }

    override suspend fun connectWeekWrap(planId: String, weekId: String): Flow<FDWeekWrap?> {
        val docPath = FBCollection.Week.getDocPath(planId, weekId)
        observe(docPath)
        return connectFlow(docPath)
    }

    override suspend fun disconnectWeekWrap(planId: String, weekId: String) {
        val docPath = FBCollection.Week.getDocPath(planId, weekId)
        disconnectFlow(docPath)
    }

    override suspend fun killWeekRepo() {
        killState()
    }

}
