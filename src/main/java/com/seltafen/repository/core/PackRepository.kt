/*
 * Firestore repository singleton for a trainer's packs. getPackList and getPackLive find the packs
 * subcollection of the trainer held by TrainerRepository, then attach listeners through list or
 * get. Snapshot callbacks turn documents into Pack, wrap each with its id and path, and publish
 * them to base-class LiveData: the whole collection to collectionLiveData, each document to its
 * docsLiveData entry keyed by path.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.Pack
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

object PackRepository : BaseFireStoreRepository<PackWrap>() {

    /**
     * Starts a live listener on the collection and keeps its registration in collectionObserver;
     * results reach the returned shared collectionLiveData through onCollectionSnapshot.
     */
    override fun list(remotePath: String): LiveData<Resource<List<PackWrap>>> {
        val colRef = fireStore.collection(remotePath)
        val eventListener = colRef.addSnapshotListener(QueryEventListener(remotePath))
        collectionObserver = eventListener
        return collectionLiveData
    }

    /**
     * Null when no trainer is loaded or the trainer gives no packs path.
     */
    fun getPackList(): LiveData<Resource<List<PackWrap>>>? {
        return TrainerRepository.getTrainer()?.subCollection(TrainerWrap.SubCollections.PACKS)
            ?.let {
                list(it)
            }
    }

    fun getPackLive(remotePath: String): LiveData<Resource<PackWrap>>? {
        return TrainerRepository.getTrainer()?.subCollection(TrainerWrap.SubCollections.PACKS)
            ?.let {
                get("$it/$remotePath")
            }
    }


    override fun onCollectionSnapshot(remotePath: String, snapshot: QuerySnapshot?, ld: MutableLiveData<Resource<List<PackWrap>>>) {
        val packList = ArrayList<PackWrap>()
        if(!snapshot?.isEmpty!!) {
            for (doc in snapshot.documents){
                val plan = doc.toObject(Pack::class.java)?.withId(doc.id) as Pack
                packList.add(PackWrap(doc.id, doc.reference.path, plan))
            }
        }
        collectionLiveData.value = Resource(packList)
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val pack = snapshot?.toObject(Pack::class.java) as Pack
        // The safe call skips publishing when no LiveData is registered under this path.
        docsLiveData[remotePath]?.value = Resource(PackWrap(snapshot.id, remotePath, pack))
    }
}
