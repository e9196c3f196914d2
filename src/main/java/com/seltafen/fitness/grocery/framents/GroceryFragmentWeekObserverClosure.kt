/*
 * Observer that receives week resources and ignores them, reading and changing no state.
 */
package com.seltafen.fitness.grocery.framents

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.WeekWrap

internal object GroceryFragmentWeekObserverClosure : (Resource<WeekWrap>) -> Unit {
    override fun invoke(resource: Resource<WeekWrap>) {
        // No-op
    }
}
