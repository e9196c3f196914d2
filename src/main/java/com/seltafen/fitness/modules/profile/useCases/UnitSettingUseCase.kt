/*
 * Applies the given field map as an update to the current user's Firestore document, posting Unit
 * on success or the failure exception as a Resource.
 */
package com.seltafen.fitness.modules.profile.useCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils

class UnitSettingUseCase : MediatorUseCase<HashMap<String, Any>, Unit>() {

    override fun execute(parameters: HashMap<String, Any>) {
        FirestoreUtils.getUserDocReference().update(parameters).addOnSuccessListener {
            result.postValue(Resource(Unit))
        }.addOnFailureListener {
            result.postValue(Resource(it))
        }
    }
}
