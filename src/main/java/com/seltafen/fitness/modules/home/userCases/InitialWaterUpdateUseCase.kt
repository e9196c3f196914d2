/*
 * Creates or merges a day's water document in the user's "daywise" collection, under an id built
 * from the parameters. Completion is posted on the inherited result: a Resource of Unit on
 * success, or of the exception on failure.
 */
package com.seltafen.fitness.modules.home.userCases

import com.seltafen.fitness.modules.home.viewmodel.WaterViewModel
import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class InitialWaterUpdateUseCase(private val firestore: FirebaseFirestore) : MediatorUseCase<WaterViewModel.InitialWaterDataResource, Unit>() {

    override fun execute(parameters: WaterViewModel.InitialWaterDataResource) {
        // The id joins date, type and plan_id with colons, so date "d", type "t" and plan_id "p"
        // give "d:t:p"; the same three values always map to the same document.
        val id = parameters.date + ":" + parameters.type + ":" + parameters.plan_id
        // The merge option creates the document if it is missing, and otherwise overwrites only
        // the fields the object supplies.
        FirestoreUtils.getUserDocReference().collection("daywise").document(id)
            .set(parameters, SetOptions.merge())
            .addOnSuccessListener {
                result.postValue(Resource(Unit))
            }
            .addOnFailureListener {
                result.postValue(Resource(it))
            }
    }
}
