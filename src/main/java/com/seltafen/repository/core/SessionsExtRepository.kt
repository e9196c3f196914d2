/*
 * Publishes one playback session document to the LiveData the base repository keeps for its path.
 * A present snapshot is wrapped with its id and the requested path.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.PlaybackSessionWrap
import com.seltafen.repository.data.PlaybackSession
import com.google.firebase.firestore.DocumentSnapshot

object SessionsExtRepository : BaseFireStoreRepository<PlaybackSessionWrap>(false) {

    const val COLLECTION_NAME = "sessions"

    override fun list(remotePath: String): LiveData<Resource<List<PlaybackSessionWrap>>> {
        TODO("Not yet implemented")
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        if (snapshot != null) {
            val id = snapshot.id

            val data = snapshot.toObject(PlaybackSession::class.java) as PlaybackSession
            docsLiveData[remotePath]?.value = Resource(PlaybackSessionWrap(id, remotePath, data))

        } else {
            // A null snapshot is reported to observers as an error Resource rather than left
            // silent.
            docsLiveData[remotePath]?.value = Resource(Exception("Playback Session not found"))
        }
    }

}
