/*
 * Appends water log entries to one day's document in the user's "daywise" collection. The outcome
 * is posted on the inherited result: a Resource of Unit on success, or of the exception on
 * failure.
 */
package com.seltafen.fitness.modules.home.userCases

import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel
import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

class AddWaterUseCase(private val firestore: FirebaseFirestore) : MediatorUseCase<WaterViewModel.DocumentLogs, Unit>() {

    override fun execute(parameters: WaterViewModel.DocumentLogs) {
        // Firestore's update fails if the document does not exist yet, so the failure listener
        // then fires; arrayUnion skips any value already equal to an array element.
        FirestoreUtils.getUserDocReference().collection("daywise").document(parameters.documentId)
            .update("logs", FieldValue.arrayUnion(parameters.logs))
            .addOnSuccessListener {
                result.postValue(Resource(Unit))
            }
            .addOnFailureListener {
                result.postValue(Resource(it))
            }
    }

}
