/*
 * Looks up the receiver string in the SERVING tag and returns its value, or "serving" when the tag
 * or the entry is absent.
 */
@file:JvmName("NutritionDayWiseKt")

package com.seltafen.repository.data

import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository

fun String.servingName(): String {
    val tag = TagsRepository.getTagWrap(TAGS.SERVING.value) ?: return "serving"
    return tag.valueOf(this) ?: "serving"
}
