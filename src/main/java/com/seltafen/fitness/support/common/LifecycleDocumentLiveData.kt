/*
 * Exposes one Firestore document as LiveData that listens only while it has active observers.
 * onActive attaches a snapshot listener and onInactive removes it, so updates restart each time
 * observation resumes. Each snapshot or error becomes a Resource: an error replaces the value with
 * the exception, and a missing document gives a null item.
 */
package com.seltafen.fitness.support.common

import androidx.lifecycle.LiveData
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration

class LifecycleDocumentLiveData<T : Model>(private val ref: DocumentReference, private val type: Class<T>) : LiveData<Resource<T>>(),
        EventListener<DocumentSnapshot> {
    private var registration: ListenerRegistration? = null

    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            value = Resource(e)
            return
        }

        val item = snapshot?.toObject(type)
        // item is only non-null when snapshot is non-null
        item?.setDocId(snapshot!!.id)
        value = Resource(item)
    }

    override fun onActive() {
        super.onActive()
        registration = ref.addSnapshotListener(this)
    }

    override fun onInactive() {
        super.onInactive()
        registration?.remove()
        // Clearing the field means a later onActive always starts from a fresh registration.
        registration = null
    }
}
