/*
 * Publishes a whole Firestore collection as LiveData of unconverted document snapshots, keyed by
 * document id. The listener is attached in the constructor. Each update rebuilds the map from
 * scratch, so removed documents drop out, and an error sets a Resource that holds the exception
 * instead.
 */
package com.seltafen.fitness.support.common

import androidx.lifecycle.LiveData
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

class RawCollectionLiveData(ref: CollectionReference) : LiveData<Resource<HashMap<String, DocumentSnapshot>>>(), EventListener<QuerySnapshot> {

    init {
        ref.addSnapshotListener(this)
    }

    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            value = Resource(e)
            return
        }
        val map = HashMap<String, DocumentSnapshot>()
        if (snapshot != null && !snapshot.isEmpty) {
            for (snapshot in snapshot.documents) {
                map.put(snapshot.id, snapshot)
            }
        }
        value = Resource(map)
    }
}
