package com.seltafen.repository.core

import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.Wrap

class BaseFireStoreRepositoryUpdateClosure6(private val block: ((Boolean) -> Unit)?, private val liveData : MutableLiveData<Resource<Wrap>>, private val wrap : Wrap)
    : (Void?) -> Unit {
    /**
     * The caller's callback runs before the LiveData post, and only on success.
     */
    override fun invoke(result: Void?) {
        block?.invoke(true)
        liveData.postValue(Resource(wrap))
    }
}
