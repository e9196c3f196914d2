/*
 * Merges measurement maps into the active plan's aggregate measurements document and posts success
 * or the error to the inherited result.
 */
package com.seltafen.fitness.modules.checkin.useCase

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.core.PlanRepository
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class UploadMeasurementsUseCase(private val firestore: FirebaseFirestore) :
  MediatorUseCase<HashMap<String, HashMap<String, Double>>, Unit>() {
  override fun execute(parameters: HashMap<String, HashMap<String, Double>>) {
    PlanRepository.activePlanWrap?.remotePath?.let {
      firestore.document(it)
        .collection("aggregate")
        .document("measurements")
        .let {
          // With merge, keys not in parameters keep their stored values and nested maps merge
          // field by field, so one entry updates without clearing the others.
          it.set(parameters, SetOptions.merge()).also {
            it.addOnSuccessListener { result.postValue(Resource(Unit)) }
              .addOnFailureListener { result.postValue(Resource(it)) }
          }
        }
    }
  }
}
