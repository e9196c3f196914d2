/*
 * Removes named fields from the active plan's aggregate measurements document and reports the
 * outcome through the inherited result.
 */
package com.seltafen.fitness.modules.checkin.useCase

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.core.PlanRepository
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

class DeleteMeasurementsUseCase(private val firestore: FirebaseFirestore) :
  MediatorUseCase<List<String>, Unit>() {
  override fun execute(parameters: List<String>) {
    // With no active plan path, nothing is written or posted.
    PlanRepository.activePlanWrap?.remotePath?.let {
      firestore.document(it)
        .collection("aggregate")
        .document("measurements").let { it ->
          it.update(parameters.map { it to FieldValue.delete() }.toMap()).also {
            it.addOnSuccessListener { result.postValue(Resource(Unit)) }
              .addOnFailureListener { result.postValue(Resource(it)) }
          }
        }
    }
  }
}
