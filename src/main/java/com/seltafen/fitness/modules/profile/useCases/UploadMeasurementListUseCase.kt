/*
 * Updates the current user's Firestore document with the given field map, posting Unit or the
 * failure exception as a Resource wrapped in an Event, unlike the plain-Resource unit and profile
 * use cases.
 */
package com.seltafen.fitness.modules.profile.useCases

import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.MediatorEventUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils

class UploadMeasurementListUseCase : MediatorEventUseCase<HashMap<String, Any>, Unit>() {

    override fun execute(parameters: HashMap<String, Any>) {
        FirestoreUtils.getUserDocReference().update(parameters)
            .addOnSuccessListener {
                result.postValue(Event(Resource(Unit)))
            }.addOnFailureListener {
                result.postValue(Event(Resource(it)))
            }
    }
}
