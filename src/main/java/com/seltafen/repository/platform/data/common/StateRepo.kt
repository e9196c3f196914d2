/*
 * Contract for a repository that exposes StateWrap items as state flows, with one flow per id in
 * stateMap and one flow for the whole list.
 */
package com.seltafen.repository.platform.data.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface StateRepo<T : StateWrap<*>> {

    val stateMap: Map<String, MutableStateFlow<T?>>

    val stateList: MutableStateFlow<List<T?>?>

    suspend fun connectFlow(
        id: String,
    ): Flow<T?>

    suspend fun connectFlowList(): Flow<List<T?>?>

    suspend fun add(wrap: T)

    suspend fun update(wrap: T)

    suspend fun delete(wrap: T)

    suspend fun disconnectFlow(id: String)

    suspend fun disconnectFlowList()

    suspend fun killState()
}
