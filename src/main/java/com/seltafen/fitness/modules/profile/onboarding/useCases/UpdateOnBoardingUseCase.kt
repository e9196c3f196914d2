/*
 * Merges a nested map of string lists into the user's Firestore document and posts a Resource of
 * Unit, or of the failure exception, to the inherited result.
 */
package com.seltafen.fitness.modules.profile.onboarding.useCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.SetOptions

/**
 * Updates the onboarding details
 */
class UpdateOnBoardingUseCase :MediatorUseCase<HashMap<String, HashMap<String, ArrayList<String>>>, Unit>(){
    override fun execute(parameters: HashMap<String, HashMap<String, ArrayList<String>>>) {
        // SetOptions.merge keeps existing fields not named in parameters instead of replacing the
        // whole document.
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
