/*
 * Resolves and caches documents from the Firestore "staff" collection: the staff assigned to the
 * current user through their trainer_id, single staff by id, and batches of staff by id. Document
 * snapshots arrive in onDocumentSnapshot, which updates staffWrap and the shared staffWrapList and
 * posts to the per-path LiveData. Query snapshots arrive in onCollectionSnapshot, which merges
 * into the same list. getStaffById and getStaffListByIds check that list first, so only staff not
 * yet seen cause a read.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.data.Staff
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

object StaffRepository : BaseFireStoreRepository<StaffWrap>() {

    /**
     * Set by every document snapshot, whatever its path, so it holds the last staff received;
     * getAssignedStaff returns null until the first one arrives.
     */
    private lateinit var staffWrap: StaffWrap
    private val staffWrapList = mutableListOf<StaffWrap>()

    private fun staffCollectionReference() = fireStore.collection("staff")
    private fun staffDocReference(id: String) = staffCollectionReference().document(id)

    override fun list(remotePath: String): LiveData<Resource<List<StaffWrap>>> {
        TODO("Not yet implemented")
    }

    fun getAssignedStaffLive(): LiveData<Resource<StaffWrap>>? {
        return staffDocumentRef()?.takeIf { it.isNotEmpty() }?.let { get(it) }
    }

    /**
     * Prefers the value cached under the current user's staff path when that path has been
     * fetched; otherwise it falls back to the last staff document received from any path.
     */
    fun getAssignedStaff(): StaffWrap? {
        if (::staffWrap.isInitialized) {
            val staffDocumentRef = staffDocumentRef()
            val keys = docsLiveData.keys
            if (staffDocumentRef != null && keys.contains(staffDocumentRef)) {
                docsLiveData[staffDocumentRef]?.value?.data()?.let { staffWrap = it }
            }
            return staffWrap
        }

        return null
    }

    /**
     * Null when the current user has no trainer_id, so getAssignedStaffLive returns null without
     * starting a fetch.
     */
    private fun staffDocumentRef(): String? {
        val trainerId = UserRepository.getCurrentUser()?.user?.trainer_id
        return if (!trainerId.isNullOrEmpty()) staffDocReference(trainerId).path else null
    }

    fun staffDocumentRef(staffId: String): DocumentReference {
        return staffDocReference(staffId)
    }
    
    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val staff: Staff = snapshot?.toObject(Staff::class.java) as Staff
        val path = snapshot.reference.path
        val docId = snapshot.id
        staffWrap = StaffWrap(path, docId, staff)
        docsLiveData[remotePath]?.value = Resource(staffWrap)

        // Every staff document ever received is cached here, a newer snapshot replacing the older
        // copy; getStaffById and getStaffListByIds read from this cache.
        staffWrapList.indexOf(staffWrap).let { if (it < 0) staffWrapList.add(staffWrap) else staffWrapList[it] = staffWrap }
    }

    fun getStaffById(staffId: String) : LiveData<Resource<StaffWrap>>? {
        val localStaff = getStaffFromLocalList(staffId)
        if (localStaff != null) return MutableLiveData(Resource(localStaff))

        val staffPath = staffDocReference(staffId).path
        if(staffPath.isNotEmpty())return get(staffPath)

        return null
    }

    fun getStaffFromLocalList(staffId: String?) = staffWrapList.find { it.id == staffId }

    fun getStaffListByIds(trainerIdList: List<String>): LiveData<Resource<List<StaffWrap>>> {
        // Example: ids [a, "", b] with only a cached leave [b]. If every id is cached or empty,
        // the whole cache is returned, including staff that were not asked for.
        var uncachedIds = trainerIdList.filterNot { it.isEmpty() || staffWrapList.any { staff -> staff.id == it } }
        if (uncachedIds.isEmpty()) return MutableLiveData(Resource(staffWrapList))

        // Firestore whereIn accept max 10 records at once
        if (uncachedIds.size > 10) uncachedIds = uncachedIds.subList(0, 10)

        // The result arrives in onCollectionSnapshot and is posted to the shared
        // collectionLiveData, holding only the queried staff. Each call assigns a new listener to
        // collectionObserver.
        val query: Query = staffCollectionReference().whereIn(FieldPath.documentId(), uncachedIds)
        collectionObserver = query.addSnapshotListener(QueryEventListener(staffCollectionReference().path))
        return collectionLiveData
    }

    override fun onCollectionSnapshot(remotePath: String, snapshot: QuerySnapshot?, ld: MutableLiveData<Resource<List<StaffWrap>>>) {
        val staffWrapList = mutableListOf<StaffWrap>()
        if(snapshot?.isEmpty!!){
            ld.value = Resource(staffWrapList)
        } else {
            for (document in snapshot.documents) {
                val staff: Staff = document?.toObject(Staff::class.java) as Staff
                val path = document.reference.path
                val docId = document.id
                val staffDoc = StaffWrap(path, docId, staff)
                staffWrapList.add(staffDoc)
                // Results are merged into the repository-wide cache, replacing older copies; the
                // local list holds only this snapshot's documents.
                this@StaffRepository.staffWrapList.run { indexOf(staffDoc).let { if (it < 0) add(staffDoc) else set(it, staffDoc) } }
            }
        }
        ld.value = Resource(staffWrapList)
    }
}
