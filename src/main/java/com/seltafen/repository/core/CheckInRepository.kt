/*
 * Keeps the current user's check-ins from Firestore in LiveData, either through a live listener on
 * the user's check-in subcollection ordered newest date first, or as a one-shot page fetched with
 * a size limit. Both live queries store their listener registration in collectionObserver and
 * return the same collectionLiveData, which onCollectionSnapshot fills, so starting a new query
 * replaces the previous registration reference. getCheckIn reads whatever that LiveData last held,
 * so it can only find a day after a list call has delivered a successful result. Single documents
 * go through get and onDocumentSnapshot, keyed by document path in docsLiveData.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.CheckInWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.data.CheckIn
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

object CheckInRepository : BaseFireStoreRepository<CheckInWrap>() {
    /**
     * Replaced with a fresh instance on every listLimitCheckin call, so observers of an earlier
     * instance receive no later pages.
     */
    var limitCollectionLiveData = MutableLiveData<Resource<List<CheckInWrap>>>()

    override fun list(remotePath: String): LiveData<Resource<List<CheckInWrap>>> {
        // Without a path no listener is added and the shared LiveData is returned as it is,
        // possibly still holding an earlier result.
        if (remotePath.isNullOrEmpty()) return collectionLiveData

        val query =
            fireStore.collection(remotePath).orderBy("date", Query.Direction.DESCENDING)
        collectionObserver = query.addSnapshotListener(QueryEventListener(remotePath))
        return collectionLiveData
    }

    fun currentCheckInList(): LiveData<Resource<List<CheckInWrap>>> {
        // With no current user the path becomes empty, which list treats as nothing to query.
        val userSubCollection = UserRepository.currentUser?.subCollection(UserWrap.SubCollections.CHECK_INS).orEmpty()
        return list(userSubCollection)
    }

    fun aggregateCheckInList(startDate: String, endDate: String?): LiveData<Resource<List<CheckInWrap>>> {
        return listOfAggregateCheckIn(UserRepository.currentUser?.subCollection(UserWrap.SubCollections.CHECK_INS), startDate, endDate)
    }

    fun getCheckIn(day: String): CheckInWrap? {
        // Returns null until a successful list result has arrived; otherwise the first entry in
        // list order whose date equals day exactly is returned.
        if (collectionLiveData.value?.isSuccessful() == true)
            collectionLiveData.value?.let {
                it.data()?.forEach { checkIn ->
                    if (checkIn.checkIn.date == day) {
                        return checkIn
                    }
                }
            }
        return null
    }


    fun listOfAggregateCheckIn(
        remotePath: String?,
        startDate: String,
        endDate: String?
    ): LiveData<Resource<List<CheckInWrap>>> {

        if (remotePath.isNullOrEmpty()) return collectionLiveData

        // Both bounds are inclusive, so passing the same value as startDate and endDate matches
        // only check-ins on that exact date.
        val query =
            fireStore.collection(remotePath).orderBy("date", Query.Direction.DESCENDING).whereLessThanOrEqualTo("date", endDate ?: "").whereGreaterThanOrEqualTo("date", startDate)
        collectionObserver = query.addSnapshotListener(QueryEventListener(remotePath))
        return collectionLiveData
    }

    override fun onCollectionSnapshot(remotePath: String, snapshot: QuerySnapshot?, ld: MutableLiveData<Resource<List<CheckInWrap>>>) {
        val data = mutableListOf<CheckInWrap>()
        // A null or empty snapshot still publishes an empty list, so observers see the data
        // cleared rather than keeping stale entries.
        if (snapshot != null && !snapshot.isEmpty) {
            val documents = snapshot.documents
            documents.forEach {
                // Each entry pairs the document's full Firestore path with the CheckIn mapped from
                // its fields.
                data.add(CheckInWrap(it.reference.path, it.toObject(CheckIn::class.java)?.withId(it.id) as CheckIn))
            }
        }
        collectionLiveData.value = Resource(data)
    }

    fun getCheckInDocLiveData(checkInDocPath: String): LiveData<Resource<CheckInWrap>> {
        return get(checkInDocPath)
    }

    fun getCheckInWrapLiveData(checkInDocId: String): LiveData<Resource<CheckInWrap>> {
        val checkInDocPath = "${UserRepository.currentUser?.subCollection(UserWrap.SubCollections.CHECK_INS)}/${checkInDocId}"
        return get(checkInDocPath)
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val checkIn = snapshot?.toObject(CheckIn::class.java) as CheckIn
        // Only paths already registered in docsLiveData are updated; for an unknown path the
        // null-safe assignment does nothing.
        val data = docsLiveData[remotePath] as MutableLiveData<Resource<CheckInWrap>>?
        data?.value = Resource(CheckInWrap(snapshot.reference.path, checkIn))
    }

    fun listLimitCheckin(limit: Long=5, after: String? = null):LiveData<Resource<List<CheckInWrap>>>{
        limitCollectionLiveData = MutableLiveData()
        // Without a current user the caller gets the new LiveData, and no value is ever posted to
        // it.
        val userSubCollection = UserRepository.currentUser?.subCollection(UserWrap.SubCollections.CHECK_INS)?:return limitCollectionLiveData
        var query = fireStore.collection(userSubCollection).orderBy("date", Query.Direction.DESCENDING).limit(limit)
        if (after != null) {
            // startAfter with a value acts as a cursor on the orderBy field, so after is a date:
            // with limit 5, passing the fifth entry's date returns the next five older check-ins.
            query = query.startAfter(after)
        }
        query.get().addOnSuccessListener {
            val data = mutableListOf<CheckInWrap>()
            if (!it.isEmpty) {
                val documents = it.documents
                documents.forEach {
                    data.add(CheckInWrap(it.reference.path, it.toObject(CheckIn::class.java)?.withId(it.id) as CheckIn))
                }
            }
            // postValue hands the page to the main thread asynchronously, so observers see it
            // after this method has returned.
            limitCollectionLiveData.postValue(Resource(data))
        }.addOnFailureListener {
            // Failures reach observers as a Resource built from the exception rather than as an
            // empty list.
            limitCollectionLiveData.postValue(Resource(it))
        }
        return limitCollectionLiveData
    }

    override fun removeAllObservers() {
        super.removeAllObservers()
        removeListObserver()
    }
}
