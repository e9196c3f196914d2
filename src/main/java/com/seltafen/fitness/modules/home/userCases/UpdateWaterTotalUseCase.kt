/*
 * Merges per-key water totals into the "water" document under the active plan's "aggregate"
 * collection, then posts Unit or the exception on the inherited result.
 */
package com.seltafen.fitness.modules.home.userCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.core.PlanRepository
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class UpdateWaterTotalUseCase(private val firestore: FirebaseFirestore) : MediatorUseCase<HashMap<String, HashMap<String, Int>>, Unit>() {

    override fun execute(parameters: HashMap<String, HashMap<String, Int>>) {
        val plan = PlanRepository.activePlan
        // If there is no active plan, or the plan has no remotePath, nothing is written and no
        // result is posted.
        if (plan != null && plan.remotePath != null)
            firestore.document(plan.remotePath!!).collection("aggregate").document("water")
                .set(parameters, SetOptions.merge())
                .addOnSuccessListener { result.postValue(Resource(Unit)) }
                .addOnFailureListener { result.postValue(Resource(it)) }
    }

}
