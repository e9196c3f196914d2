/*
 * Removes water log entries from one day's "daywise" document and posts the outcome on the
 * inherited result, using the same document id scheme as the add case.
 */
package com.seltafen.fitness.modules.home.userCases

import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel
import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

class RemoveWaterUseCase(private val firestore: FirebaseFirestore) : MediatorUseCase<WaterViewModel.DocumentLogs, Unit>() {

    override fun execute(parameters: WaterViewModel.DocumentLogs) {
        // arrayRemove drops every element equal to the given value, and removing a value that is
        // not present still succeeds; update fails if the document is missing.
        FirestoreUtils.getUserDocReference().collection("daywise").document(parameters.documentId)
            .update("logs", FieldValue.arrayRemove(parameters.logs))
            .addOnSuccessListener {
                result.postValue(Resource(Unit))
            }
            .addOnFailureListener {
                result.postValue(Resource(it))
            }
    }

}
