/*
 * Serves as the success callback for delete. It posts the deleted wrap to the caller's LiveData so
 * observers learn which document was removed.
 */
package com.seltafen.repository.core

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.Wrap

class BaseFireStoreRepositoryDeleteClosure<T : Wrap>(private val liveData : MutableLiveData<Resource<T>>, private val wrap : T) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        liveData.postValue(Resource(wrap))
    }
}
