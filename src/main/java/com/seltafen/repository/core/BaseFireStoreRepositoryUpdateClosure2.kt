/*
 * Serves as the success callback for the batch update transaction. It receives the transaction's
 * Unit result and posts the whole wrap list.
 */
package com.seltafen.repository.core

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.Wrap

class BaseFireStoreRepositoryUpdateClosure2<T : Wrap>(private val liveData : MutableLiveData<Resource<List<T>>>,private val wraps : List<T>) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        liveData.postValue(Resource(wraps))
    }
}
