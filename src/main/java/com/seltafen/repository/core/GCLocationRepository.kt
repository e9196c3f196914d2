package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.GCLocationWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.GCLocation
import com.google.firebase.firestore.DocumentSnapshot

object GCLocationRepository : BaseFireStoreRepository<GCLocationWrap>() {

    private var gcLocationList = mutableListOf<GCLocationWrap>()

    fun getGCLocationById(locationId: String): LiveData<Resource<GCLocationWrap>>? {
        // At most one cached entry is kept per id, replaced when a newer snapshot arrives.
        val localLocation = gcLocationList.firstOrNull { it.id == locationId }
        return if (localLocation == null) {
            TrainerRepository.trainer?.run {
                get(documentOfCollection(TrainerWrap.SubCollections.GC_LOCATIONS, locationId))
            }
        } else {
            MutableLiveData(Resource(localLocation))
        }
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        // A null or non-mapping snapshot is ignored before anything is cached.
        val detail = snapshot?.toObject(GCLocation::class.java) ?: return
        val id = snapshot.id
        val path = snapshot.reference.path
        val wrap = GCLocationWrap(id, path, detail)
        docsLiveData[remotePath]?.value = Resource(wrap)
        // Any older entry with the same id is replaced by the new copy.
        gcLocationList.removeAll { it.id == id }
        gcLocationList.add(wrap)
    }

    override fun list(remotePath: String): LiveData<Resource<List<GCLocationWrap>>> {
        TODO("Not yet implemented")
    }
}
