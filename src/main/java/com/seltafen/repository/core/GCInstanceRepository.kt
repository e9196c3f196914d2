/*
 * Loads the current trainer's group-class instances from Firestore with one-shot queries rather
 * than listeners. getGCInstancesList returns a fresh LiveData per call, holding one class's
 * upcoming active instances ordered by time. getUpcomingInstancesList instead publishes into the
 * shared gcUpcomingList and adds to what it already holds. clearUpcomingList empties that list,
 * and clear detaches the base repository's listeners.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.repository.components.GCInstanceWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.GCInstance
import com.google.firebase.firestore.DocumentSnapshot

object GCInstanceRepository : BaseFireStoreRepository<GCInstanceWrap>() {

    /**
     * Resource(null) here means the merged upcoming result was empty, while clearUpcomingList
     * posts an empty list instead.
     */
    val gcUpcomingList = MutableLiveData<Resource<List<GCInstanceWrap>>>()

    private val upcomingDocumentList = mutableSetOf<DocumentSnapshot>()
    fun getGCInstancesList(classId: String): LiveData<Resource<List<GCInstanceWrap>>> {
        val result = MutableLiveData<Resource<List<GCInstanceWrap>>>()
        val date = DateHelper.getCurrentDateInUTC("yyyyMMddHHmm")
        // Without a trainer the LiveData is returned and never receives a value.
        val trainer: String = TrainerRepository.trainer?.subCollection(TrainerWrap.SubCollections.GC_INSTANCES) ?: return result
        // time is compared as a yyyyMMddHHmm string, so instances from the current minute on are
        // kept, and orderBy sorts them by that same string.
        val reference = fireStore.collection(trainer).whereEqualTo("class", classId).whereEqualTo("active", true).whereGreaterThanOrEqualTo("time", date).whereEqualTo("class_status", "active").orderBy("time")
        reference.get().addOnSuccessListener {
            val resultList = ArrayList<GCInstanceWrap>()
            if (!it.isEmpty) {
                it.documents.forEach { ds: DocumentSnapshot ->
                    val instance: GCInstance? = ds.toObject(GCInstance::class.java)
                    val id: String = ds.id
                    val path: String = ds.reference.path
                    resultList.add(GCInstanceWrap(id, path, instance as GCInstance))
                }
            } else {
                result.value = Resource(resultList)
            }
            result.value = Resource(resultList)
        }.addOnFailureListener {
            // A failed query is delivered as a Resource holding the exception, in place of a list.
            result.value = Resource(it)
        }
        return result
    }

    override fun list(remotePath: String): LiveData<Resource<List<GCInstanceWrap>>> {
        TODO("Not yet implemented")
    }



    fun getUpcomingInstancesList(limit: Int) {
        TrainerRepository.trainer?.run {
            val date = DateHelper.getCurrentDateInUTC("yyyyMMddHHmm")
            val trainer = subCollection(TrainerWrap.SubCollections.GC_INSTANCES)
            val reference = fireStore.collection(trainer).run {
                // whereGreaterThan is strict here, so an instance starting in the current minute
                // is left out, unlike in getGCInstancesList.
                whereEqualTo("active", true).whereEqualTo("class_status", "active").whereGreaterThan("time", date)
            }
            reference.get().addOnSuccessListener {
                val resultList = ArrayList<GCInstanceWrap>().apply {
                    // Earlier results stay in front, and each successful call appends its
                    // documents after them until clearUpcomingList resets the value.
                    addAll(gcUpcomingList.value?.data() ?: emptyList())
                }
                if (!it.isEmpty) it.documents.forEach { ds: DocumentSnapshot ->
                    try {
                        val instance = ds.toObject(GCInstance::class.java)
                        val id: String = ds.id
                        val path: String = ds.reference.path
                        resultList.add(GCInstanceWrap(id, path, instance as GCInstance))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        dumpError("GcInstanceRepo : ${Unit}")
                    }
                }
                if (resultList.isEmpty()) {
                    gcUpcomingList.postValue(Resource(null))
                } else {
                    // postValue allows this to run off the main thread, and observers see the
                    // value once it is dispatched to the main thread.
                    gcUpcomingList.postValue(Resource(resultList))
                }
            }.addOnFailureListener {
                // A failure is published only while upcomingDocumentList is empty.
                if (upcomingDocumentList.isEmpty()) gcUpcomingList.postValue(Resource(it))
            }
        }

    }
    fun clearUpcomingList() {
        gcUpcomingList.postValue(Resource(emptyList()))
        upcomingDocumentList.clear()
    }

    fun clear() {
        removeListObserver()
        removeAllObservers()
    }
}
