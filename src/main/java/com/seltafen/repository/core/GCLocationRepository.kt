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
        // The first cached entry with this id wins, even if a later snapshot added a newer copy.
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
        // A null or non-mapping snapshot fails the cast and throws before anything is cached.
        val detail = snapshot?.toObject(GCLocation::class.java) as GCLocation
        val id = snapshot.id
        val path = snapshot.reference.path
        val wrap = GCLocationWrap(id, path, detail)
        docsLiveData[remotePath]?.value = Resource(wrap)
        // contains relies on GCLocationWrap equality, so a changed location with the same id may
        // be added as a second entry.
        if (!gcLocationList.contains(wrap)) gcLocationList.add(wrap)
    }

    override fun list(remotePath: String): LiveData<Resource<List<GCLocationWrap>>> {
        TODO("Not yet implemented")
    }
}
