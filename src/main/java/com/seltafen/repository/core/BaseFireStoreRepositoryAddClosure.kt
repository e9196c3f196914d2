/*
 * Serves as the success callback for add. It posts the wrap that was written to the caller's
 * LiveData and ignores the created DocumentReference, so the posted wrap does not carry the new
 * document id.
 */
package com.seltafen.repository.core

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.Wrap
import com.google.firebase.firestore.DocumentReference

class BaseFireStoreRepositoryAddClosure<T : Wrap>(private val liveData : MutableLiveData<Resource<T>>, private val wrap : T) : (DocumentReference?) -> Unit {
    override fun invoke(reference: DocumentReference?) {
        liveData.postValue(Resource(wrap))
    }
}
