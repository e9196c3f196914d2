/*
 * Turns a Firestore query into LiveData of mapped model lists. The snapshot listener is attached
 * in the constructor rather than in onActive, so updates arrive whether or not anything observes.
 * Each update replaces the whole value with either the exception or the complete list.
 */
package com.seltafen.fitness.support.common

import androidx.lifecycle.LiveData
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

class QueryLiveData<T : Model>(query: Query, private val type: Class<T>) : LiveData<Resource<List<T>>>(), EventListener<QuerySnapshot> {
    init {
        query.addSnapshotListener(this)
    }

    override fun onEvent(snapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            value = Resource(e)
            return
        }
        value = Resource(documentToList(snapshots))
    }

    private fun documentToList(snapshots: QuerySnapshot?): MutableList<T> {
        val list = ArrayList<T>()
        // A null or empty snapshot yields an empty list rather than null.
        if (snapshots != null && !snapshots.isEmpty) {
            for (snapshot in snapshots.documents) {
                // Each item gets its document id set from its snapshot, because that id is not one
                // of the stored fields.
                val item = snapshot.toObject(type)?.withId<T>(snapshot.id)
                list.add(item!!)
            }
        }
        return list
    }
}
