/*
 * Firestore repository singleton for user reports stored in the reports collection; report writes
 * a report and then raises its count.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.ReportWrap
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions

object ReportRepository : BaseFireStoreRepository<ReportWrap>() {
    private fun reportCollection(): CollectionReference {
        return fireStore.collection("reports")
    }

    fun reportDoc(docId: String): DocumentReference {
        return reportCollection().document(docId)
    }

    override fun list(remotePath: String): LiveData<Resource<List<ReportWrap>>> {
        return collectionLiveData
    }

    fun report(reportWrap: ReportWrap) {
        // The write goes to the wrapper's own path, and merge leaves fields that are not in
        // toDataObject untouched. The count is raised only after the write succeeds, atomically on
        // the server, so a failed write adds nothing.
        val ref = fireStore.document(reportWrap.remotePath)
        ref.set(reportWrap.toDataObject(), SetOptions.merge())
            .addOnSuccessListener {
                // Increment the report count once the report is saved
                ref.update("count", FieldValue.increment(1))
            }
    }
}
