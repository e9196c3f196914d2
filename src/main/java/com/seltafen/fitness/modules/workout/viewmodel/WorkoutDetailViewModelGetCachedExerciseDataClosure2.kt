/*
 * Looks up a key's display value among the equipment tags, or returns " - " when the group or
 * value is absent.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository

internal object WorkoutDetailViewModelGetCachedExerciseDataClosure2 : (String) -> CharSequence {
    override fun invoke(it: String) = TagsRepository.getTagWrap(TAGS.EQUIPMENTS.value)
        ?.valueOf(it) ?: " - "
}
