/*
 * Extension functions that turn raw ExploreConfig and ExploreDataItem fields into typed layout
 * settings with defaults. The config flags come from the ExploreTabType entry whose value equals
 * parentKey. The item helpers compare strings to enum names without regard to case. Size-dependent
 * settings are looked up by the ordered keys from DeviceUtil.idealSizeOpts. Apart from that
 * DeviceUtil call each function is self-contained, so they can be called in any order.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.utils.DeviceUtil
import java.util.Locale

/**
 * Only the nutrition, workout and resources keys are matched; any other parentKey, including
 * exercises, yields false, and the two functions below follow the same rule.
 */
fun ExploreConfig.shouldParseExploreType(): Boolean {
    return when (parentKey) {
        ExploreTabType.NUTRITION.value -> ExploreTabType.NUTRITION.localEnable
        ExploreTabType.WORKOUT.value -> ExploreTabType.WORKOUT.localEnable
        ExploreTabType.RESOURCES.value -> ExploreTabType.RESOURCES.localEnable
        else -> false
    }
}

fun ExploreConfig.shouldBookmarkExploreType(): Boolean {
    return when (parentKey) {
        ExploreTabType.NUTRITION.value -> ExploreTabType.NUTRITION.localBookmarkEnabled
        ExploreTabType.WORKOUT.value -> ExploreTabType.WORKOUT.localBookmarkEnabled
        ExploreTabType.RESOURCES.value -> ExploreTabType.RESOURCES.localBookmarkEnabled
        else -> false
    }
}

fun ExploreConfig.shouldSearchExploreType(): Boolean {
    return when (parentKey) {
        ExploreTabType.NUTRITION.value -> ExploreTabType.NUTRITION.localSearchEnabled
        ExploreTabType.WORKOUT.value -> ExploreTabType.WORKOUT.localSearchEnabled
        ExploreTabType.RESOURCES.value -> ExploreTabType.RESOURCES.localSearchEnabled
        else -> false
    }
}

/**
 * Anything other than "VERTICAL", in any letter case, falls back to HORIZONTAL.
 */
fun ExploreDataItem.getDirectionType(): ExploreGridDirection {
    return if (this.direction.equals("VERTICAL", ignoreCase = true)) {
        ExploreGridDirection.VERTICAL
    } else {
        ExploreGridDirection.HORIZONTAL
    }
}

/**
 * A null or unrecognised kind reaches the else branch, so WITH_SPACE is also the default.
 */
fun ExploreDataItem.getItemKind(): ExploreCarousalItemKind {
    // Locale.ROOT keeps the lowercasing the same on every device locale, so Turkish dotless-i
    // rules cannot break a match.
    val defaultLocale = Locale.ROOT

    return when {
        this.kind?.lowercase(defaultLocale) == ExploreCarousalItemKind.EDGE_TO_EDGE.name.lowercase(defaultLocale) -> {
            ExploreCarousalItemKind.EDGE_TO_EDGE
        }

        this.kind?.lowercase(defaultLocale) == ExploreCarousalItemKind.WITH_PEEK.name.lowercase(defaultLocale) -> {
            ExploreCarousalItemKind.WITH_PEEK
        }

        this.kind?.lowercase(defaultLocale) == ExploreCarousalItemKind.WITH_SPACE.name.lowercase(defaultLocale) -> {
            ExploreCarousalItemKind.WITH_SPACE
        }
        else -> ExploreCarousalItemKind.WITH_SPACE
    }
}

/**
 * Walks the size keys in order and returns the aspect of the first key found in image_aspect.
 * Because forEach is inline, the inner return exits this function. A null key list, a missing map
 * or a key mapped to null all give fallBack.
 */
fun ExploreDataItem.getImageAspect(fallBack: Float): Float {

    var imageAspect = fallBack

    val tags = DeviceUtil.idealSizeOpts()

    tags?.iterator()?.forEach {
        if (this.common_item_config?.image_aspect?.containsKey(it) == true) {
            imageAspect = this.common_item_config?.image_aspect?.get(it) ?: fallBack
            return imageAspect
        }
    }
    return imageAspect
}

/**
 * Uses the same first-matching-key lookup as getImageAspect, applied to columns.
 */
fun ExploreDataItem.getColumns(fallBack: Float): Float {

    var columnCount = fallBack

    val tags = DeviceUtil.idealSizeOpts()

    tags?.iterator()?.forEach {
        if (this.columns?.containsKey(it) == true) {
            columnCount = this.columns?.get(it) ?: fallBack
            return columnCount
        }
    }
    return columnCount
}

fun ExploreDataItem.getStroke(fallBack: Boolean): Boolean {
    return this.common_item_config?.stroke ?: fallBack
}

/**
 * A null or unknown shape maps to ROUNDED.
 */
fun ExploreDataItem.getImageType(): ExploreImageShapeType {

    val defaultLocale = Locale.ROOT

    return when (this.common_item_config?.image_shape?.lowercase(defaultLocale)) {
        ExploreImageShapeType.CIRCLE.name.lowercase(defaultLocale) -> ExploreImageShapeType.CIRCLE
        ExploreImageShapeType.RECTANGLE.name.lowercase(defaultLocale) -> ExploreImageShapeType.RECTANGLE
        else -> ExploreImageShapeType.ROUNDED
    }
}

fun ExploreDataItem.getTextAlignment(): String {
    return this.common_item_config?.alignment ?: "center"
}
