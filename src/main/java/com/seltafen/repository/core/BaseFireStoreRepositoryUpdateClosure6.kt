/*
 * Serves as the success callback for update with a completion block. It runs the block with true
 * first and then posts the wrap to the LiveData.
 */
package com.seltafen.repository.core

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.Wrap

class BaseFireStoreRepositoryUpdateClosure6<T : Wrap>(private val block: ((Boolean) -> Unit)?, private val liveData : MutableLiveData<Resource<T>>, private val wrap : T)
    : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        block?.invoke(true)
        liveData.postValue(Resource(wrap))
    }
}
