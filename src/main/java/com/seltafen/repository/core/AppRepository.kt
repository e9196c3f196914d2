/*
 * Declares the query, write and observer-removal operations that every repository of wraps offers.
 * Each returns LiveData carrying a Resource of the result.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.Wrap
import java.io.Serializable

interface AppRepository<T : Wrap> : Serializable {

    //region Query
    fun list(remotePath: String): LiveData<Resource<List<T>>>
    fun get(remotePath: String): LiveData<Resource<T>>
    //endregion

    //region CUD
    fun add(wrap: T): LiveData<Resource<T>>
    fun addAndGet(wrap: T): LiveData<Resource<T>>
    fun update(wrap: T) : LiveData<Resource<T>>
    /**
     * This overload shares its name with update(wrap), so a call with one argument resolves to the
     * one-parameter overload, not to this one with a null block.
     */
    fun update(wrap: T, block : ((Boolean)->Unit)? = null) : LiveData<Resource<T>>
    fun overwrite(wrap: T) : LiveData<Resource<T>>
    fun delete(wrap : T) : LiveData<Resource<T>>
    //endregion

    fun removeListObserver()
    /**
     * The id is the key the implementation stores its listener under; in the Firestore base that
     * is the remote path.
     */
    fun removeWrapObserver(id : String)

}
