/*
 * Keeps the "tags" collection loaded in memory and builds tag lookups from it, preferring a
 * trainer's own tag config. Initialising the object starts one snapshot listener through list()
 * and observes it forever, so tags is refilled on each non-empty snapshot. getTagWrap checks the
 * trainer's appConfig first, then the cached collection. getManualWorkoutTagWrap turns one tag's
 * entries into LogWorkoutConfig values.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.data.config.LogWorkoutConfig
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

import timber.log.Timber

object TagsRepository : BaseFireStoreRepository<TagWrap>() {

    private val tags : ArrayList<TagWrap> = ArrayList()
    private fun tagsReference() = fireStore.collection("tags")

    /**
     * The permanent observer keeps the collection LiveData active; it only logs.
     */
    init {
        list().observeForever(TagObserver())
    }

    override fun list(remotePath: String): LiveData<Resource<List<TagWrap>>> {
        // Only the first call attaches a listener; later calls, whatever their remotePath, return
        // the same collectionLiveData.
        if (collectionObserver == null) {
            collectionObserver = fireStore.collection(remotePath)
                    .addSnapshotListener(
                        QueryEventListener(
                            remotePath
                        )
                    )
        }
        return collectionLiveData
    }

    fun list(): LiveData<Resource<List<TagWrap>>> { return list(tagsReference().path) }

    private fun getBaseTagWrap(id: String) = tags.find { it.id == id }

    /**
     * A trainer entry that is a HashMap becomes a TagWrap whose id and path are both the tag id.
     * Any other entry, or none, falls back to the collection copy, which is null until tags have
     * arrived.
     */
    fun getTagWrap(id: String): TagWrap? {
        val tag = TrainerRepository.getTrainer()?.trainer?.appConfig?.tags?.get(id)
        tag?.let {
            return if (it is HashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (it as Map<String, *>).let {
                    TagWrap(id, id, it as Map<String, Map<String, Any?>>)
                }
            } else {
                getBaseTagWrap(id)
            }
        }
        return getBaseTagWrap(id)
    }

    override fun onCollectionSnapshot(remotePath: String, snapshot: QuerySnapshot?, ld: MutableLiveData<Resource<List<TagWrap>>>) {
        // A null or empty snapshot keeps the previous tags but still republishes them.
        if (snapshot != null && !snapshot.isEmpty) {
            tags.clear()
            snapshot.documents.forEach { tags.add(makeTagWrap(remotePath, it)) }
        }
        collectionLiveData.value = Resource(tags)
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        if (snapshot != null) {
            docsLiveData[remotePath]?.value = Resource(makeTagWrap(remotePath, snapshot))
        }
    }

    private fun makeTagWrap(remotePath: String, snapshot: DocumentSnapshot): TagWrap {
        @Suppress("UNCHECKED_CAST")
        return TagWrap(
            snapshot.id,
            remotePath, snapshot.data as Map<String, Map<String, Any?>>
        )
    }

    private class TagObserver : Observer<Resource<List<TagWrap>>> {
        override fun onChanged(t: Resource<List<TagWrap>>?) {
            Timber.i("Tags Fetched")
        }
    }

    fun getManualWorkoutTagWrap(id: String): Map<String, LogWorkoutConfig> {
        val data = mutableMapOf<String, LogWorkoutConfig>()
        // An exception from the tag accessors is printed, and the entries built so far are
        // returned, possibly none.
        try {
            getTagWrap(id)?.let { tag ->
                tag.hashMap.forEach {
                    data[it.key] = LogWorkoutConfig(
                        tag.indexOf(it.key),
                        tag.valueOf(it.key),
                        tag.urlOf(it.key),
                        tag.thumbnailOf(it.key),
                        tag.isTrackDist(it.key)
                    )
                }
            }
        }catch (e : Exception) {
            e.printStackTrace()
        }

        return data
    }

}
