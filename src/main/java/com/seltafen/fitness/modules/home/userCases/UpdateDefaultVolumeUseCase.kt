/*
 * Merges the given key-value pairs as fields into the user's own document and posts Unit or the
 * exception on the inherited result.
 */
package com.seltafen.fitness.modules.home.userCases

import com.seltafen.fitness.support.common.MediatorUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class UpdateDefaultVolumeUseCase(private val firestore: FirebaseFirestore) : MediatorUseCase<HashMap<String, Any?>, Unit>() {

    override fun execute(parameters: HashMap<String, Any?>) {
        // With merge, each map key becomes a top-level field, and fields that are absent from the
        // map are kept.
        FirestoreUtils.getUserDocReference()
            .set(parameters, SetOptions.merge())
            .addOnSuccessListener { result.postValue(Resource(Unit)) }
            .addOnFailureListener {
                result.postValue(Resource(it))
            }
    }
}
