/*
 * Writes a nested map of BmrOptions lists into the signed-in user's Firestore document. It reports
 * the outcome on the inherited result: a Resource of Unit on success, or of the thrown exception
 * on failure.
 */
package com.seltafen.fitness.modules.profile.onboarding.useCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.data.BmrOptions
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.SetOptions

/**
 * Updates the onboarding details
 */
class UpdateOnBoardingBmrUseCase :MediatorUseCase<HashMap<String, HashMap<String, ArrayList<BmrOptions>>>, Unit>(){
    override fun execute(parameters: HashMap<String, HashMap<String, ArrayList<BmrOptions>>>) {
        // Merge leaves fields absent from parameters untouched.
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
