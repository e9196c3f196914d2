/*
 * Merges a flat map of arbitrary values into the user's Firestore document, posting Resource(Unit)
 * on success or Resource(exception) on failure.
 */
package com.seltafen.fitness.modules.profile.onboarding.useCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.SetOptions

/**
 * Use case to update onboarding complete in backend.
 * */
class UpdateOnboardingComplete :MediatorUseCase<HashMap<String, Any>, Unit>(){
    override fun execute(parameters: HashMap<String, Any>) {
        // With merge, only the keys present in parameters are overwritten, so the user's other
        // fields are kept.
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
