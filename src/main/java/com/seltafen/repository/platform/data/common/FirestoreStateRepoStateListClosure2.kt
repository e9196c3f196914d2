package com.seltafen.repository.platform.data.common

import kotlinx.coroutines.flow.MutableStateFlow

// Lazy initializer for the repo's list state; starts out empty (null)
internal object FirestoreStateRepoStateListClosure2 : () -> MutableStateFlow<List<StateWrap<*>>?> {

    /**
     * A new flow is created on each call, so the list starts at null, meaning not yet loaded
     * rather than an empty list.
     */
    override fun invoke(): MutableStateFlow<List<StateWrap<*>>?> {
        return MutableStateFlow(null)
    }
}
