/*
 * Merges profile sections into the user's Firestore document, each section a map of arbitrary
 * values keyed by section name. It posts Resource(Unit) or Resource(exception) to the result.
 */
package com.seltafen.fitness.modules.profile.onboarding.useCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.SetOptions

/**
 * Use case to update profile in backend.
 * */
class UpdateProfileUseCase : MediatorUseCase<HashMap<String, HashMap<String, Any>>, Unit>() {
    override fun execute(parameters: HashMap<String, HashMap<String, Any>>) {
        // Merge combines nested maps field by field, so profile fields that are not sent are kept.
        FirestoreUtils.getUserDocReference()
            .set(parameters, SetOptions.merge())
            .addOnSuccessListener {
                result.postValue(Resource(Unit))
            }
            .addOnFailureListener {
                result.postValue(Resource(it))
            }
    }
}
