/*
 * Keeps a sorted in-memory list of the current trainer's group classes, filled from a live
 * Firestore snapshot listener on classes that are active, unarchived and not yet ended.
 * getGroupClasses resolves the trainer's GC_DETAILS subcollection and passes it to list, which
 * registers the query listener. Each collection snapshot rebuilds localGCList and publishes it.
 * Lookups by id check that list first and fall back to a single-document fetch, mapped in
 * onDocumentSnapshot.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.components.GCDetailWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.GCDetail
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

object GCDetailRepository : BaseFireStoreRepository<GCDetailWrap>() {

    /**
     * Shared by the id lookups, getCachedGroupClasses and onCollectionSnapshot; it is cleared and
     * refilled in place, so a list returned earlier by getCachedGroupClasses shows later snapshots
     * too.
     */
    private var localGCList = mutableListOf<GCDetailWrap>()

    /**
     * Returns null when no trainer is set.
     */
    fun getGroupClasses(): LiveData<Resource<List<GCDetailWrap>>>? {
        return TrainerRepository.trainer?.run {
            list(subCollection(TrainerWrap.SubCollections.GC_DETAILS))
        }
    }

    fun getCachedGroupClasses(): List<GCDetailWrap> {
        return localGCList
    }

    override fun list(remotePath: String): LiveData<Resource<List<GCDetailWrap>>> {
        // The end field is compared with this string, so the filter keeps classes ending today or
        // later only when end is stored in the same yyyyMMdd form.
        val date = DateHelper.getCurrentDateInUTC("yyyyMMdd")
        val query = fireStore.collection(remotePath).run {
            whereEqualTo("status", "active").whereGreaterThanOrEqualTo("end", date).whereEqualTo("archive", false)
        }
        collectionObserver = query.addSnapshotListener(QueryEventListener(remotePath))
        return collectionLiveData
    }


    override fun onCollectionSnapshot(
        remotePath: String,
        snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<GCDetailWrap>>>
    ) {
        val result = ArrayList<GCDetailWrap>()
        if (!snapshot?.isEmpty!!) {
            snapshot.documents.forEach { ds ->
                val detail: GCDetail? = ds.toObject(GCDetail::class.java)
                val id: String = ds.id
                val path: String = ds.reference.path
                result.add(GCDetailWrap(id, path, detail as GCDetail))
            }
        } else {
            ld.value = Resource(result)
        }
        // Order by index, classes with the same index by title
        localGCList.clear()
        // sortedBy is stable, so sorting by title and then by index keeps titles in order within
        // each index: index 2 Yoga, index 1 Spin and index 1 Abs become Abs, Spin, Yoga.
        localGCList.addAll(result
            .sortedBy { it.groupClass.title }
            .sortedBy { it.groupClass.index })
        ld.value = Resource(localGCList)
    }

    fun getLocalGCDetailsById(classId: String): GCDetailWrap? {
        return localGCList.firstOrNull { it.id == classId }
    }

    fun getGCDetailsById(classId: String): LiveData<Resource<GCDetailWrap>>? {
        // A cached hit is wrapped in a new LiveData that already holds the value, and no fetch is
        // made.
        val localGCList = localGCList.firstOrNull { it.id == classId }
        return if (localGCList != null) {
            MutableLiveData(Resource(localGCList))
        } else {
            TrainerRepository.trainer?.run {
                get(documentOfCollection(TrainerWrap.SubCollections.GC_DETAILS, classId))
            }
        }
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val detail = snapshot?.toObject(GCDetail::class.java) as GCDetail
        val id = snapshot.id
        val path = snapshot.reference.path
        val wrap = GCDetailWrap(id, path, detail)
        // The value is delivered only when a LiveData is already registered under this path.
        docsLiveData[remotePath]?.value = Resource(wrap)
    }
}
