/*
 * Looks up a key's display value among the body-part tags, or returns " - " when the tag group or
 * the value is absent.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository

internal object WorkoutDetailViewModelGetCachedExerciseDataClosure4 : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = TagsRepository
        .getTagWrap(TAGS.BODYPARTS.value)
        ?.valueOf(it)
        ?: " - "
}
