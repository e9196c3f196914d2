/*
 * Merges a flat map of string values, such as plan dates, into the user's Firestore document and
 * posts Resource(Unit) or Resource(exception) to the result.
 */
package com.seltafen.fitness.modules.profile.onboarding.useCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.SetOptions

/**
 * Use case to update plan dates in backend.
 * */
class UpdatePlanDateUseCase : MediatorUseCase<HashMap<String, String>, Unit>() {
    override fun execute(parameters: HashMap<String, String>) {
        FirestoreUtils.getUserDocReference()
            .set(parameters, SetOptions.merge())
            .addOnSuccessListener {
                // postValue hands the value over asynchronously, so observers of result get it on
                // the main thread after this callback returns.
                result.postValue(Resource(Unit))
            }
            .addOnFailureListener {
                result.postValue(Resource(it))
            }
    }
}
